package com.app.ridertrackinglibrary.views.fragments

import androidx.fragment.app.Fragment

import thirdparty.lib.android.support.common.shared.CreationExtrasHolder

class ActivityViewModelExtrasProvider(
    private val extrasProducer: (() -> CreationExtrasHolder?)?,
    private val fragment: Fragment
) : () -> CreationExtrasHolder {
    /**
     * A supplied producer wins; falls back to the activity's default extras when it is absent or
     * returns null.
     */
    override fun invoke() =
        extrasProducer?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
}
