/*
 * Chrome client for the agreement page. It drives the page's progress bar from load progress,
 * refuses geolocation requests and ignores page titles.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {

    final AgreementView webPageView;

    ProgressWebChromeClient(AgreementView agreementView) {
        this.webPageView = agreementView;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // The prompt is answered with a refusal that is not remembered, so a later request asks
        // again; the super call then runs the default handling.
        callback.invoke(origin, false, false);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress of 99 or more counts as done and hides the bar, without waiting for exactly
        // 100.
        if (newProgress >= 99) {
            this.webPageView.progressBar.setVisibility(View.GONE);
        } else {
            // The bar is made visible again only when it is hidden, for example when a new load
            // starts after an earlier one finished.
            if (!this.webPageView.progressBar.isShown()) {
                this.webPageView.progressBar.setVisibility(View.VISIBLE);
            }

            this.webPageView.progressBar.setProgress(newProgress);
        }

    }

    /**
     * Empty on purpose, so the page title is not used anywhere.
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
    }
}
