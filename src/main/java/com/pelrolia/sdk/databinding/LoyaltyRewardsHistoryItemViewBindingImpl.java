/*
 * Builds a rewards-history row binding by mapping the root and four child views into five slots
 * and handing all of them to the base. The root becomes llHistoryItem. Unlike the other bindings
 * shown, it keeps no separate root field, so the tag is cleared through llHistoryItem. The
 * remaining state is a dirty flag that invalidateAll sets and executeBindings clears.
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

import com.pelrolia.sdk.R;

/**
 * Binding of R.layout.loyalty_rewards_history_item_view (default configuration). The layout declares no variables; the binding only
 * maps views, so rebinding does no work.
 */
public class LoyaltyRewardsHistoryItemViewBindingImpl extends LoyaltyRewardsHistoryItemViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // The root needs no entry, because mapBindings always puts it in slot 0.
        sViewsWithIds.put(R.id.tv_history_name, 1);
        sViewsWithIds.put(R.id.tv_history_date, 2);
        sViewsWithIds.put(R.id.tv_history_points, 3);
        sViewsWithIds.put(R.id.iv_details, 4);
    }

    private long mDirtyFlags = -1L;

    public LoyaltyRewardsHistoryItemViewBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        // Five slots: the root at 0 and the four ids at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LoyaltyRewardsHistoryItemViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is passed as the row container, so llHistoryItem and the root are one view.
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[4]
                , (LinearLayout) bindings[0]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[1]
                , (AppCompatTextView) bindings[3]
        );
        // Works only because the base constructor has already assigned llHistoryItem from slot 0.
        this.llHistoryItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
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
        // No observable fields exist, so no change is ever reported as needing a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
