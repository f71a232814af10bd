/*
 * Sends HTTP(S) POST and GET requests and returns either the UTF-8 response body or a short status
 * string such as "N200U", "N200C", "N200S", "N200_OUT" or "N200", so callers tell failure from
 * success by the returned text. Each request opens its own connection, installs a hostname
 * verifier and NetworkManager's socket factory when it is HTTPS, sets 7-second timeouts and adds a
 * token header while the SDK reports a login in progress. sendPost and sendGetWithBase prefix the
 * path with ApiConstants.getHostUrl() and send a host header, while sendGet takes a full URL.
 */
package com.pelmevo.gamesdk.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.constant.ApiConstants;
import com.pelmevo.gamesdk.utils.DebugLog;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class  HttpHelper {

    /**
     * Accepts the certificate if the platform default verifier matches either the requested
     * hostname or ApiConstants.baseHost, so a URL whose host differs from baseHost still passes
     * when the certificate names baseHost. baseHost is read each time verify runs, and a null
     * baseHost leaves only the default check.
     */
    private static HostnameVerifier baseHostVerifier() {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                HostnameVerifier def = HttpsURLConnection.getDefaultHostnameVerifier();
                return def.verify(hostname, session)
                        || (ApiConstants.baseHost != null && def.verify(ApiConstants.baseHost, session));
            }
        };
    }

    /**
     * Posts data to the host URL joined with the trimmed path and returns the body only for status
     * 200. A null path throws inside the try and ends as "N200C".
     */
    public static String sendPost(String path, String data,Map<String, String> headers) {
        try {
            String url = ApiConstants.getHostUrl();
            DebugLog.logInfo("请求地址==" + url);
            // Host URL and path are joined by plain concatenation, so the separating slash must
            // come from one of them.
            URL postUrl = new URL(url + path.trim());

            HttpURLConnection conn;

            // Above API level 19 the connection is cast to HttpsURLConnection, which needs an
            // https URL; a failed cast is caught below and returns "N200C".
            if (android.os.Build.VERSION.SDK_INT > 19) {
                //高于4.4的版本
                conn = (HttpsURLConnection) postUrl.openConnection();
            } else {
                //4.4及以下版本
                conn = (HttpURLConnection) postUrl.openConnection();
            }

            // The verifier and socket factory must be set before the connection is opened, since
            // HttpsURLConnection applies them when it connects.
            if (conn instanceof HttpsURLConnection) {
                ((HttpsURLConnection) conn).setHostnameVerifier(baseHostVerifier());
                ((HttpsURLConnection) conn).setSSLSocketFactory(NetworkManager.getInstance().createSocketFactory());
            }

            // 设置请求方式
            conn.setRequestMethod("POST");
            //指定要访问的服务器
            conn.setRequestProperty("host", ApiConstants.baseHost);

            // Both timeouts are 7000 ms, so a stalled connect or read raises
            // SocketTimeoutException and yields "N200_OUT".
            conn.setConnectTimeout(7000);
            conn.setReadTimeout(7000);

            // setDoOutput(true) is required before getOutputStream below.
            conn.setDoOutput(true);
            conn.setDoInput(true);

            // The token is put into the caller's own map, so that map keeps the token after the
            // call. A null map is replaced by a new one.
            if (headers == null) {
                headers = new HashMap<String, String>();
            }
            // While isLoginInProgress() is true the current user's token is added, replacing any
            // caller-supplied "token" entry; a null current user would throw and end as "N200C".
            if(PelmevoGamesApi.getInstance().getmSdkInitHelp().isLoginInProgress()){
                String token = PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser().getToken();
                DebugLog.logInfo("请求的token==***");
                headers.put("token", token);
            }

            // Caller headers are applied after the host header, so a caller "host" entry replaces
            // it.
            if (headers != null && headers.size() > 0) {
                for (String key:headers.keySet()){
                    conn.setRequestProperty(key, headers.get(key));
                }
            }

            // Writing opens the connection, and getResponseCode below completes the request and
            // reads the status line. A null data throws in write and returns "N200C".
            PrintWriter out = new PrintWriter(conn.getOutputStream());
            // 发送请求参数
            out.write(data);
            // flush输出流的缓冲
            out.flush();

            int responseCode = conn.getResponseCode();
            DebugLog.logInfo("请求响应码===" + responseCode);

            // Only exactly 200 is read; the body is copied in 1024-byte chunks until read returns
            // -1 and decoded as UTF-8 whatever charset the response declares.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                BufferedInputStream input = new BufferedInputStream(conn.getInputStream());
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = input.read(buffer)) != -1) {
                    output.write(buffer, 0, len);
                    output.flush();
                }
                output.close();
                return output.toString("utf-8");
            } else {
                // Any other status, including other 2xx codes, is reported as "N200U", which
                // PostRequestThread treats as retryable.
                return "N200U";
            }
        } catch (Exception e) {
            // UnknownHostException maps to "N200U", the same string as a non-200 response, so
            // callers cannot tell those two apart.
            if (e instanceof UnknownHostException) {
                return "N200U";
            } else if (e instanceof ConnectException) {
                return "N200C";
            }else if(e instanceof SocketTimeoutException){
                return "N200_OUT";
            } else {
                e.printStackTrace();
            }
        }
        // Reached only after an exception not matched above, so "N200C" covers refused connections
        // and unexpected errors alike.
        return "N200C";
    }

    /**
     * Requests path as a complete URL with no host prefix, sends no host header and uses
     * PlatformHostnameVerifier instead of the baseHost-aware verifier. The logged address is the
     * API host URL, not the URL requested.
     */
    public static String sendGet(String path,Map<String, String> headers){
        try {
            DebugLog.logInfo("请求地址==" + ApiConstants.getHostUrl());
            URL url = new URL(path.trim());

            HttpURLConnection conn;

            if (android.os.Build.VERSION.SDK_INT > 19) {
                //高于4.4的版本
                conn = (HttpsURLConnection) url.openConnection();
            } else {
                //4.4及以下版本
                conn = (HttpURLConnection) url.openConnection();
            }

            if (conn instanceof HttpsURLConnection) {
                ((HttpsURLConnection) conn).setHostnameVerifier(new PlatformHostnameVerifier());
                ((HttpsURLConnection) conn).setSSLSocketFactory(NetworkManager.getInstance().createSocketFactory());
            }

            conn.setConnectTimeout(7000);
            conn.setReadTimeout(7000);

            // Same token handling as sendPost, without the log line.
            if (headers == null) {
                headers = new HashMap<String, String>();
            }
            if(PelmevoGamesApi.getInstance().getmSdkInitHelp().isLoginInProgress()){
                String token = PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser().getToken();
                headers.put("token", token);
            }

            if (headers != null && headers.size() > 0) {
                for (String key:headers.keySet()){
                    conn.setRequestProperty(key, headers.get(key));
                }
            }

            int responseCode = conn.getResponseCode();
            DebugLog.logInfo("请求响应码===" + responseCode);

            if ( HttpURLConnection.HTTP_OK == responseCode) {

                InputStream inStream = conn.getInputStream();



                ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = 0;

                while( -1 != (len = inStream.read(buffer)))
                {
                    outStream.write(buffer, 0, len);
                    outStream.flush();
                }

                return outStream.toString("utf-8");
            } else {
               // Non-200 statuses return "N200" here, not the "N200U" that sendPost uses.
               return "N200";
            }
        }catch (Exception e){
            // ConnectException is a SocketException, so it is tested first to keep "N200C";
            // SocketTimeoutException is not a SocketException, so timeouts still reach "N200_OUT".
            if (e instanceof UnknownHostException) {
                return "N200U";
            } else if (e instanceof ConnectException) {
                return "N200C";
            }else if(e instanceof SocketException){
                return "N200S";
            }else if(e instanceof SocketTimeoutException){
                return "N200_OUT";
            } else {
                e.printStackTrace();
            }
        }
        return "N200C";
    }


    /** 判断网络是否可用 */
    public static boolean isNetworkAvailable(Context context) {
        // Returns false for a null context or when no network is active; otherwise reports
        // NetworkInfo.isAvailable(), which says nothing about whether the API host answers.
        if (context != null) {
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = conn.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 发送带hostName的get请求
     */
    public static String sendGetWithBase(String path,Map<String, String> headers){
        try {
            String url = ApiConstants.getHostUrl();
            if(path.startsWith("http")){
                return HttpHelper.sendGet(path, headers);
            }
            URL realUrl = new URL(url + path.trim());
            DebugLog.logInfo("请求地址==" +url);
            HttpURLConnection conn;
            if (android.os.Build.VERSION.SDK_INT > 19) {
                //高于4.4的版本
                conn = (HttpsURLConnection) realUrl.openConnection();
            } else {
                //4.4及以下版本
                conn = (HttpURLConnection) realUrl.openConnection();
            }

            if (conn instanceof HttpsURLConnection) {
                ((HttpsURLConnection) conn).setHostnameVerifier(baseHostVerifier());
                ((HttpsURLConnection) conn).setSSLSocketFactory(NetworkManager.getInstance().createSocketFactory());
            }

            conn.setConnectTimeout(7000);
            conn.setReadTimeout(7000);
            //指定要访问的服务器
            conn.setRequestProperty("host", ApiConstants.baseHost);

            if (headers == null) {
                headers = new HashMap<String, String>();
            }
            if(PelmevoGamesApi.getInstance().getmSdkInitHelp().isLoginInProgress()){
                String token = PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser().getToken();
                DebugLog.logInfo("请求的token==***");
                headers.put("token", token);
            }

            if (headers != null && headers.size() > 0) {
                for (String key:headers.keySet()){
                    conn.setRequestProperty(key, headers.get(key));
                }
            }

            // Unlike the other two request methods, the response code is not logged here.
            int responseCode = conn.getResponseCode();
            if (HttpURLConnection.HTTP_OK == responseCode) {
                InputStream inStream = conn.getInputStream();
                ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = 0;

                while( -1 != (len = inStream.read(buffer)))
                {
                    outStream.write(buffer, 0, len);
                    outStream.flush();
                }

                return outStream.toString("utf-8");
            } else {
               return "N200";
            }
        }catch (Exception e){
            if (e instanceof UnknownHostException) {
                return "N200U";
            } else if (e instanceof ConnectException) {
                return "N200C";
            }else if(e instanceof SocketException){
                return "N200S";
            } else if(e instanceof SocketTimeoutException){
                return "N200_OUT";
            } else{
                e.printStackTrace();
            }
        }
        // Fallback for exceptions not matched above, as in sendPost and sendGet.
        return  "N200C";
    }

}
