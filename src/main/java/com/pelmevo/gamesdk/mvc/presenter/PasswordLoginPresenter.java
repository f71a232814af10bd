/*
 * Posts an account name and an encrypted password as a login request and routes the reply to
 * PasswordLoginCallback, which updates this presenter's view.
 */
package com.pelmevo.gamesdk.mvc.presenter;

import com.pelmevo.gamesdk.constant.ApiConstants;
import com.pelmevo.gamesdk.mvc.contract.PasswordLoginView;
import com.pelmevo.gamesdk.network.NetworkManager;
import com.pelmevo.gamesdk.utils.CryptoUtils;

import java.util.HashMap;
import java.util.Map;

public class PasswordLoginPresenter {
    PasswordLoginView view;
    public PasswordLoginPresenter(PasswordLoginView view){
        this.view = view;
    }

    /**
     * Uses encryptPassword with no timestamp, unlike AccountRegisterPresenter, and posts to
     * PATH_ACCOUNT_BIND.
     */
    public void loginWithPassword(String account, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("username",account);
        // The password is encrypted here, so callers pass it as typed.
        params.put("passwd", CryptoUtils.encryptPassword(password));
        NetworkManager.getInstance().post(ApiConstants.PATH_ACCOUNT_BIND, params, null,new PasswordLoginCallback(this));
    }

}
