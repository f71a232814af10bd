/*
 * Listener for the logout page in ContainerActivity. Cancel drops the pending static
 * logoutListener and pops the page. Logging out notifies that listener once, tells the game,
 * clears the user, hides the float window and pops the page.
 */
package com.pelmevo.gamesdk.activity;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.constant.ISDKEventCode;
import com.pelmevo.gamesdk.interfaces.OnSDKEventListener;
import com.pelmevo.gamesdk.interfaces.callback.LogoutListener;
import com.pelmevo.gamesdk.view.floatwindow.FloatingManager;

class LogoutPageCallback implements LogoutListener {
    final ContainerActivity activity;

    LogoutPageCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // The static listener is cleared, so a later logout does not call the listener left over
        // from this cancelled one.
        ContainerActivity.logoutListener = null;
        this.activity.popPage();
    }

    @Override
    public void onLoggedOut() {
        // It is checked for null and then cleared, so it runs at most once per logout.
        if (ContainerActivity.logoutListener != null) {
            ContainerActivity.logoutListener.onClose();
            ContainerActivity.logoutListener = null;
        }
        PelmevoGamesApi.getInstance().getmSdkInitHelp().initialized = true;
        OnSDKEventListener listener = PelmevoGamesApi.getInstance().getOnSDKEventListener();
        if (listener != null) {
            // The game is told before clearUser runs, so the user is still stored while onEvent
            // runs. ForcedOfflineCallback uses the opposite order.
            listener.onEvent(ISDKEventCode.CODE_LOGOUT, null);
        }
        PelmevoGamesApi.getInstance().getmSdkInitHelp().clearUser();
        FloatingManager.getInstance(PelmevoGamesApi.getInstance().getmActivity()).hide();
        PelmevoGamesApi.getInstance().getmSdkInitHelp().setLoginInProgress(false);
        this.activity.popPage();
    }
}
