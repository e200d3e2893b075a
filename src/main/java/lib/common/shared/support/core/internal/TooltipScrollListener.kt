/*
 * Keeps a tooltip's arrow on the side facing its anchor while the view tree scrolls. On each
 * scroll change, if the anchor is still referenced and the popup is showing, the bottom arrow is
 * shown when the popup sits above the anchor, and the top arrow otherwise. CrashGuard gates the
 * work and receives any throwable, keyed on ToolTipPopup.
 */
package lib.common.shared.support.core.internal

import android.view.View
import android.view.ViewTreeObserver
import com.facebook.login.widget.ToolTipPopup

class TooltipScrollListener(val toolTipPopup: ToolTipPopup) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        // Once CrashGuard reports ToolTipPopup as crashing, scroll events are ignored.
        if (CrashGuard.isObjectCrashing(ToolTipPopup::class.java)) return
        try {
            if (toolTipPopup.anchorViewRef.get() != null) {
                val wnd = toolTipPopup.popupWindow
                if (wnd != null && wnd.isShowing()) {
                    if (wnd.isAboveAnchor) {
                        toolTipPopup.popupContentView?.let {
                            it.topArrow.setVisibility(View.INVISIBLE)
                            it.bottomArrow.setVisibility(View.VISIBLE)
                        }
                    } else {
                        toolTipPopup.popupContentView?.let {
                            it.topArrow.setVisibility(View.VISIBLE)
                            it.bottomArrow.setVisibility(View.INVISIBLE)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(e, ToolTipPopup::class.java)
        }
    }
}
