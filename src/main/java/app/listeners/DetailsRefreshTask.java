/*
 * Runnable that DetailsClickListener posts with a delay to open the reward dialog on the details
 * screen. Every mode value takes the same default branch and calls showRewardDialog.
 */
package app.listeners;

import com.zalvinor.activity.WallpaperDetailsActivity;

public final class DetailsRefreshTask implements Runnable {
    public final int mode;
    public final WallpaperDetailsActivity activity;

    public DetailsRefreshTask(WallpaperDetailsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        WallpaperDetailsActivity detailsActivity = this.activity;
        switch (this.mode) {
            default:
                detailsActivity.showRewardDialog();
        }
    }
}
