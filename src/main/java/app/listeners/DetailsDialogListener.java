/*
 * Handles the two buttons of a dialog on the details screen. Mode 0 shows the loaded rewarded ad
 * and attaches DetailsAdCallback, so the wallpaper is applied when the ad closes. Any other mode
 * starts a purchase query.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import androidx.constraintlayout.core.state.TaskDispatcher;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.zalvinor.activity.WallpaperDetailsActivity;

public final class DetailsDialogListener implements View.OnClickListener {
    public final int mode;
    public final WallpaperDetailsActivity activity;
    public final Dialog dialog;

    public DetailsDialogListener(WallpaperDetailsActivity activity, Dialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        WallpaperDetailsActivity detailsActivity;
        Dialog openDialog;
        switch (this.mode) {
            case 0:
                detailsActivity = this.activity;
                openDialog = this.dialog;
                // If no ad is loaded yet, nothing is shown, but a new ad can still be requested
                // and the dialog still closes.
                if (detailsActivity.rewardedAd != null) {
                    detailsActivity.rewardedAd.show(detailsActivity, TaskDispatcher.DETAILS_REWARD_EARNED);
                    detailsActivity.rewardedAd.setFullScreenContentCallback(new DetailsAdCallback(detailsActivity));
                }

                // A replacement ad is requested only while the app process is at least STARTED,
                // that is, while it is visible to the user.
                if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    detailsActivity.loadRewardedAd();
                }

                openDialog.dismiss();
                break;
            default:
                detailsActivity = this.activity;
                openDialog = this.dialog;
                // selection holds 999 before querySkuDetails runs. The dialog is dismissed in both
                // modes.
                detailsActivity.selection = 999;
                detailsActivity.billingManager.querySkuDetails();
                openDialog.dismiss();
                break;
        }
    }
}
