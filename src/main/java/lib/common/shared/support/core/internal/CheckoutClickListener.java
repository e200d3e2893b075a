/*
 * Click handler for a payment-method bottom sheet. It reads a method and a saved card from the
 * first slot of two arrays at click time, so whoever holds those arrays can change the selection
 * after the listener is created.
 */
package lib.common.shared.support.core.internal;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.sydevan.me.ui.home.menu.checkout.PaymentMethodCallback;
import com.sydevan.me.util.DialogUtils;
import com.torlevex.api.model.checkoutapi.MethodsData;
import com.torlevex.api.model.savedcards.SavedCard;

public final class CheckoutClickListener implements View.OnClickListener {
   /**
    * Declared as a PaymentListener but always assigned from a PaymentMethodCallback, and cast back
    * to that type in onClick.
    */
   public final DialogUtils.PaymentListener checkout;
   public final AppCompatCheckBox checkBox;
   public final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;
   public final MethodsData[] methods;
   public final SavedCard[] savedCards;

   public CheckoutClickListener(MethodsData[] methods, SavedCard[] savedCards, PaymentMethodCallback checkout, AppCompatCheckBox checkBox, com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet) {
      this.methods = methods;
      this.savedCards = savedCards;
      this.checkout = checkout;
      this.checkBox = checkBox;
      this.bottomSheet = bottomSheet;
   }

   @Override
   public final void onClick(View view) {
      // The click does nothing, and the sheet stays open, when both slots are null. If only one is
      // set, the other is passed on as null.
      if (this.methods[0] != null || this.savedCards[0] != null) {
         MethodsData method = this.methods[0];
         boolean checked = this.checkBox.isChecked();
         ((PaymentMethodCallback)this.checkout).onPaymentMethodSelected(method, this.savedCards[0], checked);
         // The sheet is dismissed only after the callback has been told the selection and the
         // checkbox state.
         this.bottomSheet.dismiss();
      }

   }
}
