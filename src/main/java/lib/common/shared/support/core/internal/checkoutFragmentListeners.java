package lib.common.shared.support.core.internal;

import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.util.DialogUtils;

/**
 * The checkout's cart-drop dialog, shown when the checked location has another menu than the one
 * the cart was priced with. Proceed reloads the checkout under the new location's menu (its menu
 * config is already stored); Cancel only closes the dialog.
 */
public final class checkoutFragmentListeners implements DialogUtils.DialogActionListener {
    public final CheckOutFragment fragment;

    public checkoutFragmentListeners(CheckOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.refreshCheckout();
    }

    @Override
    public void onCancel() {
        DialogUtils.dismissActiveDialog();
    }
}
