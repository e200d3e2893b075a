/*
 * Updates the feedback screen as the rating bar moves. Each whole star count from 0 to 5 chooses a
 * message string and an emoji image, and the send button's state is refreshed afterwards.
 */
package com.sydevan.me.ui.feedback;

import android.widget.RatingBar;

import com.kfc.qatar.R;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

	public final FeedbackFragment fragment;

	public RatingChangeListener( FeedbackFragment fragment ) {
		this.fragment = fragment;
	}

	@Override
	public final void onRatingChanged( RatingBar ratingBar, float rating, boolean fromUser ) {
		// The float rating is truncated, so 2.5 shows the 2-star message. Any value outside 0 to 5
		// matches no case and leaves the text and image unchanged.
		switch (( int ) rating ) {
			case   0:
				fragment.tvRatingMsg.setText(fragment.getString(  R.string.rate_us ));
				fragment.ivEmoji.setImageResource( 2131232217 );
				break;
			case   1:
				fragment.tvRatingMsg.setText(fragment.getString( R.string.not_so_good ));
				fragment.ivEmoji.setImageResource( 2131231610 );
				break;
			case   2:
				fragment.tvRatingMsg.setText(fragment.getString( R.string.can_be_better ));
				fragment.ivEmoji.setImageResource( 2131231611 );
				break;
			case   3:
				fragment.tvRatingMsg.setText(fragment.getString( R.string.satisfactory ));
				fragment.ivEmoji.setImageResource( 2131231612 );
				break;
			case   4:
				fragment.tvRatingMsg.setText(fragment.getString(  R.string.delightful ));
				fragment.ivEmoji.setImageResource( 2131231613 );
				break;
			case   5:
				fragment.tvRatingMsg.setText(fragment.getString( R.string.mouth_watering ));
				fragment.ivEmoji.setImageResource( 2131231614 );
				break;
		}
		// Runs after every change, including unmatched values, so the send button always reflects
		// the latest rating.
		fragment.updateSendButton();
	}
}
