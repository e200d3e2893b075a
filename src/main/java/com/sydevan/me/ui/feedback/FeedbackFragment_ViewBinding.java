/*
 * Looks up each view of the feedback layout by id and stores it in the matching field of the
 * fragment. It then wires four controls (back arrow, send button, reason row and change link) to
 * the fragment's single click handler. The constructor does all the lookups in order and keeps its
 * own reference to each clickable view. unbind undoes both halves: it nulls every fragment field
 * and detaches every listener, and it may run only once per instance.
 */
package com.sydevan.me.ui.feedback;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.kfc.qatar.R;
import com.sydevan.me.util.CustomSpinner;

/**
 * Binds the views of FeedbackFragment and routes its clicks to onViewClicked. One instance serves one
 * inflated view; unbind clears the fields and listeners once.
 */
public class FeedbackFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind nulls this first and treats that null as the sign that the
     * bindings are gone, so a second unbind throws instead of running twice.
     */
    public FeedbackFragment target;

    /**
     * Kept apart from the fragment's own fields so that unbind can still reach the back arrow and
     * remove its listener after target.ivBack has been nulled. The next three fields do the same
     * for their controls.
     */
    public View ivBackView;

    public View btnSendView;

    public View rlReasonView;

    public View tvChangeView;

    /**
     * source is the root view to search. Each required lookup throws an IllegalStateException
     * naming the field, or for the click views the method, when the id is missing or the view has
     * another type. So a layout change that drops or retypes one of these ids fails here at bind
     * time, not later inside the fragment.
     */
    public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
        this.target = target;
        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", AppCompatTextView.class);
        target.rlOrderView = Utils.findRequiredViewAsType(source, R.id.rl_order_view, "field 'rlOrderView'", RelativeLayout.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", AppCompatTextView.class);
        target.consOrderNO = Utils.findRequiredViewAsType(source, R.id.cons_order_no, "field 'consOrderNO'", ConstraintLayout.class);
        target.tvTrackOrder = Utils.findRequiredViewAsType(source, R.id.tv_track_order, "field 'tvTrackOrder'", AppCompatTextView.class);
        target.ivEmoji = Utils.findRequiredViewAsType(source, R.id.iv_emoji, "field 'ivEmoji'", AppCompatImageView.class);
        target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", AppCompatTextView.class);
        target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
        target.tvOrderItemCount = Utils.findRequiredViewAsType(source, R.id.tv_order_item_count, "field 'tvOrderItemCount'", AppCompatTextView.class);
        target.tvOrderItemDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_item_desc, "field 'tvOrderItemDesc'", AppCompatTextView.class);
        target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
        target.rbSelection = Utils.findRequiredViewAsType(source, R.id.rb_selection, "field 'rbSelection'", RadioButton.class);
        // Only View is asked for here, so any view type in the layout satisfies this field;
        // vSpinner below is bound the same way.
        target.vOrderBottomLine = Utils.findRequiredView(source, R.id.v_order_bottom_line, "field 'vOrderBottomLine'");
        target.ivKioskOrder = Utils.findRequiredViewAsType(source, R.id.iv_kiosk_order, "field 'ivKioskOrder'", AppCompatImageView.class);
        target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", AppCompatTextView.class);
        target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", AppCompatButton.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
        target.tvRatingMsg = Utils.findRequiredViewAsType(source, R.id.tv_rating_msg, "field 'tvRatingMsg'", AppCompatTextView.class);
        target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", AppCompatEditText.class);
        target.tvSelectReason = Utils.findRequiredViewAsType(source, R.id.tv_select_reason, "field 'tvSelectReason'", AppCompatTextView.class);
        target.ivDropDownState = Utils.findRequiredViewAsType(source, R.id.iv_drop_down_state, "field 'ivDropDownState'", AppCompatImageView.class);
        target.rlReason = Utils.findRequiredViewAsType(source, R.id.rl_reason, "field 'rlReason'", RelativeLayout.class);
        target.dropdownReason = Utils.findRequiredViewAsType(source, R.id.dropdown_reason, "field 'dropdownReason'", CustomSpinner.class);
        target.vSpinner = Utils.findRequiredView(source, R.id.v_spinner, "field 'vSpinner'");
        target.tvReasonLabel = Utils.findRequiredViewAsType(source, R.id.tv_reason_label, "field 'tvReasonLabel'", AppCompatTextView.class);
        target.clReasonContainer = Utils.findRequiredViewAsType(source, R.id.cl_reason_container, "field 'clReasonContainer'", LinearLayout.class);
        target.clOrderContainer = Utils.findRequiredViewAsType(source, R.id.cl_order_container, "field 'clOrderContainer'", ConstraintLayout.class);
        target.clEmojiContainer = Utils.findRequiredViewAsType(source, R.id.cl_emoji_container, "field 'clEmojiContainer'", LinearLayout.class);
        target.tvReasonHeader = Utils.findRequiredViewAsType(source, R.id.tv_reason_header, "field 'tvReasonHeader'", AppCompatTextView.class);
        // The back arrow is looked up a second time, now described as the onViewClicked method, so
        // a missing id names the click binding. It is the same view as target.ivBack.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        // The listener captures target, so the fragment stays reachable from this view until
        // unbind clears the listener. DebouncingOnClickListener filters out rapid repeat taps
        // before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four controls share onViewClicked, so the fragment has to tell them apart
                // from p0, the tapped view itself.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
        btnSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_reason, "method 'onViewClicked'");
        rlReasonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change, "method 'onViewClicked'");
        tvChangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads target into a local before nulling the field. The clearing below still works on
        // the fragment, while any later call sees null and throws.
        FeedbackFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields lets the old view tree be collected when the fragment outlives
        // its view. Fragment code that runs after this must expect these fields to be null.
        target.toolbar = null;
        target.tvToolbarTitle = null;
        target.ivBack = null;
        target.tvOrderId = null;
        target.rlOrderView = null;
        target.tvOrderNo = null;
        target.consOrderNO = null;
        target.tvTrackOrder = null;
        target.ivEmoji = null;
        target.tvOrderDate = null;
        target.tvOrderStatus = null;
        target.tvOrderItemCount = null;
        target.tvOrderItemDesc = null;
        target.tvOrderPrice = null;
        target.rbSelection = null;
        target.vOrderBottomLine = null;
        target.ivKioskOrder = null;
        target.tvChange = null;
        target.btnSend = null;
        target.ratingBar = null;
        target.tvRatingMsg = null;
        target.etDescription = null;
        target.tvSelectReason = null;
        target.ivDropDownState = null;
        target.rlReason = null;
        target.dropdownReason = null;
        target.vSpinner = null;
        target.tvReasonLabel = null;
        target.clReasonContainer = null;
        target.clOrderContainer = null;
        target.clEmojiContainer = null;
        target.tvReasonHeader = null;
        // Detaching each listener breaks the path from the view back to the fragment held by its
        // anonymous listener. Each view field is nulled only after its listener is removed,
        // because it is the last handle on that view.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        btnSendView.setOnClickListener(null);
        btnSendView = null;
        rlReasonView.setOnClickListener(null);
        rlReasonView = null;
        tvChangeView.setOnClickListener(null);
        tvChangeView = null;
    }
}
