/*
 * Handles the reply to a description request made by BigUserSucceedView. On success it fills
 * descDialog with the reply's name and content and shows it. On bad JSON or a failed request it
 * reports a message through dialogHelper. Both paths call onFinish first.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.text.TextUtils;

import com.pelmevo.gamesdk.interfaces.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class UserDescCallback implements HttpCallback {
    final BigUserSucceedView owner;

    UserDescCallback(BigUserSucceedView owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        // Ends the progress before parsing, so it closes even when the JSON is malformed.
        owner.dialogHelper.onFinish();
        try {
            // Example: a content of a, backslash, n, b in the parsed text becomes two lines, a and
            // b, through the replace below.
            JSONObject job = new JSONObject(response);
            String content = job.optString("content");
            // Turn escaped line breaks into real ones
            if (!TextUtils.isEmpty(content) && content.indexOf("\\n") >= 0) {
                content = content.replace("\\n", "\n");
            }
            // Missing "name" or "content" keys give empty strings, so the dialog is still shown.
            owner.descDialog.setTitle(job.optString("name"));
            owner.descDialog.setInfo(content);
            owner.descDialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
            owner.dialogHelper.onResult("返回数据为空");
        }
    }

    @Override
    public void onFailure(String errMsg) {
        owner.dialogHelper.onFinish();
        // The failure text is shown as received, with no fixed fallback message as in the JSON
        // branch.
        owner.dialogHelper.onResult(errMsg);
    }
}
