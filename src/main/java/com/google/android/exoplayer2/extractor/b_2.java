/*
 * Bundles many unrelated one-method factories and callbacks into one final class, where each
 * instance carries an int selector fixed at construction and every interface method either ignores
 * it or switches on it to pick which static helper gets its arguments. The thirty shared constants
 * hold selectors 0 through 29, so a caller picks a behavior by picking a constant. Each switch
 * lists only a few selectors and sends every other value, including ones aimed at other
 * interfaces, to its default branch, so a constant is only meaningful for the interface its
 * selector targets.
 */
package com.google.android.exoplayer2.extractor;

import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceView;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.amr.AmrExtractor;
import com.google.android.exoplayer2.extractor.flac.FlacExtractor;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.extractor.ogg.OggExtractor;
import com.google.android.exoplayer2.extractor.ts.Ac3Extractor;
import com.google.android.exoplayer2.extractor.ts.Ac4Extractor;
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor;
import com.google.android.exoplayer2.extractor.ts.PsExtractor;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.extractor.wav.WavExtractor;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.chunk.BundledChunkExtractor;
import com.google.android.exoplayer2.source.chunk.ChunkExtractor;
import com.google.android.exoplayer2.source.chunk.MediaParserChunkExtractor;
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaChunkExtractor;
import com.google.android.exoplayer2.source.hls.MediaParserHlsMediaChunkExtractor;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.util.DebugViewProvider;
import com.google.android.exoplayer2.util.TimestampAdjuster;
import com.google.android.exoplayer2.video.ColorInfo;
import com.google.android.exoplayer2.video.VideoSize;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

public final class b_2 implements DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, ExtractorsFactory, Id3Decoder.FramePredicate, Bundleable.Creator, ChunkExtractor.Factory, HlsExtractorFactory, CacheKeyFactory, DebugViewProvider {
    /**
     * Each constant's selector equals its position in this list: c is 0, d is 1, and so on up to F
     * at 29; for example x holds 21 and k holds 8.
     */
    public static final b_2 c = new b_2(0);
    public static final b_2 d = new b_2(1);
    public static final b_2 e = new b_2(2);
    public static final b_2 f = new b_2(3);
    public static final b_2 g = new b_2(4);
    public static final b_2 h = new b_2(5);
    public static final b_2 i = new b_2(6);
    public static final b_2 j = new b_2(7);
    public static final b_2 k = new b_2(8);
    public static final b_2 l = new b_2(9);
    public static final b_2 m = new b_2(10);
    public static final b_2 n = new b_2(11);
    public static final b_2 o = new b_2(12);
    public static final b_2 p = new b_2(13);
    public static final b_2 q = new b_2(14);
    public static final b_2 r = new b_2(15);
    public static final b_2 s = new b_2(16);
    public static final b_2 t = new b_2(17);
    public static final b_2 u = new b_2(18);
    public static final b_2 v = new b_2(19);
    public static final b_2 w = new b_2(20);
    public static final b_2 x = new b_2(21);
    public static final b_2 y = new b_2(22);
    public static final b_2 z = new b_2(23);
    public static final b_2 A = new b_2(24);
    public static final b_2 B = new b_2(25);
    public static final b_2 C = new b_2(26);
    public static final b_2 D = new b_2(27);
    public static final b_2 E = new b_2(28);
    public static final b_2 F = new b_2(29);
    // selects which of the shared implementations this instance performs
    public final int b;

    /**
     * No range check is made; a selector outside the cases a method lists goes to that method's
     * default branch.
     */
    public b_2(int i2) {
        this.b = i2;
    }

    /**
     * Passes both ints through unchanged and never reads the selector, so every instance behaves
     * the same here.
     */
    @Override
    public final SurfaceView getDebugPreviewSurfaceView(int i2, int i3) {
        return com.google.android.exoplayer2.util.b_2.a(i2, i3);
    }

    /**
     * Also ignores the selector and forwards every argument as given.
     */
    @Override
    public final HlsMediaChunkExtractor createExtractor(Uri uri, Format format, List list, TimestampAdjuster timestampAdjuster, Map map, ExtractorInput extractorInput, PlayerId playerId) throws IOException {
        return MediaParserHlsMediaChunkExtractor.a(uri, format, list, timestampAdjuster, map, extractorInput, playerId);
    }

