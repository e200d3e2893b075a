/*
 * Generated-style ButterKnife binding for LocationBaseFragment: the constructor looks up the six
 * bound views in the inflated view and stores them in the fragment's fields, and unbind sets those
 * fields back to null. It holds the fragment only between binding and unbinding.
 */
package com.sydevan.me.ui.home.location;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.kfc.qatar.R;

public class LocationBaseFragment_ViewBinding implements Unbinder {
    public LocationBaseFragment target;

    /**
     * Each lookup requires a view with the given id and class; a missing or mismatched view fails
     * there, naming the field in the message.
     */
    public LocationBaseFragment_ViewBinding(LocationBaseFragment target, View source) {
        this.target = target;

        target.llLocationContainer = Utils.findRequiredViewAsType(source, R.id.ll_location_container, "field 'llLocationContainer'", LinearLayout.class);
        target.tbDeliveryType = Utils.findRequiredViewAsType(source, R.id.tb_delivery_type, "field 'tbDeliveryType'", TabLayout.class);
        target.rlOrderModeNotAvailableHeader = Utils.findRequiredViewAsType(source, R.id.rl_order_mode_not_available_header, "field 'rlOrderModeNotAvailableHeader'", LinearLayout.class);
        target.rlOrderModeNotAvailable = Utils.findRequiredViewAsType(source, R.id.rl_order_mode_not_available_footer, "field 'rlOrderModeNotAvailable'", LinearLayout.class);
        target.ivOrderModeNotAvailable = Utils.findRequiredViewAsType(source, R.id.iv_order_mode_not_available, "field 'ivOrderModeNotAvailable'", AppCompatImageView.class);
        target.tvOrderModeNotAvailable = Utils.findRequiredViewAsType(source, R.id.tv_order_mode_not_available, "field 'tvOrderModeNotAvailable'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        LocationBaseFragment target = this.target;
        // unbind can run only once per binding; a second call throws because the target is already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are cleared, so a later call hits the
        // check above.
        this.target = null;

        // Clearing these fields keeps the fragment from holding views after its view is gone, so
        // code using them after unbind sees null.
        target.llLocationContainer = null;
        target.tbDeliveryType = null;
        target.rlOrderModeNotAvailableHeader = null;
        target.rlOrderModeNotAvailable = null;
        target.ivOrderModeNotAvailable = null;
        target.tvOrderModeNotAvailable = null;
    }
}
