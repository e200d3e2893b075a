/*
 * Lazily returns the host activity's default ViewModel factory; requireActivity throws
 * IllegalStateException if the fragment is not attached when invoked.
 */
package com.app.ridertrackinglibrary.views.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
