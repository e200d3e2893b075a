/*
 * Hosts the rider tracking screens in a single container. It starts with the map fragment for the
 * order ID in the launch intent, and it shrinks into a square picture-in-picture window when the
 * user leaves, unless the delivered screen is showing. Launch flags from the intent are stored in
 * SharedViewModel, which comes from this activity's own view model store. Back presses, PiP
 * closure and new intents are reported through TrackingObserver. RiderLibraryInitializer's
 * tracking flag is switched on in initUserInterface and onResume and off in onDestroy.
 * isPipClosedReported, set in onStop, keeps onDestroy from reporting PiP closure a second time.
 */
package com.app.ridertrackinglibrary.views.activities

import android.app.PictureInPictureParams
import android.content.Intent
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.util.Rational
import android.view.LayoutInflater
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.app.ridertrackinglibrary.R
import com.app.ridertrackinglibrary.base.BaseActivity
import com.app.ridertrackinglibrary.databinding.ActivityMainRiderSdkBinding
import com.app.ridertrackinglibrary.entity.RedirectionScreenType
import com.app.ridertrackinglibrary.utils.FragmentTransactionUtil
import com.app.ridertrackinglibrary.utils.helper.TrackingObserver
import com.app.ridertrackinglibrary.utils.initializesdk.RiderLibraryInitializer
import com.app.ridertrackinglibrary.viewmodel.RiderSdkMainActivityViewModel
import com.app.ridertrackinglibrary.viewmodel.SharedViewModel
import com.app.ridertrackinglibrary.views.fragments.OrderDeliveredSuccessFragment
import com.app.ridertrackinglibrary.views.fragments.RiderTrackingMapFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class RiderSDKMainActivity : BaseActivity<ActivityMainRiderSdkBinding, RiderSdkMainActivityViewModel>() {

    /**
     * Mirrors the last value passed to onPictureInPictureModeChanged. onStop uses it to tell a
     * dismissed PiP window apart from an ordinary stop.
     */
    private var isInPictureInPictureMode: Boolean = false

    /**
     * Set only in onStop, after it reports PiP closure, so that onDestroy does not report it
     * again.
     */
    private var isPipClosedReported: Boolean = false

    /**
     * Assigned in initUserInterface and read in onNewIntent, so it must be assigned before a new
     * intent is handled.
     */
    private lateinit var sharedViewModel: SharedViewModel

    override val viewModel: RiderSdkMainActivityViewModel by viewModel()

    override fun inflateBinding(inflater: LayoutInflater): ActivityMainRiderSdkBinding = ActivityMainRiderSdkBinding.inflate(inflater)

    private fun getCurrentFragment(fragmentId: Int): Fragment? {
        return supportFragmentManager.findFragmentById(fragmentId)
    }


    private fun handleBackButtonPressed() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val currentFragment = getCurrentFragment(R.id.frame_layout_container)
                // On the map or delivered screen, back closes the activity and tells the listener;
                // on any other fragment this callback steps aside for that press and hands it to
                // the default handling.
                if (currentFragment is RiderTrackingMapFragment || currentFragment is OrderDeliveredSuccessFragment) {
                    finish()
                    TrackingObserver.notifyListener("", RedirectionScreenType.BACK_BUTTON_PRESSED)
                } else {
                    // Disabling this callback before re-dispatching keeps the dispatcher from
                    // calling it again in a loop. Re-enabling it afterwards lets later presses
                    // come back here.
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        })
    }

    /**
     * Puts a new map fragment for the given order ID, which may be null, into the container with
     * no back-stack entry. The back handler then finds it as the current fragment.
     */
    private fun loadFragment(orderId: String?) {
        val fragment = RiderTrackingMapFragment.newInstance(orderId)
        FragmentTransactionUtil.addOrReplaceFragment(
            fragmentManager = supportFragmentManager,
            containerViewId = R.id.frame_layout_container,
            fragment = fragment,
            addToBackStack = false,
            tag = fragment.tag
        )
    }

    private fun pipModeClosed() {
        TrackingObserver.notifyListener("", RedirectionScreenType.PIP_MODE_CLOSED)
    }

    private fun showNonPiPModeViews() {
        val currentFragment = getCurrentFragment(R.id.frame_layout_container)
        if (currentFragment is RiderTrackingMapFragment) {
            currentFragment.showBottomView()
        }
    }

    private fun showPiPModeViews() {
        val currentFragment = getCurrentFragment(R.id.frame_layout_container)
        if (currentFragment is RiderTrackingMapFragment) {
            currentFragment.hideBottomView()
        }
    }

    /**
     * Enters PiP mode when the user leaves, unless the delivered screen is shown
     */
    @Suppress("DEPRECATION")
    override fun onUserLeaveHint() {
        if (getCurrentFragment(R.id.frame_layout_container) is OrderDeliveredSuccessFragment) return

        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // A 1:1 ratio always gives a square PiP window, whatever the screen size.
        val aspectRatio = Rational(1, 1)
        enterPictureInPictureMode(PictureInPictureParams.Builder().setAspectRatio(aspectRatio).build())
        super.onUserLeaveHint()
    }

    override fun initUserInterface() {
        handleBackButtonPressed()

        // Built from the activity's own store and default factory, so the same SharedViewModel
        // instance survives configuration changes of this activity.
        sharedViewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)[SharedViewModel::class.java]

        // A missing extra gives false for both flags.
        sharedViewModel.setIsFromNotificationClick(intent?.getBooleanExtra("is_from_notification", false) ?: false)
        sharedViewModel.setIsFromHomeWidgetClick(intent?.getBooleanExtra("is_from_home_widget", false) ?: false)

        // When order_id is absent, the map fragment receives a null order ID.
        loadFragment(intent.getStringExtra("order_id"))
        RiderLibraryInitializer.setIsRiderTrackingEnabled(true)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the locale after every configuration change delivered to this activity.
        applyLocale()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both reset the tracking flag and report PiP closed unless onStop already did, so the
        // listener hears about it even when the activity ends outside PiP.
        RiderLibraryInitializer.setIsRiderTrackingEnabled(false)
        if (!isPipClosedReported) pipModeClosed()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Every new intent reports PiP closed first, then is routed by its extras.
        // restart_pip_activity moves the map to the delivered screen. Otherwise, an order_id
        // without is_from_notification retargets or loads the map. Any other intent changes no
        // fragment.
        pipModeClosed()

        val currentFragment = getCurrentFragment(R.id.frame_layout_container)
        val riderTrackingMapFragment = currentFragment as? RiderTrackingMapFragment

        when {
            // Takes precedence over order_id. It does nothing when the current fragment is not the
            // map.
            intent?.hasExtra("restart_pip_activity") == true -> {
                riderTrackingMapFragment?.redirectOrderDelivered()
            }

            // Example: extras order_id="A1" without is_from_notification reset the showing map to
            // A1, or load a new map for A1. The same intent with is_from_notification leaves the
            // fragment as it is.
            intent != null && !intent.hasExtra("is_from_notification") && intent.hasExtra("order_id") -> {
                val newOrderId = intent.getStringExtra("order_id")
                if (riderTrackingMapFragment != null) {
                    riderTrackingMapFragment.resetViewForNewOrderId(newOrderId)
                } else {
                    loadFragment(newOrderId)
                }
            }

            else -> Unit
        }
        // Only the notification flag is refreshed for each new intent; the home widget flag keeps
        // its launch value. The notification flag falls back to false when the extra is absent.
        sharedViewModel.setIsFromNotificationClick(intent?.getBooleanExtra("is_from_notification", false) ?: false)

    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        this.isInPictureInPictureMode = isInPictureInPictureMode

        // Only the map fragment reacts here: it hides its bottom view in PiP and shows it again
        // outside PiP.
        if (isInPictureInPictureMode) {
            showPiPModeViews()
        } else {
            showNonPiPModeViews()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-enables tracking on each resume, since onDestroy clears it.
        RiderLibraryInitializer.setIsRiderTrackingEnabled(true)
    }

    override fun onStop() {
        super.onStop()
        // A stop while in PiP is treated as the PiP window being dismissed. Closure is reported
        // and flagged for onDestroy, and the task is finished and removed from recents.
        if (isInPictureInPictureMode) {
            pipModeClosed()
            isPipClosedReported = true
            finishAndRemoveTask()
        }
    }
}
