package animation;

/**
 * Linear interpolation helpers for animations.
 */
public final class Interpolation {

    /** The int fraction of the way from start to end, rounded: lerp(0, 10, 0.26F) is 3. */
    public static int lerp(int start, int end, float fraction) {
        return start + Math.round(fraction * (end - start));
    }

    /**
     * Maps value from [inStart, inEnd] onto [outStart, outEnd] linearly. For example,
     * remap(1, 0, 0, 0.5F, 0.25F) is 0.5.
     */
    public static float remap(float outStart, float outEnd, float inStart, float inEnd, float value) {
        return outStart + (value - inStart) / (inEnd - inStart) * (outEnd - outStart);
    }
}
