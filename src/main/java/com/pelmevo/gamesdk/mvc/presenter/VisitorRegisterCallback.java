/*
 * Ends LoginController's visitor register request: loading is dismissed, then either the reply
 * parsed by parseUser is shown or the failure message is shown as an error.
 */
package com.pelmevo.gamesdk.mvc.presenter;

import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.interfaces.HttpCallback;
import com.pelmevo.gamesdk.parser.JsonParser;

class VisitorRegisterCallback implements HttpCallback {


    final LoginController presenter;


    VisitorRegisterCallback(LoginController presenter) {
        this.presenter = presenter;
    }

    /**
     * Loading is dismissed before parsing, so it closes even if parsing fails. The view is used
     * without a null check and must be set.
     */
    @Override
    public void onSuccess(String body) {
        presenter.view.dismissLoading();
        User user = JsonParser.parseUser(body);
        presenter.view.showUserInfo(user);
    }

    @Override
    public void onFailure(String msg) {
        // Same order as on success: the dialog is dismissed before the error appears.
        presenter.view.dismissLoading();
        presenter.view.showError(msg);
    }
}
