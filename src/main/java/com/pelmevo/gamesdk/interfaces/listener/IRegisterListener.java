/*
 * Reports the registered User, or asks the host to open phone register, login or the agreement, to
 * go back, or to close.
 */
package com.pelmevo.gamesdk.interfaces.listener;

import com.pelmevo.gamesdk.bean.User;

/**
 * Listener of the account register page.
 */
public interface IRegisterListener {

    void onRegisterSuccess(User user);

    void onOpenPhoneRegister();

    void onOpenLogin();

    void onBack();

    void onClose();

    void onOpenAgreement();
}
