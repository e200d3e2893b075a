package com.torlevex.permissionutil.constants

import android.Manifest
import android.os.Build

/** The runtime permissions the app asks for, each with the platform permissions it stands for. */
object PermissionConstant {

    enum class PermissionType(val permissions: Array<String>) {
        LOCATION(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)),
        CAMERA(arrayOf(Manifest.permission.CAMERA)),
        NOTIFICATION(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.POST_NOTIFICATIONS)
            else emptyArray()
        )
    }
}
