package com.pelmevo.gamesdk.activity;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.interfaces.OnSDKEventListener;
import com.pelmevo.gamesdk.interfaces.listener.InitDoneListener;
import com.pelmevo.gamesdk.view.floatwindow.FloatingManager;

class SdkInitDoneCallback implements InitDoneListener {
    final ContainerActivity activity;

    SdkInitDoneCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        this.activity.popPage();
    }

    @Override
    public void onInitFinished() {
        if (ContainerActivity.payListener != null) {
            ContainerActivity.payListener.onCancel();
            ContainerActivity.payListener = null;
        }
        PelmevoGamesApi.getInstance().getmSdkInitHelp().initialized = true;
        OnSDKEventListener listener = PelmevoGamesApi.getInstance().getOnSDKEventListener();
        if (listener != null) {
            listener.onEvent(8, null);
        }
        PelmevoGamesApi.getInstance().getmSdkInitHelp().onInitDone();
        FloatingManager.getInstance(PelmevoGamesApi.getInstance().getmActivity()).hide();
        PelmevoGamesApi.getInstance().getmSdkInitHelp().setInitializing(false);
        this.activity.popPage();
    }
}
