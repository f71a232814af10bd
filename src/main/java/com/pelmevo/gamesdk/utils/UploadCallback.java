/*
 * Handles the reply to a crash log upload. The Context is kept only so the log file can be found
 * in the app's files directory.
 */
package com.pelmevo.gamesdk.utils;

import android.content.Context;

import com.pelmevo.gamesdk.interfaces.HttpCallback;

import java.io.File;

/**
 * Once the crash log has been uploaded it is deleted, so it is not sent again.
 */
class UploadCallback implements HttpCallback {
    final Context context;

    UploadCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(String data) {
        // The name must match the file the log is written to. The boolean from delete is ignored,
        // so a file that is already gone raises no error.
        new File(context.getFilesDir(), "jjyx_error.log").delete();
    }

    @Override
    public void onFailure(String error) {
        // On failure the file is left where it is.
        DebugLog.logError("上传错误日志失败", error);
    }
}
