/*
 * Delivers the password-login reply: loading is hidden, then the body is parsed into a User and
 * handed to onLoginSuccess, while a network failure shows its message instead.
 */
package com.pelmevo.gamesdk.mvc.presenter;

import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.interfaces.HttpCallback;
import com.pelmevo.gamesdk.parser.JsonParser;

/**
 * Description:密码登录的回调
 */
class PasswordLoginCallback implements HttpCallback {
    final PasswordLoginPresenter presenter;

    PasswordLoginCallback(PasswordLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String body) {
        presenter.view.hideLoading();
        // The parsed user goes to the view unchecked, so judging its code falls to onLoginSuccess.
        User user = JsonParser.parseUser(body);
        presenter.view.onLoginSuccess(user);
    }

    @Override
    public void onFailure(String message) {
        presenter.view.hideLoading();
        presenter.view.showToast(message);
    }
}
