package com.app.ridertrackinglibrary.views.fragments

import lib.common.shared.support.core.internal.ViewModelStoreHolder
import androidx.lifecycle.ViewModelStoreOwner

class OwnerStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreHolder {
    /**
     * The store is read from the owner each time this is invoked.
     */
    override fun invoke() = ownerProducer().viewModelStore
}
