/*
 * Hides or updates GiftView's progress bar as the page reports its load progress.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Drives GiftView's progress bar from the page load progress.
 */
class GiftChromeClient extends WebChromeClient {
    final GiftView owner;

    GiftChromeClient(GiftView giftView) {
        this.owner = giftView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // 99 and above count as done, so the bar is hidden even if 100 is never reported.
        if (newProgress >= 99) {
            owner.progressBar.setVisibility(View.GONE);
        } else {
            owner.progressBar.setVisibility(View.VISIBLE);
            owner.progressBar.setProgress(newProgress);
        }
    }
}
