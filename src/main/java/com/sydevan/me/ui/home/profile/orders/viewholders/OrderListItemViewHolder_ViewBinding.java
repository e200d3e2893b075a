/*
 * Connects OrderListItemViewHolder to the views of its row. The constructor looks up each view by
 * id in the row and stores it in the holder's matching field, and unbind later clears those
 * fields. ButterKnife.bind instantiates this class for the holder, so the fields set here must
 * match the holder's @BindView fields one for one.
 */
package com.sydevan.me.ui.home.profile.orders.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

public class OrderListItemViewHolder_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind is detected.
   */
  public OrderListItemViewHolder target;

  /**
   * Each lookup fails with the quoted field description in its message when the id is missing or
   * the view has another type. A layout change therefore surfaces at bind time rather than as a
   * later null.
   */
  @UiThread
  public OrderListItemViewHolder_ViewBinding(OrderListItemViewHolder target, View source) {
    this.target = target;

    target.tvOrderListStatusHeader = Utils.findRequiredViewAsType(source, R.id.tv_order_list_status_header, "field 'tvOrderListStatusHeader'", AppCompatTextView.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", AppCompatTextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", AppCompatTextView.class);
    target.tvOrderItemCount = Utils.findRequiredViewAsType(source, R.id.tv_order_item_count, "field 'tvOrderItemCount'", AppCompatTextView.class);
    target.tvOrderItemDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_item_desc, "field 'tvOrderItemDesc'", AppCompatTextView.class);
    // The bottom line is a plain View, so it needs no type check.
    target.vOrderBottomLine = Utils.findRequiredView(source, R.id.v_order_bottom_line, "field 'vOrderBottomLine'");
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.clOrderContainer = Utils.findRequiredViewAsType(source, R.id.cl_order_container, "field 'clOrderContainer'", ConstraintLayout.class);
    target.tvReorder = Utils.findRequiredViewAsType(source, R.id.tv_reorder, "field 'tvReorder'", AppCompatTextView.class);
    target.ivOrderType = Utils.findRequiredViewAsType(source, R.id.iv_order_type, "field 'ivOrderType'", AppCompatImageView.class);
    target.tvFutureTime = Utils.findRequiredViewAsType(source, R.id.tv_future_time, "field 'tvFutureTime'", AppCompatTextView.class);
    target.tvFutureDate = Utils.findRequiredViewAsType(source, R.id.tv_future_date, "field 'tvFutureDate'", AppCompatTextView.class);
    target.tvTrackOrder = Utils.findRequiredViewAsType(source, R.id.tv_track_order, "field 'tvTrackOrder'", AppCompatTextView.class);
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", AppCompatTextView.class);
    target.ivKioskOrder = Utils.findRequiredViewAsType(source, R.id.iv_kiosk_order, "field 'ivKioskOrder'", AppCompatImageView.class);
  }

  @Override
  public final void unbind() {
    // Clearing this.target before nulling the fields makes a second call throw instead of
    // repeating the work.
    OrderListItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the holder's view fields are null, so a later bind with a non-null entry and
    // status would throw a NullPointerException.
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
    target.tvFutureTime = null;
    target.tvFutureDate = null;
    target.tvTrackOrder = null;
    target.llStatus = null;
    target.tvOrderNo = null;
    target.ivKioskOrder = null;
  }
}
