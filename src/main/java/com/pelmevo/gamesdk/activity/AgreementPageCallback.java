package com.pelmevo.gamesdk.activity;

import com.pelmevo.gamesdk.interfaces.view.ProgressView;

class AgreementPageCallback implements ProgressView {
    final ContainerActivity activity;

    AgreementPageCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showProgress() {
        this.activity.popPage();
    }
}
