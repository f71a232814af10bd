/*
 * Handles PhoneUnbindPresenter's unbind reply: it logs the body, hides loading and gives the
 * parsed User to onAccountUpdated, while network failures hide loading and toast the message.
 */
package com.pelmevo.gamesdk.mvc.presenter;

import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.interfaces.HttpCallback;
import com.pelmevo.gamesdk.parser.JsonParser;
import com.pelmevo.gamesdk.utils.DebugLog;

/**
 * Description:解绑返回
 */
class PhoneUnbindCallback implements HttpCallback {
    final PhoneUnbindPresenter presenter;

    PhoneUnbindCallback(PhoneUnbindPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String body) {
        DebugLog.logInfo("解绑手机=="+body);
        presenter.view.hideLoading();
        // There is no code check here, so a rejected unbind is passed on as a User just like a
        // successful one.
        User user = JsonParser.parseUser(body);
        presenter.view.onAccountUpdated(user);
    }

    @Override
    public void onFailure(String message) {
        presenter.view.hideLoading();
        presenter.view.showToast(message);
    }
}
