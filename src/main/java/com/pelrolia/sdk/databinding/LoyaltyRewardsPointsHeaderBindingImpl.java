/*
 * Maps the inflated header tree into six slots by id, passes slots 1 to 5 to the base constructor,
 * and keeps the root in a private field. Construction ends with invalidateAll, so a pass stays
 * pending until executeBindings clears the dirty flag. That pass copies nothing.
 */
package com.pelrolia.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelrolia.sdk.R;

/**
 * Binding of R.layout.loyalty_rewards_points_header (default configuration). The layout declares no variables; the binding only
 * maps views, so rebinding does no work.
 */
public class LoyaltyRewardsPointsHeaderBindingImpl extends LoyaltyRewardsPointsHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_loyalty_member_view, 1);
        sViewsWithIds.put(R.id.iv_kfc_club_logo, 2);
        sViewsWithIds.put(R.id.tv_user_name, 3);
        sViewsWithIds.put(R.id.ll_rewards_points, 4);
        sViewsWithIds.put(R.id.tv_how_it_works, 5);
    }

    /**
     * Holds the root view from slot 0 privately, because the base class has no field for it.
     */
    private final LinearLayout mboundView0;

    /**
     * All bits are set, so a pending pass is reported even before invalidateAll narrows the value
     * to 0x1.
     */
    private long mDirtyFlags = -1L;

    public LoyaltyRewardsPointsHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        // Size 6 is the root plus the five ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LoyaltyRewardsPointsHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are not passed in slot order. The text view in slot 5 comes before the one in
        // slot 3, following the base constructor's parameter order rather than the layout order.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[1]
                , (AppCompatImageView) bindings[2]
                , (LinearLayout) bindings[4]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[3]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that was read while mapping, before setRootTag records this
        // binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings. The flag set just before this call is what makes
        // hasPendingBindings answer true in the meantime.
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
        // Every id is accepted and ignored, and true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
