package lib.common.shared.support.core.internal;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Builds the coupon page's CartViewModel2 over the cartController set before the first get.
 */
public final class CouponViewModelFactoryHolder extends ViewModelProvider.NewInstanceFactory {
    public CartController cartController;

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (CartViewModel2.class.isAssignableFrom(modelClass)) {
            return (T) new CartViewModel2(cartController);
        }
        return super.create(modelClass);
    }
}
