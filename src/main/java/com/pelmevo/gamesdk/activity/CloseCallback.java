package com.pelmevo.gamesdk.activity;

import com.pelmevo.gamesdk.interfaces.view.ProgressView;

class CloseCallback implements ProgressView {
    final ContainerActivity activity;

    CloseCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showProgress() {
        this.activity.popPage();
    }
}
