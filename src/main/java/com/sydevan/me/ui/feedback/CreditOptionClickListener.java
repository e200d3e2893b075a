/*
 * Click handler for one payment-option row. It holds the adapter, the option list and the row's
 * view holder, and each click toggles credit selection by passing the opposite of the credit
 * checkbox's current checked state to selectCreditPayment.
 */
package com.sydevan.me.ui.feedback;

import android.view.View;

import java.util.List;

public final class CreditOptionClickListener implements View.OnClickListener {
    public final PaymentOptionAdapter adapter;
    public final List options;
    public final PaymentOptionAdapter.ViewHolder holder;

    public CreditOptionClickListener(PaymentOptionAdapter paymentOptionAdapter, List list, PaymentOptionAdapter.ViewHolder viewHolder) {
        this.adapter = paymentOptionAdapter;
        this.options = list;
        this.holder = viewHolder;
    }

    public final void onClick(View view) {
        PaymentOptionAdapter adapter = this.adapter;
        // getClass() on a null adapter throws NullPointerException, so a listener built without an
        // adapter fails here before any selection changes.
        adapter.getClass();
        PaymentOptionAdapter.ViewHolder holder = this.holder;
        PaymentOptionAdapter.selectCreditPayment(options, holder, !holder.cbCredit.isChecked());
    }
}
