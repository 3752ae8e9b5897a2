/*
 * Robolectric tests of the auto-change flow, with shadowed AlarmManager and WallpaperManager and
 * legacy graphics so that Bitmap works. setUp takes the shadows and creates the wallpaper folder.
 * Each test starts WallpaperService, waits for the background image load with finishChange, then
 * checks which screens got a bitmap and the single alarm scheduled next. fire resolves the alarm's
 * PendingIntent to its manifest receiver and calls onReceive directly, so the second round goes
 * through WallpaperChangeReceiver just as an alarm would.
 */
package com.zalvinor.service;

import android.app.AlarmManager;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.zalvinor.receiver.WallpaperChangeReceiver;
import com.zalvinor.utils.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The auto change: WallpaperService's start and then each alarm broadcast to WallpaperChangeReceiver
 * put a random downloaded image on the chosen screens and set the next alarm one interval on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class WallpaperServiceTest {

    private Application app;
    private SharedPreferences prefs;
    private ShadowAlarmManager alarms;
    private ShadowWallpaperManager wallpapers;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        wallpapers = shadowOf(WallpaperManager.getInstance(app));
        // The folder exists from here on but holds no image unless a test writes one.
        // emptyFolderChangesNothing relies on that.
        MyApplication.getWallpaperDir().mkdirs();
    }

    /** Waits for the background image load queued so far, then runs its result on the main looper. */
    private static void finishChange() throws Exception {
        // SERIAL_EXECUTOR runs tasks one at a time in order, so this countDown runs only after the
        // load queued before it has finished its background step. The 10-second bound makes a
        // stuck load fail the test instead of hanging it.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // AsyncTask posts its result step to the main looper, which has to be idled before the
        // wallpaper is actually set.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Delivers the alarm's broadcast to the manifest receiver it resolves to, as Android does. */
    private void fire(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
        // The saved intent is the one the PendingIntent was built from.
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        // Takes the first matching receiver, so the manifest must declare at least one for this
        // broadcast. Its no-argument constructor is then used to build it.
        String receiver = app.getPackageManager().queryBroadcastReceivers(broadcast, 0).get(0).activityInfo.name;
        ((BroadcastReceiver) Class.forName(receiver).newInstance()).onReceive(app, broadcast);
    }

    private void assertNextAlarmIn(long millis, long since) {
        // Peeking leaves the alarm in place. A count of exactly one shows that the new alarm
        // replaced the old one rather than being added beside it.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(1, alarms.getScheduledAlarms().size());
        // The alarm was set some time between since and now, so its trigger must fall between
        // since + millis and now + millis. For example, with since 1000, millis 300000 and the
        // alarm set at 1500, the trigger is 301500, which is at least 301000 and at most now +
        // 300000 once now is 1500 or later.
        assertTrue(alarm.triggerAtTime >= since + millis && alarm.triggerAtTime <= System.currentTimeMillis() + millis);
        assertEquals(WallpaperChangeReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void startAndEachAlarmChangeWallpaperOfChosenScreens() throws Exception {
        // A 4×4 PNG gives the service one image to pick. PNG ignores the quality value of 100.
        try (FileOutputStream out = new FileOutputStream(new File(MyApplication.getWallpaperDir(), "a.png"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The interval is stored as a string of milliseconds, here 5 minutes, with only the lock
        // screen chosen.
        prefs.edit().putBoolean("lockScreen", true).putString("timeInterval", "300000").apply();

        long since = System.currentTimeMillis();
        Robolectric.buildService(WallpaperService.class).create().startCommand(0, 1);
        finishChange();
        assertNotNull(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK));
        // Choosing the lock screen alone must leave the home screen untouched.
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNextAlarmIn(300000, since);

        // The new choices are saved before the alarm fires, so the receiver's round must read
        // them.
        prefs.edit().putBoolean("lockScreen", false).putBoolean("bothScreen", true).putString("timeInterval", "60000").apply();
        since = System.currentTimeMillis();
        // getNextScheduledAlarm removes the alarm from the shadow, so the single alarm counted
        // afterwards is the one the receiver set.
        fire(alarms.getNextScheduledAlarm());
        finishChange();
        assertNotNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNextAlarmIn(60000, since);
    }

    @Test
    public void emptyFolderChangesNothing() throws Exception {
        long since = System.currentTimeMillis();
        Robolectric.buildService(WallpaperService.class).create().startCommand(0, 1);
        finishChange();
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK));
        // Nothing stored for timeInterval here, and the test expects the next alarm 60000 ms out.
        assertNextAlarmIn(60000, since);
    }
}
