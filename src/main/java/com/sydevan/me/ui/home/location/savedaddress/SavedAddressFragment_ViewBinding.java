/*
 * Binds SavedAddressFragment's view fields to the views of its inflated layout by id. It routes
 * clicks on the back arrow, the current-location text and the add-address label to onViewClicked.
 * The constructor does every lookup at once, so a missing id or a wrong view type fails there,
 * naming the field. The three clickable views are kept in fields so unbind can detach their
 * listeners, and unbind may run only once per binding.
 */
package com.sydevan.me.ui.home.location.savedaddress;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.ui.home.location.LocationBaseFragment_ViewBinding;
import com.kfc.qatar.R;

public class SavedAddressFragment_ViewBinding extends LocationBaseFragment_ViewBinding {
    /**
     * Held until unbind; null means the binding has already been cleared.
     */
    public SavedAddressFragment fragment;

    /**
     * Kept only so unbind can remove the click listeners set in the constructor.
     */
    public View backView;
    public View currentLocView;
    public View addAddressView;

    public SavedAddressFragment_ViewBinding(final SavedAddressFragment fragment, View source) {
        super(fragment, source);
        this.fragment = fragment;

        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        fragment.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        backView = view;
        // DebouncingOnClickListener ignores a click that follows another before the main thread
        // re-enables clicks, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        fragment.tvSavedAddressLabel = Utils.findRequiredViewAsType(source, R.id.tv_saved_address_label, "field 'tvSavedAddressLabel'", AppCompatTextView.class);
        fragment.rvSavedAddress = Utils.findRequiredViewAsType(source, R.id.rv_saved_address, "field 'rvSavedAddress'", RecyclerView.class);
        fragment.tvRecentAddressLabel = Utils.findRequiredViewAsType(source, R.id.tv_recent_address_label, "field 'tvRecentAddressLabel'", AppCompatTextView.class);
        fragment.rvRecentAddress = Utils.findRequiredViewAsType(source, R.id.rv_recent_address, "field 'rvRecentAddress'", RecyclerView.class);

        view = Utils.findRequiredView(source, R.id.tv_current_loc, "field 'tvCurrentLoc' and method 'onViewClicked'");
        fragment.tvCurrentLoc = Utils.castView(view, R.id.tv_current_loc, "field 'tvCurrentLoc'", TextView.class);
        currentLocView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        fragment.clSavedAddressContainer = Utils.findRequiredViewAsType(source, R.id.cl_saved_address_container, "field 'clSavedAddressContainer'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_add_address_label, "field 'tvAddAddressLabel' and method 'onViewClicked'");
        fragment.tvAddAddressLabel = Utils.castView(view, R.id.tv_add_address_label, "field 'tvAddAddressLabel'", AppCompatTextView.class);
        addAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
    }

    @Override
    public final void unbind() {
        SavedAddressFragment fragment = this.fragment;
        // A second unbind throws instead of silently clearing the fields again.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;


        fragment.ivBack = null;
        fragment.tvSavedAddressLabel = null;
        fragment.rvSavedAddress = null;
        fragment.tvRecentAddressLabel = null;
        fragment.rvRecentAddress = null;
        fragment.tvCurrentLoc = null;
        fragment.clSavedAddressContainer = null;
        fragment.tvAddAddressLabel = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the fragment; super.unbind then clears the base-class bindings.
        backView.setOnClickListener(null);
        backView = null;
        currentLocView.setOnClickListener(null);
        currentLocView = null;
        addAddressView.setOnClickListener(null);
        addAddressView = null;
        super.unbind();
    }
}
