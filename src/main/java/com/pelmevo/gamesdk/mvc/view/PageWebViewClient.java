/*
 * WebViewClient for the agreement page that keeps the default URL handling, so links load inside
 * the same WebView.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageWebViewClient extends WebViewClient {

    final AgreementView webPageView;

    PageWebViewClient(AgreementView agreementView) {
        this.webPageView = agreementView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The default returns false, which lets the WebView load the URL itself.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
