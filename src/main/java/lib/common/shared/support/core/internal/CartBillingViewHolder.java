/*
 * Fills a RecyclerView item, whose view is a LinearLayout, with one inflated row per billing
 * amount. Each row is labelled with the amount's type, or its localized text from the country
 * cart-amount map, and shows a formatted price. Some amount types get extra views: a VAT line on
 * the total, a strike-out price on shipping, and info icons with click listeners built here.
 * bindBilling also records the sub-total in a field and calls back into the listener. logAmount
 * formats an amount the same way and sends it to analytics.
 */
package lib.common.shared.support.core.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.cart.CartAdapter;
import com.kfc.qatar.R;
import com.torlevex.api.model.Amount;
import com.torlevex.api.model.cart.CartBilling;

import java.util.HashMap;
import java.util.Locale;
import androidx.core.content.ContextCompat;

public final class CartBillingViewHolder extends RecyclerView.ViewHolder {
   /**
    * Must be a CartAdapter when a total row is bound without the VAT line, because bindBilling
    * casts it there.
    */
   public CartBillingViewHolder.CartBillingListener listener;
   /**
    * Holds the last SUB_TOTAL amount seen by bindBilling; it keeps its old value if a later bill
    * has no SUB_TOTAL entry.
    */
   public float subTotal;

   public CartBillingViewHolder(View view) {
      super(view);
   }

