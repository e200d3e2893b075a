package com.torlevex.api.listener.apis

import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.savedcards.LightningPayCardStatus
import com.torlevex.api.model.savedcards.SavedCard
import com.torlevex.api.model.savedcards.SavedCardModel

interface SavedCardsApis {
    /**
     * Save card list api
     *
     * @param onResponseListener
     */
    fun getSavedCards(onResponseListener: ResponseListener<SavedCardModel>?) {}

    /**
     *Call api to delete card
     *@param card_id
     * @param onResponseListener
     */
    fun deleteSaveCards(card_id: String?, onResponseListener: ResponseListener<Boolean>?) {}

    /**
    *Main api used to change LP card status
     *@param lightningPayCardStatus
     */
    fun changeLightningPayStatus(lightningPayCardStatus: LightningPayCardStatus, onResponseListener: ResponseListener<List<SavedCard>>?)

}
