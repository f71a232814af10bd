/*
 * Two outcomes, cancelled or logged out; neither carries any data.
 */
package com.pelmevo.gamesdk.interfaces.callback;

/**
 * Listener of the logout page.
 */
public interface LogoutListener {

    void onCancel();

    void onLoggedOut();
}
