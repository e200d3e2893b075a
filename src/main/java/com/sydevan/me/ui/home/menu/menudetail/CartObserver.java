/*
 * Receives a combined product, cart and customization value from a lifecycle observer and rebuilds
 * the fragment's detail screen from it. Each change copies the product, cart, customization and
 * cart id into the fragment's fields and shows the product name and small image. It then picks the
 * bundle option list: the product's own options when the screen was opened from the cart or no
 * customization exists, otherwise the customization's options. Clones of those options become the
 * fragment's rows, which a new adapter and layout manager display in the fragment's list, and tabs
 * titled after the options are added only while the tab layout is still empty.
 */
package com.sydevan.me.ui.home.menu.menudetail;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sydevan.me.data.model.DetailProductCustomizationCart;
import com.google.android.material.tabs.TabLayout;
import com.torlevex.api.model.menu.BundleProductOptions;

import java.util.List;

import androidx.lifecycle.Observer;
import app.core.shared.common.support.util.MenuDetailAdapter;
import lib.common.shared.support.core.internal.UnboundedLayoutManager;

/**
 * Holds the fragment that every change writes into; its list view and tab layout are used without
 * null checks, so both must exist before a value arrives.
 */
public final class CartObserver implements Observer {
    public final MenuDetailFragment fragment;

    public CartObserver(MenuDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object t) {
        // The cast assumes every emitted value is a DetailProductCustomizationCart; any other type
        // throws ClassCastException.
        DetailProductCustomizationCart detailProductCustomizationCart = (DetailProductCustomizationCart) t;
        this.fragment.product = detailProductCustomizationCart.getProductDbDto();
        this.fragment.cart = detailProductCustomizationCart.getCart();
        this.fragment.customization = detailProductCustomizationCart.getCustomization();
        this.fragment.cartId = detailProductCustomizationCart.getCartId();
        final boolean fromCart = detailProductCustomizationCart.isFromCartScreen();

        this.fragment.product.getOriginalPrice();
        this.fragment.updateTitle(this.fragment.product.getName());
        this.fragment.fetchImage(this.fragment.product.getImageSmall());
        List<BundleProductOptions> bundleProductOptionsList;
        // Example: opened from the cart with a customization present, the product's own options
        // are still used; the customization's options are taken only when the screen was not
        // opened from the cart and a customization exists.
        if (fromCart || this.fragment.customization == null) {
            bundleProductOptionsList = this.fragment.product.getBundleProductOptions();
        } else {
            bundleProductOptionsList = this.fragment.customization.getCustomizationUiDtoV1().getBundleProductOptions();
        }


        // Rows are cleared before the bundles are appended, so a repeated change rebuilds them.
        this.fragment.rows.clear();
        for (BundleProductOptions bundleProductOptions :
                bundleProductOptionsList) {
            try {
                // Rows hold clones while the adapter's bundleOptions gets the uncloned list; an
                // option whose clone fails is missing from rows but still present in that list.
                this.fragment.rows.add(bundleProductOptions.clone());
            } catch (CloneNotSupportedException e) {
                // the option is left out of the rows
            }
        }
        List<BundleProductOptions> list;
        if (fromCart || this.fragment.customization == null) {
            list = this.fragment.product.getBundleProductOptions();
        } else {
            list = this.fragment.customization.getCustomizationUiDtoV1().getBundleProductOptions();
        }
        MenuDetailAdapter menuDetailAdapter = new MenuDetailAdapter();
        menuDetailAdapter.bundleOptions = list;
        menuDetailAdapter.rows = this.fragment.rows;
        menuDetailAdapter.fragment = this.fragment;
        this.fragment.adapter = menuDetailAdapter;
        this.fragment.getContext();
        this.fragment.layoutManager = new LinearLayoutManager(1);
        this.fragment.rvMenuDetail.setLayoutManager(this.fragment.layoutManager);
        this.fragment.rvMenuDetail.setAdapter(this.fragment.adapter);

        this.fragment.scrollHelper = new UnboundedLayoutManager(this.fragment.getActivity());
        List<BundleProductOptions> bundleProductOptions;
        if (fromCart || this.fragment.customization == null) {
            bundleProductOptions = this.fragment.product.getBundleProductOptions();
        } else {
            bundleProductOptions = this.fragment.customization.getCustomizationUiDtoV1().getBundleProductOptions();
        }
        this.fragment.tabListener = this.fragment;

        // Only set up tabs if they haven't been initialized yet
        if (this.fragment.tabLayout.getTabCount() == 0) {
            for (int index = 0; index < bundleProductOptions.size(); ++index) {
                TabLayout.Tab tab = this.fragment.tabLayout.newTab();
                tab.c(bundleProductOptions.get(index).getTitle());
                this.fragment.tabLayout.addTab(tab);

                this.fragment.tabLayout.a(this.fragment.tabListener);
            }
        }
    }
}
