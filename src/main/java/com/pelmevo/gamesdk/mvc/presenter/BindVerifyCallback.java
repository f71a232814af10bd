/*
 * Turns BindSmsPresenter's code-check reply into a User and passes it to the view; on network
 * failure it hides loading and shows the message.
 */
package com.pelmevo.gamesdk.mvc.presenter;

import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.interfaces.HttpCallback;
import com.pelmevo.gamesdk.parser.JsonParser;

/**
 * Description:验证码验证之后的回调
 */
class BindVerifyCallback implements HttpCallback {
    final BindSmsPresenter presenter;

    BindVerifyCallback(BindSmsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String body) {
        // The view gets the parsed user whatever its code, so any success check is left to
        // onBindSuccess.
        User user = JsonParser.parseUser(body);
        presenter.view.onBindSuccess(user);
    }

    @Override
    public void onFailure(String message) {
        presenter.view.hideLoading();
        presenter.view.showToast(message);
    }
}
