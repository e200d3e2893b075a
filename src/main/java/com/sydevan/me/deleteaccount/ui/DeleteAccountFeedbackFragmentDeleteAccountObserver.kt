/*
 * Handles the delete-account result for the feedback fragment. The loader is hidden first. Only a
 * successful result submits the "AccountDeletedSuccessfully" feedback, logs the session out and
 * tells the host the account was deleted.
 */
package com.sydevan.me.deleteaccount.ui

import com.sydevan.me.App
import com.solmeno.common.base_response.Result
import com.solmeno.domain.model.response.DeleteResponse

internal class DeleteAccountFeedbackFragmentDeleteAccountObserver(private val owner: DeleteAccountFeedbackFragment) :
    (Result<DeleteResponse>) -> Unit {
    override fun invoke(t: Result<DeleteResponse>) {
        owner.host?.showLoader(false)
        if (t.isSuccessful) {
            // Logout runs inside this block, so a null view model skips it, yet the host is still
            // notified.
            owner.feedbackViewModel?.apply {
                submitFeedback("AccountDeletedSuccessfully", null, null, null)
                App.sessionManager.logout("Account Deletion")
            }
            owner.host?.onAccountDeleted()
        }
    }
}
