/*
 * Lets the user pick an auto-change interval, start or stop the wallpaper-changing service, and
 * browse the images already saved in the app's wallpaper directory in a three-column grid.
 * onCreate restores the saved spinner position and wires the views in init. It loads the grid only
 * when storage permission is already held; otherwise onRequestPermissionsResult loads it after a
 * grant. The interval choice is written to shared preferences as strings under timePosition,
 * timeInterval and timeIntervalName. A BillingManager reports the premium state, and
 * refreshPurchaseState, also run on every resume, turns that into hiding the banner or loading
 * banner and rewarded ads.
 */
package com.zalvinor.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.core.state.TaskDispatcher;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.listeners.BaseAdActivity;
import app.listeners.DialogActionListener;
import app.listeners.SettingsClickListener;
import app.slides.WallpaperAdapter;
import model.WallpaperItem;
import app.wallpaper.support.BillingManager;

import com.zalvinor.service.WallpaperService;
import com.zalvinor.utils.MyApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.wolverine.wallpaper.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class SettingsActivity extends BaseAdActivity {




    /**
     * Spinner labels; the index of each entry is the position that onItemSelected maps to
     * milliseconds and stores as timePosition.
     */
    public String[] timeOptions = {"1 Minute", "5 Minutes", "30 Minutes", "2 Hours", "1 Day"};
    /**
     * Restored from preferences in onCreate before init applies it; stays 0, the first entry, when
     * nothing is saved.
     */
    public int timePosition = 0;

    public Spinner timeSpinner;
    public WallpaperAdapter wallpaperAdapter;
    /**
     * Backing list for the grid adapter; loadWallpapers appends to it and nothing in this class
     * clears it.
     */
    public ArrayList<WallpaperItem> wallpaperItems = new ArrayList<>();
    public RecyclerView recyclerView;

    public Button startButton, stopButton;

    /**
     * Built once in onCreate and reused by startAutoChangeService.
     */
    public Intent serviceIntent;
    /**
     * Set by loadRewardedAd's callback when an ad loads and reset to null when loading fails.
     */
    public RewardedAd rewardedAd;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        appContext = this;
        serviceIntent = new Intent(SettingsActivity.this, WallpaperService.class);


        // The position is stored as a string, so an empty default means nothing was saved yet; a
        // saved "3" restores the "2 Hours" entry.
        if (!prefs.prefs.getString("timePosition", "").isEmpty())
            timePosition = Integer.parseInt(prefs.prefs.getString("timePosition", ""));

        String txt = "Auto Change Wallpaper";

        setupToolbar(txt);
        // init must run before loadWallpapers, which uses the recyclerView that init looks up.
        init();
        boolean hasPermission;
        // On API 33 and up either media-read permission is enough, while older versions check
        // external storage write access. Both requests use code 11, which
        // onRequestPermissionsResult matches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED;
            if (!hasPermission) {
                showToast("Need Permission to access storage for Downloading Image");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}, 11);
            }
        } else {
            hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (!hasPermission) {
                showToast("Need Permission to access storage for Showing Image");
                ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
            }
        }

        // Without permission the grid stays empty until a grant arrives in
        // onRequestPermissionsResult.
        if (hasPermission) {
            loadWallpapers();
        }
        // Both callbacks store the premium flag before refreshPurchaseState reads it back, so the
        // ad state follows the latest billing result.
        billingManager = new BillingManager(
                this,
                getResources().getString(R.string.product_id),
                new BillingManager.BillingCallback() {
                    @Override
                    public void onSuccess() {
                        prefs.setPremium(true);
                        refreshPurchaseState();
                    }

                    @Override
                    public void onFailure() {
                        prefs.setPremium(false);
                        refreshPurchaseState();
                    }
                }
        );
    }
    /**
     * Adds one item per file in the wallpaper directory, using the same absolute path for the full
     * and thumbnail image, then shows the list in a vertical three-column staggered grid.
     */
    public final void loadWallpapers() {
        File directory = MyApplication.getWallpaperDir();
        if (directory.isDirectory()) {
            // listFiles returns null when the directory cannot be read, and requireNonNull turns
            // that into a NullPointerException. A path that is not a directory just leaves the
            // list as it was.
            for (File file : Objects.requireNonNull(directory.listFiles())) {
                WallpaperItem wallpaperItem = new WallpaperItem();
                wallpaperItem.image = file.getAbsolutePath();
                wallpaperItem.thumbImage = file.getAbsolutePath();
                wallpaperItems.add(wallpaperItem);
            }
        }


        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Twenty off-screen item views are kept cached, so scrolling back does not rebind them.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setAdapter(wallpaperAdapter);


        // Built over the shared wallpaperItems list, so it shows everything appended so far, and
        // attached in place of any earlier adapter.
        wallpaperAdapter = new WallpaperAdapter(appContext, wallpaperItems, TaskDispatcher.SETTINGS_ITEM_CLICK);
        recyclerView.setAdapter(wallpaperAdapter);
    }

    public final void loadRewardedAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad unit id comes from the "rewarded" preference that SplashActivity.saveAdIds
        // writes, or an empty string when it was never saved. Unlike the details screen, this
        // requests an ad even when one is already held.
        RewardedAd.load(this, prefs.prefs.getString("rewarded", ""),
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {

                        rewardedAd = ad;

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        rewardedAd = null;
                    }
                });

    }


    /**
     * Static entry point taking the activity. The service is only started on API 26 and up, but
     * the buttons switch to the running state on every version.
     */
    public static void switchToStopState(SettingsActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.startAutoChangeService();
        }
        activity.startButton.setVisibility(View.GONE);
        activity.stopButton.setVisibility(View.VISIBLE);
    }



    @RequiresApi(api = Build.VERSION_CODES.O)
    public final void startAutoChangeService() {

        // Starts the service only while prefs.isAutoChangeEnabled() is false, then records
        // autoChangeServiceStatus as true.
        if (!prefs.isAutoChangeEnabled()) {
            startService(serviceIntent);
            prefs.prefs.edit().putBoolean("autoChangeServiceStatus", true).apply();
        }
    }



    public final void init() {

        timeSpinner = findViewById(R.id.spinner);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(appContext, android.R.layout.simple_spinner_item, timeOptions);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timeSpinner.setAdapter(dataAdapter);

        timeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int selectedTimeValue = 0;
                // Each case converts the entry's duration to milliseconds, e.g. 5 × 60 × 1000 =
                // 300000 for "5 Minutes" and 24 × 60 × 60 × 1000 = 86400000 for "1 Day".
                switch (position) {
                    case 0:
                        selectedTimeValue = 60000;
                        break;
                    case 1:
                        selectedTimeValue = 300000;
                        break;
                    case 2:
                        selectedTimeValue = 1800000;
                        break;
                    case 3:
                        selectedTimeValue = 7200000;
                        break;
                    case 4:
                        selectedTimeValue = 86400000;
                        break;
                    default:
                        prefs.prefs.edit()
                                .putString("timePosition", String.valueOf(position))
                                .apply();
                        prefs.prefs.edit()
                                .putString("timeInterval", "60000")
                                .apply();
                        prefs.prefs.edit()
                                .putString("timeIntervalName", "Every " + timeOptions[position])
                                .apply();
                        break;
                }

                // Three separate edits, each applied asynchronously. Position 2, for example,
                // writes "2", "1800000" and "Every 30 Minutes".
                prefs.prefs.edit()
                        .putString("timePosition", String.valueOf(position))
                        .apply();
                prefs.prefs.edit()
                        .putString("timeInterval", String.valueOf(selectedTimeValue))
                        .apply();
                prefs.prefs.edit()
                        .putString("timeIntervalName", "Every " + timeOptions[position])
                        .apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Set after the listener is attached, so when the spinner reports this selection the same
        // three preferences are written again.
        timeSpinner.setSelection(timePosition);

        startButton = findViewById(R.id.btnStart);
        stopButton = findViewById(R.id.btnStop);

        // The visible button follows the stored auto-change state: stop while it is enabled, start
        // otherwise.
        if (prefs.isAutoChangeEnabled()) {
            stopButton.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.GONE);
        } else {
            stopButton.setVisibility(View.GONE);
            startButton.setVisibility(View.VISIBLE);
        }

        // Both buttons share one listener class, told apart by the int argument.
        startButton.setOnClickListener(new SettingsClickListener(this, 0));
        stopButton.setOnClickListener(new SettingsClickListener(this, 1));

        recyclerView = findViewById(R.id.recyclerView);
    }

    /**
     * Called from both billing callbacks and from onResume. Premium users only lose the banner.
     * Non-premium users get banner and rewarded ads, but only while some activity of the process
     * is at least started, so a billing result arriving in the background loads nothing.
     */
    public final void refreshPurchaseState() {
        if (prefs.isPremium()) {
            if (bannerAdView != null) bannerAdView.setVisibility(View.GONE);
        } else {
            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState()
                    .isAtLeast(Lifecycle.State.STARTED)) {
                setupBannerAd();
                loadRewardedAd();
            }
        }
    }

    /**
     * The reward dialog of WallpaperDetailsActivity, with this screen's watch-ad and get-pro
     * actions.
     */
    public final void showRewardDialog() {
        final Dialog dialog = new Dialog(appContext);
        WallpaperDetailsActivity.showRewardDialog(dialog, new DialogActionListener(this, dialog, 0), new DialogActionListener(this, dialog, 1));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the billing connection created in onCreate.
        if (billingManager != null) billingManager.disconnect();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 11:
                // Only the first result is checked: READ_MEDIA_IMAGES on API 33 and up,
                // WRITE_EXTERNAL_STORAGE before that. A cancelled request gives an empty array, so
                // nothing loads.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadWallpapers();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-applies the stored premium state each time the screen returns to the foreground.
        refreshPurchaseState();
    }
}
