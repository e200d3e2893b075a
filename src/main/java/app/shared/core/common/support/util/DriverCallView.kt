package app.shared.core.common.support.util

/** The driver call confirmation opened from the tracking web page. */
interface DriverCallView {

    /** Told when the call is confirmed. */
    interface Callback {
        fun onCallDriverClick()
    }
}
