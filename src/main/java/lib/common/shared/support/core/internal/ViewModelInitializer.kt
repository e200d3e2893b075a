package lib.common.shared.support.core.internal

/**
 * Pairs a view model class with the factory that builds it from a RecordRegistry.
 */
internal class ViewModelInitializer<T: BaseViewModel2>(
    val viewModelClass: Class<T>,
    val initializer: (RecordRegistry) -> T
) {
}
