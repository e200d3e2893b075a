package lib.common.shared.support.core.internal

/** The loading progress of a page shown in a web view, 0 to 100. */
interface ActivityCallbacks {
    fun onProgressStatusChanged(i: Int)
}
