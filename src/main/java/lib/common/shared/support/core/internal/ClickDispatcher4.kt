/*
 * Routes clicks on four kinds of views through one OnClickListener, using the kind number given at
 * construction to decide what target is cast to and which handler runs. A target that does not
 * match its kind fails the cast on the first click. Kinds 1 and 2 pass the clicked view on to
 * static handlers. Any kind above 2 falls into the tooltip branch.
 */
package lib.common.shared.support.core.internal

import android.view.View
import com.app.ridertrackinglibrary.views.fragments.RiderTrackingMapFragment
import com.facebook.login.widget.ToolTipPopup
import com.pelrolia.sdk.presentation.all_offer.offer_detail.adapter.OfferDetailsAdapter
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

class ClickDispatcher4(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val sheet = target as com.google.android.material.bottomsheet.BottomSheetDialog
                sheet.dismiss()
            }

            1 -> {
                val adapter = target as OfferDetailsAdapter
                OfferDetailsAdapter.onTermsConditionClick(adapter, view)
            }

            2 -> {
                val fragment = target as RiderTrackingMapFragment
                RiderTrackingMapFragment.onRateOrderClick(fragment, view)
            }

            else -> {
                val popup = target as ToolTipPopup
                // The call is skipped entirely while CrashShieldHandler marks ToolTipPopup as
                // crashing. A Throwable raised by the call is handed to that handler instead of
                // leaving onClick.
                if (!CrashShieldHandler.isObjectCrashing(ToolTipPopup::class.java)) {
                    try {
                        popup.a()
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(th, ToolTipPopup::class.java)
                    }
                }
            }
        }
    }
}
