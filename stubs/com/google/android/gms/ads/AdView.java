// Stand-in for the Google Mobile Ads SDK (not served): no network; a banner view; its load reports later
// (posted) to the listener set by then, so a listener set after loadAd still hears it.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        setMinimumHeight(Math.round(size.height * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        String id = adUnitId;
        FullScreenAd.post(() -> {
            if (listener == null) return;
            if (id == null || id.isEmpty()) listener.onAdFailedToLoad(new LoadAdError("Empty ad unit id"));
            else listener.onAdLoaded();
        });
    }
}
