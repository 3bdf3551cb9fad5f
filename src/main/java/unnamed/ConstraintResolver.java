package unnamed;

import androidx.constraintlayout.solver.widgets.ConstraintAnchor;
import androidx.constraintlayout.solver.widgets.ConstraintWidget;

import java.util.HashSet;

// Positions widgets directly from anchors whose values are already resolved
public class ConstraintResolver {

    public static WidgetMeasure.LinearState sharedState = new WidgetMeasure.LinearState();

    /**
     * A widget counts as sized when both axes are FIXED, WRAP_CONTENT, or MATCH_CONSTRAINT with
     * default 0, no dimension ratio and a dangling dimension, or when they are resolved.
     */
    public static boolean hasResolvedSize(ConstraintWidget widget) {
        ConstraintWidget.DimensionBehaviour horizontalBehaviour =
                widget.getHorizontalDimensionBehaviour();
        ConstraintWidget.DimensionBehaviour verticalBehaviour =
                widget.getVerticalDimensionBehaviour();

        ConstraintWidget parent = widget.mParent;
        RootWidget root = (RootWidget) parent;

        if (root != null) {
            root.getHorizontalDimensionBehaviour();
        }

        if (root != null) {
            root.getVerticalDimensionBehaviour();
        }

        boolean horizontal = horizontalBehaviour == ConstraintWidget.DimensionBehaviour.FIXED
                || horizontalBehaviour == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT
                || (horizontalBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                && widget.mMatchConstraintDefaultWidth == 0
                && widget.mDimensionRatio == 0.0f
                && widget.hasDanglingDimension(0))
                || widget.isResolvedHorizontally();

        boolean vertical = verticalBehaviour == ConstraintWidget.DimensionBehaviour.FIXED
                || verticalBehaviour == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT
                || (verticalBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                && widget.mMatchConstraintDefaultHeight == 0
                && widget.mDimensionRatio == 0.0f
                && widget.hasDanglingDimension(1))
                || widget.isResolvedVertically();

        // With a ratio above zero, one sized axis is enough; otherwise both axes must pass.
        if (widget.mDimensionRatio > 0 && (horizontal || vertical)) {
            return true;
        } else {
            return horizontal && vertical;
        }
    }

