/*
 * Receives the reply to PhoneBindPresenter.bindPhone, logs it, hides loading and passes the parsed
 * User to onAccountUpdated; a network failure toasts its message.
 */
package com.pelmevo.gamesdk.mvc.presenter;

import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.interfaces.HttpCallback;
import com.pelmevo.gamesdk.parser.JsonParser;
import com.pelmevo.gamesdk.utils.DebugLog;

/**
 * Description:手机号码绑定成功
 */
class PhoneBindUserCallback implements HttpCallback {
    final PhoneBindPresenter presenter;
    PhoneBindUserCallback(PhoneBindPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String body) {
        DebugLog.logInfo("绑定手机=="+body);
        presenter.view.hideLoading();
        // The user is passed on without checking its code, so the view must tell success from a
        // server error.
        User user = JsonParser.parseUser(body);
        presenter.view.onAccountUpdated(user);
    }

    @Override
    public void onFailure(String message) {
        presenter.view.hideLoading();
        presenter.view.showToast(message);
    }
}
