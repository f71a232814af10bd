/*
 * Passes the HY short pay SDK callback on to PayController as an order outcome.
 */
package com.pelmevo.gamesdk.mvc.presenter;

import com.junnet.hyshortpay.api.HYShortPayListener;

/**
 * Reports the HY short pay (bank) answer. respCode "01" means paid, as for Heepay.
 */
class ShortPayListener implements HYShortPayListener {
    final PayController owner;

    ShortPayListener(PayController owner) {
        this.owner = owner;
    }

    @Override
    public void onPayResult(String respCode, String respMessage) {
        // Any other code, null included, cancels the order; respMessage is never read.
        if ("01".equals(respCode)) {
            owner.onOrderComplete();
        } else {
            owner.onOrderCancel();
        }
    }
}
