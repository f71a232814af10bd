/*
 * Builds and posts the change-password request, sending both passwords through
 * CryptoUtils.encodePassword with type "mod". The reply goes to ChangePasswordCallback, which
 * reads this presenter's view.
 */
package com.pelmevo.gamesdk.mvc.presenter;

import android.content.Context;

import com.pelmevo.gamesdk.constant.ApiConstants;
import com.pelmevo.gamesdk.mvc.contract.ChangePasswordView;
import com.pelmevo.gamesdk.network.NetworkManager;
import com.pelmevo.gamesdk.utils.CryptoUtils;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordPresenter {

    Context context;
    ChangePasswordView view;

    public ChangePasswordPresenter(Context context, ChangePasswordView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Takes plain passwords and encodes them here, so callers must not encode them first.
     */
    public void changePassword(String oldPassword, String newPassword) {
        Map<String, String> params = new HashMap<>();
        params.put("oldpw", CryptoUtils.encodePassword(oldPassword));
        params.put("newpw", CryptoUtils.encodePassword(newPassword));
        params.put("type", "mod");
        NetworkManager.getInstance().post(ApiConstants.PATH_USER_MOD, params, null, new ChangePasswordCallback(this));
    }
}
