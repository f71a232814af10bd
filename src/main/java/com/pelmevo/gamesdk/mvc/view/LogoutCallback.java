/*
 * Receives the result of the logout request made by LogoutView. Both outcomes first end the
 * loading state; success then calls onLoggedOut, and failure shows the message.
 */
package com.pelmevo.gamesdk.mvc.view;

import com.pelmevo.gamesdk.interfaces.HttpCallback;

class LogoutCallback implements HttpCallback {
    final LogoutView logoutView;

    LogoutCallback(LogoutView logoutView) {
        this.logoutView = logoutView;
    }

    @Override
    public void onSuccess(String message) {
        logoutView.resultListener.onFinish();
        logoutView.listener.onLoggedOut();
    }

    @Override
    public void onFailure(String msg) {
        logoutView.resultListener.onFinish();
        logoutView.resultListener.onResult(msg);
    }
}
