package unnamed;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;

/**
 * A guideline: the resolver places only its left and top dependents.
 */
public class GuideWidget extends ConstraintWidget {
}
