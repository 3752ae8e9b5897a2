/*
 * Shows a swipeable pager of the wallpapers passed in the starting intent, with buttons acting on
 * the current item. onCreate opens the Realm database and copies the non-null list items on API 24
 * and up. It then positions the pager and creates a BillingManager, or finishes at once when no
 * items remain. The inherited selection field holds the pending action, and setWallpaper,
 * refreshAccessState and onRequestPermissionsResult dispatch on it, so an action interrupted by a
 * permission request or a purchase continues when the result arrives. applyWallpaper and
 * shareImage download on worker threads and report back through runOnUiThread.
 */
package com.zalvinor.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.core.state.SharedCallback;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import database.DatabaseProvider;
import app.listeners.BaseAdActivity;
import app.listeners.DetailsClickListener;
import app.listeners.DetailsDialogListener;
import app.listeners.DialogDismissListener;
import app.listeners.ImageVisibilityTask;
import app.listeners.MediaScanListener;
import app.listeners.NonNullPredicate;
import app.listeners.PagerChangeListener;
import app.slides.MediaPagerAdapter;
import model.WallpaperItem;
import app.wallpaper.support.BillingManager;
import app.wallpaper.support.MediaDownloadTask;
import app.wallpaper.support.WallpaperSetter;

import com.zalvinor.service.VideoLiveWallpaper;
import com.zalvinor.utils.MyApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.wolverine.wallpaper.R;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Objects;
import java.util.stream.Collectors;

public class WallpaperDetailsActivity extends BaseAdActivity {


    /**
     * Realm instance of the shared DatabaseProvider, taken in onCreate.
     */
    public Realm realm;
    public LinearLayout toolbar;
    public LinearLayout bottomLayout;

    public ImageView backButton, favouriteButton, downloadButton, shareButton, setAsButton, removeAdsButton;
    public ViewPager viewPager;

    public MediaPagerAdapter pagerAdapter;


    public String imageUrl = "";
    public String videoUrl = "";
    public String mediaType = "";
    /**
     * Index of the requested item within the filtered wallpapers list; see the counting loop in
     * onCreate.
     */
    public int currentPosition = 0;
    /**
     * Index of the item whose buttons are being shown; starts equal to currentPosition.
     */
    public int selectedIndex = 0;