   public final void bindBilling(CartBilling billing) {
      // Rows are rebuilt on every bind, so old rows are cleared first; without this a recycled
      // holder would stack rows from earlier bills.
      if (((LinearLayout)this.itemView).getChildCount() > 0) {
         ((LinearLayout)this.itemView).removeAllViews();
      }

      // The whole block hides when the bill has no amounts.
      this.itemView.setVisibility(billing.getBillingAmounts().size() == 0 ? View.GONE : View.VISIBLE);
      // If the country constants or their map are null, no rows are added, but visibility was
      // already set above, so a bill with amounts leaves an empty visible block.
      if (CheckoutUtils.INSTANCE.getCountryConstants() != null && CheckoutUtils.INSTANCE.getCountryConstants().getCartAmountHashmap() != null) {
         HashMap<String, String> cartAmountHashmap = CheckoutUtils.INSTANCE.getCountryConstants().getCartAmountHashmap();
         for (Amount amount : billing.getBillingAmounts()) {
            // The match ignores case, so "Total" and "total" also take the total layout.
            boolean isTotal = amount.getType().equalsIgnoreCase("TOTAL");
            AppResources.Companion resources = AppResources.Companion;
            View row;
            View strikeLayout;
            TextView strikeAmount;
            // Total rows use their own layout, which has no strike-out views, so both strike
            // references are null for them.
            if (isTotal) {
               row = LayoutInflater.from(this.itemView.getContext()).inflate(R.layout.layout_single_item_cart_billing_total, (LinearLayout)this.itemView, false);
               AppCompatTextView vatInfo = (AppCompatTextView)row.findViewById(R.id.tv_vat_info);
               // The VAT line shows only when the display mode preference is 1 and the bill
               // carries a VAT object; otherwise it is hidden and the listener is told to refresh.
               if (PrefManager.getInstance().getVatDisplayMode() == 1 && billing.getVat() != null) {
                  vatInfo.setVisibility(View.VISIBLE);
                  String vatFormat = resources.getInstance(App.instance).getString(R.string.vat_format);
                  String vatType = billing.getVat().getType();
                  if (cartAmountHashmap != null) {
                     // Falls back to the raw VAT type when the map has no entry for it.
                     String localizedType = cartAmountHashmap.get(vatType);
                     if (localizedType != null) {
                        vatType = localizedType;
                     }
                  }

                  // The VAT format string gets three arguments: the type label, the formatted VAT
                  // amount and the value from HomeDataRepository.getStoreId().
                  Object[] vatArgs = new Object[3];
                  vatArgs[0] = vatType;
                  vatArgs[1] = TextFormatUtils.formatDecimal(billing.getVat().getAmount());
                  ConfigSyncManager.getInstance().networkRepository.getClass();
                  vatArgs[2] = HomeDataRepository.getStoreId();
                  vatInfo.setText(String.format(vatFormat, vatArgs));
               } else {
                  vatInfo.setVisibility(View.GONE);
                  ((CartAdapter)this.listener).hideSavedAndRefresh();
               }

               strikeLayout = null;
               strikeAmount = null;
            } else {
               row = LayoutInflater.from(this.itemView.getContext()).inflate(R.layout.layout_single_item_cart_billing, (LinearLayout)this.itemView, false);
               // On non-total rows these views come from the row layout; the SHIPPING branch below
               // still checks them for null.
               strikeLayout = (ConstraintLayout)row.findViewById(R.id.rl_strike_price);
               strikeAmount = (AppCompatTextView)row.findViewById(R.id.tv_strike_amount);
            }

            TextView itemInfo = (TextView)row.findViewById(R.id.tv_item_info);
            TextView itemAmount = (TextView)row.findViewById(R.id.tv_item_amount);
            // EXCLUSIVE_TAX gets its info icon only when it has at least one sub-tax; with a null
            // or empty list the icon keeps its layout default.
            if (amount.getType().equalsIgnoreCase("EXCLUSIVE_TAX") && amount.getSubTaxList() != null && amount.getSubTaxList().size() > 0) {
               View taxInfo = (AppCompatImageView)row.findViewById(R.id.ic_tax_info);
               taxInfo.setVisibility(View.VISIBLE);
               taxInfo.setOnClickListener(new AmountTaxClickListener(this, amount, itemInfo, cartAmountHashmap));
            } else if (amount.getType().equalsIgnoreCase("SHIPPING")) {
               if (strikeLayout != null && strikeAmount != null) {
                  // The strike price shows only when the charged amount is below the strike-out
                  // amount. For example, amount 5 with strike-out 10 shows the formatted 10
                  // followed by a space and the getStoreId() value; amount 10 with strike-out 10
                  // hides the strike row.
                  if (amount.getAmount() < amount.getStrikeOutAmount()) {
                     strikeLayout.setVisibility(View.VISIBLE);
                     String strikeText = TextFormatUtils.formatDecimal(amount.getStrikeOutAmount());
                     ConfigSyncManager.getInstance().networkRepository.getClass();
                     strikeAmount.setText(strikeText + " " + HomeDataRepository.getStoreId());
                  } else {
                     strikeLayout.setVisibility(View.GONE);
                  }
               } else if (strikeLayout != null) {
                  strikeLayout.setVisibility(View.GONE);
               }

               View taxInfo = (AppCompatImageView)row.findViewById(R.id.ic_tax_info);
               // The delivery info icon depends on the enableDynamicDeliveryText preference, which
               // is treated as false when it is not set.
               if (PrefManager.getInstance().preferences.getBoolean("enableDynamicDeliveryText", false)) {
                  taxInfo.setVisibility(View.VISIBLE);
                  taxInfo.setOnClickListener(new ShippingInfoClickListener(this, 0, amount, itemInfo));
               } else {
                  taxInfo.setVisibility(View.GONE);
               }
            } else if (amount.getType().equalsIgnoreCase("SMALL_ORDER_FEE")) {
               View taxInfo = (AppCompatImageView)row.findViewById(R.id.ic_tax_info);
               taxInfo.setVisibility(View.VISIBLE);
               // SMALL_ORDER_FEE rows always show the icon. Unlike the shipping listener, this one
               // gets the icon view itself rather than the label.
               taxInfo.setOnClickListener(new SmallOrderFeeClickListener(this, 1, amount, taxInfo));
            } else if (amount.getType().equalsIgnoreCase("SUB_TOTAL")) {
               // Stored for other code to read; the row itself is still rendered by the common
               // code below.
               this.subTotal = amount.getAmount();
            }

            // Labels use the map's localized text when there is an entry, else the raw type
            // string, for example "SHIPPING".
            String label = amount.getType();
            if (cartAmountHashmap != null) {
               String localizedLabel = cartAmountHashmap.get(label);
               if (localizedLabel != null) {
                  label = localizedLabel;
               }
            }

            itemInfo.setText(label);
            // Prices are formatted with the English locale instead of the device default.
            Locale locale = Locale.ENGLISH;
            String priceFormat = itemAmount.getContext().getString(R.string.format_product_price);
            Object[] priceArgs = new Object[3];
            // An empty sign argument is used for normal amounts; the subtract branch below
            // replaces it with "- ".
            priceArgs[0] = "";
            priceArgs[1] = TextFormatUtils.formatDecimal(amount.getAmount());
            ConfigSyncManager.getInstance().networkRepository.getClass();
            priceArgs[2] = HomeDataRepository.getStoreId();
            itemAmount.setText(String.format(locale, priceFormat, priceArgs));
            // Rows whose action is "subtract", in any case, are rewritten with a leading "- " and
            // the coupon colour. Rows are freshly inflated on each bind, so the colour change
            // stays on this row.
            if (amount.getAction().equalsIgnoreCase("subtract")) {
               String discountFormat = itemAmount.getContext().getString(R.string.format_product_price);
               Object[] discountArgs = new Object[3];
               discountArgs[0] = "- ";
               discountArgs[1] = TextFormatUtils.formatDecimal(amount.getAmount());
               ConfigSyncManager.getInstance().networkRepository.getClass();
               discountArgs[2] = HomeDataRepository.getStoreId();
               itemAmount.setText(String.format(locale, discountFormat, discountArgs));
               itemAmount.setTextColor(ContextCompat.getColor(resources.getInstance(App.instance).context, R.color.cart_coupon_apply));
            }

            // Types with their own info icon handling above do not get the generic popup
            boolean showInfoPopup = !amount.getType().equalsIgnoreCase("EXCLUSIVE_TAX")
                    && !amount.getType().equalsIgnoreCase("SHIPPING")
                    && !amount.getType().equalsIgnoreCase("SMALL_ORDER_FEE");
            // The generic popup icon appears only when popup details exist and the type has none
            // of the three dedicated icon behaviours above.
            if (amount.getAmountInfoPopUpDetail() != null && showInfoPopup) {
               AppCompatImageView infoIcon = (AppCompatImageView)row.findViewById(R.id.ic_tax_info);
               infoIcon.setVisibility(View.VISIBLE);
               infoIcon.setOnClickListener(new AmountInfoClickListener(this, amount, infoIcon));
            }

            ((LinearLayout)this.itemView).addView(row);
         }
      }
   }

   /**
    * Null amounts are ignored. Otherwise the price is built with the same format and arguments as
    * an unsigned row, then sent with the amount type to AnalyticsTracker3.trackIIconClick under
    * "CartScreen".
    */
   public final void logAmount(Amount amount) {
      if (amount != null) {
         Locale locale = Locale.ENGLISH;
         String priceFormat = this.itemView.getContext().getString(R.string.format_product_price);
         Object[] priceArgs = new Object[3];
         priceArgs[0] = "";
         priceArgs[1] = TextFormatUtils.formatDecimal(amount.getAmount());
         ConfigSyncManager.getInstance().networkRepository.getClass();
         priceArgs[2] = HomeDataRepository.getStoreId();
         String formattedPrice = String.format(locale, priceFormat, priceArgs);
         String type = amount.getType();
         amount.getAmount();
         AnalyticsTracker3.trackIIconClick("CartScreen", type, formattedPrice);
      }

   }

   /**
    * Declares no methods; bindBilling reaches the listener through a cast to CartAdapter.
    */
   public interface CartBillingListener {
   }
}
