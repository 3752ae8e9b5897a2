/*
 * Handles the interstitial shown before a live wallpaper's details open. When the ad is dismissed
 * or fails to show, the details for the stored position open. Once it shows, the fragment's ad is
 * cleared and another is requested if the app process is at least STARTED.
 */
package app.wallpaper.ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class LiveAdCallback extends FullScreenContentCallback {
    public final LiveWallpaperFragment fragment;
    public final int position;

    public LiveAdCallback(LiveWallpaperFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        fragment.openDetails(position);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        fragment.openDetails(position);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Clearing the field makes the next ad-turn click either find a newly loaded ad or open
        // details directly, never reuse this one.
        fragment.interstitialAd = null;
        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            fragment.loadInterstitial();
        }
    }
}
