/*
 * Connects ReOrderViewHolder's view fields to views in the inflated row. The constructor looks up
 * each id in source and assigns the view to the matching field, and unbind drops all those
 * references again.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

public class ReOrderViewHolder_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which is how a second unbind is detected.
     */
    public ReOrderViewHolder target;

    public ReOrderViewHolder_ViewBinding(ReOrderViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from source or the view is not of
        // the given class. The quoted field name only appears in that error message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.ivBackImage = Utils.findRequiredViewAsType(source, R.id.iv_back_image, "field 'ivBackImage'", ImageView.class);
        target.ivFrontImage = Utils.findRequiredViewAsType(source, R.id.iv_front_image, "field 'ivFrontImage'", ImageView.class);
        target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", AppCompatTextView.class);
        target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", AppCompatTextView.class);
        target.tvTrackOrder = Utils.findRequiredViewAsType(source, R.id.tv_track_order, "field 'tvTrackOrder'", AppCompatTextView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", AppCompatTextView.class);
        target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", AppCompatTextView.class);
        target.tvOneCLickDes = Utils.findRequiredViewAsType(source, R.id.tv_one_click_des, "field 'tvOneCLickDes'", AppCompatTextView.class);
        target.llOneClickReOrder = Utils.findRequiredViewAsType(source, R.id.ll_one_click_reorder, "field 'llOneClickReOrder'", LinearLayout.class);
        target.ivKioskOrder = Utils.findRequiredViewAsType(source, R.id.iv_kiosk_order, "field 'ivKioskOrder'", AppCompatImageView.class);
    }

    @Override
    public final void unbind() {
        ReOrderViewHolder target = this.target;
        // Unbinding twice fails fast instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind call hits the check above.
        this.target = null;

        // Nulling every field lets the row's views be collected while the holder object itself
        // lives on.
        target.tvTitle = null;
        target.ivBackImage = null;
        target.ivFrontImage = null;
        target.tvOrderId = null;
        target.tvOrderDate = null;
        target.tvTrackOrder = null;
        target.tvDetail = null;
        target.tvOrderPrice = null;
        target.tvOneCLickDes = null;
        target.llOneClickReOrder = null;
        target.ivKioskOrder = null;
    }
}
