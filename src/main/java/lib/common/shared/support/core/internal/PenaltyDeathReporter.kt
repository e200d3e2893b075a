/*
 * A Runnable that logs a fragment strict-mode violation at error level and then throws it, so
 * running it crashes the thread unless caught.
 */
package lib.common.shared.support.core.internal

import android.util.Log

import androidx.fragment.app.strictmode.Violation

class PenaltyDeathReporter(val message: String?, val violation: Violation) :
    Runnable {
    override fun run() {
        Log.e(
            "FragmentStrictMode",
            "Policy violation with PENALTY_DEATH in $message", violation
        )
        throw violation
    }
}
