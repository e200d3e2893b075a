/*
 * When invoked, opens the permission settings dialog labelled for notifications using the
 * fragment's context; requireContext throws if the fragment is detached.
 */
package com.app.ridertrackinglibrary.views.fragments

import com.app.ridertrackinglibrary.R
import com.app.ridertrackinglibrary.utils.PermissionUtil

private class NotificationSettingsAction(
    private val fragment: RiderTrackingMapFragment
) : () -> Unit {
    override fun invoke() {
        PermissionUtil.showSettingsDialog(fragment.getString(R.string.label_notification), fragment.requireContext())
    }
}
