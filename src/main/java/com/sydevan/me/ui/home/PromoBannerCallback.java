/*
 * Glide listener for the home promo banner. When the image loads it shows the close button, raises
 * and restyles the banner container in HomeFragment, and records the display time in shared
 * preferences. When the load fails it hides the container and its close button. Both callbacks
 * return false, so Glide goes on with its own handling of the target.
 */
package com.sydevan.me.ui.home;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.kfc.qatar.R;

import lib.common.shared.support.core.internal.AppResources;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import androidx.core.content.ContextCompat;

public final class PromoBannerCallback implements RequestListener<Drawable> {

    public final HomeFragment fragment;

    public PromoBannerCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                   boolean isFirstResource) {
        onPromoLoaded(resource);
        // The image is still set by Glide.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return onPromoLoadFailed();
    }

    public void onPromoLoaded(Drawable resource) {
        fragment.ivPromoClose.setVisibility(View.VISIBLE);
        fragment.clPromo.setElevation(30f);
        fragment.clPromo.setBackground(ContextCompat.getDrawable(fragment.requireContext(), R.drawable.transperent_background));
        PrefManager prefManager = PrefManager.getInstance();
        // The time is stored in epoch milliseconds under BANNER_SHOWN_TIME; apply() writes it
        // asynchronously.
        prefManager.sharedPreferences.edit().putLong("BANNER_SHOWN_TIME", System.currentTimeMillis()).apply();
    }

    public boolean onPromoLoadFailed() {
        // GONE rather than INVISIBLE, so a failed banner takes up no layout space.
        fragment.clPromo.setVisibility(View.GONE);
        fragment.ivPromoClose.setVisibility(View.GONE);
        return false;
    }
}
