/*
 * Sheet callback for low ratings. Confirming and cancelling do the same thing: go back through the
 * host and log a rating event with the stored star count, the "Cancel" action and the "Feedback"
 * label.
 */
package com.sydevan.me.ui.feedback;

import com.sydevan.me.util.DialogUtils;

public final class RatingCancelCallback implements DialogUtils.DialogActionListener {
	public final FeedbackFragment fragment;
	public final int rating;

	public RatingCancelCallback( FeedbackFragment fragment, int rating ) {
		this.fragment = fragment;
		this.rating = rating;
	}

	@Override public final void onConfirm() {
		fragment.host.onBackClicked();
		fragment.feedbackViewModel.sendRatingEvent( rating, "Cancel", "Feedback" );
	}

	@Override public final void onCancel() {
		fragment.host.onBackClicked();
		fragment.feedbackViewModel.sendRatingEvent( rating, "Cancel", "Feedback" );
	}
}
