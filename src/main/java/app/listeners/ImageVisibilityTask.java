/*
 * Runnable that sets the given ImageView to VISIBLE when run; because it touches a view, it must
 * run on the thread that owns that view. Every mode value ends in the same call, so mode does not
 * change the outcome.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;

import com.zalvinor.activity.SettingsActivity;
import com.zalvinor.activity.WallpaperDetailsActivity;

public final class ImageVisibilityTask implements Runnable {
    public final int mode;
    public final ImageView imageView;

    public ImageVisibilityTask(ImageView view, int mode) {
        this.mode = mode;
        this.imageView = view;
    }

    @Override
    public final void run() {
        ImageView view;
        switch (this.mode) {
            case 0:
                view = this.imageView;
                view.setVisibility(View.VISIBLE);
                break;
            default:
                view = this.imageView;
                view.setVisibility(View.VISIBLE);
                break;
        }
    }
}
