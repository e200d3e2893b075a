/*
 * Live data observer whose kind decides how value is cast and what target is. With 0, a
 * CartFragment refreshes on an unhandled true event; with 1, a CouponViewModel gets a validation
 * or failure event; with 2, a HomeActivity opens order tracking. Any other kind means a
 * HomeFragment reports how many stores loaded. kind and target must match, or the casts throw
 * ClassCastException.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.gms.location.LocationUtils;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.checkoutapi.OrderInfo;

import java.util.List;
import androidx.lifecycle.Observer;

public final class SwitchObserver implements Observer {
    public final int kind;
    public final Object target;

    public SwitchObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        Object owner = this.target;
        switch (this.kind) {
            case 0:
                Event event = (Event) value;
                CartFragment cartFragment = (CartFragment) owner;
                cartFragment.getClass();
                // A null event, an already handled one, or false data leaves the cart untouched;
                // data must be a Boolean.
                if (event != null && !event.isAlreadyHandled() && ((Boolean) event.getData()).booleanValue()) {
                    cartFragment.host.onCartRefreshed();
                    return;
                }
                return;
            case 1:
                Result result = (Result) value;
                CouponViewModel couponViewModel = (CouponViewModel) owner;
                couponViewModel.getClass();
                // result must be non-null; success wraps the data as CartValidationResModel,
                // failure wraps the failure response.
                if (result.isSuccessful()) {
                    couponViewModel.cartValidationEvent.setValue(new Event((CartValidationResModel) result.getData()));
                    return;
                } else {
                    couponViewModel.failureEvent.setValue(new Event(result.getFailureResponse()));
                    return;
                }
            case 2:
                OrderInfo orderInfo = (OrderInfo) value;
                int instanceCount = HomeActivity.instanceCount;
                HomeActivity homeActivity = (HomeActivity) owner;
                // Nothing opens once the activity is finishing.
                if (!homeActivity.isFinishing()) {
                    orderInfo.getOrderId();
                    orderInfo.getStatus();
                    homeActivity.openOrderTrackingFromStatus(orderInfo);
                    return;
                }
                return;
            default:
                List list = (List) value;
                HomeFragment homeFragment = (HomeFragment) owner;
                homeFragment.hideProgressDialog();
                // Offline, the store count is reported at once with a null location; online, it
                // waits for the location callback. A null list counts as zero stores.
                if (!NetworkUtils4.isConnected(homeFragment.getActivity())) {
                    homeFragment.onStoresLoaded(list != null ? list.size() : 0, null);
                    return;
                } else {
                    LocationUtils.Companion.getInstance(homeFragment.requireActivity()).requestLocation(location -> homeFragment.onStoresLoaded(list != null ? list.size() : 0, location));
                    return;
                }
        }
    }
}
