/*
 * Logs, when the popup closes, which control closed it: the primary button's text, the secondary
 * button's text, or the outside-click string, sent with the third text. Popup types 2 and 3 log
 * nothing.
 */
package lib.common.shared.support.core.internal

import android.content.DialogInterface
import android.widget.TextView
import com.kfc.qatar.R

class OopsPopupDismissListener(
    val owner: OopsPopupFragment,
    val firstText: TextView,
    val secondText: TextView,
    val thirdText: TextView
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {
        val v: String
        val frag = owner
        if (frag.popupType != 3) {

            if (frag.popupType == 2) {
                return
            }
            // clickedButton is compared by equality with the two buttons. Any other value counts
            // as an outside click.
            if (frag.clickedButton == frag.primaryButton) {
                v = firstText.text.toString()
            } else if (frag.clickedButton == frag.secondaryButton) {
                v = secondText.text.toString()
            } else {
                v = frag.getString(R.string.outside_click_event)
            }

            AnalyticsTracker3.trackMapPage(
                "oops_popup_click",
                frag.screenName,
                v,
                thirdText.getText().toString(), OopsPopupFragment.Companion::class.java.simpleName
            )
        }
    }
}
