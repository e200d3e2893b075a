@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package lib.common.shared.support.core.internal

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.TimeoutCancellationException

/**
 * Runs the given [block] and waits for its completion for up to the given [timeMillis].
 *
 * @throws TimeoutCancellationException if the operation times out
 */
suspend fun <T> withTimeout(timeMillis: Long, block: suspend CoroutineScope.() -> T): T {
    if (timeMillis <= 0L) throw TimeoutCancellationException("Timed out immediately")
    return suspendCoroutineUninterceptedOrReturn { uCont ->
        val coroutine = TimeoutCoroutine(timeMillis, uCont)
        // Schedule the timeout and release it once the coroutine completes
        val handle = getDelay(coroutine.uCont.context).invokeOnTimeout(coroutine.time, coroutine, coroutine.context)
        coroutine.invokeOnCompletion(DisposeOnCompletion(handle))
        val result: Any? = try {
            block.startCoroutineUninterceptedOrReturn(coroutine, coroutine)
        } catch (e: Throwable) {
            CompletedExceptionally(e, false)
        }
        if (result === COROUTINE_SUSPENDED) {
            return@suspendCoroutineUninterceptedOrReturn COROUTINE_SUSPENDED
        }
        val state = coroutine.makeCompletingOnce(result)
        if (state === COMPLETING_WAITING_CHILDREN) {
            return@suspendCoroutineUninterceptedOrReturn COROUTINE_SUSPENDED
        }
        if (state is CompletedExceptionally) {
            val cause = state.cause
            // Only this coroutine's own timeout is ignored here; anything else is rethrown
            if (cause !is TimeoutCancellationException || cause.coroutine !== coroutine) {
                throw cause
            }
            if (result is CompletedExceptionally) {
                throw result.cause
            }
            result
        } else {
            unboxState(state)
        }
    }
}
