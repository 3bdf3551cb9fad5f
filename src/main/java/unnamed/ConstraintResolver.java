package unnamed;

import androidx.constraintlayout.solver.widgets.ConstraintAnchor;
import androidx.constraintlayout.solver.widgets.ConstraintWidget;

import java.util.HashSet;

// Positions widgets directly from anchors whose values are already resolved
public class ConstraintResolver {

    public static WidgetMeasure.LinearState sharedState = new WidgetMeasure.LinearState();

    /**
     * A widget counts as sized when both axes are FIXED, WRAP_CONTENT, or MATCH_CONSTRAINT with
     * n/o at 0, W at 0 and z(axis) true, or when F()/G() hold.
     */
    public static boolean hasResolvedSize(ConstraintWidget widget) {
        ConstraintWidget.DimensionBehaviour horizontalBehaviour =
                widget.r();
        ConstraintWidget.DimensionBehaviour verticalBehaviour =
                widget.v();

        ConstraintWidget parent = widget.T;
        RootWidget root = (RootWidget) parent;

        if (root != null) {
            root.r();
        }

        if (root != null) {
            root.v();
        }

        boolean horizontal = horizontalBehaviour == ConstraintWidget.DimensionBehaviour.FIXED
                || horizontalBehaviour == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT
                || (horizontalBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                && widget.n == 0
                && widget.W == 0.0f
                && widget.z(0))
                || widget.F();

        boolean vertical = verticalBehaviour == ConstraintWidget.DimensionBehaviour.FIXED
                || verticalBehaviour == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT
                || (verticalBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                && widget.o == 0
                && widget.W == 0.0f
                && widget.z(1))
                || widget.G();

        // With W above zero, one sized axis is enough; otherwise both axes must pass.
        if (widget.W > 0 && (horizontal || vertical)) {
            return true;
        } else {
            return horizontal && vertical;
        }
    }

