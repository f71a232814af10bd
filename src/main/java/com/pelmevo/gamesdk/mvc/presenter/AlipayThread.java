/*
 * Runs the blocking PayTask.pay call off the UI thread, keeps its result in payResult, then hands
 * this thread to AlipayResultRunnable on the UI thread.
 */
package com.pelmevo.gamesdk.mvc.presenter;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

class AlipayThread extends Thread {
    final PayController owner;
    String payResult;


    AlipayThread(PayController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        payResult = new PayTask(((Activity) owner.context)).pay(owner.payUrl, true);
        ((Activity) owner.context).runOnUiThread(new AlipayResultRunnable(this));
    }
}
