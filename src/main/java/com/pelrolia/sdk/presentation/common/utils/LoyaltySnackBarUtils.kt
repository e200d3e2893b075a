/*
 * Shows an indefinite Material snack bar whose content is replaced by a custom layout with a
 * message and a retry button. The single stored snackBar lets hideCustomizedSnackBar or a retry
 * tap dismiss it. A retry tap dismisses the bar first, clears the reference, then notifies the
 * listener.
 */
package com.pelrolia.sdk.presentation.common.utils

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import com.pelrolia.sdk.R
import com.pelrolia.sdk.databinding.LoyaltyCustomSnackBarBinding
import com.pelrolia.sdk.presentation.common.callback.LoyaltySnackBarListener

object LoyaltySnackBarUtils {
    private var snackBar: Snackbar? = null

    /**
     * Closes the customized snack bar and passes the retry click to [listener]
     */
    private fun handleRetryClick(listener: LoyaltySnackBarListener, view: View) {
        snackBar?.dismiss()
        snackBar = null
        listener.snackBarCtaClicked()
    }

    /**
     * hide Customized snack bar
     */
    fun hideCustomizedSnackBar() {
        // Only a snack bar that is currently shown is dismissed; a stored but hidden one keeps its
        // reference.
        if (snackBar != null && snackBar!!.isShown) {
            snackBar?.dismiss()
            snackBar = null
        }
    }

    /**
     * show Customized snack bar on [clContainer] view
     */
    fun showCustomizedSnackBar(
        clContainer: CoordinatorLayout,
        message: String,
        listener: LoyaltySnackBarListener
    ) {
        // LENGTH_INDEFINITE keeps the bar visible until a retry tap or hideCustomizedSnackBar
        // dismisses it; showing another one overwrites the stored reference.
        val mSnackBar = Snackbar.make(clContainer, message, Snackbar.LENGTH_INDEFINITE)
        this.snackBar = mSnackBar
        val layout = mSnackBar.view as Snackbar.SnackbarLayout
        layout.setPadding(0, 0, 0, 0)
        val textView = layout.findViewById<View>(R.id.snackbar_text) as TextView
        // The default text view is made invisible so that only the custom layout's message shows.
        textView.visibility = View.INVISIBLE
        val binding = LoyaltyCustomSnackBarBinding.inflate(LayoutInflater.from(clContainer.context))
        binding.tvSnackbarMsg.text = message
        binding.tvRetry.setOnClickListener { view -> handleRetryClick(listener, view) }
        layout.setBackgroundColor(clContainer.context.getColor(R.color.transparent))
        layout.addView(binding.root, 0)
        snackBar?.show()

    }

}
