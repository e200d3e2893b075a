package com.sydevan.me.ui.home.menu.menu;

import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;

import com.sydevan.me.App;
import com.kfc.qatar.R;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.db.entity.menu.ProductUiDto;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import lib.common.shared.support.core.internal.AppResources;

/**
 * The countdown of a limited-time row: shows the hours, minutes and seconds left, and covers the
 * row with the "offer expired" notice once the time is up.
 */
public final class LtoTimerTickListener implements Chronometer.OnChronometerTickListener {
    public final MenuViewHolder holder;
    public final ProductDbDto product;
    public final ProductUiDto item;

    public LtoTimerTickListener(MenuViewHolder holder, ProductDbDto product, ProductUiDto item) {
        this.holder = holder;
        this.product = product;
        this.item = item;
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // The base is the expiry on the elapsed-time clock, so base minus now is what is left.
        long left = chronometer.getBase() - SystemClock.elapsedRealtime();
        if (left <= 0) {
            chronometer.stop();
            holder.flTimer.setVisibility(View.GONE);
            holder.offerNotAvailable.setVisibility(View.VISIBLE);
            return;
        }
        AppResources resources = AppResources.localizationHelper.get(App.context);
        long hours = TimeUnit.MILLISECONDS.toHours(left);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(left) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(left));
        long seconds = TimeUnit.MILLISECONDS.toSeconds(left) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(left));
        holder.tvTimerText.setText(String.format(Locale.getDefault(), "%s %d%s %d%s %d%s",
                resources.getString(R.string.ends_in), hours, resources.getString(R.string.hour),
                minutes, resources.getString(R.string.minute), seconds, resources.getString(R.string.second)));
    }
}
