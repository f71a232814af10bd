/*
 * Handles the registration send-code reply: loading is hidden, then code 0 toasts and starts the
 * countdown, other codes toast the server msg, and a network failure toasts its message.
 */
package com.pelmevo.gamesdk.mvc.presenter;

import com.pelmevo.gamesdk.interfaces.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:注册手机获取验证码回调
 */
class RegisterCodeCallback implements HttpCallback {
    final RegisterPresenter presenter;

    RegisterCodeCallback(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String body) {
        presenter.view.hideLoading();
        try {
            JSONObject object = new JSONObject(body);
            // A missing or non-numeric code, or an error reply with no msg, throws JSONException
            // and ends in a printed stack trace with no toast.
            int code = object.getInt("code");
            if (code == 0) {
                presenter.view.showToast("验证码已发送!");
                //发送成功,开始计时
                presenter.view.startCountdown();
            } else {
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
