/*
 * Listener for the location dialog. Confirming refreshes the store list only if pickup locations
 * are already loaded. Cancelling requests the location permission with request code 100, but only
 * while the fragment is still ready.
 */
package com.sydevan.me.mapstoreselection.ui

import androidx.fragment.app.FragmentActivity
import com.sydevan.me.util.DialogUtils
import com.torlevex.permissionutil.constants.PermissionConstant
import lib.common.shared.support.core.internal.PermissionHelper

internal class LocationPermissionCallback(
    private val fragment: MapStoreSelectionFragment,
    private val activity: FragmentActivity?
) : DialogUtils.DialogActionListener {
    override fun onConfirm() {
        if (fragment.pickupList.isNotEmpty()) {
            fragment.refreshStoreList(true)
        }
    }

    override fun onCancel() {
        if (!fragment.isFragmentReady()) {
            return
        }
        PermissionHelper.requestPermission(
            activity,
            PermissionConstant.PermissionType.LOCATION,
            100
        )
    }
}
