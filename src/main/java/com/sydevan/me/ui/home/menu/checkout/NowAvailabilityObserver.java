/*
 * Reacts to an event whose data is a Boolean about ordering now; events already marked handled are
 * skipped. True marks the checkout as first loading and refreshes its state. False first enables
 * or disables the Now option based on the validated store's online status. It then, if advance
 * ordering applies, picks for the current address tag between setting up advance ordering and
 * showing the order-now label with a time label.
 */
package com.sydevan.me.ui.home.menu.checkout;

import android.view.View;

import com.sydevan.me.App;
import com.kfc.qatar.R;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Event;

import lib.common.shared.support.core.internal.AppResources;
import androidx.lifecycle.Observer;
import androidx.core.content.ContextCompat;
import lib.common.shared.support.core.internal.TextFormatUtils;

public final class NowAvailabilityObserver implements Observer {
    public final CheckOutFragment fragment;

    public NowAvailabilityObserver(CheckOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Object o) {
        final Event event = (Event) o;
        if (event != null && !event.isAlreadyHandled()) {
            // The data must be a non-null Boolean, since it is cast and unboxed directly.
            if ((Boolean) event.getData()) {
                fragment.isFirstLoad = true;
                fragment.updateCheckoutState();
            } else {
                // With no locationValidator, the Now controls are left as they are.
                if (fragment.locationValidator != null) {
                    final Store store = fragment.locationValidator.getStore();
                    // Only a known store reported offline disables Now; a null store re-enables
                    // it.
                    if (store != null && !store.isOnline()) {
                        fragment.disbaleOrderNow();
                    } else {
                        fragment.rbNow.setEnabled(true);
                        fragment.rbNow.setOnTouchListener(null);
                        fragment.tvNow.setTextColor(ContextCompat.getColor(AppResources.Companion.getInstance(App.appContext).context, R.color.black));
                        fragment.tvNow.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        fragment.tvNowDeactiveLabel.setVisibility(View.INVISIBLE);
                    }
                }
                // All five checks must hold; an empty addressTag or missing advance-order data
                // skips the scheduling choice entirely.
                if (!TextFormatUtils.isEmpty(fragment.addressTag) && fragment.presenter.isAdvanceOrderEnabled() && fragment.presenter.isAdvanceOrderAllowed() && fragment.cartStore != null && fragment.cartStore.getAdvanceOrder() != null) {
                    // Each tag reads its own advance-order flag: 1 sets up advance ordering for
                    // that tag, and any other value shows the order-now label. DELIVERY uses the
                    // delivery time label and the other four use the pickup label. A tag outside
                    // these five does nothing.
                    switch (fragment.addressTag) {
                        case "DINEIN":
                            if (fragment.cartStore.getAdvanceOrder().getDin() == 1) {
                                fragment.setupAdvanceOrder(fragment.addressTag);
                            } else {
                                fragment.showOrderNowLabel(fragment.presenter.getPickupTimeLabel());
                            }
                            break;
                        case "STORE":
                            if (fragment.cartStore.getAdvanceOrder().getTak() == 1) {
                                fragment.setupAdvanceOrder(fragment.addressTag);
                            } else {
                                fragment.showOrderNowLabel(fragment.presenter.getPickupTimeLabel());
                            }

                            break;
                        case "DELIVERY":
                            if (fragment.cartStore.getAdvanceOrder().getDel() == 1) {
                                fragment.setupAdvanceOrder(fragment.addressTag);
                            } else {
                                fragment.showOrderNowLabel(fragment.presenter.getDeliveryTimeLabel());
                            }
                            break;
                        case "DRIVETHRU":
                            if (fragment.cartStore.getAdvanceOrder().getDriveThru() == 1) {
                                fragment.setupAdvanceOrder(fragment.addressTag);
                            } else {
                                fragment.showOrderNowLabel(fragment.presenter.getPickupTimeLabel());
                            }
                            break;
                        case "CARHOP":
                            if (fragment.cartStore.getAdvanceOrder().getCarHop() == 1) {
                                fragment.setupAdvanceOrder(fragment.addressTag);
                            } else {
                                fragment.showOrderNowLabel(fragment.presenter.getPickupTimeLabel());
                            }
                            break;
                    }
                }
            }
        }
    }
}
