/*
 * Creates four stores at construction. Each is given the application context instead of the passed
 * context, and all share the same StoreOptions, which defaults to a new instance and may be null.
 */
package lib.common.shared.support.core.internal

import android.content.Context

import kotlin.jvm.JvmOverloads

class ComponentRegistry @JvmOverloads constructor(context: Context,
    componentStoreOptions: StoreOptions? = StoreOptions()
) {
    val firstStore: ObservableValue<Boolean> = FirstStore(context.applicationContext, componentStoreOptions)
    val secondStore: LocalStore = LocalStore(context.applicationContext, componentStoreOptions)
    val thirdStore: ObservableValue<ItemState?> = ThirdStoreCache(context.applicationContext, componentStoreOptions)
    val fourthStore: ObservableValue<Boolean?> = FourthStoreCache(context.applicationContext, componentStoreOptions)
}
