/*
 * Serves a BindContract screen that can send codes, unbind a phone and verify a bind code. Each
 * request posts mobile with code or type to its own path, and each reply goes to a dedicated
 * callback that reads this presenter's view field.
 */
package com.pelmevo.gamesdk.mvc.presenter;

import com.pelmevo.gamesdk.constant.ApiConstants;
import com.pelmevo.gamesdk.mvc.contract.BindContract;
import com.pelmevo.gamesdk.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:解绑逻辑
 */
public class PhoneUnbindPresenter {
    BindContract view;

    public PhoneUnbindPresenter(BindContract view) {
        this.view = view;
    }

    /**
     * Posts mobile and code as given; the code is expected to come from an earlier sendSmsCode.
     */
    public void unbindPhone(String mobile, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        NetworkManager.getInstance().post(ApiConstants.PATH_MOBILE_UNBIND, params, null,new PhoneUnbindCallback(this));
    }

    /**
     * type goes straight into the type field of the shared send-code request.
     */
    public void sendSmsCode(String mobile, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", type);
        NetworkManager.getInstance().post(ApiConstants.PATH_SEND_CODE, params, null,new PhoneUnbindSmsCallback(this));
    }

    /**
     * Posts to the same alternate bind path as PhoneBindPresenter.bindPhone, but the reply goes
     * through PhoneBindVerifyCallback.
     */
    public void verifyBindCode(String mobile, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        NetworkManager.getInstance().post(ApiConstants.PATH_MOBILE_BIND_ALT, params, null,new PhoneBindVerifyCallback(this));

    }
}
