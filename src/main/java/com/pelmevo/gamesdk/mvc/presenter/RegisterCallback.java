/*
 * Passes the phone-registration reply, parsed into a User, to onRegisterSuccess; a network failure
 * hides loading and toasts its message.
 */
package com.pelmevo.gamesdk.mvc.presenter;

import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.interfaces.HttpCallback;
import com.pelmevo.gamesdk.parser.JsonParser;

/**
 * Description:注册用户回调
 */
class RegisterCallback implements HttpCallback {
    final RegisterPresenter presenter;

    RegisterCallback(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String body) {
        // The user is handed on without a code check, so a rejected registration also reaches
        // onRegisterSuccess.
        User user = JsonParser.parseUser(body);
        presenter.view.onRegisterSuccess(user);
    }

    @Override
    public void onFailure(String message) {
        presenter.view.hideLoading();
        presenter.view.showToast(message);
    }
}
