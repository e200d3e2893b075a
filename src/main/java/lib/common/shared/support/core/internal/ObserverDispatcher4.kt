/*
 * Routes LiveData updates from cart, drive-thru, static page, home, address, onboarding, order
 * status and saved-address sources to the matching fragment, activity or view model. Most branches
 * that receive an Event act only when it is non-null and not yet handled, and the Result branches
 * split on success to publish either content or a failure. Nothing is kept between calls, so each
 * update depends only on the value and the target's current state.
 */
package lib.common.shared.support.core.internal

import android.view.Menu
import com.sydevan.me.data.model.DetailProductCustomizationCart
import com.sydevan.me.ui.home.HomeActivity
import com.sydevan.me.ui.home.HomeFragment
import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment
import com.sydevan.me.ui.home.location.savedaddress.SavedAddressFragment
import com.sydevan.me.ui.home.menu.cart.CartFragment
import com.sydevan.me.ui.home.profile.myaddresses.AddressLocationCallback
import com.sydevan.me.ui.home.profile.myaddresses.MyAddressesFragment
import com.sydevan.me.ui.onboarding.onboarding.OnBoardingFragment
import com.sydevan.me.ui.orderstatus.OrderStatusFragment
import com.kfc.qatar.R
import com.torlevex.api.db.entity.address.Address
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.FailureResponse
import com.torlevex.api.model.base.Result
import com.sydevan.gms.location.LocationUtils
import androidx.lifecycle.Observer

/**
 * One listener class serves many observers; type picks the branch and fixes what target and value
 * must be, so a wrong pairing fails with a ClassCastException.
 */
class ObserverDispatcher4(val target: Any, val type: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                val cartData = value as Event<DetailProductCustomizationCart>?
                val f = target as CartFragment
                if (cartData != null && !cartData.isAlreadyHandled)
                    // data!! throws if an unhandled event carries no payload.
                    f.host.editCustomization(cartData.data!!)
            }
            1 -> {
                val vm = target as CartViewModel
                // A null discount is published as 0f, so observers of discountAmount never receive
                // null.
                vm.discountAmount.value = Event((value as Float?) ?: 0f)
            }
            2 -> {
                val allStoresData = value as Event<List<com.torlevex.api.model.address.Store>>?
                val f = target as DriveThruFragment
                if (allStoresData != null && !allStoresData.isAlreadyHandled) {
                    val data = allStoresData.data
                    // The list of a store chosen before the one now chosen (its background filter ran late) is
                    // dropped: shown, its row's check would choose that store again over the user's choice.
                    if (f.selectedStore != null && !data.isNullOrEmpty() && !data.contains(f.selectedStore)) return
                    // The adapter shows the filtered list, and the empty check below uses the
                    // same filtered list.
                    val list = EventViewModel.filterDriveThruStores(data)
                    // The adapter's own list is cleared and refilled in place, then redrawn in
                    // full.
                    f.storeAdapter.apply {
                        stores.clear()
                        stores.addAll(list)
                    }.notifyDataSetChanged()
                    // The error and cleared selection appear when the filtered list is empty.
                    if (list.isEmpty()) {
                        f.showNoStoreError()
                        f.clearStoreSelection()
                    }
                }
            }
            3 -> {
                val result = value as Result<List<com.torlevex.api.model.Datum>>
                val vm = target as StaticPageViewModel
                // A successful result publishes its list as a new FAQ event; any other result
                // publishes its failureResponse on errorEvent.
                if (result.isSuccessful)
                    vm.faqList.value = Event(result.data as List<com.torlevex.api.model.Datum>)
                else
                    vm.errorEvent.value = Event(result.failureResponse)
            }
            4 -> {
                val result = value as Result<*>
                val activity = target as HomeActivity
                // The failure is shown only for a result that is both not successful and marked
                // failed; the location label reset is skipped if no fragment has the HomeFragment
                // tag.
                if (!result.isSuccessful && result.isFailed) {
                    activity.showApiFailure(result.failureResponse)
                    (activity.supportFragmentManager.findFragmentByTag("HomeFragment") as HomeFragment?)?.showDefaultLocationLabel()
                }
            }
            5 -> {
                val addresses = value as List<Address?>?
                val profile = target as MyAddressesFragment
                // The list is stored on the fragment first so the count below reads the new value,
                // with a null list counting as 0.
                profile.addresses = addresses
                // Without location access the count is reported at once with a null location;
                // otherwise a location request starts with a callback bound to this fragment.
                if (!NetworkUtils4.canFetchLocation(profile.activity)) {
                    profile.host.onLocationAddressCount(profile.addresses?.size ?: 0, null)
                } else {
                    val context = profile.requireActivity()
                    // getInstance is synchronized on the LocationUtils companion, so concurrent
                    // constructions are serialized.
                    val locationUtils = LocationUtils.getInstance(context)
                    locationUtils.requestLocation(AddressLocationCallback(profile))
                }
            }
            6 -> {
                val otpData = value as Event<FailureResponse>?
                val f = target as OnBoardingFragment
                if (otpData != null && !otpData.isAlreadyHandled) {
                    f.hideProgressDialog()
                    // Codes 100 and 103 show the failure's message, any other code goes through
                    // onFailure: code 103 shows the message, code 500 calls onFailure.
                    if (100 != otpData.peekContent().code && 103 != otpData.peekContent().code) f.onFailure(otpData.data) else f.showMessage(
                        otpData.data!!.message)
                }
            }
            7 -> {
                val data = value as Event<FailureResponse>
                val f = target as OrderStatusFragment
                // This branch does not check isAlreadyHandled, so every delivered value reaches
                // handleFailure.
                f.handleFailure(data.data)
            }
            8 -> {
                val savedAddressesData = value as List<Address?>
                val f = target as SavedAddressFragment
                f.hideProgressDialog()
                // A new ArrayList copy is submitted, so the ListAdapter does not ignore the update
                // when the same list object comes back.
                f.savedAddressAdapter.submitList(ArrayList<Address?>(savedAddressesData))
            }
            else -> {
                val nutrition = target as Menu
                // findItem must find the encode_url item in this menu; the Boolean value sets its
                // visibility.
                nutrition.findItem(R.id.encode_url).isVisible = value as Boolean
            }
        }
    }
}
