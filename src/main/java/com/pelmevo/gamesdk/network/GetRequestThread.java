package com.pelmevo.gamesdk.network;

import com.pelmevo.gamesdk.constant.ApiConstants;
import com.pelmevo.gamesdk.interfaces.HttpCallback;
import com.pelmevo.gamesdk.utils.DebugLog;

import java.util.Map;

class GetRequestThread extends Thread {

    final NetworkManager manager;

    String url;

    HttpCallback callback;

    Map<String, String> params;

    public GetRequestThread(NetworkManager instance, String baseUrl, Map params, HttpCallback httpCallback) {
        this.manager = instance;
        this.url = baseUrl;
        this.callback = httpCallback;
        this.params = params;
    }

    @Override
    public void run() {
      DebugLog.logInfo("" + url);
        String response = HttpHelper.sendGetWithBase(url, params);
        DebugLog.logInfo("请求返回的信息==" + response);

        if (response.equals("") || response.equals("N200_OUT") || response.equals("")) {
            if (HttpHelper.isNetworkAvailable(com.pelmevo.gamesdk.PelmevoGamesApi.getInstance().getmActivity())) {
                if (ApiConstants.retryNextHost()) {
                    run();
                    return;
                }
            }
        }
        manager.handleLoginResponse(GetRequestThread.this, response, callback);
    }
}
