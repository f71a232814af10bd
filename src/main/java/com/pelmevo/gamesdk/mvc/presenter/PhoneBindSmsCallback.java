/*
 * Handles the send-code reply for PhoneBindPresenter: it logs the raw body and hides loading. Code
 * 0 toasts and starts the countdown, other codes toast the server msg, and failures toast the
 * network message.
 */
package com.pelmevo.gamesdk.mvc.presenter;

import com.pelmevo.gamesdk.interfaces.HttpCallback;
import com.pelmevo.gamesdk.utils.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:绑定手机验证码回调
 */
class PhoneBindSmsCallback  implements HttpCallback {
    final PhoneBindPresenter presenter;
    PhoneBindSmsCallback(PhoneBindPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String body) {
        DebugLog.logInfo("绑定手机=="+body);
        presenter.view.hideLoading();
        try {
            JSONObject json = new JSONObject(body);
            // getInt throws when code is missing or not a number, which ends in a printed stack
            // trace with loading already hidden and no toast; a missing msg becomes an empty
            // string.
            int code = json.getInt("code");
            String msg = json.optString("msg");
            if (code == 0) {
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
