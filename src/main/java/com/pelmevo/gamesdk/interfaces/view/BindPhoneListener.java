/*
 * Reports close or success; neither passes the new number.
 */
package com.pelmevo.gamesdk.interfaces.view;

/**
 * Listener of the change-mobile page.
 */
public interface BindPhoneListener {

    void onClose();

    void onSuccess();
}
