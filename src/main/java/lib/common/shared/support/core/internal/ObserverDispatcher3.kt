/*
 * Routes each LiveData value to one of eight bodies chosen by pass, casting target to the screen
 * or view model that body works on and value to the type that body expects. Pass 0 to 6 each have
 * their own body, and every other pass value falls to the error-report body. The observer keeps no
 * state of its own; all reads and writes go to fields on the target. The file-wide suppression
 * lets these bodies reach members that are not normally visible from this package.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package lib.common.shared.support.core.internal

import android.os.Bundle
import android.os.Handler

import com.sydevan.gms.location.LocationUtils
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.ui.home.HomeActivity
import com.sydevan.me.ui.home.HomeFragment
import com.sydevan.me.ui.home.location.dinein.DineInFragment
import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment
import com.sydevan.me.ui.home.location.drivethru.LocationCallback
import com.sydevan.me.ui.home.menu.cart.CartFragment
import com.sydevan.me.ui.orderstatus.OrderStatusFragment
import com.chuckerteam.chucker.internal.data.entity.RecordedThrowable
import com.chuckerteam.chucker.internal.ui.throwable.ThrowableActivity
import com.google.gson.Gson
import com.kfc.qatar.R
import com.pelrolia.sdk.domain.model.member.response.member.LoyaltyMemberDetailModel
import com.pelrolia.sdk.domain.model.onboarding.AuthResponseModel
import com.pelrolia.sdk.presentation.common.LoyaltyProgressLoader
import com.pelrolia.sdk.presentation.onboarding.WelcomePopupDialogFragment
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.checkoutapi.OrderInfo
import com.torlevex.api.model.menu.CategoryAndTagModel
import com.torlevex.api.model.menu.CategoryModel
import com.torlevex.api.model.static_page.StaticPageData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions

import java.text.DateFormat
import io.reactivex.schedulers.Schedulers
import androidx.lifecycle.Observer
import io.reactivex.internal.operators.observable.ObservableFromCallable
import io.reactivex.internal.operators.observable.ObservableDistinctUntilChanged

/**
 * Observer shared by several LiveData observers. [pass] selects the body that
 * runs against the captured [target].
 */
