/*
 * Routes LiveData values to one of several screens, view models or a menu item, picked by an
 * integer type code fixed at construction, with target cast to the matching class. Each branch
 * casts the emitted value to the shape its receiver expects and acts on it, and every branch that
 * receives an Event ignores it once already handled. The checkout branch does the most: for a
 * placed order with Firestore tracking on, it arms a delayed fallback retry and attaches a
 * snapshot listener on the order document. Otherwise it opens a payment redirect or completes the
 * order at once.
 */
package lib.common.shared.support.core.internal

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.MenuItem
import com.sydevan.gms.location.LocationUtils
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.ui.home.HomeFragment
import com.sydevan.me.ui.home.location.addlocation.LocationFragment
import com.sydevan.me.ui.home.location.dinein.DineInFragment
import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment
import com.solmeno.R
import com.app.ridertrackinglibrary.model.UIEvent
import com.app.ridertrackinglibrary.views.fragments.OrderDeliveredSuccessFragment
import com.torlevex.api.db.entity.menu.PendingOrderUIDTO
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.FailureResponse
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.checkoutapi.Data
import com.torlevex.api.model.onboarding.OtpResponseData
import androidx.lifecycle.Observer

// Observer shared by several screens; [type] selects which one [target] is.
class FragmentObserver4(@JvmField val target: Any, @JvmField val type: Int) : Observer<Any?> {

