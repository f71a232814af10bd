/*
 * Callbacks of the login page: success with the user, failure with an int code, going to register,
 * closing, and account recovery with a mobile.
 */
package com.pelmevo.gamesdk.interfaces.view;

import com.pelmevo.gamesdk.bean.User;

/**
 * Listener of the login page.
 */
public interface LoginListener {

    void onLoginSuccess(User user);

    void onLoginFailed(int code);

    void onRegister();

    void onClose();

    void onFindAccount(String mobile);
}
