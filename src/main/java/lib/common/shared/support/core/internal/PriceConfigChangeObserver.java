/*
 * Watches price configuration events for a HomeFragment. When the config differs from the one
 * captured at construction and the cart holds items, it clears the cart and sends the home screen
 * back to a reset state.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.ui.home.HomeFragment;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.dpod.PriceConfigModel;
import androidx.lifecycle.Observer;

public final class PriceConfigChangeObserver implements Observer {
    public final HomeFragment fragment;
    public final PriceConfigModel priceConfigModel;

    public PriceConfigChangeObserver(HomeFragment homeFragment, PriceConfigModel priceConfigModel) {
        this.fragment = homeFragment;
        this.priceConfigModel = priceConfigModel;
    }

    @Override
    public void onChanged(Object value) {

        final Event data = (Event) value;
        final PriceConfigModel latest = (PriceConfigModel) data.getData();

        // Price config changed while the cart has items
        if (this.priceConfigModel != null && !TextFormatUtils.isEmpty(priceConfigModel.getPriceConfig()) && latest != null && !TextFormatUtils.isEmpty(latest.getPriceConfig()) &&
                !this.priceConfigModel.getPriceConfig().equalsIgnoreCase(latest.getPriceConfig())) {
            // The change is acted on only with a non-empty cart; the comparison ignores case, so
            // "A" against "a" counts as unchanged, and the baseline always stays the captured
            // value.
            if (this.fragment.cartItems != null && this.fragment.cartItems.size() > 0) {
                // The cart is cleared before navigation shows home and resets its data.
                this.fragment.homeViewModel.clearCart();
                this.fragment.navigationHost.showHomeDelayed();
                this.fragment.navigationHost.resetHomeData(false);
            }
        }

    }
}
