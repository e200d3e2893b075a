/*
 * Shows a small banner widget: one image from the widget's first media item, plus optional content
 * text, title and call-to-action label. bind reads the payload to decide how much to redraw:
 * everything when there is no payload, or only the image when the payload asks for a reload.
 * loadImage reads the widget stored by bind, so bind must run first.
 */
package com.sydevan.me.ui.home.viewholders;

import android.text.Html;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.sydevan.me.App;
import com.sydevan.me.data.model.ImageReload;
import com.sydevan.me.util.GlideWrapper;
import com.kfc.qatar.R;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.homeresponse.Medium;

import java.util.List;

import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.BaseViewHolder;
import lib.common.shared.support.core.internal.ListUtils;
import androidx.core.content.ContextCompat;
import lib.common.shared.support.core.internal.TextFormatUtils;

public class SmallBannerViewHolder extends BaseViewHolder {

    @BindView(R.id.image)
    AppCompatImageView ivItemImage;

    @BindView(R.id.tv_text)
    AppCompatTextView tvText;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.tv_end)
    AppCompatTextView tvEnd;

    /**
     * Set at the top of every bind and read by loadImage, including for image-only rebinds.
     */
    public HomeWidgets homeWidget;

    public SmallBannerViewHolder(View inflate) {
        super(inflate);

    }

    @Override
    public final void bind(HomeWidgets entity, List<Object> payload) {
        homeWidget = entity;
        // An ImageReload payload refreshes just the image and leaves the text, title and
        // call-to-action as they were.
        if (payload.size() > 0 && payload.get(0) instanceof ImageReload) {
            loadImage();
        } else if (payload.size() == 0) {
            loadImage();

            // Null content clears the text left over from a recycled holder.
            if (entity.getHomeWidget().getContent() != null) {
                tvText.setText(entity.getHomeWidget().getContent());
            } else {
                tvText.setText("");
            }

            if (entity.getHomeWidget().getTitle() != null && !entity.getHomeWidget().getTitle().isEmpty()) {
                tvTitle.setVisibility(View.VISIBLE);

                tvTitle.setText(entity.getHomeWidget().getTitle());

                if (!TextFormatUtils.isEmpty(entity.getHomeWidget().getUnicode())) {
                    tvTitle.setText(Html.fromHtml(entity.getHomeWidget().getTitle() + TextFormatUtils.toHtmlEntity(entity.getHomeWidget().getUnicode())));
                }
            } else {
                tvTitle.setVisibility(View.GONE);
            }

            // The call-to-action label appears only when a first action exists and has a non-empty
            // title. Any later actions are ignored.
            if (entity.getHomeWidget().getCtaAction() != null && entity.getHomeWidget().getCtaAction().size() > 0 && !TextFormatUtils.isEmpty(entity.getHomeWidget().getCtaAction().get(0).getTitle())) {
                tvEnd.setVisibility(View.VISIBLE);
                tvEnd.setText(entity.getHomeWidget().getCtaAction().get(0).getTitle());
            } else {
                tvEnd.setVisibility(View.GONE);
            }
        } else if (((List) payload.get(0)).size() > 0 && ((List) payload.get(0)).contains(3)) {
            loadImage();
        }
    }

    public final void loadImage() {

        GlideWrapper.Builder builder = new GlideWrapper.Builder();
        // Both the main and the fallback URL come from the widget's first media item. The same
        // placeholder drawable is used while loading and on error.
        builder.imageUrl = ((Medium) ListUtils.getMediaAt(homeWidget, 0)).getMediaUrl();
        builder.fallbackUrl = ((Medium) ListUtils.getMediaAt(homeWidget, 0)).getMediaUrl();
        builder.placeholder = ContextCompat.getDrawable(AppResources.helper.getAR(App.instance).context, R.drawable.placeholder_bg);
        builder.errorDrawable = ContextCompat.getDrawable(AppResources.helper.getAR(App.instance).context, R.drawable.placeholder_bg);
        builder.centerCrop = true;
        // A fixed cache key shared by all small banners, passed to GlideWrapper together with
        // centre crop and square corners.
        builder.cacheKey = "BANNER_SMALL";
        builder.cornerRadius = 0;
        builder.into(ivItemImage);

    }
}
