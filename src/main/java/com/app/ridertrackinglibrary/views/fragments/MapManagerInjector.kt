package com.app.ridertrackinglibrary.views.fragments

import android.content.ComponentCallbacks

import com.app.ridertrackinglibrary.locationtrackingandmapmanager.map.MapManager

import thirdparty.lib.android.support.common.shared.Qualifier
import thirdparty.lib.android.support.common.shared.KoinScopeProvider

class MapManagerInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any)?
) :
    () -> Any? {
    /**
     * Resolves MapManager lazily from the Koin scope tied to these callbacks, with optional
     * qualifier and parameters.
     */
    override fun invoke() = KoinScopeProvider.getScope(callbacks).a(parameters, MapManager::class, qualifier)
}
