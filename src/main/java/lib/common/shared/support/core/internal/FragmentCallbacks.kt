package lib.common.shared.support.core.internal

/** Whether a page shown in a web view loaded (false when it failed). */
interface FragmentCallbacks {
    fun onPageStateChanged(b: Boolean)
}
