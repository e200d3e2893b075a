/*
 * Serves as one Observer for many screens. caseId picks a branch, and that branch casts both the
 * fragment and the observed value to the types it expects, so a caseId paired with the wrong
 * fragment or value type fails with a ClassCastException. Branches fed Event wrappers act only
 * when the event is non-null and isAlreadyHandled returns false. Branches fed Result wrappers
 * split on success versus a failure response. The branches touch views and start activities
 * directly from onChanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package lib.common.shared.support.core.internal

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.sydevan.me.amrLogin.AmrOnBoardingActivity
import com.sydevan.me.data.model.DiscountItemResponse
import com.sydevan.me.data.model.StoreDetails
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.ui.home.HomeFragment
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment
import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment
import com.sydevan.me.ui.home.location.savedaddress.SavedAddressFragment
import com.sydevan.me.ui.home.menu.cart.CartFragment
import com.sydevan.me.ui.onboarding.OnBoardingActivity
import com.sydevan.me.ui.onboarding.onboarding.OnBoardingFragment
import com.sydevan.me.ui.orderstatus.OrderStatusFragment
import com.solmeno.common.preference.SolmeNoPrefManager
import com.solmeno.domain.model.response.ConfigResponse
import com.app.ridertrackinglibrary.model.UIEvent
import com.app.ridertrackinglibrary.views.bottomsheets.CallDeliveryRiderBottomSheet
import com.chuckerteam.chucker.internal.data.entity.HttpTransaction
import com.chuckerteam.chucker.internal.ui.transaction.TransactionOverviewFragment
import com.kfc.qatar.R
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.cartModel.CartValidationResModel
import androidx.lifecycle.Observer

// Routes observed values to one of several fragments; caseId selects the handler.
class FragmentObserver3(val fragment: Fragment, val caseId: Int) : Observer<Any?> {
    /**
     * Every branch ends in return, so exactly one handler runs per value; caseId is fixed at
     * construction and never changes.
     */
    override fun onChanged(value: Any?) {
        when (caseId) {
            // For the rider-call sheet, the value must be a non-null UIEvent and is handed on
            // unchanged.
            0 -> {
                (fragment as CallDeliveryRiderBottomSheet).dispatchUiEvent(value as UIEvent)
                return
            }
            1 -> {
                // The nullable cast lets a null value through; the check below then skips it
                // without touching the cart.
                val cartValidationResModelEvent = value as Event<*>?
                val cartFragment = fragment as CartFragment
                if (cartValidationResModelEvent != null && !cartValidationResModelEvent.isAlreadyHandled()) {
                    // Free items are cleared first so the steps below start from none: clear,
                    // apply the deal, process validation, then fetch potential earning from the
                    // fragment's current cartTables.
                    cartFragment.setFreeItems(null)
                    val cartValidationResModel = cartValidationResModelEvent.data as CartValidationResModel
                    cartFragment.updateAppliedDeal(cartValidationResModel)
                    cartFragment.processCartValidation(false, cartValidationResModel)
                    cartFragment.fetchPotentialEarning(cartValidationResModel, cartFragment.cartTables)
                    // The discount category is offered only when no coupon is applied, the
                    // response carries a discount deal and no discount item is in the cart yet.
                    if (cartValidationResModel.couponApplied == 0 && cartValidationResModel.discountDeal != null && !cartFragment.hasDiscountItem()) {
                        cartFragment.showProgressDialog()
                        cartFragment.loadDiscountCategory(cartValidationResModel.discountDeal.categoryId)
                    }
                }
                return
            }
            2 -> {
                // This is a non-null cast, so a null value throws here, before the dialog is
                // hidden.
                val storeDetailsResultEvent = value as Result<*>
                val deliveryPickupFragment = fragment as DeliveryPickupFragment
                // The dialog is hidden before any check, so success, failure and an empty result
                // all dismiss it.
                deliveryPickupFragment.hideProgressDialog()
                // Both the success flag and the SUCCESS status must hold; otherwise only a failure
                // message, if present, is shown.
                if (storeDetailsResultEvent.isSuccessful() && storeDetailsResultEvent.getStatus() == Result.Status.SUCCESS) {
                    // A scan type of "1" in any letter case takes the kiosk path and returns. Any
                    // other scan type opens home, and does nothing if the activity is not a
                    // HomeActivity.
                    if (deliveryPickupFragment.scanType.equals("1", ignoreCase = true)) {
                        val bane = (storeDetailsResultEvent.getData() as StoreDetails).name_en
                        val language = PrefManager.getLanguage()
                        if (LocaleManager2.instance == null) {
                            LocaleManager2.instance = LocaleManager2()
                        }
                        // The Arabic store name is used when the saved language equals "Ar"
                        // ignoring case, so "ar" or "AR" also pick it; any other language gets the
                        // English name.
                        val storeName = if (language.equals("Ar", ignoreCase = true)) (storeDetailsResultEvent.getData() as StoreDetails).name_ar else bane
                        // The success sheet appears only when the repository returns kiosk
                        // messages with a successfulScan entry; otherwise the branch returns with
                        // nothing shown.
                        deliveryPickupFragment.qrScanViewModel.repository.getKioskMessages()?.successfulScan?.let {
                            com.sydevan.me.util.DialogUtils.showKioskSuccessSheet(deliveryPickupFragment.requireContext(), storeName, PrefManager.getInstance().getUserData()?.name ?: "", PrefManager.getInstance().getUserPhone(), it, deliveryPickupFragment)
                        }
                        return
                    }
                    (deliveryPickupFragment.activity as? com.sydevan.me.ui.home.HomeActivity)?.openHome()
                    return
                }
                // A failed result without a failure response ends silently.
                if (storeDetailsResultEvent.getFailureResponse() != null) {
                    deliveryPickupFragment.showMessage(storeDetailsResultEvent.getFailureResponse().message)
                    return
                }
                return
            }
            3 -> {
                val easMapResponseEvent = value as Event<*>?
                val driveThruFragment = fragment as DriveThruFragment
                if (easMapResponseEvent != null && !easMapResponseEvent.isAlreadyHandled()) {
                    // The event data goes to the banner adapter unchecked. A null bannerAdapter
                    // skips the submit, and null data is submitted as a null list.
                    @Suppress("UNCHECKED_CAST")
                    driveThruFragment.bannerAdapter?.submitList(easMapResponseEvent.data as List<Nothing>?)
                    return
                }
                return
            }
            4 -> {
                val amrOfferList = value as ConfigResponse?
                val homeFragment = fragment as HomeFragment
                // A null config, or one with an empty amrBenifits list, is ignored: nothing is
                // saved and no sheet can appear.
                if (amrOfferList != null && !amrOfferList.amrBenifits.isEmpty()) {
                    SolmeNoPrefManager.Instance.instance.saveConfigData(amrOfferList)
                    // Each qualifying config value adds another observer on what getSSoInfo
                    // returns; it is bound to the view lifecycle owner, so it stops once the
                    // fragment's view is destroyed.
                    homeFragment.loyaltyViewModel.getSSoInfo().observe(homeFragment.getViewLifecycleOwner()) { ssoData ->
                        // As on the AMR onboarding: several known accounts are listed to choose
                        // from, a single one gets the quick sign-in sheet, none shows nothing.
                        val logins = ssoData?.logins
                        if (!logins.isNullOrEmpty()) {
                            val sheet = if (logins.size > 1) com.solmeno.presentation.UserSelectionBottomSheet.getInstance(ArrayList(logins)) else com.solmeno.presentation.QuickLoginBottomSheet.getInstance(ArrayList(logins))
                            // The sheet's class name serves as its fragment tag in the child
                            // fragment manager.
                            sheet.show(homeFragment.childFragmentManager, sheet.javaClass.name)
                        }
                    }
                    return
                }
                return
            }
            5 -> {
                val str = value as Event<*>?
                val onBoardingFragment = fragment as OnBoardingFragment
                if (str != null && !str.isAlreadyHandled()) {
                    // Only the exact string "AMR_STATUS_CHANGES" counts, and only while the
                    // fragment's awaitingAmrStatus flag is set.
                    val status = str.data as String?
                    if (status != null && status == "AMR_STATUS_CHANGES" && onBoardingFragment.awaitingAmrStatus) {
                        // Clearing the flag first means a second matching event finds it false and
                        // does not relaunch onboarding.
                        onBoardingFragment.awaitingAmrStatus = false
                        // The onboarding activity to restart is chosen by whether AMR login is
                        // enabled in preferences.
                        val intent = if (PrefManager.getInstance().isAmrLoginEnabled()) Intent(onBoardingFragment.requireContext(), AmrOnBoardingActivity::class.java) else Intent(onBoardingFragment.requireContext(), OnBoardingActivity::class.java)
                        // The no-animation flag and overridePendingTransition(0, 0) suppress the
                        // transition, and the current activity is finished so the new one replaces
                        // it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        onBoardingFragment.startActivity(intent)
                        onBoardingFragment.requireActivity().overridePendingTransition(0, 0)
                        onBoardingFragment.requireActivity().finish()
                        return
                    }
                    return
                }
                return
            }
            6 -> {
                val OrderDetailRes = value as Event<*>?
                val orderStatusFragment = fragment as OrderStatusFragment
                if (OrderDetailRes != null && !OrderDetailRes.isAlreadyHandled()) {
                    orderStatusFragment.hideProgressDialog()
                    val orderDetailResult = OrderDetailRes.data as Result<*>
                    // Success means the success flag plus a status code of exactly 200; a 201, for
                    // example, falls through to the failure-message check.
                    if (orderDetailResult.isSuccessful() && orderDetailResult.getStatusCode() == 200) {
                        orderStatusFragment.hideRatingContainer()
                        orderStatusFragment.updateRatingFeedback(false, true)
                        return
                    }
                    if (orderDetailResult.failureResponse != null) {
                        orderStatusFragment.showErrorMessage(orderDetailResult.failureResponse.message)
                        return
                    }
                    return
                }
                return
            }
            7 -> {
                // This is a non-null cast, so a null list throws. The items are copied into a new
                // ArrayList before submitList, so the adapter gets a fresh list instance each
                // time.
                @Suppress("UNCHECKED_CAST")
                val icLoveProducts = value as List<Nothing>
                (fragment as SavedAddressFragment).recentAddressAdapter.submitList(ArrayList(icLoveProducts))
                return
            }
            else -> {
                // Any caseId outside 0 to 7, for example 8 or -1, lands here and expects a Pair of
                // an optional HttpTransaction and a non-null Boolean.
                val pair = value as Pair<*, *>
                val transactionOverviewFragment = fragment as TransactionOverviewFragment
                val transaction = pair.component1() as HttpTransaction?
                val nested = pair.component2() as Boolean
                // The binding is the overview layout of the fragment's view; a fragment without a
                // view fails in requireView.
                val binding = com.chuckerteam.chucker.databinding.ChuckerFragmentTransactionOverviewBinding.bind(transactionOverviewFragment.requireView())
                binding.url.setText(transaction?.getFormattedUrl(nested))
                binding.method.setText(transaction?.method)
                binding.protocol.setText(transaction?.protocol)
                // With a null transaction, status.toString() yields the text "null", unlike the
                // other setText calls, which pass null.
                binding.status.setText(transaction?.status.toString())
                binding.response.setText(transaction?.responseSummaryText)
                val isSsl = transaction?.isSsl
                // A null SSL flag hides the SSL group; true or false shows it with a yes or no label.
                if (isSsl == null) {
                    binding.sslGroup.setVisibility(View.GONE)
                } else if (isSsl == true) {
                    binding.sslGroup.setVisibility(View.VISIBLE)
                    binding.ssl.setText(R.string.chucker_yes)
                } else {
                    binding.sslGroup.setVisibility(View.VISIBLE)
                    binding.ssl.setText(R.string.chucker_no)
                }
                // The TLS and cipher suite groups are only ever made visible here; when a value is
                // null, the group keeps whatever visibility it already had.
                if (transaction?.responseTlsVersion != null) {
                    binding.tlsVersionValue.setText(transaction.responseTlsVersion)
                    binding.tlsGroup.setVisibility(View.VISIBLE)
                }
                if (transaction?.responseCipherSuite != null) {
                    binding.cipherSuiteValue.setText(transaction.responseCipherSuite)
                    binding.cipherSuiteGroup.setVisibility(View.VISIBLE)
                }
                binding.requestTime.setText(transaction?.requestDateString)
                binding.responseTime.setText(transaction?.responseDateString)
                binding.duration.setText(transaction?.durationString)
                binding.requestSize.setText(transaction?.requestSizeString)
                binding.responseSize.setText(transaction?.responseSizeString)
                binding.totalSize.setText(transaction?.totalSizeString)
                return
            }
        }
    }
}
