/*
 * Single listener for a CategoryViewActivity's list clicks, pull-to-refresh and paging. Refresh
 * and load-more both call loadCategoryWallpapers and differ only in the flag, false and true. For
 * non-premium users, clicks alternate on adCounter: an even count takes the interstitial path, an
 * odd count opens details directly, and the counter advances either way.
 */
package app.listeners;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalvinor.activity.CategoryViewActivity;

import app.wallpaper.support.ItemClickListener;
import paging.PagingListener;

public final class CategoryListener implements ItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, PagingListener {

    public final CategoryViewActivity activity;

    @Override
    public void onItemClick(int position) {
        CategoryViewActivity activity = this.activity;
        if (!activity.prefs.isPremium()) {
            // Every second click shows an interstitial before opening the details.
            if (activity.adCounter % 2 == 0) {
                // On the ad path nothing opens while the process is below STARTED, though
                // adCounter still advances.
                if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState()
                        .isAtLeast(Lifecycle.State.STARTED)) {
                    // With an ad ready, details open from InterstitialCallback once the ad is
                    // dismissed or fails to show; without one, a new load starts and details open
                    // at once.
                    if (activity.interstitialAd != null) {
                        activity.interstitialAd.show(activity.context);
                        activity.interstitialAd.setFullScreenContentCallback(
                                new InterstitialCallback(this.activity, position));
                    } else {
                        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState()
                                .isAtLeast(Lifecycle.State.STARTED)) {
                            activity.loadInterstitialAd();
                        }
                        activity.openDetails(position);
                    }
                }
            } else {
                activity.openDetails(position);
            }
            activity.adCounter++;
        } else {
            activity.openDetails(position);
        }
    }

    public CategoryListener(CategoryViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        CategoryViewActivity activity = this.activity;
        activity.loadCategoryWallpapers(true);
    }

    @Override
    public void onRefresh() {
        CategoryViewActivity activity = this.activity;
        activity.loadCategoryWallpapers(false);
    }
}
