package lib.common.shared.support.core.internal;

import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.util.DialogUtils;

/**
 * Forgets the cart fragment's free items sheet whichever way the dialog is closed.
 */
public final class CartDialogCallback implements DialogUtils.DialogActionListener {
    public final CartFragment cartFragment;

    public CartDialogCallback(CartFragment cartFragment) {
        this.cartFragment = cartFragment;
    }

    @Override
    public void onConfirm() {
        cartFragment.bottomSheet = null;
    }

    @Override
    public void onCancel() {
        cartFragment.bottomSheet = null;
    }
}
