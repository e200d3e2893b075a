package lib.common.shared.support.core.internal

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.torlevex.permissionutil.constants.PermissionConstant

/**
 * Asks for a runtime permission by type. With a callback, a granted permission is reported at once;
 * otherwise the answer reaches the screen's onRequestPermissionsResult with the request code.
 */
object PermissionHelper {

    @JvmStatic
    fun hasPermission(context: Context?, type: PermissionConstant.PermissionType): Boolean =
        context != null && type.permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

    @JvmStatic
    fun isPermissionGranted(context: Context?, type: PermissionConstant.PermissionType): Boolean =
        hasPermission(context, type)

    /** Whether the system will still show its prompt (it does not after "don't ask again"). */
    @JvmStatic
    fun shouldRequestPermission(activity: Activity?, type: PermissionConstant.PermissionType): Boolean =
        activity != null && type.permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }

    @JvmStatic
    @JvmOverloads
    fun requestPermission(
        activity: Activity?, type: PermissionConstant.PermissionType, requestCode: Int,
        callback: NetworkUtils4.LocationPermissionCallback? = null
    ) {
        if (callback != null && hasPermission(activity, type)) {
            callback.onPermissionGranted(requestCode)
            return
        }
        if (callback is Fragment && callback.isAdded) {
            @Suppress("DEPRECATION")
            callback.requestPermissions(type.permissions, requestCode)
        } else if (activity != null) {
            ActivityCompat.requestPermissions(activity, type.permissions, requestCode)
        }
    }

    /** Asks again after the user saw why the permission is needed. */
    @JvmStatic
    fun requestPermissionAgain(activity: Activity?, type: PermissionConstant.PermissionType, requestCode: Int) {
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, type.permissions, requestCode)
        }
    }
}
