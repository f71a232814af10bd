/*
 * Receives the result of a token-refresh request and decides whether the original request runs
 * again. A parsed code of 0 stores the new token in UserStore and the SDK core, then resubmits the
 * saved request thread. Any other code delivers the refresh reply, and a failure delivers the
 * original reply, both under the original request code.
 */
package com.pelmevo.gamesdk.network;

import android.app.Activity;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.interfaces.HttpCallback;
import com.pelmevo.gamesdk.parser.JsonParser;
import com.pelmevo.gamesdk.storage.UserStore;

class RefreshCallback implements HttpCallback {

    final NetworkManager manager;
    final Thread retryThread;
    final int requestCode;
    final HttpCallback callback;
    final String originalResponse;

    RefreshCallback(NetworkManager manager, Thread requestThread, int requestCode, HttpCallback httpCallback, String response) {
        this.manager = manager;
        this.retryThread = requestThread;
        this.requestCode = requestCode;
        this.callback = httpCallback;
        this.originalResponse = response;

    }

    @Override
    public void onSuccess(String response) {
        User user = JsonParser.parseUser(response);
        Activity activity = PelmevoGamesApi.getInstance().getmActivity();
        if (user.code == 0) {
            UserStore.getInstance(activity).updateUserToken(user);
            PelmevoGamesApi.getInstance().getmSdkInitHelp().updateUser(user);
            // execute calls the Thread's run method on a pool thread instead of start, so the same
            // Thread object can be run again.
            manager.executor.execute(retryThread);
        } else {
            manager.dispatchResult(requestCode, response, callback);
        }
    }

    @Override
    public void onFailure(String response) {
        manager.dispatchResult(requestCode, originalResponse, callback);
    }
}
