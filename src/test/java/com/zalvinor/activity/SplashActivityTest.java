/*
 * Runs the splash screen against the local catalogue server and checks what it stores in default
 * preferences. A successful getAdsId answer stores one ad unit id under each of the five KEYS, and
 * the progress bar stands at its maximum of 3000 once the activity finishes. The second case stops
 * the server so the splash's own call fails. It then hands SplashConfigCallback a status 0 answer
 * directly and checks that no key was written.
 */
package com.zalvinor.activity;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.listeners.SplashConfigCallback;
import catalogue.CatalogueServer;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static support.AppTestSupport.startApp;
import static support.AppTestSupport.waitUntil;

/** The splash: ad unit ids from getAdsId, the progress bar up to 3000. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Preference keys, in the same order as the expected ids in the first case; the loop pairs the
     * two arrays by index.
     */
    private static final String[] KEYS = {"banner", "interstitial", "rewarded", "native", "app_open"};

    @Before
    public void setUp() throws Exception {
        startApp();
    }

    @Test
    public void storesTheFiveAdIdsAndRunsTheBarTo3000() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(splash::isFinishing);
        assertEquals(3000, splash.progressBar.getMax());
        assertEquals(3000, splash.progressBar.getProgress());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(splash);
        String[] ids = {"banner-unit", "interstitial-unit", "rewarded-unit", "native-unit", "app-open-unit"};
        for (int i = 0; i < KEYS.length; i++) {
            assertEquals(ids[i], prefs.getString(KEYS[i], null));
        }
    }

    /** A failed call, and an answer with status 0 that carries ids, store none. */
    @Test
    public void storesNoIdsUnlessStatusIsOne() throws Exception {
        // With the server stopped first, the splash's own request fails, so any key written would
        // have to come from the callback below.
        CatalogueServer.stop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Response.success with a null call gives the callback a parsed body whose status is 0,
        // even though every key carries a value.
        new SplashConfigCallback(splash).onResponse(null, Response.success(JsonParser.parseString(
                "{\"status\":0,\"result\":{\"banner\":\"b\",\"interstitial\":\"i\",\"rewarded\":\"r\","
                        + "\"native\":\"n\",\"app_open\":\"a\"}}").getAsJsonObject()));
        // Waiting for the finish lets any posted work complete before the absence of each key is
        // checked.
        waitUntil(splash::isFinishing);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(splash);
        for (String key : KEYS) {
            assertFalse(key, prefs.contains(key));
        }
    }
}
