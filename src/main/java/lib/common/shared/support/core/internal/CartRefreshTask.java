package lib.common.shared.support.core.internal;

import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.torlevex.api.model.base.Event;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;

/**
 * One class serves several callback roles. The type of target must match the callback used, or the
 * cast throws ClassCastException. run picks its branch by kind.
 * (Dropped: the country-change and task-complete callbacks, which nobody constructs this class for.)
 */
public final class CartRefreshTask implements Consumer, Action {
    public final Object target;
    public final int kind;

    public CartRefreshTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object obj) {
        ((AddToCartView) this.target).quantityView.setText(String.valueOf(((QuantityChange) ((Event) obj).peekContent()).getQuantity()));
    }

    @Override
    public void run() {
        switch (this.kind) {
            // Kind 1 expects a CheckoutManager target.
            case 1:
                ((CheckoutManager) this.target).context.adpDataManager.getDBManager().getCustomizationTableDao().dropTable();
                return;
            // Every other kind expects a ProductCartHelper target.
            default:
                ConfigSyncManager baseViewModel = ((ProductCartHelper) this.target).deps;
                String lastProductAdded = baseViewModel.adpDataManager.getDBManager().getCartTableDao().getLastProductAdded();
                baseViewModel.networkRepository.lastAddedProduct.postValue(lastProductAdded);
                return;
        }
    }
}
