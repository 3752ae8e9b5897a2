// Stand-in for ConstraintLayout core's state Interpolator (the served build lacks this type): maps
// an animation's progress to the eased progress.
package androidx.constraintlayout.core.state;

public interface Interpolator {
    float getInterpolation(float value);
}
