/*
 * Listener for the bind-phone page in PayActivity. Both outcomes pop only this page, and only
 * success sets a result.
 */
package com.pelmevo.gamesdk.activity;

import com.pelmevo.gamesdk.interfaces.view.BindPhoneListener;

/**
 * On bind-phone success, result 101 makes the caller refresh its binding info before this page
 * pops.
 */
class BindPhonePageCallback implements BindPhoneListener{
    final PayActivity payActivity;

    BindPhonePageCallback(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onClose() {
        //取消
        payActivity.popPage();
    }

    @Override
    public void onSuccess() {
        //成功
        this.payActivity.setResult(101);
        this.payActivity.popPage();
    }
}
