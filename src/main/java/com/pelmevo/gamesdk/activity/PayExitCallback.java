package com.pelmevo.gamesdk.activity;

import com.pelmevo.gamesdk.interfaces.view.PayRecordListener;

/**
 * Back from the order detail page pops it.
 */
class PayExitCallback implements PayRecordListener{
    final PayActivity payActivity;

    PayExitCallback(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onClose() {
        this.payActivity.popPage();
    }
}
