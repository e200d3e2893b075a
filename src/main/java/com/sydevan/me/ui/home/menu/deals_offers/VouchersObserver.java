/*
 * Shows loyalty vouchers in the club deals list when a response with at least one voucher arrives.
 * In that case it makes the list and its label visible, hides the error view and appends the
 * vouchers to the adapter. A null response, a null list or an empty list changes nothing, so the
 * section keeps whatever visibility it had before.
 */
package com.sydevan.me.ui.home.menu.deals_offers;

import android.view.View;
import com.pelrolia.sdk.domain.model.reward_history.Voucher;
import com.pelrolia.sdk.domain.model.voucher.LoyaltyVouchersResponse;

import java.util.ArrayList;

import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.KfcClubDealsAdapter;

public final class VouchersObserver implements Observer {
    public final DealsAndOffersFragment fragment;

    public VouchersObserver(DealsAndOffersFragment dealsAndOffersFragment) {
        this.fragment = dealsAndOffersFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        LoyaltyVouchersResponse loyaltyVouchersResponse = (LoyaltyVouchersResponse) obj;
        DealsAndOffersFragment dealsAndOffersFragment = this.fragment;
        if (loyaltyVouchersResponse != null && loyaltyVouchersResponse.getVouchers() != null
                && loyaltyVouchersResponse.getVouchers().size() > 0) {
            dealsAndOffersFragment.rvKfClubDeals.setVisibility(View.VISIBLE);
            dealsAndOffersFragment.tvKfClubLabel.setVisibility(View.VISIBLE);
            dealsAndOffersFragment.toggleErrorView(false);
            KfcClubDealsAdapter kfcClubDealsAdapter = dealsAndOffersFragment.kfcClubAdapter;
            ArrayList<Voucher> vouchers = loyaltyVouchersResponse.getVouchers();
            // Vouchers are appended rather than replaced, so each non-empty response adds to what
            // the adapter already holds. Two responses of 3 vouchers each leave 6 items.
            kfcClubDealsAdapter.items.addAll(vouchers);
            // The whole list is refreshed through notifyDataSetChanged, not through a ranged
            // insert notice.
            kfcClubDealsAdapter.notifyDataSetChanged();
        }
    }
}
