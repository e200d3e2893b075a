/*
 * One LiveData observer whose type code picks among three targets. Type 0 refills a carhop
 * fragment's pickup store list from an event. Type 1 forwards a chosen bundle option from a
 * customization view holder to its adapter. Any other value handles the result of a
 * rating-feedback submission on the order tracking screen. Types 0 and 2 skip null events and
 * events already marked as handled.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.ui.adapter.PickupStoreAdapter;
import com.sydevan.me.ui.home.location.addlocation.CarhopFragment;
import com.sydevan.me.ui.home.menu.menudetail.CustomizationAdapter;
import com.sydevan.me.ui.home.menu.menudetail.viewholders.CustomizationViewHolder;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderStatusFragment;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.menu.BundleProductOptions;

import java.util.ArrayList;
import java.util.List;
import androidx.lifecycle.Observer;

public final class FeedbackObserver implements Observer {
    /**
     * The target's class must match this code; a mismatch throws ClassCastException on the first
     * change.
     */
    public final int type;
    public final Object target;

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                CarhopFragment carhopFragment = (CarhopFragment) this.target;
                Event event = (Event) obj;
                carhopFragment.getClass();
                if (event != null && !event.isAlreadyHandled()) {
                    List list = (List) event.getData();
                    PickupStoreAdapter pickupStoreAdapter = carhopFragment.pickupAdapter;
                    ArrayList stores = pickupStoreAdapter.stores;
                    // The list is cleared before new stores are added, so stores from an earlier
                    // result never remain; a null payload leaves the list empty.
                    stores.clear();
                    if (list != null) {
                        stores.addAll(list);
                    }
                    pickupStoreAdapter.notifyDataSetChanged();
                    // A null result and an empty result both show the no-store dialog and clear
                    // the current store selection.
                    if (list == null || list.size() == 0) {
                        carhopFragment.showNoStoreDialog();
                        carhopFragment.clearStoreSelection();
                    }
                    break;
                }
                break;
            case 1:
                int i = CustomizationViewHolder.INITIAL_INDEX;
                // The holder's current adapter position and selected item go with the new option;
                // the two arguments in between are passed as null.
                CustomizationViewHolder customizationViewHolder = (CustomizationViewHolder) this.target;
                ((CustomizationAdapter) customizationViewHolder.callback).onBundleOptionChanged(customizationViewHolder.getAdapterPosition(), customizationViewHolder.selectedItem, null, null, (BundleProductOptions) obj);
                break;
            default:
                TrackOrderStatusFragment trackOrderStatusFragment = (TrackOrderStatusFragment) this.target;
                Event event2 = (Event) obj;
                trackOrderStatusFragment.getClass();
                if (event2 != null && !event2.isAlreadyHandled()) {
                    // The progress dialog is hidden before the result is checked, so it closes on
                    // success and on failure alike.
                    trackOrderStatusFragment.hideProgressDialog();
                    Result result = (Result) event2.getData();
                    // Success needs both a successful result and status 200. For example, a
                    // successful result with status 201 falls to the failure branch, which shows a
                    // message only when a failure response exists.
                    if (result.isSuccessful() && result.getStatusCode() == 200) {
                        trackOrderStatusFragment.showThanksMessage();
                        trackOrderStatusFragment.updateRatingFeedback(false, true);
                    } else if (result.getFailureResponse() != null) {
                        trackOrderStatusFragment.showErrorMessage(result.getFailureResponse().getMessage());
                    }
                    break;
                }
                break;
        }
    }

    public FeedbackObserver(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }
}
