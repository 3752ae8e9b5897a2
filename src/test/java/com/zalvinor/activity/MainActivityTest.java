/*
 * Drives MainActivity and the screens it opens against the catalogue server. The checks cover the
 * drawer and its entries, the back key's rate dialog and double-press exit, the update dialog,
 * consent status, the privacy policy web view, and the banner that a purchase removes. start()
 * builds the activity, and idle() runs the main looper in 20 ms steps, calling the drawer's
 * computeScroll at each step. Clicks and back presses are therefore checked against a drawer that
 * has settled. Tests read the activity's own view and preference fields rather than searching the
 * layout.
 */
package com.zalvinor.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.core.view.GravityCompat;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.wolverine.wallpaper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.time.Duration;

import androidx.constraintlayout.core.state.TaskDispatcher;
import app.listeners.BaseAdActivity;
import app.wallpaper.support.AppPreferences;
import catalogue.CatalogueServer;
import com.android.billingclient.api.BillingClient;
import consent.ConsentError;
import database.DatabaseProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTestSupport.startApp;
import static support.AppTestSupport.waitUntil;

/** The main screen's drawer, back key, update check, consent, premium and banner. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The store page that both the rate button and the update dialog open.
     */
    private static final String STORE = "market://details?id=com.wolverine.wallpaper";
    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        startApp();
        // lastBackPressTime is static, so it is cleared here; otherwise a press from an earlier
        // test could count as the first of a double press.
        BaseAdActivity.lastBackPressTime = 0;
    }

    private void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second of main looper time lets startup work posted there run before a test's first
        // check.
        idle(1000);
    }

    /** Runs the main looper for ms, drawing the drawer's frames as the screen would. */
    private void idle(long ms) {
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (main != null) {
                main.drawerLayout.computeScroll();
            }
        }
    }

    private boolean drawerOpen() {
        return main.drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    private void click(View view) {
        view.performClick();
        // Each click is followed by a second of looper time and drawer frames, so the drawer has
        // settled when a test checks it.
        idle(1000);
    }

    @Test
    public void menuButtonOpensAndClosesDrawer() {
        start();
        click(main.menuButton);
        assertTrue(drawerOpen());
        click(main.menuButton);
        assertFalse(drawerOpen());
    }

    @Test
    public void drawerEntriesDoTheirJobAndCloseTheDrawer() {
        start();
        View[] entries = {main.favouritesRow, main.contactRow, main.shareRow, main.disclaimerRow,
                main.removeAdsRow, main.privacyPolicyRow, main.moreAppsRow, main.rateRow};
        Intent[] started = new Intent[entries.length];
        // Each entry is reached by opening the drawer first. getNextStartedActivity removes the
        // intent it returns, so each slot holds only what its own entry started, or null.
        for (int i = 0; i < entries.length; i++) {
            click(main.menuButton);
            assertTrue(drawerOpen());
            click(entries[i]);
            assertFalse("entry " + (i + 1), drawerOpen());
            started[i] = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(FavouriteActivity.class.getName(), started[0].getComponent().getClassName());
        // The contact entry wraps an email intent in a chooser; the address is the mailto URI's
        // scheme-specific part.
        Intent email = started[1].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, started[1].getAction());
        assertEquals("support@example.com", email.getData().getSchemeSpecificPart());
        assertEquals(Intent.ACTION_SEND, started[2].getAction());
        assertEquals(main.getString(R.string.share_content) + "http://play.google.com/store/apps/details?id="
                + main.getPackageName(), started[2].getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(DisclaimerActivity.class.getName(), started[3].getComponent().getClassName());
        assertNull(started[4]);  // the purchase: see bannerLoadsUntilPurchaseMakesUserPremium
        assertEquals(PrivacyPolicyActivity.class.getName(), started[5].getComponent().getClassName());
        assertEquals("market://search?q=pub:Sample Apps Publisher", started[6].getDataString());
        // The rate entry starts nothing and shows the rate dialog instead.
        assertNull(started[7]);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // With no store app, entry 7 opens the store's web page.
        shadowOf(app).checkActivities(true);
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, so the market search fails. Only the web page gets a
        // resolving activity, registered below.
        String page = "http://play.google.com/store/apps/developer?id=Sample Apps Publisher";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        click(main.moreAppsRow);
        assertEquals(page, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void privacyPolicyProgressHidesAtFullAndKeepsOwnLinks() {
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        WebView web = policy.findViewById(R.id.webView);
        ProgressBar bar = policy.findViewById(R.id.progressBar);
        ShadowWebView shadow = shadowOf(web);
        // Progress below 100 keeps the bar shown; at 100 it is hidden.
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());

        String own = "https://www.policy-site.example/terms";
        // A link on the policy site is loaded in the web view itself and reported as handled; any
        // other host returns false and is not loaded there.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, own));
        assertEquals(own, shadow.getLastLoadedUrl());
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example/"));
        assertEquals(own, shadow.getLastLoadedUrl());
    }

    @Test
    public void firstBackShowsOnlyRateDialogWhichCancels() {
        start();
        // The first back press shows only the rate dialog: no toast, and the activity keeps
        // running.
        main.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertFalse(main.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        click(rate.findViewById(R.id.btnCancel));
        assertFalse(rate.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void rateOpensStorePageOrSaysNoMarketApp() {
        start();
        main.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        click(rate.findViewById(R.id.btnRate));
        assertEquals(STORE, shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(rate.isShowing());

        // Now the market intent resolves to nothing, so rating from the drawer's rate entry shows
        // a toast instead.
        shadowOf(app).checkActivities(true);
        click(main.rateRow);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnRate));
        assertEquals("Unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void laterBackClosesDrawerElseAsksAndLeavesOnSecondPressWithin2s() {
        // Setting firstLaunch to true takes back presses past the rate dialog: the first press
        // closes the open drawer and shows no toast.
        new AppPreferences(app).prefs.edit().putBoolean("firstLaunch", true).apply();
        start();
        click(main.menuButton);
        main.onBackPressed();
        idle(1000);
        assertFalse(drawerOpen());
        assertNull(ShadowToast.getTextOfLatestToast());

        main.onBackPressed();
        assertEquals("Press once again to exit...", ShadowToast.getTextOfLatestToast());
        BaseAdActivity.lastBackPressTime -= 2500;  // the next press comes 2.5 s later
        ShadowToast.reset();
        // The earlier press is now 2.5 s old, outside the 2 s window, so this press counts as a
        // first press again.
        main.onBackPressed();
        assertEquals("Press once again to exit...", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Within the window, the second press finishes the activity, starts the home screen and
        // kills the process.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void newerVersionOffersUpdate() {
        // AsyncTask work runs inline on the caller, so the version check has answered by the time
        // start() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update available", shadowOf(dialog).getTitle().toString());
        assertEquals("Check out the latest version available of my app!", shadowOf(dialog).getMessage().toString());
        assertEquals("Maybe later", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Update now?", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(STORE, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void noNewerVersionOrUnreachableSourceShowsNoUpdateDialog() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // With the installed versionCode raised to 2, no dialog shows; with the server stopped
        // there is no answer, and again no dialog.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        CatalogueServer.stop();
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void consentFormShownOnlyWhenRequiredAndFailuresLogged() {
        start();
        // A first start stores consent status 3, and a status of 1 written before start is left as
        // it is.
        assertEquals(3, app.getSharedPreferences("consent", 0).getInt("status", 0));

        app.getSharedPreferences("consent", 0).edit().putInt("status", 1).apply();
        start();
        assertEquals(1, app.getSharedPreferences("consent", 0).getInt("status", 0));

        // The shared failure listeners log each error as its code, a colon and its message, under
        // the tag Util.
        TaskDispatcher.CONSENT_INFO_UPDATE_FAILURE.onConsentInfoUpdateFailure(new ConsentError(3, "offline"));
        TaskDispatcher.CONSENT_FORM_LOAD_FAILURE.onConsentFormLoadFailure(new ConsentError(4, "no form"));
        assertEquals("3: offline", ShadowLog.getLogsForTag("Util").get(0).msg);
        assertEquals("4: no form", ShadowLog.getLogsForTag("Util").get(1).msg);
    }

    @Test
    public void bannerLoadsUntilPurchaseMakesUserPremium() throws Exception {
        // A banner unit in the preferences makes the banner load into adContainer.
        new AppPreferences(app).prefs.edit().putString("banner", "banner-unit").apply();
        start();
        assertEquals(View.VISIBLE, main.adContainer.getVisibility());
        assertEquals(main.adContainer, main.bannerAdView.getParent());

        // The next purchase completes as paid, so the remove-ads entry ends in premium status,
        // which hides both the banner and the entry itself.
        BillingClient.setNextPurchasePaid();
        click(main.removeAdsRow);
        waitUntil(() -> main.prefs.isPremium());
        assertEquals(View.GONE, main.bannerAdView.getVisibility());
        assertEquals(View.GONE, main.removeAdsRow.getVisibility());
    }
}
