/*
 * Keeps the details activity's selectedIndex equal to the pager's current page, because the click
 * listeners read that index to pick the wallpaper. It also refreshes the favourite icon for the
 * new page, and scroll events are ignored.
 */
package app.listeners;

import androidx.viewpager.widget.ViewPager;

import com.zalvinor.activity.WallpaperDetailsActivity;

public final class PagerChangeListener implements ViewPager.OnPageChangeListener {
    public final WallpaperDetailsActivity activity;

    public PagerChangeListener(WallpaperDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        WallpaperDetailsActivity detailsActivity = this.activity;
        detailsActivity.selectedIndex = position;
        detailsActivity.updateFavouriteIcon();
    }
}
