/*
 * Waits for the DownloadManager completion broadcast of one download, then shows a saved toast
 * through the task that started it.
 */
package app.wallpaper.support;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class DownloadCompleteReceiver extends BroadcastReceiver {

    public final MediaDownloadTask task;
    public final long downloadId;

    public DownloadCompleteReceiver(MediaDownloadTask task, long downloadId) {
        this.task = task;
        this.downloadId = downloadId;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The value is -1 when the extra is absent. Broadcasts for other downloads are ignored,
        // and the receiver stays registered.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (id == downloadId) {
            task.showToast("Video Saved!");
            // Unregistered from the application context, which is where MediaDownloadTask
            // registers it.
            context.getApplicationContext().unregisterReceiver(this);
        }
    }
}
