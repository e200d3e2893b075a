/*
 * Data binding for a popup with no bound variables. Its only state is dirtyFlags, read and written
 * under the instance lock: invalidateAll sets it and requests a rebind, executeBindings clears it,
 * and hasPendingBindings reports whether it is nonzero.
 */
package lib.common.shared.support.core.internal;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.kfc.qatar.R;

public final class LoyaltyCartInfoPopupWindowBinding extends LoyaltyCartInfoPopupWindowBindingBase {
   public static final SparseIntArray viewIdMap = new SparseIntArray();
   public long dirtyFlags;

   static {
      // Maps four view ids to indexes 1 to 4 in the static table.
      viewIdMap.put(R.id.rl_container, 1);
      viewIdMap.put(R.id.tv_msg, 2);
      viewIdMap.put(R.id.iv_cross, 3);
      viewIdMap.put(R.id.tv_kfc_terms_apply, 4);
   }

   public LoyaltyCartInfoPopupWindowBinding(Object component, View root, RelativeLayout container) {
      super(component, root, container);
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         this.dirtyFlags = 0L;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if (this.dirtyFlags == 0L) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         this.dirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   /**
    * Returns true for any variable id and drops the value, while onFieldChange never reports a
    * change.
    */
   @Override
   public final boolean setVariable(int variableId, Object value) {
      return true;
   }
}
