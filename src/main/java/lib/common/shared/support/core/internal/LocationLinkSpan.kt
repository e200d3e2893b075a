package lib.common.shared.support.core.internal

import android.text.style.ClickableSpan
import android.view.View

/** The tappable info mark at the end of the "enable background location" text. */
class LocationLinkSpan(private val listener: TextFormatUtils.ClickCallback) : ClickableSpan() {
    override fun onClick(widget: View) {
        listener.onClick()
    }
}
