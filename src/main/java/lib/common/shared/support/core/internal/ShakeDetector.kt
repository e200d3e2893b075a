/*
 * Turns accelerometer readings into shake events: each reading is scaled to g, and the listener is
 * told when the total force exceeds 2.3 g. Errors go to CrashGuard, and both callbacks return
 * early once CrashGuard flags this object as crashing.
 */
package lib.common.shared.support.core.internal

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

class ShakeDetector : SensorEventListener {
    var listener: Listener? = null

    interface Listener

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        if (CrashGuard.isObjectCrashing(this)) {
            return
        }
        try {
        } catch(th: Throwable) {
            CrashGuard.handleThrowable(th, this)
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (CrashGuard.isObjectCrashing(this)) {
            return
        }
        try {
            listener?.let {
                // For example, a phone at rest reading (0, 0, 9.81) gives about 1 g, while (20,
                // 10, 9.81) gives about 2.5 g and triggers onShake. The listener must be a
                // CartSaveTask; any other type fails the cast, and that error goes to CrashGuard.
                val x = (event.values[0] / SensorManager.GRAVITY_EARTH).toDouble()
                val y = (event.values[1] / SensorManager.GRAVITY_EARTH).toDouble()
                val z = (event.values[2] / SensorManager.GRAVITY_EARTH).toDouble()
                val gForce = sqrt(z * z + (y * y + x * x))
                if (gForce > SHAKE_THRESHOLD_GRAVITY) {
                    (it as CartSaveTask).onShake()
                }
            }
        } catch(th: Throwable) {
            CrashGuard.handleThrowable(th, this)
        }
    }

    companion object {
        private const val SHAKE_THRESHOLD_GRAVITY = 2.3
    }
}
