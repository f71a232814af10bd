package com.pelmevo.gamesdk.activity;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.interfaces.callback.RevisePasswordListener;

class UserCallback implements RevisePasswordListener {

    final PayActivity payActivity;

    UserCallback(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onBack() {
        payActivity.popPage();
    }

    @Override
    public void onPasswordChanged(User user) {
        //密码更新
        PelmevoGamesApi.getInstance().getmSdkInitHelp().saveUser(user);
        payActivity.popPage();
    }
}
