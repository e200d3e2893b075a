/*
 * One observer class serves six unrelated LiveData streams, picked by the kind given at
 * construction. The target object is cast to a different fragment or repository type in each
 * branch, so a kind paired with the wrong target fails with a ClassCastException. Kind 0 opens a
 * sign-in sheet from SSO data, and kind 1 stores config blob URLs and republishes the config. Kind
 * 2 refills the dine-in store list, kind 3 sets up the drive-thru screen and kind 4 handles an
 * update flag. Any other kind stores an address list.
 */
package lib.common.shared.support.core.internal;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

import com.sydevan.me.amrLogin.AmrOnBoardingFragment;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.adapter.PickupStoreAdapter;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.location.dinein.DineInFragment;
import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment;
import com.sydevan.me.ui.home.location.drivethru.RetryActionListener;
import com.sydevan.me.ui.home.profile.myaddresses.MyAddressesFragment;
import com.sydevan.me.util.DialogUtils;
import com.solmeno.domain.model.response.SSOInfoResponse;
import com.solmeno.presentation.QuickLoginBottomSheet;
import com.solmeno.presentation.UserSelectionBottomSheet;
import com.kfc.qatar.R;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.config.ConfigDbDto;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.config.AddressTypeConfig;
import com.torlevex.api.model.config.ConfigModel;
import com.torlevex.api.model.dpod.MenuConfigModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import androidx.lifecycle.Observer;

public final class BannerObserver implements Observer {
    /**
     * Selects the branch in onChanged; values other than 0 to 4 fall to the address-list branch.
     */
    public final int kind;
    /**
     * Receives the update; the type it must have depends on kind.
     */
    public final Object target;

