/*
 * Builds the add-number screen's view model: create returns an AddPhoneNumberViewModel over the
 * presenter given to the constructor, so every model it makes shares that presenter.
 */
package lib.common.shared.support.core.internal;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/** Makes the add-number screen's view model over its presenter. */
public final class AddNumberViewModelFactory implements ViewModelProvider.Factory {
    public final AddNumberPresenter presenter;

    public AddNumberViewModelFactory(AddNumberPresenter presenter) {
        this.presenter = presenter;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // A request for AddPhoneNumberViewModel or any supertype of it gets this model; any other
        // class throws.
        if (modelClass.isAssignableFrom(AddPhoneNumberViewModel.class)) {
            return (T) new AddPhoneNumberViewModel(presenter);
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