    /**
     * Same for cache keys: the data spec is handed on and the selector plays no part.
     */
    @Override
    public final String buildCacheKey(DataSpec dataSpec) {
        return com.google.android.exoplayer2.upstream.cache.a_2.a(dataSpec);
    }

    @Override
    public final Constructor getConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Selector 0 (constant c) takes DefaultExtractorsFactory.b(); any other selector, for
        // example 1 from d, takes DefaultExtractorsFactory.a().
        switch (this.b) {
            case 0:
                return DefaultExtractorsFactory.b();
            default:
                return DefaultExtractorsFactory.a();
        }
    }

    @Override
    public final Extractor[] createExtractors() {
        // Selectors 2 to 7 and 9 to 16 each map to one extractor factory; 0, 1, 8 and every value
        // from 17 upward fall to the default, so t (17) or F (29) return WavExtractor.a().
        switch (this.b) {
            case 2:
                return c_2.b();
            case 3:
                return AmrExtractor.a();
            case 4:
                return FlacExtractor.a();
            case 5:
                return FlvExtractor.a();
            case 6:
                return MatroskaExtractor.a();
            case 7:
                return Mp3Extractor.a();
            case 9:
                return FragmentedMp4Extractor.a();
            case 10:
                return Mp4Extractor.b();
            case 11:
                return OggExtractor.a();
            case 12:
                return Ac3Extractor.a();
            case 13:
                return Ac4Extractor.a();
            case 14:
                return AdtsExtractor.a();
            case 15:
                return PsExtractor.a();
            case 16:
                return TsExtractor.a();
            default:
                return WavExtractor.a();
        }
    }

    @Override
    public final ChunkExtractor createProgressiveMediaExtractor(int i2, Format format, boolean z, List list, TrackOutput trackOutput, PlayerId playerId) {
        // Only selector 21 (constant x) uses the bundled extractor; every other selector, such as
        // 22 from y, builds the MediaParser-based one.
        switch (this.b) {
            case 21:
                return BundledChunkExtractor.a(i2, format, z, list, trackOutput, playerId);
            default:
                return MediaParserChunkExtractor.a(i2, format, z, list, trackOutput, playerId);
        }
    }

    @Override
    public final boolean evaluate(int i2, int i3, int i4, int i5, int i6) {
        // Selector 8 (constant k) routes the frame check to Mp3Extractor; all other selectors use
        // Id3Decoder.a with the same five ints.
        switch (this.b) {
            case 8:
                return Mp3Extractor.b(i2, i3, i4, i5, i6);
            default:
                return Id3Decoder.a(i2, i3, i4, i5, i6);
        }
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        // Picks the type rebuilt from the bundle: 19 and 20 give ad playback state and ad group,
        // 24 and 25 give cue and cue group, 28 gives color info, and anything else, such as 29
        // from F, is read as a video size.
        switch (this.b) {
            case 19:
                return AdPlaybackState.a(bundle);
            case 20:
                return AdPlaybackState.AdGroup.a(bundle);
            case 24:
                return Cue.a(bundle);
            case 25:
                return CueGroup.a(bundle);
            case 28:
                return ColorInfo.a(bundle);
            default:
                return VideoSize.a(bundle);
        }
    }

    @Override
    public final Extractor[] createExtractors(Uri uri, Map map) {
        // Every branch, including the default, makes the identical call with this instance, the
        // uri and the map, so the result does not depend on the selector; the listed cases mirror
        // those of the no-argument createExtractors.
        switch (this.b) {
            case 2:
                return c_2.a(this, uri, map);
            case 3:
                return c_2.a(this, uri, map);
            case 4:
                return c_2.a(this, uri, map);
            case 5:
                return c_2.a(this, uri, map);
            case 6:
                return c_2.a(this, uri, map);
            case 7:
                return c_2.a(this, uri, map);
            case 9:
                return c_2.a(this, uri, map);
            case 10:
                return c_2.a(this, uri, map);
            case 11:
                return c_2.a(this, uri, map);
            case 12:
                return c_2.a(this, uri, map);
            case 13:
                return c_2.a(this, uri, map);
            case 14:
                return c_2.a(this, uri, map);
            case 15:
                return c_2.a(this, uri, map);
            case 16:
                return c_2.a(this, uri, map);
            default:
                return c_2.a(this, uri, map);
        }
    }
}
