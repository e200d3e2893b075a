/*
 * Reacts to a price configuration response by starting a cart validation. The validation uses the
 * new configuration with the coupon, items and order type captured at construction. The view
 * model's mediator is moved from the old validation live data to a fresh one before the answer
 * arrives, so only the latest validation feeds observers. Then the configuration is compared with
 * the stored one, a change raises a coupon event, and the new configuration is saved.
 */
package lib.common.shared.support.core.internal;

import com.torlevex.api.listener.ResponseListener;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.cartModel.FreeItems;
import com.torlevex.api.model.dpod.PriceConfigModel;
import com.torlevex.api.repo.OrderAdpRepo;

import java.util.List;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.MediatorLiveData;

public final class MenuConfigCallback implements ResponseListener<PriceConfigModel> {
    public final List cartItems;
    public final String couponCode;
    public final boolean isCouponApplied;
    public final boolean isLoyalty;
    public final String orderType;
    public final CartViewModel viewModel;

    public MenuConfigCallback(CartViewModel cartViewModel, String couponCode, List cartItems, String orderType, boolean isCouponApplied, int source, boolean isLoyalty) {
        this.viewModel = cartViewModel;
        this.couponCode = couponCode;
        this.cartItems = cartItems;
        this.orderType = orderType;
        this.isCouponApplied = isCouponApplied;
        this.isLoyalty = isLoyalty;
    }

    @Override
    public final void success(Result<PriceConfigModel> result) {
        CartViewModel cartViewModel = this.viewModel;
        if (result != null && result.isSuccessful() && result.getData() != null) {
            String priceConfig = result.getData().getPriceConfig();
            MutableLiveData<Result<CartValidationResModel>> previousResult = cartViewModel.cartValidationResult;
            MediatorLiveData<Event<CartValidationResModel>> eventObserver = cartViewModel.validationMediator;
            // Detaching first stops a slow answer to an earlier validation from reaching observers
            // once this one has started.
            eventObserver.removeSource(previousResult);
            CartHost cartHost = cartViewModel.appDataSource;
            cartHost.getClass();
            // Handed both to the validation callback, which fills it, and to the mediator, which
            // observes it.
            MutableLiveData validationResult = new MutableLiveData();
            ConfigSyncManager dataManager;
            OrderAdpRepo orderAdpRepo = new OrderAdpRepo((dataManager = cartHost.getContext()).adpDataManager);
            FreeItems freeItems = dataManager.homeDataRepository.selectedFreeItems; // the picked one, not all the sheet offered
            orderAdpRepo.callCartValidate(cartHost.buildCartValidateRequest(priceConfig, freeItems, this.couponCode, this.cartItems, this.orderType, this.isCouponApplied, this.isLoyalty, null), new CartValidateCallback(cartHost, this.cartItems, validationResult));
            // Stored so that the next response can remove this source in turn.
            cartViewModel.cartValidationResult = validationResult;
            eventObserver.addSource(validationResult, new CartStateObserver(cartViewModel, 1));
            // Must run before savePriceConfig; otherwise the new configuration would be compared
            // with itself and never count as changed.
            if (cartHost.isPriceConfigChanged(result.getData())) {
                cartViewModel.couponAppliedEvent.setValue(new Event(Boolean.TRUE));
            }
            cartHost.savePriceConfig(result.getData());
        } else if (result != null && result.getFailureResponse() != null) {
            cartViewModel.failureEvent.setValue(new Event(result.getFailureResponse()));
        }
    }
}
