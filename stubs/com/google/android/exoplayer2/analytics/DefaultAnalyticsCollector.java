// Stand-in for ExoPlayer (not rebuilt): hands each event on to the listener.
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;

/**
 * Has only static forwarders; ExoPlayer's DefaultAnalyticsCollector is an instance that keeps its
 * own listeners and builds each EventTime.
 */
public final class DefaultAnalyticsCollector {
    public static void q(AnalyticsListener.EventTime eventTime, List cues, AnalyticsListener listener) {
        listener.onCues(eventTime, cues);
    }

    public static void B(AnalyticsListener.EventTime eventTime, Metadata metadata, AnalyticsListener listener) {
        listener.onMetadata(eventTime, metadata);
    }

    public static void G(AnalyticsListener.EventTime eventTime, DeviceInfo deviceInfo, AnalyticsListener listener) {
        listener.onDeviceInfoChanged(eventTime, deviceInfo);
    }

    public static void d0(AnalyticsListener.EventTime eventTime, TrackSelectionParameters parameters, AnalyticsListener listener) {
        listener.onTrackSelectionParametersChanged(eventTime, parameters);
    }

    public static void N(AnalyticsListener.EventTime eventTime, VideoSize videoSize, AnalyticsListener listener) {
        listener.onVideoSizeChanged(eventTime, videoSize);
    }

    public static void X(AnalyticsListener.EventTime eventTime, Tracks tracks, AnalyticsListener listener) {
        listener.onTracksChanged(eventTime, tracks);
    }

    public static void V(AnalyticsListener.EventTime eventTime, AudioAttributes audioAttributes, AnalyticsListener listener) {
        listener.onAudioAttributesChanged(eventTime, audioAttributes);
    }

    public static void P(AnalyticsListener.EventTime eventTime, Player.Commands commands, AnalyticsListener listener) {
        listener.onAvailableCommandsChanged(eventTime, commands);
    }

    public static void J(AnalyticsListener.EventTime eventTime, CueGroup cueGroup, AnalyticsListener listener) {
        listener.onCues(eventTime, cueGroup);
    }

    public static void r(AnalyticsListener.EventTime eventTime, PlaybackParameters parameters, AnalyticsListener listener) {
        listener.onPlaybackParametersChanged(eventTime, parameters);
    }

    /**
     * The collector argument is ignored; ExoPlayer wraps the flags with its recorded event times
     * before calling onEvents.
     */
    public static void h0(DefaultAnalyticsCollector collector, Player player, AnalyticsListener listener, FlagSet flags) {
        listener.onEvents(player, flags);
    }

    public static void i0(AnalyticsListener listener, FlagSet flags) {
        listener.onEvents(null, flags);
    }
}
