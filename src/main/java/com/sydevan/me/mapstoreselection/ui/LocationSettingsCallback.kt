package com.sydevan.me.mapstoreselection.ui

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.sydevan.me.util.DialogUtils

/**
 * Answers of the "location is blocked" dialog: confirm opens this app's settings, where the user
 * can allow location; cancel shows all stores without it.
 */
internal class LocationSettingsCallback(
    private val fragment: MapStoreSelectionFragment,
    private val activity: FragmentActivity
) : DialogUtils.DialogActionListener {
    override fun onConfirm() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", activity.packageName, null)
        activity.startActivity(intent)
    }

    override fun onCancel() {
        if (fragment.pickupList.isNotEmpty()) {
            fragment.refreshStoreList(true)
        }
    }
}
