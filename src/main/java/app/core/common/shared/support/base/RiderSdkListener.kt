package app.core.common.shared.support.base

/**
 * What a host activity of the rider-tracking exits hears: status updates ([onStatusChanged]) and the
 * actions of the screens it shows ([onRiderAction]: 4 close, 5 dial the Uri given as data,
 * 6 the chat ended, go on to the feedback).
 */
interface RiderSdkListener {
    fun onStatusChanged(status: Int)

    fun onRiderAction(action: Int, data: Any?)
}
