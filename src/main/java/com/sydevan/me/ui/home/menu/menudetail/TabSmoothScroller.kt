package com.sydevan.me.ui.home.menu.menudetail

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Scrolls the customization list so that the option row of a tab (targetPosition) comes to rest
 * at the top of the list.
 */
class TabSmoothScroller(context: Context?) : LinearSmoothScroller(context) {

    override fun getVerticalSnapPreference(): Int = SNAP_TO_START
}
