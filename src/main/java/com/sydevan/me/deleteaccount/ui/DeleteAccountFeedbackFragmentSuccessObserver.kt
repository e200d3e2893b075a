/*
 * For an unhandled event carrying exactly 200, submits the "AccountDeletedSuccessfully" feedback,
 * logs the session out and tells the host the account was deleted. The loader is hidden for every
 * event.
 */
package com.sydevan.me.deleteaccount.ui

import com.sydevan.me.App
import com.torlevex.api.model.base.Event

internal class DeleteAccountFeedbackFragmentSuccessObserver(private val owner: DeleteAccountFeedbackFragment) :
    (Event<Int?>) -> Unit {
    override fun invoke(t: Event<Int?>) {
        owner.host?.showLoader(false)
        if (t.isAlreadyHandled()) {
            return
        }
        t.data?.let {
            if(it==200) {
                // Logout sits inside this block, so a null view model skips it while the host call
                // below still runs.
                owner.feedbackViewModel?.apply {
                    submitFeedback("AccountDeletedSuccessfully", null, null, null)
                    App.sessionManager.logout("Account Deletion")
                }
                owner.host?.onAccountDeleted()
            }
        }

    }


}
