/*
 * Runs the two requests that bind a phone to an account: a send-code request typed "bind", then a
 * check of the received code. Each reply goes to its own callback, which reads the package-private
 * view field.
 */
package com.pelmevo.gamesdk.mvc.presenter;

import com.pelmevo.gamesdk.constant.ApiConstants;
import com.pelmevo.gamesdk.mvc.contract.BindSmsView;
import com.pelmevo.gamesdk.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 账号绑定手机短信
 */
public class BindSmsPresenter {
    BindSmsView view;
    public BindSmsPresenter(BindSmsView view){
        this.view = view;
    }
    /**
     * Posts to the shared send-code path; the type value bind sets this request apart from the reg
     * and ret requests that other presenters send on the same path.
     */
    public void requestBindCode(String mobile){
        Map<String,String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", "bind");
        NetworkManager.getInstance().post(ApiConstants.PATH_SEND_CODE, params, null,new BindSmsCallback(this));
    }


    /**
     * Checks the code on PATH_MOBILE_BIND, the same path as the PATH_MOBILE_BIND_ALT used by
     * PhoneBindPresenter.
     */
    public void verifyBindCode(String mobile,String code){
        Map<String, String> params = new HashMap<>();
        params.put("mobile",mobile);
        params.put("code",code);
        NetworkManager.getInstance().post(ApiConstants.PATH_MOBILE_BIND, params, null,new BindVerifyCallback(this));
    }
}
