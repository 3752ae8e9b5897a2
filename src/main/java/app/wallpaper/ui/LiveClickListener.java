/*
 * Routes the live wallpaper grid's events to LiveWallpaperFragment: refresh and end-of-list call
 * loadItems, and a tap opens details, sometimes after an interstitial. The click state lives on
 * the fragment, so the several instances the fragment creates share one adCounter and one
 * interstitialAd.
 */
package app.wallpaper.ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.wallpaper.support.ItemClickListener;
import paging.PagingListener;

public final class LiveClickListener implements ItemClickListener, SwipeRefreshLayout.OnRefreshListener, PagingListener {

    public final LiveWallpaperFragment fragment;

    public LiveClickListener(LiveWallpaperFragment fragment) {
        this.fragment = fragment;
    }

    // Non-premium users see an interstitial on every other click before the details open.
    @Override
    public void onItemClick(int position) {
        if (!fragment.prefs.isPremium()) {
            // Worked example: adCounter 0 takes the ad path, 1 opens directly, 2 takes the ad path
            // again; the counter only advances for non-premium users.
            if (fragment.adCounter % 2 == 0) {
                if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    if (fragment.interstitialAd != null) {
                        fragment.interstitialAd.show(fragment.activity);
                        // Details open from LiveAdCallback once the ad is dismissed or fails to
                        // show, not here.
                        fragment.interstitialAd.setFullScreenContentCallback(new LiveAdCallback(fragment, position));
                    } else {
                        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            // No ad is ready: start loading one for a later ad turn and open
                            // details without waiting for it.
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
