/*
 * Runs one of four background steps chosen by type, casting target and payload to what that step
 * needs: settling a constraint-tracking worker's future, collecting a gauge reading, running work
 * under a semaphore guard, or running a serial executor's task.
 */
package lib.common.shared.support.core.internal

import androidx.work.ListenableWorker
import androidx.work.impl.workers.ConstraintTrackingWorker

import com.google.firebase.perf.util.Timer

// Runnable whose task is picked by `type`; `target` and `payload` are the captured objects.
class TaskRunnable(val type: Int, val target: Any?, val payload: Any?) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val worker = target as ConstraintTrackingWorker
                val innerFuture = payload as ListenableFuture<ListenableWorker.Result>
                // Constraints are checked and the future is set under the worker's lock. Unmet
                // constraints give Retry; otherwise the worker's future follows the inner future.
                synchronized(worker.lock) {
                    if (worker.areConstraintsUnmet) {
                        worker.future.set(ListenableWorker.Result.Retry())
                    } else {
                        worker.future.setFuture(innerFuture)
                    }
                }
            }
            1 -> {
                val collector = target as GaugeReadingCollector
                val reading = collector.collectReading(payload as Timer)
                // A null reading is not added to the list.
                if (reading != null) {
                    collector.readings.add(reading)
                }
            }
            2 -> {
                val guard = target as Guard
                (payload as Runnable).run()
                // The guard's permit is released once the payload returns normally.
                guard.semaphore.release()
            }
            else -> {
                val runnable = target as Runnable
                val executor = payload as SerialExecutor
                try {
                    runnable.run()
                } finally {
                    executor.scheduleNext()
                }
            }
        }
    }
}
