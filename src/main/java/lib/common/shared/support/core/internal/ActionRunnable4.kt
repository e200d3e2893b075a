package lib.common.shared.support.core.internal

import com.sydevan.me.ui.home.location.addlocation.LocationFragment
import com.facebook.login.widget.ToolTipPopup
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

/**
 * A runnable that takes one object and sends to method to perform action.
 *
 * @param target the object that the action will be performed on
 * @param actionType selects which action is performed
 */
class ActionRunnable4(
    private val target: Any?,
    private val actionType: Int
) : Runnable {
    override fun run() {
        when (actionType) {
            0 -> {
                (target as android.app.Activity).setVisible(true)
            }
            1 -> {
                (target as LocationFragment).locationViewModel.setScreenName("Location")
            }
            else -> {
                val popup = target as ToolTipPopup
                // The popup call is skipped once CrashGuard has marked ToolTipPopup as crashing;
                // any throwable is passed to CrashGuard rather than rethrown.
                if (!CrashShieldHandler.isObjectCrashing(ToolTipPopup::class.java)) {
                    try {
                        popup.dismiss()
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, ToolTipPopup::class.java)
                    }
                }
            }
        }
    }
}
