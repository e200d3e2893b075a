/*
 * Toggles credit selection on tap. It calls PaymentOptionAdapter.selectCreditPayment with the
 * stored options, the holder, and the negation of cbCredit's checked state.
 */
package com.sydevan.me.ui.feedback;

import android.view.View;

import java.util.List;

public final class CreditOptionTapListener implements View.OnClickListener {

	public final PaymentOptionAdapter adapter;
	public final List options;
	public final PaymentOptionAdapter.ViewHolder holder;

	public CreditOptionTapListener( PaymentOptionAdapter adapter, List options, PaymentOptionAdapter.ViewHolder holder ) {
		this.adapter = adapter;
		this.options = options;
		this.holder = holder;
	}

	public final void onClick( View view ) {
		PaymentOptionAdapter paymentOptionAdapter = this.adapter;
		// Throws NullPointerException here if the listener was built with a null adapter.
		paymentOptionAdapter.getClass();
		PaymentOptionAdapter.selectCreditPayment( options, holder, !holder.cbCredit.isChecked() );
	}
}
