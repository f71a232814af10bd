/*
 * Adapts IdentityView to the real-name result: success reports the name and a masked ID number to
 * the view's callback, messages become toasts, and the loading dialog is closed if it is showing.
 */
package com.pelmevo.gamesdk.mvc.view;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.mvc.contract.RealNameResultListener;

class IdentityRealNameListener implements RealNameResultListener {
    final IdentityView identityView;

    IdentityRealNameListener(IdentityView identityView) {
        this.identityView = identityView;
    }

    @Override
    public void onRealNameSuccess() {
        // With no callback set, nothing is reported and onBack is not called.
        if (identityView.callback != null) {
            // Mask the middle part of the ID number before passing it on
            String maskedId = identityView.idNumber.replace(identityView.idNumber.substring(5, 14), "*****");
            // maskedId keeps the first 5 characters and everything from index 14 on, so an
            // 18-character number becomes 5 characters, then *****, then its last 4, 14 in all.
            // The number must have at least 14 characters, and replace swaps every copy of that
            // middle run.
            identityView.callback.onVerified(identityView.name, maskedId);
            identityView.callback.onBack();
        }
    }

    @Override
    public void showMessage(String msg) {
        PelmevoGamesApi.getInstance().toastShow(msg);
    }

    @Override
    public void dismissLoading() {
        if (identityView.loadingDialog.isShowing()) {
            identityView.loadingDialog.dismiss();
        }
    }
}
