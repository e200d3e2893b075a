/*
 * Shared click listener whose action code picks one of four behaviors for two untyped objects.
 * Code 0 opens the add-card screen from a saved-cards row, 1 decrements a cart stepper, 2 handles
 * a terms tap in a popup, and any other code confirms a free-item sheet. Each branch casts target
 * and context to its own types, so the code given to the constructor must match the objects passed
 * with it.
 */
package lib.common.shared.support.core.internal;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.ui.custonviews.CartStepperListener;
import com.sydevan.me.ui.custonviews.CartStepperView;
import com.sydevan.me.ui.home.menu.cart.viewholders.LoyaltyPotentialEarningWidgetViewHolder;
import com.sydevan.me.ui.home.profile.savedcards.AddNewCardViewHolder;
import com.sydevan.me.ui.home.profile.savedcards.SavedCardsFragment;
import com.sydevan.me.util.DialogUtils;

public final class CartStepperRemoveClickListener implements View.OnClickListener {
    public final int action;
    public final Object context;
    public final Object target;

    public CartStepperRemoveClickListener(int action, Object target, Object context) {
        this.action = action;
        this.target = target;
        this.context = context;
    }

    public final void onClick(View view) {
        Object obj = this.context;
        Object obj2 = this.target;
        switch (this.action) {
            case 0:
                AddNewCardViewHolder addNewCardViewHolder = (AddNewCardViewHolder) obj2;
                AddNewCardViewHolder.ActionListener actionListener = (AddNewCardViewHolder.ActionListener) obj;
                if (actionListener != null) {
                    // A position of -1 means the holder is not bound to an adapter row, so the tap
                    // is ignored.
                    if (addNewCardViewHolder.getAdapterPosition() != -1) {
                        addNewCardViewHolder.getAdapterPosition();
                        ((SavedCardsFragment) ((CardAdapter) actionListener).callback).host.openAddCard();
                        return;
                    }
                    return;
                }
                addNewCardViewHolder.getClass();
                return;
            case 1:
                CartStepperView cartStepperView = (CartStepperView) obj2;
                // The current quantity is read from the content of the latest event in the
                // stepper's subject. Zero or less does nothing.
                int quantity = cartStepperView.quantitySubject.getValue().peekContent().getQuantity();
                if (quantity > 0) {
                    // Removing the last unit while the empty dialog is enabled asks for
                    // confirmation in a sheet instead of changing the quantity directly.
                    if (quantity == 1 && cartStepperView.emptyDialogEnabled) {
                        DialogUtils.showRemoveItemSheet((Context) obj, cartStepperView.productImage, cartStepperView);
                        return;
                    }
                    // For example, quantity 3 sends a change to 2 to the min/max listener, along
                    // with a stepper callback carrying the same value.
                    int newQuantity = quantity - 1;
                    cartStepperView.ltoMinMaxListener.onQuantityAdjusted(new QuantityChange(newQuantity, false), new CartStepperListener(cartStepperView, newQuantity, false));
                    return;
                }
                return;
            case 2:
                ((LoyaltyPotentialEarningWidgetViewHolder.TermsConditionListener) obj2).termsConditionClicked();
                ((PopupWindow) obj).dismiss();
                return;
            default:
                // Every code other than 0, 1 or 2 lands here. The sheet is cancelled before the
                // listener's confirmation runs.
                com.google.android.material.bottomsheet.BottomSheetDialog dialog = (com.google.android.material.bottomsheet.BottomSheetDialog) obj2;
                dialog.cancel();
                ((DialogUtils.FreeItemListener) obj).onConfirmed();
                return;
        }
    }
}
