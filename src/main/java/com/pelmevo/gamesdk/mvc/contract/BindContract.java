/*
 * View side that a bind or unbind presenter drives: it ends loading, shows toasts, starts the code
 * countdown and takes the user from the reply.
 */
package com.pelmevo.gamesdk.mvc.contract;

import com.pelmevo.gamesdk.bean.User;

/**
 * View of PhoneBindPresenter and PhoneUnbindPresenter. onAccountUpdated gets the user of a bind or
 * unbind reply.
 */
public interface BindContract {

    void hideLoading();

    void showToast(String msg);

    void startCountdown();

    void onAccountUpdated(User user);
}
