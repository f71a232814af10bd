/*
 * Handles the reply to LoginController's account login request. On success the reply is parsed
 * into a User, the credentials that were sent are added to it, and the user is shown; on failure
 * the message is shown. Loading is dismissed first on both paths.
 */
package com.pelmevo.gamesdk.mvc.presenter;

import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.interfaces.HttpCallback;
import com.pelmevo.gamesdk.parser.JsonParser;

class AccountLoginCallback implements HttpCallback {

    final LoginController presenter;
    /**
     * Kept from the request because the parsed reply does not carry them, and they are set on the
     * user before showUserInfo.
     */
    final String username, password;


    AccountLoginCallback(LoginController presenter, String username, String password) {
        this.presenter = presenter;
        this.username = username;
        this.password = password;
    }

    /**
     * The username and password given to login() for this request are set on the parsed user
     * before it is shown. The view must be non-null.
     */
    @Override
    public void onSuccess(String body) {
        presenter.view.dismissLoading();
        User user = JsonParser.parseRegisterUser(body);
        user.setmName(username);
        user.setmPass(password);
        presenter.view.showUserInfo(user);
    }

    @Override
    public void onFailure(String msg) {
        presenter.view.dismissLoading();
        presenter.view.showError(msg);
    }
}
