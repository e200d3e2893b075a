/*
 * Bridges two unrelated callbacks through one pair of untyped references, so what owner and
 * listener hold depends on which callback fires. For onAddToCart, owner is the menu row's view
 * holder and listener is the menu adapter, and the row's product is forwarded to the adapter's
 * listener. For success, owner is the event view model and listener is the LiveData that receives
 * the new price config. Each instance must be built with the pair that matches the callback it
 * serves, or the casts fail.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.ui.home.menu.menu.MenuAdapter;
import com.sydevan.me.ui.home.menu.menu.MenuViewHolder;
import com.torlevex.api.db.entity.cart.Cart;
import com.torlevex.api.db.entity.menu.Customization;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.db.entity.menu.ProductUiDto;
import com.torlevex.api.listener.ResponseListener;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.dpod.PriceConfigModel;

import java.util.List;
import androidx.lifecycle.MutableLiveData;

public final class AddToCartHandler implements ResponseListener, AddToCartView.CustomizeNavigationListener {
    public final Object owner;
    public final Object listener;

    public AddToCartHandler(Object obj, Object obj2) {
        this.owner = obj;
        this.listener = obj2;
    }

    @Override
    public void onAddToCart() {
        // Reads a static of MenuViewHolder so the class is initialised.
        int i = MenuViewHolder.DEFAULT_FLAG;
        MenuViewHolder menuViewHolder = (MenuViewHolder) this.owner;
        MenuViewHolder.MenuActionListener menuActionListener = (MenuViewHolder.MenuActionListener) this.listener;
        if (menuActionListener != null) {
            // getAdapterPosition returns -1 when the holder is not bound to an adapter position,
            // for example while its row is being removed, and such clicks are dropped.
            int adapterPosition = menuViewHolder.getAdapterPosition();
            MenuAdapter menuAdapter = (MenuAdapter) menuActionListener;
            if (adapterPosition > -1) {
                ProductUiDto productUiDto = (ProductUiDto) menuAdapter.getCurrentList().get(adapterPosition);
                ProductDbDto productDbDto = productUiDto.getProductDbDto();
                Customization customization = productUiDto.getCustomization();
                List<Cart> carts = productUiDto.getCarts();
                menuAdapter.listener.onAddToCart(productDbDto, customization, carts);
                return;
            }
            return;
        }
        // With no listener the click does nothing beyond this call, which throws a
        // NullPointerException if the holder is null.
        menuViewHolder.getClass();
    }

    @Override
    public final void success(Result result) {
        EventViewModel eventViewModel = (EventViewModel) this.owner;
        eventViewModel.getClass();
        // Only a successful result that carries data counts; a null result, a failed one or one
        // without data all fall through to the failure branch.
        if (result != null && result.isSuccessful() && result.getData() != null) {
            Event event = new Event((PriceConfigModel) result.getData());
            ((MutableLiveData) this.listener).setValue(event);
            AddressRepository addressRepository = eventViewModel.pickupRepo;
            // The menu's products cached with the old prices are cleared before the new price config is
            // stored, so the menu cannot keep the old prices.
            addressRepository.session.networkRepository.clearProductCache();
            addressRepository.updatePriceConfig((PriceConfigModel) result.getData());
            return;
        }
        // Every such failure is reported with code 1000 on the view model's failureEvent.
        FailureResponse failureResponse = new FailureResponse();
        failureResponse.setCode(1000);
        ErrorLogConsumer.postFailure(failureResponse, eventViewModel.failureEvent);
    }
}
