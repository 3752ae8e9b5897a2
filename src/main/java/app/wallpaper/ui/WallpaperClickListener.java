/*
 * Routes the wallpaper grid's events to WallpaperFragment: refresh and end-of-list call loadItems,
 * and a tap opens details, sometimes after an interstitial. adCounter and interstitialAd live on
 * the fragment, so every instance the fragment creates sees the same values.
 */
package app.wallpaper.ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.wallpaper.support.ItemClickListener;
import paging.PagingListener;

public final class WallpaperClickListener implements ItemClickListener, SwipeRefreshLayout.OnRefreshListener, PagingListener {
    public final WallpaperFragment fragment;

    public WallpaperClickListener(WallpaperFragment fragment) {
        this.fragment = fragment;
    }

    // Non-premium users see an interstitial on every other click before the details open.
    @Override
    public void onItemClick(int position) {
        if (!fragment.prefs.isPremium()) {
            // Worked example: counts 0, 2, 4 take the ad path and 1, 3 open details directly;
            // premium users never change the counter.
            if (fragment.adCounter % 2 == 0) {
                if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    if (fragment.interstitialAd != null) {
                        fragment.interstitialAd.show(fragment.activity);
                        // WallpaperAdCallback opens the details after the ad closes or fails to
                        // show, so nothing opens here.
                        fragment.interstitialAd.setFullScreenContentCallback(new WallpaperAdCallback(fragment, position));
                    } else {
                        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            // With no ad ready, one is requested for a later turn and the details
                            // open at once.
                            fragment.loadInterstitial();
                        }
                        fragment.openDetails(position);
                    }
                }
            } else {
                fragment.openDetails(position);
            }
            fragment.adCounter++;
        } else {
            fragment.openDetails(position);
        }
    }

    @Override
    public void onLoadMore() {
        fragment.loadItems(true);
    }

    @Override
    public void onRefresh() {
        fragment.loadItems(false);
    }

}
