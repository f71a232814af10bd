/*
 * Listener for the real-name page inside PayActivity. Close ends the pay activity with no result
 * set here, while success sets RESULT_OK first, so the starter can tell the two apart.
 */
package com.pelmevo.gamesdk.activity;

import android.app.Activity;

import com.pelmevo.gamesdk.interfaces.view.RealNameListener;

class AutonymCardPageCallback implements RealNameListener {
    final PayActivity payActivity;

    AutonymCardPageCallback(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onClose() {
        this.payActivity.closePay();
    }

    @Override
    public void onRealNameSuccess() {
        this.payActivity.setResult(Activity.RESULT_OK);
        this.payActivity.closePay();
    }
}
