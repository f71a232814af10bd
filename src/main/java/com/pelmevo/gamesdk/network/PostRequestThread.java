/*
 * Works with NetworkManager.handlePostResponse. The thread logs the URL with its params, sends the
 * POST through HttpHelper and, on N200U, N200_OUT or N200C while the network is up, retries after
 * ApiConstants.retryNextHost switches the host.
 */
package com.pelmevo.gamesdk.network;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.constant.ApiConstants;
import com.pelmevo.gamesdk.interfaces.HttpCallback;
import com.pelmevo.gamesdk.utils.DebugLog;

import java.util.Map;

/**
 * Runs one POST on its own thread and passes the raw result, including failure marker strings, to
 * the dispatcher.
 */
class PostRequestThread extends Thread {
    String url;

    String params;

    Map<String, String> headers;

    HttpCallback callback;

    final NetworkManager dispatcher;

    public PostRequestThread(NetworkManager dispatcher, String url, String params, Map headers, HttpCallback callback) {
        this.dispatcher = dispatcher;
        this.url = url;
        this.params = params;
        this.headers = headers;
        this.callback = callback;
    }

    @Override
    public void run() {
        DebugLog.logInfo("POST最终请求参数==" + url + "?" + params);
        // resp is compared with equals without a null check, so sendPost must return a string.
        String resp = HttpHelper.sendPost(url, params,headers);

        DebugLog.logInfo("请求返回的信息==请求==" + url + "结果==" + resp);
        // 网络错误且网络可用时，切换host后重试
        if (resp.equals("N200U")||resp.equals("N200_OUT")||resp.equals("N200C")) {
            if (HttpHelper.isNetworkAvailable(PelmevoGamesApi.getInstance().getmActivity())) {
                if(ApiConstants.retryNextHost()){
                    // Retries by calling run() again on this thread; retrying ends once
                    // retryNextHost returns false.
                    run();
                }else {
                    // The dispatcher then sees the last failure marker, such as N200C, and decides
                    // what the callback receives.
                    dispatcher.handlePostResponse(this, resp, callback);
                }
            }else {
                // Without a network no host switch is tried, so the marker is passed on at once.
                dispatcher.handlePostResponse(this, resp, callback);
            }
        }else{
            dispatcher.handlePostResponse(this, resp, callback);
        }
    }
}
