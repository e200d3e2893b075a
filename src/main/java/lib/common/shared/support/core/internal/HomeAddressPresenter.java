package lib.common.shared.support.core.internal;

import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.db.entity.home.HomeWidgetsUiDto;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.config.AddressSubType;
import com.torlevex.api.model.config.AddressTypeConfig;
import com.torlevex.api.model.homeresponse.Product;
import com.torlevex.api.repo.HomeAdpRepo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import io.reactivex.disposables.CompositeDisposable;

public final class HomeAddressPresenter extends CheckoutManager {

    public final ConfigSyncManager parent;


    public final CompositeDisposable homeUiStateHolder = new CompositeDisposable();

    /** The subscriptions of the home screen's background work, disposed with the view model. */
    public final CompositeDisposable stateHolder = homeUiStateHolder;

    /** The app's config and preferences, under the name the home screen's helpers use. */
    public final ConfigSyncManager localStore;

    /** The checkout data (session, cart, config) the screens reach through the home presenter: this one. */
    public final CheckoutManager repository = this;



    public HomeAddressPresenter(final ConfigSyncManager parent) {

        super(parent);
        this.parent = parent;
        this.localStore = parent;

        new HomeAdpRepo(parent.adpDataManager);

    }


    public int getAddressShownTime() {
        return parent.prefManager.preferences.getInt("address_shown_time", 3);
    }

    public SavedAddress getSavedAddress() {
        return parent.prefManager.getSavedAddress();
    }

    /** The store of the saved selection (pickup, drive-thru, dine-in), or null when none is picked. */
    public com.torlevex.api.model.address.Store getSelectedStore() {
        SavedAddress savedAddress = getSavedAddress();
        return savedAddress == null ? null : savedAddress.getStore();
    }

    public String getStoreIdForAddress() {
        SavedAddress savedAddress = getSavedAddress();
        String store_id = "0";
        if (savedAddress != null) {
            if(savedAddress.getDeliveryType()==2)
            {
                store_id= String.valueOf(savedAddress.getAddress().getStoreId());

            }
            else if(savedAddress.getStore()!=null) {
                store_id = String.valueOf(savedAddress.getStore().getStoreId());
            }


        }
        return store_id;
    }

    public boolean isDineInEnabled() {
        boolean result = true;
        List<AddressTypeConfig> list_address = parent.prefManager.getAddressTypeConfigs();
        if (list_address == null) {
            return true;
        }
        for (AddressTypeConfig config : list_address) {
            if (config.getType().equals("DINEIN")) {
                for (AddressSubType type: config.getSubType()) {
                    if ("DINEIN".equals(type.getType())){
                        return config.isEnable();
                    }
                }
            }
        }
        return result;
    }

    public boolean shouldShowAddressPrompt() {
        return parent.prefManager.isAddressPromptEnabled() && parent.prefManager.getAddressPromptCount() == 0;
    }


    public void collectWhatsNewProductIds(HomeWidgetsUiDto dto) {
        final Set<String> ids = new HashSet<>();
        if (dto != null && dto.getHomeWidgets() != null) {
            List<HomeWidgets> listWhatsWidget = new ArrayList<>();
            for (int i = 0; i < dto.getHomeWidgets().size(); i++) {
                if (dto.getHomeWidgets().get(i).getHomeWidget().getWidgetType().equalsIgnoreCase("WHATS_NEW")) {
                    listWhatsWidget.add(dto.getHomeWidgets().get(i));
                }
            }
            for (int i = 0; i < listWhatsWidget.size(); i++) {
                List<Product> dealsList = listWhatsWidget.get(i).getHomeWidget().getProducts();
                if (dealsList != null) {
                    for (int j = 0; j < dealsList.size(); j++) {
                        if (dealsList.get(j) != null && dealsList.get(j).getAction() != null &&
                                dealsList.get(j).getAction().getType().equalsIgnoreCase("product")) {
                            ids.add(String.valueOf(dealsList.get(j).getAction().getId()));
                        }
                    }
                }
            }
        }
    }

    /** The saved delivery address or store the home screen shows. */
    public SavedAddress getCurrentSavedAddress() {
        return getSavedAddress();
    }

    /** The order type the menu calls are made for: the type label of the saved address. */
    public String getServiceType(SavedAddress savedAddress) {
        String type = getAddressTypeLabel(savedAddress);
        return type == null ? "DELIVERY" : type;
    }

    /**
     * Whether a saved address picked at {@code time} (epoch millis) is older than the configured
     * hours ("address_shown_time", 3 by default) and must be asked for again.
     */
    public boolean isAddressExpired(long time) {
        long validity = getAddressShownTime() * 60L * 60L * 1000L;
        return System.currentTimeMillis() - time > validity;
    }

    /** Whether the config enables the drive-thru order mode; enabled when not configured. */
    public boolean isDriveThruEnabled() {
        List<AddressTypeConfig> configs = parent.prefManager.getAddressTypeConfigs();
        if (configs == null) {
            return true;
        }
        for (AddressTypeConfig config : configs) {
            if (config.getSubType() == null) {
                continue;
            }
            for (AddressSubType type : config.getSubType()) {
                if ("DRIVETHRU".equalsIgnoreCase(type.getType())) {
                    return config.isEnable() && type.isEnable();
                }
            }
        }
        return true;
    }

    /** Whether the config enables delivery; enabled when not configured. */
    public boolean isDeliverySupported() {
        List<AddressTypeConfig> configs = parent.prefManager.getAddressTypeConfigs();
        if (configs == null) {
            return true;
        }
        for (AddressTypeConfig config : configs) {
            if ("DELIVERY".equalsIgnoreCase(config.getType())) {
                return config.isEnable();
            }
        }
        return true;
    }

    /** The selected store was cleared: the saved selection goes with it. */
    public void onStoreCleared() {
        parent.prefManager.clearSavedAddress();
    }

    public boolean isLoggedIn() {
        return parent.prefManager.isLoggedIn();
    }

    /** The menu config id the home widgets are asked for ("0" before a store is known). */
    public String getHomeWidgetsParam() {
        com.torlevex.api.model.dpod.MenuConfigModel menuConfig = getMenuConfig();
        if (menuConfig == null || menuConfig.getMenuConfigId() == null) {
            return "0";
        }
        return menuConfig.getMenuConfigId();
    }

    @Override
    public ConfigSyncManager getContext ()
    {
        return parent;
    }
}
