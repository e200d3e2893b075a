package com.app.ridertrackinglibrary.views.fragments

import androidx.fragment.app.Fragment

import lib.common.shared.support.core.internal.ViewModelStoreHolder

class ActivityViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStoreHolder {
    /**
     * Uses the activity's store so view models are shared across its fragments; throws if
     * detached.
     */
    override fun invoke() = fragment.requireActivity().viewModelStore
}
