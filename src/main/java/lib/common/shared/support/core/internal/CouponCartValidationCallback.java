/*
 * Chains two requests. The price-config answer is saved on the view model's cart controller, and
 * only then is a cart-validate request with the coupon code built and sent. A refusal at either
 * step posts null data on cartValidationEvent.
 */
package lib.common.shared.support.core.internal;

import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.listener.ResponseListener;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.dpod.PriceConfigModel;
import com.torlevex.api.repo.OrderAdpRepo;

import java.util.ArrayList;
import java.util.List;

/**
 * The coupon page's check of a typed coupon: once the store's menu config is in, the cart is
 * validated with the coupon code and the answer goes to the page (null data when the coupon or
 * the config was refused).
 */
public final class CouponCartValidationCallback implements ResponseListener<PriceConfigModel> {
    public final CouponViewModel viewModel;
    public final String orderType;
    public final List<CartTable> cartItems;
    public final String couponCode;

    public CouponCartValidationCallback(CouponViewModel viewModel, String orderType, List<CartTable> cartItems, String couponCode) {
        this.viewModel = viewModel;
        this.orderType = orderType;
        this.cartItems = cartItems;
        this.couponCode = couponCode;
    }

    @Override
    public void success(Result<PriceConfigModel> result) {
        if (result == null || !result.isSuccessful() || result.getData() == null) {
            // The failure body, when there is one, goes to failureEvent before the null validation
            // event is posted.
            if (result != null && result.getFailureResponse() != null) {
                viewModel.failureEvent.setValue(new Event<>(result.getFailureResponse()));
            }
            viewModel.cartValidationEvent.setValue(new Event<>(null));
            return;
        }
        CartController controller = viewModel.cartController;
        // The config is saved before the validate request is built from the same controller.
        controller.savePriceConfig(result.getData());
        // A null cart becomes an empty list, so the request and the later sync both get the same
        // non-null list.
        List<CartTable> items = cartItems != null ? cartItems : new ArrayList<>();
        // The order type falls back to DELIVERY when none was given, and the coupon code goes into
        // the request as typed.
        new OrderAdpRepo(controller.getContext().adpDataManager).callCartValidate(
                controller.buildCartValidateModel(null, controller.getContext().homeDataRepository.cartFreeItems,
                        orderType != null ? orderType : "DELIVERY", items, couponCode, false, false, null),
                validation -> {
                    if (validation != null && validation.isSuccessful() && validation.getData() != null) {
                        // The validated answer is synced onto the same items list that was sent,
                        // before the page is told.
                        controller.syncCartItems(validation.getData(), items);
                        viewModel.cartValidationEvent.setValue(new Event<>(validation.getData()));
                    } else {
                        viewModel.cartValidationEvent.setValue(new Event<>(null));
                    }
                });
    }
}
