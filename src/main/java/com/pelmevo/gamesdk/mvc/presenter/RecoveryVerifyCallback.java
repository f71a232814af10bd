/*
 * Parses the recovery code-check reply into an outer code, a message and an inner data code, and
 * passes all three to onVerifyResult.
 */
package com.pelmevo.gamesdk.mvc.presenter;

import com.pelmevo.gamesdk.interfaces.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:验证码验证回调
 */
class RecoveryVerifyCallback implements HttpCallback {
    final RecoveryPresenter presenter;

    RecoveryVerifyCallback(RecoveryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String body) {
        try {
            JSONObject json = new JSONObject(body);
            // optInt gives 0 when code is absent, which takes the success branch. data is read
            // only in that branch, so dataCode stays 0 for any nonzero code, and a missing data
            // object throws and ends in a printed stack trace.
            int code = json.optInt("code");
            String msg = json.optString("msg");
            int dataCode = 0;
            if(code == 0){
                JSONObject data = json.getJSONObject("data");
                dataCode = data.optInt("code");
            }
            presenter.view.onVerifyResult(code, msg,dataCode);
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
