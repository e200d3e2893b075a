/*
 * Answers a checkout dialog: confirming does nothing, while cancelling sets the fragment's cart
 * view model to refresh.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.util.DialogUtils;

public final class CheckoutDialogCallback implements DialogUtils.DialogActionListener {
    public final CheckOutFragment fragment;

    public CheckoutDialogCallback( CheckOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
               }

    @Override
    public void onCancel() {
        // Cancelling is the only path that flags the cart for refresh.
        fragment.cartViewModel.setShouldRefresh(true);

    }
}
