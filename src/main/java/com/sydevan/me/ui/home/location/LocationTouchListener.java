/*
 * Touch handler for disabled tabs: when a finger lifts it shows the not-available header and
 * footer, fills the localized not-available text and, when the touched view is tagged with a
 * subtype, shows that subtype's unselected icon. It returns true for every event, so it consumes
 * all touches on the views it is attached to.
 */
package com.sydevan.me.ui.home.location;

import android.view.MotionEvent;
import android.view.View;

import com.sydevan.me.App;
import com.kfc.qatar.R;
import com.torlevex.api.model.config.AddressSubType;

import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.PositionFormatter;

public final class LocationTouchListener
        implements View.OnTouchListener {
    public final LocationBaseFragment fragment;


    public LocationTouchListener(LocationBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        LocationBaseFragment fragment = this.fragment;
        // Only the final ACTION_UP acts; down and move events are consumed without doing anything.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            fragment.rlOrderModeNotAvailableHeader.setVisibility(View.VISIBLE);
            fragment.rlOrderModeNotAvailable.setVisibility(View.VISIBLE);
            PositionFormatter.setLocalizedText(AppResources.Companion, App.context, R.string.txt_this_feature_is_not_available, fragment.tvOrderModeNotAvailable);
            // populateTabs tags each tab's custom view with its subtype; a view without that tag
            // opens the notice with no icon update.
            if (view != null && view.getTag() instanceof AddressSubType) {
                LocationBaseFragment.setTabIcon(fragment.ivOrderModeNotAvailable, (AddressSubType) view.getTag(), false);
            }
        }
        return true;
    }
}
