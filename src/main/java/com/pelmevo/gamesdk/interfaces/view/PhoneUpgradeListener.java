/*
 * Callbacks through which the visitor's phone binding page hands back an upgraded User, or asks
 * the host to close, go back or open the agreement.
 */
package com.pelmevo.gamesdk.interfaces.view;

import com.pelmevo.gamesdk.bean.User;

/**
 * Listener of the phone binding page that upgrades a visitor: close, back, the upgraded user,
 * and the agreement link.
 */
public interface PhoneUpgradeListener {
    void onClose();
    void onBack();
    void onUpgraded(User user);
    void onAgreementClick();
}
