/*
 * Builds the binding of the redeem-success dialog's layout-sw600dp variant, which has only five
 * child views with ids. The five slots are cast and passed up to the shared base. Null is passed
 * for clTimerView, cvCopy, ivClose and tvTimerValue, so code written against the base type has to
 * null-check those fields. As in the default variant, the binding keeps just one dirty flag, which
 * executeBindings clears.
 */
package com.pelrolia.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelrolia.sdk.R;

/**
 * Binding of R.layout.loyalty_redeem_success_dialog (layout-sw600dp). The layout declares no variables; the binding only
 * maps views, so rebinding does no work.
 */
public class LoyaltyRedeemSuccessDialogBindingSw600dpImpl extends LoyaltyRedeemSuccessDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // Slot numbers differ from the default variant: lottie_view is slot 1 here but 2 there, so
        // the two id maps cannot be shared.
        sViewsWithIds.put(R.id.lottie_view, 1);
        sViewsWithIds.put(R.id.tv_success_msg, 2);
        sViewsWithIds.put(R.id.tv_coupon_code, 3);
        sViewsWithIds.put(R.id.iv_copy, 4);
        sViewsWithIds.put(R.id.tv_got_it, 5);
    }

    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public LoyaltyRedeemSuccessDialogBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        // Six slots: the root plus the five ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LoyaltyRedeemSuccessDialogBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The fourth to eighth arguments take slots 4, 1, 3, 5 and 2, in that order. They become
        // ivCopy, lottieView, tvCouponCode, tvGotIt and tvSuccessMsg.
        super(bindingComponent, root, 0
                , null
                , null
                , null
                , (AppCompatImageView) bindings[4]
                , (LottieAnimationView) bindings[1]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[2]
                , null
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it here, so mDirtyFlags
        // stays set until that pass runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
