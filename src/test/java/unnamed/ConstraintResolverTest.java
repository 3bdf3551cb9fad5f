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
    private final WidgetMeasure.LinearMeasurer measurer = (widget, state) -> { };
    private RootWidget root;

    @Before
    public void setUp() {
        root = new RootWidget();
        root.M(0, 400);
        root.N(0, 600);
    }

    private static void connect(ConstraintAnchor from, ConstraintAnchor to, int margin) {
        from.f = to;
        from.g = margin;
        if (to.a == null) {
            to.a = new HashSet<>();
        }
        to.a.add(from);
    }

    private ConstraintWidget widget(int width, int height) {
        ConstraintWidget widget = new ConstraintWidget();
        widget.T = root;
        widget.width = width;
        widget.V = height;
        return widget;
    }

    @Test
    public void placesHorizontalDependents() {
        ConstraintWidget left = widget(100, 10);
        connect(left.H, root.H, 8);
        ConstraintWidget next = widget(50, 10);
        connect(next.H, left.J, 10);
        ConstraintWidget right = widget(50, 10);
        connect(right.J, root.J, 8);
        ConstraintWidget centred = widget(100, 10);
        centred.h0 = 0.3f;
        connect(centred.H, root.H, 10);
        connect(centred.J, root.J, 10);
        ConstraintWidget match = widget(0, 10);
        match.horizontalBehaviour = DimensionBehaviour.MATCH_CONSTRAINT;
        connect(match.H, root.H, 20);
        connect(match.J, root.J, 20);

        ConstraintResolver.resolveHorizontal(root, measurer, false);

        assertEquals(8, left.H.d());
        assertEquals(108, left.J.d());
        // placed from left's right anchor through the recursion
        assertEquals(118, next.H.d());
        assertEquals(168, next.J.d());
        assertEquals(342, right.H.d());
        assertEquals(392, right.J.d());
        // free space 280 at bias 0.3
        assertEquals(94, centred.H.d());
        assertEquals(194, centred.J.d());
        assertEquals(20, match.H.d());
        assertEquals(360, match.w());

        // a second pass after the root widens places again what the first placed: free space 480
        root.M(0, 600);
        ConstraintResolver.resolveHorizontal(root, measurer, false);
        assertEquals(154, centred.H.d());
        assertEquals(542, right.H.d());
        // resolved, the match widget keeps its width and is centred
        assertEquals(120, match.H.d());
        assertEquals(480, match.J.d());
    }

    @Test
    public void placesVerticalAndBaselineDependents() {
        ConstraintWidget top = widget(10, 40);
        connect(top.I, root.I, 5);
        ConstraintWidget centred = widget(10, 100);
        centred.i0 = 0.25f;
        connect(centred.I, root.I, 0);
        connect(centred.K, root.K, 0);
        // attached only by its bottom, to centred's top
        ConstraintWidget above = widget(10, 10);
        connect(above.K, centred.I, 2);
        ConstraintWidget match = widget(10, 0);
        match.verticalBehaviour = DimensionBehaviour.MATCH_CONSTRAINT;
        connect(match.I, top.K, 0);
        connect(match.K, root.K, 10);
        ConstraintWidget label = widget(10, 40);
        label.C = true;
        label.e0 = 20;
        connect(label.L, root.L, 0);
        ConstraintWidget small = widget(10, 30);
        small.C = true;
        small.e0 = 10;
        connect(small.L, label.L, 0);
        root.L.m(120);

        ConstraintResolver.resolveVertical(root, measurer);

        assertEquals(5, top.I.d());
        assertEquals(45, top.K.d());
        assertEquals(125, centred.I.d());
        assertEquals(225, centred.K.d());
        assertEquals(113, above.I.d());
        assertEquals(123, above.K.d());
        assertEquals(45, match.I.d());
        assertEquals(590, match.K.d());
        assertEquals(100, label.I.d());
        assertEquals(140, label.K.d());
        assertTrue(label.k);
        // the baseline passed on from label's own baseline anchor
        assertEquals(110, small.Z);
        assertEquals(140, small.K.d());
    }
}
