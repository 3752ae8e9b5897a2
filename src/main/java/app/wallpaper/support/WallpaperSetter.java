/*
 * Applies a bitmap as the system wallpaper through WallpaperManager, on the home screen, the lock
 * screen or both, as selected by an integer code. It returns false when the system throws an
 * IOException and true otherwise.
 */
package app.wallpaper.support;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import java.io.IOException;

public final class WallpaperSetter {
    /**
     * whichScreen 1 targets the home screen (FLAG_SYSTEM), 2 the lock screen (FLAG_LOCK), and any
     * other value both screens, so 0 or 3 sets both. On API 24 and up, the null crop hint uses the
     * whole bitmap and true allows backup.
     */
    public static boolean setWallpaper(Context context, Bitmap bitmap, int whichScreen) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (whichScreen == 1) {
                try {
                    wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            } else if (whichScreen == 2) {
                try {
                    wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                try {
                    // The home screen is set first. If that call throws, the lock-screen call is
                    // skipped and false is returned.
                    wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                    wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        } else {
            // Before API 24 there are no per-screen flags and one wallpaper serves both screens;
            // it is set for any value but 2, and the lock screen alone changes nothing.
            if (whichScreen != 2) {
                try {
                    wallpaperManager.setBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        // Also reached when nothing was set, for example whichScreen 2 before API 24.
        return true;
    }
}
