/*
 * View model that merges locally stored product rows into UI product lists. buildProductMap keys
 * stored rows by productId#parentId. mergeFavorites looks each UI product up in such a map through
 * CheckoutManager.buildParentKey. loadMergedProducts runs a MergeProductsAction on the io
 * scheduler and returns the LiveData that the action is given. productsResult is replaced on every
 * call, but each action keeps the instance created for its own call.
 */
package lib.common.shared.support.core.internal;

import com.torlevex.api.db.entity.menu.ProductTable;
import com.torlevex.api.db.entity.menu.ProductTableDbDto;
import com.torlevex.api.db.entity.menu.ProductUiDto;
import com.torlevex.api.model.base.Event;

import io.reactivex.internal.observers.CallbackCompletableObserver;

import java.util.HashMap;
import java.util.List;
import androidx.lifecycle.MutableLiveData;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Completable;

public final class ProductCartMerger extends InstructionsViewModel {

    public final ProductRemoteSource viewModel;
    public MutableLiveData<Event<List<ProductUiDto>>> productsResult;

    public ProductCartMerger(ProductRemoteSource viewModel) {
        super(viewModel);
        this.viewModel = viewModel;
    }

    /**
     * Changes the list in place. If a product's key is present and its entry is a non-null
     * favorite, the carts, customization and product table are copied onto the product. If the key
     * is present but the entry, its table or its favorite flag fails, the product is removed. If
     * the key is absent, the product is left as it is. Example: in [A, B, C] where B's entry is
     * not a favorite, B is removed at i=1, and the decrement makes the loop check index 1 again,
     * which now holds C.
     */
    public final void mergeFavorites(List<ProductUiDto> productUiDtoList,
                                     HashMap<String, ProductTableDbDto> productTableDbDtoHashMap) {
        for (int i = 0; i < productUiDtoList.size(); i++) {
            if (productTableDbDtoHashMap.containsKey(CheckoutManager.buildParentKey(productUiDtoList.get(i).getProductDbDto()))) {

                if (productTableDbDtoHashMap.get(CheckoutManager.buildParentKey(productUiDtoList.get(i).getProductDbDto())) != null
                        && productTableDbDtoHashMap.get(CheckoutManager.buildParentKey(productUiDtoList.get(i).getProductDbDto()))
                        .getProductTable() != null && productTableDbDtoHashMap.
                        get(CheckoutManager.buildParentKey(productUiDtoList.get(i).getProductDbDto())).
                        getProductTable().isFavorite()) {

                    productUiDtoList.get(i).setCartTables(productTableDbDtoHashMap.
                            get(CheckoutManager.buildParentKey(productUiDtoList.get(i).getProductDbDto())).getCarts());
                    productUiDtoList.get(i).setCustomizationTable(productTableDbDtoHashMap.
                            get(CheckoutManager.buildParentKey(productUiDtoList.get(i).getProductDbDto())).getCustomization());
                    productUiDtoList.get(i).setProductTable(productTableDbDtoHashMap.
                            get(CheckoutManager.buildParentKey(productUiDtoList.get(i).getProductDbDto())).getProductTable());
                } else {
                    productUiDtoList.remove(i);
                    // the following product has moved into index i
                    i--;
                }
            }
        }
    }

    public final MutableLiveData<Event<List<ProductUiDto>>> loadMergedProducts(
            List<ProductUiDto> products,
            HashMap<String, ProductTableDbDto> productTables) {

        productsResult = new MutableLiveData<>();

        MergeProductsAction mergeAction = new MergeProductsAction(viewModel, products, productTables, productsResult);
        // The merge runs on an io thread once subscribe is called, so the returned LiveData may
        // still be empty when this method returns.
        Completable task = Completable.fromAction(mergeAction).subscribeOn(Schedulers.io());
        ActionDispatcher onComplete = new ActionDispatcher(5);
        ErrorConsumer onError = new ErrorConsumer(2);
        task.subscribe(new CallbackCompletableObserver(onError, onComplete));

        return productsResult;
    }

    /**
     * A null or empty list gives an empty map. Keys look like "12#3" for product 12 with parent 3,
     * and when two rows share a key the later row wins.
     */
    public final HashMap<String, ProductTableDbDto> buildProductMap(List<ProductTableDbDto> productTables) {
        HashMap<String, ProductTableDbDto> dbProducts = new HashMap<>();
        if (productTables != null && productTables.size() > 0) {
            for (int i = 0; i < productTables.size(); i++) {
                ProductTable mProductTable = productTables.get(i).getProductTable();
                dbProducts.put(mProductTable.getProductId() + "#" + mProductTable.getParentId(), productTables.get(i));
            }
        }
        return dbProducts;
    }

}
