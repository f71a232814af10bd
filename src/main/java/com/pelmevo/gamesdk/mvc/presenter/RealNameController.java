/*
 * Submits a real-name check by posting the name and card id to the verify path; RealNameCallback
 * reports the outcome through the view field, which may be null.
 */
package com.pelmevo.gamesdk.mvc.presenter;

import android.content.Context;

import com.pelmevo.gamesdk.constant.ApiConstants;
import com.pelmevo.gamesdk.mvc.contract.RealNameResultListener;
import com.pelmevo.gamesdk.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名认证控制器
 */
public class RealNameController {

    private Context context;
    /**
     * Package-visible so RealNameCallback can reach it; the callback skips all reporting when it
     * is null.
     */
    RealNameResultListener view;


    public RealNameController(Context context, RealNameResultListener view) {
        this.context = context;
        this.view = view;
    }

    public void submitRealName(String name, String cardId) {
        Map<String, String> param = new HashMap<>();
        param.put("name", name);
        param.put("cardid", cardId);
        NetworkManager.getInstance().post(ApiConstants.PATH_USER_VERIFY, param, null, new RealNameCallback(this));
    }
}
