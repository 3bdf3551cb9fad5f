// Stand-in for ConstraintLayout's solver widget (androidx.constraintlayout.solver.widgets): a
// widget's anchors, sizes and constraint settings, with the minified members ConstraintResolver
// calls; M and N place it.
package androidx.constraintlayout.solver.widgets;

public class ConstraintWidget {

    public enum DimensionBehaviour { FIXED, WRAP_CONTENT, MATCH_CONSTRAINT, MATCH_PARENT }

    /** The parent widget, or null. */
    public ConstraintWidget T;
    /** Match-constraint kind per axis: 0 fill between the anchors, 2 percent of the parent. */
    public int n;
    public int o;
    /** Dimension ratio; 0 when none. */
    public float W;
    /** Match-constraint width floor (q) and cap (r, 0 for none); height floor (t) and cap (u). */
    public int q;
    public int r;
    public int t;
    public int u;
    /** Anchors: left, top, right, bottom, baseline. */
    public final ConstraintAnchor H = new ConstraintAnchor(this);
    public final ConstraintAnchor I = new ConstraintAnchor(this);
    public final ConstraintAnchor J = new ConstraintAnchor(this);
    public final ConstraintAnchor K = new ConstraintAnchor(this);
    public final ConstraintAnchor L = new ConstraintAnchor(this);
    /** Horizontal and vertical bias. */
    public float h0 = 0.5f;
    public float i0 = 0.5f;
    /** Visibility; 8 is gone. */
    public int l0;
    /** Whether the widget has a baseline, and its distance from the top. */
    public boolean C;
    public int e0;
    /** Height and top. */
    public int V;
    public int Z;
    /** Width. */
    public int width;
    /** Placed horizontally (j) and vertically (k). */
    public boolean j;
    public boolean k;
    /** A measure is requested: the resolver measures the widget but does not place it. */
    public boolean E;
    public DimensionBehaviour horizontalBehaviour = DimensionBehaviour.FIXED;
    public DimensionBehaviour verticalBehaviour = DimensionBehaviour.FIXED;

    public DimensionBehaviour r() {
        return horizontalBehaviour;
    }

    public DimensionBehaviour v() {
        return verticalBehaviour;
    }

    /** Whether the axis (0 horizontal, 1 vertical) has a side left unconnected. */
    public boolean z(int axis) {
        return axis == 0 ? H.f == null || J.f == null : I.f == null || K.f == null;
    }

    /** Resolved (placed) horizontally. */
    public boolean F() {
        return j;
    }

    /** Resolved (placed) vertically. */
    public boolean G() {
        return k;
    }

    public boolean E() {
        return E;
    }

    /** In a horizontal chain: a side's target is connected back to it. */
    public boolean C() {
        return H.f != null && H.f.f == H || J.f != null && J.f.f == J;
    }

    /** In a vertical chain. */
    public boolean D() {
        return I.f != null && I.f.f == I || K.f != null && K.f.f == K;
    }

    public ConstraintAnchor n(ConstraintAnchor.Type type) {
        switch (type) {
            case LEFT: return H;
            case TOP: return I;
            case RIGHT: return J;
            case BOTTOM: return K;
            default: return L;
        }
    }

    /** Places the widget from left to right: its width and both anchors' final values. */
    public void M(int left, int right) {
        width = right - left;
        H.m(left);
        J.m(right);
        j = true;
    }

    /** Places the widget from top to bottom. */
    public void N(int top, int bottom) {
        Z = top;
        V = bottom - top;
        I.m(top);
        K.m(bottom);
        k = true;
    }

    public int w() {
        return width;
    }

    public int q() {
        return V;
    }
}
