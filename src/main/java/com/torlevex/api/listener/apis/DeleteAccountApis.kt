package com.torlevex.api.listener.apis

import com.torlevex.api.listener.ResponseListener

/**
 * Deletion of the signed-in user's account, with the check that precedes it.
 */
interface DeleteAccountApis {
    fun hitDeleteAccountApi(listener: ResponseListener<Any>?)

    fun hitPreCheckAccountDeleteApi(listener: ResponseListener<Any>?)
}
