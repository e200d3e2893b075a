/*
 * Acts as both an RxJava Consumer and a country-change listener for two screens: onCountrySelected
 * acts only for caseId 1, accept only for caseId 0, and both ignore any other caseId. The country
 * path logs the change and then depends on the stored country change mode. It either sends the new
 * country to the server and observes the reply with an OnboardingObserver, or marks the change in
 * preferences and applies it locally. The add-on path records the new quantity on the tapped item,
 * rescans every item for a selection and sets the proceed button's label to match.
 */
package lib.common.shared.support.core.internal

import com.sydevan.me.App
import com.sydevan.me.amrLogin.AmrOnBoardingFragment
import com.sydevan.me.data.model.QuantityChange
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.ui.adapter.AddOnItemsAdapter
import com.sydevan.me.util.AddOnProceedButtonListener
import com.sydevan.me.util.DialogUtils
import com.kfc.qatar.R
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.config.CountrySpecificValidation
import com.torlevex.api.model.menu.ProductLinks
import io.reactivex.functions.Consumer

// Shared callback for country selection and add-on quantity events; caseId selects the handler. The
// heartbeat component kind was a library internal that the app never constructs; left out, as were
// the map store screen and cart page kinds, which nobody constructs and whose members no longer exist.
class TargetCallback(val target: Any, val caseId: Int) : Consumer<Any?>, DialogUtils.CountryChangeListener {
    override fun onCountrySelected(countrySpecificValidation: CountrySpecificValidation?) {
        when (caseId) {
            1 -> {
                val fragment = target as AmrOnBoardingFragment
                // A null selection is neither logged nor applied, yet countryChanged is still set
                // to true.
                if (countrySpecificValidation != null) {
                    fragment.onBoardingViewModel.logCountryChange(PrefManager.getCountryCode(), countrySpecificValidation.country, "ChangeCountryDialogOnLogin", "Done", false)
                }
                fragment.countryChanged = true
                // Mode 1 updates the country on the server and leaves the preference flag
                // untouched. Any other mode sets the flag, even for a null selection, and applies
                // the country directly.
                if (PrefManager.getInstance().getCountryChangeMode() == 1) {
                    if (countrySpecificValidation != null) {
                        fragment.showProgressDialog()
                        fragment.onBoardingViewModel.updateUserCountry(countrySpecificValidation.country).observe(fragment.getViewLifecycleOwner(), OnboardingObserver(fragment, countrySpecificValidation))
                        return
                    }
                    return
                }
                PrefManager.getInstance().setCountryChanged(true)
                if (countrySpecificValidation != null) {
                    fragment.applyCountry(countrySpecificValidation)
                    return
                }
                return
            }
        }
    }

    override fun accept(value: Any?) {
        when (caseId) {
            0 -> {
                val discountableItemEvent = value as Event<*>
                val holder = target as AddOnItemsAdapter.AddOnItemViewHolder
                // An adapter position of -1, RecyclerView's NO_POSITION, means the holder is no
                // longer bound, so the event is dropped.
                if (holder.getAdapterPosition() != -1 && !discountableItemEvent.isAlreadyHandled()) {
                    val quantityChange = discountableItemEvent.data as QuantityChange
                    val adapter = holder.bindingAdapter as AddOnItemsAdapter
                    adapter.items.get(holder.getAdapterPosition()).setSelectionQty(quantityChange.getQuantity())
                    // A quantity above zero marks the item selected; zero or less clears it.
                    if (quantityChange.getQuantity() > 0) {
                        (adapter.items.get(holder.getAdapterPosition()) as ProductLinks).setSelected(1)
                    } else {
                        (adapter.items.get(holder.getAdapterPosition()) as ProductLinks).setSelected(0)
                    }
                    val validateAddOns = ArrayList<Any?>(adapter.items)
                    var anySelected = false
                    // The loop stops at the first selected item: for selected values 0, 1, 0 it
                    // ends on the second item with anySelected true. Every item must be a
                    // ProductLinks or the cast throws.
                    for (item in validateAddOns) {
                        val productLinks = item as ProductLinks
                        if (productLinks.selected == 1) {
                            anySelected = true
                            break
                        }
                    }
                    val listener = adapter.itemListener
                    // Without a listener or a button, neither the shared hasAddOnSelection flag
                    // nor any label changes.
                    if (listener != null) {
                        val button = (listener as AddOnProceedButtonListener).button
                        if (button != null) {
                            DialogUtils.hasAddOnSelection = anySelected
                            if (anySelected) {
                                button.setText(AppResources.getLocalizer(App.instance).getString(R.string.done))
                                return
                            } else {
                                button.setText(AppResources.getLocalizer(App.instance).getString(R.string.proceed))
                                return
                            }
                        }
                        return
                    }
                    return
                }
                return
            }
        }
    }
}
