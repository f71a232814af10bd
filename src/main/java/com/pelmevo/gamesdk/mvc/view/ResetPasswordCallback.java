/*
 * Handles the server's answer to a password-reset request from ResetPasswordView. It ends loading
 * and parses the JSON body. On code 0 it reports success and passes the mobile number and the
 * plain new password to the view's ResetPasswordListener; any other outcome only shows a message.
 */
package com.pelmevo.gamesdk.mvc.view;

import org.json.JSONException;
import org.json.JSONObject;

import com.pelmevo.gamesdk.interfaces.HttpCallback;

// 重置密码界面回调
class ResetPasswordCallback implements HttpCallback
{
    final String password;
    final ResetPasswordView view;

    ResetPasswordCallback(ResetPasswordView view, String password)
    {
        this.view = view;
        this.password = password;
    }

    @Override
    public void onSuccess(String response)
    {
        // Loading ends before parsing, so every response, whether it parses or not, closes it.
        view.listener.onFinish();
        int code;
        String msg;
        JSONObject jsonObj = null;
        try
        {
            // 尝试解析返回数据
            jsonObj = new JSONObject(response);
        }
        catch (JSONException e)
        {
            // 解析失败，打印异常信息
            e.printStackTrace();
        }
        // 如果解析成功，获取code和msg提示信息
        if(jsonObj != null)
        {
            // optInt returns 0 when the key is missing, so a JSON object without a code is treated
            // as success.
            code = jsonObj.optInt("code");
            msg = jsonObj.optString("msg");
        }
        else// 如果解析失败，code无效，msg为空提示字样
        {
            code = -100;
            msg = "返回数据为空";
        }
        // 根据code提示成功或失败
        if(code == 0)
        {
            // 成功，设置msg为重置成功字样
            msg = "重置成功";
            view.listener.onResult(msg);
            view.callback.onReset(view.mobile, password);
        }
        else
        {
            // 失败，弹出提示信息
            view.listener.onResult(msg);
        }
    }

    @Override
    public void onFailure(String message)
    {
        // 结束加载并提示
        view.listener.onFinish();
        view.listener.onResult(message);
    }
}
