package lib.common.shared.support.core.internal

import android.os.Bundle
import kotlin.jvm.internal.ClassReference
import kotlin.reflect.KClass

/**
 * Parameters used to resolve a ViewModel.
 */
class ViewModelProperty<T : Any>(
    /**
     * The `KClass` of T, `viewModelClass` decides which ViewModel type of T will be created.
     */
    viewModelClass: ClassReference,
    /**
     * A [Qualifier] to identify this ViewModel.
     */
    storeProducer: Qualifier?,
    /**
     * A provider of a [ParametersHolder] to hold the parameters used to create an instance of T
     */
    factoryProducer: () -> ParametersHolder,
    /**
     * The [ViewModelStoreOwner] that holds the ViewModel.
     */
    viewModelStoreOwner: ViewModelStoreOwner,
    /**
     * The [SavedStateRegistryOwner] that provides saved state.
     */
    savedStateRegistryOwner: SavedStateRegistryOwner,
) {
    /**
     * Unchecked cast: viewModelClass must really reference T, or later use fails.
     */
    val viewModelClass: KClass<T> = viewModelClass as KClass<T>
    val storeProducer: Qualifier? = storeProducer
    val factoryProducer: () -> ParametersHolder = factoryProducer
    val viewModelStoreOwner: ViewModelStoreOwner = viewModelStoreOwner
    val savedStateRegistryOwner: SavedStateRegistryOwner = savedStateRegistryOwner
    /**
     * Optional; null means no arguments bundle is supplied.
     */
    var argumentsProvider: (() -> Bundle)? = null
}
