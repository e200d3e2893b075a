/*
 * Data binding class for an order details row whose layout binds no expressions, so mDirtyFlags
 * only records whether a rebind is pending. invalidateAll sets it to 1 and asks for a rebind;
 * executeBindings clears it to 0, after which hasPendingBindings reports false until the next
 * invalidateAll.
 */
package lib.common.shared.support.core.internal;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.kfc.qatar.R;

public final class OrderDetailsBinding extends BaseOrderDetailsBinding {

    // Binding indices of the views with ids in the layout.
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.v_separator, 1);
        sViewsWithIds.put(R.id.iv_kfc_logo, 2);
        sViewsWithIds.put(R.id.tv_order_no, 3);
        sViewsWithIds.put(R.id.tv_order_mode, 4);
        sViewsWithIds.put(R.id.tv_pay_mode_selected, 5);
        sViewsWithIds.put(R.id.tv_order_price, 6);
        sViewsWithIds.put(R.id.tv_order_detail, 7);
    }

    public OrderDetailsBinding(Object _bindingComponent, View _root
        , LinearLayout clOrderItem
        , AppCompatTextView tvOrderDetail
        , AppCompatTextView tvOrderMode
        , AppCompatTextView tvOrderNo
        , AppCompatTextView tvOrderPrice
        , AppCompatTextView tvPayModeSelected
        , View vSeparator
    ) {
        super(_bindingComponent, _root, clOrderItem, tvOrderDetail, tvOrderMode, tvOrderNo,
                tvOrderPrice, tvPayModeSelected, vSeparator);
    }

    @Override
    public void executeBindings() {
        // Every read and write of mDirtyFlags locks this object, so a concurrent invalidateAll and
        // executeBindings see one consistent value.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as accepted, and the value is not kept.
        return true;
    }

}
