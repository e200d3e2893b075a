/*
 * Shows the home-screen reorder card for a widget's latest order. bind fills in the order date,
 * order number, item name, price and up to two product images. It collapses the whole row to zero
 * size when the widget has no order history or the order has no images. The constructor routes
 * taps on the one-click reorder row to the given callback together with this holder. The widget
 * title is set after the order part on every bind, whether or not the card is shown.
 */
package com.sydevan.me.ui.home.viewholders;

import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.kfc.qatar.R;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.order.OrderHistoryList;

import java.util.List;
import java.util.Locale;

import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.BaseViewHolder;
import lib.common.shared.support.core.internal.ClickAction;
import lib.common.shared.support.core.internal.ClickListenerWrapper;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import lib.common.shared.support.core.internal.CountryCodeProvider;
import lib.common.shared.support.core.internal.GeoFenceChecker;
import com.bumptech.glide.RequestBuilder;
import androidx.core.content.ContextCompat;
import lib.common.shared.support.core.internal.TextFormatUtils;
import lib.common.shared.support.core.internal.ViewUtils;

public class ReOrderViewHolder extends BaseViewHolder {


    @BindView(R.id.ll_one_click_reorder)
    LinearLayout llOneClickReOrder;
    @BindView(R.id.tv_one_click_des)
    AppCompatTextView tvOneCLickDes;
    @BindView(R.id.tv_order_price)
    AppCompatTextView tvOrderPrice;
    @BindView(R.id.tv_detail)
    AppCompatTextView tvDetail;
    @BindView(R.id.tv_track_order)
    AppCompatTextView tvTrackOrder;
    @BindView(R.id.tv_order_date)
    AppCompatTextView tvOrderDate;
    @BindView(R.id.tv_order_id)
    AppCompatTextView tvOrderId;
    @BindView(R.id.iv_kiosk_order)
    AppCompatImageView ivKioskOrder;
    @BindView(R.id.iv_front_image)
    ImageView ivFrontImage;
    @BindView(R.id.iv_back_image)
    ImageView ivBackImage;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;

    /**
     * Kept from the latest bind. orderHistoryList is only replaced when the widget carries an
     * order history, so after a bind without one it still holds the earlier order.
     */
    public OrderHistoryList orderHistoryList;
    public HomeWidgets homeWidgets;

    public ReOrderViewHolder(View inflate, ReOrderCallback callback) {
        super(inflate);
        ButterKnife.bind(this, inflate);

        // Registered once per holder, not per bind, so the same listener serves every order this
        // holder is recycled for. ClickAction carries this holder and the callback.
        llOneClickReOrder.setOnClickListener(new ClickListenerWrapper(new ClickAction(3, this, callback)));
    }


