/*
 * Click listener whose type picks one of four actions: types 0 to 2 call a cart view holder's
 * empty-click handler or dismiss a DeviceAuthDialog or a bottom sheet. Any other type opens the
 * LTO terms page from the menu screen: it builds the page address from the stored base URL, opens
 * it in the full-menu container and then logs an analytics event.
 */
package lib.common.shared.support.core.internal

import android.os.Bundle
import android.view.View
import com.sydevan.me.App
import com.sydevan.me.ui.home.HomeActivity
import com.sydevan.me.ui.home.StaticPageFragment
import com.sydevan.me.ui.home.menu.cart.viewholders.CartInstructionsViewHolder
import com.sydevan.me.ui.home.menu.menu.MenuScreenFragment
import com.facebook.login.DeviceAuthDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kfc.qatar.R

class LtoTermsClickDispatcher(val target: Any, val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> (target as CartInstructionsViewHolder).handleEmptyClick()
            1 -> (target as DeviceAuthDialog).dismiss()
            2 -> (target as BottomSheetDialog).dismiss()
            else -> {
                // activity!! throws if the fragment is not attached, and the cast needs a
                // HomeActivity host.
                val activity = (target as MenuScreenFragment).activity!! as HomeActivity
                val title = activity.getString(R.string.lto_terms_amp_conditions)
                val termsAndConditionsEndpoint = com.sydevan.me.data.preference.PrefManager.getInstance().preferences
                    .getString("base_url", "https://prod-api.example/")
                val url = try {
                    // A base that already ends in a slash gets the path appended directly; an
                    // empty base, one with no trailing slash, or an exception gives null, which
                    // falls through to the join below with the slash-prefixed path.
                    if (!TextUtil.isEmpty(termsAndConditionsEndpoint) && termsAndConditionsEndpoint!!.lastIndexOf("/") == termsAndConditionsEndpoint.length - 1) "${termsAndConditionsEndpoint}user-service/lto-terms-condition" else null
                } catch (e: Exception) {
                    null
                } ?: StringConcat.join(termsAndConditionsEndpoint, "/user-service/lto-terms-condition")
                activity.openFragment(R.id.fl_full_menu_container,
                    StaticPageFragment.newInstance(title, url), "StaticPageFragment")
                val bundle = Bundle()
                bundle.run {
                    putString("EventCategory", "LTOProduct")
                    putString("EventLabel", "MenuScreen")
                    putString("EventAction", "ClickedTerms&Conditions")
                }
                App.analytics.logEvent(bundle, "LTO")
            }
        }
    }
}
