/*
 * Handles both outcomes of the exit dialog by first calling closeAll on the activity and then
 * notifying the SDK's registered exit listener, if one is set. Cancel sends CODE_EXIT_CANCEL at
 * once, while confirm posts CODE_EXIT_SUCCESS 500 ms later through ExitEventRunnable.
 */
package com.pelmevo.gamesdk.activity;

import android.os.Handler;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.constant.ISDKEventCode;
import com.pelmevo.gamesdk.interfaces.OnGameExitListener;
import com.pelmevo.gamesdk.interfaces.callback.GameExitCallback;

class ExitCallback implements GameExitCallback {
    final ContainerActivity activity;

    ExitCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        this.activity.closeAll();
        OnGameExitListener listener = PelmevoGamesApi.getInstance().getmOnGameExitListener();
        if (listener != null) {
            listener.onEvent(ISDKEventCode.CODE_EXIT_CANCEL);
        }
    }

    @Override
    public void onConfirm() {
        this.activity.closeAll();
        OnGameExitListener listener = PelmevoGamesApi.getInstance().getmOnGameExitListener();
        if (listener != null) {
            // A no-argument Handler binds to the calling thread's Looper, so onConfirm has to run
            // on a thread that has one, such as the main thread.
            new Handler().postDelayed(new ExitEventRunnable(this, listener), 500L);
        }
    }
}
