package updater;

import android.content.Context;
import android.os.AsyncTask;

import androidx.core.content.pm.PackageInfoCompat;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Reads the latest version code from the update source and hands the callback whether it is
 * newer than the installed one. An unreachable source or an unreadable answer hands nothing.
 */
public final class VersionCheckTask extends AsyncTask<Void, Void, Boolean> {

    public final Context context;
    public final String source;
    public final UpdateCheckCallback callback;

    public VersionCheckTask(Context context, String source, UpdateCheckCallback callback) {
        this.context = context;
        this.source = source;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(source).openStream()))) {
            long latest = Long.parseLong(reader.readLine().trim());
            long installed = PackageInfoCompat.getLongVersionCode(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
            return latest > installed;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Boolean newer) {
        if (newer != null) {
            callback.onResult(newer);
        }
    }
}
