/*
 * Saves one remote file on a background thread, chosen by the type given at construction. For
 * "video", the URL goes to the system DownloadManager, and a DownloadCompleteReceiver registered
 * on the application context shows a toast when that download finishes. For "image", the bitmap is
 * fetched and decoded here, written as a PNG into the app's wallpaper directory, and handed to the
 * media scanner, whose MediaScanListener shows the toast. Any other type saves nothing.
 */
package app.wallpaper.support;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zalvinor.utils.MyApplication;
import com.wolverine.wallpaper.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public final class MediaDownloadTask extends AsyncTask<String, Void, Void> {

    public final String type;

    public MediaDownloadTask(String type) {
        this.type = type;
    }

    /**
     * Only urls[0] is used. A malformed URL is printed and leaves url null, so nothing is saved
     * and no toast appears.
     */
    @Override
    public final Void doInBackground(String[] urls) {
        URL url = null;
        try {
            url = new URL(urls[0]);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (url != null) {
            Bitmap bitmap;
            if ("video".equals(type)) {
                // A folder named after the app under the public Downloads directory. mkdir creates
                // only this last level.
                File file = new File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                        MyApplication.appContext.getString(R.string.app_name));
                if (!file.exists()) {
                    file.mkdir();
                }
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(String.valueOf(url)));
                request.setTitle("Video Download");
                request.setDescription("Downloading video from the provided URL");
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // The name is video_ followed by the current epoch milliseconds, so two requests
                // in the same millisecond would share it.
                String fileName = "video_" + System.currentTimeMillis() + ".mp4";
                request.setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS,
                        MyApplication.appContext.getString(R.string.app_name) + "/" + fileName);
                DownloadManager downloadManager =
                        (DownloadManager) MyApplication.appContext.getSystemService(Context.DOWNLOAD_SERVICE);
                long downloadId = 0;
                if (downloadManager != null) {
                    downloadId = downloadManager.enqueue(request);
                }
                // The receiver keeps this task so it can show the toast, and it unregisters itself
                // once its download id arrives.
                DownloadCompleteReceiver receiver = new DownloadCompleteReceiver(this, downloadId);
                MyApplication.appContext.registerReceiver(
                        receiver,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            } else if ("image".equals(type)) {
                // The stream is closed by try-with-resources. A failed read leaves bitmap null,
                // and so does a body that decodeStream cannot decode; either way nothing is saved
                // and no toast shows.
                try (InputStream in = url.openConnection().getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    e.printStackTrace();
                    bitmap = null;
                }
                if (bitmap != null) {
                    // A File is only a path, so it can be built before the directory exists. Its
                    // name is the epoch milliseconds plus .png, and mkdir below creates only the
                    // last level of the wallpaper directory.
                    File file = new File(MyApplication.getWallpaperDir(), System.currentTimeMillis() + ".png");
                    if (!MyApplication.getWallpaperDir().exists()) {
                        MyApplication.getWallpaperDir().mkdir();
                    }
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        // PNG is lossless, so the quality argument 100 does not change the output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                        out.close();
                        // Scanning adds the new file to the media index. The success toast comes
                        // from the scan callback, not from here.
                        MediaScannerConnection.scanFile(
                                MyApplication.appContext,
                                new String[]{file.getAbsolutePath()},
                                null,
                                new MediaScanListener(this));
                    } catch (Exception e) {
                        // Any failure while writing or starting the scan is reported by a toast
                        // instead of being thrown.
                        showToast("Something Went Wrong");
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    @Override
    public final void onPostExecute(Void v) {
        super.onPostExecute(v);
    }

    /**
     * Uses the application context, so no activity reference is kept. Posted to the main looper,
     * since doInBackground and the media scanner's callback run off it.
     */
    public final void showToast(String message) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(MyApplication.appContext, message,
                Toast.LENGTH_SHORT).show());
    }
}
