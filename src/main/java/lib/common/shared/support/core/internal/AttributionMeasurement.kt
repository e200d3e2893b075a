/*
 * Declares a suspending interface for reading the measurement API status and for registering
 * attribution sources and triggers. MeasurementManagerImpl fetches the platform MeasurementManager
 * once, when it is constructed, and reuses it for every call. Each of its three platform-backed
 * overrides turns a callback-style MeasurementManager call into a suspending one through
 * suspendCancellableCoroutine. It passes the manager a new MeasurementCallback and an object built
 * from the continuation, so the caller stays suspended until that continuation is resumed.
 */
package lib.common.shared.support.core.internal

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Abstraction over Measurement APIs.
 */
abstract class AttributionMeasurement {

    /** Returns current Measurement API status. */
    abstract suspend fun getMeasurementApiStatus(): Int

    /** Registers the user interaction */
    abstract suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent?)

    /** Registers a conversion */
    abstract suspend fun registerTrigger(trigger: Uri)

    @Suppress("UNUSED_PARAMETER")
    class MeasurementManagerImpl(context: Context) : AttributionMeasurement() {

            // getSystemService(Class) can return null. Assigning it to this non-null property
            // makes construction fail with a NullPointerException, instead of a later call
            // failing.
            val manager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)


        override suspend fun getMeasurementApiStatus(): Int = suspendCancellableCoroutine { cont ->
                manager.getMeasurementApiStatus(MeasurementCallback(), androidx.core.os.a.a(cont))
        }

        // A null inputEvent is passed to registerSource as is. Only the Uri is always required.
        override suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent?) = suspendCancellableCoroutine<Unit> { cont ->
                manager.registerSource(
                    attributionSource,
                    inputEvent,
                    MeasurementCallback(),
                    androidx.core.os.a.a(cont)
                )
        }

        override suspend fun registerTrigger(trigger: Uri) = suspendCancellableCoroutine<Unit> { cont ->
            manager.registerTrigger(trigger, MeasurementCallback(), androidx.core.os.a.a(cont))
        }

        suspend fun registerWebSource(request: WebSourceRequest) =
            suspendCancellableCoroutine<Unit> { cont ->
                WebSourceHelper.ensureSupported()
                throw NullPointerException()
            }

        suspend fun registerWebTrigger(request: WebTriggerRequest) =
            suspendCancellableCoroutine<Unit> { cont ->
                WebTriggerHelper.ensureSupported()
                throw NullPointerException()
            }

        suspend fun deleteRegistrations(request: DeletionRequest) =
            suspendCancellableCoroutine<Unit> { cont ->
                DeletionHelper.ensureSupported()
                throw NullPointerException()
            }
    }
}
