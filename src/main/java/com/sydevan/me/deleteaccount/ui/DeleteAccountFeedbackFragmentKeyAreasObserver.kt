/*
 * Fills the key-area grid of the delete-account feedback fragment when a list arrives. It stores
 * the list on the fragment, gives the RecyclerView a four-column GridLayoutManager and sets a
 * FeedbackKeyAreaAdapter built from the stored list with the fragment as its second argument. Null
 * events, handled events and null lists leave the view unchanged.
 */
package com.sydevan.me.deleteaccount.ui

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager

import com.torlevex.api.model.base.Event
import com.torlevex.api.model.deleteaccount.FeedbackKeyArea

import lib.common.shared.support.core.internal.FeedbackKeyAreaAdapter

internal class DeleteAccountFeedbackFragmentKeyAreasObserver(private val owner: DeleteAccountFeedbackFragment) :
    (Event<List<FeedbackKeyArea?>?>?) -> Unit {
    override fun invoke(event: Event<List<FeedbackKeyArea?>?>?) {
        if (event != null) {
            if (event.isAlreadyHandled()) {
                return
            }
            val list: List<FeedbackKeyArea?>? = event.data
            if (list != null) {
                // The list is stored before the adapter is built, because the adapter reads
                // owner.keyAreas rather than the local list.
                owner.keyAreas = list
                val context: Context? = owner.binding?.rootView?.context
                val layoutManager = GridLayoutManager(context, 4)
                owner.binding?.layoutKeyAreas?.rvKeyAreas?.layoutManager = layoutManager


                val adapter: FeedbackKeyAreaAdapter =
                    FeedbackKeyAreaAdapter(owner.keyAreas, owner)
                owner.binding?.layoutKeyAreas?.rvKeyAreas?.setAdapter(adapter)
            }
        }
    }
}
