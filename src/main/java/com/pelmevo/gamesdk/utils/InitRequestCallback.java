/*
 * Handles the reply to the device-info POST that SdkCore.reportDeviceInfo sends during init. It
 * dismisses the loading dialog that init showed, then parses the JSON reply. On code 0 it stores
 * the server flags in the shared SDK config, marks the owner's config as loaded, and sends
 * CODE_INIT_SUCCESS to both listeners. A nonzero code sends CODE_INIT_FALL instead.
 */
package com.pelmevo.gamesdk.utils;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.constant.ISDKEventCode;
import com.pelmevo.gamesdk.interfaces.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class InitRequestCallback implements HttpCallback {
    final SdkCore owner;
    InitRequestCallback(SdkCore owner) {
        this.owner = owner;
    }
    @Override
    public void onSuccess(String data) {
        owner.loadingDialog.dismiss();
        try {
            JSONObject object = new JSONObject(data);
            // optInt returns 0 when "code" is missing or not numeric, so such a reply takes the
            // success path.
            int code = object.optInt("code");
            if (code == 0) {
                JSONObject item = object.optJSONObject("data");
                // A success reply without a "data" object leaves the config values untouched but
                // still marks the config as loaded.
                if (item != null) {
                    PelmevoGamesApi.getInstance().getmSdkConfig().setGifturl(item.optString("gifturl"));
                    PelmevoGamesApi.getInstance().getmSdkConfig().setOpenfcm(item.optInt("openfcm"));
                    PelmevoGamesApi.getInstance().getmSdkConfig().setOpensuser(item.optInt("opensuser"));
                }
                // The flag is set before the listeners run, so a listener that checks
                // isConfigLoaded already sees true.
                owner.setConfigLoaded(true);//状态改变
                if (owner.initListener != null) {
                    owner.initListener.onEvent(code, ISDKEventCode.CODE_INIT_SUCCESS);
                }
                //游戏初始化监听
                if (owner.eventListener != null) {
                    owner.eventListener.onEvent(code, ISDKEventCode.CODE_INIT_SUCCESS);
                }
            } else {
                if (owner.initListener != null) {
                    owner.initListener.onEvent(code, ISDKEventCode.CODE_INIT_FALL);
                }
                //游戏初始化监听
                if (owner.eventListener != null) {
                    owner.eventListener.onEvent(code, ISDKEventCode.CODE_INIT_FALL);
                }
            }
        } catch (JSONException e) {
            // An unreadable reply ends init as a transport failure does.
            e.printStackTrace();
            // onFailure dismisses the dialog again and shows this fixed message instead of the
            // parse error.
            onFailure("返回数据为空");
        }
    }

    @Override
    public void onFailure(String error) {
        owner.loadingDialog.dismiss();
        // The error text reaches the user as a toast before the listener is told.
        PelmevoGamesApi.getInstance().toastShow(error);
        if (owner.initListener != null) {
            // A transport failure or an unreadable reply reports -3 and 16, and only to initListener.
            owner.initListener.onEvent(-3, ISDKEventCode.CODE_INIT_FALL);
        }
    }
}
