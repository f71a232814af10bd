/*
 * Listener for ContainerActivity's big-user page. Switching account clears the stack and reopens
 * the home page. Entering the game reports the stored current user as logged in, then closes every
 * page.
 */
package com.pelmevo.gamesdk.activity;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.interfaces.view.BigUserListener;

class BigUserPageCallback implements BigUserListener {
    final ContainerActivity activity;

    BigUserPageCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChangeAccount() {
        // The stack is cleared first, so the home page is not shown on top of the old pages.
        this.activity.clearPages();
        this.activity.showHomePanel();
    }

    @Override
    public void onAddChildUser() {
        this.activity.showAddChildPanel();
    }

    @Override
    public void onEnterGame() {
        this.activity.onLoginSuccess(PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser());
        this.activity.closeAll();
    }
}
