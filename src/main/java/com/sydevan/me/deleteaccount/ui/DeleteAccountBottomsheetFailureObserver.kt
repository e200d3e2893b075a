/*
 * Reacts to failure events for the delete-account bottom sheet. The host's loader is hidden first,
 * even for events that were already handled. A failure with code 403 closes the sheet and passes 4
 * to the host's forbidden handling. Any other failure shows the server's message, or a generic
 * string resource when that message is empty.
 */
package com.sydevan.me.deleteaccount.ui

import com.sydevan.me.App
import com.kfc.qatar.R
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.FailureResponse

import lib.common.shared.support.core.internal.AppResources
import android.text.TextUtils

internal class DeleteAccountBottomsheetFailureObserver(private val owner: DeleteAccountBottomsheet) :
    (Event<FailureResponse?>) -> Unit {
    override fun invoke(t: Event<FailureResponse?>) {
        owner.host?.showLoader(false)
        if (t.isAlreadyHandled()) {
            return
        }
        val failureResponse = t.data
        // A null failure leaves the sheet open and shows nothing.
        if (failureResponse != null) {
            if (failureResponse.code == 403) {
                owner.dismiss()
                owner.host?.handleForbidden(4)
            } else {

                if (TextUtils.isEmpty(failureResponse.message)) {
                    // No message from the server, fall back to a generic one
                    owner.host?.showMessage(AppResources.getString(App.appContext, R.string.txt_something_went_wrong))
                } else {
                    owner.host?.showMessage(failureResponse.message)
                }
            }
        }
    }
}
