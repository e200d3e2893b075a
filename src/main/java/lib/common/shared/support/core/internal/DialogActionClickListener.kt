package lib.common.shared.support.core.internal

import android.app.Dialog
import android.content.Intent
import android.provider.Settings
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sydevan.me.ui.home.HomeActivity
import com.sydevan.me.ui.home.menu.menu.MenuListFragment
import com.sydevan.me.ui.home.menu.menu.MenuScreenFragment
import com.torlevex.permissionutil.constants.PermissionConstant

/**
 * Click listener shared by several screens; [mode] selects the action.
 *
 * @param source Dialog | scrollToFirstTab caller | HomeBottomSheet
 * @param mode   0 = dismiss Dialog, 1 = scrollToFirstTab, any other value = enable notifications
 */
class DialogActionClickListener(
    val source: View.OnCreateContextMenuListener,
    val mode: Int
) : View.OnClickListener {

    /**
     * The cast in each branch must match the mode passed to the constructor; a mismatched pair
     * throws ClassCastException on the first click.
     */
    override fun onClick(v: View?) {
        when (mode) {
            0 -> (source as Dialog).dismiss()
            // Only scrolls when the parent is a MenuScreenFragment; a detached fragment or another
            // parent makes the click do nothing.
            1 -> (source as MenuListFragment).parentFragment?.let { parent ->
                if (parent is MenuScreenFragment) parent.scrollToFirstTab()
            }
            else -> {
                val bottomSheet = source as BottomSheetDialogFragment
                // The count is incremented before deciding the path, so it grows on both the
                // request and the settings branches. The sheet is shown over HomeActivity.
                (bottomSheet.requireActivity() as HomeActivity).homeViewModel.incrementNotificationPermissionCount()
                val activity  = bottomSheet.requireActivity()
                val permType  = PermissionConstant.PermissionType.NOTIFICATION
                if (PermissionHelper.shouldRequestPermission(activity, permType)) {
                    // 103 is the request code the activity's permission result will carry for this
                    // request.
                    PermissionHelper.requestPermission(bottomSheet.requireActivity(), permType, 103)
                } else {
                    // Permission can no longer be requested in-app, open the system settings instead
                    Intent().apply {
                        action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                        putExtra(Settings.EXTRA_APP_PACKAGE, bottomSheet.activity?.packageName)
                    }.also { bottomSheet.startActivity(it) }
                }
                // Dismissed on both paths, after the request or settings launch has been started.
                bottomSheet.dismiss()
            }
        }
    }
}
