/*
 * Builds a Koin ViewModel factory for RiderViewModel on each invoke. The factory is bound to the
 * given Koin scope and carries the optional qualifier and parameters for the view model's
 * definition.
 */
package com.app.ridertrackinglibrary.views.fragments

import androidx.lifecycle.ViewModelProvider

import com.app.ridertrackinglibrary.viewmodel.RiderViewModel

import org.koin.core.scope.Scope

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import androidx.lifecycle.ViewModelStoreOwner

class RiderViewModelFactoryProvider(
    private val owner: () -> ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val scope: Scope
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val lifecycleOwner = owner()
        // A new factory is made per call, and Koin resolves RiderViewModel's dependencies from the
        // supplied scope when the ViewModelProvider requests an instance.
        return KoinViewModelFactory(
            RiderViewModel::class,
            scope,
            qualifier,
            parameters
        )
    }
}
