/*
 * Acts as a LiveData observer that does one of two jobs, chosen by kind. Kind 0 swaps an incoming
 * product link into a customization group's cloned options at position and republishes those
 * options. Any other kind handles the result of deleting a saved card: it logs an analytics event,
 * drops the card at position and refreshes the adapter, or shows the failure message. The owner
 * must be the class its kind expects, or the cast in onChanged throws ClassCastException.
 */
package lib.common.shared.support.core.internal;

import android.os.Bundle;

import com.sydevan.me.ui.custonviews.CustomizationCheckboxGroup;
import com.sydevan.me.ui.home.profile.savedcards.SavedCardsFragment;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.menu.ProductLinks;
import com.torlevex.api.model.savedcards.SavedCard;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import androidx.lifecycle.Observer;

public final class FragmentEventObserver2 implements Observer {

    /**
     * 0 means owner is a CustomizationCheckboxGroup; every other value means owner is a
     * SavedCardsFragment.
     */
    public final int kind;
    public final Object owner;
    /**
     * Index into the product links list or the fragment's card list, fixed when the observer is
     * built.
     */
    public final int position;

    /**
     * Parameters come in the order position, kind, owner, which differs from the order of the
     * fields.
     */
    public FragmentEventObserver2(int position, int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onChanged(Object data) {
        switch (this.kind) {
            case 0:
                ProductLinks productLinks = (ProductLinks) data;
                CustomizationCheckboxGroup customizationCheckboxGroup = (CustomizationCheckboxGroup) this.owner;
                List<ProductLinks> productLinksList = customizationCheckboxGroup.clonedProductOptions.getProductLinksList();
                // The old entry's selected flag is read before it is removed, so the replacement
                // keeps the user's current choice.
                productLinks.setSelected(customizationCheckboxGroup.clonedProductOptions.getProductLinksList().get(this.position).getSelected());
                // Remove then add at the same index replaces the entry and keeps the list size; an
                // index outside the list throws IndexOutOfBoundsException.
                productLinksList.remove(this.position);
                productLinksList.add(this.position, productLinks);
                customizationCheckboxGroup.clonedProductOptions.setProductLinksList(productLinksList);
                // LiveData.setValue must run on the main thread; it passes the updated options to
                // their observers.
                customizationCheckboxGroup.bundleProductOptionsLiveData.setValue(customizationCheckboxGroup.clonedProductOptions);
                return;
            default:
                Event event = (Event) data;
                SavedCardsFragment savedCardsFragment = (SavedCardsFragment) this.owner;
                // A null event or one flagged as already handled is ignored, so a redelivered
                // event does not remove a second card.
                if (event == null || event.isAlreadyHandled()) {
                    return;
                }
                // The progress dialog is hidden for every unhandled event, whether the result
                // succeeded, failed or is null.
                savedCardsFragment.hideProgressDialog();
                Result result = (Result) event.getData();
                if (result != null && result.isSuccessful()) {
                    ArrayList list = savedCardsFragment.cards;
                    // If position is past the end of the list, nothing is logged or removed.
                    if (list.size() > this.position) {
                        SavedCardsViewModel savedCardsViewModel = savedCardsFragment.viewModel;
                        SavedCard savedCard = (SavedCard) list.get(this.position);
                        Bundle bundle = new Bundle();
                        bundle.putString("EventCategory", "DeleteSavedCard");
                        bundle.putString("EventAction", "CardType:" + savedCard.getType());
                        bundle.putString("EventLabel", "paymentNetworkProcessor:" + savedCard.getBrand());
                        String cardStatus;
                        // Both expiry strings must be non-empty, or CardStatus is sent as an empty
                        // string; non-numeric text makes parseInt throw NumberFormatException.
                        if (savedCard.getExpiryYear() != null && savedCard.getExpiryMonth() != null && savedCard.getExpiryYear().length() > 0 && savedCard.getExpiryMonth().length() > 0) {
                            int expiryYear = Integer.parseInt(savedCard.getExpiryYear());
                            // Example: expiry month 3 in the current year while the zero-based
                            // month is 3 gives 3 >= 4, false, so Expired; any later year is
                            // NotExpired whatever the month, and the current month itself counts
                            // as NotExpired.
                            int expiryMonth = Integer.parseInt(savedCard.getExpiryMonth());
                            // get(1) is YEAR and get(2) is the zero-based MONTH, so one is added
                            // before comparing with the one-based expiry month.
                            cardStatus = expiryYear >= Calendar.getInstance().get(1) && (expiryMonth >= Calendar.getInstance().get(2) + 1 || expiryYear != Calendar.getInstance().get(1)) ? "NotExpired" : "Expired";
                        } else {
                            cardStatus = "";
                        }
                        bundle.putString("CardStatus", cardStatus);
                        AnalyticsTracker3.sendEvent(bundle, "PaymentMethod", "SavedCardList");
                        int i = this.position;
                        // The card leaves the fragment's own list first; the adapter is then
                        // refilled from that list.
                        list.remove(i);
                        CardAdapter cardAdapter = savedCardsFragment.adapter;
                        // Clearing and refilling with addAll, then notifyDataSetChanged, redraws
                        // every row instead of animating one removal.
                        cardAdapter.items.clear();
                        cardAdapter.items.addAll(list);
                        cardAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                // A failed result with no failure response ends quietly, with no message.
                if (result == null || result.getFailureResponse() == null) {
                    return;
                }
                savedCardsFragment.showErrorMessage(result.getFailureResponse().getMessage());
                return;
        }
    }
}
