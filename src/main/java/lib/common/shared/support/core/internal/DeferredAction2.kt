package lib.common.shared.support.core.internal

import com.sydevan.me.amrLogin.AmrOnBoardingFragment
import com.sydevan.me.ui.home.location.addlocation.LocationFragment
import com.google.android.gms.maps.SupportMapFragment
import com.kfc.qatar.R

/**
 * type picks how target is cast. A target that does not match its type throws ClassCastException
 * in run. Any type other than 0 treats target as LocationFragment. The other kinds were library
 * internals that the app never constructs; left out.
 */
class DeferredAction2 (private val target: Any, private val type: Int) : Runnable {

    override fun run() {
        when (type) {
            0 -> (target as AmrOnBoardingFragment).loginWithGoogle()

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
