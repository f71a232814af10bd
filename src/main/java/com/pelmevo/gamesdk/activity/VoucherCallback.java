package com.pelmevo.gamesdk.activity;

import android.content.Intent;

import com.pelmevo.gamesdk.interfaces.callback.VoucherListener;

class VoucherCallback implements VoucherListener {
    final PayActivity payActivity;

    VoucherCallback(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onBack() {
        payActivity.popPage();

    }

    @Override
    public void onVoucherSelected(String voucherId, double amount) {
        Intent intent = new Intent();
        intent.putExtra("vocherid", voucherId);
        intent.putExtra("amount", amount);
        payActivity.setResult(103, intent);
    }
}
