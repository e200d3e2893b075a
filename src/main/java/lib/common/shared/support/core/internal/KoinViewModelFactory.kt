/*
 * Produces view models for a lifecycle factory by handing the stored definition's class, store
 * producer and factory producer to the scope's a method and casting the returned instance to the
 * requested type.
 */
package lib.common.shared.support.core.internal

import androidx.lifecycle.ViewModel
import org.koin.core.scope.Scope

class KoinViewModelFactory<T>(
    scope: Scope,
    definition: ViewModelProperty<T>
) : androidx.lifecycle.s.b
    where T : ViewModel {
    private val scope: Scope = scope
    private val definition: ViewModelProperty<T> = definition
    // modelClass is not read, so the instance built depends only on the definition given at
    // construction, and the cast to T is unchecked.
    override fun <T : ViewModel> create(modelClass: java.lang.Class<T>): T {
        var clazz = this.definition.viewModelClass
        var storeProducer = this.definition.storeProducer
        var factoryProducer = this.definition.factoryProducer
        var result = this.scope.a(
            factoryProducer,
            clazz,
            storeProducer
        ) as ViewModel
        return result as T
    }
}
