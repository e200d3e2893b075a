package com.sydevan.me.ui.home.sidemenu;

import android.widget.CompoundButton;

/**
 * The marketing-notifications switch of the side menu: the choice is kept on the adapter, so a
 * rebind shows it, and goes to the side menu, which sends it to the server.
 */
public final class MarketingToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SideMenuAdapter adapter;

    public MarketingToggleListener(SideMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        adapter.marketingToggled = checked;
        if (adapter.listener instanceof SideMenuBaseFragment) {
            ((SideMenuBaseFragment) adapter.listener).onMarketingToggled(checked);
        }
    }
}
