package lib.common.shared.support.core.internal;

import androidx.lifecycle.MutableLiveData;

import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.listener.ResponseListener;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.cartModel.CartValidationResModel;

import java.util.List;

/**
 * The answer of a cart validation: on success the local rows take the server's names, prices
 * and availability (paired with the rows that were sent, in order); either way the result goes
 * to the screen's live data.
 */
public final class CartValidateCallback implements ResponseListener<CartValidationResModel> {
    public final CartHost cartHost;
    public final List<CartTable> cartItems;
    public final MutableLiveData<Result<CartValidationResModel>> result;

    public CartValidateCallback(CartHost cartHost, List<CartTable> cartItems, MutableLiveData<Result<CartValidationResModel>> result) {
        this.cartHost = cartHost;
        this.cartItems = cartItems;
        this.result = result;
    }

    @Override
    public void success(Result<CartValidationResModel> result) {
        if (result != null && result.isSuccessful() && result.getData() != null
                && result.getData().getItems() != null && cartItems != null) {
            cartHost.syncCartItems(result.getData(), cartItems);
        }
        this.result.setValue(result);
    }
}
