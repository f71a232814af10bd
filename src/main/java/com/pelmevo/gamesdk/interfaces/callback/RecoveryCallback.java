/*
 * Besides back and close, reports a verified mobile with its int code and delivers the loaded list
 * of phone numbers.
 */
package com.pelmevo.gamesdk.interfaces.callback;

import java.util.List;

/**
 * Listener of the find password page.
 */
public interface RecoveryCallback {

    void onBack();

    void onClose();

    void onVerified(String mobile, int code);

    void onPhonesLoaded(List<String> phones);
}
