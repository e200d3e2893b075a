/*
 * Refreshes a menu-cart item's countdown on every chronometer tick, with the remaining time taken
 * as the chronometer base minus elapsed realtime. At zero or below, it stops the timer and, for a
 * limited-offer item, puts the country's expired-deal text into tvText2. It then shows the text
 * views, logs the item quantity, hides the timer frame and finally calls the listener's
 * onLtoExpired. Until then, it hides the text row and writes the localized countdown.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.kfc.qatar.R;

import java.util.concurrent.TimeUnit;

import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.CheckoutUtils;

/**
 * Timer tick listener that shows the remaining time and handles the end of the timer.
 */
public final class MenuCartTimerTickListener implements Chronometer.OnChronometerTickListener {
    public final CommonMenuCartViewHolder holder;

    public MenuCartTimerTickListener(CommonMenuCartViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // e.g. a base 3723000 ms ahead of elapsedRealtime gives 3723000, the value in the format
        // example below.
        final long millis = chronometer.getBase() - SystemClock.elapsedRealtime();
        if (millis <= 0) {
            holder.tvTimer.stop();
            // Only a flag of exactly 1 replaces the text; otherwise tvText2 keeps its current text
            // but is still made visible below.
            if (holder.cartItem.getLimitedOffer() == 1) {
                // The expired-deal message comes from the country matching the saved country code.
                String sideText = CheckoutUtils.INSTANCE.findCountryByCode(PrefManager.getInstance().getCountryCode()).getLtoDealExpired();
                holder.tvText2.setText(sideText);
            }
            holder.tvText2.setVisibility(View.VISIBLE);
            holder.llTvText.setVisibility(View.VISIBLE);
            holder.logItemQuantity();
            holder.flTimer.setVisibility(View.GONE);
            // The listener is told last, after the row already shows its expired state.
            holder.listener.onLtoExpired();
        } else {
            holder.llTvText.setVisibility(View.GONE);
            // Same split as the edit cart timer: the hours include whole days, e.g. 3723000 ms
            // prints "1h 2m 3s".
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
