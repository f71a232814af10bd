/*
 * Singleton that sends form-encoded GET and POST requests on a pool of six threads and routes
 * every answer back through a Handler as a Message. get and post add the shared appid, channelid,
 * devid and version parameters, plus uid and suid during login, then hand a GetRequestThread or
 * PostRequestThread to the executor. The response methods check the JSON code: 100 starts a token
 * refresh whose RefreshCallback reruns the same request thread, 101 delivers the reply and then
 * queues a forced-offline message, and any other code is delivered unchanged. Message.what is 1
 * for POST, 2 for GET and 3 for forced offline, matching the cases in ResponseHandler.
 */
package com.pelmevo.gamesdk.network;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.bean.SDKConfig;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.constant.ApiConstants;
import com.pelmevo.gamesdk.interfaces.HttpCallback;
import com.pelmevo.gamesdk.parser.JsonParser;
import com.pelmevo.gamesdk.utils.Md5Util;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class NetworkManager {

    /**
     * Server code for an expired access token; handled by refreshing the token and repeating the
     * request.
     */
    private static final int CODE_TOKEN_EXPIRED = 100;

    /**
     * Server code for a session ended elsewhere; the reply is delivered and then the
     * forced-offline message is queued.
     */
    private static final int CODE_LOGIN_ELSEWHERE = 101;

    private static NetworkManager instance;

    private SSLSocketFactory sslSocketFactory;

    /**
     * A Handler built with no Looper argument binds to the thread that constructs it. The first
     * getInstance call must therefore come from a thread with a Looper, normally the main thread,
     * and callbacks then run there.
     */
    Handler handler = new ResponseHandler(this);

    /**
     * Only execute is used on this scheduled pool, so at most six requests run at once and the
     * rest wait in the queue.
     */
    ScheduledExecutorService executor = Executors.newScheduledThreadPool(6);

    /**
     * Builds the TLS factory up front. Any failure is only printed and leaves sslSocketFactory
     * null, and a later createSocketFactory call will try again.
     */
    private NetworkManager() {
        try {
            createSocketFactory();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        }
    }

    public static NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    /**
     * Joins entries as key=value pairs, each URL-encoded in UTF-8 and followed by '&', then drops
     * the last '&'; a null value becomes empty. For {a="1 2", b=null} the result is "a=1+2&b=", in
     * map iteration order. The map must not be empty, because deleteCharAt(-1) would throw.
     */
    private String encodeParams(Map<String, String> params) {
        StringBuilder encodedParams = new StringBuilder();
        String paramResult = "";
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                encodedParams.append('&');
            }
            return encodedParams.deleteCharAt(encodedParams.length() - 1).toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return paramResult;
    }

    /**
     * requestCode becomes Message.what and selects the branch in ResponseHandler; the callback
     * travels in obj and the raw response in the "result" bundle entry.
     */
    void dispatchResult(int requestCode, String response, HttpCallback callback) {
        Message msg = Message.obtain();
        msg.what = requestCode;
        msg.obj = callback;
        Bundle bundle = new Bundle();
        bundle.putString("result", response);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Posts to the refresh endpoint with refresh_token built as an eight-character signature
     * followed by the current token. The original thread, request code, callback and response go
     * to RefreshCallback, so it can rerun the request or report the original reply. The config and
     * the current user must exist, since both are dereferenced.
     */
    private void retryWithRefreshToken(int requestCode, Thread retryThread, HttpCallback callback, String response) {
        Map<String, String> map = new HashMap<String, String>();
        User currUser = PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser();
        SDKConfig sdkConfig = PelmevoGamesApi.getInstance().getmSdkConfig();
        map.put("appid", sdkConfig.getAppid());
        map.put("refresh_token", buildRefreshToken() + currUser.getToken());
        NetworkManager.getInstance().post(ApiConstants.PATH_REFRESH_TOKEN,
                map,
                null,
                new RefreshCallback(this, retryThread, requestCode, callback, response));
    }

    /**
     * Carries no callback; ResponseHandler case 3 passes the reason to the API singleton's
     * forcedOffline.
     */
    void notifyForcedOffline(String reason) {
        Message msg = Message.obtain();
        msg.what = 3;
        Bundle bundle = new Bundle();
        bundle.putString("result", reason);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Only text containing both braces is parsed for a code; anything else, including null, goes
     * straight to the callback as GET result 2. For code 101 the result is queued before the
     * forced-offline message, so the callback runs first, because the Handler delivers messages in
     * order.
     */
    void handleGetResponse(Thread retryThread, String response, HttpCallback callback) {
        if (!TextUtils.isEmpty(response) && response.contains("{") && response.contains("}")) {
            int code = JsonParser.getCode(response);

            if (code == CODE_TOKEN_EXPIRED) {
                retryWithRefreshToken(2, retryThread, callback, response);
            } else if (code == CODE_LOGIN_ELSEWHERE) {
                String reason = JsonParser.getMessage(response);
                if (TextUtils.isEmpty(reason)) {
                    reason = "您可能在其他设备登录过此账号，导致登录已经失效，您需要重新登录";
                }
                dispatchResult(2, response, callback);
                notifyForcedOffline(reason);
            } else {
                dispatchResult(2, response, callback);
            }
        } else {
            dispatchResult(2, response, callback);
        }
    }

    /**
     * Same routing as handleGetResponse, but with request code 1, so ResponseHandler applies its
     * POST branch.
     */
    final void handlePostResponse(Thread retryThread, String response, HttpCallback callback) {
        if (!TextUtils.isEmpty(response) && response.contains("{") && response.contains("}")) {
            int code = JsonParser.getCode(response);
            if (code == CODE_TOKEN_EXPIRED) {
                retryWithRefreshToken(1, retryThread, callback, response);
            } else if (code == CODE_LOGIN_ELSEWHERE) {
                String reason = JsonParser.getMessage(response);
                if (TextUtils.isEmpty(reason)) {
                    reason = "您可能在其他设备登录过此账号，导致登录已经失效，您需要重新登录";
                }
                dispatchResult(1, response, callback);
                notifyForcedOffline(reason);
            } else {
                dispatchResult(1, response, callback);
            }
        } else {
            dispatchResult(1, response, callback);
        }
    }

    /**
     * Takes an MD5 over uid, appid, IMEI and secret, concatenated in that order, and keeps
     * characters 16 to 23, eight in all. The digest string must be at least 24 characters long, or
     * substring throws.
     */
    private String buildRefreshToken() {
        SDKConfig sdkConfig = PelmevoGamesApi.getInstance().getmSdkConfig();
        User currUser = PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser();
        String sign = Md5Util.md5(currUser.getUid() + sdkConfig.getAppid() + sdkConfig.getIMEI() + currUser.getSecrect());
        return sign.substring(16, 24);
    }

    /**
     * The common parameters are put into the caller's own map, so a reused map keeps them. Unlike
     * post, this sends the request even when the SDK config is null. uid and suid are added only
     * while isLoginInProgress is true and a current user exists.
     */
    public void get(String urlPath, Map<String, String> params, Map<String, String> headers, HttpCallback dataCallback) {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        SDKConfig sdkConfig = PelmevoGamesApi.getInstance().getmSdkConfig();
        if (sdkConfig != null) {
            params.put("appid", sdkConfig.getAppid());
            params.put("channelid", sdkConfig.getChannelId());
            params.put("devid", sdkConfig.getIMEI());
            params.put("version", PelmevoGamesApi.getInstance().getSDK_VER());
        }

        boolean logined = PelmevoGamesApi.getInstance().getmSdkInitHelp().isLoginInProgress();
        if (logined) {
            User user = PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser();
            if (user != null) {
                params.put("uid", String.valueOf(user.getUid()));

                if (user.getLastChildUser() != null) {
                    params.put("suid", user.getLastChildUser().getSuid());
                }
            }
        }

        if (headers == null) {
            headers = new HashMap<String, String>();
        }
        String baseUrl;
        if (urlPath.contains("?")) {
            if (params != null && params.size() > 0) {
                baseUrl = String.format("", urlPath, encodeParams(params));
            } else {
                baseUrl = urlPath;
            }
        } else {
            if (params != null && params.size() > 0) {
                baseUrl = String.format("", urlPath, encodeParams(params));
            } else {
                baseUrl = urlPath;
            }
        }
        // The thread receives the manager, the assembled URL, the headers map (never null at this
        // point) and the callback.
        GetRequestThread requestThread = new GetRequestThread(this,
                baseUrl,
                headers,
                dataCallback);
        executor.execute(requestThread);
    }

    /**
     * Created once and cached. It reads a certificate from the app assets through the current
     * activity and stores it under the alias "trust" in an empty in-memory PKCS12 keystore. The
     * TLS context's trust managers are initialized from that store, so only chains leading to that
     * certificate are accepted. The activity must already be set on the API singleton.
     */
    public SSLSocketFactory createSocketFactory() throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
        if (sslSocketFactory == null) {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            InputStream inputstream;
            inputstream = PelmevoGamesApi.getInstance().getmActivity().getAssets().open("");
            CertificateFactory certificateFactory = CertificateFactory.getInstance("");
            Certificate localCertificate = certificateFactory.generateCertificate(inputstream);
            KeyStore localKeyStore = KeyStore.getInstance("PKCS12");
            localKeyStore.load(null, null);
            localKeyStore.setCertificateEntry("trust", localCertificate);

            KeyManagerFactory localKeyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            localKeyManagerFactory.init(localKeyStore, null);
            TrustManagerFactory localTrustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            localTrustManagerFactory.init(localKeyStore);
            sslContext.init(localKeyManagerFactory.getKeyManagers(), localTrustManagerFactory.getTrustManagers(),
                    new SecureRandom());

            sslSocketFactory = sslContext.getSocketFactory();
        }
        return sslSocketFactory;
    }

    /**
     * All of the work, including sending, sits inside the sdkConfig check, so with no config the
     * callback is never called. The caller's map is filled in place, and because appid is always
     * put, the body is never null once the config exists.
     */
    public void post(String urlPath, Map<String, String> params, Map<String, String> headers, HttpCallback dataCallback) {

        if (params == null) {
            params = new HashMap<String, String>();
        }

        SDKConfig sdkConfig = PelmevoGamesApi.getInstance().getmSdkConfig();


        if (sdkConfig != null) {
            params.put("appid", sdkConfig.getAppid());
            params.put("channelid", sdkConfig.getChannelId());
            params.put("devid", sdkConfig.getIMEI());
            params.put("version", PelmevoGamesApi.getInstance().getSDK_VER());

            boolean logined = PelmevoGamesApi.getInstance().getmSdkInitHelp().isLoginInProgress();
            if (logined) {
                User user = PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser();
                if (user != null) {
                    params.put("uid", String.valueOf(user.getUid()));
                    if (user.getLastChildUser() != null) {
                        params.put("suid", user.getLastChildUser().getSuid());
                    }
                }
            }


            if (headers == null) {
                headers = new HashMap<String, String>();
            }

            String body = null;
            if (params != null && params.size() > 0) {
                body = encodeParams(params);
            }
            PostRequestThread requestThread = new PostRequestThread(this, urlPath, body, headers, dataCallback);
            executor.execute(requestThread);
        }

    }

}
