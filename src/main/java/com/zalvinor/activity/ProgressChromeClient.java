/*
 * Passes WebView load progress, from 0 to 100, to a ProgressBar. The bar is shown for any value
 * below 100 and hidden at 100, so it stays visible while a page is loading.
 */
package com.zalvinor.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public final class ProgressChromeClient extends WebChromeClient {
    public final ProgressBar progressBar;

    public ProgressChromeClient(ProgressBar progressBar) {
        super();
        this.progressBar = progressBar;
    }

    @Override 
    public final void onProgressChanged(WebView webView, int newProgress) {
        progressBar.setProgress(newProgress);
        ProgressBar progressBar = this.progressBar;

        if (newProgress == 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
