/*
 * Callbacks of the coupon detail page, fired when it is closed or confirmed.
 */
package com.pelmevo.gamesdk.interfaces.view;

/**
 * Listener of the coupon detail page.
 */
public interface CouponDetailListener {

    void onClose();

    void onConfirm();
}
