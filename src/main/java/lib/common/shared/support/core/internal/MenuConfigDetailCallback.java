/*
 * Handles the menu-config response for one cart validation. The constructor captures everything
 * the follow-up fetchMenuConfig call needs, so the callback can resume the flow without reading
 * screen state.
 */
package lib.common.shared.support.core.internal;

import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.listener.ResponseListener;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.dpod.MenuConfigModel;

import java.util.List;

/**
 * The menu config of the selected store, fetched before the cart is validated: a new config id
 * is saved (the validation request names it), then the price config is fetched and the cart
 * validated against it.
 */
public final class MenuConfigDetailCallback implements ResponseListener<MenuConfigModel> {
    public final CartViewModel viewModel;
    /**
     * The config saved before this request; null means none was saved, which forces a save.
     */
    public final MenuConfigModel savedConfig;
    public final String orderType;
    public final List<CartTable> cartItems;
    public final String couponCode;
    public final boolean isCouponApplied;
    public final int source;
    public final boolean isLoyalty;

    public MenuConfigDetailCallback(CartViewModel viewModel, MenuConfigModel savedConfig, String orderType,
                                    List<CartTable> cartItems, String couponCode, boolean isCouponApplied,
                                    int source, boolean isLoyalty) {
        this.viewModel = viewModel;
        this.savedConfig = savedConfig;
        this.orderType = orderType;
        this.cartItems = cartItems;
        this.couponCode = couponCode;
        this.isCouponApplied = isCouponApplied;
        this.source = source;
        this.isLoyalty = isLoyalty;
    }

    @Override
    public void success(Result<MenuConfigModel> result) {
        if (result != null && result.isSuccessful() && result.getData() != null) {
            MenuConfigModel config = result.getData();
            // Saves only when the id differs, so an unchanged config is not rewritten; with no
            // saved config the save always happens.
            if (savedConfig == null || !TextFormatUtils.equals(savedConfig.getMenuConfigId(), config.getMenuConfigId(), false)) {
                viewModel.appDataSource.saveMenuConfig(config);
            }
            // Runs on every successful response, whether or not a save happened; the arguments are
            // passed in a different order from the constructor's.
            viewModel.fetchMenuConfig(couponCode, cartItems, orderType, isCouponApplied, source, isLoyalty);
        } else if (result != null && result.getFailureResponse() != null) {
            viewModel.failureEvent.setValue(new Event<>(result.getFailureResponse()));
        }
    }
}
