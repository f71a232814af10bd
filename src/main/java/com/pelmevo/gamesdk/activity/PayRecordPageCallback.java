/*
 * Only close is handled. It pops a single page from PayActivity's stack and leaves the pages below
 * it in place.
 */
package com.pelmevo.gamesdk.activity;

import com.pelmevo.gamesdk.interfaces.view.PayRecordListener;

/**
 * Back from the order detail page pops it.
 */
class PayRecordPageCallback implements PayRecordListener{
    final PayActivity payActivity;

    PayRecordPageCallback(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onClose() {
        this.payActivity.popPage();
    }
}