    public BannerObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.kind) {
            case 0:
                final SSOInfoResponse ssoData = (SSOInfoResponse) object;
                final DialogFragment bottomSheet;
                final AmrOnBoardingFragment amrOnBoardingFragment = (AmrOnBoardingFragment) target;
                amrOnBoardingFragment.getClass();
                // A null response or an empty login list leaves the screen unchanged. Otherwise
                // the logins are kept on the fragment before a sheet is built from them.
                if (ssoData != null && !ssoData.getLogins().isEmpty()) {
                    amrOnBoardingFragment.loginUsers = (ArrayList) ssoData.getLogins();
                    // Several known accounts are listed to choose from; a single one gets the
                    // quick sign-in sheet.
                    if (amrOnBoardingFragment.loginUsers.size() > 1) {
                        bottomSheet = UserSelectionBottomSheet.Companion.getInstance(amrOnBoardingFragment.loginUsers);
                    }
                    else {
                        bottomSheet = QuickLoginBottomSheet.Companion.getInstance(amrOnBoardingFragment.loginUsers);
                    }
                    // The sheet's class name is used as the fragment tag, so the two sheet types
                    // get different tags.
                    bottomSheet.show(amrOnBoardingFragment.getChildFragmentManager(), bottomSheet.getClass().getName());
                    return;
                }
                return;
            case 1:
                final HomeDataRepository homeDataRepository = (HomeDataRepository) this.target;
                final ConfigDbDto config = (ConfigDbDto) object;
                homeDataRepository.getClass();
                // A null config is ignored entirely: no preferences are written, base URLs are not
                // updated and nothing is republished.
                if (config != null) {
                    final ConfigModel configModel = config.getConfigModel();
                    // Preference writes happen under the repository's lock. Each key is written
                    // only when its URL or token is non-empty, so an empty value keeps whatever
                    // was stored before.
                    synchronized (homeDataRepository) {
                        if (configModel != null) {
                            if (configModel.getBlobBaseUrl() != null && !TextUtils.isEmpty(configModel.getBlobBaseUrl().getProductBaseUrl())) {
                                final PrefManager prefManager = PrefManager.getInstance();
                                String productBaseUrl = configModel.getBlobBaseUrl().getProductBaseUrl();
                                prefManager.getClass();
                                // A trailing slash is ensured so that paths can be appended
                                // directly: a product base of "img" is stored as "img/", while
                                // "img/" is stored unchanged.
                                if (!productBaseUrl.endsWith("/")) {
                                    productBaseUrl = productBaseUrl + "/";
                                }
                                prefManager.preferences.edit().putString("imageBaseUrl", productBaseUrl).apply();
                            }
                            // The home base URL is stored twice, under home_image_url here and
                            // under home_storage_api further down, both read from the same getter.
                            if (configModel.getBlobBaseUrl() != null && !TextUtils.isEmpty(configModel.getBlobBaseUrl().getHomeBaseUrl())) {
                                final PrefManager prefManager = PrefManager.getInstance();
                                final String homeBaseUrl = configModel.getBlobBaseUrl().getHomeBaseUrl();
                                prefManager.preferences.edit().putString("home_image_url", homeBaseUrl).apply();
                            }
                            // The JSON base URL write also locks the preference manager itself,
                            // nested inside the repository lock.
                            if (configModel.getBlobBaseUrl() != null && !TextUtils.isEmpty(configModel.getBlobBaseUrl().getJsonBaseUrl())) {
                                final PrefManager prefManager = PrefManager.getInstance();
                                final String jsonBaseUrl = configModel.getBlobBaseUrl().getJsonBaseUrl();
                                synchronized (prefManager) {
                                    prefManager.preferences.edit().putString("blob_storage_api", jsonBaseUrl).apply();
                                }
                            }
                            if (configModel.getBlobBaseUrl() != null && !TextUtils.isEmpty(configModel.getBlobBaseUrl().getHomeBaseUrl())) {
                                final PrefManager prefManager = PrefManager.getInstance();
                                final String homeBaseUrl2 = configModel.getBlobBaseUrl().getHomeBaseUrl();
                                prefManager.preferences.edit().putString("home_storage_api", homeBaseUrl2).apply();
                            }
                            if (configModel.getBlobBaseUrl() != null && !TextUtils.isEmpty(configModel.getBlobBaseUrl().getSasToken())) {
                                final PrefManager prefManager = PrefManager.getInstance();
                                final String sasToken = configModel.getBlobBaseUrl().getSasToken();
                                prefManager.preferences.edit().putString("blob_sas_token", sasToken).apply();
                            }
                        }
                    }
                    // Runs after the edits above; apply updates the in-memory preferences at once,
                    // so reads made from here see the new values. This line is reached even when
                    // the config has no model.
                    homeDataRepository.updateApiBaseUrls();
                    homeDataRepository.config = config;
                    // The config is cached on the repository before the mediator republishes it to
                    // its observers.
                    homeDataRepository.configMediator.setValue(config);
                }
                return;
            case 2:
                final Event event = (Event) object;
                final DineInFragment dineInFragment = (DineInFragment) target;
                dineInFragment.getClass();
                // A null event, or one that reports it is already handled, is skipped.
                if (event != null && !event.isAlreadyHandled()) {
                    final List stores = (List) event.getData();
                    final PickupStoreAdapter storeAdapter = dineInFragment.storeAdapter;
                    final ArrayList adapterStores = storeAdapter.stores;
                    // The adapter's own list is replaced in place, with null data treated as an
                    // empty list, before the adapter is told to redraw.
                    adapterStores.clear();
                    if (stores != null) {
                        adapterStores.addAll(stores);
                    }
                    storeAdapter.notifyDataSetChanged();
                    // When there are no stores, null or empty, the no-store dialog is shown and
                    // the current store selection is cleared.
                    if (stores == null || stores.size() == 0) {
                        dineInFragment.showNoStoreDialog();
                        dineInFragment.clearSelectedStore();
                    }
                }
                return;
            case 3:
                final MenuConfigModel menuConfigModel = (MenuConfigModel) ((Event) object).getData();
                final DriveThruFragment driveThruFragment = (DriveThruFragment) target;
                boolean driveThruEnabled = false;
                // Resets the location-request flag and subscribes to the address config for the
                // view's lifetime before the host views are set up.
                driveThruFragment.locationRequested = false;
                driveThruFragment.viewModel.pickupRepo.getAddressConfig().observe(driveThruFragment.getViewLifecycleOwner(), new ObserverDispatcher3(driveThruFragment, 2));
                // Checkout mode only switches the host view; pickup locations are fetched only
                // outside checkout.
                if (driveThruFragment.isForCheckout) {
                    driveThruFragment.host.showCheckoutView();
                }
                else {
                    driveThruFragment.viewModel.fetchPickupLocations();
                    driveThruFragment.host.showDefaultView();
                }
                driveThruFragment.host.initViews();
                final EventViewModel viewModel = driveThruFragment.viewModel;
                final List<CartTable> cartItems = driveThruFragment.cartItems;
                if (cartItems != null) {
                    cartItems.size();
                }
                viewModel.openLocationSearch();
                driveThruFragment.host.initListeners();
                final Intent pendingIntent = driveThruFragment.pendingIntent;
                // A stored intent is first handed to the host and then emitted through the view
                // model.
                if (pendingIntent != null) {
                    driveThruFragment.host.handlePendingIntent();
                    driveThruFragment.viewModel.emitIntent(pendingIntent);
                }
                final EventViewModel viewModel2 = driveThruFragment.viewModel;
                if (viewModel2 != null) {
                    // Scans the stored address type configs for the first DRIVETHRU entry and
                    // takes its enable flag; if no entry matches, the flag stays false. For
                    // example, entries DELIVERY enabled and DRIVETHRU disabled give false.
                    final Iterator<AddressTypeConfig> iterator = viewModel2.pickupRepo.session.prefManager.getAddressTypeConfigs().iterator();
                    while (iterator.hasNext()) {
                        final AddressTypeConfig typeConfig = iterator.next();
                        if (typeConfig.getType().equals("DRIVETHRU")) {
                            driveThruEnabled = typeConfig.isEnable();
                            break;
                        }
                    }
                    // When drive-thru is off, a dialog is shown, titled and described from the
                    // drive-through string, with an OK button and a RetryActionListener bound to
                    // the fragment. The loader is then hidden and the method returns before any
                    // progress is shown.
                    if (!driveThruEnabled) {
                        DialogUtils.showMinimumAmountCartDialog(driveThruFragment.getActivity(), TextFormatUtils.serviceTypeTitle(driveThruFragment.getString(R.string.drive_through)), TextFormatUtils.serviceTypeDescription(driveThruFragment.getString(R.string.drive_through)), driveThruFragment.getString(R.string.ok), new RetryActionListener(driveThruFragment));
                        driveThruFragment.host.hideLoader();
                        return;
                    }
                }
                final EventViewModel viewModel3 = driveThruFragment.viewModel;
                if (viewModel3 != null) {
                    viewModel3.showProgress();
                }
                driveThruFragment.host.hideLoader();
                return;
            case 4:
                final Event event2 = (Event) object;
                final HomeFragment homeFragment = (HomeFragment) this.target;
                homeFragment.getClass();
                // Only a non-null, unhandled event acts; its data is the update flag string.
                if (event2 != null && !event2.isAlreadyHandled()) {
                    final String updateFlag = (String) event2.getData();
                    // Flag "1", compared without regard to case, shows the update dialog, but only
                    // while the activity exists and is not finishing.
                    if (updateFlag.equalsIgnoreCase("1") && homeFragment.getActivity() != null && !homeFragment.getActivity().isFinishing()) {
                        DialogUtils.showUpdateAvailableDialog(2, homeFragment.getActivity());
                    }
                    final HomeViewModel homeViewModel = homeFragment.homeViewModel;
                    String updateMode;
                    // The analytics label is Skip for flag "1" and Normal for any other flag. It
                    // is sent even when the dialog could not be shown.
                    if (updateFlag.equalsIgnoreCase("1")) {
                        updateMode = "Skip";
                    }
                    else {
                        updateMode = "Normal";
                    }
                    homeViewModel.getClass();
                    AnalyticsTracker3.trackAppUpdateNotification(updateMode);
                    return;
                }
                return;
            default:
                // Any kind not listed above replaces the fragment's address list reference with
                // the received list as is.
                final List list = (List) object;
                ((MyAddressesFragment) this.target).addressList = list;
                return;
        }
    }
}
