package com.app.ridertrackinglibrary.views.fragments

import androidx.lifecycle.ViewModelProvider

import com.app.ridertrackinglibrary.viewmodel.RiderViewModel

import org.koin.core.scope.Scope

import thirdparty.lib.android.support.common.shared.Qualifier
import thirdparty.lib.android.support.common.shared.ViewModelFactoryResolver
import thirdparty.lib.android.support.common.shared.ViewModelStoreOwnerHolder

class RiderViewModelFactoryProvider(
    private val owner: () -> ViewModelStoreOwnerHolder,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any)?,
    private val scope: Scope
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The owner is fetched on each call, not captured at construction, so it reflects the
        // current owner.
        val lifecycleOwner = owner()
        // Builds a Koin-backed factory for RiderViewModel using the given scope, qualifier and
        // parameters.
        return ViewModelFactoryResolver.createFactory(
            lifecycleOwner,
            RiderViewModel::class,
            qualifier,
            parameters,
            scope
        )
    }
}
