/*
 * Refreshes an edit-cart row's countdown on every chronometer tick. The remaining time is the
 * chronometer base minus the current elapsed-realtime clock, so the base must hold the expiry
 * moment on that clock. Once nothing is left, the listener stops the timer, lets the holder show
 * the expired deal for its cart row and hides the timer frame. Until then, it hides the holder's
 * text row and writes the localized countdown into tvTimerText.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;

import com.sydevan.me.App;
import com.kfc.qatar.R;
import com.torlevex.api.db.entity.cart.CartTable;

import java.util.concurrent.TimeUnit;

import lib.common.shared.support.core.internal.AppResources;

/**
 * Timer tick listener that shows the remaining time and handles the end of the timer.
 */
public final class EditCartTimerTickListener implements Chronometer.OnChronometerTickListener {
    public final CommonEditCartViewHolder holder;
    /**
     * The cart row handed to showLtoDealExpired when the countdown runs out.
     */
    public final CartTable cartTable;

    public EditCartTimerTickListener(CommonEditCartViewHolder holder, CartTable cartTable) {
        this.holder = holder;
        this.cartTable = cartTable;
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // Positive only while the base lies ahead of now; e.g. a base 5000 ms ahead of
        // elapsedRealtime gives 5000, and a base already passed gives a negative value.
        final long millis = chronometer.getBase() - SystemClock.elapsedRealtime();
        // Zero counts as expired, so a tick landing exactly on the base ends the timer.
        if (millis <= 0) {
            // Stopping first ends further ticks, so the expiry handling below runs once rather
            // than on every later tick.
            holder.tvTimer.stop();
            holder.showLtoDealExpired(cartTable);
            holder.flTimer.setVisibility(View.GONE);
        } else {
            holder.llTvText.setVisibility(View.GONE);
            // Shows the whole hours left (days included), then minutes and seconds.
            // Example: 90061000 ms (1 d 1 h 1 min 1 s) prints "25h 1m 1s" after the ends-in label.
            String time = String.format(
                    /* @formatter:off*/"%s %d%s %d%s %d%s",
                    /* @formatter:on*/
                    AppResources.Companion.getInstance(App.appContext).getString(R.string.ends_in),
                    TimeUnit.MILLISECONDS.toHours(millis),
                    AppResources.Companion.getInstance(App.appContext).getString(R.string.hour),
                    TimeUnit.MILLISECONDS.toMinutes(millis)
                            - TimeUnit.HOURS.toMinutes(
                            TimeUnit.MILLISECONDS.toHours(millis)
                    ),
                    AppResources.Companion.getInstance(App.appContext).getString(R.string.minute),
                    TimeUnit.MILLISECONDS.toSeconds(millis)
                            - TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS.toMinutes(millis)
                    ),
                    AppResources.Companion.getInstance(App.appContext).getString(R.string.second)
            );
            holder.tvTimerText.setText(time);
        }
    }
}
