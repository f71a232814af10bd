/*
 * Registers a game account. It posts the username, the password encrypted with a timestamp in
 * seconds, and that same timestamp to the account register path, and AccountRegisterCallback
 * reports the reply back to the view.
 */
package com.pelmevo.gamesdk.mvc.presenter;

import com.pelmevo.gamesdk.constant.ApiConstants;
import com.pelmevo.gamesdk.mvc.contract.IRegisterView;
import com.pelmevo.gamesdk.network.NetworkManager;
import com.pelmevo.gamesdk.utils.AppUtils;
import com.pelmevo.gamesdk.utils.CryptoUtils;

import java.util.HashMap;
import java.util.Map;

public class AccountRegisterPresenter {
    /**
     * Package-visible so that AccountRegisterCallback can reach the view.
     */
    IRegisterView view;
    public AccountRegisterPresenter(IRegisterView view) {
        this.view = view;
    }

    public void register(String userName, String password) {
        Map<String,String> params = new HashMap<>();
        // The username is sent as typed; only the password is encrypted.
        params.put("username",userName);
        // The same seconds value feeds both the password encryption and the ts field, so both must
        // come from this single read.
        String timeStamp = AppUtils.currentTimeSeconds();
        params.put("passwd", CryptoUtils.encryptPasswordWithTs(password,timeStamp));
        params.put("ts", timeStamp);
        NetworkManager.getInstance().post(ApiConstants.PATH_ACCOUNT_REG, params, null, new AccountRegisterCallback(this));
    }
}
