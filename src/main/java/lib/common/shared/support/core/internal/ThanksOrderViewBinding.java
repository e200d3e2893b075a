/*
 * Data binding class for the thanks-for-order layout that binds no variables: it keeps only a
 * dirty flag, set by invalidateAll before it requests a rebind and cleared by executeBindings.
 */
package lib.common.shared.support.core.internal;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.kfc.qatar.R;

public final class ThanksOrderViewBinding extends FeedbackIncludeBindingB {

    /**
     * Static map from the layout's view ids to the indexes 1 to 6, filled once when the class
     * loads.
     */
    public static final SparseIntArray idToIndex;

    static {
        idToIndex = new SparseIntArray();
        idToIndex.put(R.id.iv_three_lines, 1);
        idToIndex.put(R.id.tv_thanks_for_order_title, 2);
        idToIndex.put(R.id.tv_thanks_for_order_msg, 3);
        idToIndex.put(R.id.tv_delivered_on_time, 4);
        idToIndex.put(R.id.tv_delivered_delayed, 5);
        idToIndex.put(R.id.tv_not_delivered, 6);
    }

    public long dirtyFlags;

    public ThanksOrderViewBinding(Object bindingComponent, View root, LinearLayout ivThreeLines, AppCompatTextView tvDeliveredDelayed, AppCompatTextView tvDeliveredOnTime, AppCompatTextView tvNotDelivered, AppCompatTextView tvThanksForOrderMsg, AppCompatTextView tvThanksForOrderTitle) {
        super(bindingComponent, root, ivThreeLines, tvDeliveredDelayed, tvDeliveredOnTime, tvNotDelivered, tvThanksForOrderMsg, tvThanksForOrderTitle);
    }

    @Override
    public final void executeBindings() {
        // dirtyFlags is read and written under the object's lock, so a rebind request and its
        // execution see one value.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and keeps nothing.
        return true;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from invalidateAll until the next executeBindings.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reports no change for any field, so no field triggers a rebind.
        return false;
    }
}