    // Resolve the horizontal positions of the widgets attached to this widget's left and right anchors
    public static void resolveHorizontal(ConstraintWidget widget, WidgetMeasure.LinearMeasurer measurer, boolean constantUpdate) {
        // The root is never measured here. Any other sized widget that requests a measure is measured
        // first, so the getWidth() read below is current before dependents are placed from its anchors.
        if (!(widget instanceof RootWidget)) {
            if (widget.isMeasureRequested() && hasResolvedSize(widget)) {
                RootWidget.measureWidget(widget, measurer, new WidgetMeasure.LinearState(), 0);
            }
        }

        ConstraintWidget.DimensionBehaviour matchConstraint = ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;

        ConstraintAnchor leftAnchor = widget.getAnchor(ConstraintAnchor.Type.LEFT);
        ConstraintAnchor rightAnchor = widget.getAnchor(ConstraintAnchor.Type.RIGHT);

        // Every dependent in both loops is placed against these two offsets. Each placement
        // recurses, so positions spread outward through the anchor graph.
        int leftOffset = leftAnchor.getFinalValue();
        int rightOffset = rightAnchor.getFinalValue();

        HashSet<ConstraintAnchor> leftDependents = leftAnchor.mDependents;
        // Dependents are visited only once this anchor has its final value. Otherwise nothing is
        // placed from this side.
        if ((leftDependents != null) && leftAnchor.mHasFinalValue) {
            for (ConstraintAnchor dependentAnchor : leftDependents) {
                ConstraintWidget dependentWidget = dependentAnchor.mOwner;

                boolean dependentSolved = hasResolvedSize(dependentWidget);
                if (dependentWidget.isMeasureRequested() && dependentSolved) {
                    RootWidget.measureWidget(dependentWidget, measurer, new WidgetMeasure.LinearState(), 0);
                }

                // A MATCH_CONSTRAINT dependent without a size never reaches the one-sided
                // placement below. It is sized only when the target on its other side also has its
                // final value.
                if (dependentWidget.getHorizontalDimensionBehaviour() == matchConstraint && !dependentSolved) {
                    if (dependentWidget.getHorizontalDimensionBehaviour() == matchConstraint && dependentWidget.mMatchConstraintMaxWidth >= 0 && dependentWidget.mMatchConstraintMinWidth >= 0 && (dependentWidget.mVisibility == 8 || dependentWidget.mMatchConstraintDefaultWidth == 0 && dependentWidget.mDimensionRatio == 0.0f) && !dependentWidget.isInHorizontalChain() && !dependentWidget.mMeasureRequested) {
                        boolean oppositeSolved = false;
                        // Which side is attached here decides which opposite target must be
                        // checked.
                        if (dependentAnchor == dependentWidget.mLeft) {
                            ConstraintAnchor opposite = dependentWidget.mRight.mTarget;
                            if (opposite != null && opposite.mHasFinalValue) {
                                oppositeSolved = true;
                            }
                        } else if (dependentAnchor == dependentWidget.mRight) {
                            ConstraintAnchor opposite = dependentWidget.mLeft.mTarget;
                            if (opposite != null && opposite.mHasFinalValue) {
                                oppositeSolved = true;
                            }
                        }

                        if (oppositeSolved && !dependentWidget.isInHorizontalChain()) {
                            // This widget is passed as the parent, so a percent width (default 2) is
                            // taken from it, or from its parent when it is not a RootWidget.
                            matchHorizontal(widget, measurer, dependentWidget, constantUpdate);
                        }
                    }
                    continue;
                }

                // Widgets requesting a measure are only measured above, never placed from this loop.
                if (dependentWidget.isMeasureRequested()) {
                    continue;
                }

                // Attached only on its left side: begin = margin + leftOffset, end = begin + width.
                // Example: leftOffset 40, margin 8, width 100 gives 48..148.
                if (dependentAnchor == dependentWidget.mLeft && dependentWidget.mRight.mTarget == null) {
                    int atLeft = dependentAnchor.getMargin() + leftOffset;
                    dependentWidget.setFinalHorizontal(atLeft, dependentWidget.getWidth() + atLeft);
                    resolveHorizontal(dependentWidget, measurer, constantUpdate);
                    continue;
                }

                // Attached only on its right side: it ends one margin before leftOffset. Example:
                // leftOffset 200, margin 8, width 50 gives 142..192.
                if (dependentAnchor == dependentWidget.mRight && dependentWidget.mLeft.mTarget == null) {
                    int atRight = leftOffset - dependentAnchor.getMargin();
                    dependentWidget.setFinalHorizontal(atRight - dependentWidget.getWidth(), atRight);
                    resolveHorizontal(dependentWidget, measurer, constantUpdate);
                    continue;
                }

                // Both sides connected: this loop centers only when the dependent's left side is the
                // one attached here and the right target has its final value.
                if (dependentAnchor == dependentWidget.mLeft) {
                    ConstraintAnchor opposite = dependentWidget.mRight.mTarget;
                    if (opposite != null && opposite.mHasFinalValue && !dependentWidget.isInHorizontalChain()) {
                        centerHorizontally(measurer, dependentWidget, constantUpdate);
                    }
                }
            }
        }

        // For a GuideWidget only the left dependents are walked, and the right anchor is skipped.
        if (widget instanceof GuideWidget) {
            return;
        }

        HashSet<ConstraintAnchor> rightDependents = rightAnchor.mDependents;
        if ((rightDependents != null) && rightAnchor.mHasFinalValue) {
            for (ConstraintAnchor dependentAnchor : rightDependents) {
                ConstraintWidget dependentWidget = dependentAnchor.mOwner;

                boolean hasResolved = hasResolvedSize(dependentWidget);
                if (dependentWidget.isMeasureRequested() && hasResolved) {
                    RootWidget.measureWidget(dependentWidget, measurer, new WidgetMeasure.LinearState(), 0);
                }

                // Computed before the match-constraint branch, because both matching and centering
                // below need it.
                boolean oppositeSolved = false;
                if (dependentAnchor == dependentWidget.mLeft) {
                    ConstraintAnchor linked = dependentWidget.mRight.mTarget;
                    if (linked != null && linked.mHasFinalValue) {
                        oppositeSolved = true;
                    }
                } else if (dependentAnchor == dependentWidget.mRight) {
                    ConstraintAnchor linked = dependentWidget.mLeft.mTarget;
                    if (linked != null && linked.mHasFinalValue) {
                        oppositeSolved = true;
                    }
                }

                if (dependentWidget.getHorizontalDimensionBehaviour() == matchConstraint && !hasResolved) {
                    if (dependentWidget.getHorizontalDimensionBehaviour() == matchConstraint && dependentWidget.mMatchConstraintMaxWidth >= 0 && dependentWidget.mMatchConstraintMinWidth >= 0 && (dependentWidget.mVisibility == 8 || dependentWidget.mMatchConstraintDefaultWidth == 0 && dependentWidget.mDimensionRatio == 0.0f) && !dependentWidget.isInHorizontalChain() && !dependentWidget.mMeasureRequested && oppositeSolved && !dependentWidget.isInHorizontalChain()) {
                        matchHorizontal(widget, measurer, dependentWidget, constantUpdate);
                    }
                    continue;
                }

                if (dependentWidget.isMeasureRequested()) {
                    continue;
                }

                if (dependentAnchor == dependentWidget.mLeft && dependentWidget.mRight.mTarget == null) {
                    int atLeft = dependentAnchor.getMargin() + rightOffset;
                    dependentWidget.setFinalHorizontal(atLeft, dependentWidget.getWidth() + atLeft);
                    resolveHorizontal(dependentWidget, measurer, constantUpdate);
                    continue;
                }

                if (dependentAnchor == dependentWidget.mRight && dependentWidget.mLeft.mTarget == null) {
                    int atRight = rightOffset - dependentAnchor.getMargin();
                    dependentWidget.setFinalHorizontal(atRight - dependentWidget.getWidth(), atRight);
                    resolveHorizontal(dependentWidget, measurer, constantUpdate);
                    continue;
                }

                // Unlike the left loop, either side being attached here can trigger centering.
                if (oppositeSolved && !dependentWidget.isInHorizontalChain()) {
                    centerHorizontally(measurer, dependentWidget, constantUpdate);
                }
            }
        }
    }

