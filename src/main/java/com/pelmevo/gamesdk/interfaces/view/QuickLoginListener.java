/*
 * Callbacks of quick login: switch account, success with the user, or a required relogin.
 */
package com.pelmevo.gamesdk.interfaces.view;

import com.pelmevo.gamesdk.bean.User;

/**
 * Listener of the quick login page.
 */
public interface QuickLoginListener {

    void onSwitchAccount();

    void onLoginSuccess(User user);

    void onReloginRequired();
}
