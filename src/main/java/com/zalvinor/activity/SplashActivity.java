/*
 * Shows a fullscreen splash with a determinate progress bar while ad unit ids are fetched over the
 * network. onCreate enqueues the asynchronous request, whose callback receives this activity. It
 * then starts a background thread running SplashProgressTask against a bar whose maximum is 3000.
 * saveAdIds writes each returned id to shared preferences under the same key it has in the JSON,
 * such as "rewarded", which the ad screens read.
 */
package com.zalvinor.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import app.listeners.BaseAdActivity;
import app.listeners.SplashConfigCallback;
import app.listeners.SplashProgressTask;
import network.ApiService;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wolverine.wallpaper.R;

import java.util.Objects;

public class SplashActivity extends BaseAdActivity {

    public ProgressBar progressBar;

    public int progress = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // On API 28 and up the window is laid out into display cutout areas along the short edges,
        // so the splash covers the whole screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        setContentView(R.layout.activity_splash);


        progressBar = findViewById(R.id.progressBar);
        ApiService.getInstance().request("getAdsId", "155",
                "", "").enqueue(new SplashConfigCallback(this));
        progressBar.setIndeterminate(false);
        progressBar.setMax(3000);
        progressBar.setProgress(0);
        Thread thread = new Thread(new SplashProgressTask(this, 0));
        thread.start();
    }

    /**
     * The keys are read and saved one at a time, so a missing or null value throws inside the try;
     * keys before it stay saved, the rest are skipped, and the exception is only logged. The null
     * check on activity sits outside the try, so a null activity still throws to the caller.
     */
    public static void saveAdIds(SplashActivity activity, JsonObject jsonObject) {
        Objects.requireNonNull(activity);
        try {
            JsonElement bannerElement = jsonObject.get("banner");
            String bannerId = bannerElement.getAsString();
            activity.prefs.prefs.edit().putString("banner", bannerId).apply();

            JsonElement interstitialElement = jsonObject.get("interstitial");
            String interstitialId = interstitialElement.getAsString();
            activity.prefs.prefs.edit().putString("interstitial", interstitialId).apply();

            JsonElement rewardedElement = jsonObject.get("rewarded");
            String rewardedId = rewardedElement.getAsString();
            activity.prefs.prefs.edit().putString("rewarded", rewardedId).apply();

            JsonElement nativeElement = jsonObject.get("native");
            String nativeId = nativeElement.getAsString();
            activity.prefs.prefs.edit().putString("native", nativeId).apply();

            JsonElement appOpenElement = jsonObject.get("app_open");
            String appOpenId = appOpenElement.getAsString();
            activity.prefs.prefs.edit().putString("app_open", appOpenId).apply();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-applied each time the window regains focus, so the splash returns to immersive
        // fullscreen after focus has moved elsewhere.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

}
