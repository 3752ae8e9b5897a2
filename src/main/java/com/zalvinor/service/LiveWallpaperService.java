/*
 * Runs a video live wallpaper: the service reads the saved video location from preferences, and
 * each engine it creates plays that video muted and looping on its surface. The engine builds a
 * player when its surface appears, pauses and resumes it as the wallpaper is hidden or shown, and
 * releases it when the surface or the engine goes away.
 */
package com.zalvinor.service;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.zalvinor.utils.MyApplication;

import app.wallpaper.support.AppPreferences;
import app.wallpaper.support.SurfaceHolderWrapper;

public class LiveWallpaperService extends android.service.wallpaper.WallpaperService {
    public String videoPath;
    public AppPreferences settings;

    @Override
    public final void onCreate() {
        this.settings = new AppPreferences(MyApplication.appContext);
        this.videoPath = this.settings.getLiveWallPath();
        super.onCreate();
    }

    public final class LiveWallpaperEngine extends android.service.wallpaper.WallpaperService.Engine {
        public MediaPlayer player;

        public LiveWallpaperEngine() {
            super();
        }

        @Override
        public final void onSurfaceCreated(SurfaceHolder surfaceHolder) {
            super.onSurfaceCreated(surfaceHolder);
            try {
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                // The path is re-read on every new surface, so a video chosen after the service
                // started is picked up; an empty or null path leaves player null and nothing
                // plays.
                videoPath = settings.getLiveWallPath();
                if (!TextUtils.isEmpty(videoPath)) {
                    Uri videoUri = Uri.parse(videoPath);
                    player = MediaPlayer.create(getApplicationContext(), videoUri);
                    player.setDisplay(new SurfaceHolderWrapper(surfaceHolder));
                    player.setLooping(true);
                    // Zero volume on both channels keeps the wallpaper silent.
                    player.setVolume(0, 0);
                    player.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
            super.onSurfaceDestroyed(surfaceHolder);
            // Both teardown callbacks release and clear the player, so whichever runs second finds
            // null and does nothing.
            if (player != null) {
                player.release();
                player = null;
            }
        }

        @Override
        public final void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

        }

        @Override
        public final void onVisibilityChanged(boolean visible) {
            // With no player, for example when no path is set, visibility changes have no effect.
            if (visible) {
                if (player != null) {
                    player.start();
                }
            } else if (player != null) {
                player.pause();
            }
        }

        @Override
        public final void onDestroy() {
            super.onDestroy();
            if (player != null) {
                player.release();
                player = null;
            }
        }
    }

    @Override
    public final Engine onCreateEngine() {
        return new LiveWallpaperEngine();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

}