    // Center a widget horizontally between its resolved anchor targets
    public static void centerHorizontally(WidgetMeasure.LinearMeasurer measurer, ConstraintWidget widget, boolean constantUpdate) {
        // Example: targets 0 and 300, margins 10 and 10, width 100, bias 0.5. Then left 10, right
        // 290, total 180, begin 100, end 200.
        float bias = widget.mHorizontalBiasPercent;
        int left = widget.mLeft.mTarget.getFinalValue();
        int right = widget.mRight.mTarget.getFinalValue();
        int marginLeft = widget.mLeft.getMargin() + left;
        int marginRight = right - widget.mRight.getMargin();

        // Margins only apply when the targets differ
        if (left == right) {
            bias = 0.5f;
        } else {
            left = marginLeft;
            right = marginRight;
        }

        int width = widget.getWidth();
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

        widget.setFinalHorizontal(begin, end);
        resolveHorizontal(widget, measurer, constantUpdate);
    }

    // Size and place a match-constraint widget horizontally between its resolved anchors
    public static void matchHorizontal(ConstraintWidget parent, WidgetMeasure.LinearMeasurer measurer, ConstraintWidget widget, boolean constantUpdate) {

        float bias = widget.mHorizontalBiasPercent;
        // Margins are always applied here, even when both targets are the same.
        int left = widget.mLeft.mTarget.getFinalValue() + widget.mLeft.getMargin();
        int right = widget.mRight.mTarget.getFinalValue() - widget.mRight.getMargin();

        // Nothing is placed or recursed when the inner right edge lies left of the inner left
        // edge.
        if (right >= left) {
            int width = widget.getWidth();

            // When the widget is gone (8), the width stays and the min/max limits are skipped.
            if (widget.mVisibility != 8) {
                // Size relative to the parent's width
                if (widget.mMatchConstraintDefaultWidth == 2) {
                    int parentWidth;
                    if (parent instanceof RootWidget) {
                        parentWidth = parent.getWidth();
                    } else {
                        parentWidth = parent.mParent.getWidth();
                    }

                    // Example: parent width 400 and bias 0.3 give (int)(0.5 * 0.3 * 400) = 60.
                    width = (int) (0.5f * widget.mHorizontalBiasPercent * (float) parentWidth);
                } else if (widget.mMatchConstraintDefaultWidth == 0) {
                    // Fill the space between the anchors
                    width = right - left;
                }

                // The min is a floor. The max caps the width only when it is positive, 0 is no cap.
                width = Math.max(widget.mMatchConstraintMinWidth, width);
                if (widget.mMatchConstraintMaxWidth > 0) {
                    width = Math.min(widget.mMatchConstraintMaxWidth, width);
                }
            }

            // Shift the x coordinate
            int begin = (int) (0.5f + bias * (float) (right - left - width));
            begin += left;
            int end = begin + width;

            widget.setFinalHorizontal(begin, end);
            resolveHorizontal(widget, measurer, constantUpdate);
        }
    }

