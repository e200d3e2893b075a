/*
 * Shows and hides one app-wide Lottie loading dialog. The object keeps the current Dialog and the
 * Context it was built with. showProgressDialog builds a new dialog when none exists or the
 * context changed, and otherwise re-shows the stored one. hideProgressDialog dismisses the dialog
 * and clears both fields.
 */
package com.pelrolia.sdk.presentation.common

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.WindowManager
import com.airbnb.lottie.LottieAnimationView
import com.pelrolia.sdk.databinding.LoyaltyLoaderBinding

object LoyaltyProgressLoader {
    /**
     * These fields live in a process-wide object, so they stay referenced until hideProgressDialog
     * clears them.
     */
    private var dialog: Dialog? = null
    private var dialogContext: Context? = null
    /**
     * Returns null for a null context; otherwise it builds and shows a wrap-content dialog with a
     * transparent window background.
     */
    private fun showProgressLoader(
        context: Context?,
        cancelOnTouchOutside: Boolean,
        animationName: String?,
    ): Dialog? {
        if (context != null) {
            dialog = Dialog(context)
            dialogContext = context
            val rootView = LoyaltyLoaderBinding.inflate(LayoutInflater.from(context))
            dialog?.setContentView(rootView.root)

            val ivProgressLoader: LottieAnimationView = rootView.ivLoader
            if (!TextUtils.isEmpty(animationName)) {
                ivProgressLoader.setAnimation(animationName)
            }
            dialog?.setCanceledOnTouchOutside(cancelOnTouchOutside)
            if (dialog?.getWindow() != null) {
                val lp: WindowManager.LayoutParams = WindowManager.LayoutParams()
                lp.copyFrom(dialog?.getWindow()!!.getAttributes())
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                dialog?.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
                dialog?.getWindow()!!.setAttributes(lp)
            }
            dialog?.show()
            return dialog
        }
        return null
    }

    /**
     * Hiding the progress dialog ui
     */
    fun hideProgressDialog(activity: Context?) {
        // With a null context or no stored dialog this does nothing; otherwise the stored dialog
        // is released.
        if (activity != null) {
            if (dialog != null) {
                if (dialog!!.isShowing()) {
                    dialog?.dismiss()
                }
                dialog = null
                dialogContext = null
            }
        }
    }

    fun showProgressDialog(context: Context?) {
        // The check compares identity, so any different Context instance forces a new dialog even
        // if an old one is stored.
        if (dialog == null || (context != null && context !== dialogContext)) {
            dialog = showProgressLoader(context, false, "LoyaltyLoader.json")!!
        } else {
            // The cast assumes an Activity, and the dialog is re-shown only when that activity is
            // not finishing and the dialog is hidden.
            if (context != null && !(context as Activity).isFinishing() && (dialog?.isShowing()!! == false)) {
                try {
                    dialog?.show()
                } catch (e: WindowManager.BadTokenException) {
                    dialog = null
                    dialog = showProgressLoader(context, false, "LoyaltyLoader.json")!!
                    dialog?.show()
                }
            }
        }
    }
}
