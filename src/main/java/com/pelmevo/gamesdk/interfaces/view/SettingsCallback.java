package com.pelmevo.gamesdk.interfaces.view;

/**
 * Listener of the gift page.
 */
public interface SettingsCallback {

    void onClose();
}
