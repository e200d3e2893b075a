/*
 * Reacts when the map camera stops moving: it records the camera target on the fragment, then
 * either works out the country again from that point or keeps the user's stored country. The
 * choice reads the stored country code and the geo-fence flag from PrefManager, and
 * GeoFenceChecker tests the target against that country's fence coordinates. The fragment owns all
 * the state written here: the camera flag and target, the override fields, the marker-hint flag
 * and the separator animation. The listener only makes the calls into the fragment.
 */
package com.sydevan.me.ui.home.location.addlocation

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import com.sydevan.gms.map.AmericanaMap
import com.sydevan.me.data.preference.PrefManager
import lib.common.shared.support.core.internal.CheckoutUtils
import lib.common.shared.support.core.internal.GeoFenceChecker
import lib.common.shared.support.core.internal.MapUtils
import lib.common.shared.support.core.internal.PrefWriter
import lib.common.shared.support.core.internal.ViewUtils
import java.util.Locale

/**
 * Callback for map camera idle events.
 *
 * <p>Triggered when the map camera finishes moving. Two behaviors:</p>
 * <ul>
 *   <li><b>Outside the user's country geo-fence:</b> resolve the country from the camera target,
 *   or fall back to the view model's country when none matches</li>
 *   <li><b>Inside the geo-fence:</b> apply the user's country, hide the marker hint once
 *   and play the separator animation</li>
 * </ul>
 */
class LocationCameraIdleListener(
    val fragment: LocationFragment
) : AmericanaMap.OnCameraIdleListener {

    override fun onCameraIdle() {
        // A detached fragment has no view to update, so the callback returns before it touches any
        // fragment state.
        if (fragment.view == null) return

        // Cleared first, so every call below runs with the camera marked as settled.
        fragment.isCameraMoving = false
        val currentCameraPositionLatLng = fragment.americanaMap.cameraTarget
        fragment.cameraLatLng = currentCameraPositionLatLng

        PrefManager.getInstance()
        val userCurrentCountry = CheckoutUtils.findCountryByCode(
            PrefManager.getCountryCode()
        )

        // The country is worked out again when the fence is enabled and either no stored country
        // matches, or the target lies outside a country that has fence coordinates. A country
        // without coordinates falls to the else branch, and with the fence flag off the else
        // branch always runs.
        if (PrefManager.getInstance().isGeoFenceEnabled() &&
            (
                userCurrentCountry == null || (
                    !GeoFenceChecker.isInside(
                        fragment.cameraLatLng,
                        CheckoutUtils.getGeoFenceLatLngs(userCurrentCountry)
                    ) &&
                        userCurrentCountry.getCountryGeoFenceCoords() != null
                    )
                )
        ) {
            if (CheckoutUtils.findCountryByLatLng(fragment.cameraLatLng) != null) {
                // Both branches clear any manual override, so the country now follows the camera
                // target.
                fragment.isCountryOverridden = false
                fragment.overriddenCountry = null
                fragment.updateCountryValidation(CheckoutUtils.findCountryByLatLng(fragment.cameraLatLng))
            } else {
                fragment.isCountryOverridden = false
                fragment.overriddenCountry = null
                // When no country contains the target, the fragment is given the view model's
                // selected country instead.
                fragment.onCountryNotFound(fragment.viewModel.getSelectedCountry())
            }
        } else {
            fragment.updateCountryValidation(userCurrentCountry)
            // skipMarkerHide lets one idle event pass without hiding the hint, and it is reset
            // here so the next idle event hides it.
            if (!fragment.skipMarkerHide) {
                LocationFragment.setViewsVisibility(
                    fragment.vTriange,
                    fragment.tvMarkerTitle,
                    View.GONE
                )
                // Each time the hint is hidden, "old_user" is stored as true in the pickup
                // repository's preferences.
                PrefWriter.putBoolean(
                    fragment.viewModel.pickupRepo.localDataSource.prefManager.preferences,
                    "old_user",
                    true
                )
            } else {
                fragment.skipMarkerHide = false
            }
            // The separator slides one full screen width, to the right for English and to the left
            // for any other language. For example, a 1080-px-wide screen gives 1080 in English and
            // -1080 otherwise.
            val move = TranslateAnimation(
                0.0f,
                (
                    if (Locale.getDefault().getLanguage().equals("en", ignoreCase = true)) {
                        ViewUtils.getScreenWidth().toFloat()
                    } else {
                        -ViewUtils.getScreenWidth().toFloat()
                    }
                    ),
                0.0f,
                0.0f
            )
            // The fragment keeps a reference to the latest separator animation.
            fragment.separatorAnimation = move
            // One repeat in REVERSE mode makes the slide go out and come back at a steady speed,
            // 700 ms each way. With fillAfter false, the view is left where it started once the
            // animation ends.
            move.setRepeatCount(1)
            move.repeatMode = Animation.REVERSE
            move.interpolator = LinearInterpolator()
            move.fillAfter = false
            move.duration = 700

            fragment.vSeparator.startAnimation(move)
        }
    }
}
