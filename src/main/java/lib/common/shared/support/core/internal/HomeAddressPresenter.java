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

    public SubscriptionHandle subscribe;


    public HomeAddressPresenter(final ConfigSyncManager parent) {

        super(parent);
        this.parent = parent;

        new HomeAdpRepo(parent.adpDataManager);

    }


    public int getAddressShownTime() {
        return parent.prefManager.preferences.getInt("address_shown_time", 3);
    }

    public SavedAddress getSavedAddress() {
        return parent.prefManager.getSavedAddress();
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
                            ids.add(dealsList.get(j).getAction().getId());
                        }
                    }
                }
            }
        }
    }

    @Override
    public ConfigSyncManager getContext ()
    {
        return parent;
    }
}
