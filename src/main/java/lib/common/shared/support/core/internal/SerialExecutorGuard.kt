/*
 * Serializes tasks over a wrapped executor: each command is wrapped so that, when it finishes or
 * throws, it hands the next queued task to the executor. All queue and active access happens under
 * one lock.
 */
package lib.common.shared.support.core.internal

import java.util.ArrayDeque
import java.util.concurrent.Executor

/**
 * Runs submitted tasks one at a time, in submission order, on [executor].
 */
class SerialExecutorGuard(
    private val executor: Executor
) : Executor {

    private var active: Runnable? = null
    private val tasks = ArrayDeque<Runnable>()
    private val lock = Any()

    override fun execute(command: Runnable) = synchronized(lock) {
        tasks.offer(
            Runnable {
                try {
                    command.run()
                } finally {
                    // The finally block keeps the chain moving even if the command throws.
                    scheduleNext()
                }
            }
        )
        // While a task is active, the new wrapper only waits; the running task's finally block
        // will poll it.
        if (active == null) {
            scheduleNext()
        }
    }

    fun scheduleNext() {
        synchronized(lock) {
            active = tasks.poll()
            active?.let(executor::execute)
        }
    }
}
