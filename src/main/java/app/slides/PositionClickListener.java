package app.slides;

import android.view.View;

import com.zalvinor.activity.WallpaperDetailsActivity;

import model.WallpaperItem;

/**
 * Stores the adapter position at bind time. If rows are inserted or moved before this one, the
 * stored position points at a different row until this row is bound again.
 */
public final class PositionClickListener implements View.OnClickListener {
    // Selects which kind of adapter the target is and how the click is handled
    public final int type;
    public final int position;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Types 0 to 3 must match the adapter passed as target. Any other value is treated as a
        // WallpaperAdapter, so a mismatch fails with ClassCastException on click.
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
                if (wallpaperDetailsActivity.bottomLayout.getVisibility() == 0) {
                    wallpaperDetailsActivity.bottomLayout.setVisibility(8);
                    wallpaperDetailsActivity.toolbar.setVisibility(8);
                    wallpaperDetailsActivity.getWindow().getDecorView().setSystemUiVisibility(3846);
                    return;
                } else {
                    wallpaperDetailsActivity.bottomLayout.setVisibility(0);
                    wallpaperDetailsActivity.toolbar.setVisibility(0);
                    wallpaperDetailsActivity.getWindow().getDecorView().setSystemUiVisibility(0);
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
