/*
 * Reacts to LiveData emissions for several screens and view models, with [kind] fixed at
 * construction picking one branch of onChanged and [target] naming the object that branch updates.
 * Every branch starts by casting the untyped value and the target to the types it expects, so
 * pairing a kind with the wrong target or payload fails at those casts. Most branches either move
 * a Result's data or failure into view-model LiveData, or drive progress dialogs, error display
 * and navigation on a fragment. No state is kept between calls beyond the two constructor values,
 * so one instance can be reused for any number of emissions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package lib.common.shared.support.core.internal

import android.view.View

import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.ui.home.HomeFragment
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment
import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment
import com.sydevan.me.ui.home.location.savedaddress.SavedAddressFragment
import com.sydevan.me.ui.home.menu.cart.CartFragment
import com.sydevan.me.ui.home.profile.myaddresses.MyAddressesFragment
import com.sydevan.me.ui.onboarding.onboarding.OnBoardingFragment
import com.sydevan.me.ui.orderstatus.OrderStatusFragment
import com.solmeno.common.preference.SolmeNoPrefManager
import com.solmeno.domain.model.response.LoginResponse
import com.chuckerteam.chucker.internal.ui.transaction.TransactionListFragment
import com.kfc.qatar.R
import com.pelrolia.sdk.domain.model.config.LoyaltyConfigResponse
import com.torlevex.api.db.entity.address.Address
import com.torlevex.api.model.OptionalGoGreenConfig
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.FailureResponse
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.dpod.MenuConfigModel
import com.torlevex.api.model.onboarding.VerifyAtBrandRequest
import com.torlevex.api.model.static_page.StaticPageData
import com.torlevex.preference.CountryPrefManager
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData

/** Observer shared by several screens; [kind] selects the handler that runs. */
class FragmentObserver(
    val target: Any,
    val kind: Int,
) : Observer<Any?> {

    /**
     * Branches 0, 1, 4, 5 and 9 and the fallback need a non-null value, through a non-null cast or
     * a !!. LiveData calls onChanged on the main thread, which is what lets the branches below
     * call setValue directly.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // State 1 shows the cart's progress dialog and state 2 hides it; any other integer
                // leaves the dialog as it is.
                val currentState = value as Int
                val cartFragment = target as CartFragment

                when (currentState) {
                    1 -> run({
                        cartFragment.showProgressDialog()
                    })
                    2 -> run({
                        cartFragment.hideProgressDialog()
                    })
                }
            }
            1 -> {
                // A successful result hands its data, which may be null, to fetchGoGreenConfig. A
                // failure is wrapped in an Event on failureEvent instead, so the go-green config
                // is not fetched on that path.
                val result = value as com.torlevex.api.model.base.Result<OptionalGoGreenConfig?>?
                val cartViewModel = target as CartViewModel

                if (result!!.isSuccessful) {
                    cartViewModel.fetchGoGreenConfig(result.data)
                } else {
                    run({
                        cartViewModel.failureEvent
                            .setValue(com.torlevex.api.model.base.Event<FailureResponse>(result.failureResponse))
                    })
                }
            }
            2 -> {
                val selectedCode = value as String?
                val deliveryPickupFragment = target as DeliveryPickupFragment

                // The emitted code, null included, replaces the fragment's lastErrorCode; no other
                // work is done for this kind.
                deliveryPickupFragment.lastErrorCode = selectedCode
            }
            3 -> {
                val addressEvent = value as Event<Address?>?
                val driveThruFragment = target as DriveThruFragment

                // A null event is skipped entirely. Any other event hides the progress dialog and
                // ends by clearing selectedStoreEvent, whether or not it carries an address.
                if (addressEvent != null) {
                    PrefManager.getInstance().saveLastAddress("")
                    driveThruFragment.hideProgressDialog()
                    // pendingFlag is cleared before resetStore, so the store reset happens once
                    // per setting of the flag, not on every later emission.
                    if (driveThruFragment.pendingFlag) {
                        driveThruFragment.pendingFlag = false
                        driveThruFragment.viewModel.resetStore()
                    }
                    val address = addressEvent.data as Address?
                    if (address != null) {
                        run({
                            val selectedStore: Store? = driveThruFragment.selectedStore
                            // With no selected store nothing more happens for this address. With
                            // one, the store is given the address id before onAddressSelected
                            // receives it, and the store details open afterwards.
                            if (selectedStore != null) {
                                selectedStore.setId(address.id)

                                driveThruFragment.viewModel.onAddressSelected(
                                    address, driveThruFragment.selectedStore,
                                    driveThruFragment.isForCheckout, driveThruFragment.isForCart
                                )
                                // The kept cart (TempMenuChangeListener, handleMenuChange) takes the saved store's prices, as at pickup.
                                if (driveThruFragment.pendingCityId == 1) {
                                    // As at pickup, the customisations saved at the old prices are dropped, so the menu's rows read the store's prices.
                                    driveThruFragment.viewModel.pickupRepo.refreshCartPrices()
                                    // Both repository calls run only when pendingCityId equals 1,
                                    // in this order, before the store details open.
                                    driveThruFragment.viewModel.pickupRepo.repriceCart(driveThruFragment.cartItems)
                                }

                                // openStoreDetails receives the same store, checkout flag and cart
                                // flag that onAddressSelected was given, plus pendingCityId.
                                driveThruFragment.host.openStoreDetails(
                                    driveThruFragment.selectedStore, driveThruFragment.isForCheckout,
                                    driveThruFragment.isForCart, driveThruFragment.pendingCityId
                                )
                            }
                        })
                    }

                    // Runs for every non-null event, including one whose data is null.
                    driveThruFragment.viewModel.selectedStoreEvent.setValue(null)
                }
            }
            4 -> {
                val result = value as com.torlevex.api.model.base.Result<StaticPageData?>?
                val staticPageViewModel = target as StaticPageViewModel

                // On success the data must be non-null. Its title is overwritten with the
                // nutrition-information string from the app resources, and the data is then
                // wrapped in a new Result and set on pageLiveData.
                if (result!!.isSuccessful) {
                    run({
                        result.data!!.setTitle(
                            AppResources.getInstance(App.appContext)
                                .getString(R.string.nutrition_information)
                        )
                        staticPageViewModel.pageLiveData.setValue(
                            com.torlevex.api.model.base.Result<StaticPageData?>(result.data)
                        )
                    })
                } else {
                    // A failure is posted as an Event on errorEvent, and pageLiveData keeps its
                    // previous value.
                    run({
                        staticPageViewModel.errorEvent.setValue(
                            com.torlevex.api.model.base.Event(result.failureResponse)
                        )
                    })
                }
            }
            5 -> {
                val result = value as com.solmeno.common.base_response.Result<LoginResponse?>?
                val homeFragment = target as HomeFragment

                // The progress dialog closes first, for success and failure alike. The result must
                // be non-null.
                homeFragment.hideProgressDialog()
                val loginResponse = result!!.data
                if (result.isSuccessful) {
                    // Success here needs both a LoginResponse and statusCode 200. For example, a
                    // successful result with status 204 or with no data shows result.msg instead.
                    if (loginResponse != null && result.statusCode == 200) {
                        run({
                            // The first-login flag and the "isAMRMember" boolean are saved before
                            // the access token is copied and before the verify call starts.
                            PrefManager.getInstance().saveFirstLogin(loginResponse.firstLogin)
                            PrefManager.getInstance().putBoolean("isAMRMember", true)
                            run({
                                // CountryPrefManager.instance is created here if it is absent, so
                                // the !! on the next call cannot meet a null instance.
                                if (CountryPrefManager.instance == null) {
                                    CountryPrefManager.instance = CountryPrefManager()
                                }
                                CountryPrefManager.instance!!.saveTempToken(
                                    SolmeNoPrefManager.Instance.instance.accessToken
                                )
                            })
                            run({
                                val homeViewModel = homeFragment.homeViewModel
                                val request = VerifyAtBrandRequest(loginResponse.fullPhnNo, "OTP")
                                val verifyResult = androidx.lifecycle.MediatorLiveData<com.torlevex.api.model.base.Result<com.torlevex.api.model.onboarding.UserModel>>()
                                // A new verifyResult is created for each successful login. The
                                // source added below removes itself on its first emission, so only
                                // one verify result per login reaches userResultEvent.
                                homeViewModel.presenter.onBoardingRepo.verifyATBrand(request, verifyResult)
                                // The verify call's result reaches the home screen as a one-shot
                                // event of the home view model.
                                homeViewModel.userResultEvent.addSource(verifyResult) { verified ->
                                    homeViewModel.userResultEvent.removeSource(verifyResult)
                                    homeViewModel.userResultEvent.value = com.torlevex.api.model.base.Event(verified)
                                }
                            })
                        })
                    } else {
                        homeFragment.showMessage(result.msg)
                    }
                } else {
                    val viewModel = homeFragment.homeViewModel
                    // A failure without pelroliaFailureResponse returns silently. Otherwise its
                    // message, code and status are copied into a new FailureResponse of the other
                    // model type so that ErrorLogConsumer can log it.
                    val failureResponse = result.pelroliaFailureResponse ?: return
                    val mFailureResponse = com.torlevex.api.model.base.FailureResponse()
                    mFailureResponse.message = failureResponse.message
                    mFailureResponse.code = failureResponse.code
                    mFailureResponse.setStatus(
                        when (failureResponse.status!!) {
                            com.solmeno.common.base_response.AMRPelroliaFailureResponse.Status.CONNECTION_FAILED -> com.torlevex.api.model.base.FailureResponse.Status.CONNECTION_FAILED
                            com.solmeno.common.base_response.AMRPelroliaFailureResponse.Status.UNKNOWN_ERROR -> com.torlevex.api.model.base.FailureResponse.Status.UNKNOWN_ERROR
                            com.solmeno.common.base_response.AMRPelroliaFailureResponse.Status.NO_INTERNET -> com.torlevex.api.model.base.FailureResponse.Status.NO_INTERNET
                            com.solmeno.common.base_response.AMRPelroliaFailureResponse.Status.EMPTY_DATA -> com.torlevex.api.model.base.FailureResponse.Status.EMPTY_DATA
                            else -> com.torlevex.api.model.base.FailureResponse.Status.SESSION_EXPIRED
                        }
                    )
                    // Logged with the home view model's errorContext; nothing is shown to the user
                    // on this path.
                    ErrorLogConsumer.logError(mFailureResponse, viewModel.errorContext)
                }
            }
            6 -> {
                val menuConfigModel = value as MenuConfigModel?
                val myAddressesFragment = target as MyAddressesFragment

                val viewModel = myAddressesFragment.viewModel
                // True only for a non-null cart list with at least one entry. For example, an
                // empty list skips refresh but still runs reset.
                val isCartItems =
                    myAddressesFragment.cartItems != null && myAddressesFragment.cartItems!!.size > 0
                val configSyncRepository = viewModel.repository
                // reset always runs, and refresh only follows it when the cart has items.
                configSyncRepository.reset()
                if (isCartItems) configSyncRepository.refresh()
                myAddressesFragment.host.onCountryPicked()
                // The country code is read from the preference manager before
                // clearPreferences(null) runs on that same manager, so these two lines must stay
                // in this order.
                myAddressesFragment.host.onCountrySelected(ConfigSyncManager.getInstance().prefManager.getCountryCode())
                ConfigSyncManager.getInstance().prefManager.clearPreferences(null)
                // The host is told about the address list last, after the preferences are cleared.
                myAddressesFragment.host.onAddressListUpdated()
            }
            7 -> {
                val loyaltyConfigResponse = value as LoyaltyConfigResponse?
                val onBoardingFragment = target as OnBoardingFragment

                if (loyaltyConfigResponse != null) {
                    run({
                        // Lottie loading starts only when the localized config for the view
                        // model's language has a home widget image whose mediaType is non-empty
                        // and equals "LOTTIE" ignoring case; "lottie" passes, "IMAGE" does not.
                        // getLocalizedConfig is called again for each check with the same
                        // language.
                        if (loyaltyConfigResponse.getLocalizedConfig(onBoardingFragment.viewModel.language) != null
                            && loyaltyConfigResponse.getLocalizedConfig(onBoardingFragment.viewModel.language)
                                .homeWidgetImage != null
                            && !TextFormatUtils.isEmpty(
                                loyaltyConfigResponse.getLocalizedConfig(onBoardingFragment.viewModel.language)
                                    .homeWidgetImage.mediaType
                            )
                            && loyaltyConfigResponse.getLocalizedConfig(onBoardingFragment.viewModel.language)
                                .homeWidgetImage.mediaType.equals("LOTTIE", true)
                        ) {
                            run({
                                val nonLoggedInImg =
                                    loyaltyConfigResponse.getLocalizedConfig(onBoardingFragment.viewModel.language)
                                        .homeWidgetImage.nonLoggedInImg
                                // The non-logged-in image is requested first and the logged-in one
                                // second. Each request is skipped on its own when its value is
                                // empty or the fragment has no lottieViewModel.
                                if (onBoardingFragment.lottieViewModel != null && !TextFormatUtils.isEmpty(
                                        nonLoggedInImg
                                    )
                                ) onBoardingFragment.lottieViewModel!!.callLottieApi(
                                    nonLoggedInImg!!, App.appContext
                                )
                            })
                            run({
                                val loggedInImg =
                                    loyaltyConfigResponse.getLocalizedConfig(onBoardingFragment.viewModel.language)
                                        .homeWidgetImage.loggedInImg
                                if (onBoardingFragment.lottieViewModel != null && !TextFormatUtils.isEmpty(loggedInImg)) onBoardingFragment.lottieViewModel!!.callLottieApi(
                                    loggedInImg!!, App.appContext
                                )
                            })
                        }
                    })
                }
            }
            8 -> {
                val slotResult = value as com.torlevex.api.model.base.Result<List<com.torlevex.api.model.checkoutapi.slotresponse.SlotResponse>>?
                val orderStatusFragment = target as OrderStatusFragment

                // Slots replace rescheduleSlots only for a successful, non-empty list. A null,
                // failed or empty result keeps the earlier slots.
                if (slotResult != null && slotResult.isSuccessful && slotResult.data != null && !slotResult.data!!.isEmpty()) {
                    orderStatusFragment.rescheduleSlots = slotResult.data!!
                }
                // The buttons are refreshed on every emission, whichever slots are now held.
                orderStatusFragment.updatePrepareRescheduleButtons()
            }
            9 -> {
                val event = value as Event<Nothing?>
                val savedAddressFragment = target as SavedAddressFragment

                // The failure is passed on only while the event is not marked handled. The
                // progress dialog below is hidden in both cases.
                if (!event.isAlreadyHandled) {
                    savedAddressFragment.handleFailure(event.peekContent() as FailureResponse)
                }
                savedAddressFragment.hideProgressDialog()
            }
            else -> {
                // Every kind outside 0 to 9 lands here, including negative ones.
                val result = value as MutableList<com.chuckerteam.chucker.internal.data.entity.HttpTransactionTuple>
                val transactionListFragment = target as TransactionListFragment
                // Binds to the fragment's existing root view to reach the adapter already attached
                // to the RecyclerView. requireView throws if the fragment's view has not been
                // created.
                val transactionsBinding = com.chuckerteam.chucker.databinding.ChuckerFragmentTransactionListBinding.bind(transactionListFragment.requireView())
                val transactionsAdapter = transactionsBinding.transactionsRecyclerView.adapter as com.chuckerteam.chucker.internal.ui.transaction.TransactionAdapter

                transactionsAdapter.setData(result)

                // The tutorial view is visible only for an empty list and is gone for any list
                // with entries.
                transactionsBinding.tutorialView.visibility =
                    if (result!!.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }
}