    // Resolve the horizontal positions of the widgets attached to this widget's left and right anchors
    public static void resolveHorizontal(ConstraintWidget widget, WidgetMeasure.LinearMeasurer measurer, boolean constantUpdate) {
        // The root is never measured here. Any other E() widget that is already sized is measured
        // first, so the w() read below is current before dependents are placed from its anchors.
        if (!(widget instanceof RootWidget)) {
            if (widget.E() && hasResolvedSize(widget)) {
                RootWidget.measureWidget(widget, measurer, new WidgetMeasure.LinearState(), 0);
            }
        }

        ConstraintWidget.DimensionBehaviour matchConstraint = ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;

        ConstraintAnchor leftAnchor = widget.n(ConstraintAnchor.Type.LEFT);
        ConstraintAnchor rightAnchor = widget.n(ConstraintAnchor.Type.RIGHT);

        // Every dependent in both loops is placed against these two offsets. Each placement
        // recurses, so positions spread outward through the anchor graph.
        int leftOffset = leftAnchor.d();
        int rightOffset = rightAnchor.d();

        HashSet<ConstraintAnchor> leftDependents = leftAnchor.a;
        // Dependents are visited only once this anchor's c flag is set. Otherwise nothing is
        // placed from this side.
        if ((leftDependents != null) && leftAnchor.c) {
            for (ConstraintAnchor dependentAnchor : leftDependents) {
                ConstraintWidget dependentWidget = dependentAnchor.d;

                boolean dependentSolved = hasResolvedSize(dependentWidget);
                if (dependentWidget.E() && dependentSolved) {
                    RootWidget.measureWidget(dependentWidget, measurer, new WidgetMeasure.LinearState(), 0);
                }

                // A MATCH_CONSTRAINT dependent without a size never reaches the one-sided
                // placement below. It is sized only when the target on its other side also has c
                // set.
                if (dependentWidget.r() == matchConstraint && !dependentSolved) {
                    if (dependentWidget.r() == matchConstraint && dependentWidget.r >= 0 && dependentWidget.q >= 0 && (dependentWidget.l0 == 8 || dependentWidget.n == 0 && dependentWidget.W == 0.0f) && !dependentWidget.C() && !dependentWidget.E) {
                        boolean oppositeSolved = false;
                        // Which side is attached here decides which opposite target must be
                        // checked.
                        if (dependentAnchor == dependentWidget.H) {
                            ConstraintAnchor opposite = dependentWidget.J.f;
                            if (opposite != null && opposite.c) {
                                oppositeSolved = true;
                            }
                        } else if (dependentAnchor == dependentWidget.J) {
                            ConstraintAnchor opposite = dependentWidget.H.f;
                            if (opposite != null && opposite.c) {
                                oppositeSolved = true;
                            }
                        }

                        if (oppositeSolved && !dependentWidget.C()) {
                            // This widget is passed as the parent, so a percent width (n == 2) is
                            // taken from it, or from its T when it is not a RootWidget.
                            matchHorizontal(widget, measurer, dependentWidget, constantUpdate);
                        }
                    }
                    continue;
                }

                // E() dependents are only measured above, never positioned from this loop.
                if (dependentWidget.E()) {
                    continue;
                }

                // Attached only on its H side: begin = margin + leftOffset, end = begin + w().
                // Example: leftOffset 40, margin 8, width 100 gives 48..148.
                if (dependentAnchor == dependentWidget.H && dependentWidget.J.f == null) {
                    int atLeft = dependentAnchor.e() + leftOffset;
                    dependentWidget.M(atLeft, dependentWidget.w() + atLeft);
                    resolveHorizontal(dependentWidget, measurer, constantUpdate);
                    continue;
                }

                // Attached only on its J side: it ends one margin before leftOffset. Example:
                // leftOffset 200, margin 8, width 50 gives 142..192.
                if (dependentAnchor == dependentWidget.J && dependentWidget.H.f == null) {
                    int atRight = leftOffset - dependentAnchor.e();
                    dependentWidget.M(atRight - dependentWidget.w(), atRight);
                    resolveHorizontal(dependentWidget, measurer, constantUpdate);
                    continue;
                }

                // Both sides connected: this loop centers only when the dependent's H side is the
                // one attached here and the J target has c set.
                if (dependentAnchor == dependentWidget.H) {
                    ConstraintAnchor opposite = dependentWidget.J.f;
                    if (opposite != null && opposite.c && !dependentWidget.C()) {
                        centerHorizontally(measurer, dependentWidget, constantUpdate);
                    }
                }
            }
        }

        // For a GuideWidget only the left dependents are walked, and the right anchor is skipped.
        if (widget instanceof GuideWidget) {
            return;
        }

        HashSet<ConstraintAnchor> rightDependents = rightAnchor.a;
        if ((rightDependents != null) && rightAnchor.c) {
            for (ConstraintAnchor dependentAnchor : rightDependents) {
                ConstraintWidget dependentWidget = dependentAnchor.d;

                boolean hasResolved = hasResolvedSize(dependentWidget);
                if (dependentWidget.E() && hasResolved) {
                    RootWidget.measureWidget(dependentWidget, measurer, new WidgetMeasure.LinearState(), 0);
                }

                // Computed before the match-constraint branch, because both matching and centering
                // below need it.
                boolean oppositeSolved = false;
                if (dependentAnchor == dependentWidget.H) {
                    ConstraintAnchor linked = dependentWidget.J.f;
                    if (linked != null && linked.c) {
                        oppositeSolved = true;
                    }
                } else if (dependentAnchor == dependentWidget.J) {
                    ConstraintAnchor linked = dependentWidget.H.f;
                    if (linked != null && linked.c) {
                        oppositeSolved = true;
                    }
                }

                if (dependentWidget.r() == matchConstraint && !hasResolved) {
                    if (dependentWidget.r() == matchConstraint && dependentWidget.r >= 0 && dependentWidget.q >= 0 && (dependentWidget.l0 == 8 || dependentWidget.n == 0 && dependentWidget.W == 0.0f) && !dependentWidget.C() && !dependentWidget.E && oppositeSolved && !dependentWidget.C()) {
                        matchHorizontal(widget, measurer, dependentWidget, constantUpdate);
                    }
                    continue;
                }

                if (dependentWidget.E()) {
                    continue;
                }

                if (dependentAnchor == dependentWidget.H && dependentWidget.J.f == null) {
                    int atLeft = dependentAnchor.e() + rightOffset;
                    dependentWidget.M(atLeft, dependentWidget.w() + atLeft);
                    resolveHorizontal(dependentWidget, measurer, constantUpdate);
                    continue;
                }

                if (dependentAnchor == dependentWidget.J && dependentWidget.H.f == null) {
                    int atRight = rightOffset - dependentAnchor.e();
                    dependentWidget.M(atRight - dependentWidget.w(), atRight);
                    resolveHorizontal(dependentWidget, measurer, constantUpdate);
                    continue;
                }

                // Unlike the left loop, either side being attached here can trigger centering.
                if (oppositeSolved && !dependentWidget.C()) {
                    centerHorizontally(measurer, dependentWidget, constantUpdate);
                }
            }
        }
    }

