package com.pelmevo.gamesdk.activity;

import com.pelmevo.gamesdk.interfaces.listener.NavigationListener;

class NavigationCallback implements NavigationListener {
    final ContainerActivity activity;

    NavigationCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        this.activity.popPage();
    }

    @Override
    public void onClose() {
        this.activity.closeAll();
    }
}
