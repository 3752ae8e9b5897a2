/*
 * Shows an app-open ad when the whole process comes to the foreground, and keeps at most one
 * loaded ad ready. The constructor registers for two kinds of events. Activity callbacks keep
 * currentActivity pointed at the activity to show over. The process lifecycle's ON_START triggers
 * showAdIfAvailable. When no ad is ready, that call starts a load instead of showing, so the
 * foregrounding that finds no ad shows nothing. While the static isShowingAd is true, no further
 * ad is shown.
 */
package com.zalvinor.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.wallpaper.support.AppOpenAdCallback;
import app.wallpaper.support.AppPreferences;

/**
 * Shows an app-open ad each time the app comes to the foreground, unless the user is premium, and
 * fetches the next one after it closes.
 */
public final class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleEventObserver {

    /**
     * Static, so it is shared by every instance; while true, showAdIfAvailable returns at once.
     */
    public static boolean isShowingAd = false;
    /**
     * Non-null means a loaded ad is ready; fetchAd does nothing while it is set.
     */
    public AppOpenAd appOpenAd;
    /**
     * The most recently started or resumed activity, cleared when that activity is destroyed; null
     * blocks showing.
     */
    public Activity currentActivity;
    public final MyApplication application;

    public AppOpenManager(MyApplication application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public final void fetchAd() {
        if (appOpenAd != null) {
            return;
        }
        // The ad unit id is read from stored preferences under app_open; if none is stored, the
        // empty default is what gets passed to the load.
        String adUnitId = new AppPreferences(application).prefs.getString("app_open", "");
        AppOpenAd.load(application, adUnitId, new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    }
                });
    }

    public final void showAdIfAvailable() {
        // Premium users, an ad already on screen, or no known activity each skip both showing and
        // fetching.
        if (new AppPreferences(application).isPremium() || isShowingAd || currentActivity == null) {
            return;
        }
        if (appOpenAd == null) {
            // With no ad ready this call only starts a load; the ad appears on a later
            // foregrounding, not when the load completes.
            fetchAd();
            return;
        }
        // The callback is attached before show so that this ad's full-screen events reach the
        // manager.
        appOpenAd.setFullScreenContentCallback(new AppOpenAdCallback(this));
        appOpenAd.show(currentActivity);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // ON_START of the process lifecycle fires when the app as a whole comes to the foreground,
        // not on each switch between activities.
        if (event == Lifecycle.Event.ON_START) {
            showAdIfAvailable();
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Set on both start and resume so the ad shows over the activity actually in front.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {}

    @Override
    public void onActivityStopped(@NonNull Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Only the tracked activity is cleared, so destroying a background activity keeps the
        // front one.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
