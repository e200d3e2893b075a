package lib.common.shared.support.core.internal;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Builds the home view model, which the home screen, the static and web pages and the location
 * screens share, over the given home presenter.
 */
public final class StaticPageRepository implements ViewModelProvider.Factory {
    public final HomeAddressPresenter presenter;

    public StaticPageRepository(HomeAddressPresenter presenter) {
        this.presenter = presenter;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if (modelClass.isAssignableFrom(HomeViewModel.class)) {
            return (T) new HomeViewModel(presenter);
        }
        throw new IllegalArgumentException("Unknown view model " + modelClass.getName());
    }
}
