/*
 * Handles the recovery send-code reply: it hides loading, then code 0 starts the countdown and
 * toasts, while other codes toast the server msg. A network failure toasts its message.
 */
package com.pelmevo.gamesdk.mvc.presenter;

import com.pelmevo.gamesdk.interfaces.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class RecoverySmsCallback implements HttpCallback{
    final RecoveryPresenter presenter;

    RecoverySmsCallback(RecoveryPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onSuccess(String body) {
        presenter.view.hideLoading();
        try {
            JSONObject object = new JSONObject(body);
            int code = object.getInt("code");
            if (code == 0) {
                //发送成功,开始计时
                presenter.view.startCountdown();
                presenter.view.showToast("验证码已发送!");
            } else {
                // getString throws when msg is absent, so an error reply without msg only prints a
                // stack trace and shows nothing.
                String errorMsg = object.getString("msg");
               presenter.view.showToast(errorMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String message) {
        presenter.view.hideLoading();
        presenter.view.showToast(message);
    }
}