class ObserverDispatcher3(val target: Any, val pass: Int) : Observer<Any?> {
    /**
     * The casts depend on pass and target being paired correctly; a mismatch throws
     * ClassCastException here. Generic casts such as List<Nothing> are not checked at runtime.
     */
    override fun onChanged(value: Any?) {
        when (pass) {
            0 -> {
                val it = value as Event<*>?
                val fragment_ = target as CartFragment
                // Null events and events already marked handled are skipped; otherwise coupon
                // validity is recomputed with false and the fragment's current cartValidation.
                if (it != null && !it.isAlreadyHandled) {
                    fragment_.progressiveCouponViewModel?.updateCouponValidity(false, fragment_.cartValidation)
                }
            }
            1 -> {
                val it = value as Event<*>?
                val fragment_ = target as DineInFragment
                if (it != null && !it.isAlreadyHandled) {
                    fragment_.bannerAdapter?.submitList(it.data as List<Nothing>?)
                }
            }
            2 -> {
                val locationList = value as List<*>?
                val fragment_ = target as DriveThruFragment
                // The progress dialog is hidden before either branch, so it goes away whether or
                // not the network is available.
                fragment_.hideProgressDialog()

                if (!NetworkUtils4.isNetworkAvailable(fragment_.activity)) {
                    // Offline, the host gets only the number of locations and no position: a list
                    // of 3 gives onLocationUpdated(3, null), and a null list gives 0.
                    fragment_.host.onLocationUpdated(locationList?.size ?: 0, null)
                } else {
                    // Online, a location is requested, and the callback receives both the fragment
                    // and the received list.
                    LocationUtils.getInstance(fragment_.requireActivity())
                        .requestLocation(LocationCallback(fragment_, locationList))
                }
            }
            3 -> {
                // The cast is non-nullable, so a null value fails here instead of reaching either
                // branch.
                val result = value as Result<*>
                val vm_ = target as StaticPageViewModel
                // On success the page title is overwritten with the terms string and the data is
                // wrapped in a new Result; on failure the failure response is posted as an Event.
                if (result.isSuccessful()) {
                    (result.data as StaticPageData).setTitle(
                        App.context.getString(R.string.terms_condition)
                    )
                    vm_._staticPageLiveData.value = Result(result.data as StaticPageData)
                } else {
                    vm_._staticPageErrorLiveData.value = Event(result.getFailureResponse())
                }
            }
            4 -> {
                val it = value as CategoryAndTagModel?
                val _this = target as HomeActivity

                // A null model, or one whose categoryModels is null, changes nothing and leaves
                // the progress dialog showing.
                it?.let { mCategoryAndTag ->
                    if (mCategoryAndTag.categoryModels != null) {
                        // Cache the menu categories in the preferences
                        val categoryModels: List<CategoryModel>? = mCategoryAndTag.categoryModels
                        val prefManager: PrefManager = PrefManager.getInstance()
                        // Only a non-empty list is written as JSON under "categories_data";
                        // apply() saves it asynchronously.
                        if (categoryModels != null && categoryModels.isNotEmpty()) {
                            val json = Gson().toJson(categoryModels)
                            prefManager.preferences.edit().putString("categories_data", json).apply()
                        }
                        // The in-memory categories are replaced even when empty, unlike the
                        // preference cache; the menu screens read them from the activity.
                        _this.categories = mCategoryAndTag.categoryModels
                        _this.hideProgressDialog()
                    }
                }
            }
            5 -> {
                val memberDetailInfo = value as com.pelrolia.sdk.common.base_response.Result<LoyaltyMemberDetailModel?>?
                val fragment_ = target as HomeFragment
                LoyaltyProgressLoader.hideProgressDialog(fragment_.activity)
                // The adapter is given a copy of widgetList, so later changes to the fragment's
                // list do not alter what it holds.
                fragment_.homeListAdapter
                    .attachWidgetData(
                        ArrayList(fragment_.widgetList),
                        fragment_.orderHistoryState,
                        fragment_.bNextPendingOrderHistory,
                        null
                    )

                // If the result or its data is null, only the loader hiding and the widget refresh
                // above happen.
                if (memberDetailInfo != null) {
                    memberDetailInfo.data?.let { data ->
                        val isLoyaltyUser = fragment_.loyaltyOnBoardingViewModel.isLoyaltyUser()
                        // The balance is 0 when pointMetrics is null; otherwise pointBalance is
                        // converted with toInt.
                        val balance = data.pointMetrics?.let { it.pointBalance.toInt() } ?: 0
                        fragment_.setLoyaltyVisibility(balance, isLoyaltyUser)
                        // An existing authResponse gets only three fields updated; the temp data,
                        // redemption threshold and media type are set only when a new
                        // AuthResponseModel is built.
                        fragment_.authResponse?.run {
                            this.isLoyaltyMember = fragment_.loyaltyOnBoardingViewModel.isLoyaltyUser()
                            this.tempDataHolder = fragment_.loyaltyOnBoardingViewModel.getLoyaltyUserBanner()
                            this.memberDetailModel = data
                        } ?: run {
                            fragment_.authResponse = AuthResponseModel(
                                fragment_.loyaltyOnBoardingViewModel.isLoyaltyUser(),
                                fragment_.loyaltyTempData,
                                data,
                                fragment_.loyaltyOnBoardingViewModel.getLoyaltyUserBanner(),
                                fragment_.loyaltyOnBoardingViewModel.redemptionThreshold(),
                                fragment_.loyaltyOnBoardingViewModel.getBannerMediaType()
                            )
                        }
                        fragment_.sendLoyaltyAnalytics()
                        // The Handler binds to the looper of the calling thread and runs the alert
                        // one second later, after the welcome dialog below has been shown.
                        Handler().postDelayed({ fragment_.showProgressAndLoadAlert() }, 1000)
                        val mBundle = Bundle().apply {
                            putParcelable("MEMBER_DETAILS", data)
                            // The flag is true only when the response status code is exactly 211.
                            putBoolean("IS_ALREADY_REGISTER_USER", memberDetailInfo.statusCode == 211)
                            putParcelable("WELCOME_POP_DATA", fragment_.loyaltyOnBoardingViewModel.getWelcomePopUpData())
                        }
                        val welcomeFragment = WelcomePopupDialogFragment().apply {
                            arguments = mBundle
                        }
                        welcomeFragment.show(fragment_.childFragmentManager, "WelcomePopupDialogFragment")
                        // The dialog is attached to the fragment's child manager before
                        // authenticate(0, false) runs.
                        fragment_.authenticate(0, false)
                    }
                }
            }
            6 -> {
                val it = value as Event<*>?
                val fragment_ = target as OrderStatusFragment
                // The progress dialog is hidden even when the event is null or already handled.
                fragment_.hideProgressDialog()
                if (it != null && !it.isAlreadyHandled) {
                    val order = it.data as OrderInfo?
                    fragment_.order = order
                    if (order != null) {
                        fragment_.bindOrder(order)
                    }
                    // A null order or status leaves any poll already scheduled in place.
                    fragment_.order?.status?.let { orderStatus ->
                        if (orderStatus == OrderInfo.OrderStatus.PENDING) {
                            // Removing the previous runnable first means this path leaves at most
                            // one StatusPoller pending, which runs 10 seconds later.
                            fragment_.refreshRunnable?.let { runnable -> fragment_.handler?.removeCallbacks(runnable) }
                            val poller = StatusPoller(fragment_)
                            fragment_.refreshRunnable = poller
                            fragment_.handler?.postDelayed(poller, 10000L)
                        } else {
                            // Any status other than PENDING cancels the pending poll, so
                            // refreshing stops.
                            fragment_.refreshRunnable?.let { runnable -> fragment_.handler?.removeCallbacks(runnable) }
                        }
                    }
                }
            }
            else -> {
                // Reached for pass 7 and for every other value outside 0 to 6.
                val errorReport = value as RecordedThrowable
                val _this = target as ThrowableActivity
                // The activity's content root is the throwable layout.
                val binding = com.chuckerteam.chucker.databinding.ChuckerActivityThrowableBinding.bind(_this.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))

                // The title shows the report date, with the date in short style and the time in
                // medium style for the default locale.
                binding.toolbarTitle.text =
                    DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM)
                        .format(errorReport.date)
                // Tag, class, message and stack trace are copied straight from the report without
                // formatting.
                binding.throwableItem.tag.text = errorReport.tag
                binding.throwableItem.clazz.text = errorReport.clazz
                binding.throwableItem.message.text = errorReport.message
                binding.throwableStacktrace.text = errorReport.content
            }
        }
    }
}
