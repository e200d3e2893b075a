/*
 * Connects TrackOrderFragment's view fields to views looked up by id in the given root view. It
 * also routes clicks on the back image and the submit button to the fragment's onViewClicked. The
 * constructor does every lookup at once, and ButterKnife throws if an id is absent or the view is
 * of the wrong class. The two clickable views are kept so unbind can detach their listeners.
 * unbind nulls every fragment field it set and releases both listeners, and a second call throws.
 */
package com.sydevan.me.ui.home.menu.track_order;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kfc.qatar.R;

public class TrackOrderFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null marks the bindings as already released.
     */
    public TrackOrderFragment fragment;
    /**
     * Kept only so unbind can remove the click listener set on the back image in the constructor.
     */
    public View ivBackView;
    /**
     * Same role as ivBackView, for the submit button.
     */
    public View btnSubmitView;

    public TrackOrderFragment_ViewBinding(final TrackOrderFragment fragment, View view) {
        this.fragment = fragment;
        // The message names both the field and the click method, so a failed lookup tells which
        // binding needed the missing view.
        View ivBack = Utils.findRequiredView(view, R.id.iv_back, "field 'ivBack' and method" +
                " 'onViewClicked'");
        fragment.ivBack = Utils.castView(ivBack, R.id.iv_back, "field 'ivBack'",
                AppCompatImageView.class);
        ivBackView = ivBack;
        // ButterKnife's debouncing listener ignores further clicks until the main thread
        // re-enables it, so a quick double tap reaches onViewClicked once.
        ivBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through, so one fragment handler serves both the back
                // image and the submit button.
                fragment.onViewClicked(p0);
            }
        });
        fragment.tvToolbarTitle = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_title,
                "field 'tvToolbarTitle'", AppCompatTextView.class);
        fragment.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'",
                Toolbar.class);
        fragment.etCountryCode = Utils.findRequiredViewAsType(view, R.id.et_country_code,
                "field 'etCountryCode'", AppCompatEditText.class);
        fragment.etOrderId = Utils.findRequiredViewAsType(view, R.id.et_order_id, "field " +
                "'etOrderId'", TextInputEditText.class);
        fragment.tilOrderId = Utils.findRequiredViewAsType(view, R.id.til_order_id,
                "field 'tilOrderId'", TextInputLayout.class);
        fragment.tilMobileNum = Utils.findRequiredViewAsType(view, R.id.til_mobile_num,
                "field 'tilMobileNum'", TextInputLayout.class);
        fragment.clFillOrderInfoContainer = Utils.findRequiredViewAsType(view, R.id.cl_fill_order_info_container, "field 'clFillOrderInfoContainer'", ConstraintLayout.class);
        fragment.tvRecentOrderLabel = Utils.findRequiredViewAsType(view, R.id.tv_recent_order_label, "field 'tvRecentOrderLabel'", AppCompatTextView.class);
        fragment.rvOrderTrackList = Utils.findRequiredViewAsType(view, R.id.rv_order_track_list,"field 'rvOrderTrackList'", RecyclerView.class);
        fragment.etMobileNumber = Utils.findRequiredViewAsType(view, R.id.et_mobile_number,
                "field 'etMobileNumber'", TextInputEditText.class);
        View btnSubmit = Utils.findRequiredView(view, R.id.btn_submit, "field " +
                "'btnSubmit' and method 'onViewClicked'");
        fragment.btnSubmit = Utils.castView(btnSubmit, R.id.btn_submit, "field 'btnSubmit'",
                AppCompatButton.class);
        btnSubmitView = btnSubmit;
        btnSubmit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        fragment.nestedScrollView = Utils.findRequiredViewAsType(view, R.id.nested_scroll,"field 'nestedScrollView'", NestedScrollView.class);
    }

    @Override
    public final void unbind() {
        TrackOrderFragment target = fragment;
        // A null fragment means unbind already ran, so a repeat call fails at once instead of
        // touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        fragment = null;

        target.ivBack = null;
        target.tvToolbarTitle = null;
        target.toolbar = null;
        target.etCountryCode = null;
        target.etOrderId = null;
        target.tilOrderId = null;
        target.tilMobileNum = null;
        target.clFillOrderInfoContainer = null;
        target.tvRecentOrderLabel = null;
        target.rvOrderTrackList = null;
        target.etMobileNumber = null;
        target.btnSubmit = null;
        target.nestedScrollView = null;
        // The saved views still hold listeners that capture the fragment, so clearing them here
        // drops that last reference.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }
}
