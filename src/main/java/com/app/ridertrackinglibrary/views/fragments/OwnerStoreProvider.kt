package com.app.ridertrackinglibrary.views.fragments

import lib.common.shared.support.core.internal.ViewModelStoreHolder
import thirdparty.lib.android.support.common.shared.ViewModelStoreOwnerHolder

class OwnerStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwnerHolder
) : () -> ViewModelStoreHolder {
    /**
     * The store is read from the owner each time this is invoked.
     */
    override fun invoke() = ownerProducer().viewModelStore
}
