/*
 * Supplies ViewModel creation extras on demand, preferring a caller-given producer over the host
 * activity's defaults.
 */
package com.app.ridertrackinglibrary.views.fragments

import androidx.fragment.app.Fragment

import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    /**
     * Falls back to the activity's extras when the producer is absent or returns null.
     */
    override fun invoke() =
        extrasProducer?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
}
