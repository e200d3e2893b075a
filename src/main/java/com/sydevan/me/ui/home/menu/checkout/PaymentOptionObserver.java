/*
 * Receives the payment options answer. The progress dialog is hidden on every delivery; for an
 * unhandled event the data is kept as paymentOption2 while paymentOption is rebuilt with the same
 * user cards and a field-by-field copy of each available method. methodsList then refers to
 * paymentOption2's methods, the pay button is made clickable and refreshed unless clMakePayment is
 * already visible, and a request flagged by paymentSheetAsked opens the payment options once.
 */
package com.sydevan.me.ui.home.menu.checkout;

import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.checkoutapi.MethodsData;
import com.torlevex.api.model.checkoutapi.PaymentOption;

import java.util.ArrayList;

import androidx.lifecycle.Observer;

public final class PaymentOptionObserver implements Observer {
    public final CheckOutFragment fragment;

    public PaymentOptionObserver(CheckOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object t) {
        Event<PaymentOption> paymentOptionEvent = (Event<PaymentOption>) t;
        // Hiding comes before the checks, so even a null or already handled event closes the
        // dialog.
        fragment.hideProgressDialog();
        if (paymentOptionEvent != null && !paymentOptionEvent.isAlreadyHandled()) {
            // The assignment sits in the condition, so paymentOption2 is overwritten with null
            // when getData returns null, while paymentOption keeps its earlier value.
            if (null != (fragment.paymentOption2 = paymentOptionEvent.getData())) {
                fragment.paymentOption = new PaymentOption();
                fragment.paymentOption.setUserCards(fragment.paymentOption2.getUserCards());
                ArrayList<MethodsData> list = new ArrayList<>();
                // getAvailableMethods must be non-null because the loop reads it unchecked; an
                // empty list leaves paymentOption with no methods.
                for (MethodsData data : fragment.paymentOption2.getAvailableMethods()) {
                    // Each method is copied into a new object, so paymentOption's list holds
                    // different elements from paymentOption2, whose originals methodsList uses
                    // below.
                    MethodsData methodsData = new MethodsData();
                    methodsData.setActive(data.getActive());
                    methodsData.setDefaultValue(data.getDefaultValue());
                    methodsData.setId(data.getId());
                    methodsData.setGateway(data.getGateway());
                    methodsData.setGatewayMerchantId(data.getGatewayMerchantId());
                    methodsData.setImage(data.getImage());
                    methodsData.setMerchantId(data.getMerchantId());
                    methodsData.setMerchantOrigin(data.getMerchantOrigin());
                    methodsData.setName(data.getName());
                    methodsData.setOfferAr(data.getOfferAr());
                    methodsData.setOfferEn(data.getOfferEn());
                    methodsData.setTermsAr(data.getTermsAr());
                    methodsData.setTermsEn(data.getTermsEn());
                    methodsData.setTermsOpen(data.isTermsOpen());
                    methodsData.setOrderCategory(data.getOrderCategory());
                    // Payment modes are copied only when present; otherwise the copy keeps
                    // whatever a new MethodsData holds.
                    if (data.getPaymentModes() != null)
                        methodsData.setPaymentModes(data.getPaymentModes());
                    list.add(methodsData);
                }
                fragment.paymentOption.setAvailableMethods(list);

            }
            // Skipped when getData returned null, so the previous methods list stays.
            if (fragment.paymentOption2 != null)
                fragment.methodsList = fragment.paymentOption2.getAvailableMethods();
            fragment.tvMakePayment.setClickable(true);
            // An answer that comes after the user chose a method keeps it, as a late validation does.
            if (fragment.clMakePayment.getVisibility() != android.view.View.VISIBLE) fragment.updatePayButton();
            if (fragment.paymentSheetAsked) {
                // The flag is cleared first so a later answer does not open the options again.
                fragment.paymentSheetAsked = false;
                fragment.showPaymentOptions(false);
            }
        }
    }
}