  override fun onChanged(value: Any?) {
    // A code outside 0 to 7 falls to the else branch, which expects a MenuItem target and a
    // Boolean value; any mismatched pair fails at the cast.
    when (type) {
      0 -> {
        val event = value as Event<*>?
        val fragment = target as CheckOutFragment
        if (event != null && !event.isAlreadyHandled) {
          val data = event.data as Data?
          if (data != null) {
            fragment.checkoutData = data
            fragment.showAmountDetails(fragment.cartViewModel.checkoutViews)
            fragment.updatePayButton()
            // Cart validation wins over a placed order; when both are null, the data only
            // refreshes the amounts and the pay button.
            if (data.cartValidate != null) {
              fragment.handleCartValidation(data.cartValidate)
            } else if (data.orderPlaced != null) {
              if (data.orderPlaced.isFirestoreEnable) {
                fragment.showProgressDialog()
                val tracker = fragment.cartPresenter
                val orderId = data.orderPlaced.orderInfo.orderId
                val waitConfig = fragment.presenter.repository.context
                // Both settings fall back to a 10-second wait and 2 retries when the repository
                // context is null or the preference is unset.
                var waitTime = 10
                if (waitConfig != null) {
                  waitTime = waitConfig.prefManager.sharedPreferences.getInt("FIRESTORE_NOONPAY_WAIT_TIME", 10)
                }
                val retryConfig = fragment.presenter.repository.context
                val retryCount = if (retryConfig != null) {
                  retryConfig.prefManager.sharedPreferences.getInt("FIRESTORE_NOONPAY_RETRY_COUNT", 2)
                } else {
                  2
                }
                val userId = PrefManager.getInstance().getUserId()
                // The retry counter restarts at zero under the new limit before the earlier wait
                // callback and snapshot listener are cleared and new ones are set up.
                tracker.maxRetries = retryCount
                tracker.retryCount = 0
                tracker.removeWaitCallback()
                tracker.removeSnapshotListener()
                if (!TextUtils.isEmpty(orderId)) {
                  // With the default of 10 seconds, the posted delay is 10 × 1000 = 10000 ms.
                  val delaySeconds = waitTime.toLong()
                  val handler = tracker.waitHandler
                  val timeoutTask = tracker.waitrunnable
                  // An existing handler and task are reused; otherwise both are created on the
                  // main looper and stored on the tracker for later orders.
                  if (handler != null && timeoutTask != null) {
                    handler.postDelayed(timeoutTask, delaySeconds * 1000)
                  } else {
                    val mainLooper = Looper.getMainLooper()
                    val newHandler = Handler(mainLooper)
                    tracker.waitHandler = newHandler
                    // No answer from Firestore in time: the server is asked for the payment state.
                    val newTask = Runnable { fragment.retryNoonpayOrder() }
                    tracker.waitrunnable = newTask
                    newHandler.postDelayed(newTask, delaySeconds * 1000)
                  }
                  val eventListener = OrderEventListener(tracker)
                  // Without a stored user id, no listener is attached, so the delayed retry is the
                  // only path that resolves the order.
                  if (!TextUtils.isEmpty(userId)) {
                    // Listen to user/{userId}/order/{orderId}.
                    tracker.listenerRegistration = tracker.firestore!!
                      .collection("user/" + userId + "/order")
                      .document(orderId)
                      .addSnapshotListener(eventListener)
                  }
                }
              } else if (data.orderPlaced.noonpayRedirectionUrl != null &&
                !data.orderPlaced.noonpayRedirectionUrl.isEmpty()
              ) {
                // Reached only when Firestore tracking is off and the redirection URL is
                // non-empty.
                fragment.listener.openNoonpayRedirection(
                  data.orderPlaced.noonpayRedirectionUrl,
                  data.orderPlaced.orderInfo.id,
                  fragment.couponDiscount
                )
              } else {
                // With no tracking and no redirect, the order completes here and the stored
                // reorder id is removed.
                fragment.handleOrderPlaced(data)
                fragment.onOrderDone()
                fragment.presenter.repository.context.prefManager.sharedPreferences.edit().remove("REORDER_ID").apply()
              }
            }
          }
        }
      }
      1 -> {
        val list = value as List<Nothing>?
        val fragment = target as DineInFragment
        fragment.hideProgressDialog()
        // Without location permission, the host gets the list size and a null location; otherwise
        // it is called back once a location arrives. A null list counts as 0.
        if (!NetworkUtils4.hasLocationPermission(fragment.activity)) {
          fragment.host.onLocationFound(list?.size ?: 0, null)
        } else {
          LocationUtils.getInstance(fragment.requireActivity())
            .requestLocation(QrReaderListener { location -> fragment.host.onLocationFound(list?.size ?: 0, location) })
        }
      }
      2 -> {
        val event = value as Event<*>?
        val fragment = target as DriveThruFragment
        // The progress dialog is hidden even for a null or handled event; only the failure
        // handling is skipped.
        fragment.hideProgressDialog()
        if (event != null && !event.isAlreadyHandled) {
          fragment.handleFailure(event.data as FailureResponse?)
        }
      }
      3 -> {
        val event = value as Event<*>?
        val fragment = target as HomeFragment
        if (event != null && !event.isAlreadyHandled) {
          val data = event.data as PendingOrderUIDTO?
          if (data != null) {
            fragment.navigator.openOrderTracking(data.orderId, false, false)
          }
        }
      }
      4 -> {
        // Unlike most branches, this cast is non-nullable, so a null value fails here; the same
        // holds for the OTP branch.
        val result = value as Result<*>
        val viewModel = target as HomeViewModel
        // A success is forwarded as is, while a failure is wrapped in a new Event before being
        // posted to failureEvent.
        if (result.isSuccessful) {
          @Suppress("UNCHECKED_CAST")
          viewModel.resultMediator.setValue(result as Result<String>)
        } else {
          val failureLiveData = viewModel.failureEvent
          val failureResponse = result.failureResponse
          failureLiveData.setValue(Event(failureResponse))
        }
      }
      5 -> {
        (target as LocationFragment).locationList = value as List<Nothing>?
      }
      6 -> {
        val event = value as Event<*>
        val fragment = target as OTPVerificationFragment
        if (!event.isAlreadyHandled) {
          fragment.hideProgressDialog()
          val data = event.data as Result<*>
          // The resend flag is cleared and the new otpid stored before tracking; the event label
          // depends on whether whatsappMode is 1.
          fragment.resendRequested = false
          fragment.otpId = (data.data as OtpResponseData).otpid
          fragment.viewModel.trackLoginEvent(
            "PhoneNumberVerification",
            if (fragment.whatsappMode == 1) "RequestOTPViaWhatsapp" else "RequestOTP",
            "ClickOnRequestAgain",
            null,
            null,
            null
          )
          fragment.showMessage(data.msg)
        }
      }
      7 -> {
        (target as OrderDeliveredSuccessFragment).dispatchUiEvent(value as UIEvent)
      }
      else -> {
        // true selects the encoded-URL icon and false the decoded one.
        val encode = value as Boolean
        val icon = if (encode) {
          R.drawable.chucker_ic_encoded_url_white
        } else {
          R.drawable.chucker_ic_decoded_url_white
        }
        (target as MenuItem).setIcon(icon)
      }
    }
  }
}
