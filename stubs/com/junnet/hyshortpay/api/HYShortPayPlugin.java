// Stand-in for the HY short pay billing SDK (com.junnet.hyshortpay.api.HYShortPayPlugin), which no
// registry serves. It charges nothing: the payment answers unpaid unless a test has called
// setPaidForTest(true).
package com.junnet.hyshortpay.api;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class HYShortPayPlugin {
    private static final String PAID = "01";
    private static final String UNPAID = "-1";

    private static final HYShortPayPlugin INSTANCE = new HYShortPayPlugin();
    private static boolean paidForTest;

    public static HYShortPayPlugin getInstance() {
        return INSTANCE;
    }

    /**
     * Answers listener on the main thread; params holds "tid", "aid" and "bn".
     */
    public void start(Activity activity, Bundle params, final HYShortPayListener listener) {
        // params and activity are ignored; no checkout opens. paid is captured now, so later
        // setPaidForTest calls never change this answer.
        final boolean paid = paidForTest;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPayResult(paid ? PAID : UNPAID, paid ? "支付成功" : "未支付");
            }
        });
    }

    /**
     * For tests only: makes later payments answer paid (true) or unpaid (false, the default).
     */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }
}
