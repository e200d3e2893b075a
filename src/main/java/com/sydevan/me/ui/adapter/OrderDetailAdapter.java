/*
 * Lists the items of a past order in a RecyclerView, one item_ordered_items row per entry of
 * items, each entry a Gson JsonObject. onCreateViewHolder inflates the row, binds the holder's
 * views with ButterKnife and attaches the favourite click listener. onBindViewHolder reads name,
 * quantity, image, price, product type and customizations through JSONObjectDecryptHelper and
 * decides which text views show. Product types simple and configurable show a description,
 * configurable items also show a selected-option line, and every other type shows a customization
 * summary instead.
 */
package com.sydevan.me.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.util.GlideWrapper;
import com.sydevan.me.util.SeeMoreTextView;
import com.google.gson.JsonObject;
import com.kfc.qatar.R;
import com.torlevex.api.db.entity.menu.CustomizationDetailData;
import com.torlevex.api.model.helper.JSONObjectDecryptHelper;

import java.util.ArrayList;
import java.util.List;

import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import androidx.core.content.ContextCompat;
import lib.common.shared.support.core.internal.TextFormatUtils;
import lib.common.shared.support.core.internal.ViewInflater;

public final class OrderDetailAdapter extends RecyclerView.Adapter {

    /**
     * Raw list in which every element must be a JsonObject, since each bind casts it. It must be
     * set before the adapter is attached because getItemCount reads its size.
     */
    public ArrayList items;

    /** The order's discount amount, as the order details screen last handed it over. */
    public float cartAmount;

