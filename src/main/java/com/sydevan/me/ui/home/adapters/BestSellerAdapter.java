/*
 * RecyclerView list adapter for the home best-seller carousel. Each row shows a product's image,
 * English name, formatted price, description and an order label, and is 80% of screenWidth wide.
 * The owner sets screenWidth, hidePrice, orderText, homeWidgets and listener as public fields.
 * hidePrice is read when a row is created, and homeWidgets and listener must be set before
 * handleItemClick runs. handleItemClick sends analytics for a tapped row and then opens product
 * detail through the listener.
 */
package com.sydevan.me.ui.home.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.model.ImageReload;
import com.sydevan.me.util.GlideWrapper;
import com.kfc.qatar.R;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.homeresponse.Product;

import java.util.List;

import lib.common.shared.support.core.internal.AdapterClickListener;
import lib.common.shared.support.core.internal.AnalyticsTracker;
import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.BaseViewHolder;
import lib.common.shared.support.core.internal.ClickListenerWrapper;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import lib.common.shared.support.core.internal.AnalyticsTracker3;
import lib.common.shared.support.core.internal.HolderClickListener;
import androidx.core.content.ContextCompat;
import lib.common.shared.support.core.internal.TextFormatUtils;

public final class BestSellerAdapter extends ListAdapter {


    /**
     * The screen width in pixels; each row is 80% of it, so 1080 gives 864.
     */
    public int screenWidth;

    public BestSellerAdapter.AdapterListener listener;

    /**
     * Read only in onCreateViewHolder, so changing it later affects only holders created
     * afterwards.
     */
    public boolean hidePrice;
    /**
     * When null, the order label keeps the text from the layout.
     */
    public String orderText;
    public HomeWidgets homeWidgets;


    public BestSellerAdapter(DiffUtil.ItemCallback diffCallback) {
        super(diffCallback);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate((hidePrice ? R.layout.item_home_best_seller_without_price : R.layout.item_home_best_seller), parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;

        if (orderText != null) {
            holder.tvOrder.setText(orderText);
        }

        List<Product> data = getCurrentList();
        // The width is written straight into the existing layout params; the relayout request just
        // before makes it take effect on the next layout pass.
        holder.container.requestLayout();
        holder.container.getLayoutParams().width = (int) (screenWidth * 0.8);
        loadImage(holder.ivImage, data.get(position).getMediaUrl());
        holder.tvTitle.setText(data.get(position).getName_en());
        // The price text is the txt_product_price format filled with the formatted original price
        // and the store id.
        holder.tvPriceCombined.setText(String.format(AppResources.localizationHelper.localize(App.context).getString(R.string.txt_product_price), TextFormatUtils.formatDecimal(data.get(position).getOriginalPrice()), ConfigSyncManager.getInstance().storeConfig.getStoreId()));
        // An empty description clears whatever text a recycled holder showed before.
        if(!TextFormatUtils.isEmpty(data.get(position).getProductDesc()))
            holder.tvDes.setText(data.get(position).getProductDesc());
        else
            holder.tvDes.setText("");

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        ViewHolder holder = (ViewHolder) viewHolder;
        List<Product> data = getCurrentList();

        // Each ImageReload payload reloads the image, but only when the first payload is one. The
        // full rebind below runs in every case, so the image loads once more after that.
        if (payloads.size() > 0) {
            if (payloads.get(0) instanceof ImageReload) {

                for (int i = 0; i < payloads.size(); i++) {
                    if (payloads.get(i) instanceof ImageReload) {
                        loadImage(holder.ivImage, data.get(position).getMediaUrl());
                    }
                }
            }
        }

        if (orderText != null) {
            holder.tvOrder.setText(orderText);
        }
        holder.container.requestLayout();
        holder.container.getLayoutParams().width = (int) (screenWidth * 0.8);
        // The row is always fully rebound, with or without payloads, just as the two-argument
        // onBindViewHolder does.
        loadImage(holder.ivImage, data.get(position).getMediaUrl());
        holder.tvTitle.setText(data.get(position).getName_en());
        holder.tvPriceCombined.setText(String.format(AppResources.localizationHelper.localize(App.context).getString(R.string.txt_product_price), TextFormatUtils.formatDecimal(data.get(position).getOriginalPrice()),ConfigSyncManager.getInstance().storeConfig.getStoreId()));
        if(!TextFormatUtils.isEmpty(data.get(position).getProductDesc()))
            holder.tvDes.setText(data.get(position).getProductDesc());
        else
            holder.tvDes.setText("");
    }

    /**
     * The placeholder and error images are both placeholder_bg, and every best-seller image shares
     * the BEST_SELLERS cache key.
     */
    public static void loadImage(final AppCompatImageView bannerImage, String url) {
        new GlideWrapper.Builder().load(url).heroImage(url).placeholder(ContextCompat.getDrawable(AppResources.localizationHelper.localize(App.context).context, R.drawable.placeholder_bg)).error(ContextCompat.getDrawable(AppResources.localizationHelper.localize(App.context).context, R.drawable.placeholder_bg)).crossFade().cacheKey("BEST_SELLERS").fitMode(1).into(bannerImage);
    }

    public class ViewHolder extends BaseViewHolder {

        /**
         * Type 0 is passed to both click listeners to tag clicks as coming from this holder.
         */
        public static final int viewType = 0;
        /** The adapter this holder belongs to, for click handlers outside this file. */
        public final BestSellerAdapter parentAdapter = BestSellerAdapter.this;
        @BindView(R.id.iv_image)
        AppCompatImageView ivImage;
        @BindView(R.id.tv_title)
        AppCompatTextView tvTitle;
        @BindView(R.id.tv_des)
        AppCompatTextView tvDes;
        @BindView(R.id.tv_order)
        AppCompatTextView tvOrder;
        @BindView(R.id.container)
        ConstraintLayout container;
        @BindView(R.id.tv_price_combined)
        AppCompatTextView tvPriceCombined;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Row taps and order-label taps use separate listener types, each wrapped in
            // ClickListenerWrapper.
            itemView.setOnClickListener(new ClickListenerWrapper(new HolderClickListener(this,viewType)));
            tvOrder.setOnClickListener(new ClickListenerWrapper(new AdapterClickListener(this,viewType)));
        }

    }

    /**
     * position indexes the adapter's current list, and homeWidgets must be non-null for the
     * sequence lookup.
     */
    public static void handleItemClick(BestSellerAdapter adapter,int position) {
        String actionType = ((Product) adapter.getCurrentList().get(position)).getName_en() + "";
        AnalyticsTracker3.INSTANCE.trackTopDealClick(position, adapter.homeWidgets.getHomeWidget().getSequence(), actionType);
        AnalyticsTracker.INSTANCE.trackTopDealClick((Product) adapter.getCurrentList().get(position), ((Product) adapter.getCurrentList().get(position)).getName_en() + "", position, adapter.homeWidgets.getHomeWidget().getSequence());

        List<Product> data = adapter.getCurrentList();

        // Products whose action type is "simple" (any case) stay on the list; every other type,
        // "configurable" included, opens product detail.
        if (!data.get(position).getAction().getType().equalsIgnoreCase("simple") || data.get(position).getAction().getType().equalsIgnoreCase("configurable")) {
            adapter.listener.navigateToProductDetail(data.get(position), adapter.homeWidgets);
        }

    }


    /**
     * Implemented by the owner so that a tap can open a product's detail screen.
     */
    public interface AdapterListener {
        void navigateToProductDetail(Product product, HomeWidgets homeWidget);


    }
}
