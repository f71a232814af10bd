/*
 * Maps the reset-password page's events onto ContainerActivity's page stack: back pops one page,
 * close ends all pages, and a finished reset passes the mobile and new password to backToPage.
 */
package com.pelmevo.gamesdk.activity;

import com.pelmevo.gamesdk.interfaces.listener.ResetPasswordListener;

class ResetPasswordPageCallback implements ResetPasswordListener {
    final ContainerActivity activity;

    ResetPasswordPageCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        this.activity.popPage();
    }

    @Override
    public void onReset(String mobile, String password) {
        this.activity.backToPage(mobile, password);
    }

    @Override
    public void onClose() {
        this.activity.closeAll();
    }
}
