/*
 * Handles the send-code reply for PhoneUnbindPresenter.sendSmsCode. Code 0 toasts and starts the
 * countdown, any other code toasts the server msg, and a network failure toasts its message.
 */
package com.pelmevo.gamesdk.mvc.presenter;

import com.pelmevo.gamesdk.interfaces.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:绑定手机验证码回调
 */
 class PhoneUnbindSmsCallback implements HttpCallback {
    final PhoneUnbindPresenter presenter;
     PhoneUnbindSmsCallback(PhoneUnbindPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onSuccess(String body) {
        // Loading is hidden before parsing, so even a body that fails to parse, which only prints
        // a stack trace, leaves no spinner behind.
        presenter.view.hideLoading();
        try {
            JSONObject json = new JSONObject(body);
            int code = json.getInt("code");
            String msg = json.optString("msg");
            if (code == 0) {
                //发送成功,开始计时
                presenter.view.showToast("验证码已发送!");
                presenter.view.startCountdown();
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