    // Center a widget horizontally between its resolved anchor targets
    public static void centerHorizontally(WidgetMeasure.LinearMeasurer measurer, ConstraintWidget widget, boolean constantUpdate) {
        // Example: targets 0 and 300, margins 10 and 10, width 100, bias 0.5. Then left 10, right
        // 290, total 180, begin 100, end 200.
        float bias = widget.h0;
        int left = widget.H.f.d();
        int right = widget.J.f.d();
        int marginLeft = widget.H.e() + left;
        int marginRight = right - widget.J.e();

        // Margins only apply when the targets differ
        if (left == right) {
            bias = 0.5f;
        } else {
            left = marginLeft;
            right = marginRight;
        }

        int width = widget.w();
        int total = right - left - width;
        // Targets in reverse order: the free space is measured from the other side, begin is
        // moved back from left by the offset, and end is placed width before begin.
        if (left > right) {
            total = left - right - width;
        }
        // The position of widget
        int begin = (int) (bias * (float) total + 0.5f) + left;
        int end = begin + width;

        if (left > right) {
            begin = left - (begin - left);
            end = begin - width;
        }

        widget.M(begin, end);
        resolveHorizontal(widget, measurer, constantUpdate);
    }

    // Size and place a match-constraint widget horizontally between its resolved anchors
    public static void matchHorizontal(ConstraintWidget parent, WidgetMeasure.LinearMeasurer measurer, ConstraintWidget widget, boolean constantUpdate) {

        float bias = widget.h0;
        // Margins are always applied here, even when both targets are the same.
        int left = widget.H.f.d() + widget.H.e();
        int right = widget.J.f.d() - widget.J.e();

        // Nothing is placed or recursed when the inner right edge lies left of the inner left
        // edge.
        if (right >= left) {
            int width = widget.w();

            // When l0 is 8, the width stays w() and the q/r limits are skipped.
            if (widget.l0 != 8) {
                // Size relative to the parent's width
                if (widget.n == 2) {
                    int parentWidth;
                    if (parent instanceof RootWidget) {
                        parentWidth = parent.w();
                    } else {
                        parentWidth = parent.T.w();
                    }

                    // Example: parent width 400 and h0 0.3 give (int)(0.5 * 0.3 * 400) = 60.
                    width = (int) (0.5f * widget.h0 * (float) parentWidth);
                } else if (widget.n == 0) {
                    // Fill the space between the anchors
                    width = right - left;
                }

                // q is a floor. r caps the width only when it is positive, so 0 means no cap.
                width = Math.max(widget.q, width);
                if (widget.r > 0) {
                    width = Math.min(widget.r, width);
                }
            }

            // Shift the x coordinate
            int begin = (int) (0.5f + bias * (float) (right - left - width));
            begin += left;
            int end = begin + width;

            widget.M(begin, end);
            resolveHorizontal(widget, measurer, constantUpdate);
        }
    }

    // Center widget vertically between its resolved anchor targets
    public static void centerVertically(WidgetMeasure.LinearMeasurer measurer, ConstraintWidget widget) {
        // The same placement as centerHorizontally, using i0 and the I/K anchors on the vertical
        // axis.
        float bias = widget.i0;
        int top = widget.I.f.d();
        int bottom = widget.K.f.d();
        int marginTop = widget.I.e() + top;
        int marginBottom = bottom - widget.K.e();

        // Margins only apply when the targets differ
        if (top == bottom) {
            bias = 0.5f;
        } else {
            top = marginTop;
            bottom = marginBottom;
        }

        int height = widget.q();
        int total = bottom - top - height;
        if (top > bottom) {
            total = top - bottom - height;
        }
        int startY = (int) (bias * (float) total + 0.5f);

        int beginY = top + startY;
        int endY = beginY + height;

        // Reversed targets: the widget extends upward from top - startY, so endY is less than
        // beginY.
        if (top > bottom) {
            beginY = top - startY;
            endY = beginY - height;
        }

        widget.N(beginY, endY);
        resolveVertical(widget, measurer);
    }

