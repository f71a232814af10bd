/*
 * Routes the quick-login page's three outcomes to the owning ContainerActivity: switching account
 * returns to the home panel, a successful login hands the User on for handling, and a required
 * relogin closes every page.
 */
package com.pelmevo.gamesdk.activity;

import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.interfaces.view.QuickLoginListener;

class QuickLoginPageCallback implements QuickLoginListener {
    final ContainerActivity activity;

    QuickLoginPageCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitchAccount() {
        this.activity.showHomePanel();
    }

    @Override
    public void onLoginSuccess(User user) {
        this.activity.handleLoginResult(user);
    }

    @Override
    public void onReloginRequired() {
        this.activity.closeAll();
    }
}
