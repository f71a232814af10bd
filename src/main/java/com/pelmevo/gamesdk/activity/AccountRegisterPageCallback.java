/*
 * Forwards the account register page's actions to ContainerActivity, which owns the page stack. A
 * successful register is handled the same way as a login.
 */
package com.pelmevo.gamesdk.activity;

import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.interfaces.listener.IRegisterListener;

/**
 * Register page listener. onBack and onOpenPhoneRegister each pop one page, onOpenLogin goes back
 * with animation, and onClose closes every page.
 */
class AccountRegisterPageCallback implements IRegisterListener {

    final ContainerActivity containerActivity;

    AccountRegisterPageCallback(ContainerActivity containerActivity) {
        this.containerActivity = containerActivity;
    }

    @Override
    public void onBack() {
        this.containerActivity.popPage();

    }

    /**
     * A new account goes through handleLoginResult, the same call that LoginPageCallback and
     * PhoneRegisterPageCallback make on success.
     */
    @Override
    public void onRegisterSuccess(User user) {
        //注册成功
        containerActivity.handleLoginResult(user);

    }

    @Override
    public void onOpenPhoneRegister() {
        //取消
        this.containerActivity.popPage();
    }

    @Override
    public void onOpenLogin() {
        //返回
       containerActivity.backWithAnimation();

    }

    @Override
    public void onClose() {
        containerActivity.closeAll();
    }

    @Override
    public void onOpenAgreement() {
        containerActivity.showAgreementPanel();
    }
}
