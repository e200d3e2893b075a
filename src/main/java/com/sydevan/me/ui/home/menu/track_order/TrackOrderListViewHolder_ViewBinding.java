/*
 * Assigns each of TrackOrderListViewHolder's view fields from the row view by id and class, and
 * clears them all in unbind. The constructor performs every lookup at once, and ButterKnife throws
 * if an id is missing or the view is not of the requested class. It sets no listeners, so unbind
 * only nulls fields. unbind works once per binding, and a second call throws.
 */
package com.sydevan.me.ui.home.menu.track_order;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

public class TrackOrderListViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind, and the check in unbind relies on that.
     */
    public TrackOrderListViewHolder target;

    public TrackOrderListViewHolder_ViewBinding(TrackOrderListViewHolder target, View source) {
        this.target = target;

        target.tvOrderListStatusHeader = Utils.findRequiredViewAsType(source, R.id.tv_order_list_status_header, "field 'tvOrderListStatusHeader'", AppCompatTextView.class);
        target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", AppCompatTextView.class);
        target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", AppCompatTextView.class);
        target.tvOrderItemCount = Utils.findRequiredViewAsType(source, R.id.tv_order_item_count, "field 'tvOrderItemCount'", AppCompatTextView.class);
        target.tvOrderItemDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_item_desc, "field 'tvOrderItemDesc'", AppCompatTextView.class);
        // Looked up without a class check because the field is a plain View.
        target.vOrderBottomLine = Utils.findRequiredView(source, R.id.v_order_bottom_line, "field 'vOrderBottomLine'");
        // Requested as TextView rather than AppCompatTextView, so the row layout may use either
        // here.
        target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
        target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
        target.clOrderContainer = Utils.findRequiredViewAsType(source, R.id.cl_order_container, "field 'clOrderContainer'", ConstraintLayout.class);
        target.tvReorder = Utils.findRequiredViewAsType(source, R.id.tv_reorder, "field 'tvReorder'", AppCompatTextView.class);
        target.ivOrderType = Utils.findRequiredViewAsType(source, R.id.iv_order_type,"field 'ivOrderType'", AppCompatImageView.class);
        target.tvFutureTime = Utils.findRequiredViewAsType(source,R.id.tv_future_time,"field 'tvFutureTime'",AppCompatTextView.class);
        target.tvFutureDate = Utils.findRequiredViewAsType(source,R.id.tv_future_date,"field 'tvFutureDate'",AppCompatTextView.class);
        target.tvTrackOrder = Utils.findRequiredViewAsType(source,R.id.tv_track_order,"field 'tvTrackOrder'",TextView.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source,R.id.tv_order_no,"field 'tvOrderNo'", AppCompatTextView.class);
        target.ivKioskOrder = Utils.findRequiredViewAsType(source,R.id.iv_kiosk_order, "field 'ivKioskOrder'", AppCompatImageView.class);
    }

    @Override
    public final void unbind() {
        TrackOrderListViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later call hits the exception above.
        this.target = null;

        // Nulls every field the constructor assigned, releasing the holder's references to the row
        // views.
        target.tvOrderListStatusHeader = null;
        target.tvOrderDate = null;
        target.tvOrderId = null;
        target.tvOrderItemCount = null;
        target.tvOrderItemDesc = null;
        target.vOrderBottomLine = null;
        target.tvOrderPrice = null;
        target.tvOrderStatus = null;
        target.clOrderContainer = null;
        target.tvReorder = null;
        target.ivOrderType = null;
        target.tvFutureTime =null;
        target.tvFutureDate = null;
        target.tvTrackOrder = null;
        target.tvOrderNo = null;
        target.ivKioskOrder = null;
    }
}
