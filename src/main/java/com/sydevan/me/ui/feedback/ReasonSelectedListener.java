/*
 * Copies the chosen spinner reason into the reason text view and refreshes the send button. The
 * selected position indexes reasonList directly, so that list must match the spinner's items in
 * order; clearing the selection does nothing.
 */
package com.sydevan.me.ui.feedback;

import android.view.View;
import android.widget.AdapterView;

public final class ReasonSelectedListener implements AdapterView.OnItemSelectedListener {
	public final FeedbackFragment fragment;

	public ReasonSelectedListener( FeedbackFragment fragment ) {
		this.fragment = fragment;
	}

	@Override public final void onItemSelected( AdapterView<?> adapterView, View view, int i, long j ) {
		FeedbackFragment feedbackFragment = fragment;
		feedbackFragment.tvSelectReason.setText( feedbackFragment.reasonList.get( i ) );
		feedbackFragment.updateSendButton();
	}

	@Override public final void onNothingSelected( AdapterView<?> adapterView ) {}
}
