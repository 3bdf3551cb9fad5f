/*
 * Exercises ConstraintResolver.resolveHorizontal and resolveVertical on small widget graphs built
 * by hand under a 400x600 RootWidget. connect wires an anchor to its target with a margin and
 * registers it in the target's dependents, which is how the resolver reaches each widget from the
 * root's anchors. The measurer does nothing, so the sizes given to widget() are the sizes placed.
 * The expected values are margin offsets, a chain, bias centring, match-constraint stretching, a
 * second pass after the root widens, and baselines.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.constraintlayout.solver.widgets.ConstraintAnchor;
import androidx.constraintlayout.solver.widgets.ConstraintWidget;
import androidx.constraintlayout.solver.widgets.ConstraintWidget.DimensionBehaviour;

import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;

public class ConstraintResolverTest {
    /**
     * A no-op measurer leaves mWidth and mHeight as widget() set them.
     */
    private final WidgetMeasure.LinearMeasurer measurer = (widget, state) -> { };
    private RootWidget root;

    @Before
    public void setUp() {
        root = new RootWidget();
        root.setFinalHorizontal(0, 400);
        root.setFinalVertical(0, 600);
    }

    /**
     * The dependents set is created on first use; a widget not registered this way is never
     * reached by the resolver.
     */
    private static void connect(ConstraintAnchor from, ConstraintAnchor to, int margin) {
        from.mTarget = to;
        from.mMargin = margin;
        if (to.mDependents == null) {
            to.mDependents = new HashSet<>();
        }
        to.mDependents.add(from);
    }

    private ConstraintWidget widget(int width, int height) {
        ConstraintWidget widget = new ConstraintWidget();
        widget.mParent = root;
        widget.mWidth = width;
        widget.mHeight = height;
        return widget;
    }

    @Test
    public void placesHorizontalDependents() {
        ConstraintWidget left = widget(100, 10);
        connect(left.mLeft, root.mLeft, 8);
        ConstraintWidget next = widget(50, 10);
        connect(next.mLeft, left.mRight, 10);
        ConstraintWidget right = widget(50, 10);
        connect(right.mRight, root.mRight, 8);
        ConstraintWidget centred = widget(100, 10);
        centred.mHorizontalBiasPercent = 0.3f;
        connect(centred.mLeft, root.mLeft, 10);
        connect(centred.mRight, root.mRight, 10);
        ConstraintWidget match = widget(0, 10);
        match.horizontalBehaviour = DimensionBehaviour.MATCH_CONSTRAINT;
        connect(match.mLeft, root.mLeft, 20);
        connect(match.mRight, root.mRight, 20);

        ConstraintResolver.resolveHorizontal(root, measurer, false);

        assertEquals(8, left.mLeft.getFinalValue());
        // left: 0 + margin 8 = 8, and 8 + width 100 = 108.
        assertEquals(108, left.mRight.getFinalValue());
        // placed from left's right anchor through the recursion
        assertEquals(118, next.mLeft.getFinalValue());
        // next: 108 + margin 10 = 118, and 118 + 50 = 168.
        assertEquals(168, next.mRight.getFinalValue());
        // right: 400 - 8 = 392 for its right side, and 392 - 50 = 342 for its left.
        assertEquals(342, right.mLeft.getFinalValue());
        assertEquals(392, right.mRight.getFinalValue());
        // free space 280 at bias 0.3
        assertEquals(94, centred.mLeft.getFinalValue());
        // 400 - 10 - 10 - 100 = 280, and 10 + 0.3 × 280 = 94, so the right side is 94 + 100 = 194.
        assertEquals(194, centred.mRight.getFinalValue());
        // MATCH_CONSTRAINT stretches between the margins: 20 to 380, a width of 360.
        assertEquals(20, match.mLeft.getFinalValue());
        assertEquals(360, match.getWidth());

        // a second pass after the root widens places again what the first placed: free space 480
        root.setFinalHorizontal(0, 600);
        ConstraintResolver.resolveHorizontal(root, measurer, false);
        // 600 - 20 - 100 = 480 of free space, and 10 + 0.3 × 480 = 154; right: 600 - 8 - 50 = 542.
        assertEquals(154, centred.mLeft.getFinalValue());
        assertEquals(542, right.mLeft.getFinalValue());
        // resolved, the match widget keeps its width and is centred
        assertEquals(120, match.mLeft.getFinalValue());
        // The free space between 20 and 580 is 560 - 360 = 200, half of it gives 20 + 100 = 120,
        // and 120 + 360 = 480.
        assertEquals(480, match.mRight.getFinalValue());
    }

    @Test
    public void placesVerticalAndBaselineDependents() {
        ConstraintWidget top = widget(10, 40);
        connect(top.mTop, root.mTop, 5);
        ConstraintWidget centred = widget(10, 100);
        centred.mVerticalBiasPercent = 0.25f;
        connect(centred.mTop, root.mTop, 0);
        connect(centred.mBottom, root.mBottom, 0);
        // attached only by its bottom, to centred's top
        ConstraintWidget above = widget(10, 10);
        connect(above.mBottom, centred.mTop, 2);
        ConstraintWidget match = widget(10, 0);
        match.verticalBehaviour = DimensionBehaviour.MATCH_CONSTRAINT;
        connect(match.mTop, top.mBottom, 0);
        connect(match.mBottom, root.mBottom, 10);
        ConstraintWidget label = widget(10, 40);
        label.hasBaseline = true;
        label.mBaselineDistance = 20;
        connect(label.mBaseline, root.mBaseline, 0);
        ConstraintWidget small = widget(10, 30);
        small.hasBaseline = true;
        small.mBaselineDistance = 10;
        connect(small.mBaseline, label.mBaseline, 0);
        // The root baseline gets its final value before resolving, because label's baseline is
        // placed from it.
        root.mBaseline.setFinalValue(120);

        ConstraintResolver.resolveVertical(root, measurer);

        assertEquals(5, top.mTop.getFinalValue());
        assertEquals(45, top.mBottom.getFinalValue());
        // centred: 0.25 × (600 - 100) = 125, and 125 + 100 = 225.
        assertEquals(125, centred.mTop.getFinalValue());
        assertEquals(225, centred.mBottom.getFinalValue());
        // above hangs from centred's top: 125 - 2 = 123 for its bottom, and 123 - 10 = 113 for its
        // top.
        assertEquals(113, above.mTop.getFinalValue());
        assertEquals(123, above.mBottom.getFinalValue());
        assertEquals(45, match.mTop.getFinalValue());
        // match runs from top's bottom at 45 down to 600 - 10 = 590.
        assertEquals(590, match.mBottom.getFinalValue());
        // label: baseline 120 minus baseline distance 20 gives 100, and 100 + 40 = 140.
        assertEquals(100, label.mTop.getFinalValue());
        assertEquals(140, label.mBottom.getFinalValue());
        assertTrue(label.resolvedVertical);
        // the baseline passed on from label's own baseline anchor
        assertEquals(110, small.mY);
        // small: 120 - 10 = 110, and 110 + 30 = 140.
        assertEquals(140, small.mBottom.getFinalValue());
    }
}
