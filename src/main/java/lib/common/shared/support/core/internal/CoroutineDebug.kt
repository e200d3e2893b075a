/*
 * Exposes a debug flag fixed at 0. When the object is first used, its initializer builds a stack
 * trace element named after CoroutineTask and looks up class names, each with a literal fallback.
 */
package lib.common.shared.support.core.internal

import kotlin.coroutines.jvm.internal.BaseContinuationImpl

object CoroutineDebug {

    @JvmField
    val debugFlag = 0

    init {
        val exception = Exception()
        val canonicalName = CoroutineTask::class.java.simpleName
        exception.stackTrace[0].let {
            StackTraceElement("_COROUTINE.$canonicalName", "_", it.fileName, it.lineNumber)
        }
        // If the reflective lookup throws, runCatching returns the literal name instead, so
        // initialization never fails here.
        val baseContinuationImplClassName = runCatching { BaseContinuationImpl::class.java.canonicalName }
            .getOrElse { "kotlin.coroutines.jvm.internal.BaseContinuationImpl" }
        val stackTraceRecoveryKtClassName = runCatching { CoroutineDebug::class.java.canonicalName }
            .getOrElse { "kotlinx.coroutines.internal.StackTraceRecoveryKt" }
    }
}
