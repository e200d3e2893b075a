/*
 * Computes the next cart quantity for a product. It looks up the stored product row by
 * CheckoutManager.buildCountryKey of the product id through the host's DB manager and posts a
 * QuantityChange wrapped in an Event. Because it uses postValue, it can run off the main thread.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.data.model.QuantityChange;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.db.entity.menu.ProductTable;
import com.torlevex.api.model.base.Event;
import androidx.lifecycle.MutableLiveData;
import io.reactivex.functions.Action;

public final class ProductQuantityIncrementTask implements Action {

    public final HomeAddressPresenter host;
    public final ProductDbDto product;
    public final MutableLiveData result;

    public ProductQuantityIncrementTask(HomeAddressPresenter host,
                                        ProductDbDto product,
                                        MutableLiveData result) {

        this.host = host;
        this.product = product;
        this.result = result;
    }

    @Override
    public final void run() {
        ProductTable table = this.host.parent.adpDataManager.getDBManager()
                .getProductTableDao().getProductByPrimaryId(
                        CheckoutManager.buildCountryKey(this.product.getId()));

        // Example: a stored quantity of 2 posts 3, and a missing row posts 1. The flag passed is
        // true in both cases.
        if (table != null) {
            QuantityChange quant = new QuantityChange(table.getQuantity() + 1, true);
            this.result.postValue(new Event<>(quant));
        } else {
            QuantityChange quant = new QuantityChange(1, true);
            this.result.postValue(new Event<>(quant));
        }
    }
}
