/*
 * Shows the privacy policy page in a WebView with JavaScript enabled. A ProgressChromeClient
 * drives the progress bar, and PolicyWebViewClient decides how links load.
 */
package com.zalvinor.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.listeners.BaseAdActivity;

import com.wolverine.wallpaper.R;

public class PrivacyPolicyActivity extends BaseAdActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must come before setContentView, or Android throws; the progress feature
        // is switched on right after the layout is set.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.activity_privacy_policy);
        getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
        setupToolbar("Privacy Policy");
        init();
    }

    public final void init() {
        WebView webView = findViewById(R.id.webView);
        ProgressBar progressBar = findViewById(R.id.progressBar);
        webView.setWebChromeClient(new ProgressChromeClient(progressBar));
        webView.setWebViewClient(new PolicyWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.loadUrl("https://www.policy-site.example/admin/privacy.php/");
    }

    public final class PolicyWebViewClient extends WebViewClient {

        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // A link to any other host returns false, so the WebView loads it itself. A link on
            // the policy host is loaded explicitly, the layout algorithm is set again, and true
            // marks it as handled.
            String host = Uri.parse(url).getHost();
            if (!"www.policy-site.example".equals(host)) {
                return false;
            }
            webView.loadUrl(url);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            return true;
        }
    }
}
