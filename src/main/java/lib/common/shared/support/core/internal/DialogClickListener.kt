package lib.common.shared.support.core.internal

import android.view.View
import com.sydevan.me.ui.home.location.viewholders.MoreSavedItemsViewHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sydevan.me.ui.home.HomeActivity
import com.google.android.material.search.SearchView
import com.pelrolia.sdk.presentation.common.utils.LoyaltyDialogUtils

class DialogClickListener(
    val target: Any,
    val type: Int
) : View.OnClickListener {

    /**
     * The type selects the target's class; a target of the wrong class fails at the cast.
     */
    override fun onClick(view: View?) {
        val t = target
        when (type) {
            0 -> {
                (t as BottomSheetDialog).dismiss()
            }

            1 -> {
                // The holder's listener is the address list adapter; "more" asks its owner for the
                // next page.
                val listener = (t as AddressListAdapter).listener
                listener?.onLoadMore()
            }

            2 -> {
                val sheet = t as BottomSheetDialogFragment
                // Declining the notification sheet counts as one more ask; this runs before
                // dismiss, while the sheet is still attached to HomeActivity.
                (sheet.requireActivity() as HomeActivity).homeViewModel.incrementNotificationPermissionCount()
                sheet.dismiss()
            }

            else -> {
                val searchView = t as SearchView
                // The text is cleared before the field takes focus and shows the keyboard again.
                searchView.clearText()
                searchView.requestFocusAndShowKeyboard()
            }
        }
    }
}
