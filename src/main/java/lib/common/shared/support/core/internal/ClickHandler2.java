/*
 * One click listener shared by unrelated views: kind picks the action, and target is cast to the
 * object that action needs. Kinds 0, 1 and 2 dismiss a bottom sheet, forward an offer click, or
 * place a call from the delivered-order header. Every other kind selects a saved card. That either
 * makes the tapped card the default or, when a bin promotion deal does not fit the card, opens a
 * confirmation dialog instead.
 */
package lib.common.shared.support.core.internal;

import android.view.View;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.feedback.SaveCardsAdapter;
import com.sydevan.me.ui.home.menu.checkout.PaymentMethodCallback;
import com.sydevan.me.util.CardSelectionListener;
import com.sydevan.me.util.DialogUtils;
import com.app.ridertrackinglibrary.views.fragments.OrderDeliveredSuccessFragment;
import com.pelrolia.sdk.presentation.pelrolia_home.viewholders.LoyaltyHomeOfferViewHolder;
import com.torlevex.api.model.promotions.Deal;

public final class ClickHandler2 implements View.OnClickListener {
    /**
     * Must match the runtime type of target, or the click fails with ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ClickHandler2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((com.google.android.material.bottomsheet.BottomSheetDialog) obj).dismiss();
                return;
            case 1:
                LoyaltyHomeOfferViewHolder.onOfferClicked((LoyaltyHomeOfferViewHolder) obj, view);
                return;
            case 2:
                OrderDeliveredSuccessFragment.callStoreFromHeader((OrderDeliveredSuccessFragment) obj, view);
                return;
            default:
                SaveCardsAdapter.ViewHolder viewHolder = (SaveCardsAdapter.ViewHolder) obj;
                int defaultPosition = SaveCardsAdapter.ViewHolder.defaultPosition;
                int bindingAdapterPosition = viewHolder.getBindingAdapterPosition();
                // -1 is RecyclerView.NO_POSITION, which a holder reports when it is no longer
                // bound; such clicks are ignored.
                if (bindingAdapterPosition != -1) {
                    SaveCardsAdapter saveCardsAdapter = viewHolder.adapter;
                    // A mismatch means the deal is a binPromotion (in any letter case) and either
                    // its payment method differs from the selected one, or both card types are
                    // known and differ, e.g. deal VISA versus tapped MASTERCARD.
                    if (saveCardsAdapter.deal != null && saveCardsAdapter.deal.getCouponType() != null && saveCardsAdapter.deal.getCouponType().equalsIgnoreCase("binPromotion")
                            && (saveCardsAdapter.deal.getPaymentMethod() != PrefManager.getInstance().getSelectedPaymentMethod() || (saveCardsAdapter.deal.getCardType() != null && saveCardsAdapter.cards.get(bindingAdapterPosition).getBrand() != null && !saveCardsAdapter.deal.getCardType().equalsIgnoreCase(saveCardsAdapter.cards.get(bindingAdapterPosition).getBrand())))) {
                        // The card does not match the bin promotion: ask the user before switching
                        SaveCardsAdapter.SaveCardsListener saveCardsListener = saveCardsAdapter.listener;
                        // With no listener set the click is swallowed and the default card stays
                        // unchanged.
                        if (saveCardsListener != null) {
                            Deal deal = saveCardsAdapter.deal;
                            String brand = saveCardsAdapter.cards.get(bindingAdapterPosition).getBrand();
                            // The listener is cast to CardSelectionListener, which supplies the
                            // activity, amount and callback that the dialog needs.
                            CardSelectionListener cardSelectionListener = (CardSelectionListener) saveCardsListener;
                            // The dialog reports back through this listener, which carries the
                            // tapped position.
                            BinPromotionListener binPromotionListener = new BinPromotionListener((PaymentMethodCallback) cardSelectionListener.callback, deal, cardSelectionListener.cardAdapters, bindingAdapterPosition);
                            DialogUtils.showBinPromotionDialog((androidx.fragment.app.FragmentActivity) cardSelectionListener.context, deal, Integer.valueOf(bindingAdapterPosition), brand, cardSelectionListener.amount, binPromotionListener);
                        }
                        return;
                    }
                    // The whole list is refreshed because the row of the previous default card
                    // must redraw too.
                    saveCardsAdapter.setDefaultCard(bindingAdapterPosition);
                    saveCardsAdapter.notifyDataSetChanged();
                    return;
                }
                return;
        }
    }
}
