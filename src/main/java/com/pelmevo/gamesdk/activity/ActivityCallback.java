package com.pelmevo.gamesdk.activity;

import com.pelmevo.gamesdk.interfaces.listener.ResetPasswordListener;

class ActivityCallback implements ResetPasswordListener {
    final ContainerActivity activity;

    ActivityCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        this.activity.popPage();
    }

    @Override
    public void onReset(String className, String methodId) {
        this.activity.backToPage(className, methodId);
    }

    @Override
    public void onClose() {
        this.activity.closeAll();
    }
}
