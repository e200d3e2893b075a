/*
 * Dispatches a view click to one action chosen by clickType and casts target to the type that
 * action needs: 0 resets and applies the checkout instruction, 1 and 2 dismiss a dialog or a
 * bottom sheet, 3 asks the rewards history host to go back, 4 hides a search view, and any other
 * code goes to the static page.
 */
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
        // A target whose type does not match its code throws ClassCastException on click.
        when(clickType) {
            0-> {
                val fragment = receiver as CheckOutFragment
                // The instruction budget is reset to 300 characters before the editor opens.
                fragment.instructionCharsLeft = 300
                fragment.applyInstruction("ClickEmpty")
            }
            1-> (receiver as Dialog).dismiss()
            2-> (receiver as com.google.android.material.bottomsheet.BottomSheetDialog).dismiss()
            3-> (receiver as RewardsHistoryDetailsFragment).mHost.onBackClicked()
            4-> (receiver as SearchView).hide()
            else->{
                // The static page's back button: the host handles it, if one is attached.
                (receiver as StaticPageFragment2).ui?.onBackRequested()
            }
        }
    }
}
