/*
 * Handles the change-password page inside PayActivity: closing only pops the page, while a changed
 * password first stores the returned User through the SDK's init helper and then pops.
 */
package com.pelmevo.gamesdk.activity;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.interfaces.listener.RevisePasswordListener;

class RevisePasswordPageCallback implements RevisePasswordListener {

    final PayActivity payActivity;

    RevisePasswordPageCallback(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onClose() {
        payActivity.popPage();
    }

    @Override
    public void onPasswordChanged(User user) {
        //密码更新
        PelmevoGamesApi.getInstance().getmSdkInitHelp().updateUserInfo(user);
        payActivity.popPage();
    }
}
