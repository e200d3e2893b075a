/*
 * Bridges several unrelated callback interfaces to one target object: each override casts the
 * shared target to the one type it needs (RatingBottomSheet, Player, Context, LocationUtils,
 * SearchBar or String) and forwards to it or acts on it. An instance therefore serves only the
 * interfaces whose cast fits its target, and any other method fails with ClassCastException. No
 * state is kept beyond the target, so calls may come in any order.
 */
package lib.common.shared.support.core.internal

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.util.Log
import android.widget.Toast
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import com.app.ridertrackinglibrary.views.bottomsheets.RatingBottomSheet
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.ExoFlags
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.chip.ChipGroup
import com.google.android.material.search.SearchBar
import com.torlevex.api.db.entity.menu.ProductUiDto
import com.torlevex.utility.location_util.LocationUtils
import java.util.Arrays
import java.util.Locale
import androidx.sqlite.db.SupportSQLiteOpenHelper

class CallbackBridge(@JvmField val target: Any) : ListenerSet.IterationFinishedEvent<Any?>, TouchExplorationListener, OnFailureListener, ChipGroup.d, ProductFilter, SupportSQLiteOpenHelper.Factory {
    /**
     * Passes the chip group and list unchanged to RatingBottomSheet.onChipCheckedChange, with the
     * target as the sheet.
     */
    override fun a(
        chipGroup: ChipGroup,
        list: ArrayList<*>
    ) = RatingBottomSheet.onChipCheckedChange(target as RatingBottomSheet, chipGroup, list)

    /**
     * Each listener gets one onEvents call whose Events wraps the given flags, with the target as
     * the Player.
     */
    override fun invoke(
        listener: Any?,
        flags: ExoFlags
    ) = (listener as Player.Listener).onEvents(target as Player, Player.Events(flags))

    override fun create(
        configuration: SupportSQLiteOpenHelper.Configuration
    ): SupportSQLiteOpenHelper {
        val context = target as Context
        val callback = configuration.callback
        val name = configuration.name
        // A null or empty name throws IllegalArgumentException before any helper is built.
        require(!name.isNullOrEmpty()) {
            "Must set a non-null database name to a configuration that uses the no backup directory."
        }
        return FrameworkSQLiteOpenHelper(context, name, callback, true, true)
    }

    /**
     * Only two status codes lead to action, and any other status is dropped silently; the trailing
     * Unit gives the run block the return type onFailure needs.
     */
    override fun onFailure(e: Exception) = (target as LocationUtils).run {
        val statusCode = (e as ApiException).statusCode
        val context = this.context
        when (statusCode) {
            LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                try {
                    // Resolution must start from an Activity, so the target's context has to be
                    // one; the result comes back to it under request code 9001.
                    if (e is ResolvableApiException) {
                        // Show the dialog by calling startResolutionForResult()
                        e.startResolutionForResult(context as Activity, 9001)
                    }
                } catch (sendEx: IntentSender.SendIntentException) {
                    // Ignore the error.
                    Log.i("LOCATION_UTILS", "PendingIntent unable to execute request.");
                }
            }
            // This status cannot be resolved in the app, so besides the log the user gets a long
            // toast pointing to Settings.
            LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                val errorMessage =
                    "LOCATION settings are inadequate, and cannot be fixed here. Fix in Settings."
                Log.e(
                    "LOCATION_UTILS",
                    errorMessage
                )

                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
            }
        }
        Unit
    }

    override fun onTouchExplorationStateChanged(enabled: Boolean) =
        (target as SearchBar).run { isFocusableInTouchMode = enabled }

    /**
     * Matches when the lowercased target text occurs in any keyword or in any comma-separated part
     * of the description or name; for target "pi", a name "Pizza,Wings," splits into Pizza and
     * Wings and matches on Pizza.
     */
    override fun test(o: Any?): Boolean {
        o as ProductUiDto
        val stringList: MutableList<String> =
            ArrayList(o.productDbDto.metaKeyword)
        if (!TextUtil.isEmpty(o.productDbDto.description)) {
            val comma =
                o.productDbDto.description.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
            // Trailing empty parts are dropped, so a field of just "," leaves no parts and adds
            // nothing.
            if (comma.size > 0) {
                stringList.addAll(Arrays.asList(*comma))
            }
        }
        if (!TextUtil.isEmpty(o.productDbDto.name)) {
            val comma =
                o.productDbDto.name.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
            if (comma.size > 0) {
                stringList.addAll(Arrays.asList(*comma))
            }
        }
        for (data in stringList) {
            val search = data.lowercase(Locale.getDefault())
            val name = (target as String).lowercase(Locale.getDefault())
            if (search.contains(name)) return true
        }
        return false
    }
}
