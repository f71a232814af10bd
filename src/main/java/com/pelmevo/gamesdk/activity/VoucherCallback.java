/*
 * Answers the coupon-list page: closing pops it, and a selection becomes result 103 for the
 * calling pay page.
 */
package com.pelmevo.gamesdk.activity;

import android.content.Intent;

import com.pelmevo.gamesdk.interfaces.callback.CouponCallback;

class VoucherCallback implements CouponCallback {
    final PayActivity payActivity;

    VoucherCallback(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onClose() {
        payActivity.popPage();

    }

    @Override
    public void onCouponSelected(String voucherId, double amount) {
        Intent intent = new Intent();
        intent.putExtra("vocherid", voucherId);
        intent.putExtra("amount", amount);
        // setResult only stores the result. The caller receives it once this activity finishes, in
        // onActivityResult, which calls PayView.selectCoupon.
        payActivity.setResult(103, intent);
    }
}
