/*
 * Reshapes an AddToCartView's minus button when a cart quantity changes. The target must be an
 * AddToCartView and each result an Event carrying a QuantityChange, or the casts throw.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.App;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.kfc.qatar.R;
import com.torlevex.api.model.base.Event;
import androidx.core.content.ContextCompat;
import io.reactivex.functions.Consumer;

/**
 * One adapter that casts target differently in each callback, so each method only works with the
 * target type it expects.
 * (Dropped: the permission-result callback; the rider-tracking map registers its own lambda.)
 */
public final class CallbackAdapter implements Consumer {
  /**
   * Held as Object and cast on each call.
   */
  public final Object target;

  public CallbackAdapter(Object target) {
    this.target = target;
  }

  @Override
  public void accept(Object result) {
      // Quantity 0 collapses the view. Above 1, the button gets 9dp padding on all sides and the
      // minus icon. Anything else, such as 1 or a negative count, gets 7dp padding and the delete
      // icon. Both drawables are loaded through the localization helper's context.
      if (((QuantityChange) ((Event<?>) result).peekContent()).getQuantity() == 0) {
        ((AddToCartView) target).collapseLayout();
      } else if (((QuantityChange) ((Event<?>) result).peekContent()).getQuantity()>1){
        ((AddToCartView) target).removeQuantityButton.setPadding(ViewUtils.dpToPx(9, App.context),
                ViewUtils.dpToPx(9, App.context), ViewUtils.dpToPx(9, App.context), ViewUtils.dpToPx(9, App.context));
        ((AddToCartView) target).removeQuantityButton.setImageDrawable(
                ContextCompat.getDrawable(AppResources.
                        localizationHelper.get(App.context).
                        context, R.drawable.ic_negative));
        }else {
          ((AddToCartView) target).removeQuantityButton.setPadding(ViewUtils.dpToPx(7, App.context),
                  ViewUtils.dpToPx(7, App.context), ViewUtils.dpToPx(7, App.context), ViewUtils.dpToPx(7, App.context));
          ((AddToCartView) target).removeQuantityButton
                  .setImageDrawable(ContextCompat.getDrawable(AppResources.localizationHelper.
                  get(App.context).context, R.drawable.ic_delete));
        }
  }
}
