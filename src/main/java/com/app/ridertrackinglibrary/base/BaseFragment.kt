/*
 * Provides a generic base fragment that inflates its view binding in onCreateView, clears it in
 * onDestroyView, observes the view model's UI events and then calls the subclass's
 * initUserInterface. It also offers helpers for checking whether a service runs in the foreground,
 * looping a progress-bar animation, starting and stopping the rider tracking service and opening
 * the order-delivered screen. Loader, toast, locale and service-stop requests are delegated to the
 * hosting BaseActivity.
 */
package com.app.ridertrackinglibrary.base

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.ActivityManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.app.ridertrackinglibrary.R
import com.app.ridertrackinglibrary.entity.TrackingData
import com.app.ridertrackinglibrary.model.UIEvent
import com.app.ridertrackinglibrary.service.RiderTrackingService
import com.app.ridertrackinglibrary.utils.FragmentTransactionUtil
import com.app.ridertrackinglibrary.views.fragments.OrderDeliveredSuccessFragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<VB : ViewBinding, VM : BaseViewModel> : Fragment() {

    private var _binding: VB? = null
    private var progressBarAnimator: ObjectAnimator? = null
    val binding: VB
        get() = _binding ?: throw IllegalStateException("Binding accessed when fragment views are destroyed")

    abstract val viewModel: VM
    abstract fun getBindingInflater(inflater: LayoutInflater, container: ViewGroup?): VB
    abstract fun initUserInterface(view: View)

    fun isForegroundServiceRunning(serviceClass: Class<out Service>): Boolean {
        // Matches on the fully qualified class name and returns true only for a matching entry
        // flagged as foreground; a service that runs only in the background, or not at all, gives
        // false.
        val activityManager = requireContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // ActivityManager.getRunningServices is deprecated, and on newer Android versions it lists
        // only the caller's own services.
        for (runningService in activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.name == runningService.service.className) {
                if (runningService.foreground) {
                    return true
                }
            }
        }
        return false
    }

    fun showToastLong(message: String) {
        // Uses an is-check, so a host that is not a BaseActivity silently gets no toast instead of
        // a cast failure.
        val baseActivity = activity
        if (baseActivity is BaseActivity<*, *>) {
            baseActivity.showToastLong(message)
        }
    }

    fun showToastShort(message: String) {
        val baseActivity = activity
        if (baseActivity is BaseActivity<*, *>) {
            baseActivity.showToastShort(message)
        }
    }

    /**
     * With start 0 and end 100, the bar jumps to 0, animates to 100 over 1000 ms, runs back to 0,
     * and keeps looping until cancelProgressBarAnimation is called.
     */
    fun animateProgressBar(progressBar: ProgressBar, startProgress: Int, endProgress: Int) {
        // Cancelling first keeps at most one animator per fragment driving a progress bar.
        cancelProgressBarAnimation() // Cancel any existing animation
        progressBar.progress = startProgress
        progressBarAnimator = ObjectAnimator.ofInt(progressBar, "progress", startProgress, endProgress).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            start()
        }
    }

    fun cancelProgressBarAnimation() {
        // Cancel leaves the bar at its current value, and the null reference lets a later call
        // start fresh.
        progressBarAnimator?.cancel()
        progressBarAnimator = null
    }

    fun applyLocale() {
        // Apply locale to the activity.
        (activity as BaseActivity<*, *>?)?.applyLocale()
    }

    fun applyLocaleInPipMode() {
        // Apply locale to the activity and notify the service.
        (activity as BaseActivity<*, *>?)?.applyLocale()
        (activity as BaseActivity<*, *>?)?.sendLocaleUpdateToService()
    }

    fun showProgressDialog() {
        (activity as BaseActivity<*, *>?)?.showProgressDialog()
    }

    fun hideProgressDialog() {
        (activity as BaseActivity<*, *>?)?.hideProgressDialog()
    }

    private fun initialiseLiveData() {
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, in step
        // with the binding being cleared.
        viewModel.uiModalState.observeSingleEvent(viewLifecycleOwner) { handleUiEvent(this, it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = getBindingInflater(inflater, container)
        // The inflated binding is handed straight to the getter, so a subclass inflater must not
        // return before _binding is set.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialiseLiveData()
        initUserInterface(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun startOrderTrackingService(trackingData: TrackingData) {
        // Any running tracking service is stopped through the host activity before a new one is
        // started with the "startTracking" flag and the tracking_data extra.
        stopTrackingService()
        val intent = Intent(context, RiderTrackingService::class.java).apply {
            putExtra("startTracking", true)
            putExtra("tracking_data", trackingData)
        }
        // startForegroundService requires API 26 or higher and obliges the started service to call
        // startForeground promptly.
        requireContext().startForegroundService(intent)
    }

    fun stopTrackingService() {
        (activity as BaseActivity<*, *>?)?.stopTrackingService()
    }

    fun navigateToOrderDeliveredScreen() {
        val fragment = OrderDeliveredSuccessFragment()

        // Places the delivered-success screen into frame_layout_container under the tag
        // "OrderDeliveredSuccessFragment" using the activity's fragment manager.
        FragmentTransactionUtil.addOrReplaceFragment(
            requireActivity().supportFragmentManager,
            R.id.frame_layout_container,
            fragment,
            false,
            "OrderDeliveredSuccessFragment",
            false
        )
    }

    companion object {
        /**
         * Uses the same event mapping as the activity handler; toasts go through the host
         * activity, so they appear only when that host is a BaseActivity.
         */
        private fun handleUiEvent(fragment: BaseFragment<*, *>, event: UIEvent) {
            when (event) {
                is UIEvent.ShowLoading -> fragment.showProgressDialog()
                is UIEvent.HideLoading -> fragment.hideProgressDialog()
                is UIEvent.NoInternet -> {
                    fragment.hideProgressDialog()
                    fragment.showToastLong(fragment.getString(R.string.no_internet_connection))
                }
                is UIEvent.ShowGenericError -> {
                    fragment.hideProgressDialog()
                    fragment.showToastLong(fragment.getString(R.string.something_went_wrong))
                }
                is UIEvent.ApiError -> {
                    fragment.hideProgressDialog()
                    // Use the error message from the ApiErrorResponse if available, otherwise fallback to a generic message.
                    val errorMessage = event.apiErrorResponse?.message ?: fragment.getString(R.string.api_error)
                    fragment.showToastLong(errorMessage)
                }
                else -> {
                    // Other events need no handling here.
                }
            }
        }
    }
}
