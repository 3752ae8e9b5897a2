/*
 * Ad callback tied to one clicked position in a CategoryViewActivity. Details for that position
 * open when the ad is dismissed or when it fails to show, so the click reaches details either way.
 */
package app.listeners;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.zalvinor.activity.CategoryViewActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class InterstitialCallback extends FullScreenContentCallback {

    public final CategoryViewActivity activity;
    public final int position;

    public InterstitialCallback(CategoryViewActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        this.activity.openDetails(position);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        this.activity.openDetails(position);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Cleared as soon as the ad shows, so the next ad-path click finds no ad; a new one loads
        // here only if the process is at least STARTED.
        activity.interstitialAd = null;
        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState()
                .isAtLeast(Lifecycle.State.STARTED)) {
            activity.loadInterstitialAd();
        }
    }
}
