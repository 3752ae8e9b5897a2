/*
 * Robolectric tests that drive the engines of two wallpaper services through their surface and
 * visibility callbacks, with a shadowed MediaPlayer standing in for real playback. storeVideo puts
 * a path into the default preferences under "live_wall_path", registers the video with
 * ShadowMediaPlayer and hands back a surface holder. Both tests then share one helper that checks
 * the player's state after each callback and finishes with an empty stored path. Each test reads
 * the engine's player field through a supplier, so the helper sees the field's current value after
 * every callback rather than a copy taken once.
 */
package com.zalvinor.service;

import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live wallpapers: an engine given a surface plays the stored video muted and looping, pauses
 * while hidden, resumes when shown and lets the player go with the surface.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperEnginesTest {

    /**
     * ShadowMediaPlayer can only play data sources registered with addMediaInfo, so this URL
     * serves as a key and is never loaded.
     */
    private static final String VIDEO = "http://localhost/media/live.mp4";

    private static SurfaceHolder storeVideo(String path) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("live_wall_path", path).apply();
        // MediaInfo(10000, 0) gives a 10000 ms duration and no preparation delay. It is always
        // registered under VIDEO, whatever path is stored, so storeVideo("") still leaves this
        // entry in place.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(10000, 0));
        return new SurfaceView(RuntimeEnvironment.getApplication()).getHolder();
    }

    /**
     * Drives the player through the engine's callbacks, then with no video stored checks that no
     * player is kept; returns the player as it was while playing.
     */
    private static MediaPlayer playThenHideShowDestroyAndNothingWithoutVideo(android.service.wallpaper.WallpaperService.Engine engine,
                                                                            SurfaceHolder holder, java.util.function.Supplier<MediaPlayer> player) {
        // Creating the surface is the step expected to build and start the player when a path is
        // stored.
        engine.onSurfaceCreated(holder);
        // The supplier is read again after each callback because the engine may replace or clear
        // its player field.
        MediaPlayer playing = player.get();
        ShadowMediaPlayer shadow = shadowOf(playing);
        assertEquals(State.STARTED, shadow.getState());
        assertEquals(DataSource.toDataSource(VIDEO), shadow.getDataSource());
        assertTrue(playing.isLooping());
        // Zero on both channels is how the test checks that playback is muted.
        assertEquals(0f, shadow.getLeftVolume(), 0f);
        assertEquals(0f, shadow.getRightVolume(), 0f);

        // Hiding should pause the player and showing it again should resume the same player, not
        // create a new one.
        engine.onVisibilityChanged(false);
        assertEquals(State.PAUSED, shadow.getState());
        engine.onVisibilityChanged(true);
        assertEquals(State.STARTED, shadow.getState());

        engine.onSurfaceDestroyed(holder);
        // END is the shadow state after release(). The field must also be null afterwards, so a
        // later surface starts from nothing.
        assertEquals(State.END, shadow.getState());
        assertNull(player.get());

        // With an empty path stored, no player may be created. The visibility and destroy calls
        // that follow must then run without one and without throwing.
        storeVideo("");
        engine.onSurfaceCreated(holder);
        assertNull(player.get());
        engine.onVisibilityChanged(true);
        engine.onSurfaceDestroyed(holder);
        return playing;
    }

    @Test
    public void videoLiveWallpaperPlaysStoredVideoAndNothingWithoutOne() {
        // The path and media info are stored before the service and engine are built.
        SurfaceHolder holder = storeVideo(VIDEO);
        // The service is created first and its engine is cast so the test can read the player
        // field directly.
        VideoLiveWallpaper.VideoWallpaperEngine engine = (VideoLiveWallpaper.VideoWallpaperEngine)
                Robolectric.buildService(VideoLiveWallpaper.class).create().get().onCreateEngine();
        playThenHideShowDestroyAndNothingWithoutVideo(engine, holder, () -> engine.player);
    }

    @Test
    public void liveWallpaperServicePlaysStoredVideoAndNothingWithoutOne() {
        SurfaceHolder holder = storeVideo(VIDEO);
        LiveWallpaperService service = Robolectric.buildService(LiveWallpaperService.class).create().get();
        // Same path as the other test, but for the second service's engine type.
        LiveWallpaperService.LiveWallpaperEngine engine = (LiveWallpaperService.LiveWallpaperEngine) service.onCreateEngine();
        playThenHideShowDestroyAndNothingWithoutVideo(engine, holder, () -> engine.player);
    }
}
