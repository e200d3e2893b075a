/*
 * Keeps a reference to a checkout fragment in an object usable as a dialog promo listener; it
 * declares no methods of its own.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.util.DialogUtils;

public final class CheckOutCallback implements DialogUtils.PromoListener {
    public final CheckOutFragment fragment;

    public CheckOutCallback(CheckOutFragment checkOutFragment) {
        this.fragment = checkOutFragment;
    }
}
