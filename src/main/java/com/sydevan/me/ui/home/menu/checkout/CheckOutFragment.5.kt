package com.sydevan.me.ui.home.menu.checkout

import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatTextView
import butterknife.BindView
import butterknife.Unbinder
import com.kfc.qatar.R
import com.pelrolia.sdk.presentation.pelrolia_home.viewmodel.LoyaltyRewardsOfferViewModel
import com.torlevex.api.db.entity.cart.CartTable
import com.torlevex.api.model.OptionalGoGreenConfig
import com.torlevex.api.model.SavedAddress
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.FailureResponse
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.cartModel.CartValidationResModel
import com.torlevex.api.model.checkoutapi.Data
import com.torlevex.api.model.checkoutapi.PaymentOption
import com.torlevex.api.model.checkoutapi.atobsp.NoonpayRetryData
import com.torlevex.api.model.dpod.MenuConfigModel
import com.torlevex.api.model.location.LocationValidator
import com.torlevex.api.model.savedcards.SavedCard
import com.torlevex.api.repo.DPODAdpRepo
import com.torlevex.api.repo.LocationADPRepo
import java.util.ArrayDeque
import java.util.HashMap
import lib.common.shared.support.core.internal.AuthListener
import lib.common.shared.support.core.internal.BaseFragment2
import lib.common.shared.support.core.internal.CartViewModel
import androidx.lifecycle.Observer
import lib.common.shared.support.core.internal.CheckoutListener
import lib.common.shared.support.core.internal.CheckoutPresenter
import app.core.common.shared.support.util.CheckoutSourceObserver
import lib.common.shared.support.core.internal.CheckoutViewModel
import lib.common.shared.support.core.internal.FragmentEventObserver
import app.core.common.shared.support.util.LocationCallback
import app.core.common.shared.support.util.LocationValidationCallback
import androidx.lifecycle.MediatorLiveData
import app.core.common.shared.support.util.MenuConfigCallback
import androidx.lifecycle.MutableLiveData
import app.core.common.shared.support.util.PaymentHelper
import lib.common.shared.support.core.internal.TextFormatUtils

