package com.app.ridertrackinglibrary.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.app.ridertrackinglibrary.R

/**
 * Utility class for handling fragment transactions.
 * Provides methods to replace or add fragments to the specified container
 * while optionally adding them to the back stack.
 */
object FragmentTransactionUtil {

    /**
     * Adds or replaces a fragment in the specified container view.
     *
     * @param fragmentManager The fragment manager used to manage fragments.
     * @param containerViewId The ID of the container view where the fragment will be placed.
     * @param fragment The fragment to be displayed.
     * @param addToBackStack Whether to add the transaction to the back stack (default is true).
     * @param tag An optional tag for the fragment transaction for identification.
     * @param isAdd If true, the fragment is added to the container instead of replacing any existing fragment.
     * @param reorderingAllowed Currently not applied to the transaction.
     */
    fun addOrReplaceFragment(
        fragmentManager: FragmentManager,   // Fragment manager to manage the fragment transaction
        containerViewId: Int,               // Container view ID where the fragment will be placed
        fragment: Fragment,                 // The fragment to be displayed
        addToBackStack: Boolean = true,     // Optionally add the transaction to the back stack (default is true)
        tag: String? = null,                // Optional tag for identifying the fragment transaction
        isAdd: Boolean = false,             // If true, add the fragment instead of replacing the existing one
        reorderingAllowed: Boolean = true   // Not used by the transaction
    ) {
        // Start the fragment transaction
        val fragmentTransaction = fragmentManager.beginTransaction()

        // Set custom animations for the fragment transition
        fragmentTransaction.setCustomAnimations(
            R.anim.enter_animation,            // Enter animation for the new fragment
            0,                                 // Exit animation for the existing fragment (can be set to another animation)
            R.anim.exit_animation,             // Enter animation when popped from the back stack
            0                                  // No exit animation when popped from the back stack
        )

        // Check if the fragment should be added or replaced
        if (!isAdd) {
            // Replace the existing fragment in the container with the new fragment
            fragmentTransaction.replace(containerViewId, fragment, tag)
        } else {
            // Add the new fragment to the specified container (without removing the existing fragment)
            fragmentTransaction.add(
                containerViewId,                // Container view ID
                fragment,                       // Fragment to add
                tag                             // Tag for the fragment
            )
        }

        // Optionally add the transaction to the back stack if specified
        if (addToBackStack) {
            // The same tag names both the fragment and the back stack entry, so popping by name
            // uses the fragment's tag.
            fragmentTransaction.addToBackStack(tag)
        }

        // Commit the fragment transaction
        fragmentTransaction.commitAllowingStateLoss()
    }
}
