/*
 * Supports a ConstraintLayout pass over widgets: measure copies a widget's dimension behaviours
 * and the values of u() and o() into the shared MeasureState, lets the layout's Measurer fill in
 * results, and writes them back to the widget; applyContainerSize sets a root's size and the
 * container's optimization level; collectMatchConstraints records the root's children that use
 * MATCH_CONSTRAINT on either axis.
 */
package lib.common.shared.support.core.internal;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

public final class WidgetMeasurer {
    public final ArrayList<ConstraintWidget> matchConstraintWidgets = new ArrayList<ConstraintWidget>();
    /**
     * One instance reused by every measure call, so measure calls must not overlap.
     */
    public final MeasureState measureState = new MeasureState();
    public final ConstraintWidgetContainer container;

    public WidgetMeasurer(ConstraintWidgetContainer container) {
        this.container = container;
    }

    /**
     * Behaviours, dimensions and layoutPass are inputs set by measure; the measured size, the
     * baseline fields and measuredNeedsSolving are read back after the callback.
     */
    public static final class MeasureState {
        public int horizontalDimension;
        public int verticalDimension;
        public ConstraintWidget.DimensionBehaviour horizontalBehavior;
        public ConstraintWidget.DimensionBehaviour verticalBehavior;
        public int measuredWidth;
        public int measuredHeight;
        public boolean measuredHasBaseline;
        public int baseline;
        public boolean measuredNeedsSolving;
        public int layoutPass;
    }

    /**
     * Empty marker; measure casts it to ConstraintLayout.Measurer, so any other implementation
     * fails with ClassCastException.
     */
    public interface MeasureCallback {
    }

    public final boolean measure(int measurePass, ConstraintWidget measurable, MeasureCallback measureCallback) {
        ConstraintWidget.DimensionBehaviour horizontalBehavior = measurable.V[0];
        ConstraintWidget.DimensionBehaviour verticalBehavior = measurable.V[1];
        int width = measurable.u();
        int height = measurable.o();
        MeasureState measureState = this.measureState;
        measureState.horizontalBehavior = horizontalBehavior;
        measureState.verticalBehavior = verticalBehavior;
        measureState.horizontalDimension = width;
        measureState.verticalDimension = height;
        // Reset so a flag set during an earlier call is not returned by this one.
        measureState.measuredNeedsSolving = false;
        measureState.layoutPass = measurePass;
        ConstraintWidget.DimensionBehaviour heightBehavior = ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
        boolean horizontalMatchConstraints = measureState.horizontalBehavior == heightBehavior;
        boolean verticalMatchConstraints = measureState.verticalBehavior == heightBehavior;
        // Both axes test the same field Z, so when Z is 0 or below neither axis can switch to
        // FIXED.
        boolean horizontalDimensionKnown = horizontalMatchConstraints
                && measurable.Z > 0;
        boolean verticalDimensionKnown = verticalMatchConstraints
                && measurable.Z > 0;
        // check whether any of the dimension is a match_constraint
        // and the ratio is set
        int[] resolvedMatchConstraintDefault = measurable.u;
        // Only the state copy changes: with horizontal MATCH_CONSTRAINT, Z positive and u[0] equal
        // to MATCH_CONSTRAINT_RATIO_RESOLVED, the callback sees FIXED while V[0] keeps
        // MATCH_CONSTRAINT.
        if (horizontalDimensionKnown
                && resolvedMatchConstraintDefault[0] == ConstraintWidget.MATCH_CONSTRAINT_RATIO_RESOLVED) {
            measureState.horizontalBehavior = ConstraintWidget.DimensionBehaviour.FIXED;
        }
        if (verticalDimensionKnown
                && resolvedMatchConstraintDefault[1] == ConstraintWidget.MATCH_CONSTRAINT_RATIO_RESOLVED) {
            measureState.verticalBehavior = ConstraintWidget.DimensionBehaviour.FIXED;
        }
        ((ConstraintLayout.Measurer) measureCallback).measure(measurable, measureState);
        // The callback's outputs are handed back to the widget through S, P, F and M.
        measurable.S(measureState.measuredWidth);
        measurable.P(measureState.measuredHeight);
        measurable.F = measureState.measuredHasBaseline;
        measurable.M(measureState.baseline);
        // Zeroed after the callback so the pass number does not linger in the shared state.
        measureState.layoutPass = 0;
        return measureState.measuredNeedsSolving;
    }

    public final void applyContainerSize(ConstraintWidgetContainer root, int optimizationLevel, int widthMeasureSpec, int heightMeasureSpec) {
        int prevMinWidth = root.e0;
        int prevMinHeight = root.f0;
        // the minimum size is cleared while the new size is applied, then restored
        root.e0 = 0;
        root.f0 = 0;
        root.S(widthMeasureSpec);
        root.P(heightMeasureSpec);
        // Negative saved minimums are restored as 0: a saved -5 becomes 0, while a saved 12 stays
        // 12.
        if (prevMinWidth < 0) {
            root.e0 = 0;
        } else {
            root.e0 = prevMinWidth;
        }
        if (prevMinHeight < 0) {
            root.f0 = 0;
        } else {
            root.f0 = prevMinHeight;
        }
        // The level and V() go to the constructor's container, which need not be the root passed
        // in.
        container.z0 = optimizationLevel;
        container.V();
    }

    public final void collectMatchConstraints(ConstraintWidgetContainer root) {
        // Cleared first so repeated calls don't accumulate duplicates.
        matchConstraintWidgets.clear();
        int childCount = root.w0.size();
        for (int i = 0; i < childCount; i++) {
            ConstraintWidget widget = root.w0.get(i);
            ConstraintWidget.DimensionBehaviour widthBehavior = widget.V[0];
            ConstraintWidget.DimensionBehaviour heightBehavior = widget.V[1];
            // A widget matching on both axes is still added once.
            if (widthBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                    || heightBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                matchConstraintWidgets.add(widget);
            }
        }
        root.y0.b = true;
    }
}
