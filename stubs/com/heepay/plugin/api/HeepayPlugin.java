// Stand-in for the Heepay billing SDK (com.heepay.plugin.api.HeepayPlugin), which no registry
// serves. It charges nothing: the payment answers unpaid unless a test has called
// setPaidForTest(true).
package com.heepay.plugin.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class HeepayPlugin {
    /** Result code of the plug-in's answer in onActivityResult. */
    private static final int RESULT_CODE = 0x1020;
    private static final String PAID = "01";
    private static final String UNPAID = "-1";

    private static boolean paidForTest;

    /**
     * Answers on the main thread through activity.onActivityResult(0x1020, 0x1020, data), data
     * holding "respCode" ("01" is paid) and "respMessage".
     */
    public static void pay(final Activity activity, String payUrl) {
        // payUrl is ignored and no payment page opens. The answer is only posted back, through
        // reflection because onActivityResult is protected.
        final Intent data = new Intent();
        data.putExtra("respCode", paidForTest ? PAID : UNPAID);
        data.putExtra("respMessage", paidForTest ? "支付成功" : "未支付");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    method.setAccessible(true);
                    method.invoke(activity, RESULT_CODE, RESULT_CODE, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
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
