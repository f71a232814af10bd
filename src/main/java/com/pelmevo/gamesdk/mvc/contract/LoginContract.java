/*
 * Login view: a login or visitor register reply first ends loading, then shows either the parsed
 * user or the error message.
 */
package com.pelmevo.gamesdk.mvc.contract;

import com.pelmevo.gamesdk.bean.User;

/**
 * View of LoginController. showAuthCode gets the one-time code that the account login is sent
 * with.
 */
public interface LoginContract {

    void dismissLoading();

    void showAuthCode(String authCode);

    void showError(String msg);

    void showUserInfo(User user);
}
