/*
 * Response callback for an order request. The presenter constructor sets kind 0 and keeps the
 * presenter; the two-string constructor sets kind 1 and keeps a second string. success casts the
 * stored value to HomeAddressPresenter, so a kind 1 instance would fail that cast once the checks
 * before the cast pass. toString joins label and value only for kind 1.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.listener.ResponseListener;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.checkoutapi.OrderInfo;

public final class OrderResponseListener implements ResponseListener {
   public final String label;
   public final int kind;
   public final Object value;

   public OrderResponseListener(HomeAddressPresenter presenter, String label) {
      this.kind = 0;
      this.value = presenter;
      this.label = label;
   }

   public OrderResponseListener(String label, String value) {
      this.kind = 1;
      this.label = label;
      this.value = value;
   }

   @Override
   public void success(Result result) {
      // Handling goes on only for a successful result whose order has a payment whose method id
      // differs both from the stored default payment method id and from the GOOGLE_PAY_ID
      // preference, which is 5 when it is not set. Any other result is ignored.
      if (result != null && result.isSuccessful() && result.getData() != null && ((OrderInfo)result.getData()).getPayment() != null && ((OrderInfo)result.getData()).getPayment().getPaymentMethodId() != ((HomeAddressPresenter)this.value).parent.prefManager.getDefaultPaymentMethodId() && ((OrderInfo)result.getData()).getPayment().getPaymentMethodId() != ((HomeAddressPresenter)this.value).parent.prefManager.preferences.getInt("GOOGLE_PAY_ID", 5)) {
         OrderInfo orderInfo = (OrderInfo)result.getData();
         ((HomeAddressPresenter)this.value).updateOrderInfo(orderInfo);
         ConfigSyncManager syncManager = ((HomeAddressPresenter)this.value).parent;
         syncManager.networkRepository.getClass();
         ProductViewTracker.trackOrder(orderInfo, HomeDataRepository.getStoreId(), ((HomeAddressPresenter)this.value).parent.prefManager.getUserData());
         SavedAddress address = ((HomeAddressPresenter)this.value).parent.prefManager.getSavedAddress();
         syncManager.networkRepository.getClass();
         // Both purchase trackers read couponCodeEvent before it is cleared below; an empty string
         // is passed if it was never stored.
         AnalyticsTracker3.trackPurchase(this.label, orderInfo, HomeDataRepository.getStoreId(), ((HomeAddressPresenter)this.value).parent.prefManager.preferences.getString("couponCodeEvent", ""), address);
         syncManager.networkRepository.getClass();
         AnalyticsTracker.trackPurchase(this.label, orderInfo, HomeDataRepository.getStoreId(), ((HomeAddressPresenter)this.value).parent.prefManager.preferences.getString("couponCodeEvent", ""));
         syncManager.networkRepository.getClass();
         ProductAddEvents.logOrder(orderInfo, HomeDataRepository.getStoreId(), ((HomeAddressPresenter)this.value).getSavedAddress());
         PrefManager prefManager = ((HomeAddressPresenter)this.value).parent.prefManager;
         // Clearing the stored coupon code after all the tracking calls keeps it from being
         // reported again with a later order.
         PrefWriter.putString(prefManager.preferences, "couponCodeEvent", "");
      }

   }

   @Override
   public String toString() {
      StringBuilder builder;
      switch(this.kind) {
      case 1:
         builder = new StringBuilder();
         builder.append(this.label);
         builder.append(", ");
         // For label "A" and value "B" this gives "A, B".
         builder.append((String)this.value);
         return builder.toString();
      default:
         return super.toString();
      }
   }
}
