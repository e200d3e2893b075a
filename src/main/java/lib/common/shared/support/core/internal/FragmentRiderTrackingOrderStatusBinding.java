package lib.common.shared.support.core.internal;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.kfc.qatar.R;

public final class FragmentRiderTrackingOrderStatusBinding extends RiderTrackingBindingBase {
    /**
     * Layout slots for the included bindings.
     */
    public static final ViewDataBinding.i includes;
    public long dirtyFlags;

    static {
      // Sized for six views.
      includes = new ViewDataBinding.i(6);
      String[] toolbarNames = new String[]{"rider_tracking_toolbar"};
      // Slot 0 holds the toolbar include at view index 2.
      includes.a(0, new int[]{2}, toolbarNames, new int[]{R.layout.rider_tracking_toolbar});
      String[] contentNames = new String[]{"rider_tracking_status_header", "rider_tracking_order_info", "rider_tracking_order_status"};
      // Slot 1 holds three includes at view indices 3, 4 and 5, in the same order as the names and
      // layouts.
      includes.a(1, new int[]{3, 4, 5}, contentNames, new int[]{R.layout.rider_tracking_status_header, R.layout.rider_tracking_order_info, R.layout.rider_tracking_order_status});
   }

    public FragmentRiderTrackingOrderStatusBinding(
            Object component, View root,
            StatusIncludeBindingA statusIncludeBindingA,
            StatusIncludeBindingB statusIncludeBindingB,
            TrackingStatusIncludeBinding trackingStatusIncludeBinding,
            ListItemBinding listItemBinding
    ) {
      super(component, root, statusIncludeBindingA, statusIncludeBindingB, trackingStatusIncludeBinding, listItemBinding);
   }

    /**
     * Own flags are cleared first, then each child runs its own pending work.
     */
    @Override
    public final void executeBindings() {
      synchronized(this) {
         this.dirtyFlags = 0L;
      }

       executeBindingsOn(this.toolbarBinding);
       executeBindingsOn(this.statusHeaderBinding);
       executeBindingsOn(this.orderInfoBinding);
       executeBindingsOn(this.orderStatusBinding);
   }

    @Override
    public final boolean hasPendingBindings() {
      synchronized(this) {
         if (this.dirtyFlags != 0L) {
            return true;
         }
      }

      // Any child with pending work makes the parent report pending too.
      if (toolbarBinding.hasPendingBindings()) {
         return true;
      } else if (statusHeaderBinding.hasPendingBindings()) {
         return true;
      } else if (orderInfoBinding.hasPendingBindings()) {
         return true;
      } else if (orderStatusBinding.hasPendingBindings()) {
         return true;
      } else {
         return false;
      }
   }

    @Override
    public final void invalidateAll() {
      synchronized(this) {
         // Sets bit 16 and replaces any bits already set, rather than adding to them.
         this.dirtyFlags = 16L;
      }

     toolbarBinding.invalidateAll();
     statusHeaderBinding.invalidateAll();
     orderInfoBinding.invalidateAll();
     orderStatusBinding.invalidateAll();
     requestRebind();
   }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      boolean changed = false;
      switch(localFieldId) {
      // Local field ids 0 to 3 set bits 1, 2, 4 and 8. For example, a change on id 2 leaves
      // dirtyFlags at 4.
      case 0:
         TrackingStatusIncludeBinding trackingBinding = (TrackingStatusIncludeBinding)object;
         // Only fieldId 0 marks the binding dirty. Other field ids return false.
         if (fieldId == 0) {
           synchronized(this) {
               this.dirtyFlags |= 1L;
               changed = true;
            }
         }

         return changed;
      case 1:
         ListItemBinding listItemBinding = (ListItemBinding)object;
         if (fieldId == 0) {
           synchronized(this) {
               this.dirtyFlags |= 2L;
               changed = true;
            }
         }

         return changed;
      case 2:
         StatusIncludeBindingA statusBindingA = (StatusIncludeBindingA)object;
         if (fieldId == 0) {
           synchronized(this) {
               this.dirtyFlags |= 4L;
               changed = true;
            }
         }

         return changed;
      case 3:
         StatusIncludeBindingB statusBindingB = (StatusIncludeBindingB)object;
         if (fieldId == 0) {
           synchronized(this) {
               this.dirtyFlags |= 8L;
               changed = true;
            }
         }

         return changed;
      default:
         return false;
      }
   }

    /**
     * Passed on to every child so they all share the same owner.
     */
    @Override
    public final void setLifecycleOwner(LifecycleHolder owner) {
      super.setLifecycleOwner(owner);
    toolbarBinding.setLifecycleOwner(owner);
    statusHeaderBinding.setLifecycleOwner(owner);
    orderInfoBinding.setLifecycleOwner(owner);
    orderStatusBinding.setLifecycleOwner(owner);
   }

    /**
     * Accepts every variable id without storing anything.
     */
    @Override
    public final boolean setVariable(int variableId, Object value) {
      return true;
   }
}
