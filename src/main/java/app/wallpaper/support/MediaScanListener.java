/*
 * Receives the media scanner's completion for a file saved by a MediaDownloadTask. It shows "Image
 * Saved!" through that task only when the task's type is "image".
 */
package app.wallpaper.support;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public final MediaDownloadTask task;

    public MediaScanListener(MediaDownloadTask task) {
        this.task = task;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        if ("image".equals(task.type)) {
            task.showToast("Image Saved!");
        }
    }
}
