package unnamed;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;

public class WidgetMeasure {

    /** What a measurer reports for a widget. */
    public static class LinearState {
        public int measuredWidth;
        public int measuredHeight;
        /**
         * RootWidget.measureWidget treats 0 or less as no baseline.
         */
        public int measuredBaseline;
    }

    /** Measures a widget into the state. */
    public interface LinearMeasurer {
        void measure(ConstraintWidget widget, LinearState state);
    }
}
