package com.pelmevo.gamesdk.interfaces.view;

import com.pelmevo.gamesdk.bean.User;

/**
 * View driven by a login flow: loading toggles plus a success or failure outcome.
 */
public interface UserLoginView {
    void showLoading();
    void hideLoading();
    void onLoginSuccess(User user);
    void onLoginFailed();
}
