/*
 * Calls the owner producer on every invoke and returns that owner's ViewModelStore, deferring the
 * owner lookup until the store is needed.
 */
package com.app.ridertrackinglibrary.views.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke() = ownerProducer().viewModelStore
}
