/*
 * Holds a progressive coupon together with the cart fragment and an int position; it only stores
 * the three values passed to its constructor.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.data.model.progressive_coupon.ProgressiveCoupon;
import com.sydevan.me.ui.home.menu.cart.CartFragment;

public final class CartCouponItem {
   public final ProgressiveCoupon coupon;
   public final CartFragment fragment;
   public final int position;

   public CartCouponItem(CartFragment fragment, int position, ProgressiveCoupon coupon) {
      this.fragment = fragment;
      this.position = position;
      this.coupon = coupon;
   }
}
