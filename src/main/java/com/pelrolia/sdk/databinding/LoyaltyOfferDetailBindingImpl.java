/*
 * Connects the views of the offer detail screen layout to the fields of LoyaltyOfferDetailBinding.
 * The public constructor has mapBindings walk the root view tree into a six-slot array, using the
 * id-to-slot table built in the static block. The private constructor then casts each slot to its
 * field type and wraps slot 3 in an ItemAllRewardsOfferBinding. After that, the dirty flag drives
 * the rebind cycle: invalidateAll marks it and asks for a rebind, hasPendingBindings reads it, and
 * executeBindings clears it.
 */
package com.pelrolia.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrolia.sdk.R;

/**
 * Binding of R.layout.loyalty_offer_detail (default configuration). The layout declares no variables; the binding only
 * maps views, so rebinding does no work.
 */
public class LoyaltyOfferDetailBindingImpl extends LoyaltyOfferDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must stay below the array size 6 passed to mapBindings. Adding a view id
        // here means raising that size and adding a matching cast in the private constructor.
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.scroll_view, 2);
        sViewsWithIds.put(R.id.ll_banner, 3);
        sViewsWithIds.put(R.id.rv, 4);
        sViewsWithIds.put(R.id.bt_select, 5);
    }

    private final LinearLayout mboundView0;

    /**
     * Starts with all bits set, so the binding counts as pending even before the constructor's
     * invalidateAll runs; afterwards only bit 0x1 is used.
     */
    private long mDirtyFlags = -1L;

    public LoyaltyOfferDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LoyaltyOfferDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order, so slot 5 comes first.
        // The 0 means no observable fields are tracked. If the layout lacks the slot 3 view, the
        // included binding becomes null rather than calling bind on null.
        super(bindingComponent, root, 0
                , (AppCompatButton) bindings[5]
                , (AppCompatImageView) bindings[1]
                , (bindings[3] != null) ? ItemAllRewardsOfferBinding.bind((View) bindings[3]) : null
                , (RecyclerView) bindings[4]
                , (NestedScrollView) bindings[2]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // After mapping, the root's tag is cleared, and setRootTag records this binding on the
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This lock pairs with the ones in hasPendingBindings and executeBindings, so reads
            // and resets of the flag never interleave with this write; requestRebind runs outside
            // the lock and schedules the pending-bindings pass.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no variables to apply, the pass only resets the flag, so hasPendingBindings
            // reports false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
