/*
 * Maps the popup's root LinearLayout plus twelve views found by id into a 13-slot array, casts
 * each to the base class's field types and keeps a one-bit dirty flag. With no variables or
 * observed fields, executeBindings only clears that flag. Construction order is mapBindings, super
 * with the casts, clearing the root's tag, storing this binding on the root, then invalidateAll.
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
 * Binding of R.layout.loyalty_voucher_detail_popup (default configuration). The layout declares no variables; the binding only
 * maps views, so rebinding does no work.
 */
public class LoyaltyVoucherDetailPopupBindingImpl extends LoyaltyVoucherDetailPopupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 12 must match the indexes cast in the private constructor; a mismatch assigns
        // the wrong view or throws ClassCastException.
        sViewsWithIds.put(R.id.iv_cross, 1);
        sViewsWithIds.put(R.id.iv_product, 2);
        sViewsWithIds.put(R.id.tv_product_name, 3);
        sViewsWithIds.put(R.id.tv_voucher, 4);
        sViewsWithIds.put(R.id.tv_coupon_code, 5);
        sViewsWithIds.put(R.id.ll_offer_details, 6);
        sViewsWithIds.put(R.id.tv_view_more, 7);
        sViewsWithIds.put(R.id.tv_error_desc, 8);
        sViewsWithIds.put(R.id.cl_apply_voucher, 9);
        sViewsWithIds.put(R.id.iv_element_left, 10);
        sViewsWithIds.put(R.id.btn_title, 11);
        sViewsWithIds.put(R.id.iv_element_right, 12);
    }

    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public LoyaltyVoucherDetailPopupBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        // 13 is root slot 0 plus the highest id slot, 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private LoyaltyVoucherDetailPopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: slot 11 (btn_title) is cast to AppCompatTextView as the first view argument,
        // and slot 9 (cl_apply_voucher) to ConstraintLayout as the second.
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[11]
                , (ConstraintLayout) bindings[9]
                , (AppCompatImageView) bindings[1]
                , (AppCompatImageView) bindings[10]
                , (AppCompatImageView) bindings[12]
                , (AppCompatImageView) bindings[2]
                , (LinearLayout) bindings[6]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[8]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[7]
                , (AppCompatTextView) bindings[4]
        );
        // The root has no id entry, so it is read from slot 0 into its own private field rather
        // than a public one.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores any id and value and reports true.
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
            // A rebind only resets the flag; no view property is written here.
            mDirtyFlags = 0;
        }
    }
}
