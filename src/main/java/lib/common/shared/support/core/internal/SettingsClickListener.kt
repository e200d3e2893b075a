package lib.common.shared.support.core.internal

import android.view.View
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelrolia.sdk.presentation.pelrolia_rewards_history.ui.RewardsHistoryDetailsFragment

class SettingsClickListener(val data: Any, val flag: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // flag decides the type of data; a mismatch throws ClassCastException.
        when (flag) {
            0 -> (data as CheckOutFragment).apply {
                // Set before applyInstruction so that call starts from the full 300 characters.
                instructionCharsLeft = 300
                applyInstruction("ClickChange");
            }
           1 ->(data as BottomSheetDialog).dismiss()
           2 -> RewardsHistoryDetailsFragment.onExploreClicked(data as RewardsHistoryDetailsFragment,v)

            else -> {
                val staticPage = data as StaticPageFragment2
                // v is the tapped ivSetting; !! throws NullPointerException when it is null.
                staticPage.showMoreMenu(v!!)
            }

        }
    }


}
