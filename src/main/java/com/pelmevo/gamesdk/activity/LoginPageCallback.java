/*
 * Each login page action maps to one ContainerActivity call: a failure goes to sendEvent with its
 * code, a success to handleLoginResult, and close to goBack.
 */
package com.pelmevo.gamesdk.activity;

import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.interfaces.view.LoginListener;
import com.pelmevo.gamesdk.mvc.view.FindPasswordView;
import com.pelmevo.gamesdk.mvc.view.PhoneRegisterView;
import com.pelmevo.gamesdk.utils.AppUtils;

/**
 * Listener for ContainerActivity's login pages. It pushes the register and find-password pages and
 * forwards events, login results and back.
 */
class LoginPageCallback implements LoginListener {
    final ContainerActivity containerActivity;

    LoginPageCallback(ContainerActivity containerActivity) {
        this.containerActivity = containerActivity;
    }

    @Override
    public void onRegister() {
        // The register page gets its own flow callback plus the activity as its result listener.
        PhoneRegisterView view = new PhoneRegisterView(containerActivity, new PhoneRegisterPageCallback(containerActivity),containerActivity);
        containerActivity.pushPage(view);
    }

    @Override
    public void onLoginFailed(int code) {
        // The failure code is passed to sendEvent as it is.
        containerActivity.sendEvent(code);
    }

    @Override
    public void onLoginSuccess(User user) {
        containerActivity.handleLoginResult(user);
    }

    @Override
    public void onFindAccount(String mobile) {
        // FindPasswordView gets its own FindPasswordPageCallback on the same activity, so its
        // verify and service steps push onto this stack.
        FindPasswordView view = new FindPasswordView(containerActivity, new FindPasswordPageCallback(containerActivity),containerActivity);
        // The mobile is prefilled only if it passes the phone number check. Otherwise the field
        // keeps the view's own value.
        if(AppUtils.isPhoneNumber(mobile)){
            view.setPhoneText(mobile);
        }
        containerActivity.pushPage(view);
    }


    @Override
    public void onClose() {
        // Close goes back a step through goBack instead of calling closeAll, as the register and
        // gift pages do.
        containerActivity.goBack();
    }
}
