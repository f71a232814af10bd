/*
 * Runs one GET on a background thread, logs the URL and the reply, and hands the raw reply,
 * together with this thread and the callback, to NetworkManager.handleGetResponse. An empty or
 * N200_OUT reply while the network is up is retried after ApiConstants.retryNextHost.
 */
package com.pelmevo.gamesdk.network;

import com.pelmevo.gamesdk.constant.ApiConstants;
import com.pelmevo.gamesdk.interfaces.HttpCallback;
import com.pelmevo.gamesdk.utils.DebugLog;

import java.util.Map;

class GetRequestThread extends Thread {

    final NetworkManager manager;

    String url;

    HttpCallback callback;

    Map<String, String> headers;

    public GetRequestThread(NetworkManager manager, String baseUrl, Map headers, HttpCallback httpCallback) {
        this.manager = manager;
        this.url = baseUrl;
        this.callback = httpCallback;
        this.headers = headers;
    }

    @Override
    public void run() {
      DebugLog.logInfo("" + url);
        // The reply is compared with equals below without a null check, so sendGetWithBase must
        // return a string.
        String response = HttpHelper.sendGetWithBase(url, headers);
        DebugLog.logInfo("请求返回的信息==" + response);

        if (response.equals("") || response.equals("N200_OUT") || response.equals("")) {
            if (HttpHelper.isNetworkAvailable(com.pelmevo.gamesdk.PelmevoGamesApi.getInstance().getmActivity())) {
                if (ApiConstants.retryNextHost()) {
                    // The retry calls run() again on this thread with the same fields; the return
                    // keeps the outer call from dispatching a second time.
                    run();
                    return;
                }
            }
        }
        manager.handleGetResponse(this, response, callback);
    }
}
