package com.pelmevo.gamesdk.activity;

import com.pelmevo.gamesdk.interfaces.listener.UpgradeListener;

class BackCallback implements UpgradeListener {
    final ContainerActivity activity;

    BackCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.closeAll();
    }
}
