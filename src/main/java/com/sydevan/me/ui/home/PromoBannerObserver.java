/*
 * Shows a promotional banner from an ad unit event, or calls skipPromoBanner. The banner appears
 * only for an unhandled event with data, and only when isExpired accepts 24 hours since the stored
 * BANNER_SHOWN_TIME. The image URL is the stored base URL plus the media path, and tapping the
 * banner is handled by NavigationClickListener.
 */
package com.sydevan.me.ui.home;

import android.view.View;

import com.sydevan.me.data.preference.PrefManager;
import com.bumptech.glide.Glide;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.homeresponse.Medium;

import java.util.ArrayList;

import androidx.lifecycle.Observer;
import com.bumptech.glide.RequestBuilder;
import lib.common.shared.support.core.internal.NavigationClickListener;
import lib.common.shared.support.core.internal.ViewUtils;

public final class PromoBannerObserver implements Observer {
    public final HomeFragment fragment;

    public PromoBannerObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object dataEvent) {
        Event<Medium> adUnitEvent = (Event<Medium>) dataEvent;
        HomeFragment this$0 = fragment;
        if (adUnitEvent != null && !adUnitEvent.isAlreadyHandled()) {
            // adUnit is assigned before the time check, so the fragment keeps the event's data
            // even when the banner is skipped.
            if ((this$0.adUnit = adUnitEvent.getData()) != null
                    && ViewUtils.isExpired(24, PrefManager.getInstance().sharedPreferences.getLong("BANNER_SHOWN_TIME", 0L))) {
                this$0.clPromo.setVisibility(View.VISIBLE);
                // PromoBannerCallback is the only listener of this load (listener() replaces any
                // earlier one).
                Glide.with(this$0.requireContext())
                        .load(PrefManager.getInstance().getImageBaseUrl() + this$0.adUnit.getMediaUrl())
                        .listener(new PromoBannerCallback(this$0))
                        .into(this$0.ivPromoBanner);
                this$0.ivPromoBanner.setOnClickListener(new NavigationClickListener(this$0, 3));
                // This return is the only path that avoids skipPromoBanner.
                return;
            }
        }
        this$0.skipPromoBanner();
    }
}
