/*
 * onCouponSelected passes the chosen voucher's id and its amount as a double.
 */
package com.pelmevo.gamesdk.interfaces.callback;

/**
 * Listener of the coupon choice page.
 */
public interface CouponCallback {

    void onClose();

    void onCouponSelected(String voucherId, double amount);
}
