package lib.common.shared.support.core.internal

import android.media.MediaCodec
import com.sydevan.me.amrLogin.AmrOnBoardingFragment
import com.sydevan.me.ui.home.location.addlocation.LocationFragment
import com.facebook.internal.FetchedAppSettingsManager
import com.google.android.gms.common.util.PlatformVersion
import com.google.android.gms.maps.SupportMapFragment
import com.google.firebase.messaging.FirebaseMessaging
import com.kfc.qatar.R

/**
 * type picks how target is cast. A target that does not match its type throws ClassCastException
 * in run. Any type other than 0 to 3 treats target as LocationFragment.
 */
class DeferredAction2 (private val target: Any, private val type: Int) : Runnable {

    /**
     * source is not stored; this constructor always uses type 2.
     */
    constructor(callback: FetchedAppSettingsManager.a, source: com.facebook.internal.f) : this(callback, 2)

    override fun run() {
        when (type) {
            0 -> (target as AmrOnBoardingFragment).loginWithGoogle()

            1 -> (target as MediaCodec).start()

            2 -> (target as FetchedAppSettingsManager.a).onSuccess()

            3 -> {
                    val listener = target as FirebaseMessaging
                    val context = listener.c

                    ProxyNotifications.initialize(context)

                    val proxyNotificationPreference = listener.e()
                    val atLeastQ = PlatformVersion.isAtLeastQ()
                    val client = listener.d
                    if (atLeastQ) {
                        // Update Play Services only when the stored retention setting differs
                        val sharedPreferences = ProxyPreferences.getPreferences(
                            context
                        )
                        // A missing key counts as differing, so the first run on Q or later always
                        // makes the retention call.
                        if (!sharedPreferences.contains("proxy_retention")
                            || sharedPreferences.getBoolean("proxy_retention", false) != proxyNotificationPreference
                        ) {
                            client.rpc.setRetainProxiedNotifications(
                                proxyNotificationPreference
                            ).addOnSuccessListener(MeasurementCallback(), ProxyRetentionListener(context, proxyNotificationPreference))
                        }
                    }
                    if (listener.e()) {
                        client.rpc.proxiedNotificationData
                            .addOnSuccessListener(listener.g, ProxiedNotificationListener(listener))
                    }
                }

            else -> {
                val locationFragment = target as LocationFragment
                // With no view the map fragment is not added at all.
                if (locationFragment.view != null){
                    val mapSupportFragmentManager1 = locationFragment.childFragmentManager
                    val supportMapFragment = SupportMapFragment.newInstance()
                    val fragmentTransaction1 = mapSupportFragmentManager1.beginTransaction()
                    fragmentTransaction1.replace(R.id.fl_map_container, supportMapFragment, null)
                    fragmentTransaction1.commitAllowingStateLoss()
                    supportMapFragment.getMapAsync(MapReadyCallback(locationFragment))
                }
                
            }
        }
    }
}
