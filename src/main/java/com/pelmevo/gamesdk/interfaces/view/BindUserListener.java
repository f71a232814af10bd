/*
 * Callbacks of the bind-account page: closing it, or a finished account bind.
 */
package com.pelmevo.gamesdk.interfaces.view;

/**
 * Listener of the bind-account page.
 */
public interface BindUserListener {

    void onClose();

    void onBindSuccess();
}
