/*
 * One click listener covers five UI actions, chosen by kind: retry loading the cart, dismiss a
 * bottom sheet, dismiss a dialog, act on the home promo, or pass the click to the loyalty vouchers
 * adapter's empty-state handler. target must have the type that its kind expects, or the cast
 * throws ClassCastException.
 */
package lib.common.shared.support.core.internal;

import android.app.Dialog;
import android.view.View;

import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.app.ridertrackinglibrary.views.fragments.RiderTrackingMapFragment;
import com.pelrolia.sdk.presentation.pelrolia_home.adapter.LoyaltyVouchersAdapter;
import com.torlevex.api.model.homeresponse.Medium;

public final class NavigationClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public NavigationClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CartFragment cartFragment = (CartFragment) this.target;
                cartFragment.showProgressDialog();
                cartFragment.refreshCart();
                cartFragment.snackbar.dismiss();
                return;
            case 1:
                ((com.google.android.material.bottomsheet.BottomSheetDialog) this.target).dismiss();
                return;
            case 2:
                ((Dialog) this.target).dismiss();
                return;
            case 3:
                HomeFragment homeFragment = (HomeFragment) this.target;
                // The promo closes whatever the ad unit holds; only the later click action depends
                // on it.
                homeFragment.locationRequested = false;
                homeFragment.closePromo();
                HomeViewModel homeViewModel = homeFragment.homeViewModel;
                Medium medium = homeFragment.adUnit;
                homeViewModel.getClass();
                // Without an ad unit or an action there is nothing to run, so a promo with no
                // action just closes.
                if (medium == null || medium.getAction() == null) {
                    return;
                }
                homeViewModel.clickAction(medium.getAction(), medium.getLoyaltyExtraReward());
                return;
            case 4:
                // Delegates to the view holder's static handler, passing the adapter and the
                // clicked view.
                LoyaltyVouchersAdapter.LoyaltyEmptyViewHolder.onEmptyStateClick((LoyaltyVouchersAdapter) this.target, view);
                return;
            // The rider-tracking library kind (any other) was dropped: nothing constructs it.
            default:
                return;
        }
    }
}
