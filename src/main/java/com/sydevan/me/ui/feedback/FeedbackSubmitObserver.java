/*
 * Handles the result of a feedback submission, once per event. It hides the progress dialog. On a
 * successful result with status 200, it saves the order as rated through the view model, then
 * either offers a store-rating sheet chosen by the star count or reports the rating and form
 * validity to the host. A failed result that carries a failure response shows that response's
 * message.
 */
package com.sydevan.me.ui.feedback;

import com.sydevan.me.util.DialogUtils;
import com.torlevex.api.db.entity.rating.RatingFeedback;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;

import androidx.lifecycle.Observer;

public final class FeedbackSubmitObserver implements Observer {
	public final FeedbackFragment fragment;

	public FeedbackSubmitObserver( FeedbackFragment fragment ) {
		this.fragment = fragment;
	}

	@Override
	public final void onChanged( Object obj ) {
		Event event = ( Event ) obj;

		FeedbackFragment feedbackFragment = fragment;
		feedbackFragment.getClass();

		// Events already marked handled are skipped, so a value delivered again does not repeat
		// the dialog, the save or the navigation.
		if ( event != null && !event.isAlreadyHandled() ) {
			feedbackFragment.hideProgressDialog();

			Result result = ( Result ) event.getData();
			if ( result.isSuccessful() && result.getStatusCode() == 200 ) {
				// The order rated (the one submitFeedback sent): kept per order (t_rating_feedback), so home's prompt
				// (HomeEventObserver) does not ask for it again.
				RatingFeedback rated = new RatingFeedback();
				rated.setId( feedbackFragment.orderHistory != null ? feedbackFragment.orderHistory.getId() : feedbackFragment.orderInfo.getId() );
				rated.setRating( 1 );
				// The rating field is stored as 1 whatever the stars were; the feedback field is 1
				// only while the form currently validates.
				rated.setFeedback( feedbackFragment.isFormValid() ? 1 : 0 );
				feedbackFragment.feedbackViewModel.saveRatingFeedback( rated );

				if ( feedbackFragment.showChangeOption ) {
					// The stars are truncated to an int. For example, 3.5 becomes 3 and takes the
					// low-rating sheet, 4 or 5 take the store sheet with its flag true, and 0
					// skips the sheet and goes back.
					int rating = ( int ) feedbackFragment.ratingBar.getRating();
					if ( rating > 0 ) {
						if ( rating <= 3 ) {
							DialogUtils.showRateOnStoreSheet( feedbackFragment.getActivity(), new RatingCancelCallback( feedbackFragment, rating ), false );
						} else {
							DialogUtils.showRateOnStoreSheet( feedbackFragment.getActivity(), new RatingPlayStoreCallback( feedbackFragment, rating ), true );
						}
					} else {
						feedbackFragment.host.onBackClicked();
					}
				} else {
					feedbackFragment.host.onFeedbackSubmitted( ( int ) feedbackFragment.ratingBar.getRating(), feedbackFragment.isFormValid() );
				}
			} else if ( result.getFailureResponse() != null ) {
				feedbackFragment.showErrorMessage( result.getFailureResponse().getMessage() );
			}
		}
	}
}
