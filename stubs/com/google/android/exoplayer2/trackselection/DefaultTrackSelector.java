// Stand-in for ExoPlayer (not rebuilt): lists one TrackInfo per track of a group.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroup;

import java.util.ArrayList;
import java.util.List;

public final class DefaultTrackSelector {
    /**
     * Parameters and support values are ignored, so each format gets an entry; ExoPlayer rates
     * each track against them.
     */
    public static List c(Parameters parameters, int[] rendererSupport, int rendererIndex, TrackGroup group, int[] formatSupport) {
        List<TrackInfo> infos = new ArrayList<>();
        for (int i = 0; i < formatSupport.length; i++) {
            infos.add(new TrackInfo(rendererIndex, group, i));
        }
        return infos;
    }

    /**
     * The language is ignored.
     */
    public static List d(Parameters parameters, String language, int rendererIndex, TrackGroup group, int[] formatSupport) {
        return c(parameters, null, rendererIndex, group, formatSupport);
    }

    public static final class Parameters {
    }

    public static final class TrackInfo {
        public final int rendererIndex;
        public final TrackGroup trackGroup;
        public final int trackIndex;

        TrackInfo(int rendererIndex, TrackGroup trackGroup, int trackIndex) {
            this.rendererIndex = rendererIndex;
            this.trackGroup = trackGroup;
            this.trackIndex = trackIndex;
        }

        public interface Factory {
            List create(int rendererIndex, TrackGroup group, int[] formatSupport);
        }
    }
}
