/*
 * Register view: loading ends first, then either the registered user arrives through
 * onLoginSuccess or a message is toasted.
 */
package com.pelmevo.gamesdk.mvc.contract;

import com.pelmevo.gamesdk.bean.User;

/**
 * View of AccountRegisterPresenter, which registers a game account.
 */
public interface IRegisterView {

    void hideLoading();

    void onLoginSuccess(User user);

    void showToast(String msg);
}
