package com.pelmevo.gamesdk.activity;

import com.pelmevo.gamesdk.interfaces.view.SettingsCallback;

class ContainerSettingsCallback implements SettingsCallback {
    final ContainerActivity activity;

    ContainerSettingsCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        this.activity.closeAll();
    }
}
