/*
 * Resend-cooldown countdown for the OTP screen, ticking once per second. Each tick formats the
 * seconds left into a localized pattern; on finish, if a resend view exists, the timer text
 * switches to a localized message and the resend view is enabled and recolored.
 */
package com.sydevan.me.util;

import android.os.CountDownTimer;

import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.App;
import com.kfc.qatar.R;

import java.util.Locale;

import lib.common.shared.support.core.internal.AppResources;
import androidx.core.content.ContextCompat;
import lib.common.shared.support.core.internal.StringConcat;

/**
 * OTP resend-cooldown timer. Each second shows the remaining seconds in
 * {@code R.string.timer_format}, with a leading zero below ten; on finish shows
 * {@code R.string.didnt_receive_code} and enables the resend view.
 */
public final class OtpResendTimer extends CountDownTimer {
    public final AppCompatTextView timerText;
    public final AppCompatTextView resendButton;

    public OtpResendTimer(long totalMillis, AppCompatTextView timerText, AppCompatTextView resendButton) {
        super(totalMillis, 1000);
        this.timerText = timerText;
        this.resendButton = resendButton;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long secs = millisUntilFinished / 1000;
        // Locale.ENGLISH fixes digit formatting regardless of the device locale.
        Locale locale = Locale.ENGLISH;
        AppResources.LocalizationHelper localization = AppResources.provider;
        String pattern = localization.get(App.appContext).getString(R.string.timer_format);
        // Example: 7 seconds left passes the string "07" while 12 passes the Long 12, so the
        // pattern's specifier must accept both a String and a number, as %s does.
        String formatted = String.format(locale, pattern, (secs < 10) ? StringConcat.concat("0", secs) : Long.valueOf(secs));
        timerText.setText(formatted);
    }

    @Override
    public void onFinish() {
        // With no resend view, the timer text keeps its last tick value and nothing is enabled.
        if (resendButton != null) {
            AppResources.LocalizationHelper localization = AppResources.provider;
            String didntReceive = localization.get(App.appContext).getString(R.string.didnt_receive_code);
            timerText.setText(didntReceive);
            resendButton.setEnabled(true);
            int color = ContextCompat.getColor(localization.get(App.appContext).context, R.color.customise_blue);
            resendButton.setTextColor(color);
        }
    }
}
