/*
 * Binds the deals screen with ButterKnife: the constructor fills nineteen view fields of the
 * fragment from the inflated root, then gives four of those views a click listener that calls back
 * into the fragment. unbind() undoes both in the same order and may run only once per binding. The
 * fragment owns the views; this object only keeps the fragment and the clickable views so that
 * unbind can let go of them.
 */
package com.sydevan.me.ui.home.menu.deals_offers;

import android.view.View;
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
import com.kfc.qatar.R;

/**
 * Copies the deals screen's bound views into the fragment's fields and sends the clicks of back,
 * clear, apply and explore to onViewClicked; each view must exist in the layout.
 */
public class DealsAndOffersFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null here is how a second unbind is detected.
     */
    private DealsAndOffersFragment target;
    /**
     * Kept so unbind can take the click listeners off again; each listener holds the fragment.
     */
    private final View[] clickViews;

    /**
     * source is the root view of the inflated layout. Each lookup below throws if its id is
     * missing or the view has another type. The quoted text only names the field or method in that
     * error.
     */
    public DealsAndOffersFragment_ViewBinding(final DealsAndOffersFragment target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        target.tvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tvApply'", AppCompatTextView.class);
        target.etCouponCode = Utils.findRequiredViewAsType(source, R.id.et_coupon_code, "field 'etCouponCode'", AppCompatEditText.class);
        target.tvCouponInvalid = Utils.findRequiredViewAsType(source, R.id.tv_coupon_invalid, "field 'tvCouponInvalid'", AppCompatTextView.class);
        target.ivClearCouponCode = Utils.findRequiredViewAsType(source, R.id.iv_clear_coupon_code, "field 'ivClearCouponCode'", AppCompatImageView.class);
        target.rvDeals = Utils.findRequiredViewAsType(source, R.id.rv_deals, "field 'rvDeals'", RecyclerView.class);
        target.rvKfClubDeals = Utils.findRequiredViewAsType(source, R.id.rv_kfc_deals, "field 'rvKfClubDeals'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
        // Found as a plain View with no cast, so any view type with this id will do.
        target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
        target.tvKfClubLabel = Utils.findRequiredViewAsType(source, R.id.tv_kfc_club_label, "field 'tvKfClubLabel'", AppCompatTextView.class);
        target.clCouponApplyContainer = Utils.findRequiredViewAsType(source, R.id.cl_coupon_apply_container, "field 'clCouponApplyContainer'", ConstraintLayout.class);
        target.clErrorContainer = Utils.findRequiredViewAsType(source, R.id.cl_error_container, "field 'clErrorContainer'", ConstraintLayout.class);
        target.ivItemNotFound = Utils.findRequiredViewAsType(source, R.id.iv_item_not_found, "field 'ivItemNotFound'", AppCompatImageView.class);
        target.tvErrorText = Utils.findRequiredViewAsType(source, R.id.tv_error_text, "field 'tvErrorText'", AppCompatTextView.class);
        target.tvErrorDescription = Utils.findRequiredViewAsType(source, R.id.tv_error_description, "field 'tvErrorDescription'", AppCompatTextView.class);
        target.tvExplore = Utils.findRequiredViewAsType(source, R.id.tv_explore, "field 'tvExplore'", AppCompatTextView.class);
        target.nsScrollview = Utils.findRequiredViewAsType(source, R.id.ns_scrollview, "field 'nsScrollview'", NestedScrollView.class);
        target.clCouponCodeInputContainer = Utils.findRequiredViewAsType(source, R.id.cl_coupon_code_input_container, "field 'clCouponCodeInputContainer'", ConstraintLayout.class);
        // These four ids are the back arrow, the clear icon, apply and explore. Three of them are
        // also bound to fields above, so they are looked up a second time here.
        int[] clickIds = {R.id.iv_back, R.id.iv_clear_coupon_code, R.id.tv_apply, R.id.tv_explore};
        clickViews = new View[clickIds.length];
        for (int i = 0; i < clickIds.length; i++) {
            // A missing id fails here too, with the error naming onViewClicked instead of a field.
            clickViews[i] = Utils.findRequiredView(source, clickIds[i], "method 'onViewClicked'");
            // ButterKnife's debouncing listener drops a click that arrives before the main thread
            // has handled the previous one, so a double tap on apply runs once.
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // The clicked view is passed on, so onViewClicked must tell the four views
                    // apart by id.
                    target.onViewClicked(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        DealsAndOffersFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding no longer points at the fragment once this
        // call returns.
        this.target = null;

        // Clearing every bound field lets the old views be collected after the fragment's view is
        // destroyed.
        target.ivBack = null;
        target.tvApply = null;
        target.etCouponCode = null;
        target.tvCouponInvalid = null;
        target.ivClearCouponCode = null;
        target.rvDeals = null;
        target.rvKfClubDeals = null;
        target.toolbar = null;
        target.tvToolbarTitle = null;
        target.vLine = null;
        target.tvKfClubLabel = null;
        target.clCouponApplyContainer = null;
        target.clErrorContainer = null;
        target.ivItemNotFound = null;
        target.tvErrorText = null;
        target.tvErrorDescription = null;
        target.tvExplore = null;
        target.nsScrollview = null;
        target.clCouponCodeInputContainer = null;
        // Removing the listeners breaks the link from each view back to the fragment.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
    }
}
