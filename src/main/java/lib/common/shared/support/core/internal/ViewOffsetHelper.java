/*
 * Moves a view so its top sits targetTop pixels below a recorded layout top and its left returns
 * to the recorded layout left.
 */
package lib.common.shared.support.core.internal;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewOffsetHelper {
    public final View view;
    public int layoutLeft;
    public int layoutTop;
    public int targetTop;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public final void applyOffsets() {
        int targetTop = this.targetTop;
        View view = this.view;
        // Example: with layoutTop 100, a current top of 130 and targetTop 20, the offset is -10,
        // which moves the top to 120.
        int offset = targetTop - (view.getTop() - this.layoutTop);
        WeakHashMap<View, ViewAnimatorCompat> animatorMap = ViewCompat.animatorMap;
        view.offsetTopAndBottom(offset);
        view.offsetLeftAndRight(0 - (view.getLeft() - this.layoutLeft));
    }

    public final boolean setTopAndBottomOffset(int offset) {
        // Returns false and does nothing when the offset is unchanged.
        if (this.targetTop == offset) {
            return false;
        }
        this.targetTop = offset;
        applyOffsets();
        return true;
    }
}
