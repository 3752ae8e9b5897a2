// Stand-in for ExoPlayer (not rebuilt): a player that decodes nothing; once prepared it
// reports STATE_READY to its listeners, posted on the main looper.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {
    private final List<Player.Listener> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private int repeatMode;
    private boolean released;

    public void prepare(ProgressiveMediaSource mediaSource) {
        // Listeners added before the post runs are told too.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!released) {
                for (Player.Listener listener : new ArrayList<>(listeners)) {
                    listener.onPlayerStateChanged(playWhenReady, STATE_READY);
                }
            }
        });
    }

    public void addListener(Player.Listener listener) {
        listeners.add(listener);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void release() {
        released = true;
        listeners.clear();
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer();
        }
    }
}
