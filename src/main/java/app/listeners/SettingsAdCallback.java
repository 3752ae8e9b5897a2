/*
 * Rewarded ad callback for the settings screen. SettingsActivity.switchToStopState runs for the
 * same activity both when the ad is dismissed and when it fails to show, so both outcomes lead to
 * the same step.
 */
package app.listeners;

import androidx.annotation.NonNull;

import com.zalvinor.activity.SettingsActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class SettingsAdCallback extends FullScreenContentCallback {
    public final SettingsActivity activity;

    public SettingsAdCallback(SettingsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        SettingsActivity.switchToStopState(this.activity);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        SettingsActivity.switchToStopState(this.activity);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Dropping the shown ad means DialogActionListener finds null and shows nothing until
        // loadRewardedAd supplies another ad.
        this.activity.rewardedAd = null;
    }
}
