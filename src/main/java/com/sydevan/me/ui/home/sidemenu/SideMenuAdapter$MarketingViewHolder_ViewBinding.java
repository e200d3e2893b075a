/*
 * Connects a side-menu marketing row holder to its layout with ButterKnife: the constructor looks
 * up the offer text view and the switch by id and stores them in the holder's fields, and unbind
 * later clears them. Both lookups are required, so a layout missing either id fails while the
 * binding is being built.
 */
package com.sydevan.me.ui.home.sidemenu;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

public class SideMenuAdapter$MarketingViewHolder_ViewBinding implements Unbinder {
    public SideMenuAdapter.MarketingViewHolder target;

    public SideMenuAdapter$MarketingViewHolder_ViewBinding(SideMenuAdapter.MarketingViewHolder marketingViewHolder, View view) {
        this.target = marketingViewHolder;
        marketingViewHolder.tvMarketingOfferIcon = Utils.findRequiredViewAsType(view, R.id.tv_marketing_offer_icon, "field 'tvMarketingOfferIcon'", AppCompatTextView.class);
        marketingViewHolder.btnToggle = Utils.findRequiredViewAsType(view, R.id.switchview, "field 'btnToggle'", SwitchCompat.class);
    }

    @Override
    public final void unbind() {
        SideMenuAdapter.MarketingViewHolder marketingViewHolder = this.target;
        // A second unbind finds target already null and throws, so each binding can be unbound
        // only once.
        if (marketingViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        marketingViewHolder.tvMarketingOfferIcon = null;
        marketingViewHolder.btnToggle = null;
    }
}
