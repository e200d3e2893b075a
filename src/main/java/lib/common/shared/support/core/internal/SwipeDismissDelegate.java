/*
 * Abstract set of the measurements and decisions a swipe-to-dismiss gesture needs for a view
 * inside a CoordinatorLayout. It covers reading and writing start and end margins, edges, view and
 * parent sizes, drag and swipe thresholds, direction, touch regions, and rules that decide
 * dismissal from a fraction or a velocity. No behaviour is defined here; each method takes its
 * meaning from the subclass that implements it.
 */
package lib.common.shared.support.core.internal;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class SwipeDismissDelegate {

    public abstract boolean canSwipeView(View view);

    public abstract void setStartMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int start);

    public abstract int computeEndMargin(ViewGroup.MarginLayoutParams marginLayoutParams);

    public abstract int computeStartMargin(ViewGroup.MarginLayoutParams marginLayoutParams);

    public abstract float fractionFor(int viewSize);

    public abstract void setMargins(ViewGroup.MarginLayoutParams marginLayoutParams, int start, int end);

    public abstract int getEndEdge();

    public abstract int getDragThreshold();

    public abstract int getStartEdge();

    public abstract <V extends View> int getViewSize(V view);

    public abstract int getParentWidth(CoordinatorLayout parent);

    public abstract int getSwipeDirection();

    public abstract int getSwipeThreshold();

    public abstract boolean isDismissedBy(float fractionAlive);

    public abstract boolean isInsideTouchRegion(float x, float y);

    public abstract boolean shouldDismiss(View child, float velocity);
}
