/*
 * A coroutine whose completion wakes a specific thread, so that thread can park until the
 * coroutine's body finishes.
 */
package lib.common.shared.support.core.internal

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi

@OptIn(InternalCoroutinesApi::class)
internal class BlockingCoroutine<T>(
	parentContext: CoroutineContext,
	private val blockedThread: Thread,
	private val eventLoop: EventLoop?
) : AbstractCoroutine<T>(parentContext, true) {
	/**
	 * Unparking is skipped when completion runs on the blocked thread itself, because that thread
	 * is not parked while it runs this code.
	 */
	override fun afterCompletion(state: Any?) {
		// wake up blocked thread
		if (Thread.currentThread() != blockedThread) LockSupport.unpark(blockedThread)
	}
}
