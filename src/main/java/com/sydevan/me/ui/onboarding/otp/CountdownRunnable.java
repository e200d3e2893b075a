/*
 * Ticks an OTP countdown once per second: each run lowers the fragment's secondsLeft, shows it
 * zero-padded in tvTimer and reposts itself on timerHandler until it reaches zero, when the timer
 * is cancelled and the resend option shown.
 */
package com.sydevan.me.ui.onboarding.otp;

import android.widget.TextView;

import com.sydevan.me.App;
import com.kfc.qatar.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import lib.common.shared.support.core.internal.AppResources;

public final class CountdownRunnable implements Runnable {
  public final OTPVerificationFragment fragment;

  public CountdownRunnable(OTPVerificationFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    // If the fragment has lost its activity or view, stops ticking and drops the handler and
    // runnable so nothing is reposted.
    if (fragment.getActivity() == null || fragment.getView() == null || !fragment.isAdded()) {
      if(fragment.timerRunnable!=null){
        fragment.cancelTimer();
        fragment.timerRunnable = null;
        fragment.timerHandler = null;
      }
      return;
    }
    fragment.secondsLeft = fragment.secondsLeft - 1;
    TextView tvTimer = fragment.tvTimer;
    if (tvTimer != null) {
      // The "00" pattern pads single digits, so 9 seconds shows as "09"; English symbols keep
      // Western digits.
      tvTimer.setText(String.format(Locale.ENGLISH, AppResources.Companion.getInstance(App.appContext).getString(R.string.timer_format), new DecimalFormat("00", new DecimalFormatSymbols(Locale.ENGLISH)).format(fragment.secondsLeft)));
    }
    if (fragment.secondsLeft > 0) {
      fragment.timerHandler.postDelayed(this, 1000);
    } else {
      fragment.cancelTimer();
      fragment.showResendOption();
    }
  }
}
