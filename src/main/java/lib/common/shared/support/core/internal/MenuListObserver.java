/*
 * Applies a delivered product list to the menu fragment once per unhandled event: it replaces the
 * list, refilters it into the adapter, scrolls to the target product when one is set, and ends the
 * shimmer when resetAfterLoad is true.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.ui.home.menu.menu.MenuListFragmentCopy;
import com.torlevex.api.model.base.Event;

import java.util.List;
import androidx.lifecycle.Observer;

public final class MenuListObserver implements Observer {
   public final MenuListFragmentCopy fragment;
   public final boolean resetAfterLoad;
      public MenuListObserver(MenuListFragmentCopy fragment, boolean resetAfterLoad) {
         this.fragment = fragment;
         this.resetAfterLoad = resetAfterLoad;
      }

      public void onChanged(Object arg) {
         Event event = (Event)arg;
         if (event != null && !event.isAlreadyHandled()) {
            this.fragment.replaceProductList((List)event.getData());
            this.fragment.menuAdapter.filterAndSubmit(this.fragment.productList, this.fragment.productMap);
            // Because && binds tighter than ||, highlightProduct false with productId 3 and
            // categoryId -1 gives no scroll.
            if (this.fragment.highlightProduct || this.fragment.productId >= 0 && this.fragment.categoryId >= 0) {
               this.fragment.scrollToHighlightedProduct(this.fragment.productList);
            }

            if (this.resetAfterLoad) {
               this.fragment.hideShimmer();
               this.fragment.setShimmerVisible(false);
            }
         }

      }
   }
