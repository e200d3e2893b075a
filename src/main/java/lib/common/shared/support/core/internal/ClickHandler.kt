package lib.common.shared.support.core.internal

import android.app.Dialog
import android.view.View
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment
import com.google.android.material.search.SearchView
import com.pelrolia.sdk.presentation.common.utils.LoyaltyDialogUtils
import com.pelrolia.sdk.presentation.pelrolia_rewards_history.ui.RewardsHistoryDetailsFragment

class ClickHandler(val target: Any?, val clickType: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val receiver = target
        // The click type picks how target is cast; a target of the wrong type fails with
        // ClassCastException.
        when(clickType) {
            0-> {
                val fragment = receiver as CheckOutFragment
                // The action code is set before handleAction runs.
                fragment.actionCode = 300
                fragment.handleAction("ClickEmpty")
            }
            1-> (receiver as Dialog).dismiss()
            2-> LoyaltyDialogUtils.onBottomSheetViewClick(receiver as com.google.android.material.bottomsheet.BottomSheetDialog, v)
            3-> RewardsHistoryDetailsFragment.onViewClick(receiver as RewardsHistoryDetailsFragment, v)
            4-> (receiver as SearchView).k()
            else->{
                (receiver as Callback2).listener?.onPositiveButtonClicked()
            }
        }
    }
}
