// Stand-in for the Google Mobile Ads SDK (not served): no network; hears how a full-screen ad's load ended.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T ad) {}

    public void onAdFailedToLoad(LoadAdError error) {}
}
