/*
 * Turns the result string held by an AlipayThread into either an order complete or an order cancel
 * on the thread's owner.
 */
package com.pelmevo.gamesdk.mvc.presenter;

/**
 * Reports the Alipay answer on the UI thread. Alipay answers
 * "resultStatus={9000};memo={..};result={..}", and only 9000 means paid.
 */
class AlipayResultRunnable implements Runnable {
    final AlipayThread thread;

    AlipayResultRunnable(AlipayThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        // A null result counts as a cancel, and so does every other status.
        if (thread.payResult != null && thread.payResult.contains("resultStatus={9000}")) {
            thread.owner.onOrderComplete();
        } else {
            thread.owner.onOrderCancel();
        }
    }
}
