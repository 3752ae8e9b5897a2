/*
 * Lays two 100 by 48 pixel tabs at x 0 and x 200 and checks where TabTransitionAnimator places a
 * GradientDrawable indicator between them, and what alpha it gives it, for each mode and progress.
 */
package app.tabs;

import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TabTransitionAnimatorTest {

    private final View left = tab(0), right = tab(200);
    private final GradientDrawable indicator = new GradientDrawable();

    private static View tab(int x) {
        View tab = new View(RuntimeEnvironment.getApplication());
        tab.layout(x, 0, x + 100, 48);
        return tab;
    }

    /**
     * Resets the indicator to a zero-width strip at y 44 to 48 before each call, so each result
     * comes only from this call.
     */
    private Rect move(int mode, View from, View to, float progress) {
        indicator.setBounds(0, 44, 0, 48);
        new TabTransitionAnimator(mode).updateIndicatorForOffset(null, from, to, progress, indicator);
        return indicator.getBounds();
    }

    @Test
    public void stretchModeLeadsWithTheEdgeOnTheTargetSide() {
        // Halfway, the leading edge has gone sin(pi/4) of its way, the trailing one 1 - cos(pi/4).
        assertEquals(new Rect(59, 44, 241, 48), move(0, left, right, 0.5f));
        // Over the 200 px gap, sin(pi/4) gives about 141 and 1 - cos(pi/4) about 59, so left to
        // right the box runs from 0 + 59 to 100 + 141, and right to left from 200 - 141 to 300 -
        // 59: the same rect.
        assertEquals(new Rect(59, 44, 241, 48), move(0, right, left, 0.5f));
    }

    @Test
    public void fadeModeJumpsAtHalfwayAndFadesAround() {
        assertEquals(new Rect(0, 44, 100, 48), move(1, left, right, 0.1f));
        // 204 is 255 × 0.8, and 127 below is 255 × 0.5 truncated.
        assertEquals(204, indicator.getAlpha());
        assertEquals(new Rect(200, 44, 300, 48), move(1, left, right, 0.75f));
        assertEquals(127, indicator.getAlpha());
    }
}
