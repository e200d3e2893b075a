/*
 * Routes LiveData changes to one of nine screen or view-model handlers, chosen by the branch
 * number fixed at construction. The target must have the type that branch casts it to, or
 * onChanged throws ClassCastException. Most handlers unwrap an Event and act only when it does not
 * report itself as already handled. Branches 1, 3 and 7 and the fallback take the raw value
 * instead. Each handler returns as soon as its work is done.
 */
package lib.common.shared.support.core.internal

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import com.sydevan.gms.location.LocationUtils
import com.sydevan.me.App
import com.sydevan.me.amrLogin.AmrOnBoardingFragment
import com.sydevan.me.amrLogin.CreateProfileAmrFragment
import com.sydevan.me.data.model.StoreDetails
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.nativedisplay.CTNativeDisplayMessage
import com.sydevan.me.ui.feedback.FeedbackFragment
import com.sydevan.me.ui.home.HomeActivity
import com.sydevan.me.ui.home.HomeFragment
import com.sydevan.me.ui.home.location.addlocation.CarhopLocationResultCallback
import com.sydevan.me.ui.home.location.addlocation.LocationFragment
import com.sydevan.me.ui.home.location.dinein.DineInFragment
import com.sydevan.me.ui.home.menu.menudetail.CustomizeItemsFragmentMenu
import com.sydevan.me.util.DialogUtils
import com.bumptech.glide.Glide
import com.kfc.qatar.R
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.FailureResponse
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.onboarding.UserModel
import androidx.lifecycle.Observer

/**
 * Shared change listener; [branch] selects which screen's handler runs and
 * [target] is the screen or view model it acts on.
 */
