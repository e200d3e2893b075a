/*
 * Gives a ViewModelProvider a way to build a CheckoutViewModel around the CartHolder passed in;
 * create hands that same holder to each model it builds and rejects every other class.
 */
package lib.common.shared.support.core.internal;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/** Builds the checkout view model around the holder the screen passes in. */
public final class CheckoutViewModelFactory implements ViewModelProvider.Factory {
    public final CartHolder cartHolder;

    public CheckoutViewModelFactory(CartHolder cartHolder) {
        this.cartHolder = cartHolder;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // This is also true for supertypes, so a request for ViewModel.class also gets a
        // CheckoutViewModel.
        if (modelClass.isAssignableFrom(CheckoutViewModel.class)) {
            return (T) new CheckoutViewModel(cartHolder);
        }
        throw new IllegalArgumentException("Unknown view model " + modelClass.getName());
    }
}
