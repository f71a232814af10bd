/*
 * Phone register view: it ends loading, shows toasts, starts the code countdown and takes the
 * registered user.
 */
package com.pelmevo.gamesdk.mvc.contract;

import com.pelmevo.gamesdk.bean.User;

/**
 * View of RegisterPresenter, which registers by phone.
 */
public interface PhoneRegisterViewContract {

    void hideLoading();

    void showToast(String msg);

    void startCountdown();

    void onRegisterSuccess(User user);
}
