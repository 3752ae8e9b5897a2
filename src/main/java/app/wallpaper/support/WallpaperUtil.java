/*
 * Holds the shared consent info that ConsentHandler reads. It also picks a random saved wallpaper
 * from the app's wallpaper directory and returns it as a decoded bitmap, or null whenever no image
 * can be produced.
 */
package app.wallpaper.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.zalvinor.utils.MyApplication;
import com.google.android.gms.internal.consent_sdk.zzl;

import java.io.File;
import java.util.Random;

public final class WallpaperUtil {
    /**
     * Null until it is assigned elsewhere. ConsentHandler reads its consent status, so it must be
     * set before a consent form loads.
     */
    public static zzl consentInfo = null;

    /**
     * Returns null with a toast when the directory is empty or cannot be listed. When the
     * directory is missing, it tries to create it, logs the result and returns null with no toast.
     */
    public static Bitmap loadRandomWallpaper(Context context) {
        File dir = MyApplication.getWallpaperDir();
        if (dir.exists()) {
            try {
                File[] files = dir.listFiles();
                int firstIndex = 0;
                if (files != null && files.length > firstIndex) {
                    int lastIndex = files.length - 1;
                    // The pick is uniform over all entries. With 3 files, lastIndex is 2 and
                    // nextInt(3) yields 0 to 2; firstIndex adds nothing.
                    int randomIndex = new Random().nextInt((lastIndex - firstIndex) + 1) + firstIndex;
                    File randomWallpaperFile = files[randomIndex];
                    // decodeFile returns null for an entry that is not a decodable image, so such
                    // a pick yields null.
                    Bitmap wallpaperBitmap = BitmapFactory.decodeFile(randomWallpaperFile.getAbsolutePath(), new BitmapFactory.Options());
                    return wallpaperBitmap;
                } else {
                    Toast.makeText(
                            context,
                            "Wallpaper directory is empty please download wallpaper ",
                            Toast.LENGTH_SHORT)
                            .show();
                    return null;
                }
            } catch (Exception e) {
                Log.e("Util", e.getMessage());
                e.printStackTrace();
            }
        } else {
            Log.e("Util", "Wallpaper directory creation result: " + dir.mkdirs());
        }
        return null;
    }
}
