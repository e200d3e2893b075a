/*
 * Closes the free-reward bottom sheet and reports the close as a "Cross" tap to two loyalty
 * analytics trackers; the second tracker also receives the deal's coupon code and English rule
 * name.
 */
package com.sydevan.me.util;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelrolia.sdk.common.events.FirebaseLoyaltyEvents;
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataEvents;
import com.torlevex.api.model.promotions.Deal;

public final class LoyaltyFreeRewardClickListener implements View.OnClickListener {

    public final BottomSheetDialog sheet;
    public final Deal deal;

    public LoyaltyFreeRewardClickListener(BottomSheetDialog sheet, Deal deal) {
        this.sheet = sheet;
        this.deal = deal;
    }

    @Override
    public final void onClick(View it) {
        // The sheet is dismissed before tracking, so it closes even if an event call throws. The
        // deal must not be null for the second event.
        this.sheet.dismiss();

        /** Firebase event*/
        FirebaseLoyaltyEvents.INSTANCE.loyaltyFreeRewardsItemClicked("Cross");
        /** Treasure Data Event */
        LoyaltyTreasureDataEvents.INSTANCE.trackLoyaltyClickedCartEvent("Cross", deal.getCouponCode(), deal.getRuleNameEn());

    }
}
