/*
 * Callbacks of the bind-phone page; PayPhoneBindView calls onBindSuccess only after a code-0
 * reply.
 */
package com.pelmevo.gamesdk.interfaces.view;

/**
 * Listener of the bind-phone page.
 */
public interface PhoneBindListener {

    void onClose();

    void onBindSuccess();
}
