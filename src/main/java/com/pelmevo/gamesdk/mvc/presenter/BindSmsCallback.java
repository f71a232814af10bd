/*
 * Handles the reply to BindSmsPresenter's bind send-code request by reading the JSON code and msg
 * and driving the presenter's view. Code 0 starts a countdown and toasts a confirmation, other
 * codes toast the server msg, and a network failure toasts the transport message.
 */
package com.pelmevo.gamesdk.mvc.presenter;

import com.pelmevo.gamesdk.interfaces.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 绑定手机验证码回调
 */
class BindSmsCallback implements HttpCallback {
    final BindSmsPresenter presenter;

    BindSmsCallback(BindSmsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String body) {
        // Loading is hidden before parsing, so a malformed body, which only prints a stack trace,
        // still clears it.
        presenter.view.hideLoading();
        try {
            JSONObject json = new JSONObject(body);
            int code = json.getInt("code");
            String msg = json.optString("msg");
            if (code == 0) {
                //发送成功,开始计时
               presenter.view.startCountdown();
                presenter.view.showToast("验证码已发送!");
            } else {
                presenter.view.showToast(msg);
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
