/*
 * A touch handler for an order mode that is not available. When the finger lifts, it shows the
 * not-available header and panel and sets the localized message. When the touched view is tagged
 * with an address subtype, it also sets that subtype's icon.
 */
package com.sydevan.me.ui.home;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.App;
import com.kfc.qatar.R;
import com.torlevex.api.model.config.AddressSubType;

import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.PositionFormatter;

public final class OrderModeTouchListener implements View.OnTouchListener {
    public final HomeFragment fragment;

    public OrderModeTouchListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        HomeFragment this$0 = fragment;
        this$0.getClass();
        // Only ACTION_UP shows the panel, so one press and release opens it once.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this$0.rlOrderModeNotAvailableHeader.setVisibility(View.VISIBLE);
            this$0.rlOrderModeNotAvailable.setVisibility(View.VISIBLE);
            AppCompatTextView textView = this$0.tvOrderModeNotAvailable;
            PositionFormatter.setLocalizedText(AppResources.INSTANCE, App.context, R.string.txt_this_feature_is_not_available, textView);
            // A view without an AddressSubType tag keeps whatever icon was set before.
            if (view != null && view.getTag() instanceof AddressSubType) {
                AddressSubType address = (AddressSubType) view.getTag();
                HomeFragment.setAddressTypeIcon(this$0.ivOrderModeNotAvailable, address, false);
            }
        }
        // Returning true consumes every touch event, including down and move, so the view's own
        // click handling never runs.
        return true;
    }
}
