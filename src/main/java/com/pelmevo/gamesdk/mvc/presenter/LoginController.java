package com.pelmevo.gamesdk.mvc.presenter;

import com.pelmevo.gamesdk.constant.ApiConstants;
import com.pelmevo.gamesdk.mvc.contract.LoginContract;
import com.pelmevo.gamesdk.network.NetworkManager;
import com.pelmevo.gamesdk.utils.AppUtils;
import com.pelmevo.gamesdk.utils.CryptoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录控制器
 */
public class LoginController {

    LoginContract view;

    public LoginController(LoginContract view) {
        this.view = view;
    }

    /**
     * Registers a visitor with no parameters. VisitorRegisterCallback parses the reply as a user
     * and shows it.
     */
    public void registerVisitor() {
        NetworkManager.getInstance().
                post(ApiConstants.PATH_VISITOR_REG, null, null, new VisitorRegisterCallback(this));
    }

    public void requestAuthCode() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "login");
        params.put("ts", AppUtils.currentTimeSeconds());
        NetworkManager.getInstance().
                get(ApiConstants.PATH_SEND_REQ, params, null, new AuthCodeCallback(this));
    }

    /**
     * The password is sent only in the form CryptoUtils.encryptPassword makes from it and the auth
     * code. The plain username and password go to AccountLoginCallback instead.
     */
    public void login(String username, String password, String authCode) {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("passwd", CryptoUtils.encryptPassword(password, authCode));
        params.put("authcode", authCode);
        NetworkManager.getInstance().
                post(ApiConstants.PATH_LOGIN, params, null, new AccountLoginCallback(this, username, password));
    }
}
