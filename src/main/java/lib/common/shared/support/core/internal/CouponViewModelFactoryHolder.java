package lib.common.shared.support.core.internal;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Builds the coupon page's CouponViewModel over the cartController set before the first get.
 */
public final class CouponViewModelFactoryHolder extends ViewModelProvider.NewInstanceFactory {
    public CartController cartController;

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (CouponViewModel.class.isAssignableFrom(modelClass)) {
            return (T) new CouponViewModel(cartController);
        }
        return super.create(modelClass);
    }
}
