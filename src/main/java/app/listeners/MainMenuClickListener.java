/*
 * Click handler for MainActivity's menu and drawer, where kind picks one action. Kind 0 checks
 * storage permission before opening settings. Kinds 1 to 8 open a screen, send mail, share the
 * app, start a billing query, open the store or show the rate dialog, then close the drawer. Any
 * other kind toggles the drawer.
 */
package app.listeners;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zalvinor.activity.DisclaimerActivity;
import com.zalvinor.activity.FavouriteActivity;
import com.zalvinor.activity.MainActivity;
import com.zalvinor.activity.PrivacyPolicyActivity;
import com.zalvinor.activity.SettingsActivity;
import com.wolverine.wallpaper.R;

import java.util.Objects;

public final class MainMenuClickListener implements View.OnClickListener {

    public final int kind;
    public final MainActivity activity;

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                Objects.requireNonNull(activity);
                // pass starts true and turns false only when a needed permission is missing.
                boolean pass = true;
                // Below API 33 the write-storage permission is needed; from API 33 either the
                // media-images or the media-video permission is enough.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    int accessPermission = ContextCompat.checkSelfPermission(activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (accessPermission != PackageManager.PERMISSION_GRANTED) {
                        pass = false;
                        // Tell the user why the permission is being requested.
                        activity.showToast("Need Permission to access storage for Showing Image");

                        // Request code 11 comes back through the activity's permission result
                        // callback; settings do not open from this click.
                        ActivityCompat.requestPermissions(activity,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                11);
                    }

                } else {
                    // Either media permission counts: if images are granted, video is not checked.
                    pass = (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES) ==
                                    PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(
                                    activity, Manifest.permission.READ_MEDIA_VIDEO)
                                    == PackageManager.PERMISSION_GRANTED);
                    if (!pass) {
                        // Tell the user why the permission is being requested.
                        activity.showToast("Need Permission to access storage for Downloading Image");

                        ActivityCompat.requestPermissions(activity, new String[]{
                                        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO},
                                11);
                    }
                }
                // Settings open only when permission is granted and wallpapers are present;
                // otherwise the click ends here, and this kind never closes the drawer.
                if (pass && activity.hasWallpapers()) {
                    activity.openActivity(activity.appContext, SettingsActivity.class);
                }
                break;
            case 1:
                activity.openActivity(activity.appContext, FavouriteActivity.class);
                activity.closeDrawer();
                break;
            case 2:
                Objects.requireNonNull(activity);
                try {
                    // A mailto URI with the address from resources, shown in a chooser; any
                    // exception is printed and the drawer still closes.
                    Intent intent = new Intent(Intent.ACTION_SENDTO,
                            Uri.fromParts("mailto", activity.getString(R.string.email_id), null));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Suggestion " + activity.getString(R.string.app_name));
                    intent.putExtra(Intent.EXTRA_TEXT, "Body");
                    activity.startActivity(Intent.createChooser(intent, "Send email..."));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                activity.closeDrawer();
                break;
            case 3:
                Objects.requireNonNull(activity);
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    // The share text is the share_content string followed by the store page
                    // address for this package.
                    intent.putExtra(Intent.EXTRA_TEXT,
                            (activity.getString(R.string.share_content)
                                    + "http://play.google.com/store/apps/details?id="
                                    + activity.getPackageName()));
                    intent.setType("text/plain");
                    activity.startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                activity.closeDrawer();
                break;
            case 4:
                activity.openActivity(activity.appContext, DisclaimerActivity.class);
                activity.closeDrawer();
                break;
            case 5:
                activity.billingManager.querySkuDetails();
                activity.closeDrawer();
                break;
            case 6:
                activity.openActivity(activity.appContext, PrivacyPolicyActivity.class);
                activity.closeDrawer();
                break;
            case 7:
                Objects.requireNonNull(activity);
                try {
                    // Tries the store app's publisher search first; if no activity handles that
                    // URI, ActivityNotFoundException switches to the web search page for the same
                    // publisher.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://search?q=pub:" + "Sample Apps Publisher")));
                } catch (ActivityNotFoundException anfe) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/developer?id="
                                    + "Sample Apps Publisher")));
                }
                activity.closeDrawer();
                break;
            case 8:
                activity.showRateDialog();
                activity.closeDrawer();
                break;
            default:
                // Any kind not matched above, negative or 9 and up, toggles the drawer: it closes
                // the drawer if open, otherwise opens it.
                if (activity.drawerLayout.isDrawerOpen(activity.navigationView)) {
                    activity.drawerLayout.closeDrawers();
                } else {
                    activity.drawerLayout.openDrawer(activity.navigationView);
                }
                break;
        }
    }

    /**
     * activity is used by every branch; kind selects the branch in onClick.
     */
    public MainMenuClickListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
