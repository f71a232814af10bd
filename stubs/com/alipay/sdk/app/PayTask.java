// Stand-in for the Alipay billing SDK (com.alipay.sdk.app.PayTask), which no registry serves. It
// charges nothing: pay answers unpaid unless a test has called setPaidForTest(true).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String PAID = "resultStatus={9000};memo={};result={}";
    private static final String UNPAID = "resultStatus={6001};memo={};result={}";

    private static boolean paidForTest;

    public PayTask(Activity activity) {
    }

    /**
     * Answers at once with the result string the caller parses; "resultStatus={9000}" is paid.
     */
    public String pay(String orderInfo, boolean showLoading) {
        // orderInfo and showLoading are ignored; Alipay's PayTask shows its checkout and blocks
        // until it ends.
        return paidForTest ? PAID : UNPAID;
    }

    /**
     * For tests only: makes later payments answer paid (true) or unpaid (false, the default).
     */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }
}
