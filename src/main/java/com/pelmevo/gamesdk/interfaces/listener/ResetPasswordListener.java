/*
 * onReset passes the mobile and the new password; ResetPasswordPageCallback hands both to
 * backToPage.
 */
package com.pelmevo.gamesdk.interfaces.listener;

/**
 * Listener of the reset password page.
 */
public interface ResetPasswordListener {

    void onBack();

    void onClose();

    void onReset(String mobile, String password);
}
