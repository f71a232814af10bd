package com.pelmevo.gamesdk.activity;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.interfaces.view.BigUserListener;

class SdkInitCallback implements BigUserListener {
    final ContainerActivity activity;

    SdkInitCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackToHome() {
        this.activity.clearPages();
        this.activity.showHomePanel();
    }

    @Override
    public void onSettingsClick() {
        this.activity.showSettingsPanel();
    }

    @Override
    public void onLoginFinished() {
        this.activity.applyCurrentUser(PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser());
        this.activity.closeAll();
    }
}
