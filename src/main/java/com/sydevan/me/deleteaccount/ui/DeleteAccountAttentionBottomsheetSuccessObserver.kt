/*
 * Hides the host's loader, then for an unhandled event carrying exactly 200 closes the attention
 * sheet and tells the host the delete request succeeded; any other value does nothing.
 */
package com.sydevan.me.deleteaccount.ui

import com.torlevex.api.model.base.Event

internal class DeleteAccountAttentionBottomsheetSuccessObserver(private val owner: DeleteAccountAttentionBottomsheet) :
    (Event<Int?>) -> Unit {
    override fun invoke(t: Event<Int?>) {
        owner.host?.showLoader(false)
        if (t.isAlreadyHandled()) {
            return
        }
        t.data?.let {
            if(it==200) {
                owner.dismiss()
                owner.host?.onDeleteRequestSuccess()
            }
        }
    }
}
