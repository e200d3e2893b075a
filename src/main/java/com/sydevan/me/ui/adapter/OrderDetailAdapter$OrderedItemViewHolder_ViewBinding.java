/*
 * Connects the ten views of an ordered-item row to an OrderDetailAdapter.OrderedItemViewHolder,
 * and disconnects them again. The constructor looks up each view by id in the row and assigns it
 * to the holder. unbind nulls the same fields and the stored holder, so a second unbind fails
 * because the holder reference is already gone.
 */
package com.sydevan.me.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevan.me.util.SeeMoreTextView;
import com.kfc.qatar.R;

/**
 * The type Ordered item view holder view binding.
 */
public class OrderDetailAdapter$OrderedItemViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields were filled; null once unbind has run.
     */
    public OrderDetailAdapter.OrderedItemViewHolder target;

    /**
     * Instantiates a new Ordered item view holder view binding.
     *
     * @param target the target
     * @param source the source
     */
    public OrderDetailAdapter$OrderedItemViewHolder_ViewBinding(OrderDetailAdapter.OrderedItemViewHolder target, View source) {
        this.target = target;

        // Any missing id or mismatched view type throws at this point, with the field named in the
        // message.
        target.ivItemImage = Utils.findRequiredViewAsType(source, R.id.iv_item_image, "field 'ivItemImage'", AppCompatImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        // flFav, which OrderDetailAdapter gives the favourite click listener, and the check box
        // ivFav are bound as separate fields.
        target.flFav = Utils.findRequiredViewAsType(source, R.id.fl_fav, "field 'flFav'", FrameLayout.class);
        target.ivFav = Utils.findRequiredViewAsType(source, R.id.iv_fav, "field 'ivFav'", AppCompatCheckBox.class);
        // Customization and description are SeeMoreTextView instances, which the adapter fills
        // through setContent.
        target.tvCustomization = Utils.findRequiredViewAsType(source, R.id.tv_customization, "field 'tvCustomization'", SeeMoreTextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", SeeMoreTextView.class);
        target.tvLatestPrice = Utils.findRequiredViewAsType(source, R.id.tv_latest_price, "field 'tvLatestPrice'", AppCompatTextView.class);
        // Bound here even though the adapter hides this view for every row.
        target.tvOrignalPrice = Utils.findRequiredViewAsType(source, R.id.tv_orignal_price, "field 'tvOrignalPrice'", AppCompatTextView.class);
        target.tvQty = Utils.findRequiredViewAsType(source, R.id.tv_qty, "field 'tvQty'", AppCompatTextView.class);
        target.tvSelectedBev = Utils.findRequiredViewAsType(source, R.id.tv_selected_bev, "field 'tvSelectedBev'", AppCompatTextView.class);
    }

    @Override
    public final void unbind() {
        OrderDetailAdapter.OrderedItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivItemImage = null;
        target.tvTitle = null;
        target.flFav = null;
        target.ivFav = null;
        target.tvCustomization = null;
        target.tvDescription = null;
        target.tvLatestPrice = null;
        target.tvOrignalPrice = null;
        target.tvQty = null;
        target.tvSelectedBev = null;
    }
}
