/*
 * Holds the views of one inflated layout as public final fields, so callers reach each view
 * directly instead of looking it up again. The constructor only stores the references it is given,
 * and getRoot hands back the top container. Code that builds this object must already hold every
 * view, because all ten arguments are required.
 */
package lib.common.shared.support.core.internal;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of the store screen's store card (orderMode): the store and its order modes. */
public final class OrderModeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout detailView;
    @NonNull
    public final AppCompatImageView imgClose;
    @NonNull
    public final AppCompatImageView imgClose1;
    @NonNull
    public final ConstraintLayout orderMode;
    @NonNull
    public final AppCompatTextView orderModeNotAvailable;
    @NonNull
    public final ConstraintLayout storeNameLayout;
    @NonNull
    public final AppCompatTextView txtSelectOrderMode;
    @NonNull
    public final AppCompatTextView txtStoreName;
    @NonNull
    public final AppCompatTextView txtStoreName1;

    public OrderModeBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout detailView,
            @NonNull AppCompatImageView imgClose, @NonNull AppCompatImageView imgClose1,
            @NonNull ConstraintLayout orderMode, @NonNull AppCompatTextView orderModeNotAvailable,
            @NonNull ConstraintLayout storeNameLayout, @NonNull AppCompatTextView txtSelectOrderMode,
            @NonNull AppCompatTextView txtStoreName, @NonNull AppCompatTextView txtStoreName1) {
        this.rootView = rootView;
        this.detailView = detailView;
        this.imgClose = imgClose;
        this.imgClose1 = imgClose1;
        this.orderMode = orderMode;
        this.orderModeNotAvailable = orderModeNotAvailable;
        this.storeNameLayout = storeNameLayout;
        this.txtSelectOrderMode = txtSelectOrderMode;
        this.txtStoreName = txtStoreName;
        this.txtStoreName1 = txtStoreName1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // This is the same instance the constructor received.
        return rootView;
    }
}
