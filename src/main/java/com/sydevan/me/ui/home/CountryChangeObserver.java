/*
 * Finishes a country change when the user update arrives. A non-null user ends the changing state,
 * stores the new currency, logs the change, resets home for the new country and refreshes any
 * visible what's-new cards. A null user shows a generic error instead. The progress dialog is
 * hidden in both cases.
 */
package com.sydevan.me.ui.home;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.ui.home.viewholders.WhatsNewViewHolder;
import com.kfc.qatar.R;
import com.torlevex.api.model.onboarding.UserModel;
import com.sydevan.me.data.preference.PrefManager;

import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.ConfigSyncManager;

public final class CountryChangeObserver implements Observer {
    public final HomeFragment fragment;
    public final String currency;
    public final String country;

    public CountryChangeObserver(HomeFragment fragment, String currency, String country) {
        this.fragment = fragment;
        this.currency = currency;
        this.country = country;
    }

    @Override
    public final void onChanged(Object dataUsers) {
        UserModel user = (UserModel) dataUsers;
        HomeFragment this$0 = fragment;
        this$0.hideProgressDialog();
        if (user != null) {
            this$0.setCountryChanging(false);
            // The currency is written under the "Currency" key with apply, so the disk write does
            // not block this callback.
            ConfigSyncManager.getInstance().prefManager.sharedPreferences.edit().putString("Currency", currency).apply();
            // The current country is read before resetHomeForLocation is called, so the log gets
            // the preference value as it stood before the reset.
            this$0.homeViewModel.logCountryChange(PrefManager.getCurrentCountry(), country, "ChangeCountryDialogOnHome", "Confirm", false);
            this$0.resetHomeForLocation(country);
            HomeWidgetAdapter adapter = this$0.homeListAdapter;
            RecyclerView rvHome = this$0.rvHome;
            // Without a layout manager no visible range is known, and the refresh is skipped.
            if (adapter.layoutManager != null) {
                int first = adapter.layoutManager.findFirstVisibleItemPosition();
                int last = adapter.layoutManager.findLastVisibleItemPosition();
                // Walks the visible range including both ends; for example, positions 2 to 5 check
                // four holders. A position with no bound holder gives null and fails the
                // instanceof test.
                while (first <= last) {
                    RecyclerView.ViewHolder holder = rvHome.findViewHolderForAdapterPosition(first);
                    if (holder instanceof WhatsNewViewHolder)
                        ((WhatsNewViewHolder) holder).refresh();
                    first++;
                }
            }
        } else
            this$0.showErrorMessage(this$0.getString(R.string.txt_something_went_wrong));


    }
}
