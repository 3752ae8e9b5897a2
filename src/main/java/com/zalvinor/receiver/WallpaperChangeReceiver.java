/*
 * Reacts to each scheduled broadcast by loading a random wallpaper bitmap on a background thread,
 * applying it on the main thread to the screens chosen in preferences, and arming the next
 * one-shot alarm that fires this same receiver. The interval is re-read from preferences every
 * time, so a changed interval takes effect from the next alarm.
 */
package com.zalvinor.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import androidx.annotation.RequiresApi;

import app.wallpaper.support.AppPreferences;
import app.wallpaper.support.WallpaperSetter;
import app.wallpaper.support.WallpaperUtil;

public class WallpaperChangeReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        new AlarmWallpaperTask(context).execute();
        // The interval is stored as a string of milliseconds, defaulting to 60000 (one minute); a
        // value that is not a whole number makes parseLong throw.
        long updateMillis = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(context).getString("timeInterval", "60000"));
        // Request code 0 and the same explicit intent yield a matching PendingIntent each time, so
        // setting it replaces any pending alarm instead of adding a second; RTC does not wake a
        // sleeping device.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, WallpaperChangeReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, System.currentTimeMillis() + updateMillis, pendingIntent);
    }

    public static final class AlarmWallpaperTask extends AsyncTask {
        public final Context context;

        public AppPreferences settings;

        public AlarmWallpaperTask(Context context) {
            this.context = context;
            this.settings = new AppPreferences(context);
        }

        @Override
        public final Object doInBackground(Object[] objects) {
            return WallpaperUtil.loadRandomWallpaper(this.context);
        }

        @RequiresApi(api = 24)
        @Override
        public final void onPostExecute(Object o) {
            Bitmap wallpaper = (Bitmap) o;
            // A null result from the loader means nothing is applied; bothScreen wins over
            // lockScreen, and with both off the home screen is used.
            if (wallpaper != null) {
                // 0 = both screens, 2 = lock screen, 1 = home screen
                WallpaperSetter.setWallpaper(
                        context,
                        wallpaper,

                        (
                                this.settings.prefs.getBoolean("bothScreen", false)
                        )
                                ? 0
                                : (
                                this.settings.prefs.getBoolean("lockScreen", false)
                                        ? 2
                                        : 1
                        )

                );
            }
        }
    }
}
