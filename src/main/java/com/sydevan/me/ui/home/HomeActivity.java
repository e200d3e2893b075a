package com.sydevan.me.ui.home;

import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.app.ridertrackinglibrary.views.activities.RiderSDKMainActivity;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.kfc.qatar.R;
import com.pelrolia.sdk.domain.model.member.request.LoyaltyAddNumberRequest;
import com.pelrolia.sdk.domain.model.reward_history.Voucher;
import com.pelrolia.sdk.presentation.all_offer.ILoyaltyOffersHost;
import com.pelrolia.sdk.presentation.all_offer.ui.AllOffersFragment;
import com.pelrolia.sdk.presentation.pelrolia_home.ui.HomeLoyaltyFragment;
import com.pelrolia.sdk.presentation.pelrolia_rewards_history.ui.RewardsHistoryDetailsFragment;
import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.ImageEtag;
import com.sydevan.me.data.model.DetailProductCustomizationCart;
import com.sydevan.me.data.model.TagInfo;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.deleteaccount.ui.DeleteAccountAttentionBottomsheet;
import com.sydevan.me.deleteaccount.ui.DeleteAccountBottomsheet;
import com.sydevan.me.deleteaccount.ui.DeleteAccountFeedbackFragment;
import com.sydevan.me.nativedisplay.CTNativeDisplayMessage;
import com.sydevan.me.riderTracking.ui.RiderTrackingFeedbackFragment;
import com.sydevan.me.riderTracking.ui.RiderTrackingOrderStatusFragment;
import com.app.ridertrackinglibrary.utils.helper.TrackingObserver;
import com.sydevan.me.riderTracking.ui.RiderTrackingWebViewFragment;
import com.sydevan.me.ui.MenuBaseFragment;
import com.sydevan.me.ui.custonviews.MegaMenuBottomSheet;
import com.sydevan.me.ui.feedback.FeedbackFragment;
import com.sydevan.me.ui.home.contactless.ContactLessWebFrament;
import com.sydevan.me.ui.home.faq.FAQCategoriesFragment;
import com.sydevan.me.ui.home.location.addlocation.CarhopFragment;
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;
import com.sydevan.me.ui.home.location.dinein.DineInFragment;
import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment;
import com.sydevan.me.ui.home.location.savedaddress.SavedAddressFragment;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.cart.EditCartFragment;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.ui.home.menu.deals_offers.DealsAndOffersFragment;
import com.sydevan.me.ui.home.menu.menu.MenuListFragment;
import com.sydevan.me.ui.home.menu.menu.MenuListFragmentCopy;
import com.sydevan.me.ui.home.menu.menu.MenuScreenFragment;
import com.sydevan.me.ui.home.menu.menudetail.CustomizeItemsFragmentMenu;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderFragment;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderStatusFragment;
import com.sydevan.me.ui.home.profile.ProfileFragment;
import com.sydevan.me.ui.home.profile.addnumber.AddNumberFragment;
import com.sydevan.me.ui.home.profile.favorite.MyFavoriteProductFragment;
import com.sydevan.me.ui.home.profile.myaddresses.MyAddressesFragment;
import com.sydevan.me.ui.home.profile.orders.orderdetails.OrderDetailsFragment;
import com.sydevan.me.ui.home.profile.orders.orderhistory.OrderHistoryFragment;
import com.sydevan.me.ui.home.profile.savedcards.SavedCardsFragment;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;
import com.sydevan.me.ui.onboarding.splash.SplashActivity;
import com.sydevan.me.ui.orderstatus.OrderStatusFragment;
import com.sydevan.me.ui.search.SearchItemFragment;
import com.sydevan.me.ui.video.VideoActivity;
import com.sydevan.me.mapstoreselection.ui.MapStoreSelectionFragment;
import com.sydevan.me.util.OrderConstants;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.Amount;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.cartModel.FreeItems;
import com.torlevex.api.model.menu.CategoryModel;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.homeresponse.Product;
import com.torlevex.api.model.onboarding.OTPRequestModel;
import com.torlevex.api.model.onboarding.UserModel;
import com.torlevex.api.model.order.OrderHistoryList;
import com.torlevex.api.model.others.Identifier;
import com.torlevex.api.model.promotions.Deal;
import com.torlevex.api.model.riderTracking.model.RiderTrackingOrderStatusModel;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lib.common.shared.support.core.internal.AddressRepository;
import lib.common.shared.support.core.internal.BaseActivity2;
import lib.common.shared.support.core.internal.CheckoutUtils;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import lib.common.shared.support.core.internal.EventViewModel;
import lib.common.shared.support.core.internal.HomeAddressPresenter;
import lib.common.shared.support.core.internal.HomeBackStackListener;
import lib.common.shared.support.core.internal.HomeViewModel;
import lib.common.shared.support.core.internal.HomeViewModelFactory;
import lib.common.shared.support.core.internal.LoginHost;
import lib.common.shared.support.core.internal.MenuViewModel2;
import lib.common.shared.support.core.internal.ObserverDispatcher;
import lib.common.shared.support.core.internal.ObserverRouter;
import lib.common.shared.support.core.internal.ProductCartHelper;
import lib.common.shared.support.core.internal.SmsBroadcastReceiver;
import lib.common.shared.support.core.internal.StaticPageRepository;
import lib.common.shared.support.core.internal.TextFormatUtils;
import lib.common.shared.support.core.internal.TypedChangeObserver;
import lib.common.shared.support.core.internal.ViewModelFactory;

/**
 * The main screen after the splash and the sign-in. {@link HomeFragment} is the root of
 * {@code fl_container}; every full-screen flow (menu, cart, checkout, order status, profile,
 * order modes, static pages) is added over it in {@code fl_full_menu_container}, and back closes
 * them one by one. The activity is the host of every screen it shows; the lib dispatchers reach
 * its fields directly.
 */
