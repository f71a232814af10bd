package com.pelmevo.gamesdk.activity;

import com.pelmevo.gamesdk.interfaces.view.AgreementListener;

class CloseCallback implements AgreementListener {
    final ContainerActivity activity;

    CloseCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        this.activity.popPage();
    }
}
