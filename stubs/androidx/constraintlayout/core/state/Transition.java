// Stand-in for the easing functions of ConstraintLayout core's state Transition (the served build
// lacks these names): plain standard easings over progress 0 to 1, each mapping 0 to 0 and 1 to 1.
// a ease-in, b ease-out, c ease-in-out (quadratic); d ease-in, g ease-out, h ease-in-out (cubic);
// e linear.
package androidx.constraintlayout.core.state;

public class Transition {

    public static float a(float t) {
        return t * t;
    }

    public static float b(float t) {
        return t * (2f - t);
    }

    public static float c(float t) {
        return t < 0.5f ? 2f * t * t : 1f - 2f * (1f - t) * (1f - t);
    }

    public static float d(float t) {
        return t * t * t;
    }

    public static float e(float t) {
        return t;
    }

    public static float g(float t) {
        float u = 1f - t;
        return 1f - u * u * u;
    }

    public static float h(float t) {
        return t < 0.5f ? 4f * t * t * t : 1f - 4f * (1f - t) * (1f - t) * (1f - t);
    }
}
