/*
 * onVerified hands over the entered name and ID card number as Strings.
 */
package com.pelmevo.gamesdk.interfaces.callback;

/**
 * Listener of the identity page.
 */
public interface IdentityCallback {

    void onBack();

    void onVerified(String name, String idcard);
}
