/*
 * Callbacks of the account upgrade page: the upgraded user, a switch to phone login, closing, and
 * the agreement link.
 */
package com.pelmevo.gamesdk.interfaces.view;

import com.pelmevo.gamesdk.bean.User;

/**
 * Listener of the account upgrade page.
 */
public interface UserUpgradeListener {

    void onUpgraded(User user);

    void onPhoneLogin();

    void onClose();

    void onAgreementClick();
}
