/*
 * Connects a dialog's buttons to HomeActivity: confirming does nothing, and cancelling opens the
 * order history.
 */
package com.sydevan.me.ui.home

import com.sydevan.me.util.DialogUtils

class HomeActivityCallback(
    private val activity: HomeActivity
) : DialogUtils.DialogActionListener {

    override fun onConfirm() {
    }

    override fun onCancel() {
        activity.showOrderHistory()
    }

}
