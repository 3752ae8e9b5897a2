/*
 * Reacts to the full-screen rewarded ad on the wallpaper details screen. The wallpaper is applied
 * when the ad is dismissed and also when it fails to show, so the user gets the wallpaper either
 * way.
 */
package app.listeners;

import androidx.annotation.NonNull;

import com.zalvinor.activity.WallpaperDetailsActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class DetailsAdCallback extends FullScreenContentCallback {
    public final WallpaperDetailsActivity activity;

    public DetailsAdCallback(WallpaperDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        WallpaperDetailsActivity detailsActivity = this.activity;
        detailsActivity.setWallpaper();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        WallpaperDetailsActivity detailsActivity = this.activity;
        detailsActivity.setWallpaper();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Clearing the reference once the ad has shown means DetailsDialogListener finds null
        // until loadRewardedAd supplies another ad.
        this.activity.rewardedAd = null;
    }
}
