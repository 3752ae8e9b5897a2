/*
 * Drives the auto-change settings screen under Robolectric, from the main drawer to a running or
 * stopped wallpaper service. Each case starts the app with startApp and writes empty files into
 * the wallpaper directory when it needs downloads. It then opens SettingsActivity with the image
 * permission already granted. Default preferences carry the state between the screen and the
 * assertions: the interval keys, the three screen flags, premiumStatus, rewarded and
 * autoChangeServiceStatus. startWithScreen is the common path through Start and its bottom sheet.
 * assertRunning checks the outcome that both the premium path and the rewarded-ad path must reach.
 */
package com.zalvinor.activity;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.billingclient.api.BillingClient;
import com.github.rubensousa.bottomsheetbuilder.BottomSheetMenuDialog;
import com.wolverine.wallpaper.R;
import com.zalvinor.service.WallpaperService;
import com.zalvinor.utils.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTestSupport.startApp;
import static support.AppTestSupport.waitUntil;

/** Auto-change settings: opened from drawer entry 0, the interval, Start (premium / reward dialog) and Stop. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private Application app;
    /**
     * The app's default preferences, which the settings screen also reads and writes, so a value
     * put here before openSettings is seen by the screen.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // startApp runs before the application is fetched, and the directory is created so that
        // addWallpaper can write into it on a fresh run.
        startApp();
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        MyApplication.getWallpaperDir().mkdirs();
    }

    /**
     * Writes a zero-byte file under the given name; the two-file case shows that the grid lists
     * such files, so no image content is needed.
     */
    private static void addWallpaper(String name) throws Exception {
        new FileOutputStream(new File(MyApplication.getWallpaperDir(), name)).close();
    }

    private SettingsActivity openSettings() {
        // The permission is granted before the activity is built so that it starts with access to
        // images; setup runs it through create, start and resume.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /** Starts, picks the bottom sheet's entry at position (0 home, 1 both, 2 lock). */
    private static void startWithScreen(SettingsActivity settings, int position) {
        // The sheet's list is the first child of the dialog's content view, and passing the
        // position as both position and id picks that entry; the sheet must close by itself after
        // the pick.
        settings.startButton.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetMenuDialog);
        ListView list = (ListView) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(null, position, position);
        assertFalse(sheet.isShowing());
    }

    private void assertScreens(boolean home, boolean both, boolean lock) {
        assertEquals(home, prefs.getBoolean("homeScreen", false));
        assertEquals(both, prefs.getBoolean("bothScreen", false));
        assertEquals(lock, prefs.getBoolean("lockScreen", false));
    }

    private void assertRunning(SettingsActivity settings) {
        // getNextStartedService consumes the recorded start, so each start can be asserted only
        // once.
        assertEquals(WallpaperService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(prefs.getBoolean("autoChangeServiceStatus", false));
        assertEquals(View.GONE, settings.startButton.getVisibility());
        assertEquals(View.VISIBLE, settings.stopButton.getVisibility());
    }

    @Test
    public void drawerEntryAsksPermissionThenNeedsDownloadedWallpapers() throws Exception {
        // Without the permission, tapping the first drawer entry only raises the system permission
        // request, which Robolectric records both as a requested permission and as a started
        // activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View entry = main.findViewById(R.id.llMenu1);
        entry.performClick();
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The grant is delivered by hand with request code 11; with an empty directory the
        // callback shows a toast and starts no activity.
        main.onRequestPermissionsResult(11, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Wallpaper directory is empty please download wallpaper ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Once one file exists, a second tap goes straight to the settings screen because the
        // permission is already held.
        addWallpaper("a.png");
        entry.performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gridShowsDownloadsAndIntervalIsStoredAndRestored() throws Exception {
        addWallpaper("a.png");
        addWallpaper("b.png");
        SettingsActivity settings = openSettings();
        assertEquals(2, settings.recyclerView.getAdapter().getItemCount());

        // Position 3 is the two-hour entry: 2 × 60 × 60 × 1000 = 7200000 ms, which is stored as a
        // string next to the position and its label.
        settings.timeSpinner.setSelection(3);
        // The selection callback is posted, so the main looper is advanced before the stored
        // values are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("3", prefs.getString("timePosition", ""));
        assertEquals("7200000", prefs.getString("timeInterval", ""));
        assertEquals("Every 2 Hours", prefs.getString("timeIntervalName", ""));

        // A second activity restores its spinner from timePosition.
        assertEquals(3, openSettings().timeSpinner.getSelectedItemPosition());
    }

    @Test
    public void startWithoutWallpapersOnlyShowsToast() {
        // With an empty directory, Start shows only a toast: no sheet opens and no service starts.
        SettingsActivity settings = openSettings();
        settings.startButton.performClick();
        assertEquals("Download some wallpaper first!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void premiumStartRunsServiceAtOnce() throws Exception {
        addWallpaper("a.png");
        // With premiumStatus set there is no reward step, so picking entry 1 both stores
        // bothScreen and starts the service at once.
        prefs.edit().putBoolean("premiumStatus", true).apply();
        SettingsActivity settings = openSettings();
        startWithScreen(settings, 1);
        assertScreens(false, true, false);
        assertRunning(settings);
    }

    @Test
    public void freeStartWatchesRewardedAdThenRunsService() throws Exception {
        addWallpaper("a.png");
        // A rewarded unit id in preferences lets the screen load its ad, and the wait makes sure
        // rewardedAd is set before Start is pressed.
        prefs.edit().putString("rewarded", "rewarded-unit").apply();
        SettingsActivity settings = openSettings();
        waitUntil(() -> settings.rewardedAd != null);
        startWithScreen(settings, 2);
        assertScreens(false, false, true);
        // The reward dialog shows only after a short delay, hence the 60 ms advance; no service
        // starts until the ad is watched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward.isShowing());
        assertNull(shadowOf(app).getNextStartedService());

        // Watching the ad closes the dialog, and idling the looper lets the posted follow-up work
        // run before the checks.
        reward.findViewById(R.id.btnWatchAd).performClick();
        assertFalse(reward.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertRunning(settings);
    }

    @Test
    public void freeStartGetProStartsPurchase() throws Exception {
        addWallpaper("a.png");
        SettingsActivity settings = openSettings();
        startWithScreen(settings, 0);
        assertScreens(true, false, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        // setNextPurchasePaid makes the next purchase succeed, so Get Pro stores premiumStatus; on
        // this path the service still does not start.
        BillingClient.setNextPurchasePaid();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnGetPro).performClick();
        waitUntil(() -> prefs.getBoolean("premiumStatus", false));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void stopEndsServiceAndAlarm() {
        // The service is started directly with the status flag already on, so it schedules one
        // alarm and the screen opens showing Stop.
        prefs.edit().putBoolean("autoChangeServiceStatus", true).apply();
        Intent service = new Intent(app, WallpaperService.class);
        Robolectric.buildService(WallpaperService.class, service).create().startCommand(0, 1);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        SettingsActivity settings = openSettings();
        assertEquals(View.VISIBLE, settings.stopButton.getVisibility());

        // Stop must undo all of it: stop the service, cancel its alarm, clear the flag and swap
        // the two buttons back.
        settings.stopButton.performClick();
        assertEquals(WallpaperService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertFalse(prefs.getBoolean("autoChangeServiceStatus", true));
        assertEquals(View.VISIBLE, settings.startButton.getVisibility());
        assertEquals(View.GONE, settings.stopButton.getVisibility());
    }
}
