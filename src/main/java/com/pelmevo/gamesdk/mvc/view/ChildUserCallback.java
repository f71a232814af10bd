/*
 * Handles the HTTP reply to a request that adds a child account for the view held by addChildView.
 * Both outcomes first call sdkListener.onFinish. After that, the code either passes the parsed
 * child to addChildView.callback or reports a message through sdkListener.onResult.
 */
package com.pelmevo.gamesdk.mvc.view;

import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.interfaces.HttpCallback;
import com.pelmevo.gamesdk.utils.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

class ChildUserCallback implements HttpCallback {
    final AddChildView addChildView;
    ChildUserCallback(AddChildView addChildView) {
        this.addChildView = addChildView;
    }
    @Override
    public void onSuccess(String json) {
        // onFinish runs before parsing, so it fires even when the reply turns out to be
        // unreadable.
        addChildView.sdkListener.onFinish();
        try {
            JSONObject rootObj = new JSONObject(json);
            DebugLog.logInfo("添加小号=="+rootObj);
            int code = rootObj.optInt("code");
            String msg = rootObj.optString("msg");
            // A missing code reads as 0. A missing data.suser throws JSONException, which shows
            // the parse failure text like an unreadable reply.
            if (code == 0) {
                JSONObject suserObj = rootObj.getJSONObject("data").getJSONObject("suser");
                User.ChildUser childUser = new User.ChildUser();
                childUser.setSuid(suserObj.optString("suid"));
                childUser.setName(suserObj.optString("sname"));
                childUser.setStatus(suserObj.optInt("status"));
                // A null callback drops the parsed child without any message.
                if(addChildView.callback!=null){
                    addChildView.callback.onChildAdded(childUser);
                }
            } else {
                // Codes above 10 show the server's msg. Any other nonzero code, including a
                // negative one, shows a generic text with the number; for example, code 5 gives
                // 系统错误(5).
                if (code > 10) {
                    addChildView.sdkListener.onResult(msg);
                } else {
                    addChildView.sdkListener.onResult(String.format("系统错误(%s)", code));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            addChildView.sdkListener.onResult("返回数据为空");
        }
    }

    @Override
    public void onFailure(String error) {
        addChildView.sdkListener.onFinish();
        addChildView.sdkListener.onResult(error);
    }
}
