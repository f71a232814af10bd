/*
 * Handles the reply to the auth-code request: a code of 0 passes data.authcode to the view, any
 * other code shows the server msg, and failures dismiss loading.
 */
package com.pelmevo.gamesdk.mvc.presenter;

import com.pelmevo.gamesdk.interfaces.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class AuthCodeCallback implements HttpCallback {


    final LoginController presenter;


    AuthCodeCallback(LoginController presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onSuccess(String body) {
        try {
            JSONObject obj = new JSONObject(body);
            // A missing code defaults to -1, so a reply without it takes the error branch.
            int code = obj.optInt("code", -1);
            if (code == 0) {
                // getJSONObject throws when data is absent, which lands in the catch; that path
                // dismisses loading but shows no message.
                JSONObject data = obj.getJSONObject("data");
                String authCode = data.optString("authcode");
                presenter.view.showAuthCode(authCode);
            } else {
                String msg = obj.optString("msg");
                presenter.view.showError(msg);
                presenter.view.dismissLoading();
            }
        } catch (JSONException e) {
            presenter.view.dismissLoading();
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String msg) {
        presenter.view.dismissLoading();
        presenter.view.showError(msg);
    }
}
