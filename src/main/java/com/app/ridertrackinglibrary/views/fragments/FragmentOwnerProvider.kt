/*
 * Always returns the wrapped fragment, for use wherever a fragment producer is expected.
 */
package com.app.ridertrackinglibrary.views.fragments

import androidx.fragment.app.Fragment

class FragmentOwnerProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke() = fragment
}
