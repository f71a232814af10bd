/*
 * Finishes AccountRegisterPresenter's register request: the reply is parsed with parseUser and
 * handed to the view as a login, or the failure message is toasted. Both paths hide loading first.
 */
package com.pelmevo.gamesdk.mvc.presenter;

import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.interfaces.HttpCallback;
import com.pelmevo.gamesdk.parser.JsonParser;

/**
 * Description:账号登录回调
 */
class AccountRegisterCallback implements HttpCallback {
    final AccountRegisterPresenter presenter;

    AccountRegisterCallback(AccountRegisterPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Loading is hidden first. onLoginSuccess gets whatever parseUser returns, with no code check
     * here.
     */
    @Override
    public void onSuccess(String body) {
        presenter.view.hideLoading();
        User user = JsonParser.parseUser(body);
        presenter.view.onLoginSuccess(user);
    }

    /**
     * The failure message is toasted exactly as given, with no code or prefix added.
     */
    @Override
    public void onFailure(String message) {
        presenter.view.hideLoading();
        presenter.view.showToast(message);
    }
}
