package lib.common.shared.support.core.internal

import io.reactivex.schedulers.Schedulers
import android.os.Bundle

import com.sydevan.gms.location.LocationUtils
import com.sydevan.me.ui.home.location.addlocation.CarhopFragment
import com.sydevan.me.ui.home.location.addlocation.CarhopLocationCallback
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment
import com.sydevan.me.ui.home.menu.checkout.checkoutbottomsheet.FutureOrderBottomSheet
import com.torlevex.api.db.entity.address.Address
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.orderpreptime.OrderPrepTime
import com.torlevex.api.model.checkoutapi.Data

import io.reactivex.internal.observers.CallbackCompletableObserver
import androidx.lifecycle.Observer
import io.reactivex.internal.operators.completable.CompletableFromAction

/**
 * kind picks both the type of value and the type of target; the cast in each branch fails if they
 * are paired wrongly.
 */
class ResultObserver2(val target: Any, val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {


            0 -> {
                val locations: List<Store?>? = value as List<Store?>?
                val target_0: CarhopFragment = target as CarhopFragment
                target_0.hideProgressDialog()
                // Offline, the listener gets the store count (0 for a null list) and a null
                // location instead of waiting for a location fix.
                if (!NetworkUtils4.isNetworkAvailable(target_0.getActivity())) {
                    target_0.host?.onCurrentLocation(locations?.size ?: 0, null)
                } else {
                    LocationUtils.Companion.getInstance(target_0.requireActivity())
                        .requestLocation(CarhopLocationCallback(target_0, locations))
                }
            }


            1 -> {
                val storeEvent: Event<*>? = value as Event<*>?
                val target_1: CheckOutFragment = target as CheckOutFragment
                // An event already handled, or arriving while a payment is pending, is ignored so
                // the same prep time does not open a second sheet.
                if (storeEvent != null && !storeEvent.isAlreadyHandled() && !target_1.isPaymentPending
                ) {
                    target_1.orderPrepTime = storeEvent.getData() as OrderPrepTime?
                    target_1.isAdvanceSlotRequested = false
                    val currentSheet = target_1.checkoutBottomSheet
                    // A new sheet is shown only when none exists or the existing one is neither
                    // visible nor added.
                    if (currentSheet == null || !currentSheet
                            .isVisible() && !currentSheet.isAdded()
                    ) {
                        val prepTime = target_1.orderPrepTime
                        if (prepTime != null && prepTime.prepTime != null && prepTime.prepTime > 0
                        ) {
                            // paymentPending is set before showing the sheet so later events are
                            // ignored until it is cleared.
                            target_1.isPaymentPending = true
                            val showFutureOrder = target_1.presenter.shouldFetchAdvanceSlots(
                                target_1.selectedStore,
                                target_1.orderType
                            )
                            val selectedStore: Store? = target_1.selectedStore
                            val orderType: String? = target_1.orderType
                            val orderPrepTime: OrderPrepTime = prepTime
                            val timeSlotSelectionListener =
                                com.sydevan.me.ui.home.menu.checkout.TimeSlotSelectionListener(
                                    target_1
                                )
                            val checkoutBottomSheet: FutureOrderBottomSheet =
                                FutureOrderBottomSheet(
                                    timeSlotSelectionListener
                                )
                            val arguments = Bundle()
                            arguments.putParcelable("STORE", selectedStore)
                            arguments.putParcelable(
                                "ORDER_PREP_TIME_DATA",
                                orderPrepTime
                            )
                            arguments.putString("ORDER_TYPE", orderType)
                            arguments.putBoolean(
                                "IS_SHOW_FUTURE_ORDER",
                                showFutureOrder
                            )
                            // The sheet reads store, prep time, order type and the future-order
                            // flag from these argument keys.
                            checkoutBottomSheet.setArguments(arguments)
                            target_1.checkoutBottomSheet = checkoutBottomSheet
                            checkoutBottomSheet.show(
                                target_1.getChildFragmentManager(),
                                checkoutBottomSheet.tag
                            )
                            // Returning here skips the dine-in table check below once the
                            // time-slot sheet is shown.
                            return
                        }
                    }
                    val currentPrepTime = target_1.orderPrepTime
                    // A missing, null or non-positive prep time on a dine-in order offers table
                    // selection, but only when the store's table option is enabled (value 1).
                    if ((currentPrepTime == null || currentPrepTime.prepTime == null || currentPrepTime.prepTime <= 0) && target_1.orderType
                            .equals("DINEIN", ignoreCase = true)
                    ) {
                        val selectedStore1 = target_1.selectedStore
                        if (selectedStore1 != null && selectedStore1.getDineInTableNoObj() != null) {
                            if (selectedStore1.getDineInTableNoObj()
                                    .enabled == 1
                            ) {
                                target_1.showDiningTableBottomSheet()
                            }
                        }
                    }
                }
            }


            2 -> {
                val result_0: Result<*> =
                    value as Result<*>
                val target_2: CheckoutViewModel = target as CheckoutViewModel
                // Success and failure go to separate observables; a failure is wrapped in Event so
                // it is consumed once.
                if (result_0.isSuccessful()) {
                    target_2.checkoutResponse.setValue(result_0 as Result<Data>)
                } else {
                    target_2.errorEvent.setValue(Event(result_0.getFailureResponse()))
                }
            }


            else -> {
                val addressResult: Result<Address> = value as Result<Address>
                val target_3: EventViewModel = target as EventViewModel
                val repository = target_3.repository
                if (addressResult.isSuccessful()) {
                    // Only logged-in users have the address saved through the background io
                    // completable; the local update and selection below happen for everyone.
                    if (repository.context.prefManager.isLoggedIn()) {
                        val address: Address = addressResult.getData()
                        AnalyticsTracker3.sendEvent(
                            Bundle(),
                            "ConfirmLocationSuccess",
                            "Location"
                        )
                        val saveAction = RepositoryAction(repository, address, 1)
                        val completable = CompletableFromAction(saveAction).subscribeOn(Schedulers.io())
                        val onComplete = ActionDispatcher(5)
                        val onError = ErrorConsumer(2)
                        completable.subscribe(
                            CallbackCompletableObserver(
                                onError,
                                onComplete
                            )
                        )
                    }
                    repository.saveAddressLocally(addressResult.getData())
                    target_3.selectedAddress.setValue(addressResult.getData())
                } else {
                    // The failure message is sent as the analytics label before the error is
                    // published.
                    val reason: String = addressResult.getFailureResponse().getMessage()
                    val bundle = Bundle()
                    bundle.putString("EventLabel", reason)
                    AnalyticsTracker3.sendEvent(
                        bundle,
                        "ConfirmLocationFailure",
                        "Location"
                    )
                    target_3.errorEvent.setValue(Event(addressResult.getFailureResponse()))
                }
            }

        }
    }
}