    @Override
    public final void bind(HomeWidgets entity, List<Object> payload) {
        this.homeWidgets = entity;
        if (entity.getOrderHistoryList() != null) {
            // Full width, wrap-content height, 15dp side margins and 10dp vertical margins are
            // reapplied on every bind, because an earlier bind may have collapsed a recycled
            // holder to 0x0.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            params.setMargins(ViewUtils.dpToPx(15, App.instance), ViewUtils.dpToPx(10, App.instance), ViewUtils.dpToPx(15, App.instance), ViewUtils.dpToPx(10, App.instance));
            itemView.setLayoutParams(params);
            itemView.setVisibility(View.VISIBLE);
            // The track-order label and the auto-confirm description are always hidden here,
            // though the description text is still filled in.
            tvTrackOrder.setVisibility(View.GONE);
            llOneClickReOrder.setVisibility(View.VISIBLE);
            tvOneCLickDes.setVisibility(View.GONE);
            // The timer length is read from preferences under REORDER_TIMER_DURATION, defaulting
            // to 10 when unset, and formatted into the auto_confirm_txt string.
            tvOneCLickDes.setText(String.format(AppResources.helper.getAR(App.instance).getString(R.string.auto_confirm_txt), PrefManager.getInstance().preferences.getInt("REORDER_TIMER_DURATION", 10) * 1000 / 1000));

            orderHistoryList = entity.getOrderHistoryList();

            String formattedDate = GeoFenceChecker.formatDate(orderHistoryList.getCreatedAt(), "dd MMM, yyyy");
            tvOrderDate.setText(formattedDate);
            // post queues the runnable on the view's message queue, so it runs after this bind
            // returns and the text set below is already in place.
            tvOrderId.post(new ReOrderOrderIdWidthRunnable(this));
            tvOrderId.setText(TextFormatUtils.formatWithRegion(tvOrderDate.getContext().getString(R.string.order_no), entity.getOrderHistoryList().getuOrderRef()));
            // The dimension resolves to pixels while setTextSize takes sp, hence the pxToSp
            // conversion. 12sp is the default size, raised to 15sp only when a display number is
            // shown.
            tvOrderId.setTextSize(ViewUtils.pxToSp(AppResources.helper.getAR(tvOrderId.getContext()).getDimension(R.dimen.sp_12), App.instance));
            ivKioskOrder.setVisibility(View.GONE);

            // The number shown has a priority order: a display number first, then a kiosk number,
            // otherwise the order reference text is rebuilt with the country code.
            if (!TextFormatUtils.isEmpty(orderHistoryList.getOrderDisplayNumber())) {
                tvOrderId.setTextSize(ViewUtils.pxToSp(AppResources.helper.getAR(tvOrderId.getContext()).getDimension(R.dimen.sp_15), App.instance));
                tvOrderId.setText(TextFormatUtils.formatHighlighted(tvOrderDate.getContext().getString(R.string.s_order_number), orderHistoryList.getOrderDisplayNumber()));
            } else if (orderHistoryList.getKioskDisplayNumber() != null && !TextFormatUtils.isEmpty(orderHistoryList.getKioskDisplayNumber())) {
                ivKioskOrder.setVisibility(View.VISIBLE);
                // Kiosk orders get the kiosk badge, picked by app language, and lose the one-click
                // reorder row.
                llOneClickReOrder.setVisibility(View.GONE);
                tvOrderId.setText(TextFormatUtils.formatHighlighted(tvOrderDate.getContext().getString(R.string.s_order_number), orderHistoryList.getKioskDisplayNumber()));
                if (PrefManager.getInstance().isEnglishLanguage()) {
                    ivKioskOrder.setImageResource(R.drawable.kiosk_home_order);
                } else {
                    ivKioskOrder.setImageResource(R.drawable.ic_kiosk_reorder_ar);
                }
            } else {
                tvOrderId.setText(String.format(Locale.ENGLISH, tvOrderId.getContext().getString(R.string.order_no) + "-%s", CountryCodeProvider.getCountryCode(), orderHistoryList.getuOrderRef()));
            }


            tvDetail.setText(entity.getOrderHistoryList().getName());

            // The price text combines the formatted product price with the currency stored in
            // preferences.
            tvOrderPrice.setText(String.format(AppResources.helper.getAR(App.instance).getString(R.string.txt_product_price), TextFormatUtils.formatDecimal(entity.getOrderHistoryList().getProductPrice()), com.sydevan.me.data.preference.PrefManager.getInstance().getCurrency()));

            // The cast requires the front image to sit in a FrameLayout. The gravity is changed on
            // this object and then set back on the view so the change takes effect.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivFrontImage.getLayoutParams();

            // Only the first two assets are used. With exactly one, the front image is centred and
            // the back image hidden.
            if (orderHistoryList.getAssets() != null && orderHistoryList.getAssets().size() > 0) {
                Glide.with(ivFrontImage.getContext().getApplicationContext()).load(orderHistoryList.getAssets().get(0).getSrc())
                        .placeholder(R.drawable.ciruclar_placeholder_bg).centerCrop()
                        .error(R.drawable.ciruclar_placeholder_bg).into(ivFrontImage);


                // With a second image the front one moves to the end so both are visible
                if (orderHistoryList.getAssets().size() > 1) {
                    layoutParams.gravity = Gravity.END;
                    ivBackImage.setVisibility(View.VISIBLE);
                    Glide.with(ivBackImage.getContext().getApplicationContext()).load(orderHistoryList.getAssets().get(1).getSrc())
                            .placeholder(R.drawable.ciruclar_placeholder_bg).centerCrop()
                            .error(R.drawable.ciruclar_placeholder_bg).into(ivBackImage);
                } else {
                    layoutParams.gravity = Gravity.CENTER;
                    ivBackImage.setVisibility(View.GONE);
                }
                ivFrontImage.setLayoutParams(layoutParams);
            } else {
                // An order with no images hides the card, using 0x0 params so the RecyclerView
                // leaves no gap for it.
                RecyclerView.LayoutParams params1 = new RecyclerView.LayoutParams(0, 0);
                itemView.setLayoutParams(params1);
                itemView.setVisibility(View.GONE);
            }

        } else {
            // The same collapse applies when the widget carries no order history.
            RecyclerView.LayoutParams params1 = new RecyclerView.LayoutParams(0, 0);
            itemView.setLayoutParams(params1);
            itemView.setVisibility(View.GONE);
        }

        // When the title has a unicode value, it is rendered through Html.fromHtml with that value
        // appended as an HTML entity, so the title text itself is also parsed as HTML.
        if (entity.getHomeWidget().getTitle() != null && !entity.getHomeWidget().getTitle().isEmpty()) {
            tvTitle.setVisibility(View.VISIBLE);

            tvTitle.setText(entity.getHomeWidget().getTitle());

            if (!TextFormatUtils.isEmpty(entity.getHomeWidget().getUnicode())) {
                tvTitle.setText(Html.fromHtml(entity.getHomeWidget().getTitle() + TextFormatUtils.toHtmlEntity(entity.getHomeWidget().getUnicode())));
            }
        } else {
            tvTitle.setVisibility(View.GONE);
        }
    }

    /**
     * It has no methods and is only handed to the ClickAction built in the constructor.
     */
    public interface ReOrderCallback {
    }
}
