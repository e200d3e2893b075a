/*
 * Measures the location banner's root after layout and gives its height, less 16dp, to the
 * BannerAdapter behind the holder's callback. It then refreshes that adapter so the banners use
 * the new height.
 */
package com.sydevan.me.ui.home.viewholders;

import com.kfc.qatar.R;

import lib.common.shared.support.core.internal.BannerAdapter;

public final class LocationBannerMeasureRunnable implements Runnable {
    public final InitialLocationBannerViewHolder holder;

    public LocationBannerMeasureRunnable(InitialLocationBannerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.consRoot != null) {
            if (holder.callback != null) {
                int diff = holder.consRoot.getContext().getResources().getDimensionPixelSize(R.dimen.dp_16);
                // For example, a 200px root with dp_16 resolving to 32px yields 168px. The result
                // goes negative if the root measures shorter than 16dp or is still unmeasured at
                // 0.
                int newHeight = holder.consRoot.getMeasuredHeight() - diff;
                BannerAdapter bannerAdapter = (BannerAdapter) holder.callback;
                // Only the first measured height is applied
                if (bannerAdapter.bannerHeight == 0) {
                    bannerAdapter.bannerHeight = newHeight;
                    bannerAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
