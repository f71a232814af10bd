/*
 * Real-name result view; IdentityRealNameListener implements it for the identity page.
 */
package com.pelmevo.gamesdk.mvc.contract;

/**
 * View of RealNameController.
 */
public interface RealNameResultListener {

    void dismissLoading();

    void onRealNameSuccess();

    void showMessage(String msg);
}
