/*
 * Single event; UpgradeSucceedPageCallback closes every page when it fires.
 */
package com.pelmevo.gamesdk.interfaces.listener;

/**
 * Listener of the upgrade success page.
 */
public interface UpgradeListener {

    void onDismiss();
}
