/*
 * Fills the name and phone fields from a user event when its data is non-null. The phone text
 * fills the set_phone_with_code format with the country code, with every plus sign removed, and
 * the number; e.g. code "+12" becomes "12".
 */
package com.sydevan.me.ui.home.menu.checkout;

import com.sydevan.me.App;
import com.kfc.qatar.R;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.onboarding.UserModel;

import lib.common.shared.support.core.internal.AppResources;
import androidx.lifecycle.Observer;

public final class UserInfoObserver implements Observer {
    public final CheckOutFragment fragment;

    public UserInfoObserver(CheckOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        Event baseResultEvent = (Event) o;
        if (baseResultEvent.getData() != null) {
            fragment.tvName.setText(((UserModel) baseResultEvent.peekContent()).getName());
            fragment.tvNumber.setText(String.format(/* @formatter:off*/
                    AppResources.Companion.getInstance(App.appContext).getString(R.string.set_phone_with_code),
                    /* @formatter:on */((UserModel) baseResultEvent.peekContent()).getcCode().replace("+", ""),
                    ((UserModel) baseResultEvent.peekContent()).getNumber()));
        }
    }
}
