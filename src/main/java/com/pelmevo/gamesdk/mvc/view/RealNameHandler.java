package com.pelmevo.gamesdk.mvc.view;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.mvc.contract.RealNameCallback;

/**
 * Passes RealNameController results to RealNameView. Success goes to its listener, failure is
 * shown as a toast.
 */
class RealNameHandler implements RealNameCallback {

    final RealNameView realNameView;

    RealNameHandler(RealNameView realNameView) {
        this.realNameView = realNameView;
    }

    @Override
    public void onVerified() {
        if (this.realNameView.callback != null) {
            this.realNameView.callback.onRealNameSuccess();
        }

    }

    @Override
    public void onFailure(String errorMsg) {
        PelmevoGamesApi.getInstance().toastShow(errorMsg);
    }

    @Override
    public void hideDialog() {
        // Dismisses only while showing, so repeated calls do nothing.
        if (this.realNameView.dialog.isShowing()) {
            this.realNameView.dialog.dismiss();
        }

    }
}
