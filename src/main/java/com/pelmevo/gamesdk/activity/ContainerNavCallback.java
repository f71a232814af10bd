package com.pelmevo.gamesdk.activity;

import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.interfaces.view.AccountRegisterListener;

/**
 * Register page listener. onClose and onCancel each pop one page, onBack goes back with animation,
 * and onCloseAll closes every page.
 */
class ContainerNavCallback implements AccountRegisterListener {

    final ContainerActivity containerActivity;

    ContainerNavCallback(ContainerActivity containerActivity) {
        this.containerActivity = containerActivity;
    }

    @Override
    public void onClose() {
        this.containerActivity.popPage();

    }

    @Override
    public void onRegistered(User user) {
        //注册成功
        containerActivity.handleLoginResult(user);

    }

    @Override
    public void onCancel() {
        //取消
        this.containerActivity.popPage();
    }

    @Override
    public void onBack() {
        //返回
       containerActivity.backWithAnimation();

    }

    @Override
    public void onCloseAll() {
        containerActivity.closeAll();
    }

    @Override
    public void onShowCoupon() {
        containerActivity.showCouponPanel();
    }
}
