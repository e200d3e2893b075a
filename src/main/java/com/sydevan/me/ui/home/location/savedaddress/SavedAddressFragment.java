/*
 * Lets the user pick, delete or add a delivery address from two lists, saved and recent, and
 * passes each choice to the hosting activity through SavedAddressHost. Arguments from newInstance
 * become isForCheckout and isForCart in onCreate, and these two flags steer every later branch.
 * onViewCreated builds the AddressViewModel, starts both loads and observes its LiveData, while
 * the cart list reaches cartItems from orderModeViewModel. onAddressEdit fetches the store's menu
 * config and hands it to loadMenuConfigAndSelect. handleAddressSelection and showCartDropDialog
 * then use the flags, the cart and the check flag to decide whether the user must confirm before
 * the address is saved and the host is told.
 */
package com.sydevan.me.ui.home.location.savedaddress;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.location.LocationBaseFragment;
import com.sydevan.me.util.DialogUtils;
import com.kfc.qatar.R;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.dpod.PriceConfigModel;
import com.torlevex.api.repo.DPODAdpRepo;

import java.util.List;

import android.app.Dialog;

import lib.common.shared.support.core.internal.AddressDiffCallback;
import lib.common.shared.support.core.internal.AddressListAdapter;
import lib.common.shared.support.core.internal.AddressRepository;
import lib.common.shared.support.core.internal.AddressViewModel;
import lib.common.shared.support.core.internal.AnalyticsTracker3;
import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.BaseCallbacks;
import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import lib.common.shared.support.core.internal.CountryListProvider;
import lib.common.shared.support.core.internal.FragmentObserver;
import lib.common.shared.support.core.internal.FragmentObserver2;
import lib.common.shared.support.core.internal.FragmentObserver3;
import lib.common.shared.support.core.internal.InstructionsViewModel;
import androidx.lifecycle.MutableLiveData;
import lib.common.shared.support.core.internal.NetworkUtils2;
import lib.common.shared.support.core.internal.ObserverDispatcher4;
import lib.common.shared.support.core.internal.ProductAddEvents;
import lib.common.shared.support.core.internal.ServiceFactory;
import lib.common.shared.support.core.internal.TextFormatUtils;

