/*
 * Callbacks a phone bind flow uses to end loading, start the code countdown, show toasts and
 * report the bound user.
 */
package com.pelmevo.gamesdk.mvc.contract;

import com.pelmevo.gamesdk.bean.User;

/**
 * View of BindSmsPresenter: the code request and the bind check of an account's phone.
 */
public interface BindSmsView {

    void hideLoading();

    void startCountdown();

    void showToast(String msg);

    void onBindSuccess(User user);
}