    // Center widget vertically between its resolved anchor targets
    public static void centerVertically(WidgetMeasure.LinearMeasurer measurer, ConstraintWidget widget) {
        // The same placement as centerHorizontally, using the vertical bias and anchors on the vertical
        // axis.
        float bias = widget.mVerticalBiasPercent;
        int top = widget.mTop.mTarget.getFinalValue();
        int bottom = widget.mBottom.mTarget.getFinalValue();
        int marginTop = widget.mTop.getMargin() + top;
        int marginBottom = bottom - widget.mBottom.getMargin();

        // Margins only apply when the targets differ
        if (top == bottom) {
            bias = 0.5f;
        } else {
            top = marginTop;
            bottom = marginBottom;
        }

        int height = widget.getHeight();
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

        widget.setFinalVertical(beginY, endY);
        resolveVertical(widget, measurer);
    }

    // Size and place a match-constraint widget vertically between its resolved anchors
    public static void matchVertical(ConstraintWidget parent, WidgetMeasure.LinearMeasurer measurer, ConstraintWidget widget) {
        float bias = widget.mVerticalBiasPercent;
        // Margins are always applied here, even when both targets are the same.
        int top = widget.mTop.mTarget.getFinalValue() + widget.mTop.getMargin();
        int bottom = widget.mBottom.mTarget.getFinalValue() - widget.mBottom.getMargin();
        // Nothing is placed when the inner bottom lies above the inner top.
        if (bottom >= top) {
            int height = widget.getHeight();

            if (widget.mVisibility != 8) {
                if (widget.mMatchConstraintDefaultHeight == 2) {
                    int parentHeight;
                    if (parent instanceof RootWidget) {
                        parentHeight = parent.getHeight();
                    } else {
                        parentHeight = parent.mParent.getHeight();
                    }

                    // Example: parent height 600 and bias 0.5 give (int)(0.5 * 0.5 * 600) = 150.
                    height = (int) (0.5f * widget.mVerticalBiasPercent * (float) parentHeight);
                } else if (widget.mMatchConstraintDefaultHeight == 0) {
                    height = bottom - top;
                }

                // The min is a floor. The max caps the height only when it is positive.
                height = Math.max(widget.mMatchConstraintMinHeight, height);
                if (widget.mMatchConstraintMaxHeight > 0) {
                    height = Math.min(widget.mMatchConstraintMaxHeight, height);
                }
            }

            // Shift the y coordinate
            int y = (int) (0.5f + bias * (float) (bottom - top - height));
            y += top;
            int endY = y + height;

            widget.setFinalVertical(y, endY);
            resolveVertical(widget, measurer);
        }
    }