public class SavedAddressFragment extends LocationBaseFragment implements AddressListAdapter.AddressClickListener {

    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.tv_saved_address_label)
    AppCompatTextView tvSavedAddressLabel;
    @BindView(R.id.rv_saved_address)
    RecyclerView rvSavedAddress;
    @BindView(R.id.tv_recent_address_label)
    AppCompatTextView tvRecentAddressLabel;
    @BindView(R.id.rv_recent_address)
    RecyclerView rvRecentAddress;
    @BindView(R.id.tv_current_loc)
    TextView tvCurrentLoc;
    @BindView(R.id.cl_saved_address_container)
    ConstraintLayout clSavedAddressContainer;
    @BindView(R.id.tv_add_address_label)
    AppCompatTextView tvAddAddressLabel;
    public List<Address> addresses;
    /**
     * Cart contents from orderModeViewModel; null until the first emission. In
     * handleAddressSelection a null list is not taken as empty and leads to showCartDropDialog,
     * while onRetry and onAddressEdit treat null as having no items.
     */
    public List<CartTable> cartItems;
    /**
     * Both adapters are built in onCreate with this fragment as click listener, so they outlive a
     * rebuilt view and are reattached in onViewCreated.
     */
    public AddressListAdapter savedAddressAdapter, recentAddressAdapter;
    /**
     * Set in onAttach from the attaching context; every navigation and selection result goes
     * through it.
     */
    public SavedAddressHost host;
    /**
     * Read once from the arguments in onCreate; false when a key is absent.
     */
    public boolean isForCheckout, isForCart;
    /**
     * Index passed to host.selectAddress and selectAddressAtIndex. It is -1 until
     * showCartDropDialog sets it: to 0 inside the menu-change sheet handler, or to 1 when that
     * sheet is skipped.
     */
    public int selectedPosition = -1;
    /**
     * Created in onViewCreated, so it is null before the view exists. Because ViewModelProvider is
     * keyed to this fragment, the same instance survives a view rebuild.
     */
    public AddressViewModel viewModel;

    /**
     * Stores both flags under the same keys that onCreate reads back.
     */
    public static SavedAddressFragment newInstance(boolean isForCheckout, boolean isForCart) {
        Bundle args = new Bundle();
        args.putBoolean("isForCheckout", isForCheckout);
        args.putBoolean("isForCart", isForCart);
        SavedAddressFragment fragment = new SavedAddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fetches the menu config for the address's store and reacts when the result arrives. The
     * stored price config is read before the request. A fresh MutableLiveData is given to
     * MenuConfigCallback and observed by MenuConfigObserver, which also gets the address, the
     * check flag and the menu config passed in. fragment.viewModel must already exist, so this can
     * run only after onViewCreated. The observer is tied to the view lifecycle, so a result that
     * arrives after the view is destroyed is not delivered.
     */
    public static void loadMenuConfigAndSelect(SavedAddressFragment fragment, Address address, boolean check, MenuConfigModel menuConfig) {
        PriceConfigModel priceConfig = fragment.viewModel.repository.getPriceConfig();
        AddressViewModel viewModel = fragment.viewModel;
        int storeId = address.getStoreId();
        MutableLiveData priceConfigData = new MutableLiveData<>();
        AddressRepository dataManager = viewModel.dataManager;
        // The address-type label sent with the request comes from the saved address in
        // preferences, not from the address argument.
        SavedAddress savedAddress = dataManager.session.prefManager.getSavedAddress();
        new DPODAdpRepo(dataManager.session.adpDataManager).hitMenuConfigApi(storeId,
                dataManager.getAddressTypeLabel(savedAddress), new MenuConfigCallback(viewModel, priceConfigData));
        priceConfigData.observe(fragment.getViewLifecycleOwner(),
                new MenuConfigObserver(fragment, priceConfig, address, check, menuConfig));
    }

    @Override
    public final int getCustomLayoutId() {
        return R.layout.fragment_saved_addresses;
    }

    @Override
    public final String getScreenName() {
        return "ListView";
    }

    @Override
    public final String getOrderMode() {
        // Delivery mode; onModeSelected ignores a request for this same mode.
        return "DELIVERY";
    }

    @Override
    public final void onRetry() {
        // Logs the change-country event and opens the country sheet. The boolean built from
        // cartItems tells the sheet whether the cart has items, with null counting as empty.
        viewModel.trackEvent("ChangeCountryOnSavedAddress", "ClickOnChangeCountry");
        DialogUtils.showChangeCountrySheet(getActivity(), getString(R.string.select_country),
                getString(R.string.pickup_des_country_change), getString(R.string.done),
                CountryListProvider.getCountryValidations(),
                cartItems != null && cartItems.size() > 0, false, false,
                false, new CountryChangeHandler(this, 3));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement SavedAddressHost; otherwise attaching fails at once with an
        // IllegalStateException instead of failing later on the first callback.
        if (context instanceof SavedAddressHost) {
            host = (SavedAddressHost) context;
        } else {
            throw new IllegalStateException(context.getResources().getString(R.string.host_must_implement_iloginhost));
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flags are read before the adapters are built because each adapter takes
        // isForCheckout.
        if (getArguments() != null) {
            if (getArguments().containsKey("isForCheckout")) {
                isForCheckout = getArguments().getBoolean("isForCheckout", false);
            }
            if (getArguments().containsKey("isForCart")) {
                isForCart = getArguments().getBoolean("isForCart", false);
            }
        }
        savedAddressAdapter = new AddressListAdapter(new AddressDiffCallback(), this, isForCheckout);
        recentAddressAdapter = new AddressListAdapter(new AddressDiffCallback(), this, isForCheckout);
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ServiceFactory.Companion.getInstance();
        AddressRepository repository = new AddressRepository(ConfigSyncManager.getInstance());
        SavedAddressViewModelFactory factory = new SavedAddressViewModelFactory();
        factory.repository = repository;
        // The factory carries the repository into the view model. Since the provider returns the
        // same AddressViewModel after a view rebuild, the two loads below run again on every
        // rebuild.
        viewModel = new ViewModelProvider(this, factory).get(AddressViewModel.class);
        viewModel.setScreenName("MyAddress");
        // Loads start before the observers attach. LiveData hands its latest value to an observer
        // when it becomes active, so a result that lands first is not lost.
        viewModel.loadSavedAddresses();
        viewModel.loadRecentAddresses();
        // These observers use the view lifecycle as owner, so they are removed when the view is
        // destroyed and attached afresh when it is rebuilt.
        viewModel.recentAddressList.observe(getViewLifecycleOwner(), new SavedAddressRecentObserver(this));
        viewModel.savedAddressList.observe(getViewLifecycleOwner(), new SavedAddressListObserver(this));
        viewModel.progressEvent.observe(getViewLifecycleOwner(), new FragmentObserver(this, 9));
        viewModel.savedAddressItems.observe(getViewLifecycleOwner(), new ObserverDispatcher4(this, 8));
        viewModel.recentAddressItems.observe(getViewLifecycleOwner(), new FragmentObserver3(this, 7));
        viewModel.resultEvent.observe(getViewLifecycleOwner(), new FragmentObserver2(this, 5));
        // Keeps cartItems in step with the cart; it stays null until the first value arrives.
        orderModeViewModel.cartData.observe(getViewLifecycleOwner(), items -> cartItems = items);
        rvSavedAddress.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rvRecentAddress.setItemAnimator(null);
        rvSavedAddress.setAdapter(savedAddressAdapter);
        rvRecentAddress.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rvRecentAddress.setItemAnimator(null);
        rvRecentAddress.setAdapter(recentAddressAdapter);
    }

    @Override
    public final void onAddressSelected(Address address) {
        host.deleteAddress(address);
    }

    @OnClick({R.id.iv_back, R.id.tv_current_loc, R.id.tv_add_address_label})
    public void onViewClicked(View view) {
        // Current location and the add-address label open the same add-address screen and log the
        // same event; both flags are passed on.
        switch (view.getId()) {
            case R.id.iv_back:
                host.onBackClicked();
                break;
            case R.id.tv_current_loc:
            case R.id.tv_add_address_label:
                AnalyticsTracker3.sendEvent(new Bundle(), "AddNewAddress", "MyAddress");
                host.openAddAddress(isForCheckout, isForCart);
                break;
        }
    }

    @Override
    public final void onAddAddress() {
        // Marks the saved list expanded in the view model, so the state survives a view rebuild,
        // and republishes its items built from savedAddresses with expansion on.
        viewModel.savedExpanded = true;
        viewModel.savedAddressItems.setValue(AddressViewModel.buildItems(4, viewModel.savedAddresses, true));
    }

    @Override
    public final void onModeSelected(String mode) {
        // Choosing the mode already shown does nothing.
        if (mode.equals("DELIVERY")) {
            return;
        }
        // The list is removed before another mode's screen is opened (popping it inclusive afterwards
        // would pop that screen too). An unknown mode string opens nothing but still removes this list.
        host.removeFragment("SavedAddressFragment");
        switch (mode) {
            case "STORE":
                host.openStoreMenu(isForCheckout, isForCart, false);
                break;
            case "DINEIN":
                host.openDineInMenu(isForCheckout, isForCart, false);
                break;
            case "DRIVETHRU":
                host.openDriveThruMenu(isForCheckout, isForCart, false);
                break;
            case "CARHOP":
                host.openCarhopMenu(isForCheckout, isForCart, false);
                break;
        }
    }

    @Override
    public final void onAddressEdit(Address address) {
        // Captures the menu config in force before the fetch so the observer can compare it with
        // the fetched one. The fetched config, never the stored one, is passed on.
        MenuConfigModel menuConfig = viewModel.repository.getMenuConfig();
        viewModel.fetchMenuConfig(address.getStoreId(), "DELIVERY").observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object object) {
                // A null fetched config skips the comparison and selects with check false.
                MenuConfigModel newMenuConfig = (MenuConfigModel) ((Event) object).getData();
                // check is true only when both ids are non-empty, they differ ignoring case, and
                // the cart has items. For example, stored "M1" against fetched "m1" match, so
                // check is false; "M1" against "M2" with two cart items gives true.
                if (menuConfig != null && !TextFormatUtils.isEmpty(menuConfig.getMenuConfigId()) && newMenuConfig != null && !TextFormatUtils.isEmpty(newMenuConfig.getMenuConfigId())) {
                    if (!menuConfig.getMenuConfigId().equalsIgnoreCase(newMenuConfig.getMenuConfigId())) {
                        if (cartItems != null && cartItems.size() > 0) {
                            loadMenuConfigAndSelect(SavedAddressFragment.this, address, true, newMenuConfig);
                        } else {
                            loadMenuConfigAndSelect(SavedAddressFragment.this, address, false, newMenuConfig);
                        }
                    } else {
                        loadMenuConfigAndSelect(SavedAddressFragment.this, address, false, newMenuConfig);
                    }
                } else {
                    loadMenuConfigAndSelect(SavedAddressFragment.this, address, false, newMenuConfig);
                }
            }
        });
    }

    @Override
    public final void onLoadMore() {
        // Marks the recent list expanded and publishes the whole cached recentAddresses list to
        // recentAddressItems directly, without buildItems.
        viewModel.recentExpanded = true;
        viewModel.recentAddressItems.setValue(viewModel.recentAddresses);
    }

    @Override
    public final void onLabelSelected(String label) {
        // The delete dialog is built only while the fragment has a context; after detach the call
        // does nothing.
        Context mContext = getContext();
        DialogUtils.DialogActionListener dialogActionListener = new DialogUtils.DialogActionListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {
                // Deleting by label needs a connection. The progress dialog is shown before the
                // request; without a connection only a no-internet toast appears.
                if (NetworkUtils2.isConnected()) {
                    showProgressDialog();
                    viewModel.deleteAddress(label);
                } else {
                    showToast(AppResources.Companion.getInstance(App.instance).getString(R.string.txt_no_internet));
                }
            }
        };
        if (mContext != null) {
            final Dialog customDialog = new Dialog(mContext);
            customDialog.setContentView(R.layout.dialog_view);
            AppCompatTextView tvDialogHeader = customDialog.findViewById(R.id.tv_dialog_header);
            AppCompatTextView tvDialogMsg = customDialog.findViewById(R.id.tv_dialog_msg);
            AppCompatTextView btnPositive = customDialog.findViewById(R.id.btn_positive);
            AppCompatTextView btnNegative = customDialog.findViewById(R.id.btn_negative);

            tvDialogHeader.setText(App.instance.getString(R.string.delete));
            tvDialogMsg.setText(App.instance.getString(R.string.are_you_sure_you_want_to_delete_this_address));
            btnNegative.setText(App.instance.getString(R.string.not_sure));
            btnPositive.setText(App.instance.getString(R.string.ok));
            // The OK button runs the listener's onCancel, which performs the delete, and the other
            // button runs the empty onConfirm; both close the dialog.
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogActionListener.onCancel();
                    customDialog.dismiss();
                }
            });
            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogActionListener.onConfirm();
                    customDialog.dismiss();
                }
            });
            customDialog.show();
        }
    }

    @Override
    public final void onAddressDelete(Address address) {
        // Logs a recent-search selection and passes the address, with both flags, to
        // host.useAddress.
        AnalyticsTracker3.sendEvent(new Bundle(), "SelectedFromRecentSearches", "MyAddress");
        host.useAddress(address, isForCheckout, isForCart);
    }

    /**
     * Logs the choice with a source of Checkout, Cart or My Address; checkout wins if both flags
     * are set. In cart mode the config is always applied, the address saved and
     * selectAddressAtIndex called with -1, whatever checkFirst and check are. In checkout and list
     * modes, a known-empty cart, or checkFirst and check both false, applies and saves at once.
     * Any other case goes to showCartDropDialog with from 1 or 0 (checkout, checkFirst true or
     * false) or from 2 or 3 (list). Example: checkout, checkFirst false, check true, two cart
     * items gives from 0.
     */
    public final void handleAddressSelection(Address address, boolean checkFirst, boolean check, MenuConfigModel menuConfigModel, PriceConfigModel priceConfigModel) {
        String source = isForCheckout ? "Checkout" : isForCart ? "Cart" : "My Address";
        ProductAddEvents.trackLocationSelected(address, null, PrefManager.getLanguageCode(), source);
        if (isForCheckout) {
            if (!checkFirst) {
                if (check) {
                    if (cartItems != null && cartItems.size() == 0) {
                        applyMenuConfig(priceConfigModel, menuConfigModel);
                        viewModel.saveSelectedAddress(address);
                        host.confirmAddressForCheckout(address);
                    } else {
                        showCartDropDialog(address, 0, checkFirst, menuConfigModel, priceConfigModel);
                    }
                } else {
                    applyMenuConfig(priceConfigModel, menuConfigModel);
                    viewModel.saveSelectedAddress(address);
                    host.confirmAddressForCheckout(address);
                }
            } else {
                if (cartItems != null && cartItems.size() == 0) {
                    applyMenuConfig(priceConfigModel, menuConfigModel);
                    viewModel.saveSelectedAddress(address);
                    host.confirmAddressForCheckout(address);
                } else {
                    showCartDropDialog(address, 1, checkFirst, menuConfigModel, priceConfigModel);
                }
            }
        } else if (isForCart) {
            applyMenuConfig(priceConfigModel, menuConfigModel);
            viewModel.saveSelectedAddress(address);
            host.selectAddressAtIndex(address, -1);
        } else {
            if (!checkFirst) {
                if (check) {
                    if (cartItems != null && cartItems.size() == 0) {
                        applyMenuConfig(priceConfigModel, menuConfigModel);
                        viewModel.saveSelectedAddress(address);
                        host.selectAddress(address, selectedPosition);
                    } else {
                        showCartDropDialog(address, 3, checkFirst, menuConfigModel, priceConfigModel);
                    }
                } else {
                    applyMenuConfig(priceConfigModel, menuConfigModel);
                    viewModel.saveSelectedAddress(address);
                    host.selectAddress(address, selectedPosition);
                }
            } else {
                if (cartItems != null && cartItems.size() == 0) {
                    applyMenuConfig(priceConfigModel, menuConfigModel);
                    viewModel.saveSelectedAddress(address);
                    host.selectAddress(address, selectedPosition);
                } else {
                    showCartDropDialog(address, 2, checkFirst, menuConfigModel, priceConfigModel);
                }
            }
        }
    }

    /**
     * The menu config is applied only when present, but the price config is always stored, even
     * when it is null.
     */
    public final void applyMenuConfig(PriceConfigModel priceConfigModel, MenuConfigModel menuConfigModel) {
        if (menuConfigModel != null) {
            viewModel.updateMenuConfig(menuConfigModel);
        }
        viewModel.repository.savePriceConfig(priceConfigModel);
    }

    // from: 0 and 1 come from the checkout flow, 2 and 3 from the address list
    public final void showCartDropDialog(Address address, int from, boolean checkFirst, MenuConfigModel menuConfig, PriceConfigModel priceConfig) {
        // When this preference is off, no prompt appears and the same steps run at once.
        boolean showCartDeletedDialog = PrefManager.getInstance().shouldShowCartDropDialog();
        // On the checkFirst path the config is applied, the address saved and the cart cleared.
        // Then from 1 goes to checkout and any other value selects the address at
        // selectedPosition. The prompt's onCancel does nothing.
        if (checkFirst) {
            if (showCartDeletedDialog) {
                PrefManager prefManager = viewModel.dataManager.session.prefManager;
                AppResources.Companion resources = AppResources.Companion;
                // Title and button texts come from stored preferences and fall back to string
                // resources when a key is absent.
                String title = prefManager.preferences.getString("CART_DROP_TITTLE",
                        resources.getInstance(App.instance).getString(R.string.cart_drop_title));
                String message = prefManager.preferences.getString("CART_DROP_MESSAGE",
                        resources.getInstance(App.instance).getString(R.string.on_changing_to_this_location_menu_price_may_varies));
                String positiveText = prefManager.preferences.getString("CART_DROP_YES_BUTTON_TXT",
                        resources.getInstance(App.instance).getString(R.string.proceed));
                String negativeText = prefManager.preferences.getString("CART_DROP_NO_BUTTON_TXT",
                        resources.getInstance(App.instance).getString(R.string.cancel));
                DialogUtils.showMinimumAmountWithAction(getActivity(), title, message,
                        positiveText, negativeText, true, new DialogUtils.DialogActionListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                applyMenuConfig(priceConfig, menuConfig);
                                if (from == 1) {
                                    viewModel.saveSelectedAddress(address);
                                    locationViewModel.clearCart();
                                    host.goToCheckout();
                                } else {
                                    viewModel.saveSelectedAddress(address);
                                    locationViewModel.clearCart();
                                    host.selectAddress(address, selectedPosition);
                                }
                            }
                        });
            } else {
                applyMenuConfig(priceConfig, menuConfig);
                if (from == 1) {
                    viewModel.saveSelectedAddress(address);
                    locationViewModel.clearCart();
                    host.goToCheckout();
                } else {
                    viewModel.saveSelectedAddress(address);
                    locationViewModel.clearCart();
                    host.selectAddress(address, selectedPosition);
                }
            }
        } else {
            // Without checkFirst the cart is never cleared. The menu-change sheet's onCancel
            // applies the config and sets selectedPosition to 0. It calls selectAddressAtIndex for
            // from 0 and selectAddress otherwise, reapplies a menu config whose id is non-empty,
            // and then refreshes the host.
            if (showCartDeletedDialog) {
                DialogUtils.DialogActionListener dialogActionListener = new DialogUtils.DialogActionListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {
                        applyMenuConfig(priceConfig, menuConfig);
                        selectedPosition = 0;
                        if (from == 0) {
                            viewModel.saveSelectedAddress(address);
                            host.resetSelection();
                            host.selectAddressAtIndex(address, selectedPosition);
                        } else {
                            viewModel.saveSelectedAddress(address);
                            host.resetSelection();
                            host.selectAddress(address, selectedPosition);
                        }
                        if (menuConfig != null && !TextFormatUtils.isEmpty(menuConfig.getMenuConfigId())) {
                            viewModel.updateMenuConfig(menuConfig);
                        }
                        host.refresh();
                    }
                };
                DialogUtils.showTempMenuChangeSheet(getActivity(), dialogActionListener, viewModel.getMenuChangeTitle(),
                        viewModel.getMenuChangeMessage(), viewModel.addressRepository.getMenuChangePositiveText(),
                        viewModel.addressRepository.getMenuChangeNegativeText());
            } else {
                // With the prompt off, the same steps run with selectedPosition 1 and without the
                // refresh.
                applyMenuConfig(priceConfig, menuConfig);
                selectedPosition = 1;
                if (from == 0) {
                    viewModel.saveSelectedAddress(address);
                    host.resetSelection();
                    host.selectAddressAtIndex(address, selectedPosition);
                } else {
                    viewModel.saveSelectedAddress(address);
                    host.resetSelection();
                    host.selectAddress(address, selectedPosition);
                }
            }
        }
    }

    /**
     * Callbacks the hosting activity must provide; onAttach rejects any context that does not
     * implement this. Methods that take isForCheckout and isForCart receive this fragment's flags
     * unchanged.
     */
    public interface SavedAddressHost extends BaseCallbacks {
        void useAddress(Address address, boolean checkout, boolean cart);

        void deleteAddress(Address address);

        /**
         * restoreMenu is always false when called from onModeSelected.
         */
        void openStoreMenu(boolean isForCheckout, boolean isForCart, boolean restoreMenu);

        void openDriveThruMenu(boolean isForCheckout, boolean isForCart, boolean restoreMenu);

        void openCarhopMenu(boolean isForCheckout, boolean isForCart, boolean restoreMenu);

        void openDineInMenu(boolean isForCheckout, boolean isForCart, boolean restoreMenu);

        void onBackClicked();

        void confirmAddressForCheckout(Address address);

        void openAddAddress(boolean isForCheckout, boolean isForCart);

        void goToCheckout();

        void showMessage(String message);

        void refresh();

        void clearCart();

        /**
         * The index comes from handleAddressSelection (-1 in cart mode) or from selectedPosition.
         */
        void selectAddressAtIndex(Address address, int index);

        void selectAddress(Address address, int index);

        void resetSelection();

        void onLocationReceived(int locationPickRequest, Location resultLocation);

        void onLocationUpdated();

        void onLocationCleared();

        void removeFragment(String tag);
    }
}
