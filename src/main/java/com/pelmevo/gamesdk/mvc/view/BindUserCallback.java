/*
 * Handles the server reply to an account-bind request from BindUserView. Both paths first end the
 * progress shown by dialogHelper and then report a message through it. On success it saves the
 * updated user and tells the view's listener.
 */
package com.pelmevo.gamesdk.mvc.view;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.interfaces.HttpCallback;
import com.pelmevo.gamesdk.parser.JsonParser;
import com.pelmevo.gamesdk.storage.UserStore;

class BindUserCallback implements HttpCallback {
    final BindUserView owner;

    BindUserCallback(BindUserView owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        // The progress is ended before parsing, so it is closed whatever the result code.
        owner.dialogHelper.onFinish();
        User user = JsonParser.parseUser(response);
        if (user.code == 0) {
            // updateUser returns the user that is then saved, so the stored record is the one the
            // SDK holds rather than the raw parsed one.
            user = PelmevoGamesApi.getInstance().getmSdkInitHelp().updateUser((user));
            UserStore.getInstance(owner.context).saveUser(user);
            owner.dialogHelper.onResult("绑定成功");
            // owner.listener is called without a null check, so BindUserView must be built with a
            // non-null listener.
            owner.listener.onBindSuccess();
        } else if (user.code > 10) {
            owner.dialogHelper.onResult(user.msg);
        } else {
            owner.dialogHelper.onResult(String.format("系统错误(%s)", user.code));
        }
    }

    @Override
    public void onFailure(String errMsg) {
        owner.dialogHelper.onFinish();
        owner.dialogHelper.onResult(errMsg);
    }
}
