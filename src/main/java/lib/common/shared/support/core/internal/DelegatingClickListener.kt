/*
 * Routes a click by kind: 0 commits a selection dialog's pending option and dismisses the dialog,
 * 1 runs an action, and any other value clears a menu selection.
 */
package lib.common.shared.support.core.internal

import android.view.View
import com.sydevan.me.ui.home.menu.menu.MenuViewHolder

internal class DelegatingClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val dialog = target as SelectionDialog
                dialog.selectedOption = dialog.pendingOption
                dialog.dialog?.dismiss()
            }
            1 -> (target as ActionTarget).execute()
            else -> (target as MenuViewHolder.MenuActionListener).clearSelection()
        }
    }
}