    // Size and place a match-constraint widget vertically between its resolved anchors
    public static void matchVertical(ConstraintWidget parent, WidgetMeasure.LinearMeasurer measurer, ConstraintWidget widget) {
        float bias = widget.i0;
        // Margins are always applied here, even when both targets are the same.
        int top = widget.I.f.d() + widget.I.e();
        int bottom = widget.K.f.d() - widget.K.e();
        // Nothing is placed when the inner bottom lies above the inner top.
        if (bottom >= top) {
            int height = widget.q();

            if (widget.l0 != 8) {
                if (widget.o == 2) {
                    int parentHeight;
                    if (parent instanceof RootWidget) {
                        parentHeight = parent.q();
                    } else {
                        parentHeight = parent.T.q();
                    }

                    // Example: parent height 600 and i0 0.5 give (int)(0.5 * 0.5 * 600) = 150.
                    height = (int) (0.5f * widget.i0 * (float) parentHeight);
                } else if (widget.o == 0) {
                    height = bottom - top;
                }

                // t is a floor. u caps the height only when it is positive.
                height = Math.max(widget.t, height);
                if (widget.u > 0) {
                    height = Math.min(widget.u, height);
                }
            }

            // Shift the y coordinate
            int y = (int) (0.5f + bias * (float) (bottom - top - height));
            y += top;
            int endY = y + height;

            widget.N(y, endY);
            resolveVertical(widget, measurer);
        }
    }

