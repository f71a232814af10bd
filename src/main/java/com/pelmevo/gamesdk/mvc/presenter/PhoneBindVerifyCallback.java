/*
 * Handles the reply to PhoneUnbindPresenter.verifyBindCode the same way PhoneBindUserCallback
 * does: it logs the body, hides loading, then hands the parsed User to onAccountUpdated.
 */
package com.pelmevo.gamesdk.mvc.presenter;

import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.interfaces.HttpCallback;
import com.pelmevo.gamesdk.parser.JsonParser;
import com.pelmevo.gamesdk.utils.DebugLog;

/**
 * Description:手机号码绑定成功
 */
class PhoneBindVerifyCallback implements HttpCallback {
    final PhoneUnbindPresenter presenter;

    PhoneBindVerifyCallback(PhoneUnbindPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String body) {
        DebugLog.logInfo("绑定手机=="+body);
        presenter.view.hideLoading();
        User user = JsonParser.parseUser(body);
        // Unbind replies also arrive at onAccountUpdated, so the view gets no sign of which
        // request a user answers.
        presenter.view.onAccountUpdated(user);
    }
    @Override
    public void onFailure(String message) {
        presenter.view.hideLoading();
        presenter.view.showToast(message);
    }
}
