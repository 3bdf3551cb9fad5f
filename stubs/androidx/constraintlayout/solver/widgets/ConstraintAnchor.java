// Stand-in for ConstraintLayout's solver anchor (androidx.constraintlayout.solver.widgets): one side
// of a widget, with the minified members ConstraintResolver calls.
package androidx.constraintlayout.solver.widgets;

import java.util.HashSet;

public class ConstraintAnchor {

    public enum Type { LEFT, TOP, RIGHT, BOTTOM, BASELINE }

    /** The anchors that target this one, or null when none do. */
    public HashSet<ConstraintAnchor> a;
    /** The final value (a position). */
    public int b;
    /** Whether the final value is set. */
    public boolean c;
    /** The widget this anchor belongs to. */
    public final ConstraintWidget d;
    /** The anchor this one is connected to, or null. */
    public ConstraintAnchor f;
    /** The margin to the target. */
    public int g;

    public ConstraintAnchor(ConstraintWidget owner) {
        this.d = owner;
    }

    public int d() {
        return b;
    }

    public int e() {
        return g;
    }

    public void m(int value) {
        b = value;
        c = true;
    }
}
