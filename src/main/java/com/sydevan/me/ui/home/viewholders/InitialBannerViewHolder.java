/*
 * Holds one large banner image sized to half the screen width and loads a medium's image into it
 * through GlideWrapper. The width is set once in the constructor, so bindMedia only issues the
 * image request.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.util.GlideWrapper;
import com.kfc.qatar.R;
import com.torlevex.api.model.homeresponse.Medium;

import lib.common.shared.support.core.internal.AppResources;
import androidx.core.content.ContextCompat;
import lib.common.shared.support.core.internal.ViewUtils;

public class InitialBannerViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_contactless_large_banner)
    AppCompatImageView ivContactLesslargebanner;

    public InitialBannerViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        // The width comes from integer division; for example, a 1080 px screen gives a 540 px
        // banner.
        ivContactLesslargebanner.getLayoutParams().width =
                ViewUtils.screenWidth() / 2;
    }

    public final void bindMedia(final Medium currentMedium) {
        GlideWrapper.ImageRequest request = new GlideWrapper.ImageRequest();
        request.url = currentMedium.getMediaUrl();
        // The fallback is the same media URL. The placeholder and the error image are both the
        // placeholder background, resolved from a localized context.
        request.fallbackUrl = currentMedium.getMediaUrl();
        request.placeholder = ContextCompat.getDrawable(AppResources.localization.localize(App.instance).context, R.drawable.placeholder_bg);
        request.error = ContextCompat.getDrawable(AppResources.localization.localize(App.instance).context, R.drawable.placeholder_bg);
        request.centerCrop = true;
        // The same fixed cache key is set in InitialLocationBannerViewHolder.
        request.cacheKey = "BANNER_MEDIUM";
        request.cornerRadius = 0;
        request.into(ivContactLesslargebanner);
    }
}
