/*
 * Manages saved payment cards: listing them, deleting one and switching a card's Lightning Pay
 * status. Each method enqueues one client call and forwards its Result to an optional listener.
 * Only apiClient is null-checked on the manager, so a missing client means no request and no
 * callback.
 */
package com.torlevex.api.repo

import com.torlevex.api.listener.NetworkCallback
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.listener.apis.SavedCardsApis
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.savedcards.LightningPayCardStatus
import com.torlevex.api.model.savedcards.SavedCard
import com.torlevex.api.model.savedcards.SavedCardModel
import com.torlevex.api.network.ADPDataManager

class SavedCardADPRepo(val adpDataManager: ADPDataManager) : SavedCardsApis {

    /**
     * The response is the card list after the change, so callers can refresh from it without a
     * second fetch.
     */
    override fun changeLightningPayStatus(lightningPayCardStatus: LightningPayCardStatus, listener: ResponseListener<List<SavedCard>>?) {
        adpDataManager.apiManager.apiClient?.changeLightningPayStatus(lightningPayCardStatus)?.enqueue(object : NetworkCallback<List<SavedCard>>(){
            override fun onResponse(result: Result<List<SavedCard>>) {
                listener?.success(result)
            }
        })
    }

    /**
     * A null cardId is passed straight to the client. The Boolean result comes from the server's
     * reply.
     */
    override fun deleteSaveCards(cardId: String?, listener: ResponseListener<Boolean>?) {
        adpDataManager.apiManager.apiClient?.deleteSaveCard(cardId)?.enqueue(object : NetworkCallback<Boolean>() {
            override fun onResponse(result: Result<Boolean>) {
                listener?.success(result)
            }
        })
    }

    /**
     * A null listener still triggers the network call, but the returned SavedCardModel is
     * discarded.
     */
    override fun getSavedCards(listener: ResponseListener<SavedCardModel>?) {
        adpDataManager.apiManager.apiClient?.getSavedCardsList()?.enqueue(object : NetworkCallback<SavedCardModel>() {
            override fun onResponse(result: Result<SavedCardModel>) {
                listener?.success(result)
            }
        })
    }
}
