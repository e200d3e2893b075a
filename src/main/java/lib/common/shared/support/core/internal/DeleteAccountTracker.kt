package lib.common.shared.support.core.internal

import android.os.Bundle

/** Analytics of the account deletion screens: which popup or screen, which action, which key area. */
object DeleteAccountTracker {
    @JvmStatic
    fun trackAccountDeletion(feedback: String?, title: String?, feedbackKeyAreaId: String?, feedbackKeyArea: String?) {
        val bundle = Bundle()
        bundle.putString("EventAction", title)
        bundle.putString("EventLabel", feedbackKeyArea)
        bundle.putString("KeyAreaId", feedbackKeyAreaId)
        AnalyticsTracker3.sendEvent(bundle, "DeleteAccount", feedback)
    }
}
