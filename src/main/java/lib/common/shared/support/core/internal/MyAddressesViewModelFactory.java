/*
 * ViewModel factory that builds MyAddressesViewModel with the repository field. Every other class
 * falls back to the default no-argument construction.
 */
package lib.common.shared.support.core.internal;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class MyAddressesViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    /**
     * Passed to the ViewModel constructor as it stands, so assign it before create is called for
     * that model.
     */
    public AddressRepository repository;

    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        if (MyAddressesViewModel.class.isAssignableFrom(modelClass)) {
            try {
                return (T) new MyAddressesViewModel(repository);
            } catch (Exception e) {
                // Any exception from the constructor is wrapped, and the message names the
                // requested class.
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        }
        return super.create(modelClass);
    }
}
