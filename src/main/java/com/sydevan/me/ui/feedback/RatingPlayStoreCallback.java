/*
 * Sheet callback for high ratings. Confirming goes back and logs a "Cancel" event. The cancel path
 * tells the host, goes back, opens the app's store page and logs a "PlayStore" event with the
 * stored rating.
 */
package com.sydevan.me.ui.feedback;

import com.sydevan.me.util.DialogUtils;

import lib.common.shared.support.core.internal.ViewUtils;

public final class RatingPlayStoreCallback implements DialogUtils.DialogActionListener {
	public final FeedbackFragment fragment;
	public final int rating;

	public RatingPlayStoreCallback( FeedbackFragment fragment, int rating ) {
		this.fragment = fragment;
		this.rating = rating;
	}

	@Override public final void onConfirm() {
		fragment.host.onBackClicked();
		fragment.feedbackViewModel.sendRatingEvent( rating, "Cancel", "Feedback" );
	}

	@Override public final void onCancel() {
		FeedbackFragment feedBack = fragment;
		// The host hears about the store rating before the back navigation and before the store
		// page opens.
		feedBack.host.onRateOnStore();
		feedBack.host.onBackClicked();
		ViewUtils.openPlayStore( feedBack.getActivity() );
		feedBack.feedbackViewModel.sendRatingEvent( rating, "PlayStore", "Feedback" );
	}
}
