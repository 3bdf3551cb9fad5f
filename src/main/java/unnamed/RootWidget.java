package unnamed;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;

/**
 * The root container of a widget tree.
 */
public class RootWidget extends ConstraintWidget {

    /**
     * Asks the measurer for the widget's size and applies the measured width, height and baseline.
     * strategy 0 is a plain measure.
     */
    public static void measureWidget(ConstraintWidget widget, WidgetMeasure.LinearMeasurer measurer,
                                     WidgetMeasure.LinearState state, int strategy) {
        // The measurer must fill the state before its values are copied onto the widget.
        measurer.measure(widget, state);
        widget.mWidth = state.measuredWidth;
        widget.mHeight = state.measuredHeight;
        widget.mBaselineDistance = state.measuredBaseline;
        // A zero or negative baseline counts as no baseline.
        widget.hasBaseline = state.measuredBaseline > 0;
    }
}
