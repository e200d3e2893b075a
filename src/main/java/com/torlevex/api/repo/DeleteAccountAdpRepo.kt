/*
 * Wraps the account-deletion call and its pre-check call, each enqueued with its own callback
 * around the listener. The class does not order the two calls, so running the pre-check before
 * deletion is up to the caller.
 */
package com.torlevex.api.repo

import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.listener.apis.DeleteAccountApis
import com.torlevex.api.network.ADPDataManager

class DeleteAccountAdpRepo(val adpDataManager: ADPDataManager) : DeleteAccountApis {

    override fun hitDeleteAccountApi(listener: ResponseListener<Any>?) {
        adpDataManager.apiManager.apiClient?.hitDeleteAccountApi()
            ?.enqueue(DeleteAccountCallback(listener))
    }

    override fun hitPreCheckAccountDeleteApi(listener: ResponseListener<Any>?) {
        adpDataManager.apiManager.apiClient?.hitPreCheckAccountDeleteApi()
            ?.enqueue(PreCheckAccountDeleteCallback(listener))
    }

}
