/*
 * Robolectric tests of the app-open ad held by MyApplication's AppOpenManager. setUp starts the
 * app through the test support, stores an ad unit under "app_open", sets up MainActivity and idles
 * the main looper so that the first ad is in place. Each test keeps the loaded AppOpenAd, sends
 * the activity to the background and back, and compares the manager's field with what it held
 * before.
 */
package com.zalvinor.utils;

import android.os.Looper;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.zalvinor.activity.MainActivity;
import com.zalvinor.activity.MainActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.wallpaper.support.AppPreferences;
import database.DatabaseProvider;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTestSupport.startApp;

/** The app-open ad that MyApplication's AppOpenManager shows when the app comes to the foreground. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        startApp();
        // The ad unit is stored before MainActivity is set up.
        new AppPreferences(app).prefs.edit().putString("app_open", "app-open-unit").apply();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
    }

    private static void idle() {
        // idleFor runs every task due within one second of fake time, including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The user leaves the app and comes back to it. */
    private void backgroundAndForeground() {
        // Stopping and then restarting the only activity is what moves the app to the background
        // and back to the foreground.
        main.pause().stop();
        idle();
        main.start().resume();
        idle();
    }

    @Test
    public void foregroundShowsAdAndFetchesTheNext() {
        AppOpenAd first = app.appOpenManager.appOpenAd;
        assertNotNull(first);
        backgroundAndForeground();
        // Only the shown ad's dismissal drops it and fetches the next one.
        assertNotNull(app.appOpenManager.appOpenAd);
        // A different instance shows that the next ad was fetched and the shown one was not kept.
        assertNotSame(first, app.appOpenManager.appOpenAd);
    }

    @Test
    public void premiumUserSeesNoAd() {
        AppOpenAd first = app.appOpenManager.appOpenAd;
        // Premium is set before the app leaves, so coming back must neither show nor replace the
        // ad.
        new AppPreferences(app).setPremium(true);
        backgroundAndForeground();
        assertSame(first, app.appOpenManager.appOpenAd);
    }
}
