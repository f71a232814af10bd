/*
 * Callbacks of the real-name page, fired when it closes or when verification succeeds.
 */
package com.pelmevo.gamesdk.interfaces.view;

/**
 * Listener of the real-name page.
 */
public interface RealNameListener {

    void onClose();

    void onRealNameSuccess();
}
