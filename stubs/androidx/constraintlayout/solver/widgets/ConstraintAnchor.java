// Stand-in for ConstraintLayout's solver anchor (androidx.constraintlayout.solver.widgets): one side
// of a widget, with the members ConstraintResolver calls.
package androidx.constraintlayout.solver.widgets;

import java.util.HashSet;

public class ConstraintAnchor {

    public enum Type { LEFT, TOP, RIGHT, BOTTOM, BASELINE }

    /** The anchors that target this one, or null when none do. */
    public HashSet<ConstraintAnchor> mDependents;
    /** The final value (a position). */
    public int mFinalValue;
    public boolean mHasFinalValue;
    /** The widget this anchor belongs to. */
    public final ConstraintWidget mOwner;
    /** The anchor this one is connected to, or null. */
    public ConstraintAnchor mTarget;
    /** The margin to the target. */
    public int mMargin;

    public ConstraintAnchor(ConstraintWidget owner) {
        this.mOwner = owner;
    }

    public int getFinalValue() {
        return mFinalValue;
    }

    public int getMargin() {
        return mMargin;
    }

    public void setFinalValue(int value) {
        mFinalValue = value;
        mHasFinalValue = true;
    }
}
