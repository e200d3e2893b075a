/*
 * Reacts to taps on HomeFragment's delivery-type tab bar. It turns the chosen tab red, grays out
 * the tab being left, sends analytics events and asks the fragment to switch address type. It
 * reads and writes the fragment's addressSubTypes list, its tbDeliveryType tab layout, its
 * tabSelectionPending flag and its lastResumeTime timestamp, so the fragment must fill these in
 * before tabs fire. Selecting and reselecting share a one-second throttle on lastResumeTime, so a
 * burst of callbacks starts at most one selectAddressTypeTab call per second.
 */
package com.sydevan.me.ui.home;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.App;
import com.google.android.material.tabs.TabLayout;
import com.kfc.qatar.R;

import lib.common.shared.support.core.internal.AnalyticsTracker;
import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.AnalyticsTracker3;
import androidx.core.content.ContextCompat;
import lib.common.shared.support.core.internal.TextFormatUtils;

public final class DeliveryTabListener implements TabLayout.OnTabSelectedListener {

    public final HomeFragment fragment;

    public DeliveryTabListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A tab without a custom view has no text or icon to restyle, so it is ignored entirely,
        // analytics included.
        if (tab.getCustomView() == null) {
            return;
        }

        // Only enabled sub-types react. The list is indexed by tab position, so tab i must
        // correspond to addressSubTypes entry i.
        if (fragment.addressSubTypes != null && fragment.addressSubTypes.size() > 0 && fragment.addressSubTypes.get(tab.getPosition()).isEnable()) {
            String actionType = fragment.addressSubTypes.get(tab.getPosition()).getName();
            AnalyticsTracker3.INSTANCE.trackLocationBarClick(
                fragment.addressSubTypes.get(tab.getPosition()).getSequence(),
                "Order mode icon",
                actionType,
                "Home"
            );
            AnalyticsTracker.INSTANCE.trackHomeClick(
                "location_bar",
                "Order mode icon",
                fragment.addressSubTypes.get(tab.getPosition()).getName(),
                null,
                fragment.addressSubTypes.get(tab.getPosition()).getSequence(),
                "home",
                null
            );
            // The active look is a larger icon, red text and no drawable padding; onTabUnselected
            // undoes the icon size and the colour.
            TextView tvTabText = (AppCompatTextView) tab.getCustomView().findViewById(R.id.tv_tab_text);
            AppCompatImageView ivTah = tab.getCustomView().findViewById(R.id.iv_tab_image);
            HomeFragment.setTabIconSize(true, ivTah);
            tvTabText.setTextColor(ContextCompat.getColor(AppResources.localizationHelper.localize(App.context).context, R.color.red));
            tvTabText.setCompoundDrawablePadding(0);
            // The selected-state icon is swapped in only when the sub-type has an alternate image.
            if (!TextFormatUtils.isEmpty(fragment.addressSubTypes.get(tab.getPosition()).getImageAlt())) {
                HomeFragment.setAddressTypeIcon(ivTah, fragment.addressSubTypes.get(tab.getPosition()), true);
            }
            fragment.tbDeliveryType.setSelectedTabIndicatorColor(ContextCompat.getColor(AppResources.localizationHelper.localize(App.context).context, R.color.red));
            // A set tabSelectionPending flag is used up here without calling selectAddressTypeTab,
            // so a selection made through that flag does not switch the address type a second
            // time; the next tap is handled normally.
            if (!fragment.tabSelectionPending) {
                // For example, with lastResumeTime 10000, a tap at 10800 gives 800 and is skipped,
                // while a tap at 11200 gives 1200, is handled and moves the timestamp to 11200.
                if (System.currentTimeMillis() - fragment.lastResumeTime > 1000) {
                    fragment.selectAddressTypeTab(tab.getPosition(), false);
                    fragment.lastResumeTime = System.currentTimeMillis();
                }
            } else {
                fragment.tabSelectionPending = false;
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // As in onTabSelected, a tab without a custom view is skipped.
        if (tab.getCustomView() == null) {
            return;
        }

        TextView tvTabText = (AppCompatTextView) tab.getCustomView().findViewById(R.id.tv_tab_text);
        AppCompatImageView ivTab = tab.getCustomView().findViewById(R.id.iv_tab_image);

        fragment.setTabIconSize(false, ivTab);
        tvTabText.setTextColor(ContextCompat.getColor(AppResources.localizationHelper.localize(App.context).context, R.color.tab_txt_deselected));
        // Unlike onTabSelected, addressSubTypes is not null-checked here, so this path requires
        // the list to be loaded and to cover tab.getPosition().
        if (!TextFormatUtils.isEmpty(fragment.addressSubTypes.get(tab.getPosition()).getImage())) {
            HomeFragment.setAddressTypeIcon(ivTab, fragment.addressSubTypes.get(tab.getPosition()), false);
        }

        // The localisation event pairs the type of the tab being left with the type at the
        // layout's current selected position. It is sent only when both indices fall inside the
        // list and both types are non-empty.
        TabLayout.Tab selectedTab = fragment.tbDeliveryType.getTabAt(fragment.tbDeliveryType.getSelectedTabPosition());

        if (selectedTab != null && selectedTab.getCustomView() != null) {
            if (fragment.addressSubTypes != null && fragment.addressSubTypes.size() > tab.getPosition() && fragment.addressSubTypes.size() > fragment.tbDeliveryType.getSelectedTabPosition() &&
                !TextFormatUtils.isEmpty(fragment.addressSubTypes.get(tab.getPosition()).getType()) &&
                !TextFormatUtils.isEmpty(fragment.addressSubTypes.get(fragment.tbDeliveryType.getSelectedTabPosition()).getType())) {
                fragment.homeViewModel.trackLocalisationStart(
                    fragment.addressSubTypes.get(tab.getPosition()).getType(),
                    fragment.addressSubTypes.get(fragment.tbDeliveryType.getSelectedTabPosition()).getType(),
                    "Home"
                );
                AnalyticsTracker.INSTANCE.trackLocalisationStart(
                    fragment.addressSubTypes.get(tab.getPosition()).getType(),
                    fragment.addressSubTypes.get(fragment.tbDeliveryType.getSelectedTabPosition()).getType(),
                    "home"
                );
            }
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Ignore reselections that arrive within one second of the last handled one
        if (System.currentTimeMillis() - fragment.lastResumeTime > 1000) {
            fragment.selectAddressTypeTab(tab.getPosition(), false);
            fragment.lastResumeTime = System.currentTimeMillis();
            // Reselecting also brings back the red indicator colour that onTabSelected sets.
            fragment.tbDeliveryType.setSelectedTabIndicatorColor(ContextCompat.getColor(AppResources.localizationHelper.localize(App.context).context, R.color.red));
        }
    }
}
