/*
 * Lazily yields the host activity's ViewModelStore, so ViewModels resolved through it are shared
 * at activity scope rather than per fragment.
 */
package com.app.ridertrackinglibrary.views.fragments

import androidx.fragment.app.Fragment

import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke() = fragment.requireActivity().viewModelStore
}
