/*
 * Each invocation looks up SDKConfig in the Koin scope of the given component callbacks, passing
 * the optional qualifier and parameters. The result is typed Any?, so callers must cast it, and
 * getKoinScope needs the internal-API opt-in.
 */
package com.app.ridertrackinglibrary.views.fragments

import android.content.ComponentCallbacks

import com.app.ridertrackinglibrary.utils.initializesdk.SDKConfig

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

class SdkConfigInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) :
    () -> Any? {
    @OptIn(KoinInternalApi::class)
    override fun invoke() = callbacks.getKoinScope().get<Any?>(SDKConfig::class, qualifier, parameters)
}
