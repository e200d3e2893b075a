/*
 * Names each tab that TabLayoutMediator creates after the category at the same position in the
 * loaded FAQ list.
 */
package com.sydevan.me.ui.home.faq;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.torlevex.api.model.Datum;

import java.util.List;

public final class FAQTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final FAQCategoriesFragment host;
    public final List data;

    public FAQTabConfigurator(FAQCategoriesFragment fragment, List data) {
        this.host = fragment;
        this.data = data;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        FAQCategoriesFragment fragment = this.host;
        // Positions match the pager's pages, which FAQCategoriesObserver creates in list order, so
        // tab 0 shows the first category's name.
        tab.setText(((Datum) this.data.get(position)).getCategory());

    }

}
