/*
 * Logs the role upload reply: the body as info on success and the error text on failure. Nothing
 * is retried or stored.
 */
package com.pelmevo.gamesdk.utils;

import com.pelmevo.gamesdk.interfaces.HttpCallback;

/**
 * The role upload reply is only logged.
 */
class RoleUploadCallback implements HttpCallback {

    @Override
    public void onSuccess(String data) {
        DebugLog.logInfo("上传角色信息", data);
    }

    @Override
    public void onFailure(String error) {
        DebugLog.logError("上传角色信息失败", error);
    }
}
