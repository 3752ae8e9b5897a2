/*
 * Scroll listener with empty start and end hooks, added to LiveWallpaperFragment's grid beside
 * paging.
 */
package app.wallpaper.ui;

import paging.ScrollListenerBase;

public final class LiveScrollStub extends ScrollListenerBase {

    @Override
    public final void onScrollStart() {
    }

    @Override
    public final void onScrollEnd() {
    }

}
