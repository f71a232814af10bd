/*
 * Runs when the user presses OK on the dialog that PelmevoGamesApi.forcedOffline shows. It works
 * on the SdkCore and activity that the API singleton holds.
 */
package com.pelmevo.gamesdk;

import com.pelmevo.gamesdk.constant.ISDKEventCode;
import com.pelmevo.gamesdk.interfaces.OnSDKEventListener;
import com.pelmevo.gamesdk.utils.SdkCore;
import com.pelmevo.gamesdk.view.OnOkClickListener;
import com.pelmevo.gamesdk.view.floatwindow.FloatingManager;

/**
 * Logs out after a forced offline, as the logout page does: the user is dropped, the float
 * window hidden and the game gets event 8.
 */
class ForcedOfflineCallback implements OnOkClickListener {
    final PelmevoGamesApi owner;

    ForcedOfflineCallback(PelmevoGamesApi owner) {
        this.owner = owner;
    }

    @Override
    public void onOk() {
        // Local state is cleared before the game is told, so the logout event comes after the user
        // is gone from SdkCore.
        SdkCore sdkCore = owner.getmSdkInitHelp();
        sdkCore.clearUser();
        sdkCore.setLoginInProgress(false);
        FloatingManager.getInstance(owner.getmActivity()).hide();
        OnSDKEventListener listener = owner.getOnSDKEventListener();
        // With no registered listener, the local logout still happens and only the event is
        // skipped.
        if (listener != null) {
            listener.onEvent(ISDKEventCode.CODE_LOGOUT, null);
        }
    }
}
