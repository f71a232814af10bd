/*
 * Runs on the Handler's Looper thread and turns NetworkManager messages into callback calls. Cases
 * 1 (POST) and 2 (GET) treat a null or empty result as success with "", text containing both
 * braces as success with that text, and any other text as failure. Case 3 passes the reason to the
 * API singleton's forcedOffline, and a null callback is skipped.
 */
package com.pelmevo.gamesdk.network;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.constant.ApiConstants;
import com.pelmevo.gamesdk.interfaces.HttpCallback;

class ResponseHandler extends Handler {

    final NetworkManager manager;

    ResponseHandler(NetworkManager instance) {
        this.manager = instance;
    }

    @Override
    public void handleMessage(Message msg) {
        HttpCallback notify;
        String result;
        // Every delivered message, success or failure, resets the shared host retry counter, so
        // the next failing request again gets the full host rotation.
        ApiConstants.resetRetryCount();
        switch (msg.what) {
            case 1:
                // The cast relies on dispatchResult having put an HttpCallback, or null, in obj.
                notify = (HttpCallback) msg.obj;
                result = msg.getData().getString("result");
                if (TextUtils.isEmpty(result)) {
                    if (notify != null) {
                        notify.onSuccess("");
                    }
                } else {

                    if (result.equals("")) {
                        if (notify != null) {
                            notify.onFailure("");
                        }
                    } else if (result.contains("{") && result.contains("}")) {
                        if (notify != null) {
                            notify.onSuccess(result);
                        }
                    } else if (result.equals("N200_OUT")) {
                        if (notify != null) {
                            notify.onFailure("");
                        }
                    } else {
                        if (notify != null) {
                            notify.onFailure("");
                        }
                    }
                }
                break;
            case 2:
                notify = (HttpCallback) msg.obj;
                result = msg.getData().getString("result");
                if (TextUtils.isEmpty(result)) {
                    if (notify != null) {
                        notify.onSuccess("");
                    }
                } else {
                    if (result.equals("")) {
                        if (notify != null) {
                            notify.onFailure("");
                        }
                    } else if (result.equals("")) {
                        if (notify != null) {
                            notify.onFailure("无法链接服务器");
                        }
                    } else if (result.contains("{") && result.contains("}")) {
                        if (notify != null) {
                            notify.onSuccess(result);
                        }
                    } else {
                        if (notify != null) {
                            notify.onFailure("");
                        }
                    }
                }
                break;
            // No callback here; the bundle holds only the reason text.
            case 3:
                result = msg.getData().getString("result");
                PelmevoGamesApi.getInstance().forcedOffline(result);
                break;
        }
    }
}
