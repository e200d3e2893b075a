package lib.common.shared.support.core.internal;

import androidx.lifecycle.MutableLiveData;

import com.torlevex.api.db.entity.menu.ProductTableDbDto;
import com.torlevex.api.db.entity.menu.ProductUiDto;
import com.torlevex.api.model.base.Event;

import java.util.HashMap;
import java.util.List;

import io.reactivex.functions.Action;

/**
 * The background half of ProductCartMerger.loadMergedProducts: gives every listed product the cart
 * lines and saved customisation of its local product row (rows are keyed by
 * CheckoutManager.buildParentKey) and posts the list. A product without a row is shown with none.
 */
public final class MergeProductsAction implements Action {
    public final ProductRemoteSource source;
    public final List<ProductUiDto> products;
    public final HashMap<String, ProductTableDbDto> productTables;
    public final MutableLiveData<Event<List<ProductUiDto>>> result;

    public MergeProductsAction(ProductRemoteSource source, List<ProductUiDto> products,
                               HashMap<String, ProductTableDbDto> productTables,
                               MutableLiveData<Event<List<ProductUiDto>>> result) {
        this.source = source;
        this.products = products;
        this.productTables = productTables;
        this.result = result;
    }

    @Override
    public void run() {
        for (ProductUiDto product : products) {
            if (product.getProductDbDto() == null) {
                continue;
            }
            ProductTableDbDto row = productTables == null ? null
                    : productTables.get(CheckoutManager.buildParentKey(product.getProductDbDto()));
            product.setCartTables(row == null ? null : row.getCarts());
            product.setCustomizationTable(row == null ? null : row.getCustomization());
        }
        // Runs on the io scheduler, so the result is posted to the main thread.
        result.postValue(new Event<>(products));
    }
}
