/*
 * Reads code and msg from the real-name reply into fields. Then, if a view is attached, it
 * dismisses loading and reports success, a numbered system error or the server message.
 */
package com.pelmevo.gamesdk.mvc.presenter;

import com.pelmevo.gamesdk.interfaces.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ConstantConditions")
class RealNameCallback implements HttpCallback {

    public String msg;
    public int code;
    final RealNameController owner;


    RealNameCallback(RealNameController owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String body) {
        try {
            JSONObject json = new JSONObject(body);
            code = json.optInt("code");
            msg = json.optString("msg");
        } catch (JSONException e) {
            // A body that is not JSON becomes code -1 with a fixed message, which falls to the
            // last branch and shows that message.
            code = -1;
            msg = "返回数据为空";
            e.printStackTrace();
        }

        if (owner.view != null) {
            owner.view.dismissLoading();
            if (code == 0) {
                owner.view.onRealNameSuccess();
                owner.view.showMessage("实名认证成功");
            } else if (code > 0 && code <= 10) {
                owner.view.showMessage(String.format("系统错误(%s)", code));
            } else {
                owner.view.showMessage(msg);
            }
        }
    }

    @Override
    public void onFailure(String msg) {
        if (owner.view != null) {
            owner.view.dismissLoading();
            owner.view.showMessage(msg);
        }
    }
}
