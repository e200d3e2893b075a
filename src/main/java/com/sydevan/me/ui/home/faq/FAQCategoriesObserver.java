/*
 * Reacts to the loaded FAQ category list by building one FAQFragment page per category in the
 * fragment's pager and linking the tab layout to it. Each page gets its index as FAQPosition and
 * the fragment's faqId as FAQ_ID, so it can find its own category in the shared list. A null or
 * empty list only hides the progress dialog.
 */
package com.sydevan.me.ui.home.faq;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.torlevex.api.model.Datum;
import com.torlevex.api.model.base.Event;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.Observer;

public final class FAQCategoriesObserver implements Observer {
    public final FAQCategoriesFragment host;

    public FAQCategoriesObserver(FAQCategoriesFragment fragment) {
        this.host = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        Event event = (Event) value;
        FAQCategoriesFragment fragment = this.host;
        List data = (List) event.getData();
        // Hidden first so that empty and failed loads also end the loading state.
        fragment.hideProgressDialog();
        if (data != null) {
            if (!data.isEmpty()) {
                ArrayList<Fragment> fragments = new ArrayList<>();
                ArrayList categories = new ArrayList();

                for (int i = 0; i < data.size(); ++i) {
                    int faqId = fragment.faqId;
                    Bundle bundle = new Bundle();
                    bundle.putInt("FAQPosition", i);
                    bundle.putInt("FAQ_ID", faqId);
                    Fragment faqFragment = new FAQFragment();
                    faqFragment.setArguments(bundle);
                    fragments.add(faqFragment);
                    categories.add(((Datum) data.get(i)).getCategory());
                }

                // One page per category; the mediator makes the tabs and names them.
                fragment.vpFaq.setAdapter(new androidx.viewpager2.adapter.FragmentStateAdapter(fragment) {
                    @Override
                    public Fragment createFragment(int position) {
                        return fragments.get(position);
                    }

                    @Override
                    public int getItemCount() {
                        return fragments.size();
                    }
                });
                // Attached after the pager has its adapter, which TabLayoutMediator requires; with
                // three categories it makes tabs 0 to 2, named by FAQTabConfigurator.
                new TabLayoutMediator(fragment.tb, fragment.vpFaq, new FAQTabConfigurator(fragment, data)).attach();
                // A limit equal to the category count keeps every page alive once created.
                fragment.vpFaq.setOffscreenPageLimit(data.size());
            }
        }
    }
}
