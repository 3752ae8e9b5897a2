/*
 * Provides a second video live wallpaper service whose engine plays the video at the saved path
 * muted and looping on the wallpaper surface. The player is created and synchronously prepared
 * when the surface appears, paused and resumed with visibility, and stopped and released when the
 * surface is destroyed. Several other engine callbacks only forward to the superclass.
 */
package com.zalvinor.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;

import androidx.annotation.Keep;

import com.zalvinor.utils.MyApplication;

import app.wallpaper.support.AppPreferences;

@Keep
public class VideoLiveWallpaper extends android.service.wallpaper.WallpaperService {
    @Override
    public Engine onCreateEngine() {
        return new VideoWallpaperEngine();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }


    public final class VideoWallpaperEngine extends Engine {
        public MediaPlayer player;
        /**
         * Opens preferences through the application-wide context rather than the service, once per
         * engine when it is constructed.
         */
        public AppPreferences settings = new AppPreferences(MyApplication.appContext);

        public VideoWallpaperEngine() {
            super();
        }


        @Override
        @SuppressLint("SdCardPath")
        public final void onSurfaceCreated(SurfaceHolder surfaceHolder) {
            super.onSurfaceCreated(surfaceHolder);
            try {
                // A new player is made for each surface; the one for the previous surface was
                // released in onSurfaceDestroyed.
                this.player = new MediaPlayer();
                this.player.setSurface(surfaceHolder.getSurface());
                // A failure in this block releases the player and leaves it null, since an
                // unprepared player can't start.
                String videoPath = settings.getLiveWallPath();
                this.player.setDataSource(videoPath);
                this.player.setLooping(true);
                this.player.setVolume(0.0f, 0.0f);
                // prepare() blocks until the source is ready and has to come before start(), which
                // needs a prepared player; any setup failure lands in the catch below and is
                // logged under the tag EXCEPTION.
                this.player.prepare();
                this.player.start();
            } catch (Exception e) {
                Log.i("EXCEPTION", "onSurfaceCreated: EXCEPTION 2 " + e.getLocalizedMessage());
                e.printStackTrace();
                if (this.player != null) this.player.release();
                this.player = null;
            }
        }

        @Override
        public final void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
            super.onSurfaceDestroyed(surfaceHolder);
            if (this.player == null) return;
            // Stops only while playing, then releases and clears the field so later visibility or
            // destroy callbacks skip the player.
            if (this.player.isPlaying()) {
                this.player.stop();
            }
            this.player.release();
            this.player = null;
        }

        @Override
        public final void onVisibilityChanged(boolean visible) {
            // Pausing while hidden stops playback when the wallpaper is off screen, and start()
            // resumes it. Without a prepared player there is nothing to play.
            if (this.player == null) return;
            if (visible) {
                this.player.start();
            } else {
                this.player.pause();
            }
        }

        @Override
        public final void onSurfaceRedrawNeeded(SurfaceHolder surfaceHolder) {
            super.onSurfaceRedrawNeeded(surfaceHolder);
        }

        @Override
        public final void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
        }

        @Override
        public final void onDestroy() {
            super.onDestroy();

            // Releases whatever player is still held when the engine itself is destroyed.
            if (player != null)
                player.release();
        }

        @Override
        public final boolean isVisible() {
            return super.isVisible();
        }

        @Override
        public final boolean isPreview() {
            return super.isPreview();
        }

        @Override
        public final Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
            return super.onCommand(action, x, y, z, extras, resultRequested);
        }
    }
}
