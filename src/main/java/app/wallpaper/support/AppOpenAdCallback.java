/*
 * Keeps app-open ad state in AppOpenManager in step with full-screen events. The shared static
 * isShowingAd flag follows show and dismiss, and a dismissal releases the shown ad and asks the
 * manager for the next one.
 */
package app.wallpaper.support;

import com.zalvinor.utils.AppOpenManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AppOpenAdCallback extends FullScreenContentCallback {

    public final AppOpenManager manager;

    public AppOpenAdCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // The spent ad is dropped before fetchAd is called.
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        manager.fetchAd();
    }

    /**
     * A failed show changes nothing: the flag and the cached ad stay as they were.
     */
    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {}
}
