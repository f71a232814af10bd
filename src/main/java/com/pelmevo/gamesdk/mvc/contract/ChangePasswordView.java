/*
 * View that a password change presenter drives: it ends loading, then takes the changed user or
 * toasts a message.
 */
package com.pelmevo.gamesdk.mvc.contract;

import com.pelmevo.gamesdk.bean.User;

/**
 * View of ChangePasswordPresenter.
 */
public interface ChangePasswordView {

    void hideLoading();

    void onChangeSuccess(User user);

    void showToast(String msg);
}
