/*
 * Shows a web page in a WebView. The URL comes from the SDK config, JavaScript is on, and the
 * current user's token and the app id are sent as request headers. A back action, from the back
 * button or onBack, steps back through the WebView history and closes through the GiftListener
 * only when there is no history left; the close button closes at once. Page progress goes to a
 * GiftChromeClient and navigation to a GiftWebViewClient, both built with this view.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.interfaces.ResultListener;
import com.pelmevo.gamesdk.interfaces.view.GiftListener;
import com.pelmevo.gamesdk.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

public class GiftView extends BaseView implements View.OnClickListener {
    Context context;
    ProgressBar progressBar;
    WebView webView;
    View backButton;
    View closeButton;
    GiftListener callback;
    Map<String,String> headers;
    ResultListener listener;
    /**
     * Created during field initialization, so it exists before initWebView attaches it.
     */
    WebChromeClient chromeClient=new GiftChromeClient(this);

    public GiftView(Context context,GiftListener callback, ResultListener listener) {
        this.context=context;
        this.callback=callback;
        this.listener=listener;
        initView(context);
    }

    private void initView(Context context){
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(ResourceUtils.getLayout(context,"trl_gift_layout"),null);
        extraView=rootView;
        progressBar = (ProgressBar) rootView.findViewById(ResourceUtils.getId(context,"pro_progressBar"));
        webView = (WebView) rootView.findViewById(ResourceUtils.getId(context,"web_webview"));
        backButton = rootView.findViewById(ResourceUtils.getId(context,"rl_back_jjyx"));
        closeButton = rootView.findViewById(ResourceUtils.getId(context,"rl_guanbi_jjyx"));
        headers = new HashMap<String, String>();
        initWebView();
    }

    private void initWebView() {
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        webView.setWebChromeClient(chromeClient);//webview的客户端
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//允许js
        settings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        settings.setLoadWithOverviewMode(true);//让webview比例适应全屏
        webView.setWebViewClient(new GiftWebViewClient(this));//在webview内部加载
        // The token is read once, when the view is built, and sent with this loadUrl call.
        headers.put("token", PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser().getToken());
        headers.put("appid", PelmevoGamesApi.getInstance().getmSdkConfig().getAppid());
        webView.loadUrl(PelmevoGamesApi.getInstance().getmSdkConfig().getGifturl(), headers);
    }
    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public View getExtraView() {
        return extraView;
    }

    @Override
    public void onBack() {
        // Same logic as the back button in onClick, so onBack and the on-screen back act alike.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            callback.onClose();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==backButton.getId()){//返回按钮
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                callback.onClose();
            }
        }else if(v.getId()==closeButton.getId()){//关闭按钮
            // Close skips the page history and ends the screen at once.
            callback.onClose();
        }
    }
}
