/*
 * Callbacks of the phone register page: the registered user, a switch to account register or back
 * to login, closing, and the agreement link.
 */
package com.pelmevo.gamesdk.interfaces.view;

import com.pelmevo.gamesdk.bean.User;

/**
 * Listener of the phone register page.
 */
public interface PhoneRegisterListener {

    void onRegisterSuccess(User user);

    void onOpenAccountRegister();

    void onBackToLogin();

    void onClose();

    void onAgreementClick();
}
