package com.sydevan.me.ui.home;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.ridertrackinglibrary.homeordertrackingwidget.OrderTrackingWidget;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kfc.qatar.R;
import com.pelrolia.sdk.domain.model.onboarding.AuthResponseModel;
import com.pelrolia.sdk.data.remote.ApiManager;
import com.pelrolia.sdk.data.LoyaltyService;
import com.pelrolia.sdk.data.repository.LottieRepositoryImpl;
import com.pelrolia.sdk.data.repository.LoyaltyConfigRepositoryImpl;
import com.pelrolia.sdk.domain.use_case.config.ConfigUseCase;
import com.pelrolia.sdk.presentation.config.PelroliaConfigViewModel;
import com.pelrolia.sdk.data.repository.LoyaltyMemberRepositoryImpl;
import com.pelrolia.sdk.data.repository.LoyaltyOnBoardingRepositoryImpl;
import com.pelrolia.sdk.domain.use_case.lottie.LottieUseCase;
import com.pelrolia.sdk.domain.use_case.onboarding.AuthUseCase;
import com.pelrolia.sdk.domain.use_case.profile.LoyaltyMemberProfileUseCase;
import com.pelrolia.sdk.presentation.lottie.LottieViewModel;
import com.pelrolia.sdk.presentation.member_profile.LoyaltyMemberViewModel;
import com.pelrolia.sdk.presentation.onboarding.LoyaltyOnBoardingViewModel;
import com.pelrolia.sdk.presentation.common.LoyaltyProgressLoader;
import com.pelrolia.sdk.presentation.common.callback.loyaltyFailureDialogListener;
import com.pelrolia.sdk.presentation.common.utils.LoyaltyDialogUtils;
import com.solmeno.domain.model.request.LoginRequest;
import com.solmeno.presentation.NonAmrUserLoginBottomSheet;
import com.solmeno.presentation.viewModel.SolmeNoLoginViewModel;
import com.solmeno.data.remote.AMRApiManager;
import com.solmeno.data.repository.SolmeNoLoginFlowRepositoryImpl;
import com.solmeno.domain.use_case.login.LoginUseCase;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.sidemenu.SideMenuBaseFragment;
import com.sydevan.me.util.DialogUtils;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.config.AddressSubType;
import com.torlevex.api.model.config.AddressTypeConfig;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.homeresponse.BottomBarModel;
import com.torlevex.api.model.homeresponse.Medium;
import com.torlevex.api.model.marketing_consent.MarketingConsentStatus;
import com.torlevex.api.model.onboarding.UserModel;
import com.torlevex.api.model.order.OrderHistoryList;
import com.torlevex.api.model.reorder.ReorderResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lib.common.shared.support.core.internal.FragmentObserver3;
import lib.common.shared.support.core.internal.AddressChangeObserver;
import lib.common.shared.support.core.internal.CartActionHandler;
import lib.common.shared.support.core.internal.CartObserver;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import lib.common.shared.support.core.internal.FragmentObserver;
import lib.common.shared.support.core.internal.FragmentObserver4;
import lib.common.shared.support.core.internal.LoyaltyStatusObserver;
import lib.common.shared.support.core.internal.HomeAddressPresenter;
import lib.common.shared.support.core.internal.HomeEventObserver;
import lib.common.shared.support.core.internal.HomeFragmentObserver;
import lib.common.shared.support.core.internal.HomeUserResultObserver;
import lib.common.shared.support.core.internal.HomeStoreObserver;
import lib.common.shared.support.core.internal.HomeViewModel;
import lib.common.shared.support.core.internal.HomeViewModelFactory;
import lib.common.shared.support.core.internal.MenuConfigObserver;
import lib.common.shared.support.core.internal.MenuViewModel2;
import lib.common.shared.support.core.internal.MultiEventObserver;
import lib.common.shared.support.core.internal.MultiObserver;
import lib.common.shared.support.core.internal.ObserverDispatcher;
import lib.common.shared.support.core.internal.ObserverDispatcher2;
import lib.common.shared.support.core.internal.ObserverDispatcher3;
import lib.common.shared.support.core.internal.PriceConfigChangeObserver;
import lib.common.shared.support.core.internal.ProductCartHelper;
import lib.common.shared.support.core.internal.QatarCurrencyRunnable;
import lib.common.shared.support.core.internal.ReorderRunnable;
import lib.common.shared.support.core.internal.ResultObserver;
import lib.common.shared.support.core.internal.StaticPageRepository;
import lib.common.shared.support.core.internal.TextFormatUtils;

/**
 * The home screen: the toolbar with the country and the delivery address, the order-mode tabs,
 * the widget list the server sends (banners, best sellers, what's new, reorder, order tracking,
 * loyalty), the promo banner, the cart button and the bottom bar. It extends the side menu, whose
 * views live in the same layout. The hosting activity implements {@link NavigationHost} (and
 * {@link HomeListener} for the loyalty screens) and does every navigation the screen asks for.
 */
