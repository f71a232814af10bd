/*
 * Drives phone registration: requestRegisterCode sends a code with type reg, then register posts
 * the mobile and the received code to the mobile-registration path. Each reply goes to its own
 * callback, which uses this presenter's view.
 */
package com.pelmevo.gamesdk.mvc.presenter;

import com.pelmevo.gamesdk.constant.ApiConstants;
import com.pelmevo.gamesdk.mvc.contract.PhoneRegisterViewContract;
import com.pelmevo.gamesdk.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

public class RegisterPresenter {
    PhoneRegisterViewContract view;

    public RegisterPresenter(PhoneRegisterViewContract view){
        this.view = view;
    }

    public void requestRegisterCode(String mobile){
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // Type reg sets this send-code request apart from the bind and ret requests on the same
        // path.
        params.put("type", "reg");
        NetworkManager.getInstance().post(ApiConstants.PATH_SEND_CODE, params, null,new RegisterCodeCallback(this));
    }

    public void register(String mobile, String code){
        Map<String, String> params = new HashMap<>();
        params.put("mobile",mobile);
        params.put("code",code);
        NetworkManager.getInstance().post(ApiConstants.PATH_MOBILE_REG, params, null,new RegisterCallback(this));
    }

}
