/*
 * Single close callback, fired after the container opened from the person centre has logged out.
 */
package com.pelmevo.gamesdk.interfaces.view;

/**
 * Told when the container opened from the person centre has logged out.
 */
public interface LogoutCloseListener {

    void onClose();
}
