/*
 * onClose dismisses the page and onConfirm confirms leaving the game.
 */
package com.pelmevo.gamesdk.interfaces.callback;

/**
 * Listener of the game exit page.
 */
public interface GameExitCallback {

    void onClose();

    void onConfirm();
}
