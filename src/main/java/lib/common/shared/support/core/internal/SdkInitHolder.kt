/*
 * Both constructors fill the same three untyped fields with different kinds of value. The first
 * stores a context, an account id and a logger. The second stores a dependency container, an empty
 * concurrent map and an empty set of single-instance factories. createEagerInstances expects the
 * second form, because it casts the set and the owner back to those types.
 */
package lib.common.shared.support.core.internal

import android.content.Context

import com.clevertap.android.sdk.CleverTapInstanceConfig

import java.io.Serializable
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.logger.Level

/**
 * Holds either a context with CleverTap config values, or a dependency container
 * together with its eagerly created instances.
 */
class SdkInitHolder {

    val owner: Any
    val ctAppFirstLaunchTimeStamp: Serializable
    val registeredFcmSenderIdsHistory: Any

    constructor(
        context: Context,
        cleverTapInstanceConfig: CleverTapInstanceConfig,
    ) {
        this.owner = context
        this.ctAppFirstLaunchTimeStamp = cleverTapInstanceConfig.accountId
        this.registeredFcmSenderIdsHistory = cleverTapInstanceConfig.logger
    }

    constructor(koin: DependencyContainer) {
        this.owner = koin
        this.ctAppFirstLaunchTimeStamp = ConcurrentHashMap<String, Long>()
        this.registeredFcmSenderIdsHistory = HashSet<SingleInstanceFactory<*>>()

    }

    /**
     * Passes one root-scope FactoryContext to b on each stored factory, then empties the set. A
     * repeat call therefore finds nothing to run.
     */
    fun createEagerInstances() {
        val koinInstances =
            registeredFcmSenderIdsHistory as HashSet<SingleInstanceFactory<*>>

        if (koinInstances.isNotEmpty()) {
            val koin = owner as DependencyContainer
            // The debug line is written only when that log level is enabled.
            if (koin.logger.isLevelEnabled(Level.DEBUG)) {
                koin.logger.debug("Creating eager instances ...")
            }
            val scope = FactoryContext(koin, koin.scopeRegistry.rootScope, null)
            koinInstances.forEach { factory -> factory.b(scope) }
        }
        koinInstances.clear()
    }
}
