/*
 * Handles LiveData emissions for several screens through one observer, choosing the branch by kind
 * and casting both the emitted value and target to what that branch expects, so a kind paired with
 * the wrong target fails with a ClassCastException. Kind 0 takes a store list for the carhop
 * screen, kind 1 reacts to prep-time events on checkout by opening a future-order sheet or a
 * dining-table sheet, kind 2 forwards a checkout result, and every other kind treats the value as
 * an address result. Each branch writes its outcome back onto the target.
 */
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
 * kind picks the branch in onChanged and target is cast inside that branch, so the two must be
 * chosen together.
 */
class ResultObserver2(val target: Any, val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {


            0 -> {
                val locations: List<Store?>? = value as List<Store?>?
                val carhopFragment: CarhopFragment = target as CarhopFragment
                carhopFragment.hideProgressDialog()
                // Offline, the host gets only the store count and a null location; a null list
                // counts as 0.
                if (!NetworkUtils4.isNetworkAvailable(carhopFragment.getActivity())) {
                    carhopFragment.host?.onCurrentLocation(locations?.size ?: 0, null)
                } else {
                    // Online, a location request is made and the callback receives the fragment
                    // and the store list to finish the work.
                    LocationUtils.Companion.getInstance(carhopFragment.requireActivity())
                        .requestLocation(CarhopLocationCallback(carhopFragment, locations))
                }
            }


            1 -> {
                val storeEvent: Event<*>? = value as Event<*>?
                val checkOutFragment: CheckOutFragment = target as CheckOutFragment
                // Proceeds only for a non-null, not yet handled event while no payment is pending;
                // the isPaymentPending flag set below blocks later emissions.
                if (storeEvent != null && !storeEvent.isAlreadyHandled() && !checkOutFragment.isPaymentPending
                ) {
                    checkOutFragment.orderPrepTime = storeEvent.getData() as OrderPrepTime?
                    checkOutFragment.isAdvanceSlotRequested = false
                    val currentSheet = checkOutFragment.checkoutBottomSheet
                    // && binds before ||, so this reads: no sheet yet, or a sheet that is neither
                    // visible nor added.
                    if (currentSheet == null || !currentSheet
                            .isVisible() && !currentSheet.isAdded()
                    ) {
                        val prepTime = checkOutFragment.orderPrepTime
                        // A positive prep time, for example 15, opens the future-order sheet; null
                        // or 0 falls through to the dine-in check below.
                        if (prepTime != null && prepTime.prepTime != null && prepTime.prepTime > 0
                        ) {
                            // Set before the sheet is shown so the guard above ignores emissions
                            // that arrive while it is open.
                            checkOutFragment.isPaymentPending = true
                            val showFutureOrder = checkOutFragment.presenter.shouldFetchAdvanceSlots(
                                checkOutFragment.selectedStore,
                                checkOutFragment.orderType
                            )
                            val selectedStore: Store? = checkOutFragment.selectedStore
                            val orderType: String? = checkOutFragment.orderType
                            val orderPrepTime: OrderPrepTime = prepTime
                            val timeSlotSelectionListener =
                                com.sydevan.me.ui.home.menu.checkout.TimeSlotSelectionListener(
                                    checkOutFragment
                                )
                            val checkoutBottomSheet: FutureOrderBottomSheet =
                                FutureOrderBottomSheet(
                                    timeSlotSelectionListener
                                )
                            // The sheet receives the store, prep time, order type and future-order
                            // flag through these keys.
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
                            checkoutBottomSheet.setArguments(arguments)
                            // Kept on the fragment so the visibility check above sees this sheet
                            // on the next event.
                            checkOutFragment.checkoutBottomSheet = checkoutBottomSheet
                            checkoutBottomSheet.show(
                                checkOutFragment.getChildFragmentManager(),
                                checkoutBottomSheet.tag
                            )
                            // Returning here skips the dine-in table check once the future-order
                            // sheet is shown.
                            return
                        }
                    }
                    val currentPrepTime = checkOutFragment.orderPrepTime
                    // For example a prep time of 0 with order type "dinein" matches, since the
                    // compare ignores case; a positive prep time never reaches the table sheet.
                    if ((currentPrepTime == null || currentPrepTime.prepTime == null || currentPrepTime.prepTime <= 0) && checkOutFragment.orderType
                            .equals("DINEIN", ignoreCase = true)
                    ) {
                        val selectedStore1 = checkOutFragment.selectedStore
                        if (selectedStore1 != null && selectedStore1.getDineInTableNoObj() != null) {
                            if (selectedStore1.getDineInTableNoObj()
                                    .enabled == 1
                            ) {
                                // Shown only when the store has a dine-in table object whose
                                // enabled value is 1.
                                checkOutFragment.showDiningTableBottomSheet()
                            }
                        }
                    }
                }
            }


            2 -> {
                val result: Result<*> =
                    value as Result<*>
                val checkoutViewModel: CheckoutViewModel = target as CheckoutViewModel
                // Success is posted as the checkout response; failure is wrapped in an Event and
                // posted to errorEvent.
                if (result.isSuccessful()) {
                    checkoutViewModel.checkoutResponse.setValue(result as Result<Data>)
                } else {
                    checkoutViewModel.errorEvent.setValue(Event(result.getFailureResponse()))
                }
            }


            else -> {
                val addressResult: Result<Address> = value as Result<Address>
                val eventViewModel: EventViewModel = target as EventViewModel
                val repository = eventViewModel.repository
                if (addressResult.isSuccessful()) {
                    // The success analytics and remote save happen only for logged-in users; the
                    // local save and selectedAddress update below happen either way.
                    if (repository.context.prefManager.isLoggedIn()) {
                        val address: Address = addressResult.getData()
                        AnalyticsTracker3.sendEvent(
                            Bundle(),
                            "ConfirmLocationSuccess",
                            "Location"
                        )
                        val saveAction = RepositoryAction(repository, address, 1)
                        // The save runs on the io scheduler and nothing here waits for it, so the
                        // local save below proceeds before it completes.
                        val completable = CompletableFromAction(saveAction).subscribeOn(Schedulers.io())
                        val onComplete = ActionDispatcher(5)
                        val onError = ErrorConsumer(2)
                        // CallbackCompletableObserver takes the error consumer first and the
                        // completion action second.
                        completable.subscribe(
                            CallbackCompletableObserver(
                                onError,
                                onComplete
                            )
                        )
                    }
                    repository.saveAddressLocally(addressResult.getData())
                    eventViewModel.selectedAddress.setValue(addressResult.getData())
                } else {
                    // The failure message becomes the EventLabel of the failure analytics event
                    // before the error is posted.
                    val reason: String = addressResult.getFailureResponse().getMessage()
                    val bundle = Bundle()
                    bundle.putString("EventLabel", reason)
                    AnalyticsTracker3.sendEvent(
                        bundle,
                        "ConfirmLocationFailure",
                        "Location"
                    )
                    eventViewModel.errorEvent.setValue(Event(addressResult.getFailureResponse()))
                }
            }

        }
    }
}
