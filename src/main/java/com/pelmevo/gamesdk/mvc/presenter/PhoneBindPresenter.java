/*
 * Drives phone binding on a BindContract view in two steps: requestCode sends a code with a
 * caller-chosen type, then bindPhone submits the mobile and code to the alternate bind path. Each
 * reply has its own callback.
 */
package com.pelmevo.gamesdk.mvc.presenter;

import com.pelmevo.gamesdk.constant.ApiConstants;
import com.pelmevo.gamesdk.mvc.contract.BindContract;
import com.pelmevo.gamesdk.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:绑定手机请求
 */
public class PhoneBindPresenter {
    public PhoneBindPresenter(BindContract view) {
        this.view = view;
    }

    BindContract view;

    /**
     * Unlike the fixed-type send-code requests elsewhere, the type value comes from the caller and
     * is sent as given.
     */
    public void requestCode(String mobile, String type){
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", type);
        NetworkManager.getInstance().post(ApiConstants.PATH_SEND_CODE, params,null, new PhoneBindSmsCallback(this));
    }
    public void bindPhone(String mobile, String code){
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        NetworkManager.getInstance().post(ApiConstants.PATH_MOBILE_BIND_ALT, params, null,new PhoneBindUserCallback(this));
    }
}
