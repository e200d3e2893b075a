/*
 * Builds the home screen binding by walking the inflated tree once, putting each known view into
 * an array slot by its id, and handing the slots to the base constructor. The layout's root fills
 * slot 0 and is exposed as the coordinator field, while the view in slot 3 is wrapped in a nested
 * header binding. Afterwards the dirty flag marks a first pass as pending and requestRebind
 * schedules executeBindings. That pass has nothing to copy and only clears the flag.
 */
package com.pelrolia.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.pelrolia.sdk.R;

/**
 * Binding of R.layout.loyalty_rewards_home (default configuration). The layout declares no variables; the binding only
 * maps views, so rebinding does no work.
 */
public class LoyaltyRewardsHomeBindingImpl extends LoyaltyRewardsHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar_layout, 1);
        sViewsWithIds.put(R.id.ll_container, 2);
        sViewsWithIds.put(R.id.cl_loyalty_rewards_member_view, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.iv_pelrolia_back, 5);
        sViewsWithIds.put(R.id.iv_kfc_logo, 6);
        sViewsWithIds.put(R.id.tv_tb_points, 7);
        sViewsWithIds.put(R.id.ns_scrollview, 8);
        sViewsWithIds.put(R.id.rv_pelrolia_home, 9);
        sViewsWithIds.put(R.id.tv_loyalty_terms, 10);
        sViewsWithIds.put(R.id.tv_call_support, 11);
        sViewsWithIds.put(R.id.tv_end, 12);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the first
     * invalidateAll. Afterwards only the value 0x1 or 0 is ever written.
     */
    private long mDirtyFlags = -1L;

    public LoyaltyRewardsHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        // The size 13 covers the root in slot 0 plus the twelve ids in slots 1 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private LoyaltyRewardsHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero is the count of observed local fields, which matches onFieldChange never
        // reacting to a change. Each slot is cast to the type of its view, so if a view's type in
        // the layout changes but the cast here does not, construction throws ClassCastException.
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[1]
                , (CoordinatorLayout) bindings[0]
                , (bindings[3] != null) ? LoyaltyRewardsPointsHeaderBinding.bind((View) bindings[3]) : null
                , (AppCompatImageView) bindings[6]
                , (AppCompatImageView) bindings[5]
                , (LinearLayout) bindings[2]
                , (NestedScrollView) bindings[8]
                , (RecyclerView) bindings[9]
                , (ConstraintLayout) bindings[4]
                , (AppCompatTextView) bindings[11]
                , (AppCompatTextView) bindings[12]
                , (AppCompatTextView) bindings[10]
                , (AppCompatTextView) bindings[7]
        );
        // Clears the layout tag that was read during mapping, then setRootTag stores this binding
        // on the root so a lookup from the view returns it.
        this.clContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Taking the lock on this means threads that set, test and clear the flag see each
            // other's writes.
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
        // Stores nothing and answers true for every id, so the result does not show whether the id
        // was known.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole binding pass. After it, hasPendingBindings returns
            // false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
