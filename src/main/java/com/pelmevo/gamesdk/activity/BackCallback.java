package com.pelmevo.gamesdk.activity;

import com.pelmevo.gamesdk.interfaces.listener.DismissListener;

class BackCallback implements DismissListener {
    final ContainerActivity activity;

    BackCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.closeAll();
    }
}
