/*
 * Fills the offer popup binding from the popup layout's view tree. mapBindings walks the tree into
 * a 14-slot array, with the root at slot 0 and the thirteen id-bearing views at slots 1 to 13 as
 * listed in the static block. The private constructor then casts each slot and passes it at the
 * position the superclass expects. Construction ends by tagging the root and scheduling a rebind.
 * Since the layout declares no variables, executeBindings only clears the dirty flag.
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
 * Binding of R.layout.loyalty_offer_popup (default configuration). The layout declares no variables; the binding only
 * maps views, so rebinding does no work.
 */
public class LoyaltyOfferPopupBindingImpl extends LoyaltyOfferPopupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // Slots must be unique and below 14. Adding an id needs a larger array in the public
        // constructor and a new argument in the super call.
        sViewsWithIds.put(R.id.iv_cross, 1);
        sViewsWithIds.put(R.id.iv_product, 2);
        sViewsWithIds.put(R.id.tv_product_name, 3);
        sViewsWithIds.put(R.id.tv_offer, 4);
        sViewsWithIds.put(R.id.tv_rewards_points, 5);
        sViewsWithIds.put(R.id.ll_offer_details, 6);
        sViewsWithIds.put(R.id.tv_view_more, 7);
        sViewsWithIds.put(R.id.cl_timer_view, 8);
        sViewsWithIds.put(R.id.tv_timer_value, 9);
        sViewsWithIds.put(R.id.tv_error_desc, 10);
        sViewsWithIds.put(R.id.cl_redeem_offer, 11);
        sViewsWithIds.put(R.id.iv_element_left, 12);
        sViewsWithIds.put(R.id.iv_element_right, 13);
    }

    private final LinearLayout mboundView0;

    /**
     * -1L keeps the binding pending from creation until the first executeBindings; invalidateAll
     * narrows it to the single bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public LoyaltyOfferPopupBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private LoyaltyOfferPopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: tv_view_more is slot 7, but tvViewMore is the last parameter, so bindings[7] is
        // passed last. Moving a line here swaps which field receives which view, and swapping
        // views of different types throws ClassCastException.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[11]
                , (ConstraintLayout) bindings[8]
                , (AppCompatImageView) bindings[1]
                , (AppCompatImageView) bindings[12]
                , (AppCompatImageView) bindings[13]
                , (AppCompatImageView) bindings[2]
                , (LinearLayout) bindings[6]
                , (AppCompatTextView) bindings[10]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[9]
                , (AppCompatTextView) bindings[7]
        );
        // The root is not one of the thirteen fields, so it is kept privately to clear its tag;
        // setRootTag then links this binding to the root view.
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
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero flag means invalidateAll has run since the last executeBindings.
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
            // No expressions exist to evaluate, so clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }
}
