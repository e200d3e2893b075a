package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.model.TagInfo;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.ui.custonviews.CartStepperView;
import com.sydevan.me.ui.home.menu.cart.CartConstants.CartItemAvailability;
import com.kfc.qatar.R;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.base.Event;

import java.util.List;

import lib.common.shared.support.core.internal.TaskCallbacks;

/**
 * A cart row that shows one cart item: its "not available" line, its quantity stepper, and the
 * listener the row reports its taps and quantity changes to (the cart adapters).
 */
public abstract class CartMenuItemViewHolder extends RecyclerView.ViewHolder {

    public CartItemListener itemListener;
    public final AppCompatTextView tvText;

    protected CartMenuItemViewHolder(View itemView) {
        super(itemView);
        tvText = itemView.findViewById(R.id.tv_text);
        CartStepperView stepper = itemView.findViewById(R.id.tv_add_to_cart);
        if (stepper != null) {
            // Increases of limited-time offers are checked by the listener before they apply.
            stepper.setLtoMinMaxHandlerListener(new TaskCallbacks(this));
            stepper.getQuantityObservable().subscribe(event -> onQuantityEvent(stepper, event));
        }
    }

    private void onQuantityEvent(CartStepperView stepper, Event<QuantityChange> event) {
        // The stepper's own event only echoes the quantity a bind set; changes the user makes
        // come as new events. Events of a row being removed are skipped.
        if (event != null && event != stepper.quantityEvent && !event.isAlreadyHandled() && itemListener != null
                && getAdapterPosition() != RecyclerView.NO_POSITION) {
            itemListener.onQuantityUpdated(getAdapterPosition(), event.getData());
        }
    }

    /** Binds the row; a non-empty payload list holds the change codes of a partial rebind. */
    public abstract void bindCartItem(int position, CartTable cartItem, List payloads);

    /** Shows the "not available" line for an item the last validation could not serve. */
    public void updateAvailability(CartItemAvailability availability, CartTable cartItem) {
        if (tvText != null) {
            tvText.setVisibility(availability == CartItemAvailability.NOT_AVAILABLE ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * What a cart row reports to its adapter. The cart screen and the edit-cart screen both listen;
     * positions are adapter positions.
     */
    public interface CartItemListener {

        /** A quantity change was asked for; the callback allows it or shows the limit message. */
        void onQuantityChanged(int adapterPosition, QuantityChange change, AddToCartView.AddToCartCallback callback);

        /** The row's quantity changed (0 removes the item). */
        void onQuantityUpdated(int adapterPosition, QuantityChange change);

        /** The row's delete action. */
        void onItemImageClicked(int position);

        /** The row's edit (or upgrade) action. */
        void onItemInfoRequested(int adapterPosition);

        void onTagClicked(CartTable item, TagInfo tagInfo);

        /** Expands or collapses the row's details. */
        void toggleDetails(int position);

        /** A tap on the row outside its buttons. */
        default void onPlaceholderClicked() {
        }

        default void onCartChanged() {
        }

        default void onEmptyAction() {
        }

        /** A limited-time offer in the row has run out. */
        default void onLtoExpired() {
        }
    }
}
