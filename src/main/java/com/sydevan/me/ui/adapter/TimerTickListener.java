package com.sydevan.me.ui.adapter;

import android.os.SystemClock;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.App;
import com.kfc.qatar.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import lib.common.shared.support.core.internal.AppResources;

/**
 * Drives the countdown on a slider item and removes the slide once time runs out.
 */
public final class TimerTickListener implements Chronometer.OnChronometerTickListener {
	public final HomeImageSliderAdapter sliderAdapter;
	public final HomeImageSliderAdapter.SliderViewHolder sliderViewHolder;
	/**
	 * Captured at creation; the list may shift before expiry, so removal uses the holder's
	 * current adapter position instead.
	 */
	public final int position;
	public TimerTickListener(final HomeImageSliderAdapter sliderAdapter, final HomeImageSliderAdapter.SliderViewHolder sliderViewHolder, final int position) {
		this.sliderAdapter = sliderAdapter;
		this.sliderViewHolder = sliderViewHolder;
		this.position = position;
	}

	@Override
	public final void onChronometerTick(final Chronometer chronometer) {
		final ListAdapter sliderAdapter = this.sliderAdapter;
		// The chronometer base holds the end instant on the elapsed-realtime clock, so this is
		// time left in milliseconds.
		final long remaining = chronometer.getBase() - SystemClock.elapsedRealtime();
		// Stopping first prevents further ticks from removing another item from the list.
		if (remaining <= 0L) {
			// Countdown finished: remove the expired slide
			this.sliderViewHolder.tvTimer.stop();
			// submitList needs a new list instance; editing the current list in place would not be
			// diffed.
			final ArrayList list = new ArrayList<>(sliderAdapter.getCurrentList());
			final int currentPosition = this.sliderViewHolder.getAdapterPosition();
			if (currentPosition == RecyclerView.NO_POSITION || currentPosition >= list.size()) {
				return;
			}
			list.remove(currentPosition);
			sliderAdapter.submitList(list);
		}
		else {
			// The hours count all whole hours left (days included); minutes and seconds take the
			// remainder within the larger unit. For 90061000 ms (1 d 1 h 1 min 1 s) this shows 25
			// hours, 1 minute, 1 second.
			final long hours = TimeUnit.MILLISECONDS.toHours(remaining);
			final long minutes = TimeUnit.MILLISECONDS.toMinutes(remaining);
			final long wholeHourMinutes = TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(remaining));
			final long seconds = TimeUnit.MILLISECONDS.toSeconds(remaining);
			final long wholeMinuteSeconds = TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(remaining));
			final TextView tvTimerText = this.sliderViewHolder.tvTimerText;
			// Unused; the text is built by plain concatenation, so numbers follow default string
			// conversion.
			final Locale english = Locale.ENGLISH;
			tvTimerText.setText(AppResources.Companion.getInstance(App.instance).getString(R.string.ends_in) + " " + hours + AppResources.Companion.getInstance(App.instance).getString(R.string.hour) + " " + (minutes - wholeHourMinutes) + AppResources.Companion.getInstance(App.instance).getString(R.string.minute) + " " + (seconds - wholeMinuteSeconds) + AppResources.Companion.getInstance(App.instance).getString(R.string.second));
		}
	}
}
