/*
 * Opens the store listing for the running app's own package, first through a market: link.
 */
package listeners;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zalvinor.activity.MainActivity;

/**
 * "Update now?": opens this app's store page, in the web store when no market app is there.
 */
public final class UpdateClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public UpdateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String id = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            // Reached only when no activity handles the market intent; the web address carries the
            // same package id.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + id)));
        }
    }
}
