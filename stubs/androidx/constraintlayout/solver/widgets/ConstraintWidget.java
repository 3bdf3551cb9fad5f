// Stand-in for ConstraintLayout's solver widget (androidx.constraintlayout.solver.widgets): a
// widget's anchors, sizes and constraint settings, with the members ConstraintResolver calls;
// setFinalHorizontal and setFinalVertical place it.
package androidx.constraintlayout.solver.widgets;

public class ConstraintWidget {

    public enum DimensionBehaviour { FIXED, WRAP_CONTENT, MATCH_CONSTRAINT, MATCH_PARENT }

    /** The parent widget, or null. */
    public ConstraintWidget mParent;
    /** Match-constraint kind per axis: 0 fill between the anchors, 2 percent of the parent. */
    public int mMatchConstraintDefaultWidth;
    public int mMatchConstraintDefaultHeight;
    /** Dimension ratio; 0 when none. */
    public float mDimensionRatio;
    /** Match-constraint width floor and cap (0 for none); height floor and cap. */
    public int mMatchConstraintMinWidth;
    public int mMatchConstraintMaxWidth;
    public int mMatchConstraintMinHeight;
    public int mMatchConstraintMaxHeight;
    /** Anchors: left, top, right, bottom, baseline. */
    public final ConstraintAnchor mLeft = new ConstraintAnchor(this);
    public final ConstraintAnchor mTop = new ConstraintAnchor(this);
    public final ConstraintAnchor mRight = new ConstraintAnchor(this);
    public final ConstraintAnchor mBottom = new ConstraintAnchor(this);
    public final ConstraintAnchor mBaseline = new ConstraintAnchor(this);
    /** Horizontal and vertical bias. */
    public float mHorizontalBiasPercent = 0.5f;
    public float mVerticalBiasPercent = 0.5f;
    /** Visibility; 8 is gone. */
    public int mVisibility;
    /** Whether the widget has a baseline, and its distance from the top. */
    public boolean hasBaseline;
    public int mBaselineDistance;
    /** Height and top. */
    public int mHeight;
    public int mY;
    /** Width. */
    public int mWidth;
    /** Placed horizontally and vertically. */
    public boolean resolvedHorizontal;
    public boolean resolvedVertical;
    /** A measure is requested: the resolver measures the widget but does not place it. */
    public boolean mMeasureRequested;
    public DimensionBehaviour horizontalBehaviour = DimensionBehaviour.FIXED;
    public DimensionBehaviour verticalBehaviour = DimensionBehaviour.FIXED;

    public DimensionBehaviour getHorizontalDimensionBehaviour() {
        return horizontalBehaviour;
    }

    public DimensionBehaviour getVerticalDimensionBehaviour() {
        return verticalBehaviour;
    }

    /** Whether the axis (0 horizontal, 1 vertical) has a side left unconnected. */
    public boolean hasDanglingDimension(int axis) {
        return axis == 0 ? mLeft.mTarget == null || mRight.mTarget == null : mTop.mTarget == null || mBottom.mTarget == null;
    }

    public boolean isResolvedHorizontally() {
        return resolvedHorizontal;
    }

    public boolean isResolvedVertically() {
        return resolvedVertical;
    }

    public boolean isMeasureRequested() {
        return mMeasureRequested;
    }

    /** In a horizontal chain: a side's target is connected back to it. */
    public boolean isInHorizontalChain() {
        return mLeft.mTarget != null && mLeft.mTarget.mTarget == mLeft || mRight.mTarget != null && mRight.mTarget.mTarget == mRight;
    }

    public boolean isInVerticalChain() {
        return mTop.mTarget != null && mTop.mTarget.mTarget == mTop || mBottom.mTarget != null && mBottom.mTarget.mTarget == mBottom;
    }

    public ConstraintAnchor getAnchor(ConstraintAnchor.Type type) {
        switch (type) {
            case LEFT: return mLeft;
            case TOP: return mTop;
            case RIGHT: return mRight;
            case BOTTOM: return mBottom;
            default: return mBaseline;
        }
    }

    /** Places the widget from left to right: its width and both anchors' final values. */
    public void setFinalHorizontal(int left, int right) {
        mWidth = right - left;
        mLeft.setFinalValue(left);
        mRight.setFinalValue(right);
        resolvedHorizontal = true;
    }

    /** Places the widget from top to bottom. */
    public void setFinalVertical(int top, int bottom) {
        mY = top;
        mHeight = bottom - top;
        mTop.setFinalValue(top);
        mBottom.setFinalValue(bottom);
        resolvedVertical = true;
    }

    /**
     * This gives mWidth even for a gone widget (mVisibility 8), unlike ConstraintLayout, which
     * reports 0 then.
     */
    public int getWidth() {
        return mWidth;
    }

    /**
     * This gives mHeight even for a gone widget, unlike ConstraintLayout, which reports 0 then.
     */
    public int getHeight() {
        return mHeight;
    }
}
