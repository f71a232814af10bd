package com.pelmevo.gamesdk.activity;

import android.content.Intent;

import com.pelmevo.gamesdk.interfaces.callback.IdentityListener;

class BankCardCallback implements IdentityListener{
    final PayActivity payActivity;

    BankCardCallback(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onBack() {
        payActivity.popPage();
    }

    @Override
    public void onIdentityUpdated(String name, String idcard) {
        Intent intent = new Intent();
        intent.putExtra("name", name);
        intent.putExtra("cardid", idcard);
        payActivity.setResult(104, intent);
    }
}
