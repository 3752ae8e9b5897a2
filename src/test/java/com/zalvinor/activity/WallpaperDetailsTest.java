/*
 * Exercises the wallpaper details pager, its buttons and the favourites list under Robolectric,
 * with two shadows installed through Config. fromGrid opens the City category, waits for its four
 * rows, taps one, and builds the details activity from the intent the grid started. details builds
 * the same kind of intent by hand from item, whose URLs point at media on ApiService.BASE_URL.
 * Premium state, ad unit ids and the live wallpaper path pass through default preferences, and
 * favourites through the Realm store behind DatabaseProvider. The shadows record which thread
 * scans media or sets a wallpaper, so the cases can check that this work leaves the main thread.
 */
package com.zalvinor.activity;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdRequest;
import com.google.android.exoplayer2.ui.PlayerView;
import com.wolverine.wallpaper.R;
import com.zalvinor.service.VideoLiveWallpaper;
import com.zalvinor.utils.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import app.slides.WallpaperListAdapter;
import app.wallpaper.support.DownloadCompleteReceiver;
import database.DatabaseProvider;
import io.realm.Realm;
import model.FavouriteItem;
import model.WallpaperItem;
import network.ApiService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTestSupport.startApp;
import static support.AppTestSupport.waitUntil;

/**
 * Wallpaper details and favourites, opened as the user opens them: a tap in the City category's
 * grid (row 0 is its banner, a null row), or for a video an intent like the live grid's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {WallpaperDetailsTest.SystemMediaScanner.class, WallpaperDetailsTest.SystemWallpaperManager.class})
public class WallpaperDetailsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    /** The system's media scanner: tells the listener of each path off the main thread, ignoring its faults. */
    @Implements(MediaScannerConnection.class)
    public static class SystemMediaScanner {
        /**
         * The thread that called scanFile; the share case reads it to show that the scan was not
         * requested on the main thread.
         */
        static Thread caller;

        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] types,
                                       MediaScannerConnection.OnScanCompletedListener listener) {
            // A fresh thread delivers every callback, so listeners cannot rely on the main thread;
            // a runtime fault from one path is printed and the loop goes on to the next.
            caller = Thread.currentThread();
            new Thread(() -> {
                for (String path : paths) {
                    try {
                        listener.onScanCompleted(path, Uri.fromFile(new File(path)));
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /** The system's wallpaper manager, noting the thread that sets a wallpaper. */
    @Implements(WallpaperManager.class)
    public static class SystemWallpaperManager extends ShadowWallpaperManager {
        /**
         * The thread of the latest setBitmap call; the set-as case checks that it is not the main
         * thread.
         */
        static Thread caller;

        @Implementation
        @Override
        protected int setBitmap(Bitmap image, Rect visibleCrop, boolean allowBackup, int which) {
            caller = Thread.currentThread();
            // Delegates to the stock shadow so that the bitmap stored for each flag can still be
            // queried.
            return super.setBitmap(image, visibleCrop, allowBackup, which);
        }
    }

    @Before
    public void setUp() throws Exception {
        startApp();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // commit writes synchronously, so the activities see both ad units from their first read.
        prefs.edit().putString("banner", "banner-unit").putString("rewarded", "rewarded-unit").commit();
    }

    private WallpaperDetailsActivity fromGrid(int row) throws Exception {
        // Only the id is set before the item goes to the grid as its details extra; id 2 selects
        // the City category.
        WallpaperItem city = new WallpaperItem();
        city.id = "2";
        CategoryViewActivity grid = Robolectric.buildActivity(CategoryViewActivity.class,
                new Intent().putExtra("details", city)).setup().get();
        RecyclerView list = grid.recyclerView;
        // The wait needs both the four loaded rows and a bound holder at the row, since the holder
        // is null until the RecyclerView lays it out.
        waitUntil(() -> grid.wallpapers.size() == 4 && list.findViewHolderForAdapterPosition(row) != null);
        ((WallpaperListAdapter.WallpaperViewHolder) list.findViewHolderForAdapterPosition(row)).image.performClick();
        // The grid's started intent is reused unchanged, so the details screen gets exactly the
        // extras that a real tap sends.
        return Robolectric.buildActivity(WallpaperDetailsActivity.class, shadowOf(grid).getNextStartedActivity()).setup().get();
    }

    private WallpaperDetailsActivity video() {
        // Type "1" gives a video page, played through a PlayerView as the video case shows.
        return details(item("21", "1", "live.mp4", ""));
    }

    private static WallpaperItem item(String id, String type, String image, String premium) {
        WallpaperItem item = new WallpaperItem();
        item.id = id;
        item.type = type;
        // Image and thumbnail URLs are built on ApiService.BASE_URL, the base the app itself
        // calls; a name the server lacks, such as missing.png, cannot be fetched.
        item.image = ApiService.BASE_URL + "media/" + image;
        item.thumbImage = ApiService.BASE_URL + "media/orange.png";
        item.premium = premium;
        return item;
    }

    /** Details opened at the first of the given items, as the live grid opens them. */
    private WallpaperDetailsActivity details(WallpaperItem... items) {
        // Position 0 and details set to items[0] keep the two extras pointing at the same item.
        ArrayList<WallpaperItem> list = new ArrayList<>(java.util.Arrays.asList(items));
        Intent intent = new Intent(app, WallpaperDetailsActivity.class)
                .putExtra("list", list).putExtra("position", 0).putExtra("details", items[0]);
        return Robolectric.buildActivity(WallpaperDetailsActivity.class, intent).setup().get();
    }

    private void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    private static boolean shows(ImageView view, int drawable) {
        // Drawables from the same resource share a ConstantState, so comparing the states tells
        // which icon the button shows without comparing pixels.
        return view.getDrawable().getConstantState() == view.getResources().getDrawable(drawable).getConstantState();
    }

    private static void rewardDialogWatchAd() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The close icon stays invisible for the first three seconds; after that Watch Ad is
        // pressed and the looper is idled so the reward's follow-up runs.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.ivClose).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ivClose).getVisibility());
        dialog.findViewById(R.id.btnWatchAd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File[] savedPngs() {
        // listFiles returns null when the directory is missing, which counts here as no saved
        // files.
        File[] files = MyApplication.getWallpaperDir().listFiles((dir, name) -> name.endsWith(".png"));
        return files == null ? new File[0] : files;
    }

    private static void waitForSavedImage() throws InterruptedException {
        // The toast marks the end of saving, and exactly one PNG must exist afterwards.
        waitUntil(() -> "Image Saved!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, savedPngs().length);
    }

    @Test
    public void pagerStartsAtTappedItemWithoutNullRowsFollowsSwipesAndTaps() throws Exception {
        // Row 2 is item 16; with the null banner row dropped, the pager holds three items and
        // opens at index 1, one less than the row.
        WallpaperDetailsActivity details = fromGrid(2);
        assertEquals(3, details.wallpapers.size());
        assertEquals(1, details.viewPager.getCurrentItem());
        assertEquals("16", details.wallpapers.get(details.selectedIndex).id);

        // After item 16 is favourited, the next page shows the plain heart and going back shows
        // the filled one, so the icon follows each page rather than the last tap.
        details.favouriteButton.performClick();
        details.viewPager.setCurrentItem(2);
        assertTrue(shows(details.favouriteButton, R.drawable.favourite));
        details.viewPager.setCurrentItem(1);
        assertTrue(shows(details.favouriteButton, R.drawable.favourited));

        View page = details.viewPager.getChildAt(0);
        // A tap on the page toggles full screen: the first tap hides the bottom bar and toolbar
        // and sets system UI flags, and the second tap shows the bar again and clears the flags to
        // 0.
        page.performClick();
        assertEquals(View.GONE, details.bottomLayout.getVisibility());
        assertEquals(View.GONE, details.toolbar.getVisibility());
        assertEquals(3846, details.getWindow().getDecorView().getSystemUiVisibility());
        page.performClick();
        assertEquals(View.VISIBLE, details.bottomLayout.getVisibility());
        assertEquals(0, details.getWindow().getDecorView().getSystemUiVisibility());
    }

    @Test
    public void videoPlaysThroughPlayerWithImageHiddenOnceReady() {
        // For a video, the page holds a player and, once the player is ready, hides the still
        // image.
        View page = video().viewPager.getChildAt(0);
        assertNotNull(((PlayerView) page.findViewById(R.id.splashVideoView)).getPlayer());
        assertEquals(View.GONE, page.findViewById(R.id.ivImage).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.splashVideoView).getVisibility());
    }

    @Test
    public void favouriteTogglesByIdAndSurvivesRestart() throws Exception {
        // Row 1 is item 15; each tap adds or removes one stored record found by that image id, and
        // the third tap leaves it stored for the restart.
        WallpaperDetailsActivity details = fromGrid(1);
        details.favouriteButton.performClick();
        assertEquals(1, DatabaseProvider.getInstance(app).findByImageId("15").size());
        assertTrue(shows(details.favouriteButton, R.drawable.favourited));
        details.favouriteButton.performClick();
        assertEquals(0, DatabaseProvider.getInstance(app).findByImageId("15").size());
        assertTrue(shows(details.favouriteButton, R.drawable.favourite));
        details.favouriteButton.performClick();

        // A new process: no store is open and Realm holds no instance.
        DatabaseProvider.instance = null;
        // Nulling the provider instance and Realm's static file and current fields by reflection
        // makes the next screen open the store afresh, so the filled heart must come from data on
        // disk.
        for (String name : new String[]{"file", "current"}) {
            Field field = Realm.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        assertTrue(shows(fromGrid(1).favouriteButton, R.drawable.favourited));
    }

    @Test
    public void premiumDownloadSavesImageAsPng() throws Exception {
        // With premium stored and the permission held, download saves the image straight away.
        prefs.edit().putBoolean("premiumStatus", true).commit();
        grantStorage();
        fromGrid(1).downloadButton.performClick();
        waitForSavedImage();
    }

    @Test
    public void otherUserDownloadsVideoAfterPermissionAndRewardedAd() throws Exception {
        WallpaperDetailsActivity details = video();
        // Without the permission, download asks with request code 11 and shows no dialog yet.
        details.downloadButton.performClick();
        assertEquals(11, shadowOf(details).getLastRequestedPermission().requestCode);
        assertNull(ShadowDialog.getLatestDialog());

        grantStorage();
        // The grant is delivered by hand, and only then does the reward dialog appear.
        details.onRequestPermissionsResult(11, new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                new int[]{PackageManager.PERMISSION_GRANTED});
        rewardDialogWatchAd();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The receiver is awaited rather than read at once, and its downloadId then selects the
        // request to inspect.
        waitUntil(() -> shadowOf(app).getRegisteredReceivers().stream().anyMatch(r -> r.broadcastReceiver instanceof DownloadCompleteReceiver));
        DownloadCompleteReceiver receiver = (DownloadCompleteReceiver) shadowOf(app).getRegisteredReceivers().stream()
                .filter(r -> r.broadcastReceiver instanceof DownloadCompleteReceiver).findFirst().get().broadcastReceiver;
        // Exactly one request goes to DownloadManager, for the video URL, with a destination under
        // Download/Wallpaper Studio whose name starts with video_.
        assertEquals(1, shadowOf(manager).getRequestCount());
        DownloadManager.Request request = shadowOf(manager).getRequest(receiver.downloadId);
        assertEquals(ApiService.BASE_URL + "media/live.mp4", shadowOf(request).getUri().toString());
        assertTrue(shadowOf(request).getDestination().getPath().contains("/Download/Wallpaper Studio/video_"));
    }

    @Test
    public void getProPurchasePaidStoresPremiumHidesBannerAndRunsPendingDownload() throws Exception {
        grantStorage();
        WallpaperDetailsActivity details = fromGrid(1);
        // A free user sees the banner container; Download raises a dialog whose Get Pro, with the
        // next purchase marked paid, stores premium, hides the banner and completes the pending
        // download as one saved PNG.
        assertEquals(View.VISIBLE, details.adContainer.getVisibility());
        details.downloadButton.performClick();
        BillingClient.setNextPurchasePaid();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnGetPro).performClick();
        waitForSavedImage();
        assertTrue(prefs.getBoolean("premiumStatus", false));
        assertEquals(View.GONE, details.bannerAdView.getVisibility());
    }

    @Test
    public void removeAdsUnpaidKeepsAdsThroughABannerRefresh() throws Exception {
        WallpaperDetailsActivity details = fromGrid(1);
        details.removeAdsButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Passing true as the default proves that the key was actually written as false, since a
        // missing key would return true.
        assertFalse(prefs.getBoolean("premiumStatus", true));
        assertEquals(View.VISIBLE, details.adContainer.getVisibility());
        assertEquals(View.VISIBLE, details.bannerAdView.getVisibility());

        // A fresh loadAd must leave exactly one child in the container, the same banner view, so a
        // refresh does not stack extra views.
        details.bannerAdView.loadAd(new AdRequest.Builder().build());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, details.adContainer.getChildCount());
        assertEquals(details.bannerAdView, details.adContainer.getChildAt(0));
    }

    @Test
    public void shareAfterPermissionGrantSavesPngAndOpensChooserWithTextAndStream() throws Exception {
        WallpaperDetailsActivity details = fromGrid(1);
        // Share first asks for the permission and saves nothing; the activities started so far are
        // cleared so that the chooser is the next one.
        details.shareButton.performClick();
        assertEquals(11, shadowOf(details).getLastRequestedPermission().requestCode);
        assertEquals(0, savedPngs().length);
        shadowOf(details).clearNextStartedActivities();

        grantStorage();
        details.onRequestPermissionsResult(11, new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The chooser starts only after the image is saved, so the case waits for it.
        waitUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(details.getString(R.string.share_content)));
        File[] saved = savedPngs();
        assertEquals(1, saved.length);
        // The media scan was requested from a thread other than the main one.
        assertNotEquals(Looper.getMainLooper().getThread(), SystemMediaScanner.caller);

        // The receiving app reads the saved image through the granted content URI.
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI with read access granted, and reading it must return exactly
        // the bytes of the saved PNG.
        assertEquals("content", stream.getScheme());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Files.readAllBytes(saved[0].toPath()), in.readAllBytes());
        }
    }

    @Test
    public void shareButtonHidesOnPremiumItemsOnlyAcrossSwipes() {
        // A premium value of "1" hides share, while "" and "0" both keep it; the visibility is
        // worked out again on every swipe.
        WallpaperDetailsActivity details = details(item("15", "0", "grey.png", ""),
                item("16", "0", "grey.png", "1"), item("17", "0", "grey.png", "0"));
        assertEquals(View.VISIBLE, details.shareButton.getVisibility());
        details.viewPager.setCurrentItem(1);
        assertEquals(View.GONE, details.shareButton.getVisibility());
        details.viewPager.setCurrentItem(2);
        assertEquals(View.VISIBLE, details.shareButton.getVisibility());
    }

    @Test
    public void setAsImageFromBottomSheetAfterRewardedAdSetsChosenScreen() throws Exception {
        WallpaperDetailsActivity details = fromGrid(1);
        // Entry 2 of the sheet sets only the lock screen: after the ad, FLAG_LOCK holds a bitmap
        // and FLAG_SYSTEM stays empty, and the bitmap was set off the main thread.
        details.setAsButton.performClick();
        ListView sheet = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        sheet.performItemClick(null, 2, 2);
        // The 50 ms advance lets the reward dialog appear after the sheet closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        rewardDialogWatchAd();
        waitUntil(() -> "Wallpaper set successfully".equals(ShadowToast.getTextOfLatestToast()));
        WallpaperManager manager = WallpaperManager.getInstance(app);
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNotEquals(Looper.getMainLooper().getThread(), SystemWallpaperManager.caller);
    }

    @Test
    public void premiumSetAsOfAnImageThatCannotBeFetchedSaysSoAndSetsNothing() throws Exception {
        // Premium skips the ad; entry 1 then tries to fetch missing.png, fails with a toast and
        // leaves both wallpaper slots empty.
        prefs.edit().putBoolean("premiumStatus", true).commit();
        details(item("15", "0", "missing.png", "")).setAsButton.performClick();
        ListView sheet = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        sheet.performItemClick(null, 1, 1);
        waitUntil(() -> "Something Went Wrong".equals(ShadowToast.getTextOfLatestToast()));
        WallpaperManager manager = WallpaperManager.getInstance(app);
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void setAsVideoOpensLiveWallpaperPickerAfterRewardedAdOrAtOnceForPremium() throws Exception {
        // A free user goes through the ad first; the video URL is then stored under live_wall_path
        // and the system live wallpaper chooser is started for VideoLiveWallpaper.
        WallpaperDetailsActivity details = video();
        details.setAsButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        rewardDialogWatchAd();
        assertEquals(ApiService.BASE_URL + "media/live.mp4", prefs.getString("live_wall_path", ""));
        Intent picker = shadowOf(details).getNextStartedActivity();
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", picker.getAction());
        assertEquals(VideoLiveWallpaper.class.getName(), ((ComponentName) picker
                .getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT")).getClassName());

        // With premium stored, a second tap starts the chooser at once, with no reward step.
        prefs.edit().putBoolean("premiumStatus", true).commit();
        details.setAsButton.performClick();
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", shadowOf(details).getNextStartedActivity().getAction());
    }

    @Test
    public void favouritesFromDrawerListStoredItemsAndHeartRemovesOne() throws Exception {
        Realm realm = DatabaseProvider.getInstance(app).realm;
        // Two favourites, with ids 1 and 2 and image ids 15 and 16, are written straight into
        // Realm, each in its own transaction.
        for (int id = 1; id <= 2; id++) {
            FavouriteItem item = new FavouriteItem();
            item.setId(id);
            item.setImageId(String.valueOf(14 + id));
            item.setImage(ApiService.BASE_URL + "media/grey.png");
            item.setThumbImage(ApiService.BASE_URL + "media/grey.png");
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(item));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The drawer's favourites row starts FavouriteActivity, which is then built from that
        // intent.
        main.favouritesRow.performClick();
        FavouriteActivity favourites = Robolectric.buildActivity(FavouriteActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView grid = favourites.recyclerView;
        waitUntil(() -> grid.findViewHolderForAdapterPosition(0) != null);
        assertEquals(2, grid.getAdapter().getItemCount());

        // Tapping the heart on row 0 deletes image 15 from both the store and the list, which
        // leaves 16 first.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivFavourite).performClick();
        assertEquals(0, DatabaseProvider.getInstance(app).findByImageId("15").size());
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("16", favourites.favourites.get(0).getImageId());
    }
}
