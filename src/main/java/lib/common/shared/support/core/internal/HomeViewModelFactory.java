package lib.common.shared.support.core.internal;

public final class HomeViewModelFactory extends androidx.lifecycle.ViewModelProvider.NewInstanceFactory {
  public final ProductCartHelper dataSource;


  public HomeViewModelFactory(ProductCartHelper dataSource) {
    this.dataSource = dataSource;
  }

  @SuppressWarnings("unchecked")
    @Override
  public <T extends androidx.lifecycle.ViewModel> T create(Class<T> modelClass) {
    // Only MenuViewModel2 is built here; if its constructor throws, the failure is passed on
    // with its cause.
    if (MenuViewModel2.class.isAssignableFrom(modelClass)) {
      try {
        return (T) new MenuViewModel2(dataSource);
      } catch (Exception e) {
        throw new RuntimeException("Cannot create an instance of " + modelClass, e);
      }
    }

    // The search screen's view model works over the same cart helper.
    if (MenuViewModel.class.isAssignableFrom(modelClass)) {
      return (T) new MenuViewModel(dataSource);
    }

    return super.create(modelClass);
  }
}