public class HomeActivity extends BaseActivity2 implements HomeFragment.NavigationHost, HomeFragment.HomeListener,
        ProfileFragment.ProfileHost, OTPVerificationFragment.Callbacks, AddNumberFragment.AddNumberHost,
        LocationPermissionFragment.LocationPermissionHost, StaticPageFragment.StaticPageHost,
        ContactLessWebFrament.ContactLessHost, FAQCategoriesFragment.FAQCategoriesHost, MenuBaseFragment.FragmentHost,
        MenuScreenFragment.MenuHostCallbacks, MenuListFragment.MenuHost, MenuListFragmentCopy.MenuListFragmentHost,
        CustomizeItemsFragmentMenu.Host, SearchItemFragment.Host, CartFragment.CartCallbacks, EditCartFragment.EditCartFragmentListener,
        CheckOutFragment.CheckOutCallbacks, DealsAndOffersFragment.DealsOffersHost, OrderStatusFragment.OrderStatusHost,
        FeedbackFragment.FeedbackHost, TrackOrderFragment.TrackOrderHost, TrackOrderStatusFragment.TrackOrderStatusHost,
        OrderHistoryFragment.OrderHistoryNavigator, OrderDetailsFragment.OrderDetailsHost, MyAddressesFragment.MyAddressesHost,
        SavedCardsFragment.SavedCardsHost, MyFavoriteProductFragment.ProductActionListener, SavedAddressFragment.SavedAddressHost,
        DeliveryPickupFragment.LocationFragmentListener, DriveThruFragment.DriveThruHost, DineInFragment.DineInHost,
        CarhopFragment.PickupHost, LocationFragment.Listener, HomeLoyaltyFragment.LoyaltyHomeHost, ILoyaltyOffersHost,
        RewardsHistoryDetailsFragment.LoyaltyRewardHistoryHost, RiderTrackingOrderStatusFragment.IRiderTrackingStatusHost,
        RiderTrackingWebViewFragment.IRiderTrackingWebViewHost, RiderTrackingFeedbackFragment.RiderTrackingFeedbackHost, LoginHost,
        lib.common.shared.support.core.internal.AppInboxHost {

    /** Request code of the sign-in started from here (OnBoardingActivity answers 101, 102 or 103). */
    public static final int REQUEST_CODE = 101;
    public static int requestCode = REQUEST_CODE;
    /** Number of HomeActivity instances alive; tracking from the order status needs one. */
    public static int instanceCount;
    /** The home tab shown (0: home); the bottom-bar adapter reads it. */
    public static int visibleTabIndex;

    private static final Pattern SMS_CODE = Pattern.compile("\\d{4}");

    public HomeViewModel homeViewModel;
    /** The same view model, under the names the lib dispatchers use. */
    public HomeViewModel mainViewModel;
    public HomeViewModel viewModel;
    public Handler handler = new Handler(Looper.getMainLooper());
    /** The hide of the native-display card shown last. */
    public Runnable hideTask;
    /** The card of the native-display message shown last (top or bottom). */
    public CardView fullContainerCard;
    /** Work posted for the fragment that came back on top of the back stack. */
    public Runnable pendingRunnable;
    public SmsBroadcastReceiver smsReceiver;
    /** The menu categories last loaded, for the menu screens. */
    public List<CategoryModel> categories;
    /** The step the next checkout opens at (0: the start). */
    public int checkoutStep;
    /** A screen opened from a rider-tracking or widget redirection is pending. */
    public boolean widgetRedirectionPending;
    /** Skips one refresh of the home when it is back on top (after a flow that changed nothing). */
    public boolean skipHomeRefresh;
    /** A navigation is in progress; further taps wait for the back stack to settle. */
    public boolean isNavigating;
    /** The menu's view model (activity scope); its profile state gates the checkout. */
    public MenuViewModel2 menuViewModel;
    /** A loyalty voucher saved while the cart was empty; the next cart opened applies it. */
    public String pendingLoyaltyCoupon;
    /** Opens the screens the home's order-tracking widget asks for (status, rider tracking, details). */
    public HomeRedirectionHandler redirectionHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instanceCount++;
        setContentView(R.layout.activity_home);
        StaticPageRepository factory = new StaticPageRepository(new HomeAddressPresenter(ConfigSyncManager.getInstance()));
        homeViewModel = new ViewModelProvider(this, factory).get(HomeViewModel.class);
        mainViewModel = homeViewModel;
        viewModel = homeViewModel;

        getSupportFragmentManager().addOnBackStackChangedListener(new HomeBackStackListener(this));
        // A flow added over home covers it: a page root with no background of its own gets the window's white.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, @Nullable Bundle state) {
                if (f.getId() == R.id.fl_full_menu_container && v.getBackground() == null) v.setBackgroundResource(android.R.color.white);
            }
        }, false);
        homeViewModel.nativeMessageEvent.observe(this, new ObserverDispatcher(this, 5));
        menuViewModel = new ViewModelProvider(this, new HomeViewModelFactory(new ProductCartHelper(ConfigSyncManager.getInstance())))
                .get(MenuViewModel2.class);
        // The checkout gate: 2 or 5 signs in, 4 adds a number, 3 opens the checkout.
        menuViewModel.getProfileState().observe(this, new ObserverRouter(this, 1));
        // No place chosen at Place order (askForPlace): that order mode's screen asks for one, for the checkout.
        menuViewModel.getAddressCheckout().observe(this, new TypedChangeObserver(this, 2));
        redirectionHandler = new HomeRedirectionHandler(this);
        TrackingObserver.INSTANCE.addListener(redirectionHandler);
        homeViewModel.kfCareUrlEvent.observe(this, event -> {
            if (event != null && !event.isAlreadyHandled() && event.getData() != null) {
                openWebLink(event.peekContent(), getApplicationInfo().loadLabel(getPackageManager()).toString());
            }
        });

        // A store screen that read an app link of this country closes and hands the link over
        // (EventViewModel.emitIntent): it is opened as a link the app is opened with.
        new ViewModelProvider(this, new ViewModelFactory(new AddressRepository(ConfigSyncManager.getInstance())))
                .get(EventViewModel.class).intentEvent.observe(this, event -> {
                    if (event != null && !event.isAlreadyHandled()) {
                        handleDeepLink(event.getData());
                    }
                });

        if (savedInstanceState == null) {
            setRootFragment(new HomeFragment(), "HomeFragment");
        }
        handleDeepLink(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleDeepLink(intent);
    }

    @Override
    protected void onDestroy() {
        instanceCount--;
        handler.removeCallbacksAndMessages(null);
        TrackingObserver.INSTANCE.removeListener(redirectionHandler);
        if (smsReceiver != null) {
            try {
                unregisterReceiver(smsReceiver);
            } catch (IllegalArgumentException ignored) {
                // Already unregistered by the OTP screen.
            }
            smsReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The home's side menu, when open, closes first.
        HomeFragment sideMenuHome = getHomeFragment();
        if (sideMenuHome != null && sideMenuHome.isSideMenuOpen()) {
            sideMenuHome.closeSideMenu();
            return;
        }
        if (fullContainerCard != null && fullContainerCard.getVisibility() == View.VISIBLE) {
            hideTransparentView();
            return;
        }
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a sign-in (101 from the checkout, 102 from the profile, 103 from home or the side
        // menu) the home shows the signed-in user.
        if (requestCode == REQUEST_CODE && (resultCode == 101 || resultCode == 102 || resultCode == 103 || resultCode == 1122)) {
            Fragment checkout = getSupportFragmentManager().findFragmentByTag("CheckOutFragment");
            // 101 comes only after a sign-in, which OnBoardingActivity leaves to this caller to mark.
            if (resultCode == 101) PrefManager.getInstance().setLoggedIn(true);
            if (resultCode == 101 && checkout == null && !askForPlace()) {
                openReorderCheckout(checkoutStep, 0f, "Login");
            }
            homeViewModel.refreshLoggedInState();
            homeViewModel.refresh();
            // A profile completed from My profile: it shows the saved details, as after an edit.
            Fragment profile = getSupportFragmentManager().findFragmentByTag("ProfileFragment");
            if (resultCode == 102 && profile instanceof ProfileFragment) {
                ((ProfileFragment) profile).refreshProfile();
            }
        }
        // Google Pay answers the activity (AutoResolveHelper, request code 1): the checkout that asked reads it.
        Fragment payingCheckout = getSupportFragmentManager().findFragmentByTag("CheckOutFragment");
        if (requestCode == 1 && payingCheckout != null) {
            payingCheckout.onActivityResult(requestCode, resultCode, data);
        }
    }

    // ---------------------------------------------------------------- fragments

    /** The fragment on top: the full-screen flow shown, else the home. */
    public Fragment getCurrentFragment() {
        Fragment full = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        return full != null ? full : getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    /** Adds a full-screen flow (the name the menu screens use). */
    public void openFragment(int containerId, Fragment fragment, String tag) {
        addFragment(containerId, fragment, tag);
    }

    private void openFull(Fragment fragment, String tag) {
        isNavigating = true;
        addFragment(R.id.fl_full_menu_container, fragment, tag);
    }

    private static Bundle args(Object... keyValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            String key = (String) keyValues[i];
            Object value = keyValues[i + 1];
            if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Float) {
                bundle.putFloat(key, (Float) value);
            } else if (value instanceof String) {
                bundle.putString(key, (String) value);
            }
        }
        return bundle;
    }

    private static <T extends Fragment> T withArgs(T fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        return fragment;
    }

    private HomeFragment getHomeFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("HomeFragment");
        return fragment instanceof HomeFragment ? (HomeFragment) fragment : null;
    }

    // ---------------------------------------------------------------- menu, cart, checkout

    @Override
    public void openCart() {
        openFull(withArgs(new CartFragment(), args("LOYALTY_COUPON", pendingLoyaltyCoupon)), "CartFragment");
        pendingLoyaltyCoupon = null;
    }

    @Override
    public void openCart(int source, float amount, boolean fromOffers) {
        openFull(withArgs(new CartFragment(), args("data", source, "minOrderAmount", amount, "REORDER_DATA", fromOffers)),
                "CartFragment");
    }

    @Override
    public void openCartScreen() {
        openCart();
    }

    @Override
    public void openMenu() {
        showMenu();
    }

    /** The menu with its first category. */
    public void showMenu() {
        openFull(new MenuScreenFragment(), "MenuScreenFragment");
    }

    @Override
    public void openCategory(String categoryId) {
        try {
            openMenuCategory(Integer.parseInt(categoryId));
        } catch (NumberFormatException e) {
            showMenu();
        }
    }

    public void openCategory(int categoryId) {
        openMenuCategory(categoryId);
    }

    /** The menu at a category; a menu already shown is replaced by the new one. */
    public void openMenuCategory(int categoryId) {
        Fragment shown = getSupportFragmentManager().findFragmentByTag("MenuScreenFragment");
        if (shown != null) {
            getSupportFragmentManager().popBackStackImmediate("MenuScreenFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        openFull(withArgs(new MenuScreenFragment(), args("category_id", categoryId)), "MenuScreenFragment");
    }

    @Override
    public void openProductDetail(String productId, String categoryId) {
        try {
            int product = TextFormatUtils.isEmpty(productId) ? -1 : Integer.parseInt(productId);
            int category = TextFormatUtils.isEmpty(categoryId) ? -1 : Integer.parseInt(categoryId);
            openFull(withArgs(new MenuScreenFragment(), args("category_id", category, "product_id", product,
                    "highlight_product", true)), "MenuScreenFragment");
        } catch (NumberFormatException e) {
            showMenu();
        }
    }

    @Override
    public void openProduct(Product product) {
        if (product == null || product.getAction() == null) {
            showMenu();
            return;
        }
        openProductDetail(String.valueOf(product.getAction().getId()), String.valueOf(product.getAction().getCategoryId()));
    }

    @Override
    public void openOffers() {
        openFull(withArgs(new DealsAndOffersFragment(), args("from_side_menu", false)), "DealsAndOffersFragment");
    }

    @Override
    public void openReorderCheckout(int mode, float amount, String source) {
        checkoutStep = mode;
        openFull(withArgs(new CheckOutFragment(), args("REORDER_DATA", mode,
                "FIRESTORE_ENABLE", PrefManager.getInstance().preferences.getBoolean("FIRESTORE_ENABLE", false))),
                "CheckOutFragment");
    }

    @Override
    public void reloadMenu() {
        homeViewModel.loadMenuConfig();
    }

    @Override
    public void resetHomeData(boolean keepCart) {
        if (!keepCart) {
            homeViewModel.clearCart();
        }
        homeViewModel.refresh();
    }

    @Override
    public void closeFullMenu() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /** The checkout needs a signed-in user: the sign-in opens for the checkout. */
    public void openCheckoutLogin(String loginType, boolean social) {
        openLogin(loginType, "CheckOutFragment", social);
    }

    /** OnBoardingActivity for the screen that asked; its answer comes to onActivityResult. */
    public void openLogin(String loginType, String screen, boolean social) {
        Intent intent = new Intent(this, OnBoardingActivity.class);
        intent.putExtra("screen", screen);
        intent.putExtra("PROFILE_VIA", social ? "SOCIAL" : loginType);
        intent.putExtra("current_language", PrefManager.getLanguage());
        startActivityForResult(intent, REQUEST_CODE);
    }

    // ---------------------------------------------------------------- order modes

    @Override
    public void openDelivery() {
        showLocationSelector(false);
    }

    @Override
    public void openPickupStore() {
        showDeliveryPickup(false, false, false);
    }

    @Override
    public void openPickupCarhop(boolean forCheckout) {
        showCarhop(forCheckout, false, false);
    }

    @Override
    public void openDriveThru(boolean forCheckout) {
        showDriveThru(forCheckout, false, false);
    }

    @Override
    public void openDineIn(boolean forCheckout) {
        showDineIn(forCheckout, false, false);
    }

    /** "Beat the queue": the dine-in store is picked by its QR code. */
    @Override
    public void openBeatTheQueue() {
        showDineIn(false, false, true);
    }

    @Override
    public void openAddressList() {
        openFull(SavedAddressFragment.newInstance(false, false), "SavedAddressFragment");
    }

    /** The delivery address on the map. */
    public void showLocationSelector(boolean forCheckout) {
        openFull(withArgs(new LocationFragment(), args("isForCheckout", forCheckout)), LocationFragment.TAG);
    }

    public void showDeliveryPickup(boolean forCheckout, boolean forCart, boolean forScan) {
        openFull(withArgs(new DeliveryPickupFragment(), args("isForCheckout", forCheckout, "isForCart", forCart,
                "IsForScan", forScan)), "DeliveryPickupFragment");
    }

    public void showDriveThru(boolean forCheckout, boolean forCart, boolean forScan) {
        openFull(withArgs(new DriveThruFragment(), args("isForCheckout", forCheckout, "isForCart", forCart,
                "IsForScan", forScan)), "DriveThruFragment");
    }

    public void showDineIn(boolean forCheckout, boolean forCart, boolean forScan) {
        openFull(withArgs(new DineInFragment(), args("isForCheckout", forCheckout, "isForCart", forCart,
                "isForScan", forScan)), "DineInFragment");
    }

    public void showCarhop(boolean forCheckout, boolean forCart, boolean forScan) {
        openFull(withArgs(new CarhopFragment(), args("isForCheckout", forCheckout, "isForCart", forCart,
                "IS_FOR_SCAN", forScan)), "CarhopFragment");
    }

    /** The add-number screen, from the profile or from the checkout gate. */
    public void showAddNumber(boolean isProfile) {
        openFull(withArgs(new AddNumberFragment(), args("IS_PROFILE", isProfile)), "AddNumberFragment");
    }

    // ---------------------------------------------------------------- orders

    @Override
    public void openTrackOrder(OrderHistoryList order, String status) {
        if (order == null) { // the side menu's "Track order": the look-up by order number and phone
            openFull(new TrackOrderFragment(), "TrackOrderFragment");
            return;
        }
        String orderId = order != null ? order.getId() : null;
        openFull(TrackOrderStatusFragment.newInstance2(orderId, order != null ? order.getStatus() : null, null),
                "TrackOrderStatusFragment");
    }

    @Override
    public void openOrderHistory() {
        showOrderHistory();
    }

    public void showOrderHistory() {
        openFull(new OrderHistoryFragment(), "OrderHistoryFragment");
    }

    /** The loyalty dashboard for the store of the saved address (the home's loyalty widget). */
    @Override
    public void openOrderDetail(String storeId, boolean storeEnabled) {
        openFull(withArgs(new HomeLoyaltyFragment(), args("IS_STORE_ENABLE", storeEnabled, "STORE_ID", storeId)),
                "HomeLoyaltyFragment");
    }

    /** The bottom-bar items (favourites, categories) pass a menu category id. */
    @Override
    public void openOrderById(int id) {
        openMenuCategory(id);
    }

    @Override
    public void openOrderTracking(String orderId, boolean clearBackStack, boolean backVisible) {
        openFull(OrderStatusFragment.newInstance(orderId, 0f, clearBackStack, backVisible), "OrderStatusFragment");
    }

    /** The order of a status change pushed while the app is open. */
    public void openOrderTrackingFromStatus(OrderInfo orderInfo) {
        if (orderInfo == null) {
            return;
        }
        openFull(OrderStatusFragment.newInstance(orderInfo.getOrderId(), false), "OrderStatusFragment");
    }

    /**
     * A rider-tracking redirection: ORDER_DETAILS and ORDER_FEEDBACK open the order's screen,
     * KFC_CARE the care chat page.
     */
    public void openOrderScreen(String orderId, String screenType) {
        if ("ORDER_FEEDBACK".equalsIgnoreCase(screenType)) {
            openFull(withArgs(new FeedbackFragment(), args("orderId", orderId)), "FeedbackFragment");
        } else if ("KFC_CARE".equalsIgnoreCase(screenType)) {
            homeViewModel.loadKfCareUrl();
        } else {
            openFull(OrderDetailsFragment.newInstance(orderId), "OrderDetailsFragment");
        }
    }

    // ---------------------------------------------------------------- loyalty

    @Override
    public void openLoyaltyDashboard(UserModel profile, boolean storeEnabled) {
        openFull(withArgs(new HomeLoyaltyFragment(), args("IS_STORE_ENABLE", storeEnabled,
                "STORE_ID", PrefManager.getInstance().getStoreId())), "HomeLoyaltyFragment");
    }

    @Override
    public void openLoyaltyReward(int rewardId, UserModel profile, boolean storeEnabled) {
        openFull(withArgs(new HomeLoyaltyFragment(), args("REWARD_ID", rewardId, "IS_STORE_ENABLE", storeEnabled,
                "STORE_ID", PrefManager.getInstance().getStoreId())), "HomeLoyaltyFragment");
    }

    @Override
    public void openLoyaltyOfferDetailsScreen(int campaignId) {
        openLoyaltyReward(campaignId, null, true);
    }

    @Override
    public void showLoyaltyPopup(String source) {
        HomeFragment home = getHomeFragment();
        if (home != null) {
            home.showJoinLoyaltyPopup();
        }
    }

    // ---------------------------------------------------------------- pages and links

    @Override
    public void openHelpScreen() {
        openFull(new FAQCategoriesFragment(), "FAQCategoriesFragment");
    }

    @Override
    public void openWebPage(String source) {
        homeViewModel.loadKfCareUrl();
    }

    @Override
    public void openWebPage(String url, String title) {
        openFull(StaticPageFragment.newInstance(title, url), "StaticPageFragment");
    }

    @Override
    public void openWebLink(String url, String title) {
        openFull(withArgs(new ContactLessWebFrament(), args("title", title, "web_link", url)), "ContactLessWebFrament");
    }

    /** A CleverTap ad unit has no screen of its own; its content comes as native display. */
    @Override
    public void openAdUnit(String adUnitId) {
    }

    @Override
    public void playVideo(String videoUrl) {
        Intent intent = new Intent(this, VideoActivity.class);
        intent.putExtra("video_url", videoUrl);
        startActivity(intent);
    }

    /** The notification inbox, over the home. */
    @Override
    public void openInbox() {
        openFull(new com.torlevex.notificationcenter.ui.AppInboxFragment(), "AppInboxFragment");
    }

    @Override
    public void closeInbox() {
        removeFragment("AppInboxFragment");
        HomeFragment home = getHomeFragment();
        if (home != null) {
            home.refreshInboxCount();
        }
    }

    /** A message tapped in the inbox: the app link it carries. */
    @Override
    public void openMessage(String messageLink) {
        if (!TextUtils.isEmpty(messageLink)) {
            handleDeepLink(new Intent(Intent.ACTION_VIEW, Uri.parse(messageLink)));
        }
    }

    /** A link the app was opened with: the menu category or product it names. */
    @Override
    public void handleDeepLink(Intent intent) {
        if (intent == null || intent.getData() == null) {
            return;
        }
        String category = intent.getData().getQueryParameter("categoryId");
        String product = intent.getData().getQueryParameter("productId");
        if (!TextUtils.isEmpty(product)) {
            openProductDetail(product, category);
        } else if (!TextUtils.isEmpty(category)) {
            openCategory(category);
        }
    }

    @Override
    public void termsConditionClicked() {
        String base = PrefManager.getInstance().preferences.getString("base_url", "https://api.foodapp.example/");
        openWebPage(base + "user-service/terms-condition", getString(R.string.terms_condition));
    }

    @Override
    public void privacyPolicyClicked() {
        openWebPage(homeViewModel.getPrivacyPolicyUrl(), getString(R.string.privacy_policy));
    }

    // ---------------------------------------------------------------- session and home

    @Override
    public void onLoginRequired() {
        openLogin(homeViewModel.getLoginType(), "HomeFragment", false);
    }

    @Override
    public void openProfile() {
        openFull(new ProfileFragment(), "ProfileFragment");
    }

    /** The session ended on the server: the user starts again from the splash. */
    @Override
    public void onSessionExpired() {
        if (App.sessionManager != null) {
            App.sessionManager.logout("Session Expired");
        }
        restartFromSplash();
    }

    @Override
    public void setBottomBarVisible(boolean visible) {
    }

    @Override
    public void setCartVisible(boolean visible) {
    }

    @Override
    public void showHomeDelayed() {
        handler.postDelayed(this::navigateHome, 300L);
    }

    @Override
    public void navigateHome() {
        closeFullMenu();
    }

    @Override
    public void onBackClicked() {
        // A screen's back closes that screen; with none open (a reorder's ReorderRunnable after reorder closed them) the app stays.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            onBackPressed();
        }
    }

    /** The contactless page closes like any other flow. */
    @Override
    public void navigateBack() {
        onBackPressed();
    }

    /** The home config saved by the config sync (HOME_CONFIG json): the home reloads with it. */
    public void applyHomeConfig(String homeConfig) {
        if (!isFinishing()) {
            homeViewModel.refresh();
        }
    }

    public void showApiFailure(FailureResponse failure) {
        hideProgressDialog();
        if (failure != null && !TextFormatUtils.isEmpty(failure.getMessage())) {
            Toast.makeText(this, failure.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void restartFromSplash() {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    // ---------------------------------------------------------------- native display

    /**
     * Shows a CleverTap "Toast" message in the card at the top (or at the "bottom") for its
     * duration in seconds (20 s by default); a tap outside or on the close icon hides it.
     */
    public void showNativeDisplayMessage(CTNativeDisplayMessage message) {
        hideTransparentView();
        fullContainerCard = findViewById("bottom".equalsIgnoreCase(message.getPosition())
                ? R.id.bottom_nd_msg_view : R.id.top_nd_msg_view);
        View transparentView = findViewById(R.id.full_container_transparent_view);
        TextView title = fullContainerCard.findViewById(R.id.title);
        TextView text = fullContainerCard.findViewById(R.id.message);
        AppCompatImageView icon = fullContainerCard.findViewById(R.id.iv_notification);
        AppCompatImageView close = fullContainerCard.findViewById(R.id.iv_close);
        title.setText(message.getTitle());
        text.setText(message.getMessage());
        Glide.with(getApplicationContext())
                .load(PrefManager.getInstance().getImageBaseUrl() + message.getImageUrl())
                .placeholder(R.drawable.ic_announcement_icon)
                .error(R.drawable.ic_announcement_icon)
                .into(icon);
        close.setOnClickListener(v -> hideTransparentView());
        fullContainerCard.setOnClickListener(v -> {
            hideTransparentView();
            if (!TextFormatUtils.isEmpty(message.getDeeplink())) {
                Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(message.getDeeplink()));
                handleDeepLink(intent);
            }
        });
        transparentView.setVisibility(View.VISIBLE);
        transparentView.setOnClickListener(v -> hideTransparentView());
        fullContainerCard.setVisibility(View.VISIBLE);
        if (hideTask != null) {
            handler.removeCallbacks(hideTask);
        }
        hideTask = this::hideTransparentView;
        handler.postDelayed(hideTask, message.getDuration() > 0L ? (message.getDuration() + 1L) * 1000L : 20000L);
        Bundle bundle = new Bundle();
        bundle.putString("EventAction", "ToastMessageView");
        bundle.putString("EventCategory", "Home");
        bundle.putString("EventLabel", message.getTitle());
        App.analytics.logEvent(bundle, "ToastMessage");
    }

    /** Hides the native-display card and the view that catches taps outside it. */
    public void hideTransparentView() {
        View transparentView = findViewById(R.id.full_container_transparent_view);
        if (transparentView != null) {
            transparentView.setVisibility(View.GONE);
        }
        if (fullContainerCard != null) {
            fullContainerCard.setVisibility(View.GONE);
        }
        if (hideTask != null) {
            handler.removeCallbacks(hideTask);
        }
    }

    // ---------------------------------------------------------------- profile host

    @Override
    public void onBackRequested() {
        onBackPressed();
    }

    @Override
    public void openOtpVerification(String phoneNumber, String countryCode, String country, boolean fromCheckout,
                                    boolean fromEmail, String source, String otpId, String otpMethod) {
        openOtpFragment(otpId, phoneNumber, fromCheckout, fromEmail, source,
                "WHATSAPP".equalsIgnoreCase(otpMethod) ? 1 : 0);
    }

    @Override
    public void openAddresses() {
        openFull(new MyAddressesFragment(), "MyAddressesFragment");
    }

    @Override
    public void openOrders() {
        showOrderHistory();
    }

    @Override
    public void openFavourites() {
        openFull(new MyFavoriteProductFragment(), "MyFavoriteProductFragment");
    }

    @Override
    public void openSavedCards() {
        openFull(new SavedCardsFragment(), "SavedCardsFragment");
    }

    @Override
    public void openSupport() {
        openHelpScreen();
    }

    @Override
    public void openRewards() {
        openLoyaltyDashboard(null, true);
    }

    @Override
    public void openAddNumber() {
        showAddNumber(true);
    }

    @Override
    public void openCompleteProfile() {
        openLogin(homeViewModel.getLoginType(), "ProfileFragment", false);
    }

    /** The account settings of the single sign-on, in its own page. */
    @Override
    public void openManageAccount() {
        String base = PrefManager.getInstance().preferences.getString("base_url", "https://api.foodapp.example/");
        openWebPage(base + "user-service/manage-account", getApplicationInfo().loadLabel(getPackageManager()).toString());
    }

    @Override
    public void openDeleteAccount() {
        new DeleteAccountAttentionBottomsheet().show(getSupportFragmentManager(), "DeleteAccountAttentionBottomsheet");
    }

    @Override
    public void onLoggedOut() {
        restartFromSplash();
    }

    // ---------------------------------------------------------------- OTP (profile, add number)

    private void openOtpFragment(String otpId, String email, boolean fromCheckout, boolean fromEmail, String profileVia,
                                 int whatsApp, Object... more) {
        Bundle bundle = args(more);
        bundle.putBoolean("IS_FROM_EMAIL", fromEmail);
        bundle.putInt("IS_FROM_WHATSAPP", whatsApp);
        bundle.putString("OTP_ID", otpId);
        bundle.putString("EMAIL", email);
        bundle.putBoolean("IS_FROM_CHECKOUT", fromCheckout);
        bundle.putString("PROFILE_VIA", profileVia);
        OTPVerificationFragment fragment = new OTPVerificationFragment();
        fragment.setArguments(bundle);
        openFull(fragment, "OTPVerificationFragment");
        startSmsRetrieval();
        // The code screen's failures (a wrong or expired code) are shown here, as the login screen shows them.
        lib.common.shared.support.core.internal.LoginViewModel login = new ViewModelProvider(this, new lib.common.shared.support.core.internal.SharedViewModelFactory(
                new lib.common.shared.support.core.internal.AppDependencies(ConfigSyncManager.getInstance()))).get(lib.common.shared.support.core.internal.LoginViewModel.class);
        if (!login.failureEvent.hasObservers()) {
            login.failureEvent.observe(this, event -> {
                if (event != null && !event.isAlreadyHandled()) {
                    onError(event.getData().getMessage());
                }
            });
        }
    }

    /** Listens for the OTP SMS; its 4-digit code goes into the OTP screen shown. */
    public void startSmsRetrieval() {
        SmsRetriever.getClient(this).startSmsRetriever();
        if (smsReceiver == null) {
            smsReceiver = new SmsBroadcastReceiver();
            smsReceiver.message.observe(this, message -> {
                Fragment shown = getSupportFragmentManager().findFragmentByTag("OTPVerificationFragment");
                if (message != null && shown instanceof OTPVerificationFragment) {
                    Matcher code = SMS_CODE.matcher(message);
                    if (code.find()) {
                        ((OTPVerificationFragment) shown).fillOtpDigits(code.group());
                    }
                }
            });
            CheckoutUtils.INSTANCE.registerReceiverCompat(this, smsReceiver, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION));
        }
    }

    @Override
    public void openOtpScreen(String mobileNumber, String countryCode, String country, boolean isProfile,
                              boolean marketingChecked, String otpId, String otpReference, int otpMethod) {
        // The code screen shows and verifies the number under these names (an added number, not the user's own).
        openOtpFragment(otpId, mobileNumber, !isProfile, false, isProfile ? "ProfileFragment" : "CheckOutFragment", otpMethod,
                "phone_number", mobileNumber, "country_code", countryCode, "country", country, "IS_FROM_ADD_NUMBER", true);
    }

    @Override
    public void onNumberAdded() {
        getSupportFragmentManager().popBackStack("AddNumberFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        homeViewModel.refreshLoggedInState();
    }

    @Override
    public void onOtpVerificationResult(String country, boolean numberExisted) {
        // An added number is verified: back to the profile, which shows it.
        FragmentManager manager = getSupportFragmentManager();
        manager.popBackStack("OTPVerificationFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (manager.findFragmentByTag("AddNumberFragment") != null) {
            manager.popBackStack("AddNumberFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        Fragment profile = manager.findFragmentByTag("ProfileFragment");
        if (profile instanceof ProfileFragment) {
            ((ProfileFragment) profile).onVerificationUpdated(numberExisted);
        }
    }

    @Override
    public void onOtpRequested(OTPRequestModel model, String message) {
        if (!TextFormatUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String message) {
        hideProgressDialog();
        if (!TextFormatUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /** A number verified from the profile or the checkout: back to where it was asked. */
    @Override
    public void onUserLoaded(UserModel model, boolean isVerified) {
        FragmentManager manager = getSupportFragmentManager();
        manager.popBackStack("OTPVerificationFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (manager.findFragmentByTag("AddNumberFragment") != null) {
            manager.popBackStack("AddNumberFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        homeViewModel.refreshLoggedInState();
        Fragment checkout = manager.findFragmentByTag("CheckOutFragment");
        if (checkout instanceof CheckOutFragment) {
            ((CheckOutFragment) checkout).refreshCartValidation();
        }
    }

    /** The verified number joins the loyalty programme through the home's loyalty view model. */
    @Override
    public void addLoyaltyNumber(LoyaltyAddNumberRequest addNumberRequest) {
        HomeFragment home = getHomeFragment();
        if (home != null && home.loyaltyMemberViewModel != null) {
            home.loyaltyMemberViewModel.callAddNumberApi(addNumberRequest);
        }
    }

    // ---------------------------------------------------------------- location permission host

    @Override
    public void onPermissionResolved() {
        getSupportFragmentManager().popBackStack("LocationPermissionFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        HomeFragment home = getHomeFragment();
        if (home != null) {
            home.updateHome(true);
        }
    }

    @Override
    public void onLocationServiceRequired() {
        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    // ---------------------------------------------------------------- delivery location host

    @Override
    public void onLocationSelected(int count, Location location) {
        onLocationCount(count, location);
    }

    @Override
    public void updateLocationInHome(int count, Location location) {
        onLocationCount(count, location);
    }

    @Override
    public void onMenuChanged() {
        homeViewModel.refresh();
    }

    @Override
    public void onAddressSelected(Address address) {
        onLocationChosen(false, false);
    }

    /** The address saved on the map: the checkout that asked for it, else the home and its menu. */
    @Override
    public void onAddressChosen(Address address, int sourceType) {
        onLocationChosen(true, false);
    }

    @Override
    public void onAddressEdited(Address address, int sourceType) {
        onLocationChosen(true, false);
    }

    @Override
    public void popScreen() {
        removeFragment(LocationFragment.TAG);
    }

    // ---------------------------------------------------------------- shared routing

    /** Closes the screen with this tag and every screen opened over it. */
    @Override
    public void removeFragment(String tag) {
        getSupportFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private void dial(String phoneNumber) {
        if (!TextFormatUtils.isEmpty(phoneNumber)) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
        }
    }

    @Override
    public void showMessage(String message) {
        if (!TextFormatUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoader(boolean show) {
        if (show) {
            showProgressDialog();
        } else {
            hideProgressDialog();
        }
    }

    /** The menu under the screen shown, else a new one. */
    private void exploreMenu() {
        if (getSupportFragmentManager().findFragmentByTag("MenuScreenFragment") != null) {
            getSupportFragmentManager().popBackStackImmediate("MenuScreenFragment", 0);
        } else {
            showMenu();
        }
    }

    /** The customization of a product the menu (or the search) has put into the cart view model. */
    private void openCustomization(ProductDbDto product, boolean scrollToAddOn) {
        if (product != null) {
            openFull(withArgs(new CustomizeItemsFragmentMenu(), args("product_id", product.getId(), "category_id",
                    product.getCatId(), "scroll_to_addon", scrollToAddOn)), "CustomizeItemsFragmentMenu");
        }
    }

    private void openTrackOrderStatus(String orderId, OrderHistoryList.OrderStatus status, OrderConstants.TrackOrderFor trackFor) {
        openFull(TrackOrderStatusFragment.newInstance2(orderId, status, trackFor), "TrackOrderStatusFragment");
    }

    private void refreshCheckoutShown() {
        Fragment checkout = getSupportFragmentManager().findFragmentByTag("CheckOutFragment");
        if (checkout instanceof CheckOutFragment) {
            ((CheckOutFragment) checkout).refreshCheckout();
        }
    }

    private void refreshCartShown() {
        Fragment cart = getSupportFragmentManager().findFragmentByTag("CartFragment");
        if (cart instanceof CartFragment) {
            ((CartFragment) cart).refreshCart();
        }
    }

    /**
     * A store or an address was chosen: back to the checkout or the cart that asked for it, which
     * reloads with it; else the menu of the store opens.
     */
    private void onLocationChosen(boolean forCheckout, boolean forCart) {
        FragmentManager manager = getSupportFragmentManager();
        if (forCheckout && manager.findFragmentByTag("CheckOutFragment") != null) {
            manager.popBackStackImmediate("CheckOutFragment", 0);
            refreshCheckoutShown();
        } else if ((forCheckout || forCart) && manager.findFragmentByTag("CartFragment") != null) {
            manager.popBackStackImmediate("CartFragment", 0);
            refreshCartShown();
        } else {
            closeFullMenu();
            homeViewModel.refresh();
            showMenu();
        }
    }

    /** A store screen's location and the number of stores or addresses found around it. */
    private void onLocationCount(int count, Location location) {
        HomeFragment home = getHomeFragment();
        if (home != null) {
            home.onStoresLoaded(count, location);
        }
    }

    // ---------------------------------------------------------------- menu, search, customization hosts

    @Override
    public void openMegaMenu() {
        new MegaMenuBottomSheet().show(getSupportFragmentManager(), "MegaMenuBottomSheet");
    }

    @Override
    public void openProductSearch() {
        openFull(new SearchItemFragment(), "SearchItemFragment");
    }

    @Override
    public void applyCouponFromHost(Deal coupon) {
        applyDeal(coupon);
    }

    @Override
    public void onProductCustomized(ProductDbDto product) {
        openCustomization(product, false);
    }

    @Override
    public void onAddOnAdded(ProductDbDto product) {
        openCustomization(product, true);
    }

    @Override
    public void addCustomizedItem(ProductDbDto item) {
        openCustomization(item, false);
    }

    @Override
    public void onProductSelected(ProductDbDto productDbDto) {
        openCustomization(productDbDto, false);
    }

    @Override
    public void onCustomizationRequired(ProductDbDto productId) {
        openCustomization(productId, false);
    }

    /** The customization added or updated its item: it closes over the menu. */
    public void onCartUpdated() {
        removeFragment("CustomizeItemsFragmentMenu");
    }

    @Override
    public void onCustomizationClosed() {
        removeFragment("CustomizeItemsFragmentMenu");
    }

    /** The menu's controller asks for a fresh menu config (its menu or its prices changed). */
    @Override
    public void onCartRefresh() {
        reloadMenu();
    }

    @Override
    public void onActionRequested() {
        reloadMenu();
    }

    @Override
    public void onMenuRefresh() {
        reloadMenu();
    }

    @Override
    public void onHostDismiss() {
        reloadMenu();
    }

    @Override
    public void showLoginDialog() {
        onLoginRequired();
    }

    /** A menu row's add (or edit) of a product made of choices: its customization, from the cart view model. */
    @Override
    public void onItemAdded(ProductDbDto itm) {
        openCustomization(itm, false);
    }

    // The screens that change the cart draw the change themselves; the home reads the cart again
    // when it is back on top (HomeBackStackListener).
    @Override
    public void onProductAddedToCart(ProductDbDto product) {
    }

    @Override
    public void onCartStarted() {
    }

    @Override
    public void refreshCart() {
    }

    @Override
    public void onCartRefreshed() {
    }

    @Override
    public void onFreeItemsUpdated() {
    }

    @Override
    public void onCouponRemoved() {
    }

    @Override
    public void addTagToItem(CartTable item, TagInfo tagInfo) {
    }

    @Override
    public void editCustomization(DetailProductCustomizationCart item) {
    }

    @Override
    public void openProductImage(View transitionView, String imageUrl, ImageEtag etag) {
    }

    @Override
    public void showItemImage(View sharedView, String imageUrl, ImageEtag productTable) {
    }

    @Override
    public void onProductImageClicked(View sharedView, String imageUrl, ImageEtag imageEtag) {
    }

    @Override
    public void animateToCart(View view, String image, ImageEtag etag) {
    }

    @Override
    public void onExploreClicked() {
        exploreMenu();
    }

    @Override
    public void onCheckoutRequested() {
        openCart();
    }

    // ---------------------------------------------------------------- cart and edit cart hosts

    @Override
    public void editCart(CartValidationResModel cartValidation) {
        openFull(withArgs(new EditCartFragment(), args("data", new Gson().toJson(cartValidation))), "EditCartFragment");
    }

    /** The deal becomes the cart's coupon; the offers close and the cart prices with it. */
    @Override
    public void applyDeal(Deal deal) {
        if (deal == null) {
            return;
        }
        PrefManager.getInstance().setSelectedDeal(deal);
        PrefManager.getInstance().setCouponCode(deal.getCouponCode());
        removeFragment("DealsAndOffersFragment");
        // The cart takes the deal as its coupon and validates with it (its code was read once).
        Fragment cart = getSupportFragmentManager().findFragmentByTag("CartFragment");
        if (cart instanceof CartFragment) {
            ((CartFragment) cart).cartViewModel.dealLiveData.setValue(deal);
        }
    }

    /** "Apply coupon" in the cart: the offers to pick one from. */
    @Override
    public void updateCartCount(int count, float total, boolean isEmpty) {
        openOffers();
    }

    @Override
    public void showCouponDialog() {
        openOffers();
    }

    @Override
    public void onCartCleared() {
        onCartEmpty();
    }

    @Override
    public void openExploreMenu() {
        exploreMenu();
    }

    @Override
    public void removeCartItem(CartTable item) {
        refreshCartShown();
    }

    @Override
    public void addFreeItems(FreeItems freeItems) {
        refreshCartShown();
    }

    /** The checkout gate decides (lib ObserverRouter kind 1): sign-in, add a number, or the checkout. */
    @Override
    public void proceedToCheckout(List<?> amountList, Amount vat, int orderMode, String hash, boolean isFirestoreEnabled,
                                  CartValidationResModel cartValidation) {
        checkoutStep = orderMode;
        // The validated cart's Firestore flag, which the gate hands to the checkout (ObserverRouter kind 1).
        PrefManager.getInstance().preferences.edit().putBoolean("FIRESTORE_ENABLE", isFirestoreEnabled).apply();
        if (PrefManager.getInstance().isLoggedIn() && askForPlace()) return;
        menuViewModel.refreshProfileState();
    }

    /** No place chosen (the checkout would have no order type): the place is asked for first, for the checkout. */
    private boolean askForPlace() {
        if (PrefManager.getInstance().getOrderType() != 0) return false;
        menuViewModel.updateDeliveryType(true);
        return true;
    }

    @Override
    public void navigateBack(boolean couponChanged) {
        onBackPressed();
    }

    @Override
    public void goBack() {
        onBackPressed();
    }

    /** The cart leaves for a delivery address, so a coupon valid for delivery can be used. */
    @Override
    public void switchToDelivery() {
        showLocationSelector(false);
    }

    @Override
    public void onCartEmpty() {
        removeFragment("CheckOutFragment");
        removeFragment("CartFragment");
    }

    // ---------------------------------------------------------------- checkout host

    @Override
    public void onLoadingChanged(boolean isLoading) {
        showLoader(isLoading);
    }

    @Override
    public void dismissLoader() {
        hideProgressDialog();
    }

    @Override
    public void setInteractionEnabled(boolean enabled) {
        if (enabled) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /** The checkout is done (order placed, or closed with back): it closes. */
    @Override
    public void onOrderPlaced() {
        removeFragment("CheckOutFragment");
    }

    /** The placed order and the loyalty points it earns: its status page replaces the flows. */
    @Override
    public void onAmountUpdated(String couponCode, float discountAmount) {
        // The order took the coupon: the cart's last deal is dropped, so the next cart does not apply it again.
        Fragment cart = getSupportFragmentManager().findFragmentByTag("CartFragment");
        if (cart instanceof CartFragment) ((CartFragment) cart).cartViewModel.dealLiveData.setValue(null);
        // So does the free item picked: the next cart neither takes it back, counts nor lists it.
        ConfigSyncManager.getInstance().homeDataRepository.clear();
        closeFullMenu();
        openFull(OrderStatusFragment.newInstance(couponCode, discountAmount, true, true), "OrderStatusFragment");
    }

    /** A card order: its status page, with the card payment page over it. */
    @Override
    public void openNoonpayRedirection(String url, String orderId, float amount) {
        onAmountUpdated(orderId, amount);
        // The order is placed (the server dropped its cart with it): the local cart is emptied too.
        homeViewModel.clearCart();
        // The checkout is closed, so handleOrderPlaced never runs: the stored coupon went with the order here, and the
        // next cart does not ask for it again.
        PrefManager.getInstance().clearOrderData();
        openWebLink(url, getApplicationInfo().loadLabel(getPackageManager()).toString());
    }

    @Override
    public void openCheckoutLogin() {
        String loginType = homeViewModel.getLoginType();
        openCheckoutLogin(loginType, "SOCIAL".equalsIgnoreCase(loginType));
    }

    /** "Change" on the checkout: back to the cart. */
    @Override
    public void onCouponChanged(String couponCode, boolean isApply) {
        boolean hasCart = getSupportFragmentManager().findFragmentByTag("CartFragment") != null;
        removeFragment("CheckOutFragment");
        if (!hasCart) {
            openCart();
        }
    }

    /** The checkout's Lightning Pay terms: the FAQ entry the config names. */
    @Override
    public void onStepChanged(int step) {
        openFaq(step);
    }

    @Override
    public void showErrorMessage(String errorMsg) {
        showMessage(errorMsg);
    }

    /** A payment failure's redirection: the link it names. */
    @Override
    public void onIdentifiersLoaded(String identifier, List<Identifier> listIdentifiers) {
        if (!TextFormatUtils.isEmpty(identifier)) {
            handleDeepLink(new Intent(Intent.ACTION_VIEW, Uri.parse(identifier)));
        }
    }

    @Override
    public void refreshTimeSlots() {
        Fragment checkout = getSupportFragmentManager().findFragmentByTag("CheckOutFragment");
        if (checkout instanceof CheckOutFragment) {
            ((CheckOutFragment) checkout).fetchFutureOrderSlots();
        }
    }

    @Override
    public void reloadCart() {
        refreshCheckoutShown();
    }

    @Override
    public void retryCheckout() {
        refreshCheckoutShown();
    }

    @Override
    public void resetCheckout() {
        refreshCheckoutShown();
    }

    @Override
    public void onCheckoutStarted() {
    }

    @Override
    public void onPaymentCancelled() {
    }

    @Override
    public void onCartValidated(CartValidationResModel cartValidation) {
    }

    @Override
    public void onCouponApplied() {
    }

    @Override
    public void onAddressSelected(String addressLine1, String addressLine2, float distance) {
    }

    // ---------------------------------------------------------------- offers host

    @Override
    public void onDealPicked(Deal deal) {
        applyDeal(deal);
    }

    @Override
    public void onDealAddedToCart(Deal deal) {
        applyDeal(deal);
    }

    /** A loyalty voucher becomes the cart's coupon; the offers close and the cart prices with it. */
    @Override
    public void onVoucherSelected(Voucher voucher) {
        PrefManager.getInstance().setCouponCode(voucher.getCouponCode());
        removeFragment("DealsAndOffersFragment");
        refreshCartShown();
    }

    // ---------------------------------------------------------------- orders hosts

    @Override
    public void openFeedback(float rating, OrderInfo order) {
        FeedbackFragment fragment = new FeedbackFragment();
        Bundle bundle = new Bundle();
        bundle.putFloat("rating", rating);
        bundle.putParcelable("order", order);
        fragment.setArguments(bundle);
        openFull(fragment, "FeedbackFragment");
    }

    @Override
    public void openKfcCare(boolean clearBack, boolean isHome) {
        if (clearBack) {
            closeFullMenu();
        }
        homeViewModel.loadKfCareUrl();
    }

    @Override
    public void openTrackOrder(OrderInfo order) {
        // An order its delivery partner tracks on its web page (webViewStatus): the rider tracking screens.
        if (order != null && order.getWebViewStatus() != null) {
            openRiderTrackingStatus(order, OrderConstants.TrackOrderFor.SELF);
            return;
        }
        if (order != null) {
            openTrackOrderStatus(order.getOrderId(), null, OrderConstants.TrackOrderFor.SELF);
        }
    }

    @Override
    public void goHome() {
        closeFullMenu();
    }

    @Override
    public void callStore(String phoneNumber) {
        dial(phoneNumber);
    }

    @Override
    public void onCallStore(String phoneNumber) {
        dial(phoneNumber);
    }

    @Override
    public void onOrderSelected(OrderHistoryList orderData, OrderHistoryList.OrderStatus status) {
        openTrackOrderStatus(orderData.getId(), status, OrderConstants.TrackOrderFor.SELF);
    }

    /** A delivery on its way: the live rider map. */
    @Override
    public void openTrackDetail(String orderId) {
        startActivity(new Intent(this, RiderSDKMainActivity.class).putExtra("order_id", orderId));
    }

    @Override
    public void onOrderDelivery(OrderHistoryList orderData) {
        openOrderScreen(orderData.getId(), "ORDER_FEEDBACK");
    }

    @Override
    public void openOrderTracking(OrderConstants.TrackOrderFor trackOrderType, String mobileNumber) {
        openTrackOrderStatus(mobileNumber, null, trackOrderType);
    }

    @Override
    public void onOrderDetailRequested(String orderdId) {
        openOrderDetails(orderdId);
    }

    @Override
    public void onHomeRequested() {
        closeFullMenu();
    }

    /** A cancelled or failed order of the user's own: its details. */
    @Override
    public void onOrderCancelled(OrderConstants.TrackOrderFor trackFor, String orderdId) {
        if (trackFor != OrderConstants.TrackOrderFor.OTHER) {
            openOrderDetails(orderdId);
        }
    }

    @Override
    public void onRatingChanged(float rating, OrderInfo order) {
        openFeedback(rating, order);
    }

    /** Feedback for another order: the order history to pick it. */
    @Override
    public void onChangeOrder(String orderId) {
        showOrderHistory();
    }

    @Override
    public void onFeedbackSubmitted(int rating, boolean withFeedback) {
        removeFragment("FeedbackFragment");
    }

    @Override
    public void onRateOnStore() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    @Override
    public void showLiveTracking(String orderId) {
        openTrackDetail(orderId);
    }

    /** The server puts the order's items into the cart again, then the checkout opens (mode 3, a reorder). */
    @Override
    public void reorder(String orderId) {
        closeFullMenu();
        HomeFragment home = getHomeFragment();
        if (home != null) {
            home.reorder(3, orderId);
        }
    }

    @Override
    public void openUrl(String url) {
        openWebLink(url, getApplicationInfo().loadLabel(getPackageManager()).toString());
    }

    @Override
    public void navigateToLogin() {
        onLoginRequired();
    }

    @Override
    public void navigateToMenu() {
        exploreMenu();
    }

    @Override
    public void openOrderDetails(OrderHistoryList list, OrderHistoryList.OrderStatus status) {
        // Track order hands the status of an order under way (its row opens the details): its status page, as home's tracking widget opens it.
        if (status != null) {
            openOrderTracking(list.getId(), false, true);
            return;
        }
        openOrderDetails(list.getId());
    }

    @Override
    public void openOrderDetails(String orderId) {
        openFull(OrderDetailsFragment.newInstance(orderId), "OrderDetailsFragment");
    }

    // ---------------------------------------------------------------- profile lists hosts

    @Override
    public void onAddressChosen(Address address) {
        showLocationSelector(false);
    }

    @Override
    public void openAddressForm(boolean isServiceAddress, boolean isEditable) {
        showLocationSelector(false);
    }

    @Override
    public void onAddAddressRequested() {
        showLocationSelector(false);
    }

    @Override
    public void onCountrySelected(String name) {
        homeViewModel.refresh();
    }

    @Override
    public void onCountryPicked() {
    }

    @Override
    public void onAddressListUpdated() {
    }

    @Override
    public void onLocationAddressCount(int currentAddressCount, Location location) {
        onLocationCount(currentAddressCount, location);
    }

    @Override
    public void refreshCards() {
    }

    /** No cards yet: a card is saved with the next order paid by card, so the menu opens. */
    @Override
    public void openAddCard() {
        exploreMenu();
    }

    @Override
    public void openFaq(int faqId) {
        openFull(withArgs(new FAQCategoriesFragment(), args("FAQ_ID", faqId)), "FAQCategoriesFragment");
    }

    /** No screen of its own: the saved card's details show in the saved cards list. */
    @Override
    public void openCardDetails(String selectedToken, String selectedCardNo, String lightningPayTermsCondition,
                                boolean lightningPayBlockedByCms, boolean lightningPayStatus, String selectedBrand,
                                String selectedCardName, int id) {
    }

    // ---------------------------------------------------------------- store screens and addresses hosts

    @Override
    public void onCountryChanged() {
        HomeFragment home = getHomeFragment();
        if (home != null) {
            // The new country's settings are applied as when it is changed on home.
            home.resetHomeForLocation(PrefManager.getCountryCode());
        }
        homeViewModel.refresh();
    }

    @Override
    public void onCart() {
        onCountryChanged();
    }

    @Override
    public void onLocationDetected(int addressType, Location location) {
        onLocationCount(addressType, location);
    }

    @Override
    public void onLocationUpdated(int id, Location location) {
        onLocationCount(id, location);
    }

    @Override
    public void onLocationFound(int count, Location location) {
        onLocationCount(count, location);
    }

    @Override
    public void onCurrentLocation(int requestCode, Location location) {
        onLocationCount(requestCode, location);
    }

    @Override
    public void onLocationReceived(int locationPickRequest, Location resultLocation) {
        onLocationCount(locationPickRequest, resultLocation);
    }

    @Override
    public void openStore(Store selectedStore, boolean isFromMap, boolean isForScan, int code) {
        onLocationChosen(isFromMap, isForScan);
    }

    @Override
    public void openStoreDetails(Store store, boolean isFromService, boolean isFromServiceDesc, int storeService) {
        onLocationChosen(isFromService, isFromServiceDesc);
    }

    @Override
    public void openStoreMenu(Store store, boolean forCheckout, boolean forCart, int option) {
        onLocationChosen(forCheckout, forCart);
    }

    @Override
    public void onStorePicked(Store store, boolean isForCheckout, boolean isForCart, int addressType) {
        onLocationChosen(isForCheckout, isForCart);
    }

    @Override
    public void openDineInMenu(boolean forCheckout, boolean forCart) {
        onLocationChosen(forCheckout, forCart);
    }

    @Override
    public void confirmAddressForCheckout(Address address) {
        onLocationChosen(true, false);
    }

    @Override
    public void goToCheckout() {
        onLocationChosen(true, false);
    }

    @Override
    public void selectAddressAtIndex(Address address, int index) {
        onLocationChosen(true, true);
    }

    @Override
    public void selectAddress(Address address, int index) {
        onLocationChosen(false, false);
    }

    @Override
    public void openDriveThru(boolean isForCheckout, boolean isForCart, boolean isFavoriteFlow) {
        showDriveThru(isForCheckout, isForCart, false);
    }

    @Override
    public void openDineIn(boolean isForCheckout, boolean isForCart, boolean isFavoriteFlow) {
        showDineIn(isForCheckout, isForCart, false);
    }

    @Override
    public void openCarhop(boolean isForCheckout, boolean isForCart, boolean isFavoriteFlow) {
        showCarhop(isForCheckout, isForCart, false);
    }

    @Override
    public void openCarhop(boolean isForCheckout, boolean isForCart) {
        showCarhop(isForCheckout, isForCart, false);
    }

    @Override
    public void openDelivery(boolean isForCheckout, boolean isForCart) {
        showLocationSelector(isForCheckout);
    }

    @Override
    public void showDelivery(boolean checkout, boolean isForCart) {
        showLocationSelector(checkout);
    }

    @Override
    public void openTakeAway(boolean isForCheckout, boolean isForCart) {
        showDeliveryPickup(isForCheckout, isForCart, false);
    }

    @Override
    public void openStorePickup(boolean isForCheckout, boolean isForCart, boolean isForPickStore) {
        showDeliveryPickup(isForCheckout, isForCart, false);
    }

    @Override
    public void showStorePickup(boolean checkout, boolean isForCart, boolean isForBannerNavigation) {
        showDeliveryPickup(checkout, isForCart, false);
    }

    @Override
    public void openPickupOptions(boolean isForCheckout, boolean isForCart) {
        showDeliveryPickup(isForCheckout, isForCart, false);
    }

    @Override
    public void showPickup(boolean checkout, boolean isForCart) {
        showDeliveryPickup(checkout, isForCart, false);
    }

    @Override
    public void openStore(boolean forCheckout, boolean forCart, boolean openFromNextFragment) {
        showDeliveryPickup(forCheckout, forCart, false);
    }

    @Override
    public void openStoreMenu(boolean isForCheckout, boolean isForCart, boolean restoreMenu) {
        showDeliveryPickup(isForCheckout, isForCart, false);
    }

    @Override
    public void openDriveThruMenu(boolean isForCheckout, boolean isForCart, boolean restoreMenu) {
        showDriveThru(isForCheckout, isForCart, false);
    }

    @Override
    public void openCarhopMenu(boolean isForCheckout, boolean isForCart, boolean restoreMenu) {
        showCarhop(isForCheckout, isForCart, false);
    }

    @Override
    public void openDineInMenu(boolean isForCheckout, boolean isForCart, boolean restoreMenu) {
        showDineIn(isForCheckout, isForCart, false);
    }

    @Override
    public void openPickup() {
        showDeliveryPickup(false, false, false);
    }

    @Override
    public void openMap() {
        showLocationSelector(false);
    }

    @Override
    public void openAddAddress(boolean isForCheckout, boolean isForCart) {
        showLocationSelector(isForCheckout);
    }

    /** A recent search picked in the saved addresses: the delivery map. */
    @Override
    public void useAddress(Address address, boolean checkout, boolean cart) {
        showLocationSelector(checkout);
    }

    /** Also a recent search picked (the list's tap reports it under this name). */
    @Override
    public void deleteAddress(Address address) {
        useAddress(address, false, false);
    }

    /** The checkout of the store just chosen: the one under the store screen, else through its gate. */
    @Override
    public void openCheckout() {
        if (getSupportFragmentManager().findFragmentByTag("CheckOutFragment") != null) {
            onLocationChosen(true, false);
        } else {
            menuViewModel.refreshProfileState();
        }
    }

    @Override
    public void openHome() {
        closeFullMenu();
    }

    @Override
    public void showHome() {
        closeFullMenu();
    }

    @Override
    public void showCart() {
        openCart();
    }

    @Override
    public void showSearch() {
        openProductSearch();
    }

    @Override
    public void showLogin() {
        onLoginRequired();
    }

    @Override
    public void openOrder() {
        showOrderHistory();
    }

    /** The pickup mode chosen is dropped: the home shows the saved location again. */
    @Override
    public void resetPickupMode() {
        homeViewModel.refresh();
    }

    @Override
    public void onReset() {
        resetPickupMode();
        closeScreen();
    }

    @Override
    public void closeScreen() {
        removeFragment("DriveThruFragment");
        removeFragment("CarhopFragment");
    }

    @Override
    public void closePickup() {
        removeFragment("CarhopFragment");
    }

    /** Carhop opened for a checkout or to browse: the full-screen screen keeps no bottom bar. */
    @Override
    public void setCheckoutMode() {
        setBottomBarVisible(false);
    }

    @Override
    public void setBrowseMode() {
        setBottomBarVisible(false);
    }

    @Override
    public void showToolbar() {
    }

    @Override
    public void hideBottomNavigation() {
        setBottomBarVisible(false);
    }

    @Override
    public void showLoading() {
        showLoader(true);
    }

    @Override
    public void hideLoading() {
        showLoader(false);
    }

    /** A store screen switched to another order mode's screen: it closes. */
    @Override
    public void onScreenChanged(String tag) {
        removeFragment(tag);
    }

    @Override
    public void onFragmentChanged(String tag) {
        removeFragment(tag);
    }

    @Override
    public void onDeliveryClosed() {
        removeFragment("DeliveryPickupFragment");
    }

    @Override
    public void onAddressCancelled() {
        onBackPressed();
    }

    /** The location chosen or confirmed: the home's address line follows. */
    @Override
    public void onDone() {
        refreshAddress();
    }

    @Override
    public void onPickupConfirmed() {
        refreshAddress();
    }

    @Override
    public void onAddressSaved() {
        refreshAddress();
    }

    @Override
    public void onLocationUpdated() {
        refreshAddress();
    }

    @Override
    public void refreshAddress() {
        HomeFragment home = getHomeFragment();
        if (home != null) {
            home.refreshAddress();
        }
    }

    @Override
    public void onStoreCleared() {
        onLocationCleared();
    }

    @Override
    public void onLocationCleared() {
        HomeFragment home = getHomeFragment();
        if (home != null) {
            home.showDefaultLocationLabel();
        }
    }

    @Override
    public void refresh() {
        homeViewModel.refresh();
    }

    @Override
    public void clearCart() {
        homeViewModel.clearCart();
    }

    @Override
    public void hideLoader() {
        hideProgressDialog();
    }

    @Override
    public void resetSelection() {
    }

    @Override
    public void onManualEntry() {
    }

    @Override
    public void onQrScan() {
    }

    @Override
    public void onSearchOpened() {
    }

    @Override
    public void openScanner() {
    }

    @Override
    public void openConfirmation() {
    }

    @Override
    public void showCheckoutView() {
    }

    @Override
    public void showDefaultView() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void handlePendingIntent() {
    }

    // ---------------------------------------------------------------- loyalty hosts

    @Override
    public void callSupport() {
        dial(PrefManager.getInstance().supportPhoneNumberValue());
    }

    @Override
    public void openRewardsHistory() {
        openFull(new RewardsHistoryDetailsFragment(), "RewardsHistoryDetailsFragment");
    }

    /** The points changed (a reward redeemed): the home's loyalty widget loads again. */
    @Override
    public void updateLoyaltyPoints(int currentPoints) {
        HomeFragment home = getHomeFragment();
        if (home != null) {
            home.checkLoyaltyThenLoad(0, false);
        }
    }

    @Override
    public void applyCouponToCart(String couponCode) {
        pendingLoyaltyCoupon = couponCode;
        openCart();
    }

    @Override
    public void saveCoupon(String couponCode) {
        pendingLoyaltyCoupon = couponCode;
    }

    @Override
    public void exploreMenuClick() {
        exploreMenu();
    }

    @Override
    public void openFaq() {
        // The loyalty screens' FAQ link: the rewards programme's questions, as the side menu's Rewards Program FAQs row opens them.
        HomeFragment home = getHomeFragment();
        if (home != null) {
            home.onSideMenuAction(HomeFragment.ACTION_FAQ);
        }
    }

    /** A loyalty banner's target: all offers, a product, a category, else the menu. */
    @Override
    public void screenRedirectionOnClick(String type, boolean stripeEnable, String storeId, Integer prodID, Integer catID) {
        if ("reward_all_offer".equalsIgnoreCase(type)) {
            openFull(withArgs(new AllOffersFragment(), args("IS_STORE_ENABLE", stripeEnable, "STORE_ID", storeId)),
                    "AllOffersFragment");
        } else if (prodID != null) {
            openProductDetail(String.valueOf(prodID), catID != null ? String.valueOf(catID) : null);
        } else if (catID != null) {
            openMenuCategory(catID);
        } else {
            showMenu();
        }
    }

    // ---------------------------------------------------------------- rider tracking hosts (web and in-app)

    @Override
    public void onDetailsRequested(OrderInfo order) {
        openOrderDetails(order.getOrderId());
    }

    @Override
    public void onOrderDetailClicked(OrderInfo order) {
        openOrderDetails(order.getOrderId());
    }

    @Override
    public void onOrderFinished(OrderInfo order) {
        popCurrentScreen();
        openRiderTrackingFeedback(order);
    }

    @Override
    public void onOrderDelivered(OrderInfo orderInfo) {
        popCurrentScreen();
        openRiderTrackingFeedback(orderInfo);
    }

    @Override
    public void onOrderRequested(String orderId, boolean fromWebView, boolean showLoader) {
        openFull(OrderStatusFragment.newInstance(orderId, false), "OrderStatusFragment");
    }

    /** The rider's phone number, from the tracking page. */
    @Override
    public void onPhoneCallRequested(String phone) {
        dial(phone);
    }

    @Override
    public void onDriverCallRequested(String driverPhone) {
        dial(driverPhone);
    }

    @Override
    public void showError(String message) {
        showMessage(message);
    }

    /** The status screen's time to ask again: it opens afresh. */
    @Override
    public void onTrackingRefresh(OrderInfo order, OrderConstants.TrackOrderFor source) {
        popCurrentScreen();
        openRiderTrackingStatus(order, source);
    }

    @Override
    public void onTrackingDataLoaded(OrderInfo order, OrderConstants.TrackOrderFor source, RiderTrackingOrderStatusModel status) {
    }

    @Override
    public void fetchOrderDetails(String orderId, boolean showLoader, boolean showUpdatedStatus) {
    }

    /** The tracking page told a state of its own (webViewStatus): the status screen shows the order instead. */
    @Override
    public void onOrderStatusUpdated(OrderInfo orderInfo, OrderConstants.TrackOrderFor orderFor) {
        popCurrentScreen();
        openRiderTrackingStatus(orderInfo, orderFor);
    }

    @Override
    public void hideProgress() {
        hideProgressDialog();
    }

    /**
     * Closes the tracking screen on top before the next one opens: after the caller's turn, as the
     * callers still reach this host through the closing screen to open the next.
     */
    @Override
    public void popCurrentScreen() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onBeforeNavigation() {
        hideProgressDialog();
    }

    @Override
    public void openOrderDetails(OrderInfo order) {
        openOrderDetails(order.getOrderId());
    }

    /** The partner's tracking page for the order, once its tracking login succeeded. */
    @Override
    public void openTrackingWebView(OrderInfo order, OrderConstants.TrackOrderFor source, RiderTrackingOrderStatusModel status) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", order);
        bundle.putSerializable("order_for", source);
        bundle.putParcelable("RiderTrackingModel", status);
        openFull(withArgs(new RiderTrackingWebViewFragment(), bundle), "RiderTrackingWebViewFragment");
    }

    /** The status screen of an order its delivery partner tracks, as the tracking screens take it ("data", "orderId", "order_for"). */
    private void openRiderTrackingStatus(OrderInfo order, OrderConstants.TrackOrderFor source) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", order);
        bundle.putString("orderId", order.getOrderId());
        bundle.putSerializable("order_for", source);
        openFull(withArgs(new RiderTrackingOrderStatusFragment(), bundle), "RiderTrackingOrderStatusFragment");
    }

    /** The feedback screen of a delivered order the partner tracked. */
    private void openRiderTrackingFeedback(OrderInfo order) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", order);
        openFull(withArgs(new RiderTrackingFeedbackFragment(), bundle), "RiderTrackingFeedbackFragment");
    }

    // ---------------------------------------------------------------- delete account host

    @Override
    public void navigateTo(int destination) {
        if (destination == 2) {
            showDeleteAccountSheet(2);
        } else if (destination == 4) {
            if (App.sessionManager != null) {
                App.sessionManager.logout("Account Deactivation");
            }
            restartFromSplash();
        } else if (destination == 5) {
            closeFullMenu();
            openFull(new TrackOrderFragment(), "TrackOrderFragment");
        }
    }

    @Override
    public void handleForbidden(int sheetType) {
        showDeleteAccountSheet(sheetType);
    }

    private void showDeleteAccountSheet(int sheetType) {
        DeleteAccountBottomsheet sheet = new DeleteAccountBottomsheet();
        sheet.setArguments(args("bottmsheet_type", sheetType));
        sheet.show(getSupportFragmentManager(), "DeleteAccountBottomsheet");
    }

    @Override
    public void onDeleteRequestSuccess() {
        Fragment feedback = getSupportFragmentManager().findFragmentByTag("DeleteAccountFeedbackFragment");
        if (feedback instanceof DeleteAccountFeedbackFragment) {
            ((DeleteAccountFeedbackFragment) feedback).deleteAccount();
        } else {
            openFull(new DeleteAccountFeedbackFragment(), "DeleteAccountFeedbackFragment");
        }
    }

    @Override
    public void onAccountDeleted() {
        hideProgressDialog();
        restartFromSplash();
    }
}
