/*
 * Listener for PayActivity's identity page. Back pops the page. A verified name and id card number
 * become result 104 with the name and cardid extras, which the starter gets when this activity
 * finishes.
 */
package com.pelmevo.gamesdk.activity;

import android.content.Intent;

import com.pelmevo.gamesdk.interfaces.callback.IdentityCallback;

class IdentityPageCallback implements IdentityCallback{
    final PayActivity payActivity;

    IdentityPageCallback(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onBack() {
        payActivity.popPage();
    }

    @Override
    public void onVerified(String name, String idcard) {
        Intent intent = new Intent();
        intent.putExtra("name", name);
        intent.putExtra("cardid", idcard);
        payActivity.setResult(104, intent);
    }
}
