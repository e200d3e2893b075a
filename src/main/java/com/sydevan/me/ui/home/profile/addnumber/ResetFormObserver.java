/*
 * Finishes a country switch once the menu config arrives. It resets the network repository, clears
 * the coupon, empties the number field and then tells the host the country changed.
 */
package com.sydevan.me.ui.home.profile.addnumber;

import com.torlevex.api.model.dpod.MenuConfigModel;

import lib.common.shared.support.core.internal.ConfigSyncManager;
import androidx.lifecycle.Observer;

public final class ResetFormObserver implements Observer {
    public final  AddNumberFragment fragment;

    public ResetFormObserver(AddNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final  void onChanged(Object obj) {
        MenuConfigModel menuConfigModel = (MenuConfigModel) obj;
        AddNumberFragment addNumberFragment = this.fragment;
        addNumberFragment.getClass();
        ConfigSyncManager.getInstance().networkRepository.reset();
        addNumberFragment.viewModel.app.clearCoupon();
        addNumberFragment.etMobileNumber.setText("");
        // The host is notified last, after the fragment's own state has been reset.
        addNumberFragment.host.onCountryChanged();
    }
}