public class HomeFragment extends SideMenuBaseFragment implements HomeWidgetAdapter.Listener,
        lib.common.shared.support.core.internal.NetworkUtils4.LocationPermissionCallback, lib.common.shared.support.core.internal.QrReaderListener {

    /** What the home screen asks of its activity. */
    public interface NavigationHost {
        void openCart();

        void openCart(int source, float amount, boolean fromOffers);

        void openCartScreen();

        void openMenu();

        void openCategory(String categoryId);

        void openProductDetail(String productId, String categoryId);

        void openOffers();

        void openReorderCheckout(int mode, float amount, String source);

        void reloadMenu();

        void resetHomeData(boolean keepCart);

        void closeFullMenu();

        void openDelivery();

        void openPickupStore();

        void openPickupCarhop(boolean forCheckout);

        void openDriveThru(boolean forCheckout);

        void openDineIn(boolean forCheckout);

        void openBeatTheQueue();

        void openAddressList();

        void openTrackOrder(OrderHistoryList order, String status);

        void openOrderHistory();

        void openOrderDetail(String storeId, boolean storeEnabled);

        void openOrderById(int id);

        void openLoyaltyOfferDetailsScreen(int campaignId);

        void openHelpScreen();

        void openWebPage(String source);

        void openWebPage(String url, String title);

        void openOrderTracking(String orderId, boolean clearBackStack, boolean backVisible);

        void openProduct(com.torlevex.api.model.homeresponse.Product product);

        void openWebLink(String url, String title);

        void openAdUnit(String adUnitId);

        void playVideo(String videoUrl);

        void handleDeepLink(android.content.Intent intent);

        void onLoginRequired();

        void openProfile();

        void onSessionExpired();

        void termsConditionClicked();

        void setBottomBarVisible(boolean visible);

        void setCartVisible(boolean visible);

        void showHomeDelayed();

        void navigateHome();

        void onBackClicked();

        /** The notification inbox. */
        void openInbox();
    }

    /** The loyalty screens the activity opens for the home screen. */
    public interface HomeListener {
        void openLoyaltyDashboard(UserModel profile, boolean storeEnabled);

        void openLoyaltyReward(int rewardId, UserModel profile, boolean storeEnabled);

        void showLoyaltyPopup(String source);
    }

    /** Takes the product a store sheet picked for the home screen. */
    public interface ProductCallback extends DialogUtils.CouponListener {
        void onProductSelected(ProductDbDto product);
    }

    /**
     * The home screen's answer to the store and pickup sheets: a picked product opens in the menu,
     * and the sheets reach the activity through {@link #fragment}.
     */
    public static class HomeFragmentCallback implements ProductCallback {
        public final HomeFragment fragment;
        /** The store, pickup data and keep-selection flag of the deep-link pickup sheet it answers. */
        public Store store;
        public com.torlevex.qr.model.DeepLinkPickupData pickupData;
        public boolean openFlag;

        public HomeFragmentCallback(HomeFragment fragment) {
            this.fragment = fragment;
        }

        public void selectProduct(ProductDbDto product) {
            onProductSelected(product);
        }

        @Override
        public void onProductSelected(ProductDbDto product) {
            if (product != null && fragment.navigationHost != null) {
                fragment.navigationHost.openProductDetail(String.valueOf(product.getId()), String.valueOf(product.getCatId()));
            }
        }
    }

    // Views, bound by HomeFragment_ViewBinding.
    public AppCompatTextView tvTag;
    public AppCompatTextView tvAdress;
    public ImageView ivMenu;
    public FrameLayout frameDeliveryType;
    public AppCompatButton btnChangeLocation;
    public RecyclerView rvHome;
    public FloatingActionButton fbCart;
    public AppCompatTextView tvCartCount;
    public AppCompatTextView tvDeliverTo;
    public AppCompatImageView ivPromoBanner;
    public AppCompatImageView ivPromoClose;
    public ConstraintLayout clPromo;
    public ConstraintLayout clToolbar;
    public RelativeLayout rlNoInternetError;
    public AppCompatButton btnRetry;
    public TabLayout tbDeliveryType;
    public ConstraintLayout clScanQR;
    public TabLayout tbFloatingMenu;
    public ShimmerFrameLayout shimmerFrameLayout;
    public ConstraintLayout consContent;
    public AppCompatImageView ivHomeNoti;
    public ConstraintLayout clHomeNoti;
    public LinearLayout rlOrderModeNotAvailableHeader;
    public LinearLayout rlOrderModeNotAvailable;
    public AppCompatImageView ivOrderModeNotAvailable;
    public AppCompatTextView tvOrderModeNotAvailable;
    public LinearLayoutCompat llBottomBar;
    public AppCompatImageView ivBottomIcon;
    public OrderTrackingWidget orderTrackingWidget;

    public Unbinder unbinder;

    // The activity's callbacks; navigator and hostCallback name the same host.
    public NavigationHost navigationHost;
    public NavigationHost navigator;
    public NavigationHost hostCallback;
    public HomeListener listener;

    // View models. The home view model is shared with the activity; viewModel and
    // homeWidgetViewModel name the same instance.
    public HomeViewModel homeViewModel;
    public HomeViewModel viewModel;
    public HomeViewModel homeWidgetViewModel;
    public MenuViewModel2 menuViewModel;

    public HomeWidgetAdapter homeListAdapter;
    public Handler handler;

    /** The widgets as the server sent them, before order and loyalty data are merged in. */
    public List<HomeWidgets> widgetList = new ArrayList<>();
    /** The first large banner; its media are tracked and clicked through it. */
    public HomeWidgets homeWidgets;
    public List<BottomBarModel> bottomBarItems;
    /** The order modes of the tabs, in tab order. */
    public List<AddressSubType> addressSubTypes = new ArrayList<>();
    public List<CartTable> cartItems;
    public int cartCount;
    public boolean hasCartItems;

    public OrderHistoryList orderHistoryState;
    public OrderHistoryList pendingOrderHistory;
    public OrderHistoryList bNextPendingOrderHistory;
    public OrderHistoryList reorderHistory;
    public int historyPage;

    // Loyalty: the member's state, the view models of the loyalty part (created only when the
    // loyalty programme is on) and the login sheet of the login part. loyaltyManager names the
    // onboarding view model too.
    public LoyaltyOnBoardingViewModel loyaltyOnBoardingViewModel;
    public LoyaltyOnBoardingViewModel loyaltyManager;
    public LoyaltyMemberViewModel loyaltyMemberViewModel;
    public LottieViewModel lottieViewModel;
    public SolmeNoLoginViewModel loyaltyViewModel;
    public NonAmrUserLoginBottomSheet nonAmrLoginSheet;
    public boolean showNonAmrLoginSheet;
    /** Whether the selected store takes part in the loyalty programme, for a new auth response. */
    public boolean loyaltyTempData;
    public AuthResponseModel authResponse;
    public boolean isStoreEnabled;
    public boolean shouldShowLoyaltyPopup = true;
    /** Whether the programme's config was asked for (checkLoyaltyThenLoad), so it is asked once. */
    public boolean loyaltyConfigAsked;
    public int loyaltyAction;
    public int selectedRewardId;
    public int pendingLinkType;
    public Boolean rewardTabFlag;

    public Medium adUnit;
    public com.torlevex.qr.model.DeepLinkPickupData deepLinkPickupData;
    public FailureResponse failureResponse;
    public BottomSheetDialog bottomSheetDialog;

    public boolean firstLaunch = true;
    public boolean wasLoggedIn;
    public boolean locationRequested;
    public boolean pendingTabFlag;
    public boolean tabSelectionPending;
    public boolean countryChanging;
    public boolean skipCountryRefresh;
    public long lastResumeTime;

    /** Set once the marketing-consent helper has been shown for the current user list. */
    public boolean displayHelper;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof NavigationHost) {
            navigationHost = (NavigationHost) context;
            navigator = navigationHost;
            hostCallback = navigationHost;
        }
        if (context instanceof HomeListener) {
            listener = (HomeListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(Looper.getMainLooper());
        wasLoggedIn = PrefManager.getInstance().isLoggedIn();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StaticPageRepository factory = new StaticPageRepository(new HomeAddressPresenter(ConfigSyncManager.getInstance()));
        homeViewModel = new ViewModelProvider(requireActivity(), factory).get(HomeViewModel.class);
        viewModel = homeViewModel;
        homeWidgetViewModel = homeViewModel;
        menuViewModel = new ViewModelProvider(requireActivity(), new HomeViewModelFactory(new ProductCartHelper(ConfigSyncManager.getInstance()))).get(MenuViewModel2.class);

        homeListAdapter = new HomeWidgetAdapter(new WidgetDiff());
        homeListAdapter.listener = this;
        homeListAdapter.fragment = this;
        homeListAdapter.host = requireActivity();
        homeListAdapter.spanCount = 2;
        homeListAdapter.layoutManager = new LinearLayoutManager(requireContext());
        rvHome.setLayoutManager(homeListAdapter.layoutManager);
        rvHome.setAdapter(homeListAdapter);

        tbDeliveryType.addOnTabSelectedListener(new DeliveryTabListener(this));
        frameDeliveryType.setOnTouchListener(new OrderModeTouchListener(this));

        setupSideMenu(homeViewModel);
        // The stored config, before the tracking widget gets its orders (its adapter takes these once).
        PrefManager prefs = PrefManager.getInstance();
        orderTrackingWidget.init(prefs.getCashOnDeliveryId(), prefs.getTimeZone(),
                new ArrayList<>(prefs.firestoreOrderTypes()), new ArrayList<>(prefs.getPrepTimeOrderTypes()));
        observeViewModels();
        setupHomeData();
    }

    /** Every stream the home screen draws from. */
    public void observeViewModels() {
        HomeViewModel vm = homeViewModel;
        vm.homeWidgetsEvent.observe(getViewLifecycleOwner(), new HomeWidgetsObserver(this));
        vm.failureEvent.observe(getViewLifecycleOwner(), new HomeFailureObserver(this));
        vm.addressLiveData.observe(getViewLifecycleOwner(), new CartObserver(this, 3));
        vm.storeLiveData.observe(getViewLifecycleOwner(), new MultiObserver(this, 3));
        vm.locationLiveData.observe(getViewLifecycleOwner(), new UserLocationObserver(this));
        vm.textLiveData.observe(getViewLifecycleOwner(), new DeliveryAddressObserver(this));
        vm.productEvent.observe(getViewLifecycleOwner(), new ProductSelectObserver(this));
        vm.actionTaskLiveData.observe(getViewLifecycleOwner(), new ObserverDispatcher2(this, 5));
        vm.pendingOrderEvent.observe(getViewLifecycleOwner(), new FragmentObserver4(this, 3));
        vm.orderInfoEvent.observe(getViewLifecycleOwner(), new HomeEventObserver(this, 1));
        vm.eventFlagLiveData.observe(getViewLifecycleOwner(), new HomeEventObserver(this, 0));
        vm.boolEventLiveData.observe(getViewLifecycleOwner(), new HomeFragmentObserver(this, 0));
        vm.userListLiveData.observe(getViewLifecycleOwner(), new HomeUserResultObserver(this, 1));
        vm.userResultEvent.observe(getViewLifecycleOwner(), new HomeUserResultObserver(this, 0));
        vm.inboxCountLiveData.observe(getViewLifecycleOwner(), new NotificationCountObserver(this));
        menuViewModel.getCartQuantity().observe(getViewLifecycleOwner(), new ObserverDispatcher(this, 6));
        menuViewModel.getTotalPrice().observe(getViewLifecycleOwner(), new MultiEventObserver(this, 6));
        menuViewModel.getOrderHistoryEvent().observe(getViewLifecycleOwner(), new OrderTrackingObserver(this));
        if (PrefManager.getInstance().prefChangeLiveData != null) {
            PrefManager.getInstance().prefChangeLiveData.observe(getViewLifecycleOwner(), new ResultObserver(this, 4));
        }
        // Where the single sign-on login is on: its login (loginLoyalty); for a guest its texts and
        // benefits are kept and the accounts it knows on this device offered (FragmentObserver3 kind 4).
        if (PrefManager.getInstance().isAmrLoginEnabled()) {
            loyaltyViewModel = new SolmeNoLoginViewModel(new LoginUseCase(new SolmeNoLoginFlowRepositoryImpl(
                    AMRApiManager.Instance.INSTANCE.getAMRApiManagerInstance().getAMRPelroliaService())));
            if (!PrefManager.getInstance().isLoggedIn()) {
                loyaltyViewModel.getConfigData().observe(getViewLifecycleOwner(), new FragmentObserver3(this, 4));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        lastResumeTime = System.currentTimeMillis();
        refreshToolbar();
        refreshUserInfo();
        if (homeViewModel != null) {
            homeViewModel.refreshLoggedInState();
        }
        refreshInboxCount();
        // Qatar prices in riyals; the currency config is fetched once the screen is shown.
        if (handler != null) {
            handler.postDelayed(new QatarCurrencyRunnable(this), 500L);
        }
    }

    @Override
    public void onDestroyView() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (App.analytics != null && App.analytics.cleverTap != null) {
            App.analytics.cleverTap.setCTNotificationInboxListener(null);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    /** The clicks of the toolbar, the address bar, the promo banner and the cart button. */
    public void onViewsClicked(View view) {
        if (navigationHost == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_menu) {
            openSideMenu();
        } else if (id == R.id.tv_address || id == R.id.tv_deliver_to || id == R.id.btn_change_location || id == R.id.tv_tag) {
            navigationHost.openAddressList();
        } else if (id == R.id.fb_cart) {
            navigationHost.openCartScreen();
        } else if (id == R.id.iv_promo_close) {
            closePromo();
        } else if (id == R.id.cl_promo) {
            if (adUnit != null && adUnit.getAction() != null) {
                homeViewModel.clickAction(adUnit.getAction(), adUnit.getLoyaltyExtraReward());
            }
            closePromo();
        } else if (id == R.id.btn_retry) {
            rlNoInternetError.setVisibility(View.GONE);
            refreshData(true);
        } else if (id == R.id.cl_scan_qr) {
            selectAddressTypeTab(tbDeliveryType.getSelectedTabPosition(), true);
        } else if (id == R.id.cl_home_noti) {
            openNotifications();
        } else if (id == R.id.rl_order_mode_not_available_header || id == R.id.rl_order_mode_not_available_footer) {
            rlOrderModeNotAvailableHeader.setVisibility(View.GONE);
            rlOrderModeNotAvailable.setVisibility(View.GONE);
        } else if (id == R.id.tv_country_name || id == R.id.iv_flag || id == R.id.btn_change_country) {
            showChangeCountry();
        }
    }

    /** Draws the home screen from what is saved, then asks the server for fresh data. */
    public void setupHomeData() {
        showShimmer();
        refreshToolbar();
        buildDeliveryTabs();
        homeViewModel.checkDeliveryAddress(true);
        if (homeViewModel.dataSource.getSavedAddress() == null) {
            showDefaultLocationLabel(); // no address or store (none chosen, or an expired one cleared): the header's prompt
        }
        homeViewModel.reorderAfterMenuConfig = true; // the reorder list once this start's menu config has come
        homeViewModel.loadMenuConfig();
        menuViewModel.fetchOrderHistory();
        checkLoyaltyThenLoad(pendingLinkType, false);
    }

    public void refreshHomeData() {
        showShimmer();
        homeViewModel.loadMenuConfig();
        // Back on home (HomeBackStackListener): the tracking widget's orders too, placed or rescheduled meanwhile.
        menuViewModel.fetchOrderHistory();
    }

    public void refreshData(boolean showLoader) {
        if (showLoader) {
            showProgressDialog();
        }
        refreshHomeData();
    }

    public void resetMenu() {
        widgetList = new ArrayList<>();
        if (homeListAdapter != null) {
            homeListAdapter.submitList(new ArrayList<>());
        }
    }

    public void loadStores() {
        homeViewModel.checkDeliveryAddress(false);
    }

    public void updateCountryViews() {
        refreshToolbar();
        refreshUserInfo();
        buildDeliveryTabs();
    }

    public void openVerifyNumber() {
        if (navigationHost != null) {
            navigationHost.onLoginRequired();
        }
    }

    public void onHomeEvent(boolean languageChanged) {
        if (languageChanged) {
            updateCountryViews();
        }
        refreshHomeData();
    }

    /** Rebuilds the order-mode tabs from the address-type config. */
    public void buildDeliveryTabs() {
        if (tbDeliveryType == null) {
            return;
        }
        List<AddressSubType> subTypes = new ArrayList<>();
        List<AddressTypeConfig> configs = PrefManager.getInstance().getAddressTypeConfigs();
        if (configs != null) {
            for (AddressTypeConfig config : configs) {
                if (config.getSubType() == null) {
                    continue;
                }
                for (AddressSubType subType : config.getSubType()) {
                    if (subType.isVisible()) {
                        subTypes.add(subType);
                    }
                }
            }
        }
        Collections.sort(subTypes);
        addressSubTypes = subTypes;
        tabSelectionPending = true;
        tbDeliveryType.removeAllTabs();
        for (AddressSubType subType : subTypes) {
            View tabView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_custom_view, tbDeliveryType, false);
            AppCompatTextView tvTabText = tabView.findViewById(R.id.tv_tab_text);
            AppCompatImageView ivTab = tabView.findViewById(R.id.iv_tab_image);
            tvTabText.setText(subType.getLocalizedName());
            setAddressTypeIcon(ivTab, subType, false);
            tabView.setTag(subType);
            if (!subType.isEnable()) {
                tabView.setOnTouchListener(new OrderModeTouchListener(this));
            }
            tbDeliveryType.addTab(tbDeliveryType.newTab().setCustomView(tabView), false);
        }
        frameDeliveryType.setVisibility(subTypes.isEmpty() ? View.GONE : View.VISIBLE);
        selectTabForSavedAddress();
        tabSelectionPending = false;
    }

    /** Selects the tab of the saved address's order mode without reacting to the selection. */
    public void selectTabForSavedAddress() {
        if (tbDeliveryType == null || addressSubTypes == null) {
            return;
        }
        String orderMode = PrefManager.getInstance().getOrderMode();
        for (int i = 0; i < addressSubTypes.size(); i++) {
            if (addressSubTypes.get(i).getType().equalsIgnoreCase(orderMode)) {
                TabLayout.Tab tab = tbDeliveryType.getTabAt(i);
                if (tab != null && !tab.isSelected()) {
                    tabSelectionPending = true;
                    tab.select();
                }
                return;
            }
        }
    }

    /**
     * Opens the screen of the tab's order mode. A tab picked by the user always opens it; a tab
     * picked by code (force false) only when nothing is saved for that mode yet.
     */
    public void selectAddressTypeTab(int position, boolean force) {
        if (navigationHost == null || addressSubTypes == null || position < 0 || position >= addressSubTypes.size()) {
            return;
        }
        AddressSubType subType = addressSubTypes.get(position);
        if (!subType.isEnable()) {
            return;
        }
        String type = subType.getType();
        if (type.equalsIgnoreCase("DELIVERY")) {
            navigationHost.openDelivery();
        } else if (type.equalsIgnoreCase("DRIVETHRU")) {
            navigationHost.openDriveThru(false);
        } else if (type.equalsIgnoreCase("DINEIN")) {
            navigationHost.openDineIn(false);
        } else if (type.equalsIgnoreCase("CARHOP")) {
            navigationHost.openPickupCarhop(false);
        } else {
            navigationHost.openPickupStore();
        }
    }

    public void refreshDeliveryTypes(int linkType, boolean force) {
        buildDeliveryTabs();
        checkLoyaltyThenLoad(linkType, force);
    }

    public void updateAddressModeVisibility(boolean visible) {
        if (frameDeliveryType != null) {
            frameDeliveryType.setVisibility(visible && addressSubTypes != null && !addressSubTypes.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /** The selected tab shows its icon larger. */
    public static void setTabIconSize(boolean selected, AppCompatImageView ivTab) {
        if (ivTab == null) {
            return;
        }
        int size = (int) ((selected ? 28 : 24) * ivTab.getResources().getDisplayMetrics().density);
        ViewGroup.LayoutParams params = ivTab.getLayoutParams();
        params.width = size;
        params.height = size;
        ivTab.setLayoutParams(params);
    }

    /** Loads the order mode's icon: the coloured one when selected, the plain one otherwise. */
    public static void setAddressTypeIcon(ImageView ivTab, AddressSubType subType, boolean selected) {
        if (ivTab == null || subType == null) {
            return;
        }
        String image = selected ? subType.getImageAlt() : subType.getImage();
        if (TextFormatUtils.isEmpty(image)) {
            return;
        }
        Glide.with(ivTab.getContext().getApplicationContext()).load(PrefManager.getInstance().getImageBaseUrl() + image).into(ivTab);
    }

    // ---------------------------------------------------------------- toolbar and address

    /** The country flag and name of the toolbar and the side menu. */
    public void refreshToolbar() {
        if (getView() == null) {
            return;
        }
        PrefManager prefManager = PrefManager.getInstance();
        if (tvCountryName != null) {
            tvCountryName.setText(prefManager.getLocalizedCountryName());
        }
        if (ivFlag != null && !TextFormatUtils.isEmpty(prefManager.getFlagBaseUrl())) {
            Glide.with(ivFlag.getContext().getApplicationContext())
                    .load(prefManager.getFlagBaseUrl() + prefManager.getCountryCode().toLowerCase() + ".png")
                    .into(ivFlag);
        }
        clHomeNoti.setVisibility(prefManager.isLoggedIn() ? View.VISIBLE : View.GONE);
    }

    /** Shows the saved address, or the prompt to pick one. */
    public void refreshAddress() {
        SavedAddress savedAddress = homeViewModel.dataSource.getSavedAddress();
        if (savedAddress == null) {
            showDefaultLocationLabel();
            return;
        }
        homeViewModel.applySavedAddress(savedAddress);
        selectTabForSavedAddress();
    }

    public void showDefaultLocationLabel() {
        if (tvDeliverTo == null) {
            return;
        }
        tvTag.setText(null);
        tvDeliverTo.setText(getString(R.string.select_location));
        tvAdress.setText(getString(R.string.get_accurate_pricing_and_menu_listing));
        btnChangeLocation.setVisibility(View.GONE);
        fitTagWidth();
    }

    /** A delivery address: its tag (home, work...) and its text. */
    public void applyAddress(Address address) {
        if (address == null || tvAdress == null) {
            return;
        }
        tvDeliverTo.setText(getString(R.string.deliver_to).toUpperCase());
        // The tag is kept as its key (HOME, OFFICE, HOTEL, OTHER): home shows its word, as the saved addresses do.
        String tag = address.getTag();
        tvTag.setText(tag == null ? null : getString("HOME".equalsIgnoreCase(tag) ? R.string.home : "OFFICE".equalsIgnoreCase(tag)
                ? R.string.office : "HOTEL".equalsIgnoreCase(tag) ? R.string.hotel : R.string.other));
        tvAdress.setText(address.getDescription());
        btnChangeLocation.setText(getString(R.string.change));
        btnChangeLocation.setVisibility(View.VISIBLE);
        fitTagWidth();
    }

    /** A pickup store: the order mode and the store's name. */
    public void updateStoreHeader(Store store, boolean fromSaved) {
        if (store == null || tvAdress == null) {
            return;
        }
        tvDeliverTo.setText(getString(R.string.pickup_from).toUpperCase());
        tvTag.setText(null);
        tvAdress.setText(store.getLocalizedName());
        btnChangeLocation.setText(getString(R.string.change));
        btnChangeLocation.setVisibility(View.VISIBLE);
        fitTagWidth();
        if (!fromSaved) {
            homeViewModel.loadMenuConfig();
        }
    }

    /** A store the server matched to the location; it becomes the selected store. */
    public void updateStore(Store store, boolean fromSaved) {
        if (store == null) {
            return;
        }
        homeViewModel.dataSource.saveStoreAddress(store);
        updateStoreHeader(store, fromSaved);
    }

    /** The tag takes only the room the address text leaves it. */
    public void fitTagWidth() {
        if (tvTag == null) {
            return;
        }
        tvTag.setVisibility(TextFormatUtils.isEmpty(String.valueOf(tvTag.getText())) ? View.GONE : View.VISIBLE);
        tvTag.setMaxWidth(tvTag.getResources().getDisplayMetrics().widthPixels / 3);
    }

    /** Asks the server whether the location is served and by which store. */
    public void validateLocation(double latitude, double longitude, String address, int requestCode, int areaId) {
        homeViewModel.validateLocation(latitude, longitude, "Home", PrefManager.getInstance().getOrderMode())
                .observe(getViewLifecycleOwner(), new LocationValidationObserver(this, address, latitude, longitude, requestCode));
    }

    /** Location may be used now: the device's position becomes the delivery location. */
    @Override
    public void onPermissionGranted(int requestCode) {
        if (getActivity() != null) {
            com.sydevan.gms.location.LocationUtils.Companion.getInstance(requireActivity()).requestLocation(this);
        }
    }

    /** Without the permission the address line keeps asking the user to pick a location. */
    @Override
    public void onPermissionDenied(int requestCode, boolean permanentlyDenied) {
    }

    @Override
    public void onLocationReceived(Location location) {
        if (getActivity() != null && getView() != null) {
            onLocationChanged(location.getLatitude(), location.getLongitude(), "");
        }
    }

    public void onLocationChanged(double latitude, double longitude, String address) {
        Location location = new Location("home");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        if (TextFormatUtils.isEmpty(address)) {
            homeViewModel.fetchAddressFromLocation(location).observe(getViewLifecycleOwner(), new AddressChangeObserver(this, location));
        } else {
            tvAdress.setText(address);
            validateLocation(latitude, longitude, address, 0, 0);
        }
    }

    /** A delivery address the server could not serve; the user picks another. */
    public void showAddressError(String address, FailureResponse response) {
        if (tvAdress != null) {
            tvAdress.setText(address);
        }
        showFailure(response);
    }

    /** After a country change the saved address and store belong to the old country. */
    public void resetHomeForLocation(String country) {
        // The chosen country becomes the app's as on the splash: its preferences, then its settings from the config.
        PrefManager.getInstance().setCountrySelected(true);
        PrefManager.setCountryCode(country);
        new com.sydevan.me.ui.onboarding.splash.SplashRepository(ConfigSyncManager.getInstance()).resetCountryData();
        // The old country's menu config goes, and its prices and the menu's products as for a new price config.
        homeViewModel.dataSource.parent.prefManager.saveMenuConfig(null);
        homeViewModel.dataSource.parent.homeDataRepository.clear();
        homeViewModel.dataSource.parent.prefManager.reset();
        homeViewModel.dataSource.parent.prefManager.clearSavedAddress();
        showDefaultLocationLabel();
        updateCountryViews();
        refreshData(false);
    }

    public void setCountryChanging(boolean changing) {
        countryChanging = changing;
    }

    /** The change-country sheet over the configured countries. */
    public void showChangeCountry() {
        if (getActivity() == null) {
            return;
        }
        String json = PrefManager.getInstance().preferences.getString("COUNTRY_SPECIFIC_DATA", null);
        List<CountrySpecificValidation> countries = TextFormatUtils.isEmpty(json) ? null
                : new Gson().fromJson(json, new TypeToken<List<CountrySpecificValidation>>() {}.getType());
        DialogUtils.showChangeCountrySheet(requireContext(), getString(R.string.change_country), getString(R.string.select_country), getString(R.string.change),
                countries, false, false, false, false, new HomeCountryChangeListener(this));
    }

    /**
     * The device is in another configured country than the one selected: the user is asked
     * whether to switch. The time of the question is kept so that it is asked at most once per
     * configured period.
     */
    public void showCountryChangeDialog(CountrySpecificValidation validation, lib.common.shared.support.core.internal.LocationData location) {
        if (getActivity() == null || validation == null) {
            return;
        }
        PrefManager.getInstance().setCountryChangeTime(System.currentTimeMillis());
        DialogUtils.showChangeCountryConfirmation(requireContext(), new DialogUtils.DialogActionListener() {
            @Override
            public void onConfirm() {
                changeCountry(validation);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /** Switches the user's country; the screen redraws when the server confirms. */
    public void changeCountry(CountrySpecificValidation validation) {
        if (validation == null || validation.getCountry().equalsIgnoreCase(PrefManager.getInstance().getCountryCode())) {
            return;
        }
        showProgressDialog();
        setCountryChanging(true);
        homeViewModel.switchCountry(validation.getCountry())
                .observe(getViewLifecycleOwner(), new CountryChangeObserver(this, validation.getCurrency(), validation.getCountry()));
    }

    // ---------------------------------------------------------------- widgets

    public void showShimmer() {
        if (shimmerFrameLayout != null) {
            shimmerFrameLayout.setVisibility(View.VISIBLE);
            shimmerFrameLayout.startShimmer();
            rvHome.setVisibility(View.GONE);
        }
    }

    public void hideShimmer() {
        if (handler != null) {
            handler.post(new HideShimmerRunnable(this));
        }
    }

    /** The bottom bar the server sent: its first item, with its icon. */
    public void renderBottomBar() {
        if (llBottomBar == null) {
            return;
        }
        if (bottomBarItems == null || bottomBarItems.isEmpty()) {
            llBottomBar.setVisibility(View.GONE);
            return;
        }
        BottomBarModel item = bottomBarItems.get(0);
        llBottomBar.setVisibility(View.VISIBLE);
        llBottomBar.setTag(item.getType());
        if (!TextFormatUtils.isEmpty(item.getImage())) {
            Glide.with(ivBottomIcon.getContext().getApplicationContext()).load(PrefManager.getInstance().getImageBaseUrl() + item.getImage()).into(ivBottomIcon);
        }
        llBottomBar.setOnClickListener(new BottomBarClickListener(this, item));
    }

    /** The track-order and reorder widgets lost their order; the list is redrawn without it. */
    public void clearWidgetsAndRefresh() {
        orderHistoryState = null;
        List<HomeWidgets> widgets = new ArrayList<>(widgetList);
        HomeWidgetAdapter.clearPendingOrders(widgets);
        if (homeListAdapter != null) {
            homeListAdapter.attachWidgetData(widgets, null, pendingOrderHistory, authResponse);
        }
    }

    /** A pending order arrived; the bottom widgets are redrawn with it. */
    public void refreshBottomWidgets(OrderHistoryList order) {
        orderHistoryState = order;
        if (homeListAdapter != null && widgetList != null) {
            homeListAdapter.attachWidgetData(new ArrayList<>(widgetList), orderHistoryState, pendingOrderHistory, authResponse);
        }
    }

    public void refreshBanners() {
        if (homeListAdapter != null) {
            homeListAdapter.refreshLargeBanner();
        }
    }

    /** Back on the home screen: the cart count, and the widgets when asked. */
    public void updateHome(boolean refreshWidgets) {
        updateCartCount(cartCount);
        if (refreshWidgets && homeListAdapter != null) {
            homeListAdapter.reloadImages();
        }
    }

    public void loadHomeCards(int linkType, boolean forcePopup) {
        checkLoyaltyThenLoad(linkType, forcePopup);
    }

    public void updateCartCount(int count) {
        if (tvCartCount == null) {
            return;
        }
        hasCartItems = count > 0;
        // The loyalty part applies a redeemed voucher straight to a cart that has items.
        com.pelrolia.sdk.common.preference.LoyaltyPrefManager.Instance.INSTANCE.getLoyaltyPrefManager().setCartItemCount(count);
        tvCartCount.setText(String.valueOf(count));
        tvCartCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        fbCart.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void setNotificationCount(Integer count) {
        if (ivNoti != null) {
            ivNoti.setImageResource(count != null && count > 0 ? R.drawable.ic_notification_bell_unread : R.drawable.ic_notification_home);
        }
    }

    public void openNotifications() {
        if (navigationHost != null) {
            navigationHost.openInbox();
        }
    }

    /**
     * The bell's badge follows CleverTap's unread inbox count: asked for once the inbox is
     * initialised, and each time its messages change.
     */
    public void refreshInboxCount() {
        com.clevertap.android.sdk.CleverTapAPI cleverTap = App.analytics == null ? null : App.analytics.cleverTap;
        if (cleverTap == null || handler == null) {
            return;
        }
        cleverTap.setCTNotificationInboxListener(new com.clevertap.android.sdk.CTInboxListener() {
            @Override
            public void inboxDidInitialize() {
                handler.post(() -> homeViewModel.inboxCountLiveData.setValue(cleverTap.getInboxMessageUnreadCount()));
            }

            @Override
            public void inboxMessagesDidUpdate() {
                inboxDidInitialize();
            }
        });
        cleverTap.initializeInbox();
    }

    /** A failure the screen cannot recover from shows the no-internet view with a retry. */
    public void showFailure(FailureResponse response) {
        hideProgressDialog();
        hideShimmer();
        if (response != null && response.getStatus() == FailureResponse.Status.NO_INTERNET) {
            rlNoInternetError.setVisibility(View.VISIBLE);
            rvHome.setVisibility(View.GONE);
        } else {
            showErrorMessage(response == null ? null : response.getMessage());
        }
    }

    /** A dialog with one action; the add-number and verify-phone dialogs lead to login. */
    public void showDialog(String title, String message, String action) {
        if (getActivity() == null) {
            return;
        }
        DialogUtils.showConfirmDialog(requireContext(), new LoginPromptListener(this), title, message, action, getString(R.string.cancel));
    }

    // ---------------------------------------------------------------- promo banner

    public void closePromo() {
        if (clPromo != null) {
            clPromo.setVisibility(View.GONE);
        }
    }

    /** No promo banner this time; the ad unit, if any, still opens after the widgets load. */
    public void skipPromoBanner() {
        closePromo();
    }

    public void openAdMedium(Medium medium) {
        if (medium != null && medium.getAction() != null && navigationHost != null && !TextFormatUtils.isEmpty(medium.getAction().getLink())) {
            navigationHost.openAdUnit(medium.getAction().getLink());
        }
    }

    // ---------------------------------------------------------------- orders

    /** Reorders a past order: the server rebuilds the cart, then checkout opens. */
    public void reorder(int mode, String orderId) {
        if (TextFormatUtils.isEmpty(orderId)) {
            return;
        }
        showProgressDialog();
        homeViewModel.reorder(orderId).observe(getViewLifecycleOwner(), new ReorderObserver(this, mode));
    }

    /** The reorder answer: on success checkout opens after the home screen settles. */
    public void onReorderResult(int mode, ReorderResponse response, FailureResponse failure) {
        hideProgressDialog();
        if (response == null) {
            showFailure(failure);
            return;
        }
        // The cart is emptied and rebuilt from the answer (CartActionHandler kind 0, off the main
        // thread); then the checkout opens (ReorderRunnable mode 1).
        io.reactivex.Completable.fromAction(new lib.common.shared.support.core.internal.CartResetTask(homeViewModel.dataSource))
                .andThen(io.reactivex.Completable.fromAction(new CartActionHandler(0, homeViewModel.dataSource, response)))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(() -> handler.postDelayed(new ReorderRunnable(this, 1, response), 300L), Throwable::printStackTrace);
    }

    // ---------------------------------------------------------------- stores and menu

    /** A store from a deep link or QR: the user confirms it before the menu switches. */
    public void openStoreForQr(boolean keepSelection, com.torlevex.qr.model.DeepLinkPickupData pickupData, Store store, boolean fromSheet) {
        hideProgressDialog();
        homeViewModel.registerStore2(store, true).observe(getViewLifecycleOwner(), registered -> updateStore(store, false));
        updateStoreHeader(store, false);
    }

    /** The menu of a newly picked store; a different menu config empties the cart first. */
    public static void observeStoreMenu(HomeFragment fragment, Store store) {
        fragment.homeViewModel.dataSource.saveStoreAddress(store);
        fragment.updateStoreHeader(store, false);
        fragment.homeViewModel.loadPriceConfig();
    }

    /** After a store sheet: keeps the selection or opens the menu of the store. */
    public static void handleStoreSelection(HomeFragment fragment, Store store, boolean keepSelection, boolean menuChanged) {
        if (menuChanged && fragment.navigationHost != null) {
            fragment.homeViewModel.clearCart();
            fragment.navigationHost.reloadMenu();
        }
        observeStoreMenu(fragment, store);
        if (!keepSelection && fragment.navigationHost != null) {
            fragment.navigationHost.openMenu();
        }
    }

    public void onStoresLoaded(int count, Location location) {
        hideProgressDialog();
        if (count == 0) {
            showDefaultLocationLabel();
        }
    }

    // ---------------------------------------------------------------- loyalty

    /** The loyalty part's view models, over its API. */
    public void initLoyaltyViewModels() {
        if (loyaltyOnBoardingViewModel != null) {
            return;
        }
        LoyaltyService service = ApiManager.Instance.INSTANCE.getApiManagerInstance().getPelroliaService();
        loyaltyOnBoardingViewModel = new LoyaltyOnBoardingViewModel(new AuthUseCase(new LoyaltyOnBoardingRepositoryImpl(service)));
        loyaltyManager = loyaltyOnBoardingViewModel;
        loyaltyMemberViewModel = new LoyaltyMemberViewModel(new LoyaltyMemberProfileUseCase(new LoyaltyMemberRepositoryImpl(service)));
        lottieViewModel = new LottieViewModel(new LottieUseCase(new LottieRepositoryImpl(service)));
    }

    /**
     * Loads the loyalty state and draws the loyalty widget; actionType 19 or 20 opens the
     * loyalty dashboard or a reward once the member is known.
     */
    public void checkLoyaltyThenLoad(int actionType, boolean forcePopup) {
        loyaltyAction = actionType;
        if (!homeViewModel.repository.isLoyaltyEnabled()) {
            hideLoyaltyWidget();
            return;
        }
        initLoyaltyViewModels();
        // The programme's config (the join pop-up's limit, the widget's and the welcome pop-up's
        // pictures) is saved by the splash only on a change of country: asked for first when missing.
        com.pelrolia.sdk.common.preference.LoyaltyPrefManager loyaltyPrefs = com.pelrolia.sdk.common.preference.LoyaltyPrefManager.Instance.INSTANCE.getLoyaltyPrefManager();
        if (loyaltyPrefs.getConfigData() == null && !loyaltyConfigAsked) {
            loyaltyConfigAsked = true;
            loyaltyConfigViewModel()
                    .callConfigApi(loyaltyPrefs.getBrandName(), PrefManager.getCountryCode())
                    .observe(getViewLifecycleOwner(), config -> checkLoyaltyThenLoad(actionType, forcePopup));
            return;
        }
        // The loyalty part identifies the member by the session of the main API.
        UserModel user = PrefManager.getInstance().getUserData();
        loyaltyOnBoardingViewModel.authenticate(PrefManager.getInstance().getAccessToken(),
                        user == null ? null : user.getcCode(), user == null ? null : user.getPhnNo())
                .observe(getViewLifecycleOwner(), new LoyaltyStatusObserver(this, actionType, forcePopup));
    }

    /** A view model of the loyalty programme's config, over the loyalty service. */
    public PelroliaConfigViewModel loyaltyConfigViewModel() {
        return new PelroliaConfigViewModel(new ConfigUseCase(new LoyaltyConfigRepositoryImpl(ApiManager.Instance.INSTANCE.getApiManagerInstance().getPelroliaService())));
    }

    /** The member's loyalty events, once their details are known. */
    public void sendLoyaltyAnalytics() {
        if (loyaltyOnBoardingViewModel != null && authResponse != null) {
            loyaltyOnBoardingViewModel.fireLoyaltyWidgetShown(authResponse.isLoyaltyMember() ? "Member" : "Unlock Rewards");
        }
    }

    /** Shows the loader while the member's rewards load, then redraws the loyalty widget. */
    public void showProgressAndLoadAlert() {
        if (getActivity() == null || getView() == null) {
            return;
        }
        updateLoyaltyBanner();
        if (loyaltyMemberViewModel != null) {
            loyaltyMemberViewModel.fireRefreshAlertEvent(false);
        }
    }

    /** Signs the user in to the loyalty programme through the login part. */
    public void loginLoyalty(LoginRequest request) {
        if (loyaltyViewModel == null) {
            return;
        }
        showProgressDialog();
        loyaltyViewModel.login(request).observe(getViewLifecycleOwner(), new FragmentObserver(this, 5));
    }

    /**
     * The invitation a signed-in non-member gets (LoyaltyStatusObserver's loyalty pop-up): its
     * button joins the programme, its link shows the terms.
     */
    public void showJoinLoyaltyPopup() {
        LoyaltyDialogUtils.INSTANCE.showFailureDialog(getActivity(), getString(R.string.unlock_rewards_button),
                getString(R.string.join_rewards_message), null, getString(R.string.join_rewards), true, false,
                new loyaltyFailureDialogListener() {
                    @Override
                    public void crossButtonClicked() {
                    }

                    @Override
                    public void positiveButtonClicked() {
                        joinLoyalty();
                    }

                    @Override
                    public void termsConditionClicked() {
                        navigationHost.termsConditionClicked();
                    }
                });
    }

    /** Joins the programme; ObserverDispatcher3 kind 5 takes the new member: the widget, then the welcome pop-up. */
    public void joinLoyalty() {
        initLoyaltyViewModels();
        LoyaltyProgressLoader.INSTANCE.showProgressDialog(getActivity());
        loyaltyOnBoardingViewModel.registerMember().observe(getViewLifecycleOwner(), new ObserverDispatcher3(this, 5));
    }

    public void authenticate(int actionType, boolean forcePopup) {
        checkLoyaltyThenLoad(actionType, forcePopup);
    }

    public void hideLoyaltyWidget() {
        authResponse = null;
        updatePointBalance(0, false);
        if (homeListAdapter != null && widgetList != null && !widgetList.isEmpty()) {
            List<HomeWidgets> widgets = new ArrayList<>();
            for (HomeWidgets widget : widgetList) {
                if (!widget.getHomeWidget().getWidgetType().equalsIgnoreCase("LOYALTY_HOME")) {
                    widgets.add(widget);
                }
            }
            homeListAdapter.attachWidgetData(widgets, orderHistoryState, pendingOrderHistory, null);
        }
    }

    public void setLoyaltyVisibility(int visibility) {
        if (llRewards != null) {
            llRewards.setVisibility(visibility);
        }
    }

    public void setLoyaltyVisibility(int points, boolean isLoyaltyUser) {
        updatePointBalance(points, isLoyaltyUser);
    }

    public void updateLoyaltyBanner() {
        if (homeListAdapter != null && widgetList != null) {
            homeListAdapter.attachWidgetData(new ArrayList<>(widgetList), orderHistoryState, pendingOrderHistory, authResponse);
        }
    }

    /** The member's points in the side menu. */
    public void updatePointBalance(int points, boolean isLoyaltyMember) {
        setLoyaltyVisibility(isLoyaltyMember ? View.VISIBLE : View.GONE);
        if (tvRewardsPoints != null) {
            tvRewardsPoints.setText(String.valueOf(points));
        }
    }

    public void onLoyaltyMemberLoaded() {
        updateLoyaltyBanner();
    }

    // ---------------------------------------------------------------- login

    public void onLoginSuccess() {
        wasLoggedIn = true;
        refreshUserInfo();
        refreshToolbar();
        refreshData(false);
    }

    /** Asks for marketing consent once, for a signed-in user who has not answered yet. */
    public void showMarketingConsent(UserModel user, boolean registered) {
        if (!registered || user == null || user.getConsents() == null || user.getConsents().getMarketing() != null) {
            return;
        }
        homeViewModel.marketingConsentState.setValue(Boolean.TRUE);
    }

    public void displayHelper() {
        displayHelper = true;
    }

    /** The reorder feedback list of a guest: the reorder widget keeps its place. */
    public void onOrderListLoaded(List<OrderHistoryList> orders) {
        pendingOrderHistory = orders == null || orders.isEmpty() ? null : orders.get(0);
        reorderHistory = pendingOrderHistory;
        updateLoyaltyBanner();
    }

    // ---------------------------------------------------------------- side menu

    @Override
    public void onSideMenuAction(int action) {
        if (navigationHost == null) {
            return;
        }
        switch (action) {
            case ACTION_TRACK_ORDER:
                navigationHost.openTrackOrder(null, null);
                break;
            case ACTION_ORDER_HISTORY:
                navigationHost.openOrderHistory();
                break;
            case ACTION_OFFERS:
                navigationHost.openOffers();
                break;
            case ACTION_FAQ:
                // The rewards programme's FAQs: the loyalty part's questions (the rewards banner's faq), in its sheet.
                PelroliaConfigViewModel rewardsConfig = loyaltyConfigViewModel();
                rewardsConfig.callConfigBannerApi(rewardsConfig.getBrandName(), rewardsConfig.getCountry(), "reward", "reward")
                        .observe(getViewLifecycleOwner(), banner -> {
                            if (rewardsConfig.getHowItWorkData() != null) {
                                LoyaltyDialogUtils.INSTANCE.showHowItWorksBottomSheet(getContext(), rewardsConfig.getHowItWorkData());
                            }
                        });
                break;
            case ACTION_CONTACT:
                navigationHost.openHelpScreen();
                break;
            case ACTION_CARE:
                // The care icon opens the care chat page.
                navigationHost.openWebPage("SideMenu");
                break;
            case ACTION_LOGIN:
                navigationHost.onLoginRequired();
                break;
            case ACTION_PROFILE:
                navigationHost.openProfile();
                break;
            case ACTION_REWARDS:
                checkLoyaltyThenLoad(19, true);
                break;
            case ACTION_NOTIFICATIONS:
                openNotifications();
                break;
            default:
                break;
        }
    }

    @Override
    public void onMarketingToggled(boolean accepted) {
        homeViewModel.updateMarketingConsent(new MarketingConsentStatus(accepted));
    }

    /** Home widgets compare by id and by content. */
    public static final class WidgetDiff extends DiffUtil.ItemCallback<HomeWidgets> {
        @Override
        public boolean areItemsTheSame(@NonNull HomeWidgets oldItem, @NonNull HomeWidgets newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull HomeWidgets oldItem, @NonNull HomeWidgets newItem) {
            return oldItem.equals(newItem);
        }
    }
}
