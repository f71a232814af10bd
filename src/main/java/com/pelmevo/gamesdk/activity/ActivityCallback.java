package com.pelmevo.gamesdk.activity;

import com.pelmevo.gamesdk.interfaces.listener.AccountListener;

class ActivityCallback implements AccountListener {
    final ContainerActivity activity;

    ActivityCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        this.activity.popPage();
    }

    @Override
    public void onBackTo(String className, String methodId) {
        this.activity.backToPage(className, methodId);
    }

    @Override
    public void onClose() {
        this.activity.closeAll();
    }
}
