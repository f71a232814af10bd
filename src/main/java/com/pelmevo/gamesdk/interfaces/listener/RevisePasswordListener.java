/*
 * onPasswordChanged carries the updated User, which RevisePasswordPageCallback stores before
 * popping the page.
 */
package com.pelmevo.gamesdk.interfaces.listener;

import com.pelmevo.gamesdk.bean.User;

/**
 * Listener of the change password page.
 */
public interface RevisePasswordListener {

    void onClose();

    void onPasswordChanged(User user);
}
