/*
 * Provides a generic base activity that, in onCreate, goes full screen, applies locale and theme
 * from the injected settings, inflates the subclass's view binding, builds a loader dialog and
 * then hands control to the subclass before it starts observing the view model's UI events. Each
 * observed event goes through one shared handler, which shows or hides the loader and turns
 * network, API and generic errors into long toasts. The binding is held in a nullable field that
 * is set in onCreate and cleared in onDestroy, and the public helpers let hosted fragments reach
 * the loader, locale and tracking-service controls.
 */
package com.app.ridertrackinglibrary.base

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.app.ridertrackinglibrary.R
import com.app.ridertrackinglibrary.model.UIEvent
import com.app.ridertrackinglibrary.model.repository.settings.SettingsManager
import com.app.ridertrackinglibrary.service.RiderTrackingService
import com.app.ridertrackinglibrary.utils.extensions.showLongToast
import com.app.ridertrackinglibrary.utils.extensions.showToast
import com.app.ridertrackinglibrary.utils.initializesdk.SDKConfig
import org.koin.android.ext.android.inject
import lib.common.shared.support.core.internal.LoaderDialogs
import androidx.viewbinding.ViewBinding

abstract class BaseActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity() {

    private var _binding: VB? = null
    /**
     * Throws IllegalStateException whenever _binding is null, which is before inflateBinding runs
     * in onCreate and after onDestroy.
     */
    val binding: VB
        get() = _binding ?: throw IllegalStateException("Binding accessed when activity is  destroyed")
    /**
     * Built once in initProgressDialog, so show and hide calls made earlier reach a null dialog
     * and do nothing.
     */
    private var dialogView: Dialog? = null

    private val settingsManager: SettingsManager by inject()
    private val sdkConfig: SDKConfig by inject()

    abstract val viewModel: VM

    abstract fun inflateBinding(layoutInflater: LayoutInflater): VB

    abstract fun initUserInterface()

    open fun showProgressDialog() {
        // Showing a dialog on a finishing or destroyed activity's window is skipped; dismissing
        // first means repeated ShowLoading events still leave a single visible loader.
        if (!isDestroyed && !isFinishing) {
            dialogView?.dismiss()
            dialogView?.show()
        }
    }

    open fun hideProgressDialog() {
        if (dialogView != null && dialogView!!.isShowing) {
            dialogView?.dismiss()
        }
    }

    private fun makeFullScreen() {
        // FLAG_LAYOUT_NO_LIMITS lets the window content extend past the screen and under the
        // system bars.
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        supportActionBar?.hide()

        // Assigning systemUiVisibility replaces any earlier flags, leaving only the
        // light-status-bar flag set.
        val flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        this.window.decorView.systemUiVisibility = flags
        changeStatusBarColor(Color.BLACK)
    }

    fun changeStatusBarColor(color: Int) {
        this.window.statusBarColor = color
    }

    fun showToastLong(message: String) {
        showLongToast(message)
    }

    fun showToastShort(message: String) {
        showToast(message)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Locale and theme are applied before inflation, and the loader exists before
        // initUserInterface runs; observation of UI events starts only after the subclass has set
        // up its views.
        makeFullScreen()
        applyLocale()
        settingsManager.applyTheme(sdkConfig.themeMode)
        val inflater: LayoutInflater = layoutInflater
        _binding = inflateBinding(inflater)
        setContentView(binding.root)
        initProgressDialog()
        initUserInterface()
        initialiseLiveData()
    }

    private fun initProgressDialog() {
        dialogView = LoaderDialogs.buildLoaderDialogForContext(this)
        // Leaves the freshly built loader hidden until a ShowLoading event arrives.
        dialogView?.dismiss()
    }

    fun applyLocale() {
        settingsManager.setLocale(sdkConfig.localization, this)
    }

    /**
     * Called by BaseFragment.applyLocaleInPipMode right after applyLocale; the broadcast carries
     * only the action, with no extras.
     */
    fun sendLocaleUpdateToService() {
        val intent = Intent("com.app.UPDATE_SERVICE") // Custom action for service update
        intent.setPackage(packageName) // Limit delivery to this app's package
        sendBroadcast(intent)
    }

    private fun initialiseLiveData() {
        // Uses this activity as the lifecycle owner and passes each event to the companion
        // handler.
        viewModel.uiModalState.observeSingleEvent(this) { handleUiEvent(this, it) }
    }

    fun stopTrackingService() {
        stopService(Intent(this, RiderTrackingService::class.java))
    }

    companion object {
        /**
         * Every error branch hides the loader before the toast so it does not stay over the
         * message; an ApiError whose message is "Timeout" shows "Timeout", while a null response
         * or null message shows the api_error string.
         */
        private fun handleUiEvent(activity: BaseActivity<*, *>, event: UIEvent) {
            when (event) {
                is UIEvent.ShowLoading -> activity.showProgressDialog()
                is UIEvent.HideLoading -> activity.hideProgressDialog()
                is UIEvent.NoInternet -> {
                    activity.hideProgressDialog()
                    activity.showToastLong(activity.getString(R.string.no_internet_connection))
                }
                is UIEvent.ApiError -> {
                    activity.hideProgressDialog()
                    // Use the error message from the ApiErrorResponse if available, otherwise fallback to a generic message.
                    val errorMessage = event.apiErrorResponse?.message ?: activity.getString(R.string.api_error)
                    activity.showToastLong(errorMessage)
                }
                is UIEvent.ShowGenericError -> {
                    activity.hideProgressDialog()
                    activity.showToastLong(activity.getString(R.string.something_went_wrong))
                }
                else -> {
                    // Other events need no handling here.
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a loader that is still showing so it is not left attached to the destroyed
        // window, then releases the binding.
        if (dialogView != null && dialogView!!.isShowing) {
            dialogView?.dismiss()
        }
        _binding = null
    }
}
