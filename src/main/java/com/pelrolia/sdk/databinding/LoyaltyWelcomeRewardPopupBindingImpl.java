/*
 * Concrete binding for the welcome popup. The public constructor walks the inflated tree once with
 * mapBindings, using a static table from view id to array slot, and hands the views it finds to
 * the base constructor. The layout has no variables or observed fields, so the dirty-flag cycle
 * uses one bit: construction and invalidateAll set it and request a rebind, and executeBindings
 * only clears it. mDirtyFlags is read and written under the instance lock, so threads see a
 * consistent pending state.
 */
package com.pelrolia.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelrolia.sdk.R;

/**
 * Binding of R.layout.loyalty_welcome_reward_popup (default configuration). The layout declares no variables; the binding only
 * maps views, so rebinding does no work.
 */
public class LoyaltyWelcomeRewardPopupBindingImpl extends LoyaltyWelcomeRewardPopupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cv_container, 1);
        sViewsWithIds.put(R.id.iv_banner, 2);
        sViewsWithIds.put(R.id.lottie_banner, 3);
        sViewsWithIds.put(R.id.ll_rewards_points, 4);
    }

    private final LinearLayout mboundView0;

    /**
     * Starts at -1 (every bit set) so the binding counts as pending from the moment it exists
     * until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public LoyaltyWelcomeRewardPopupBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        // 5 is the array size: slot 0 for the root plus the four ids mapped in the static block.
        // Adding a mapped id means raising this count together with the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LoyaltyWelcomeRewardPopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields because nothing is observed. Slots are passed in the base constructor's
        // parameter order, which is why slot 4 (ll_rewards_points) comes before slot 3.
        super(bindingComponent, root, 0
                , (CardView) bindings[1]
                , (AppCompatImageView) bindings[2]
                , (LinearLayout) bindings[4]
                , (LottieAnimationView) bindings[3]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // After the root's tag is cleared, setRootTag stores this binding on the root, so a later
        // bind(view) on it reuses this object instead of mapping again.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1L is the only flag bit in use.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only between an invalidation and the executeBindings that follows it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing, since the layout declares no variable to
        // receive it.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change ever schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
