/*
 * Reacts to one page's SimpleExoPlayer. When the video becomes ready, it swaps the poster image
 * and progress bar for the video view. On a playback error, it logs the error and releases the
 * player.
 */
package app.slides;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

public final class VideoPlayerListener implements Player.Listener {

    public final PlayerView videoView;
    public final  ProgressBar progressBar;
    public final  ImageView image;
    public final SimpleExoPlayer player;

    public VideoPlayerListener(PlayerView videoView, ProgressBar progressBar, ImageView image, SimpleExoPlayer player) {
        this.videoView = videoView;
        this.progressBar = progressBar;
        this.image = image;
        this.player = player;
    }

    @Override
    public void onPlayerStateChanged( boolean playWhenReady,
            int playbackState) {
        // Other states, including buffering again after ready, leave visibilities as they are, so
        // the video view stays shown once revealed.
        if (playbackState == SimpleExoPlayer.STATE_READY) {
            videoView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            image.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlayerError( PlaybackException error) {
        Log.e("ytfy", "onPlayerError: "+error.getMessage(), error);
        if (error.getCause() instanceof ExoPlaybackException) {
            ExoPlaybackException exoPlaybackException = (ExoPlaybackException) error.getCause();
            Log.e("ytfy", "ExoPlaybackException: "+exoPlaybackException.getMessage(), exoPlaybackException);
        }
        // Releasing and detaching here leaves the poster image and progress bar as they were. It
        // also lets MediaPagerAdapter.destroyItem find no player to release again.
        player.release();

        videoView.setPlayer(null);
    }
}
