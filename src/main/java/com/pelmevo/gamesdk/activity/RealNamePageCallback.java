/*
 * Forwards the real-name page's close and success events to PayActivity, which pops this page in
 * both cases; only success sets a result before popping.
 */
package com.pelmevo.gamesdk.activity;

import com.pelmevo.gamesdk.interfaces.view.RealNameListener;

/**
 * On real-name success, result 101 makes the caller refresh its binding info before this page
 * pops.
 */
class RealNamePageCallback implements RealNameListener{
    final PayActivity payActivity;

    RealNamePageCallback(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onClose() {
        //取消
        payActivity.popPage();
    }

    @Override
    public void onRealNameSuccess() {
        //成功
        this.payActivity.setResult(101);
        this.payActivity.popPage();
    }
}
