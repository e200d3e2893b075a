package lib.common.shared.support.core.internal

import android.view.View
import com.sydevan.me.ui.home.location.viewholders.MoreSavedItemsViewHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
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
                LoyaltyDialogUtils.dismissHowItWorksSheet(
                    t as BottomSheetDialog,
                    view
                )
            }

            1 -> {
                val listener = (t as MoreSavedItemsViewHolder.ItemHolder).listener
                listener?.onMoreSavedItemsClick()
            }

            2 -> {
                val sheet = t as HomeBottomSheet
                // The sheet action runs before dismiss, while the sheet is still attached.
                sheet.homeViewModel.handleSheetAction()
                sheet.dismiss()
            }

            else -> {
                val searchView = t as SearchView
                // The text is cleared before i() is called on the search view.
                searchView.j.setText("")
                searchView.i()
            }
        }
    }
}
