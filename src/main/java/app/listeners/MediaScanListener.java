/*
 * Shared, stateless completion callback for MediaScannerConnection scans that ignores the scanned
 * path and the resulting Uri, so finishing a scan triggers nothing.
 */
package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.zalvinor.activity.WallpaperDetailsActivity;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public static final MediaScanListener INSTANCE = new MediaScanListener();

    @Override
    public final void onScanCompleted(String paths, Uri uri) {
    }
}
