/*
 * Lets ViewModelProvider build AddressViewModel, which needs a constructor argument.
 */
package com.sydevan.me.ui.home.location.savedaddress;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import lib.common.shared.support.core.internal.AddressRepository;
import lib.common.shared.support.core.internal.AddressViewModel;

/** Builds the saved-address list's view model on the repository set before use. */
public final class SavedAddressViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    /**
     * Must be set before the first create call; create passes it on as it is, null included.
     */
    public AddressRepository repository;

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if (modelClass.isAssignableFrom(AddressViewModel.class)) {
            return (T) new AddressViewModel(repository);
        }
        // Any other class falls back to the no-argument construction of NewInstanceFactory.
        return super.create(modelClass);
    }
}
