package com.pelmevo.gamesdk.activity;

import com.pelmevo.gamesdk.interfaces.view.GiftListener;

class ContainerSettingsCallback implements GiftListener {
    final ContainerActivity activity;

    ContainerSettingsCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        this.activity.closeAll();
    }
}
