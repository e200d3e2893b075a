/*
 * Tab listener that reacts to the order-mode tab strip for LocationBaseFragment. A selection
 * either runs setTabSelected with animation, which later calls onModeSelected, or, while the
 * fragment's ignoreNextTabSelection flag is raised, only clears that flag. Unselecting restores
 * the left tab's size, colour and icon and, when indexes and types are valid, reports the change
 * from the old mode to the new one to the view models and the analytics tracker. Both paths index
 * addressSubTypes by tab position, relying on populateTabs keeping them aligned.
 */
package com.sydevan.me.ui.home.location;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.App;
import com.google.android.material.tabs.TabLayout;
import com.kfc.qatar.R;

import lib.common.shared.support.core.internal.AnalyticsTracker;
import lib.common.shared.support.core.internal.AppResources;
import androidx.core.content.ContextCompat;
import lib.common.shared.support.core.internal.TextFormatUtils;

public final class OrderModeTabListener
        implements TabLayout.OnTabSelectedListener {
    public final LocationBaseFragment fragment;


    public OrderModeTabListener(LocationBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        LocationBaseFragment fragment = this.fragment;
        View view = tab.getCustomView();
        // Without a custom view or subtypes the selection is ignored, and the flag stays as it is.
        if (view != null) {
            if (fragment.addressSubTypes != null && fragment.addressSubTypes.size() > 0) {
                // A user tap animates and later opens the mode; a selection made from code only
                // consumes the flag, so exactly one callback is skipped for each time the flag is
                // raised.
                if (!fragment.ignoreNextTabSelection) {
                    fragment.setTabSelected(view, tab, tab.getPosition(), true);
                } else {
                    fragment.ignoreNextTabSelection = false;
                }
            }
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        LocationBaseFragment fragment = this.fragment;
        View view = tab.getCustomView();
        if (view != null) {
            AppCompatTextView selectedText = view.findViewById(R.id.tv_tab_text);
            AppCompatImageView selectedImage = view.findViewById(R.id.iv_tab_image);
            LocationBaseFragment.setTabIconSize(false, selectedImage);
            selectedText.setTextColor(ContextCompat.getColor(AppResources.Companion.from(App.context).context,
                    R.color.tab_txt_deselected));
            // The left tab's icon is reset only when its subtype has a non-empty image.
            if (!TextFormatUtils.isEmpty(fragment.addressSubTypes.get(tab.getPosition()).getImage()))
                LocationBaseFragment.setTabIcon(selectedImage, fragment.addressSubTypes.get(tab.getPosition()), false);
            TabLayout tbDeliveryType = fragment.tbDeliveryType;
            // By the time this runs the new tab is already selected, so the selected position is
            // the target mode and tab.getPosition() is the one being left.
            TabLayout.Tab where = tbDeliveryType.getTabAt(tbDeliveryType.getSelectedTabPosition());
            // Tracking runs only if both positions are inside addressSubTypes and both types are
            // non-empty; otherwise the tab is restyled but nothing is reported.
            if (where != null && where.getCustomView() != null)
                if (fragment.addressSubTypes != null && fragment.addressSubTypes.size() > tab.getPosition() &&
                        fragment.addressSubTypes.size() > fragment.tbDeliveryType.getSelectedTabPosition() && !TextFormatUtils.isEmpty(fragment.addressSubTypes.get(tab.getPosition()).getType()) && !TextFormatUtils.isEmpty(fragment.addressSubTypes.get(fragment.tbDeliveryType.getSelectedTabPosition()).getType())) {
                    String fromMode = fragment.addressSubTypes.get(tab.getPosition()).getType();
                    String toMode = fragment.addressSubTypes.get(fragment.tbDeliveryType.getSelectedTabPosition()).getType();
                    // "STORE" in any case is reported as "PICKUP"; for example fromMode
                    // "DELIVERY", toMode "PICKUP" and getOrderMode() "store" give
                    // trackLocalisationStart("DELIVERY", "PICKUP", "PICKUP").
                    String orderMode = fragment.getOrderMode();
                    if (orderMode.equalsIgnoreCase("STORE"))
                        orderMode = "PICKUP";
                    fragment.locationViewModel.trackLocalisationStart(fromMode, toMode, orderMode);
                    // The analytics tracker gets the same from and to types but the fixed source
                    // "location" instead of the order mode.
                    AnalyticsTracker.INSTANCE.trackLocalisationStart(fragment.addressSubTypes.get(tab.getPosition()).getType(), fragment.addressSubTypes.get(fragment.tbDeliveryType.getSelectedTabPosition()).getType(), "location");
                    // The event uses the screen name, the action "ChangeOrderMode", the new tab's
                    // type and the same STORE-to-PICKUP mapping.
                    fragment.orderModeViewModel.trackEvent(fragment.getScreenName(),
                            null,
                            "ChangeOrderMode",
                            fragment.addressSubTypes.get(fragment.tbDeliveryType.getSelectedTabPosition()).getType(),
                            fragment.getOrderMode().equalsIgnoreCase("STORE") ? "PICKUP" : fragment.getOrderMode()
                    );

                }
        }
    }
}
