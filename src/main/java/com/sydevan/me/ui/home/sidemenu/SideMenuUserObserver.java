/*
 * Fills the side-menu header from user updates: a non-null user sets the initial and the full
 * name, then refreshUserInfo is called, while a null update changes nothing.
 */
package com.sydevan.me.ui.home.sidemenu;

import com.torlevex.api.model.onboarding.UserModel;

import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.TextFormatUtils;

public final class SideMenuUserObserver implements Observer {
    public final SideMenuBaseFragment fragment;

    public SideMenuUserObserver(SideMenuBaseFragment sideMenuBaseFragment) {
        this.fragment = sideMenuBaseFragment;
    }

    @Override
    public final void onChanged(java.lang.Object obj) {
        UserModel userModel = (UserModel) obj;
        SideMenuBaseFragment sideMenuBaseFragment = this.fragment;
        if (userModel != null) {
            // The initial is the first character of the name, so a name "Ab" shows "A"; a name
            // that TextFormatUtils.isEmpty treats as empty gives blank text in both views.
            sideMenuBaseFragment.tvImage.setText(TextFormatUtils.isEmpty(userModel.getName()) ? "" : java.lang.String.valueOf(userModel.getName().charAt(0)));
            sideMenuBaseFragment.tvName.setText(TextFormatUtils.isEmpty(userModel.getName()) ? "" : userModel.getName());
            sideMenuBaseFragment.refreshUserInfo();
        }
    }
}
