/*
 * Shows one home banner widget: an image, an optional title and an optional end label taken from
 * the widget's first call-to-action. bind stores the widget in homeWidgets first, because
 * loadImage reads its media from that field rather than from a parameter. The payload decides how
 * much is redrawn, from the image alone up to a full bind. Taps on the image go through
 * ClickListenerWrapper to a ReorderClickListener that holds this holder and the caller's listener.
 */
package com.sydevan.me.ui.home.viewholders;

import android.text.Html;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.model.ImageReload;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.GlideWrapper;
import com.bumptech.glide.Glide;
import com.kfc.qatar.R;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.homeresponse.Medium;

import java.util.List;

import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.AnalyticsTracker;
import lib.common.shared.support.core.internal.BaseViewHolder;
import lib.common.shared.support.core.internal.ClickListenerWrapper;
import lib.common.shared.support.core.internal.ListUtils;
import lib.common.shared.support.core.internal.ReorderClickListener;
import androidx.core.content.ContextCompat;
import lib.common.shared.support.core.internal.TextFormatUtils;

public class BannerViewHolder extends BaseViewHolder {

    @BindView(R.id.image)
    AppCompatImageView ivItemImage;

    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;

    @BindView(R.id.tv_end)
    AppCompatTextView tvEnd;



    public HomeWidgets homeWidgets;

    public interface BannerClickListener {
    }

    public BannerViewHolder(View itemView, BannerClickListener bannerClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        Glide.with(itemView.getContext().getApplicationContext());
        ivItemImage.setOnClickListener(new ClickListenerWrapper(new ReorderClickListener(1, this, bannerClickListener)));
    }


    @Override
    public final void bind(HomeWidgets item, List<Object> payload) {
        this.homeWidgets = item;
        // A first payload of ImageReload only refreshes the image and also skips the view tracking
        // below, so payload [ImageReload] leaves the title, the end label and analytics untouched.
        if (payload.size() > 0 && payload.get(0) instanceof ImageReload)
            loadImage();
        else {
            // An empty payload is a full bind. The HTML form of the title is used only when a
            // unicode value exists, with its entity string appended after the title.
            if (payload.size() == 0) {
                if (homeWidgets.getHomeWidget().getTitle() != null && !homeWidgets.getHomeWidget().getTitle().isEmpty()) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(homeWidgets.getHomeWidget().getTitle());
                    if (!TextFormatUtils.isEmpty(homeWidgets.getHomeWidget().getUnicode())) {
                        tvTitle.setText(Html.fromHtml(homeWidgets.getHomeWidget().getTitle() + TextFormatUtils.toHtmlEntity(homeWidgets.getHomeWidget().getUnicode())));
                    }
                } else
                    tvTitle.setVisibility(View.GONE);


                // The end label needs a non-null, non-empty call-to-action list whose first entry
                // has a non-empty title; otherwise it is hidden.
                if (homeWidgets.getHomeWidget().getCtaAction() != null && homeWidgets.getHomeWidget().getCtaAction().size() > 0 && !TextFormatUtils.isEmpty(homeWidgets.getHomeWidget().getCtaAction().get(0).getTitle())) {
                    tvEnd.setVisibility(View.VISIBLE);
                    tvEnd.setText(homeWidgets.getHomeWidget().getCtaAction().get(0).getTitle());
                } else
                    tvEnd.setVisibility(View.GONE);

                loadImage();
            } else if (((List) payload.get(0)).size() > 0 && ((List) payload.get(0)).contains(3)) {
                // Here the first payload is cast to a List, and only a list holding 3 reloads the
                // image: [[3]] reloads it, while [[1]] only records the view below.
                loadImage();
            }
            // This runs for every bind except ImageReload ones, partial list payloads included.
            if (item.getHomeWidget().getMedia() != null && !item.getHomeWidget().getMedia().isEmpty() && ListUtils.getElement(item, 0) != null)
                AnalyticsTracker.INSTANCE.trackBannerView((Medium) ListUtils.getElement(item, 0), 1);
        }
    }

    public final void loadImage() {
        // The default image is the Medium that ListUtils returns at index 0.
        String imageUrl = ((Medium) ListUtils.getElement(homeWidgets, 0)).getMediaUrl();
        // With two or more media, each medium flagged loyaltyBanner 1 replaces the URL while the
        // Loyalty_store_enable preference is true, so the last flagged one wins: for [A(0), B(1),
        // C(1)] the image is C's. A single medium is used as is, whatever its flag.
        if (homeWidgets.getHomeWidget().getMedia().size() > 1) {
            for (Medium medium : homeWidgets.getHomeWidget().getMedia()) {
                if (medium.getLoyaltyBanner() == 1 && PrefManager.getInstance().preferences.getBoolean("Loyalty_store_enable", false)) {
                    imageUrl = medium.getMediaUrl();
                }
            }
        }
        // The same URL doubles as the fallback, and the placeholder drawable also serves as the
        // error image.
        GlideWrapper.Builder builder = new GlideWrapper.Builder();
        builder.url = imageUrl;
        builder.fallbackUrl = imageUrl;
        AppResources.Companion resources = AppResources.Companion;
        builder.placeholder = ContextCompat.getDrawable(resources.getInstance(App.instance).context, R.drawable.placeholder_bg);
        builder.errorDrawable = ContextCompat.getDrawable(resources.getInstance(App.instance).context, R.drawable.placeholder_bg);
        builder.centerCrop = true;
        builder.mediaType = "BANNER_MEDIUM";
        builder.cacheStrategy = 0;
        builder.into(ivItemImage);
    }
}
