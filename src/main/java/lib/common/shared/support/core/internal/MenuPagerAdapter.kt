package lib.common.shared.support.core.internal

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The pages of the menu's category tabs: one list fragment per category, in tab order. */
class MenuPagerAdapter(host: Fragment) : FragmentStateAdapter(host) {

    @JvmField
    var fragments: List<Fragment>? = null

    override fun getItemCount(): Int = fragments?.size ?: 0

    override fun createFragment(position: Int): Fragment = fragments!![position]
}