open class CheckOutFragment : BaseFragment2(), View.OnClickListener, CheckoutListener,
    AuthListener, CompoundButton.OnCheckedChangeListener {

    var unbinder: Unbinder? = null
    var currentStep = 0
    var cartItems: List<CartTable>? = null
    var totalAmount = 0f
    var amountDue = 0f
    var selectedStore: Store? = null
    var cartStore: Store? = null
    var isDeliveryMode = false
    var customerId: String? = null
    var addressTag: String? = null
    var locationValidator: LocationValidator? = null
    var paymentDialog: com.google.android.material.bottomsheet.BottomSheetDialog? = null
    var addressBottomSheet: com.google.android.material.bottomsheet.BottomSheetDialog? = null
    var orderType: String? = null
    var savedCard: SavedCard? = null
    var paymentHelper: PaymentHelper? = null
    var cartPresenter: CheckoutPresenter? = null
    var presenter: CheckoutViewModel? = null
    var addressStore: CartViewModel? = null
    var couponCode: String = ""
    var goGreenConfig: OptionalGoGreenConfig? = null
    var paymentOption2: PaymentOption? = null
    var defaultMethodId = -1
    var couponCode2: String? = null
    var couponCode3: String? = null
    var savedAddress: SavedAddress? = null
    var hasCouponChanged: Boolean = false
    lateinit var loyaltyViewModel: LoyaltyRewardsOfferViewModel
    var isBackEnabled = false
    val pendingRequests = ArrayDeque<Boolean>()
    var isFirstLoad = true
    val slotCache = HashMap<String, Int>()

    var isAwaitingResult: Boolean = false

    var lightningMessage: String = ""

    var failureResponse: FailureResponse? = null

    @BindView(R.id.tv_now_deactive_label) lateinit var tvNowDeactiveLabel: AppCompatTextView
    var isAdvanceSlotRequested: Boolean? = false

    var checkoutData: Data? = null
    var currentMessage: String? = null

    fun validateDeliveryLocation(
        lat: Double,
        lng: Double,
        addressTag: String,
        areaId: Int,
        zoneId: Int,
        savedAddress: SavedAddress?
    ) {
        val repository = presenter!!.repository
        val liveData = MutableLiveData<Result<LocationValidator>>()
        val locationRepo = LocationADPRepo(repository.locationDataManager.apiService)
        // A DELIVERY tag is checked by coordinates alone; every other tag also sends areaId and
        // zoneId and uses a different callback.
        if (addressTag.equals("DELIVERY", ignoreCase = true)) {
            locationRepo.validateLocation(
                lat,
                lng,
                "CHECKOUT",
                addressTag,
                LocationCallback(liveData)
            )
        } else {
            locationRepo.validateLocation(
                lat,
                lng,
                "CHECKOUT",
                addressTag,
                areaId,
                zoneId,
                LocationValidationCallback(0, liveData)
            )
        }

        liveData.observe(this, Observer<Result<LocationValidator>> { result ->
            if (result.isSuccessful) {
                // A success with no store is ignored: locationValidator and addressTag keep their
                // previous values.
                if (result.data != null && result.data?.store != null) {
                    locationValidator = result.data
                    this@CheckOutFragment.addressTag = addressTag

                    if (locationValidator != null) {
                        val viewModel = presenter!!
                        val store = result.data!!.store
                        val menuRepository = viewModel.repository
                        val menuConfigRepo = DPODAdpRepo(menuRepository.dataManager.apiService)
                        val menuConfig: MenuConfigModel = menuRepository.getMenuConfig()
                        // Once a store is found, its menu configuration is requested for that
                        // store and for the saved address.
                        menuConfigRepo.hitMenuConfigDetailApi(
                            store.storeId,
                            menuRepository.getMenuConfigParam(savedAddress),
                            MenuConfigCallback(viewModel, menuConfig, store, savedAddress)
                        )
                    }


                    // The cart store's buffered fields are copied onto the newly selected store,
                    // so delivery instructions, table number and prep time carry over. The cart
                    // store is expected to be non-null whenever a store is selected.
                    if (selectedStore != null) {
                        cartStore!!.deliveryInstructions =
                            selectedStore!!.deliveryInstructions
                        selectedStore!!.dineInTableNoObj = cartStore!!.dineInTableNoObj
                        selectedStore!!.storePrepTimeBuff = cartStore!!.storePrepTimeBuff

                        if (locationValidator != null && locationValidator!!.store != null)
                            selectedStore!!.isOnline = locationValidator!!.store.isOnline
                    }

                    // The prep time is checked only for order types other than DELIVERY, and only
                    // after isOnline has been updated above.
                    if (orderType != null && !orderType!!.equals(
                            "DELIVERY",
                            ignoreCase = true
                        )
                    ) checkStorePrepTime()
                }
            } else {

                // Only a 400 failure that carries a note changes the UI; any other failure leaves
                // the screen as it is.
                if (result.failureResponse != null && result.failureResponse!!.code == 400
                    && result.failureResponse!!.note != null
                ) {

                    if (!TextFormatUtils.isEmpty(result.failureResponse!!.note.note)) {
                        // The message shown follows the app language, Arabic or English.
                        if (presenter!!.preferenceManager.isArabic())
                            tvNowDeactiveLabel.text = result.failureResponse!!.note.arabicNote
                        else
                            tvNowDeactiveLabel.text = result.failureResponse!!.note.englishNote
                    }
                    // The store is marked offline and ordering now is turned off before the
                    // attributes are looked at, so a later return still leaves ordering now turned
                    // off.
                    if (selectedStore != null)
                        selectedStore!!.isOnline = false
                    disableOrderNow()
                    failureResponse = result.failureResponse
                    if (failureResponse != null && failureResponse!!.attributesList != null && failureResponse!!.attributesList.size > 0) {
                        for (attributes1 in failureResponse!!.attributesList) {
                            if (!TextFormatUtils.isEmpty(attributes1.action)) {
                                // The first advance-slot action wins. It turns on future ordering
                                // and returns, so the normal order label below is never shown.
                                if (attributes1.action.equals(
                                        "advance-slot",
                                        ignoreCase = true
                                    )
                                ) {
                                    enableFutureOrder()
                                    // The slots are fetched only when the presenter allows it for
                                    // this store and order type; otherwise the failure is handled
                                    // right away.
                                    if (presenter!!.shouldFetchAdvanceSlots(
                                            selectedStore,
                                            orderType
                                        )
                                    ) {
                                        // The flag marks that a progress dialog is open while the
                                        // slots are loading.
                                        isAdvanceSlotRequested = true
                                        showProgressDialog()
                                        presenter!!.fetchAdvanceSlots()
                                    } else if (failureResponse != null && failureResponse!!.code == 400)
                                        handleFailureResponse(failureResponse!!)
                                    return@Observer
                                }
                            }
                        }

                        // No advance slot offered: show the normal order label for the address type
                        val orderLabel: String
                        val cartOrderModel = presenter!!.repository.dataManager.preferences.getSavedAddress()
                        // A saved address with a deliveryType other than 2 gets the pickup label;
                        // a missing address or type 2 gets the delivery label.
                        if (cartOrderModel != null && cartOrderModel.deliveryType != 2) {
                            orderLabel = presenter!!.getPickupOrderLabel()
                        } else {
                            orderLabel = presenter!!.getDeliveryOrderLabel()
                        }


                        showOrderNowLabel(orderLabel)
                        if (failureResponse != null && failureResponse!!.code == 400)
                            handleFailureResponse(failureResponse!!)
                    }


                }

            }
        })

    }

    fun fetchLoyaltyPoints(
        cartValidationResModel: CartValidationResModel,
        cartItems: List<CartTable>
    ) {
        // Points are requested only when loyalty is turned on and the user is a loyalty member.
        // The coupon code and lightning message go into the earning request.
        if (addressStore!!.preferenceManager.isLoyaltyEnabled() && loyaltyViewModel.isLoyaltyUser) {
            val request = addressStore!!.buildLoyaltyEarningRequest(
                cartValidationResModel,
                cartItems,
                lightningMessage,
                couponCode
            )
            loyaltyViewModel.getPotentialEarningPoints(request).observe(
                this,
                LoyaltyPotentialEarningObserver(this)
            )
        }
    }

    /**
     * Synchronized so that checking the queue size and adding to the queue happen as one step when
     * two threads call this together.
     */
    @Synchronized
    fun updateCheckoutState() {
        // Without cart items there is nothing to check out, so neither the queue nor isFirstLoad
        // changes.
        if (cartItems == null)
            return

        if (isFirstLoad)
            pendingRequests.add(true)

        // Only the first queued request goes on
        if (pendingRequests.size > 1)
            return

        // The checkout is refreshed only when the coupon has not changed; placeOrder still runs on
        // the first load either way.
        if (!hasCouponChanged && isFirstLoad) {
            refreshCheckout()
        }

        // When isFirstLoad is already false, nothing is queued or placed; the call only sets the
        // flag back to true, so the next call queues and can place an order.
        if (isFirstLoad)
            placeOrder()
        else
            isFirstLoad = true

    }

    fun retryNoonpayOrder() {
        // A retry needs an attached fragment and a presenter, because the observers below are
        // bound to this fragment.
        if (!isAdded || presenter == null)
            return

        // A retry needs the id of an order already placed; if there is none, the generic error is
        // shown and no request is sent.
        if (checkoutData != null && checkoutData!!.orderPlaced != null && checkoutData!!.orderPlaced.orderInfo != null && !TextFormatUtils.isEmpty(
                checkoutData!!.orderPlaced.orderInfo.orderId
            )
        ) {
            val viewModel = presenter!!
            val orderId = checkoutData!!.orderPlaced.orderInfo.orderId
            // Detach the previous retry request before starting a new one
            val previousSource = viewModel.noonpayRetrySource
            // The old retry LiveData is removed from the shared mediator first, so a late result
            // from an earlier retry cannot reach CheckoutSourceObserver after a newer retry
            // starts.
            if (previousSource != null) {
                val previousEvent = viewModel.noonpayRetryEvent
                if (previousEvent != null) {
                    previousEvent.removeSource(previousSource)
                    viewModel.noonpayRetrySource = null
                }
            }
            // The mediator is created once and then reused, so the fragment observes the same
            // event object on every retry.
            if (viewModel.noonpayRetryEvent == null) {
                viewModel.noonpayRetryEvent = MediatorLiveData<Event<NoonpayRetryData>>()
            }
            val repository = viewModel.repository
            val retryData = MutableLiveData<Result<NoonpayRetryData>>()
            repository.checkoutApi.hitNoonpayRetryApi(orderId, retryData)
            viewModel.noonpayRetrySource = retryData
            val retryEvent = viewModel.noonpayRetryEvent
            if (retryEvent != null) {
                retryEvent.addSource(retryData, CheckoutSourceObserver(viewModel, 4))
            }
            // The observer is tied to this fragment's lifecycle and stops when the fragment is
            // destroyed.
            viewModel.noonpayRetryEvent!!.observe(this, FragmentEventObserver(this, 2))
        } else {
            showSomethingWentWrong()
        }
    }

}
