/*
 * Starts the wallpaper rotation as a started, unbound service: each start command applies a random
 * wallpaper right away and arms a one-shot alarm that broadcasts to WallpaperChangeReceiver, which
 * then keeps the cycle going on its own. It uses the same preference keys, interval default and
 * screen choice as that receiver.
 */
package com.zalvinor.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.IBinder;
import android.preference.PreferenceManager;

import androidx.annotation.RequiresApi;

import com.zalvinor.receiver.WallpaperChangeReceiver;

import app.wallpaper.support.AppPreferences;
import app.wallpaper.support.WallpaperSetter;
import app.wallpaper.support.WallpaperUtil;

public class WallpaperService extends Service {

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        new WallpaperUpdateTask(this).execute();
        Context context = getApplicationContext();
        // Interval in milliseconds stored as a string, 60000 when unset; for example 300000
        // schedules the first broadcast five minutes from now.
        long updateMillis = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(context).getString("timeInterval", "60000"));
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, WallpaperChangeReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC, System.currentTimeMillis() + updateMillis, pendingIntent);
        // START_STICKY asks the system to recreate the service after it is killed; the intent is
        // never read, so a null intent on restart does not matter here.
        return START_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null refuses binding; the service is only ever started.
        return null;
    }


    public static final class WallpaperUpdateTask extends AsyncTask {
        public final Context context;

        public AppPreferences settings;

        public WallpaperUpdateTask(Context context) {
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
            // Skips a null bitmap; bothScreen takes precedence over lockScreen, otherwise the home
            // screen is used.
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
