/*
 * Holds a large banner image set to the screen width divided by 1.3 and loads a medium into it
 * through GlideWrapper. It then posts LocationBannerMeasureRunnable on the root layout, so that
 * runnable runs later from the view's message queue instead of during binding. The callback is
 * only stored.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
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

public class InitialLocationBannerViewHolder extends RecyclerView.ViewHolder   {

    /**
     * Declares no methods.
     */
    public interface LocationBannerCallback {
    }

    @BindView(R.id.iv_contactless_large_banner)
    AppCompatImageView ivContactLesslargebanner;
    @BindView(R.id.cons_root)
    ConstraintLayout consRoot;

    public final LocationBannerCallback callback;

    public InitialLocationBannerViewHolder(View itemView, LocationBannerCallback callback) {
        super(itemView);
        this.callback = callback;

        ButterKnife.bind(this, itemView);

        // The width is the screen width divided by 1.3 and truncated; for example, 1080 px gives
        // 830.77, stored as 830.
        ivContactLesslargebanner.getLayoutParams().width =
                (int) (ViewUtils.screenWidth() / 1.3);
    }

    public final void bindMedia(final Medium currentMedium) {
        GlideWrapper.ImageRequest request = new GlideWrapper.ImageRequest();
        request.url = currentMedium.getMediaUrl();
        request.fallbackUrl = currentMedium.getMediaUrl();
        request.placeholder = ContextCompat.getDrawable(AppResources.localization.localize(App.instance).context, R.drawable.placeholder_bg);
        request.error = ContextCompat.getDrawable(AppResources.localization.localize(App.instance).context, R.drawable.placeholder_bg);
        request.centerCrop = true;
        request.cacheKey = "BANNER_MEDIUM";
        request.cornerRadius = 0;
        request.into(ivContactLesslargebanner);

        // A new runnable is posted on every bindMedia call.
        consRoot.post(new LocationBannerMeasureRunnable(this));
    }
}