    // Resolve the vertical positions of the widgets attached to this widget's top, bottom and baseline anchors
    public static void resolveVertical(ConstraintWidget widget, WidgetMeasure.LinearMeasurer measurer) {
        // The root is never measured here. Any other sized widget that requests a measure is measured
        // first, so getHeight() is current before dependents are placed.
        if (!(widget instanceof RootWidget)) {
            if (widget.isMeasureRequested() && hasResolvedSize(widget)) {
                RootWidget.measureWidget(widget, measurer, new WidgetMeasure.LinearState(), 0);
            }
        }

        ConstraintWidget.DimensionBehaviour matchConstraint = ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;

        ConstraintAnchor topAnchor = widget.getAnchor(ConstraintAnchor.Type.TOP);
        ConstraintAnchor bottomAnchor = widget.getAnchor(ConstraintAnchor.Type.BOTTOM);

        // The top and bottom offsets are read once, and each placement below recurses into the
        // placed dependent.
        int topOffset = topAnchor.getFinalValue();
        int bottomOffset = bottomAnchor.getFinalValue();

        HashSet<ConstraintAnchor> topDependents = topAnchor.mDependents;
        if (topDependents != null && topAnchor.mHasFinalValue) {
            for (ConstraintAnchor anchor : topDependents) {
                ConstraintWidget widgetDependent = anchor.mOwner;

                boolean widgetSolved = hasResolvedSize(widgetDependent);
                if (widgetDependent.isMeasureRequested() && widgetSolved) {
                    RootWidget.measureWidget(widgetDependent, measurer, new WidgetMeasure.LinearState(), 0);
                }

                // A MATCH_CONSTRAINT dependent without a size is sized only when its other side's
                // target has its final value. It never gets one-sided placement.
                if (widgetDependent.getVerticalDimensionBehaviour() == matchConstraint && !widgetSolved) {
                    if (widgetDependent.getVerticalDimensionBehaviour() == matchConstraint && widgetDependent.mMatchConstraintMaxHeight >= 0 && widgetDependent.mMatchConstraintMinHeight >= 0 && (widgetDependent.mVisibility == 8 || widgetDependent.mMatchConstraintDefaultHeight == 0 && widgetDependent.mDimensionRatio == 0.0f) && !widgetDependent.isInVerticalChain() && !widgetDependent.mMeasureRequested) {
                        boolean linkedSolved = false;
                        if (anchor == widgetDependent.mTop) {
                            ConstraintAnchor opposite = widgetDependent.mBottom.mTarget;
                            if (opposite != null && opposite.mHasFinalValue) {
                                linkedSolved = true;
                            }
                        } else if (anchor == widgetDependent.mBottom) {
                            ConstraintAnchor opposite = widgetDependent.mTop.mTarget;
                            if (opposite != null && opposite.mHasFinalValue) {
                                linkedSolved = true;
                            }
                        }

                        if (linkedSolved && !widgetDependent.isInVerticalChain()) {
                            matchVertical(widget, measurer, widgetDependent);
                        }
                    }
                    continue;
                }

                if (widgetDependent.isMeasureRequested()) {
                    continue;
                }

                if (anchor == widgetDependent.mTop && widgetDependent.mBottom.mTarget == null) {
                    int startTop = anchor.getMargin() + topOffset;
                    widgetDependent.setFinalVertical(startTop, widgetDependent.getHeight() + startTop);
                    resolveVertical(widgetDependent, measurer);
                    continue;
                }

                ConstraintAnchor bottomOfDependent = widgetDependent.mBottom;
                if (anchor == bottomOfDependent && widgetDependent.mTop.mTarget == null) {
                    // The dependent ends one margin above topOffset and extends getHeight() upward.
                    int startBottom = topOffset - bottomOfDependent.getMargin();
                    widgetDependent.setFinalVertical(startBottom - widgetDependent.getHeight(), startBottom);
                    resolveVertical(widgetDependent, measurer);
                    continue;
                }

                // Only a top-side attachment centers from this loop, and only once the bottom target
                // has its final value.
                if (anchor == widgetDependent.mTop) {
                    ConstraintAnchor opposite = widgetDependent.mBottom.mTarget;
                    if (opposite != null && opposite.mHasFinalValue) {
                        centerVertically(measurer, widgetDependent);
                    }
                }
            }
        }

        // For a GuideWidget, bottom and baseline dependents are not walked.
        if (widget instanceof GuideWidget) {
            return;
        }

        HashSet<ConstraintAnchor> bottomDependents = bottomAnchor.mDependents;
        if (bottomDependents != null && bottomAnchor.mHasFinalValue) {
            for (ConstraintAnchor anchor : bottomDependents) {
                ConstraintWidget widgetDependent = anchor.mOwner;

                boolean widgetSolved = hasResolvedSize(widgetDependent);
                if (widgetDependent.isMeasureRequested() && widgetSolved) {
                    RootWidget.measureWidget(widgetDependent, measurer, new WidgetMeasure.LinearState(), 0);
                }

                // Computed before the match-constraint branch, because both matching and centering
                // below need it.
                boolean oppositeSolved = false;
                if (anchor == widgetDependent.mTop) {
                    ConstraintAnchor opposite = widgetDependent.mBottom.mTarget;
                    if (opposite != null && opposite.mHasFinalValue) {
                        oppositeSolved = true;
                    }
                } else if (anchor == widgetDependent.mBottom) {
                    ConstraintAnchor opposite = widgetDependent.mTop.mTarget;
                    if (opposite != null && opposite.mHasFinalValue) {
                        oppositeSolved = true;
                    }
                }

                if (widgetDependent.getVerticalDimensionBehaviour() == matchConstraint && !widgetSolved) {
                    if (widgetDependent.getVerticalDimensionBehaviour() == matchConstraint && widgetDependent.mMatchConstraintMaxHeight >= 0 && widgetDependent.mMatchConstraintMinHeight >= 0 && (widgetDependent.mVisibility == 8 || widgetDependent.mMatchConstraintDefaultHeight == 0 && widgetDependent.mDimensionRatio == 0.0f) && !widgetDependent.isInVerticalChain() && !widgetDependent.mMeasureRequested && oppositeSolved && !widgetDependent.isInVerticalChain()) {
                        matchVertical(widget, measurer, widgetDependent);
                    }
                    continue;
                }

                if (widgetDependent.isMeasureRequested()) {
                    continue;
                }

                if (anchor == widgetDependent.mTop && widgetDependent.mBottom.mTarget == null) {
                    int startTop = anchor.getMargin() + bottomOffset;
                    widgetDependent.setFinalVertical(startTop, widgetDependent.getHeight() + startTop);
                    resolveVertical(widgetDependent, measurer);
                    continue;
                }

                if (anchor == widgetDependent.mBottom && widgetDependent.mTop.mTarget == null) {
                    int startBottom = bottomOffset - anchor.getMargin();
                    widgetDependent.setFinalVertical(startBottom - widgetDependent.getHeight(), startBottom);
                    resolveVertical(widgetDependent, measurer);
                    continue;
                }

                if (oppositeSolved && !widgetDependent.isInVerticalChain()) {
                    centerVertically(measurer, widgetDependent);
                }
            }
        }

        // Baseline dependents are handled last, after the top and bottom ones.
        ConstraintAnchor baselineAnchor = widget.getAnchor(ConstraintAnchor.Type.BASELINE);
        if (baselineAnchor.mDependents != null && baselineAnchor.mHasFinalValue) {
            int baseline = baselineAnchor.getFinalValue();
            for (ConstraintAnchor anchor : baselineAnchor.mDependents) {
                ConstraintWidget widgetDependent = anchor.mOwner;

                boolean widgetSolved = hasResolvedSize(widgetDependent);
                if (widgetDependent.isMeasureRequested() && widgetSolved) {
                    RootWidget.measureWidget(widgetDependent, measurer, new WidgetMeasure.LinearState(), 0);
                }

                // Only dependents attached through their own baseline are aligned. Measure requests and
                // MATCH_CONSTRAINT ones without a size are skipped.
                if (widgetDependent.getVerticalDimensionBehaviour() == matchConstraint && !widgetSolved || widgetDependent.isMeasureRequested() || anchor != widgetDependent.mBaseline) {
                    continue;
                }

                // Place the dependent so that its baseline lines up with this one
                if (widgetDependent.hasBaseline) {
                    // Example: baseline 120, distance 20, height 40 gives top 100 and bottom 140.
                    int top = baseline - widgetDependent.mBaselineDistance;
                    int bottom = widgetDependent.mHeight + top;
                    widgetDependent.mY = top;
                    widgetDependent.mTop.setFinalValue(top);
                    widgetDependent.mBottom.setFinalValue(bottom);
                    ConstraintAnchor dependentBaseline = widgetDependent.mBaseline;
                    // The dependent's baseline anchor takes this value as its final value, so
                    // its own baseline dependents can be placed from it.
                    dependentBaseline.mFinalValue = baseline;
                    dependentBaseline.mHasFinalValue = true;
                    widgetDependent.resolvedVertical = true;
                }
                // Recursion runs without a baseline, so deeper dependents are still visited.
                resolveVertical(widgetDependent, measurer);
            }
        }
    }
}
