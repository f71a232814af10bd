/*
 * View that takes the user from a visitor-to-account bind, or a toast message, once loading has
 * ended.
 */
package com.pelmevo.gamesdk.mvc.contract;

import com.pelmevo.gamesdk.bean.User;

/**
 * View of PasswordLoginPresenter, which binds a visitor to a game account.
 */
public interface PasswordLoginView {

    void hideLoading();

    void onLoginSuccess(User user);

    void showToast(String msg);
}
