/*
 * Builds and shows a loading dialog from the loader_dialog layout, playing the LOADER_v13.json
 * Lottie animation on a transparent window sized to its content. buildLoaderDialog takes an
 * activity and blocks both back and outside-touch dismissal. buildLoaderDialogForContext takes any
 * context, returns null for a null one, and blocks only outside touches. Both show the dialog
 * before returning it, and the caller must dismiss it.
 */
package lib.common.shared.support.core.internal

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.WindowManager

import com.airbnb.lottie.LottieAnimationView
import com.kfc.qatar.R

object LoaderDialogs {

    @JvmStatic
    @Synchronized
    fun buildLoaderDialog(activity: BaseActivity2):Dialog{
        val dialog = Dialog(activity)
        dialog.setContentView(R.layout.loader_dialog)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val imageView: LottieAnimationView = dialog.findViewById(R.id.iv_loader)
        if (!TextUtils.isEmpty("LOADER_v13.json")) {
            imageView.setAnimation("LOADER_v13.json")
        }
        dialog.show()
        if (dialog.window != null) {
            // Copying the window's current attributes first keeps all of them, with only width and
            // height replaced by WRAP_CONTENT.
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(dialog.window!!.attributes)
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            dialog.window!!.setAttributes(layoutParams)
        }
        return dialog
    }

    @JvmStatic
    fun buildLoaderDialogForContext(context: Context?):Dialog?{
        if (context != null) {
            val dialog = Dialog(context)
            dialog.setContentView(R.layout.loader_dialog)
            val imageView: LottieAnimationView = dialog.findViewById(R.id.iv_loader)
            if (!TextUtils.isEmpty("LOADER_v13.json")) {
                imageView.setAnimation("LOADER_v13.json")
            }
            // setCancelable is left at its default here, so the back key can still dismiss this
            // dialog.
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
            if (dialog.window != null) {
                val layoutParams = WindowManager.LayoutParams()
                layoutParams.copyFrom(dialog.window!!.attributes)
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                dialog.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                dialog.window!!.setAttributes(layoutParams)
            }

            return dialog
        }
        return null
    }

}
