/*
 * Listener for ContainerActivity's phone register page. Success is handled as a login, back to
 * login pops this page, and close ends every page. The account register and agreement pages open
 * on the same stack.
 */
package com.pelmevo.gamesdk.activity;

import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.interfaces.view.PhoneRegisterListener;
import com.pelmevo.gamesdk.mvc.view.AccountRegisterView;

class PhoneRegisterPageCallback implements PhoneRegisterListener {
    final ContainerActivity activity;

    PhoneRegisterPageCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackToLogin() {
        this.activity.popPage();
    }

    @Override
    public void onRegisterSuccess(User user) {
        this.activity.handleLoginResult(user);
    }

    @Override
    public void onOpenAccountRegister() {
        // The account register page reuses the activity's registerListener field instead of a new
        // callback, so its actions follow whatever listener the activity holds.
        AccountRegisterView registerView = new AccountRegisterView(this.activity, this.activity.registerListener, this.activity);
        this.activity.pushPage(registerView);
    }

    @Override
    public void onClose() {
        this.activity.closeAll();
    }

    @Override
    public void onAgreementClick() {
        this.activity.showAgreementPanel();
    }
}
