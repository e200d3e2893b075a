package lib.common.shared.support.core.internal;

import androidx.lifecycle.ViewModel;

/**
 * Creates {@link ProfileViewModel} instances with the given dependencies.
 */
public final class CartViewModelFactory extends androidx.lifecycle.ViewModelProvider.NewInstanceFactory {

    public final AppDependencies repository;

    public CartViewModelFactory(AppDependencies repository) {
        this.repository = repository;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // If construction throws, the failure is passed on with its cause.
        if (ProfileViewModel.class.isAssignableFrom(modelClass)){
            try {
                return (T) new ProfileViewModel(repository);
            } catch (Exception e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        }
        return super.create(modelClass);
    }
}