public class ObserverDispatcher(
    @JvmField public final val target: Any,
    @JvmField public final val branch: Int
) : Observer<Any?> {

    public override fun onChanged(value: Any?) {
        when (branch) {
            0 -> {
                val fragment = target as AmrOnBoardingFragment
                val event = value as Event<*>
                // A non-null Event is assumed here, unlike the null-checked branches below.
                if (!event.isAlreadyHandled()) {
                    fragment.socialProvider = ""
                    fragment.hideProgressDialog()
                    val result = event.getData() as Result<*>
                    val user = result.getData() as UserModel
                    val countryCode = CountryCodeProvider.getCountryCode()
                    // Sign-in is accepted only when the user's country matches the app's country
                    // code, ignoring case, and the phone or email verified flag equals 1. Any
                    // other case shows the result's message.
                    if (countryCode.equals(user.getCountry(), ignoreCase = true) && (user.getPhnVerified() == 1 || user.getEmailVerified() == 1)) {
                        val prefManager = PrefManager.getInstance()
                        // The logged-in flag and the saved user are written before the host is
                        // told, so the host can read them from preferences.
                        prefManager.setUserLoggedIn(true)
                        PrefManager.getInstance().saveUser(user)
                        val viewModel = fragment.onBoardingViewModel
                        // Only new users are tracked as a profile creation, using the medium they
                        // signed up with.
                        if (user.getNewUser()) {
                            AppDependencies.trackCreateProfile(user.getMedium())
                        }
                        fragment.host.onUserUpdated(user, fragment.onBoardingViewModel.isSignedInFlow)
                    } else {
                        fragment.showErrorMessage(result.getMsg())
                    }
                }
                return
            }
            1 -> {
                val fragment = target as CreateProfileAmrFragment
                // A null list is stored as null.
                fragment.cartItems = value as List<Nothing>?
                return
            }
            2 -> {
                val menu = target as CustomizeItemsFragmentMenu
                val event = value as Event<*>?
                if (event != null && !event.isAlreadyHandled()) {
                    // The payload must be a non-null Boolean. Only true closes customization, and
                    // a null host2 skips the call.
                    val option = event.getData() as Boolean
                    if (option) {
                        menu.host2?.onCustomizationClosed()
                    }
                }
                return
            }
            3 -> {
                val fragment = target as DineInFragment
                val result = value as Result<*>
                fragment.hideProgressDialog()
                // Success needs both isSuccessful and a SUCCESS status. Anything else shows the
                // failure message, but only when a failure response exists.
                if (result.isSuccessful() && result.getStatus() == Result.Status.SUCCESS) {
                    // A scanType of "1" in any case shows the kiosk success sheet, and any other
                    // value returns to home.
                    if (fragment.scanType.equals("1", ignoreCase = true)) {
                        val name = (result.getData() as StoreDetails).name_en
                        val prefManager = ConfigSyncManager.getInstance().prefManager
                        val language = PrefManager.getLanguage()
                        // Make sure the locale manager singleton exists before the sheet is shown
                        if (LocaleManager2.instance == null) {
                            LocaleManager2.instance = LocaleManager2()
                        }
                        // A language of "Ar" in any case picks the Arabic store name. Any other
                        // language keeps name_en.
                        val option = if (language.equals("Ar", ignoreCase = true)) {
                            (result.getData() as StoreDetails).name_ar
                        } else {
                            name
                        }
                        // The sheet appears only when the repository supplies kiosk messages with
                        // a successfulScan entry. A missing user name falls back to an empty name.
                        fragment.qrScanViewModel.repository.getKioskMessages()?.successfulScan?.let {
                            DialogUtils.showKioskSuccessSheet(fragment.requireContext(), option, PrefManager.getInstance().getUserData()?.name ?: "", PrefManager.getInstance().getUserPhone(), it, fragment)
                        }
                    } else {
                        fragment.host.openHome()
                    }
                } else {
                    if (result.getFailureResponse() != null) {
                        fragment.showErrorMessage(result.getFailureResponse().message)
                    }
                }
                return
            }
            4 -> {
                val fragment = target as FeedbackFragment
                val event = value as Event<*>?
                if (event != null && !event.isAlreadyHandled()) {
                    fragment.hideProgressDialog()
                    // A null failure is still passed on, and order history is rebound whether or
                    // not there was a failure.
                    fragment.handleFailure(event.getData() as FailureResponse?)
                    fragment.bindOrderHistory(fragment.orderHistory)
                }
                return
            }
            5 -> {
                // A CleverTap "Toast" unit: HomeActivity shows it as a card over the screen.
                val activity = target as HomeActivity
                val event = value as Event<*>?
                if (event != null && !event.isAlreadyHandled()) {
                    val nativeDisplayMessage = event.getData() as CTNativeDisplayMessage?
                    if (nativeDisplayMessage != null) {
                        activity.showNativeDisplayMessage(nativeDisplayMessage)
                    }
                }
                return
            }
            6 -> {
                val fragment = target as HomeFragment
                val event = value as Event<*>?
                if (event != null && !event.isAlreadyHandled()) {
                    // The payload must be a non-null Int. It is stored on the fragment before
                    // updateCartCount, so the fragment keeps the latest count.
                    fragment.cartCount = event.getData() as Int
                    fragment.updateCartCount(fragment.cartCount)
                }
                return
            }
            7 -> {
                val viewModel = target as HomeViewModel
                val result = value as Result<*>
                // Failed results are dropped. Successful ones are wrapped in a new Event before
                // being posted to userResultEvent.
                if (result.isSuccessful()) {
                    @Suppress("UNCHECKED_CAST")
                    viewModel.userResultEvent.setValue(Event(result as Result<UserModel>))
                }
                return
            }
            else -> {
                // Every branch number other than 0 to 7 lands here.
                val fragment = target as LocationFragment
                val locations = value as List<Nothing>?
                fragment.hideProgressDialog()
                if (!NetworkUtils4.hasLocationAccess(fragment.getActivity())) {
                    // Without location access, home gets the count of locations, 0 for a null
                    // list, and no position.
                    fragment.listener.updateLocationInHome(if (locations != null) locations.size else 0, null)
                } else {
                    // With access, a fresh device location is requested, and the callback gets
                    // both the fragment and the list.
                    LocationUtils.Companion.getInstance(fragment.requireActivity()).requestLocation(CarhopLocationResultCallback(fragment, locations))
                }
                return
            }
        }
    }
}
