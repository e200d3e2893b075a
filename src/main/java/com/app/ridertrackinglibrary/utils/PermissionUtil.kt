/*
 * Provides runtime permission helpers. The request functions report true at once if everything is
 * already granted, and otherwise launch the caller's ActivityResultLauncher without invoking the
 * callback. The handle functions then sort the outcome into granted, denied or permanently-denied
 * callbacks. showSettingsDialog lets the user jump to the app's system settings page. Both the
 * dialog and the settings launch expect a Context able to show windows and start activities, such
 * as an Activity.
 */
package com.app.ridertrackinglibrary.utils

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import com.app.ridertrackinglibrary.R
import androidx.core.content.ContextCompat
import androidx.activity.result.ActivityResultLauncher

object PermissionUtil {
    private fun isPermissionGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Returns true for any non-empty permission name; it never consults the Activity's rationale
     * state.
     */
    private fun shouldShowRationale(permission: String): Boolean = permission.isNotEmpty()

    fun handleSinglePermissionResult(
        context: Context,
        permission: String,
        onPermissionGranted: () -> Unit,
        onPermissionDenied: () -> Unit,
        onPermanentlyDenied: () -> Unit = {},
    ) {
        // Grant state is checked first; after that, any non-empty name leads to
        // onPermanentlyDenied, so only an empty name reaches onPermissionDenied.
        when {
            isPermissionGranted(context, permission) -> {
                // Permission granted
                onPermissionGranted()
            }
            shouldShowRationale(permission) -> {
                // User denied but we should explain why
                onPermanentlyDenied()
            }
            else -> {
                // Permission denied without explanation
                onPermissionDenied()
            }
        }
    }

    fun handlePermissionsResult(
        permissionsMap: Map<String, Boolean>,
        onPermissionResult: (Boolean) -> Unit,
        onDenied: () -> Unit = { },
        onPermanentlyDenied: () -> Unit = { },
    ) {
        when {
            // All permissions granted
            permissionsMap.all { it.value } -> {
                onPermissionResult(true)
            }
            // Some permissions denied
            else -> {
                // Check if any permission was permanently denied
                val permanentlyDenied = permissionsMap.any { (permission, granted) ->
                    !granted && shouldShowRationale(permission)
                }

                if (permanentlyDenied) {
                    onPermanentlyDenied()
                } else {
                    onDenied()
                }
            }
        }
    }

    private fun arePermissionsGranted(context: Context, permissions: Array<String>): Boolean {
        return permissions.all { permission ->
            isPermissionGranted(context, permission)
        }
    }

    fun requestSinglePermission(
        context: Context,
        permission: String,
        permissionLauncher: ActivityResultLauncher<String>,
        onPermissionResult: (Boolean) -> Unit,
    ) {
        // When the permission is missing, onPermissionResult is not called here; the launcher's
        // result callback must deliver the outcome, for example through
        // handleSinglePermissionResult.
        if (isPermissionGranted(context, permission)) {
            onPermissionResult(true)
        } else {
            permissionLauncher.launch(permission)
        }
    }

    fun requestPermissions(
        context: Context,
        permissions: Array<String>,
        permissionLauncher: ActivityResultLauncher<Array<String>>,
        onPermissionResult: (Boolean) -> Unit,
    ) {
        // An empty array counts as granted and nothing is launched.
        if (arePermissionsGranted(context, permissions)) {
            onPermissionResult(true)
        } else {
            permissionLauncher.launch(permissions)
        }
    }

    /**
     * Opens the details page for the caller's own package through a package: URI; the dialog and
     * which arguments are only passed through from the button listener.
     */
    private fun openAppSettings(context: Context, dialog: DialogInterface, which: Int) {
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", context.packageName, null)
        }.also(context::startActivity)
    }

    private fun dismissSettingsDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * permissionType is inserted as the format argument of sub_message_permission_required.
     */
    fun showSettingsDialog(permissionType: String, context: Context) {
        AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.title_permission_required))
            .setMessage(
                context.getString(R.string.sub_message_permission_required, permissionType)
            )
            .setPositiveButton(context.getString(R.string.action_go_to_settings)) { dialog, which ->
                openAppSettings(context, dialog, which)
            }
            .setNegativeButton(context.getString(R.string.action_cancel)) { dialog, which ->
                dismissSettingsDialog(dialog, which)
            }
            .create()
            .show()
    }
}
