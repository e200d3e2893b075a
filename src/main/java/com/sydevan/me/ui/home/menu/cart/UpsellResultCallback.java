/*
 * Turns one upsell answer, holding suggested products and the store's menu prices, into the cart's
 * add-ons row. onNext drops each suggestion already in cartItems, gives the kept ones the first
 * menu price with the same product id, and posts them as a success; a missing or failed product
 * part, or a stream error, posts a failure instead. Only onNext and onError write to result.
 */
package com.sydevan.me.ui.home.menu.cart;

import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.model.suggestion.AddOnsCartItem;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.dpod.MenuPriceModel;
import com.torlevex.api.model.dpod.MenuPriceModelListWithProducts;
import com.torlevex.api.model.search.SearchResponse;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Builds the cart's "complete your meal" row from the upsell answer: the suggested products that
 * are not in the cart yet, at the prices of the store's menu. The row (or the failure) is posted to
 * the result the cart screen observes.
 */
public final class UpsellResultCallback implements Observer<MenuPriceModelListWithProducts> {
    /**
     * Written with postValue, so the callback may run off the main thread; observers still get the
     * value on the main thread.
     */
    public final MutableLiveData<Result<AddOnsCartItem>> result;
    public final List<CartTable> cartItems;

    public UpsellResultCallback(MutableLiveData<Result<AddOnsCartItem>> result, List<CartTable> cartItems) {
        this.result = result;
        this.cartItems = cartItems;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(MenuPriceModelListWithProducts answer) {
        // Both parts are raw Result objects, so their data is cast below to a SearchResponse and
        // to a price list.
        Result products = answer.getProductsResult();
        Result prices = answer.getMenuPriceModelListResult();
        if (products == null || !products.isSuccessful() || products.getData() == null) {
            result.postValue(new Result<>(null, products != null ? products.getFailureResponse() : null, Result.Status.FAILURE));
            return;
        }
        List<ProductDbDto> suggested = ((SearchResponse) products.getData()).getmProductList();
        // Without usable price data the list is empty, and kept products are posted with the
        // prices they came with.
        List<MenuPriceModel> priceList = prices != null && prices.getData() != null ? (List<MenuPriceModel>) prices.getData() : new ArrayList<>();
        List<ProductDbDto> addOns = new ArrayList<>();
        if (suggested != null) {
            for (ProductDbDto product : suggested) {
                if (isInCart(product)) {
                    continue;
                }
                for (MenuPriceModel price : priceList) {
                    // The first matching price wins. Example: cart holds 5, suggestions are 5, 7
                    // and 9, prices exist for 7 only, so the row gets 7 at menu prices and 9
                    // unchanged.
                    if (price.getProductId() == product.getId()) {
                        // The suggested product objects themselves are changed, not copies.
                        product.setOriginalPrice(price.getOriginalPrice());
                        product.setSpecialPrice(price.getSpecialPrice());
                        product.setSellingPrice(price.getSellingPrice());
                        product.setFinalPrice(price.getFinalPrice());
                        break;
                    }
                }
                addOns.add(product);
            }
        }
        // Success even when every suggestion is already in the cart; the row then holds an empty
        // list.
        result.postValue(new Result<>(new AddOnsCartItem(addOns)));
    }

    /**
     * Linear scan by product id; a null cart counts as holding nothing.
     */
    private boolean isInCart(ProductDbDto product) {
        if (cartItems != null) {
            for (CartTable item : cartItems) {
                if (item.getProductId() == product.getId()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onError(Throwable error) {
        // The throwable is dropped, so this failure carries no response for the screen to show.
        result.postValue(new Result<>(null, null, Result.Status.FAILURE));
    }

    @Override
    public void onComplete() {
    }
}