    public ArrayList<WallpaperItem> wallpapers = new ArrayList<>();
    /**
     * Index into the unfiltered intent list, read from the "position" extra.
     */
    public int requestedPosition = 0;
    /**
     * Held until used; loadRewardedAd only requests a new ad while this is null.
     */
    public RewardedAd rewardedAd;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_details);
        appContext = this;
        DatabaseProvider.getInstance(this).open();
        // Covers the case where getInstance left the static instance null, so realm is read from a
        // non-null provider.
        if (DatabaseProvider.instance == null) {
            getApplication();
            DatabaseProvider.instance = new DatabaseProvider();
        }
        realm = DatabaseProvider.instance.realm;
        // This policy lets network access on the UI thread pass without
        // NetworkOnMainThreadException; applyWallpaper and shareImage run downloadBitmap on a
        // worker thread.
        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(threadPolicy);

        init();
        if (getIntent() != null) {
            if (getIntent().hasExtra("position")) {
                requestedPosition = getIntent().getIntExtra("position", 0);
            }
            if (getIntent().hasExtra("list")) {
                ArrayList<WallpaperItem> wallpaperData = (ArrayList<WallpaperItem>) getIntent().getSerializableExtra("list");
                // Null entries are dropped below, so count only the non-null items before the requested position
                for (int i = 0; i < wallpaperData.size() && i < requestedPosition; i++) {
                    // For [A, null, B, C] with position 3, this counts A and B, giving 2, which is
                    // C's index in the filtered [A, B, C].
                    currentPosition += wallpaperData.get(i) != null ? 1 : 0;
                }
                // Below API 24 this branch is skipped, wallpapers stays empty and the activity
                // finishes below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    wallpapers = (ArrayList<WallpaperItem>) wallpaperData.stream()
                            .filter(NonNullPredicate.INSTANCE)
                            .collect(Collectors.toList());
                }
                // Clears only the deserialized list; wallpapers is a separate list collected by
                // the stream.
                wallpaperData.clear();
            }
        }

        // With nothing to show, the activity closes without building the pager or the
        // BillingManager, and onDestroy's null checks cover this path.
        if (wallpapers.isEmpty()) {
            finish();
        } else {

            pagerAdapter = new MediaPagerAdapter(appContext, wallpapers, new SharedCallback(this, 3));
            viewPager.setAdapter(pagerAdapter);

            // Both indices point at the same item before any swipe, and the page listener is
            // attached after setCurrentItem, so it is not told about this initial page.
            selectedIndex = currentPosition;
            viewPager.setCurrentItem(currentPosition);
            viewPager.addOnPageChangeListener(new PagerChangeListener(this));

            updateFavouriteIcon();


            // Each billing result stores the premium flag before refreshAccessState reads it.
            String productId = getResources().getString(R.string.product_id);
            BillingManager.BillingCallback callback = new BillingManager.BillingCallback() {
                @Override
                public void onSuccess() {
                    prefs.setPremium(true);
                    refreshAccessState();
                }

                @Override
                public void onFailure() {
                    prefs.setPremium(false);
                    refreshAccessState();
                }
            };
            billingManager = new BillingManager(this, productId, callback);
        }
    }

    /**
     * Items whose premium value is "1" hide the share button and the others show it; premium must
     * be non-null. The favourite icon shows as filled when the database query returns any row for
     * the id.
     */
    public final void updateFavouriteIcon() {
        if (wallpapers.get(selectedIndex).premium.equals("1")) {
            shareButton.setVisibility(View.GONE);
        } else {
            shareButton.setVisibility(View.VISIBLE);
        }


        if (wallpapers.get(currentPosition) != null) {
            RealmResults favouriteItem = DatabaseProvider.getInstance(appContext)
                    .findByImageId(wallpapers.get(selectedIndex).id);

            if (favouriteItem != null && favouriteItem.size() > 0) {
                favouriteButton.setImageDrawable(getResources().getDrawable(R.drawable.favourited));
            } else {
                favouriteButton.setImageDrawable(getResources().getDrawable(R.drawable.favourite));
            }
        }
    }


    /**
     * Runs the action stored in selection. 10 downloads the current media, 11 to 13 call
     * applyWallpaper with 1, 0 and 2, and 20 hands the video to the live wallpaper. Any other
     * value does nothing.
     */
    public final void setWallpaper() {
        switch (selection) {
            case 10:
                startDownload();
                break;

            case 11:
                applyWallpaper(1);
                break;
            case 12:
                applyWallpaper(0);
                break;
            case 13:
                applyWallpaper(2);
                break;
            case 20:
                // The video url is saved under live_wall_path before the current wallpaper is
                // cleared. clear(), used below API 28, can throw an IOException, which is only
                // logged and does not stop the picker from opening.
                prefs.prefs.edit().putString("live_wall_path", videoUrl).apply();
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        wallpaperManager.clearWallpaper();
                    } else {
                        wallpaperManager.clear();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Opens the system live wallpaper picker with VideoLiveWallpaper preselected
                // through the component extra.
                Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                ComponentName componentName = new ComponentName(this, VideoLiveWallpaper.class);
                intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", componentName);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Downloads imageUrl on a worker thread and sets it with WallpaperSetter's whichScreen; the
     * toast then tells whether it was set.
     */
    public final void applyWallpaper(int whichScreen) {
        new Thread(() -> {
            Bitmap bitmap = downloadBitmap(imageUrl);
            // set is false when the download or decode failed, so WallpaperSetter is never called
            // with a null bitmap.
            boolean set = bitmap != null && WallpaperSetter.setWallpaper(appContext, bitmap, whichScreen);
            // showToast is called from the worker, so it is posted back to the UI thread.
            runOnUiThread(() -> showToast(set ? "Wallpaper set successfully" : "Something Went Wrong"));
        }).start();
    }

    public final void loadRewardedAd() {
        // Skips loading while an ad is held. A failed load leaves the field null, so the next call
        // tries again.
        if (rewardedAd == null) {
            AdRequest adRequest = new AdRequest.Builder().build();

            // Uses the "rewarded" id that SplashActivity.saveAdIds stores, or an empty string when
            // none was saved.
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
    }

    /**
     * Saves the image as e.g. ImageDemo_1700000000000.png in the storage directory, on a worker
     * thread. The chooser opens even if the download or save failed.
     */
    public final void shareImage() {
        // Built here, filled in on the worker, and started on the UI thread once the file step is
        // done.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");

        new Thread(() -> {
            Bitmap bitmap = downloadBitmap(imageUrl);
            // Creates the wallpaper directory on first use, so the new file has somewhere to go.
            if (!MyApplication.getWallpaperDir().exists()) {
                MyApplication.getWallpaperDir().mkdirs();
            }
            String generateImageName = "ImageDemo_" + System.currentTimeMillis() + ".png";
            File imageFile = new File(MyApplication.getWallpaperDir(), generateImageName);
            FileOutputStream fileOutputStream = null;

            try {
                // Only a downloaded image opens the file, so a failed download leaves none behind.
                if (bitmap != null) fileOutputStream = new FileOutputStream(imageFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            if (bitmap != null && fileOutputStream != null) {
                try {
                    // PNG is lossless, so the quality argument 90 has no effect. The stream is
                    // flushed and closed before the media scanner is told about the file.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    MediaScannerConnection.scanFile(MyApplication.appContext, new String[]{imageFile.getAbsolutePath()}, null, MediaScanListener.INSTANCE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Passes the app name as both format arguments of share_content, then appends the
            // app's store listing link built from the package name.
            String shareMessage = getString(R.string.share_content, getString(R.string.app_name), getString(R.string.app_name));
            // A content URI of the app's FileProvider, which the receiving app is granted to read.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_TEXT, shareMessage + "\n\nhttp://play.google.com/store/apps/details?id=" + getPackageName());
            runOnUiThread(() -> startActivity(Intent.createChooser(intent, "Share Image")));
        }).start();
    }



    /**
     * Returns the decoded bitmap, or null when the url is empty or malformed, the connection or
     * response fails with an IOException, or the data cannot be decoded. The try-with-resources
     * closes the stream and the finally disconnects, even when getInputStream throws. It blocks
     * the calling thread for the whole transfer.
     */
    public static Bitmap downloadBitmap(String url) {
        try {
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setDoInput(true);
            urlConnection.connect();
            try (InputStream inputStream = urlConnection.getInputStream()) {
                return BitmapFactory.decodeStream(inputStream);
            } finally {
                urlConnection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Picks the url by media type. Any other mediaType, including the initial empty one, downloads
     * nothing and shows no toast.
     */
    public final void startDownload() {
        if ("image".equals(mediaType)) {
            showToast("Downloading Image...");
            new MediaDownloadTask(mediaType).execute(imageUrl);
        } else if ("video".equals(mediaType)) {
            showToast("Downloading Video...");
            new MediaDownloadTask(mediaType).execute(videoUrl);
        }
    }

    public final void init() {

        bottomLayout = findViewById(R.id.llbottom);
        toolbar = findViewById(R.id.toolbar);
        backButton = findViewById(R.id.ivBack);
        favouriteButton = findViewById(R.id.ivFavourite);
        downloadButton = findViewById(R.id.ivDownload);
        shareButton = findViewById(R.id.ivShare);
        setAsButton = findViewById(R.id.ivSetAs);
        removeAdsButton = findViewById(R.id.ivRemoveAds);

        viewPager = findViewById(R.id.viewPager);

        // Each button gets its own DetailsClickListener, told apart by an int from 0 to 5.
        backButton.setOnClickListener(new DetailsClickListener(this, 0));
        removeAdsButton.setOnClickListener(new DetailsClickListener(this, 1));
        favouriteButton.setOnClickListener(new DetailsClickListener(this, 2));
        downloadButton.setOnClickListener(new DetailsClickListener(this, 3));
        shareButton.setOnClickListener(new DetailsClickListener(this, 4));
        setAsButton.setOnClickListener(new DetailsClickListener(this, 5));
    }

    @Override
    public final void onBackPressed() {
        // Finishes directly instead of calling super.
        finish();
    }

    /**
     * Returns true when storage access is already granted. Otherwise it shows a toast, requests
     * the permissions with code 11 and returns false, and onRequestPermissionsResult continues the
     * pending action after a grant. On API 33 and up either media permission counts.
     */
    public final boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                showToast("Need Permission to access storage for Downloading Image");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}, 11);
                return false;
            }
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            showToast("Need Permission to access storage for Downloading Image");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
            return false;
        }
    }

    public final void showRewardDialog() {
        final Dialog dialog = new Dialog(appContext);
        // Passes DetailsDialogListener with 0 as the watch-ad action and 1 as the get-pro action.
        showRewardDialog(dialog, new DetailsDialogListener(this, dialog, 0), new DetailsDialogListener(this, dialog, 1));
    }

    /**
     * Lays out and shows the reward dialog with the given watch-ad and get-pro actions;
     * SettingsActivity shows it with its own.
     */
    public static void showRewardDialog(Dialog dialog, View.OnClickListener watchAd, View.OnClickListener getPro) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(androidx.core.R.layout.custom_dialog);
        // Back and outside touches are both disabled, so the dialog closes only through its
        // buttons' listeners.
        dialog.setCancelable(false);

        ImageView closeButton = dialog.findViewById(R.id.ivClose);
        Button watchAdButton = dialog.findViewById(R.id.btnWatchAd);
        Button getProButton = dialog.findViewById(R.id.btnGetPro);

        // ImageVisibilityTask runs on the close button 3000 ms later, posted to the main looper.
        new Handler(Looper.getMainLooper()).postDelayed(new ImageVisibilityTask(closeButton, 1), 3000);
        closeButton.setOnClickListener(new DialogDismissListener(dialog, 2));
        watchAdButton.setOnClickListener(watchAd);
        getProButton.setOnClickListener(getPro);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        Objects.requireNonNull(dialogWindow).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Full width, with height wrapping the content, on a transparent window background.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Called from both billing callbacks and from onResume. For a premium user it hides the
     * banner, and when selection is 999 it changes it to 10 and downloads if storage access is
     * held. Otherwise the permission result starts the download, because selection is then 10 and
     * the user is premium. Non-premium users get banner and rewarded ads, but only while the
     * process is at least started.
     */
    public final void refreshAccessState() {
        if (prefs.isPremium()) {

            if (bannerAdView != null) bannerAdView.setVisibility(View.GONE);
            if (selection == 999) {
                selection = 10;
                if (checkStoragePermission()) startDownload();
            }
        } else {

            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState()
                    .isAtLeast(Lifecycle.State.STARTED)) {
                setupBannerAd();
                loadRewardedAd();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Detaches the pager adapter. Both checks skip when onCreate finished early on an empty
        // list.
        if (pagerAdapter != null) viewPager.setAdapter(null);
        if (billingManager != null) billingManager.disconnect();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only code 11 is handled here, and only when the first permission was granted. Then
        // selection 10 downloads for premium users or shows the reward dialog otherwise, and 14
        // shares the image. A denial or an empty result leaves the pending action as it was.
        switch (requestCode) {
            case 11:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (selection == 10) {
                        if (prefs.isPremium()) {
                            startDownload();
                        } else {
                            showRewardDialog();
                        }
                    }

                    if (selection == 14) shareImage();
                    break;
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Re-checks the premium state on each return, which also continues a download pending as
        // 999.
        refreshAccessState();
    }
}
