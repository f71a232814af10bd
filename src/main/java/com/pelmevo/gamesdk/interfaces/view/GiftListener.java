/*
 * Single callback that tells its listener when the gift page is closed.
 */
package com.pelmevo.gamesdk.interfaces.view;

/**
 * Listener of the gift page.
 */
public interface GiftListener {

    void onClose();
}
