/*
 * Builds the view model a screen asks ViewModelProvider for. A class that passes the
 * ProductCartMerger isAssignableFrom test gets a ProductCartMerger over the source given at
 * construction. Any other class goes to NewInstanceFactory, which uses that class's no-argument
 * constructor.
 */
package lib.common.shared.support.core.internal;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Builds the ProductCartMerger of a product list screen over the given product source.
 */
public final class ProductViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    public final ProductRemoteSource remoteSource;

    public ProductViewModelFactory(ProductRemoteSource remoteSource) {
        this.remoteSource = remoteSource;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (ProductCartMerger.class.isAssignableFrom(modelClass)) {
            return (T) new ProductCartMerger(remoteSource);
        }
        return super.create(modelClass);
    }
}
