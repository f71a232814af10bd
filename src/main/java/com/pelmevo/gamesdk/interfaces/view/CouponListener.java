/*
 * Callbacks of the person centre coupon page, for a selection or for closing.
 */
package com.pelmevo.gamesdk.interfaces.view;

/**
 * Listener of the person centre coupon page.
 */
public interface CouponListener {

    void onSelect();

    void onClose();
}
