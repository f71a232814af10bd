package com.pelmevo.gamesdk.activity;

import android.os.Handler;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.interfaces.OnGameExitListener;
import com.pelmevo.gamesdk.interfaces.listener.ExitListener;

class ExitCallback implements ExitListener {
    final ContainerActivity activity;

    ExitCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExit() {
        this.activity.closeAll();
        OnGameExitListener listener = PelmevoGamesApi.getInstance().getmOnGameExitListener();
        if (listener != null) {
            listener.onEvent(6);
        }
    }

    @Override
    public void onExitDelayed() {
        this.activity.closeAll();
        OnGameExitListener listener = PelmevoGamesApi.getInstance().getmOnGameExitListener();
        if (listener != null) {
            new Handler().postDelayed(new ExitEventRunnable(this, listener), 500L);
        }
    }
}
