/*
 * Sends every link back into the gift WebView rather than to another app.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every link of the gift page inside GiftView's WebView.
 */
class GiftWebViewClient extends WebViewClient {
    final GiftView owner;

    GiftWebViewClient(GiftView giftView) {
        this.owner = giftView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the url here and returning true keeps the navigation inside this view.
        view.loadUrl(url);
        return true;
    }
}
