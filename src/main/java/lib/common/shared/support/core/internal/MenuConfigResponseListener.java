/*
 * Handles the menu config reply during checkout. A failure is tagged with code 4444 and posted to
 * the view model. A changed menu config id raises a menu-changed event. An unchanged id triggers a
 * second menu config request, whose reply goes to MenuConfigRefreshListener together with the
 * pending order details.
 */
package lib.common.shared.support.core.internal;

import com.torlevex.api.listener.ResponseListener;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.repo.DPODAdpRepo;

import java.util.List;

public final class MenuConfigResponseListener implements ResponseListener {
    public final CheckoutViewModel viewModel;
    /**
     * This is the config the order was built against; its id must be non-null for the comparison
     * below.
     */
    public final MenuConfigModel savedMenuConfig;
    public final String savedMenuKey;
    public final List orderedItems;
    public final String newOrderMenuName;
    public final boolean hasOnlyRemovedItems;
    public final int newOrderCode;
    public final String newOrderCityName;

    public MenuConfigResponseListener(CheckoutViewModel checkoutViewModel, MenuConfigModel menuConfigModel, String str, List list, String str2, boolean z, int code, String str3) {
        this.viewModel = checkoutViewModel;
        this.savedMenuConfig = menuConfigModel;
        this.savedMenuKey = str;
        this.orderedItems = list;
        this.newOrderMenuName = str2;
        this.hasOnlyRemovedItems = z;
        this.newOrderCode = code;
        this.newOrderCityName = str3;
    }

    @Override
    public final void success(Result result) {
        CheckoutViewModel checkoutViewModel = this.viewModel;
        if (result == null || !result.isSuccessful() || result.getData() == null) {
            // A failed call that carries no failure response ends here with no event posted.
            if (result != null && result.getFailureResponse() != null) {
                result.getFailureResponse().setCode(4444);
                checkoutViewModel.failureEvent.setValue(new Event<>(result.getFailureResponse()));
            }
            return;
        }
        MenuConfigModel menuConfigModel = (MenuConfigModel) result.getData();
        CheckoutRepository repository = checkoutViewModel.checkoutRepository;
        // The new config is saved before the comparison, so it is stored even when the menu has
        // changed.
        repository.saveMenuConfig((MenuConfigModel) result.getData());
        // Case is ignored, so ABC12 and abc12 count as the same menu.
        if (!this.savedMenuConfig.getMenuConfigId().equalsIgnoreCase(menuConfigModel.getMenuConfigId())) {
            checkoutViewModel.menuChangedEvent.setValue(new Event<>(Boolean.TRUE));
            return;
        }
        AppDataSource dataSource = repository.dataSource;
        SavedAddress address = dataSource.preferenceStore.getSavedAddress();
        // The saved store's id is used first, then the address's store id, else 0; for example, a
        // null store with address store id 12 gives 12, and no saved address gives 0.
        int storeId = address != null && address.getStore() != null ? address.getStore().getStoreId()
                : address != null && address.getAddress() != null ? address.getAddress().getStoreId() : 0;
        // The order details pass unchanged to the refresh listener, which handles the second
        // reply.
        new DPODAdpRepo(dataSource.apiClient).hitMenuConfigApi(storeId, repository.buildMenuParams(address), new MenuConfigRefreshListener(checkoutViewModel, this.savedMenuKey, this.orderedItems, this.newOrderMenuName, this.hasOnlyRemovedItems, this.newOrderCode, this.newOrderCityName));
    }
}
