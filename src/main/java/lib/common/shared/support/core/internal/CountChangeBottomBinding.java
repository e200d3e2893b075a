/*
 * Wraps a layout whose root and inner container are both ConstraintLayouts. It has no inflate or
 * bind, so callers construct it themselves with both views already found.
 */
package lib.common.shared.support.core.internal;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of the store screen's "no store here" bottom view (countChangeBottomView). */
public final class CountChangeBottomBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout container;

    public CountChangeBottomBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
