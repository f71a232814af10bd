/*
 * onConfirm passes a message and an amount as a float, not a double like the coupon amount.
 */
package com.pelmevo.gamesdk.interfaces.callback;

/**
 * Listener of the permission confirm page.
 */
public interface PermissionConfirmCallback {

    void onCancel();

    void onConfirm(String message, float amount);
}
