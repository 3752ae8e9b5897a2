// Stand-in for the Google Mobile Ads SDK (not served): no network; shared part of the interstitial,
// rewarded and app-open ads. Loads and shows report later on the main looper, as the real SDK does.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    private FullScreenContentCallback callback;

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** A non-empty ad unit id loads; an empty one fails. */
    protected static <T extends FullScreenAd> void deliver(String adUnitId, T ad, AdLoadCallback<T> callback) {
        post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) callback.onAdFailedToLoad(new LoadAdError("Empty ad unit id"));
            else callback.onAdLoaded(ad);
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Runs reward (if any), then reports shown and dismissed to the callback set by then. */
    protected void present(Runnable reward) {
        post(() -> {
            if (reward != null) reward.run();
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
