/*
 * Listener for the coupon detail page in PayActivity. Close removes one page and leaves the pages
 * below it on the stack.
 */
package com.pelmevo.gamesdk.activity;

import com.pelmevo.gamesdk.interfaces.view.CouponDetailListener;

/**
 * Back pops the coupon detail page. Confirm does nothing.
 */
class CouponDetailPageCallback implements CouponDetailListener{
    final PayActivity payActivity;

    CouponDetailPageCallback(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onClose() {
        payActivity.popPage();
    }

    @Override
    public void onConfirm() {

    }
}