    /**
     * Only stores the amount; it triggers no rebind, and the shown binding code does not read it.
     */
    public final void updateCartAmount(float amount) {
        cartAmount = amount;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        OrderedItemViewHolder holder;
        View itemView = ViewInflater.inflate(viewGroup,
                R.layout.item_ordered_items,
                viewGroup,
                false);
        holder = new OrderedItemViewHolder(itemView);
        // The holder constructor binds nothing, so this call must come before flFav is used on the
        // next line. Otherwise flFav would still be null there.
        ButterKnife.bind(holder, itemView);

        // Each holder gets its own listener built with that holder, set once at creation rather
        // than on every bind.
        holder.flFav.setOnClickListener(new FavoriteClickListener(holder));

        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        OrderedItemViewHolder orderedItemViewHolder = (OrderedItemViewHolder) holder;

        orderedItemViewHolder.tvTitle.setText(JSONObjectDecryptHelper.getInstance().getName((JsonObject) items.get(position)));

        // Quantity text is the qty string resource followed by ': ' and the number, so a quantity
        // of 2 reads '<qty text>: 2'.
        orderedItemViewHolder.tvQty.setText(orderedItemViewHolder.tvQty.getContext().getString(R.string.qty) + ": ");
        orderedItemViewHolder.tvQty.append(String.valueOf(JSONObjectDecryptHelper.getInstance().getQuantity((JsonObject) items.get(position))));
        String imageUrl = JSONObjectDecryptHelper.getInstance().getImageUrl((JsonObject) items.get(position));

        // Image and thumbnail use the same URL. One placeholder drawable covers both loading and
        // failure, and the memory cache is skipped.
        GlideWrapper.ImageRequest request = new GlideWrapper.ImageRequest();
        request.url = imageUrl;
        request.thumbnailUrl = JSONObjectDecryptHelper.getInstance().getImageUrl((JsonObject) items.get(position));
        AppResources.Companion resources = AppResources.Companion;
        request.errorDrawable = ContextCompat.getDrawable(resources.getInstance(App.instance).context, R.drawable.placeholder_bg);
        request.placeholderDrawable = ContextCompat.getDrawable(resources.getInstance(App.instance).context, R.drawable.placeholder_bg);
        request.skipMemoryCache = true;
        request.priority = 1;
        request.into(orderedItemViewHolder.ivItemImage);


        // The helper's price is narrowed to float before formatting.
        float price = (float) JSONObjectDecryptHelper.getInstance().getPrice((JsonObject) items.get(position));

        // txt_product_price is a format string that takes two arguments: the formatted price and
        // the store id from the network repository.
        orderedItemViewHolder.tvLatestPrice.setText(
                String.format(resources.getInstance(App.instance).getString(R.string.txt_product_price),
                        TextFormatUtils.formatDecimal(price),
                        ConfigSyncManager.getInstance().networkRepository.getStoreId()
                        )
        );


        // The original-price view is hidden for every row.
        orderedItemViewHolder.tvOrignalPrice.setVisibility(View.GONE);

        //customization and description

        orderedItemViewHolder.tvCustomization.setVisibility(View.GONE);
        // All three optional views are hidden first because holders are recycled. Each branch
        // below turns on only what this item needs, so a view shown for an earlier item does not
        // linger.
        orderedItemViewHolder.tvDescription.setVisibility(View.GONE);
        orderedItemViewHolder.tvSelectedBev.setVisibility(View.GONE);

        // May be null or empty; every read below checks that before taking element 0.
        List<CustomizationDetailData> customizationDetailData = JSONObjectDecryptHelper.getInstance().getCustomizationDetailData((JsonObject) items.get(position));

        // The type string must not be null, because equalsIgnoreCase is called on it.
        String productType = JSONObjectDecryptHelper.getInstance().getProductTypeId((JsonObject) items.get(position));

        if (productType.equalsIgnoreCase("simple") || productType.equalsIgnoreCase("configurable")) {

            //visible description
            orderedItemViewHolder.tvDescription.setVisibility(View.VISIBLE);

            // Shows the first customization entry's description, or empty text when there are no
            // entries.
            orderedItemViewHolder.tvDescription.setContent(customizationDetailData != null && customizationDetailData.size() > 0 ? customizationDetailData.get(0).getDesc() : "");
            if (productType.equalsIgnoreCase("configurable")) {
                // For configurable items, the first entry's subtitle goes into tvSelectedBev only
                // when it is non-empty, shown but not clickable; otherwise the view stays hidden.
                if (!TextFormatUtils.isEmpty(customizationDetailData != null && customizationDetailData.size() > 0 ? customizationDetailData.get(0).getSubTitle() : "")) {
                    orderedItemViewHolder.tvSelectedBev.setText(customizationDetailData != null && customizationDetailData.size() > 0 ? customizationDetailData.get(0).getSubTitle() : "");
                    orderedItemViewHolder.tvSelectedBev.setVisibility(View.VISIBLE);
                    orderedItemViewHolder.tvSelectedBev.setClickable(false);
                } else
                    orderedItemViewHolder.tvSelectedBev.setVisibility(View.GONE);
            }
        } else {
            //visible customization
            orderedItemViewHolder.tvCustomization.setVisibility(View.VISIBLE);

            // For default products only the first entry's description is shown, and the view is
            // hidden when that text is empty. A null or empty customization list gives empty text.
            if (JSONObjectDecryptHelper.getInstance().isDefaultProduct((JsonObject) items.get(position))) {
                String tempString = customizationDetailData != null && customizationDetailData.size() > 0 ? customizationDetailData.get(0).getDesc() : "";
                if (!TextFormatUtils.isEmpty(tempString)) {
                    orderedItemViewHolder.tvCustomization.setContent(customizationDetailData.get(0).getDesc());
                } else {
                    orderedItemViewHolder.tvCustomization.setVisibility(View.GONE);
                }
            } else {
                // Only the first line built from the customizations is shown. When it is empty the
                // view is hidden.
                CharSequence[] print = TextFormatUtils.customizationDetails(customizationDetailData, false);

                if (!TextFormatUtils.isEmpty(print[0])) {
                    orderedItemViewHolder.tvCustomization.setContent(TextFormatUtils.customizationDetails(customizationDetailData, false)[0]);
                } else {
                    orderedItemViewHolder.tvCustomization.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public final int getItemCount() {
        // Throws if items was never set.
        return items.size();
    }

    /**
     * Its view fields are filled by ButterKnife.bind in onCreateViewHolder, not by its own
     * constructor.
     */
    public class OrderedItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_item_image)
        AppCompatImageView ivItemImage;

        @BindView(R.id.tv_title)
        AppCompatTextView tvTitle;

        @BindView(R.id.fl_fav)
        FrameLayout flFav;

        @BindView(R.id.iv_fav)
        AppCompatCheckBox ivFav;

        @BindView(R.id.tv_customization)
        SeeMoreTextView tvCustomization;

        @BindView(R.id.tv_description)
        SeeMoreTextView tvDescription;

        @BindView(R.id.tv_latest_price)
        AppCompatTextView tvLatestPrice;

        @BindView(R.id.tv_orignal_price)
        AppCompatTextView tvOrignalPrice;

        @BindView(R.id.tv_qty)
        AppCompatTextView tvQty;

        @BindView(R.id.tv_selected_bev)
        AppCompatTextView tvSelectedBev;

        public OrderedItemViewHolder(View view) {
            super(view);
        }

    }
}
