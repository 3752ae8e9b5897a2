package androidx.appcompat.widget;

import app.listeners.BaseAdActivity;
import app.slides.WallpaperListAdapter;

import com.zalvinor.activity.SettingsActivity;

/**
 * Posted work chosen by kind: 2 leaves only the loaded banner in the activity's ad container, 3
 * shows the settings reward dialog, 5 appends the loading row to a wallpaper list.
 */
public final class DeferredAction implements Runnable {

    public final Object target;
    public final int kind;

    public DeferredAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                // Runs after onAdLoaded added the banner: older views go and the banner is put back.
                BaseAdActivity activity = (BaseAdActivity) target;
                activity.adContainer.removeAllViews();
                activity.adContainer.addView(activity.bannerAdView);
                break;
            case 3:
                ((SettingsActivity) target).showRewardDialog();
                break;
            default:
                ((WallpaperListAdapter) target).addLoading();
                break;
        }
    }
}