    // Resolve the vertical positions of the widgets attached to this widget's top, bottom and baseline anchors
    public static void resolveVertical(ConstraintWidget widget, WidgetMeasure.LinearMeasurer measurer) {
        // The root is never measured here. Any other E() widget that is already sized is measured
        // first, so q() is current before dependents are placed.
        if (!(widget instanceof RootWidget)) {
            if (widget.E() && hasResolvedSize(widget)) {
                RootWidget.measureWidget(widget, measurer, new WidgetMeasure.LinearState(), 0);
            }
        }

        ConstraintWidget.DimensionBehaviour matchConstraint = ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;

        ConstraintAnchor topAnchor = widget.n(ConstraintAnchor.Type.TOP);
        ConstraintAnchor bottomAnchor = widget.n(ConstraintAnchor.Type.BOTTOM);

        // The top and bottom offsets are read once, and each placement below recurses into the
        // placed dependent.
        int topOffset = topAnchor.d();
        int bottomOffset = bottomAnchor.d();

        HashSet<ConstraintAnchor> topDependents = topAnchor.a;
        if (topDependents != null && topAnchor.c) {
            for (ConstraintAnchor anchor : topDependents) {
                ConstraintWidget widgetDependent = anchor.d;

                boolean widgetSolved = hasResolvedSize(widgetDependent);
                if (widgetDependent.E() && widgetSolved) {
                    RootWidget.measureWidget(widgetDependent, measurer, new WidgetMeasure.LinearState(), 0);
                }

                // A MATCH_CONSTRAINT dependent without a size is sized only when its other side's
                // target has c set. It never gets one-sided placement.
                if (widgetDependent.v() == matchConstraint && !widgetSolved) {
                    if (widgetDependent.v() == matchConstraint && widgetDependent.u >= 0 && widgetDependent.t >= 0 && (widgetDependent.l0 == 8 || widgetDependent.o == 0 && widgetDependent.W == 0.0f) && !widgetDependent.D() && !widgetDependent.E) {
                        boolean linkedSolved = false;
                        if (anchor == widgetDependent.I) {
                            ConstraintAnchor opposite = widgetDependent.K.f;
                            if (opposite != null && opposite.c) {
                                linkedSolved = true;
                            }
                        } else if (anchor == widgetDependent.K) {
                            ConstraintAnchor opposite = widgetDependent.I.f;
                            if (opposite != null && opposite.c) {
                                linkedSolved = true;
                            }
                        }

                        if (linkedSolved && !widgetDependent.D()) {
                            matchVertical(widget, measurer, widgetDependent);
                        }
                    }
                    continue;
                }

                if (widgetDependent.E()) {
                    continue;
                }

                if (anchor == widgetDependent.I && widgetDependent.K.f == null) {
                    int startTop = anchor.e() + topOffset;
                    widgetDependent.N(startTop, widgetDependent.q() + startTop);
                    resolveVertical(widgetDependent, measurer);
                    continue;
                }

                ConstraintAnchor bottomOfDependent = widgetDependent.K;
                if (anchor == bottomOfDependent && widgetDependent.I.f == null) {
                    // The dependent ends one margin above topOffset and extends q() upward.
                    int startBottom = topOffset - bottomOfDependent.e();
                    widgetDependent.N(startBottom - widgetDependent.q(), startBottom);
                    resolveVertical(widgetDependent, measurer);
                    continue;
                }

                // Only an I-side attachment centers from this loop, and only once the K target has
                // c set.
                if (anchor == widgetDependent.I) {
                    ConstraintAnchor opposite = widgetDependent.K.f;
                    if (opposite != null && opposite.c) {
                        centerVertically(measurer, widgetDependent);
                    }
                }
            }
        }

        // For a GuideWidget, bottom and baseline dependents are not walked.
        if (widget instanceof GuideWidget) {
            return;
        }

        HashSet<ConstraintAnchor> bottomDependents = bottomAnchor.a;
        if (bottomDependents != null && bottomAnchor.c) {
            for (ConstraintAnchor anchor : bottomDependents) {
                ConstraintWidget widgetDependent = anchor.d;

                boolean widgetSolved = hasResolvedSize(widgetDependent);
                if (widgetDependent.E() && widgetSolved) {
                    RootWidget.measureWidget(widgetDependent, measurer, new WidgetMeasure.LinearState(), 0);
                }

                // Computed before the match-constraint branch, because both matching and centering
                // below need it.
                boolean oppositeSolved = false;
                if (anchor == widgetDependent.I) {
                    ConstraintAnchor opposite = widgetDependent.K.f;
                    if (opposite != null && opposite.c) {
                        oppositeSolved = true;
                    }
                } else if (anchor == widgetDependent.K) {
                    ConstraintAnchor opposite = widgetDependent.I.f;
                    if (opposite != null && opposite.c) {
                        oppositeSolved = true;
                    }
                }

                if (widgetDependent.v() == matchConstraint && !widgetSolved) {
                    if (widgetDependent.v() == matchConstraint && widgetDependent.u >= 0 && widgetDependent.t >= 0 && (widgetDependent.l0 == 8 || widgetDependent.o == 0 && widgetDependent.W == 0.0f) && !widgetDependent.D() && !widgetDependent.E && oppositeSolved && !widgetDependent.D()) {
                        matchVertical(widget, measurer, widgetDependent);
                    }
                    continue;
                }

                if (widgetDependent.E()) {
                    continue;
                }

                if (anchor == widgetDependent.I && widgetDependent.K.f == null) {
                    int startTop = anchor.e() + bottomOffset;
                    widgetDependent.N(startTop, widgetDependent.q() + startTop);
                    resolveVertical(widgetDependent, measurer);
                    continue;
                }

                if (anchor == widgetDependent.K && widgetDependent.I.f == null) {
                    int startBottom = bottomOffset - anchor.e();
                    widgetDependent.N(startBottom - widgetDependent.q(), startBottom);
                    resolveVertical(widgetDependent, measurer);
                    continue;
                }

                if (oppositeSolved && !widgetDependent.D()) {
                    centerVertically(measurer, widgetDependent);
                }
            }
        }

        // Baseline dependents are handled last, after the top and bottom ones.
        ConstraintAnchor baselineAnchor = widget.n(ConstraintAnchor.Type.BASELINE);
        if (baselineAnchor.a != null && baselineAnchor.c) {
            int baseline = baselineAnchor.d();
            for (ConstraintAnchor anchor : baselineAnchor.a) {
                ConstraintWidget widgetDependent = anchor.d;

                boolean widgetSolved = hasResolvedSize(widgetDependent);
                if (widgetDependent.E() && widgetSolved) {
                    RootWidget.measureWidget(widgetDependent, measurer, new WidgetMeasure.LinearState(), 0);
                }

                // Only dependents attached through their own L anchor are aligned. E() widgets and
                // MATCH_CONSTRAINT ones without a size are skipped.
                if (widgetDependent.v() == matchConstraint && !widgetSolved || widgetDependent.E() || anchor != widgetDependent.L) {
                    continue;
                }

                // Place the dependent so that its baseline lines up with this one
                if (widgetDependent.C) {
                    // Example: baseline 120, e0 20, V 40 gives top 100 and bottom 140.
                    int top = baseline - widgetDependent.e0;
                    int bottom = widgetDependent.V + top;
                    widgetDependent.Z = top;
                    widgetDependent.I.m(top);
                    widgetDependent.K.m(bottom);
                    ConstraintAnchor dependentBaseline = widgetDependent.L;
                    // The dependent's L anchor takes this baseline value and its c flag is set, so
                    // its own baseline dependents can be placed from it.
                    dependentBaseline.b = baseline;
                    dependentBaseline.c = true;
                    widgetDependent.k = true;
                }
                // Recursion runs even when C is false, so deeper dependents are still visited.
                resolveVertical(widgetDependent, measurer);
            }
        }
    }
}
