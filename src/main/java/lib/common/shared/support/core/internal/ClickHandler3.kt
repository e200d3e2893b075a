/*
 * Routes a click to one of three actions chosen by kind, with v and onClickListener cast to the
 * types that action needs. Kind 0 passes the inbox manager's current message and handler, with the
 * TextFormatter, to InboxManager.onMessageClicked. Kind 1 notifies a selection callback and closes
 * a bottom sheet. Any other kind hands a bottom sheet, a loyalty listener and the clicked view to
 * LoyaltyDialogUtils.
 */
package lib.common.shared.support.core.internal

import android.view.View
import com.sydevan.me.util.DialogUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelrolia.sdk.presentation.common.callback.loyaltyFailureDialogListener
import com.pelrolia.sdk.presentation.common.utils.LoyaltyDialogUtils
import com.torlevex.notificationcenter.utils.stringutil.TextFormatter

// Handles clicks for the handler selected by kind.
class ClickHandler3(val kind: Int, val v: Any?, val onClickListener: Any) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val inboxManager = v as InboxManager
                val onInboxMessageHandler = inboxManager.inboxHandler
                // Does nothing unless both a handler and a message are set.
                if (onInboxMessageHandler != null) {
                    val icsMessage = inboxManager.message
                    if (icsMessage != null) InboxManager.onMessageClicked(
                        onInboxMessageHandler,
                        icsMessage,
                        (onClickListener as TextFormatter)
                    )
                }
            }

            // A null callback is skipped, but the sheet is still dismissed, after the callback
            // runs.
            1 -> {
                (v as DialogUtils.SelectionCallback?)?.onDismiss()
                (onClickListener as BottomSheetDialog).dismiss()
            }

            else -> {
                val bottomSheetDialog = v as BottomSheetDialog
                LoyaltyDialogUtils.onNoItemInCartPositiveClicked(
                    bottomSheetDialog,
                    onClickListener as loyaltyFailureDialogListener,
                    view
                )
            }
        }
    }
}
