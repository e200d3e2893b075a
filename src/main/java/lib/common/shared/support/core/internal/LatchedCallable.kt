package lib.common.shared.support.core.internal

import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

class LatchedCallable(
    val owner: ResultHolder,
    callable: BlockingCallable
) : Callable<Any?> {
    val callable: Callable<*> = callable

    override fun call(): Any? {
        // A missing latch is allowed; the result is still stored.
        val latch = owner.latch as CountDownLatch?
        try {
            this.owner.value = this.callable.call()
        } finally {
            // Counting down in finally releases the waiting thread even if the call throws, in
            // which case no value is stored.
            latch?.countDown()
        }
        return null
    }
}

/** Where a LatchedCallable leaves its result, and the latch its waiting thread blocks on. */
class ResultHolder {
    @JvmField
    var latch: CountDownLatch? = null

    @JvmField
    var value: Any? = null
}

/** Work whose caller waits, through a ResultHolder's latch, until it has run. */
fun interface BlockingCallable : Callable<Any?>
