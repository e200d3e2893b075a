package lib.common.shared.support.core.internal;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Builds the sign-in and profile view models over the app's dependencies; the sign-in screens of
 * one activity share them by asking the activity's provider.
 */
public final class SharedViewModelFactory implements ViewModelProvider.Factory {
    public final AppDependencies dependencies;

    public SharedViewModelFactory(AppDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if (modelClass.isAssignableFrom(LoginViewModel.class)) {
            return (T) new LoginViewModel(dependencies);
        }
        if (modelClass.isAssignableFrom(ProfileViewModel.class)) {
            return (T) new ProfileViewModel(dependencies);
        }
        throw new IllegalArgumentException("Unknown view model " + modelClass.getName());
    }
}
