/*
 * Listener for the phone binding page inside PayActivity. Close ends PayActivity with no result
 * set here, while a successful bind sets RESULT_OK before closing, so the starter sees the
 * success.
 */
package com.pelmevo.gamesdk.activity;

import android.app.Activity;

import com.pelmevo.gamesdk.interfaces.view.PhoneBindListener;

class AutonymPhonePageCallback implements PhoneBindListener {
    final PayActivity payActivity;

    AutonymPhonePageCallback(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onClose() {
        this.payActivity.closePay();
    }

    @Override
    public void onBindSuccess() {
        this.payActivity.setResult(Activity.RESULT_OK);
        this.payActivity.closePay();
    }
}
