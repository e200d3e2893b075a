/*
 * Handles a click by casting the held fragment according to listenerType: 0 retries on a
 * RewardsHistoryDetailsFragment, and any other value asks the ui of a StaticPageFragment2 to go
 * back, doing nothing when ui is null.
 */
package lib.common.shared.support.core.internal

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrolia.sdk.presentation.pelrolia_rewards_history.ui.RewardsHistoryDetailsFragment

class FragmentClickListener2(
    private val fragment: Fragment,
    private val listenerType: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (listenerType) {
            0 -> {
                (fragment as RewardsHistoryDetailsFragment).onRetryClicked()
            }
            else -> {
                val ui = (fragment as StaticPageFragment2).ui
                ui?.onBackRequested()
            }
        }
    }
}
