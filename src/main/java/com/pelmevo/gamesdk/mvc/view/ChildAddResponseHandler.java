/*
 * Turns the server's JSON reply to an add-child request into either a ChildUser handed to the
 * view's callback or a message shown through the view's host. Both outcomes first call
 * host.onFinish so the loading state ends before anything else is reported. A code of 0 is
 * success, above 10 shows the server's msg, and any other code shows a generic error with the
 * number.
 */
package com.pelmevo.gamesdk.mvc.view;

import com.pelmevo.gamesdk.bean.User.ChildUser;
import com.pelmevo.gamesdk.interfaces.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the add-child reply for CentreAddChildView.
 */
class ChildAddResponseHandler implements HttpCallback {

    final CentreAddChildView addChildView;

    ChildAddResponseHandler(CentreAddChildView addChildView) {
        this.addChildView = addChildView;
    }

    @Override
    public void onSuccess(String resp) {
        // onFinish runs before parsing, so loading ends even when the body is not valid JSON.
        this.addChildView.host.onFinish();

        try {
            JSONObject json = new JSONObject(resp);
            // A missing "code" reads as 0 and takes the data branch. There getJSONObject throws if
            // data or suser is absent, and the catch below shows the parse failure text.
            int code = json.optInt("code");
            String msg = json.optString("msg");
            if (code == 0) {
                JSONObject userJson = json.getJSONObject("data").getJSONObject("suser");
                ChildUser childUser = new ChildUser();
                childUser.setSuid(userJson.optString("suid"));
                childUser.setName(userJson.optString("sname"));
                childUser.setStatus(userJson.optInt("status"));
                // With no callback set, a successful add is dropped silently and no message is
                // shown.
                if (this.addChildView.callback != null) {
                    this.addChildView.callback.onChildAdded(childUser);
                }
            } else if (code > 10) {
                this.addChildView.host.onResult(msg);
            } else {
                // Covers codes 1 to 10 and negative codes; for example, code 3 shows "系统错误(3)".
                this.addChildView.host.onResult(String.format("系统错误(%s)", code));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.addChildView.host.onResult("返回数据为空");
        }
    }

    @Override
    public void onFailure(String resp) {
        // A transport failure also ends loading, then shows the failure text unchanged.
        this.addChildView.host.onFinish();
        this.addChildView.host.onResult(resp);
    }
}
