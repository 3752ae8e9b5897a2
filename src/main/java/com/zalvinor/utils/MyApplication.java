package com.zalvinor.utils;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import androidx.multidex.MultiDex;

import java.io.File;

/**
 * Holds the application context for code without one, names the wallpaper folder and starts the
 * app-open ads.
 */
public class MyApplication extends Application {

    public static Context appContext;
    public AppOpenManager appOpenManager;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        appOpenManager = new AppOpenManager(this);
    }

    /**
     * The folder that downloads are saved to and that the auto-change service picks from.
     */
    public static File getWallpaperDir() {
        return new File(Environment.getExternalStorageDirectory(), "Wallpapers");
    }
}
