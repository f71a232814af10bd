/*
 * Listener for the coupon list in PayActivity. Close pops one page of the stack and leaves
 * PayActivity and any earlier pages open.
 */
package com.pelmevo.gamesdk.activity;

import com.pelmevo.gamesdk.interfaces.view.CouponListener;

/**
 * Back pops the page. Selecting does nothing.
 */
class PersonCouponPageCallback implements CouponListener {
    final PayActivity payActivity;

    PersonCouponPageCallback(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onSelect() {

    }

    @Override
    public void onClose() {
        payActivity.popPage();

    }
}
