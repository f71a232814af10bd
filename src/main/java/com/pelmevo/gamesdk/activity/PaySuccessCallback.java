package com.pelmevo.gamesdk.activity;

import com.pelmevo.gamesdk.interfaces.view.PhoneBindListener;

class PaySuccessCallback implements PhoneBindListener {
    final PayActivity payActivity;

    PaySuccessCallback(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onCancel() {
        this.payActivity.closePay();
    }

    @Override
    public void onSuccess() {
        this.payActivity.setResult(-1);
        this.payActivity.closePay();
    }
}
