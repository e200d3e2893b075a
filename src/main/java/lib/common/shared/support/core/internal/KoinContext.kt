/*
 * Bundles a container, the scope to resolve in, and optional instance parameters.
 */
package lib.common.shared.support.core.internal

import org.koin.core.scope.Scope

internal class KoinContext(
    val koin: KoinContainer,
    val scope: Scope,
    val parametersHolder: InstanceParameters?,
)
