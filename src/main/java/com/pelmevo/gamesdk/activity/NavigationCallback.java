package com.pelmevo.gamesdk.activity;

import com.pelmevo.gamesdk.interfaces.listener.ServiceListener;

class NavigationCallback implements ServiceListener {
    final ContainerActivity activity;

    NavigationCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        this.activity.popPage();
    }

    @Override
    public void onClose() {
        this.activity.closeAll();
    }
}
