/*
 * Routes a click to one of several adapters, chosen by an integer type set at construction, and
 * passes on the position captured when the view was bound. Types 0, 1 and 2 call
 * listener.onItemClick on a CategoryListAdapter, a WallpaperListAdapter or a FavouriteListAdapter
 * respectively. Type 3 toggles the detail screen's controls and full-screen mode through a
 * MediaPagerAdapter, and every other value expects a WallpaperAdapter. The caller must pass a
 * target whose class matches the type.
 */
package app.slides;

import android.view.View;

import com.zalvinor.activity.WallpaperDetailsActivity;

import model.WallpaperItem;

public final class PositionClickListener implements View.OnClickListener {
    // Selects which kind of adapter the target is and how the click is handled
    public final int type;
    /**
     * The adapter position at bind time; it is not read again when the click happens.
     */
    public final int position;
    /**
     * Cast according to type on each click, so a target of the wrong class throws
     * ClassCastException.
     */
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ((CategoryListAdapter) this.target).listener.onItemClick(this.position);
                return;
            case 1:
                ((WallpaperListAdapter) this.target).listener.onItemClick(this.position);
                return;
            case 2:
                ((FavouriteListAdapter) this.target).listener.onItemClick(this.position);
                return;
            case 3:
                int index = this.position;
                MediaPagerAdapter adapter = (MediaPagerAdapter) this.target;
                MediaPagerAdapter.PageCallback callback = adapter.callback;
                WallpaperItem item = adapter.items.get(index);
                // The callback must be the SharedCallback whose target holds the detail activity.
                // Any other callback type fails this cast.
                WallpaperDetailsActivity wallpaperDetailsActivity = (WallpaperDetailsActivity) ((androidx.constraintlayout.core.state.SharedCallback) callback).target;
                // Toggles the detail controls together with immersive full-screen mode
                if (wallpaperDetailsActivity.bottomLayout.getVisibility() == View.VISIBLE) {
                    // Hides the toolbar and bottom controls. The IMMERSIVE flag keeps the system
                    // bars hidden until the user swipes from an edge, and the LAYOUT flags let
                    // content draw under the bars.
                    wallpaperDetailsActivity.bottomLayout.setVisibility(View.GONE);
                    wallpaperDetailsActivity.toolbar.setVisibility(View.GONE);
                    wallpaperDetailsActivity.getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    return;
                } else {
                    wallpaperDetailsActivity.bottomLayout.setVisibility(View.VISIBLE);
                    wallpaperDetailsActivity.toolbar.setVisibility(View.VISIBLE);
                    // SYSTEM_UI_FLAG_VISIBLE clears every flag set above, so the system bars
                    // return along with the controls.
                    wallpaperDetailsActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    return;
                }
            default:
                ((WallpaperAdapter) this.target).listener.onItemClick(this.position);
                return;
        }
    }

    public PositionClickListener(Object target, int position, int type) {
        this.type = type;
        this.target = target;
        this.position = position;
    }
}
