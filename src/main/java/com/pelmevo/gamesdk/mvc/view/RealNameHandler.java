/*
 * Receives the outcome of the real-name request for RealNameView: success goes to the view's
 * callback, messages go to a toast, and dismissLoading closes the view's loading dialog.
 */
package com.pelmevo.gamesdk.mvc.view;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.mvc.contract.RealNameResultListener;

class RealNameHandler implements RealNameResultListener {

    final RealNameView realNameView;

    RealNameHandler(RealNameView realNameView) {
        this.realNameView = realNameView;
    }

    @Override
    public void onRealNameSuccess() {
        if (this.realNameView.callback != null) {
            this.realNameView.callback.onRealNameSuccess();
        }

    }

    @Override
    public void showMessage(String errorMsg) {
        PelmevoGamesApi.getInstance().toastShow(errorMsg);
    }

    @Override
    public void dismissLoading() {
        // Dismissing only when showing lets this run safely even if the dialog was already closed.
        if (this.realNameView.dialog.isShowing()) {
            this.realNameView.dialog.dismiss();
        }

    }
}
