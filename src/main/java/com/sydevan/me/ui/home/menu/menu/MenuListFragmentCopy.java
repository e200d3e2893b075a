/*
 * Shows the products of one menu category in a RecyclerView and passes row actions (cart,
 * quantity, favorite, customization, navigation) to a shared MenuViewModel2 and to the host
 * activity. Loading starts in loadMenuProducts. It uses the cached products for the category when
 * there are any; otherwise it fetches them, and category 100 uses its own price-config fetch.
 * onProductsLoaded refills productList and productSnapshot, then showProducts merges them with a
 * product-table map and submits them to the adapter. The host is set in onAttach and the view
 * models in onViewCreated. Bound views exist only between onCreateView and onDestroyView, so most
 * UI helpers first check that the view is still there.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sydevan.me.data.db.entity.ImageEtag;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.ui.home.HomeActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.kfc.qatar.R;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.menu.Customization;
import com.torlevex.api.db.entity.menu.CustomizationTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.db.entity.menu.ProductTableDbDto;
import com.torlevex.api.db.entity.menu.ProductUiDto;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.maybe.MaybeCallbackObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.schedulers.Schedulers;
import lib.common.shared.support.core.internal.BaseCallbacks;
import lib.common.shared.support.core.internal.BaseFragment2;
import lib.common.shared.support.core.internal.BundleItemFactory;
import lib.common.shared.support.core.internal.CartObserver;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import lib.common.shared.support.core.internal.ErrorConsumer;
import lib.common.shared.support.core.internal.FragmentEventObserver;
import lib.common.shared.support.core.internal.HomeViewModelFactory;
import lib.common.shared.support.core.internal.MenuItemClickListener;
import lib.common.shared.support.core.internal.MenuListObserver;
import lib.common.shared.support.core.internal.MenuViewModel2;
import lib.common.shared.support.core.internal.MultiObserver;
import androidx.lifecycle.MutableLiveData;
import lib.common.shared.support.core.internal.NetworkUtils2;
import lib.common.shared.support.core.internal.ProductCartHelper;
import lib.common.shared.support.core.internal.ProductCartMerger;
import com.torlevex.api.db.entity.cart.Cart;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.menu.CategoryModel;
import lib.common.shared.support.core.internal.ProductRemoteSource;
import lib.common.shared.support.core.internal.ProductViewModelFactory;

/**
 * Adapter rows call back into this fragment through MenuAdapter.MenuItemListener, and the retry
 * button calls back through onClick.
 */
public class MenuListFragmentCopy extends BaseFragment2 implements MenuAdapter.MenuItemListener, View.OnClickListener {
    @BindView(R.id.rv_items)
    RecyclerView rvItems;
    @BindView(R.id.container)
    ConstraintLayout container;
    @BindView(R.id.cl_empty_error_container)
    ConstraintLayout clErrorContainer;
    @BindView(R.id.iv_item_not_found)
    AppCompatImageView ivItemNotFound;
    @BindView(R.id.tv_explore)
    AppCompatButton tvExplore;
    @BindView(R.id.shimmerFrameLayout)
    ShimmerFrameLayout shimmerFrameLayout;
    @BindView(R.id.no_internet)
    LinearLayout noInternetView;
    @BindView(R.id.btn_change_country)
    AppCompatButton btnChangeCountry;
    @BindView(R.id.btn_retry)
    AppCompatButton btnRetry;
    /**
     * Set from the isQuickLoadData argument; when true, onViewCreated starts loading at once
     * instead of waiting for another caller of loadMenuProducts.
     */
    public boolean quickLoadData;
    public List<ProductTableDbDto> productTables;
    public MenuAdapter menuAdapter;
    /**
     * True while a normal-category fetch started by loadMenuProducts is waiting for its result;
     * cleared when the result arrives or the view is destroyed.
     */
    public boolean fetching;
    /**
     * Taken from the activity's ViewModelProvider, so it outlives this fragment's views and is the
     * same instance other users of that provider get.
     */
    public MenuViewModel2 menuViewModel;
    /**
     * Scoped to this fragment; it builds the product map and performs the merges used by
     * showProducts.
     */
    public ProductCartMerger productViewModel;
    public LinearLayoutManager layoutManager;
    public String categoryName;
    /**
     * -1 means there is no product to scroll to; otherwise it comes from the productId argument
     * and is reset to -1 after one scroll.
     */
    public int productId = -1;
    public boolean highlightProduct;
    /**
     * Index of the requested product in the last searched list, -1 until
     * scrollToHighlightedProduct finds it.
     */
    public int highlightPosition = -1;


    public MenuListFragmentHost host;
    /**
     * Final and changed only in place through replaceProductList, so the adapter's commit callback
     * reads whatever contents were last loaded.
     */
    public final ArrayList<ProductUiDto> productList = new ArrayList<>();
    /**
     * Separate copy of the last loaded products, refilled after each load and after each in-memory
     * category-100 merge.
     */
    public final ArrayList<ProductUiDto> productSnapshot = new ArrayList<>();
    public HashMap<String, ProductTableDbDto> productMap = new HashMap<>();
    /**
     * From the categoryId argument. Category 100 is handled differently throughout: no cache, a
     * separate fetch, a synchronous favorites merge, and an empty state when its list is empty.
     */
    public int categoryId;
    public com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;
    public Unbinder butterKnifeUnbinder;

    /**
     * Pushes the item, its customization and add-ons into the cart through menuViewModel, then
     * tells the host and records the open-customization event.
     */
    @Override
    public final void onEditCustomization(ProductDbDto item, Customization customization, List<CartTable> addOnTables) {
        // Notify host when the controller reports it
        if (menuViewModel.controller.isOrderingAllowed()) {
            host.onMenuRefresh();
        }

        // Update cart
        menuViewModel.setCart(item, customization, (List) addOnTables);

        // Notify host
        host.onProductSelected(item);

        // Tracking
        String screenName = "Menu";
        menuViewModel.trackOpenCustomization(screenName, item);
    }

    /**
     * Does not touch the cart directly: it re-fetches the product and hands the result, with the
     * tapped view, position and cart data, to ProductDetailsObserver.
     */
    @Override
    public final void onCartUpdated(View v, int position, ProductDbDto productDbDto, CustomizationTable customizationTable, List<CartTable> cartTables) {
        // BUSINESS RULE (if product is invalid -> nothing to do)
        if (productDbDto.getId() == -1 || productDbDto.getCatId() == -1) {
            return;
        }

        // BUSINESS RULE (no internet -> show message and stop)
        if (!NetworkUtils2.isNetworkAvailable()) {
            showMessage(getString(R.string.no_internet_msg));
            return;
        }

        // BUSINESS RULE (fetch latest product details)
        showProgressDialog();
        // Observed with the view lifecycle, so a result that arrives after the view is destroyed
        // is not delivered.
        menuViewModel.fetchProductById(productDbDto.getId(), productDbDto.getCatId())
                .observe(getViewLifecycleOwner(), new ProductDetailsObserver(this, v, position, customizationTable, cartTables));
    }

    //=========================
    // Adapter / user actions
    //=========================

    @Override
    public final void onQuantityUpdated(View v, QuantityChange quantityChange, ProductDbDto productDbDto, CustomizationTable customisation, List<CartTable> allCartItemList) {
        // Notify host when the controller reports it
        if (menuViewModel.controller.isOrderingAllowed()) {
            host.onMenuRefresh();
        }

        // Compute price base (real vs special)
        float realPrice, price;
        // Without a customization the original and special prices go in separately, e.g. 20 and 15
        // give realPrice 20, price 15; with one, both carry its selling price.
        if (customisation == null) {
            realPrice = productDbDto.getOriginalPrice();
            price = productDbDto.getSpecialPrice();
        } else {
            realPrice = customisation.getSellingPrice();
            price = customisation.getSellingPrice();
        }

        // BUSINESS RULE (only fetch image when quantity increased)
        if (quantityChange.isIncreased()) {
            // On an increase the thumbnail's stored etag is looked up and the host receives the
            // tapped view and image.
            loadProductImage(v, productDbDto);
        }

        // Update cart
        menuViewModel.updateCustomizedCart(realPrice, price, quantityChange, productDbDto, customisation, null);

        menuViewModel.controller.getClass();
    }

    /**
     * Same cart update as onEditCustomization, but without the ordering check or tracking.
     */
    @Override
    public final void onAddToCart(ProductDbDto productDbDto, Customization customization, List<Cart> addOnTables) {
        menuViewModel.setCart(productDbDto, customization, addOnTables);
        host.onProductSelected(productDbDto);
    }

    @Override
    public final void onShowCustomization(ProductDbDto productDbDto, CustomizationTable customizationTable) {
        // The host hears about the item only when the customization row has add-on flag 1; a null
        // table or any other flag does nothing.
        if (customizationTable != null && customizationTable.getIsAddOnAdded() == 1) {
            host.onItemAdded(productDbDto);
        }
    }

    @Override
    public final void onCategorySelected(String categoryId) {
        // An empty or null id is ignored. A non-numeric id makes parseInt throw
        // NumberFormatException, and the activity must be a HomeActivity for the cast to succeed.
        if (!TextUtils.isEmpty(categoryId)) {
            ((HomeActivity) getActivity()).openMenuCategory(Integer.parseInt(categoryId));
        }
    }

    @Override
    public final void onFavoriteToggled(ProductUiDto productUiDto, boolean favorite) {
        menuViewModel.updateFavorite(productUiDto, favorite);
    }

    //=========================
    // Ui
    //=========================

    @Override
    public final void onQuantityChanged(int quantity, ProductDbDto productDbDto, AddToCartView.AddToCartCallback addToCartCallback) {
        // The quantity, the product and the AddToCartView's callback are handed to the view model
        // together with this screen name.
        String screenName = "MenuScreen";
        menuViewModel.checkLtoLimit(quantity, productDbDto, addToCartCallback, screenName);
    }

    @Override
    public final void onRefreshRequested() {
        // A refresh request from the adapter reaches the host as a dismiss.
        host.onHostDismiss();
    }

    //=========================
    // Products fetch + merging
    //=========================

    public final void showProducts(List<ProductTableDbDto> productTableList, boolean fetchCategoriesIfNeeded) {
        //update product list using product table
        productMap = productViewModel.buildProductMap(productTableList);

        // Merging runs only when both the loaded products and the product-table map are non-empty;
        // otherwise the list is submitted unmerged below.
        if (productList != null && productList.size() > 0 && productMap != null && productMap.size() > 0) {

            // For category 100 the merge is synchronous and changes productList in place, so the
            // list and snapshot are refreshed after it.
            if (categoryId == 100) {
                // BUSINESS RULE (category 100: merge directly in memory)
                productViewModel.mergeFavorites(productList, productMap);
                // A copy is passed because replaceProductList clears productList before adding,
                // and passing productList itself would leave it empty.
                replaceProductList(new ArrayList<>(productList));
                ArrayList<ProductUiDto> snapshot = new ArrayList<>(productList);
                productSnapshot.clear();
                productSnapshot.addAll(snapshot);

                // The shimmer is stopped only when the caller asks for it; onProductsLoaded passes
                // true.
                if (fetchCategoriesIfNeeded) {
                    hideShimmer();
                    setShimmerVisible(false);
                }
            } else {
                // BUSINESS RULE (other categories: load merged products async)
                // The previous merge's observer is removed first, so a late stale merge cannot
                // overwrite a newer one.
                if (productViewModel.productsResult != null) productViewModel.productsResult.removeObservers(this);
                // A copy is merged, so later replaceProductList calls do not change the input. The
                // result goes to MenuListObserver, observed with the fragment rather than its view
                // as lifecycle owner.
                productViewModel.loadMergedProducts(new ArrayList<>(productList), productMap).observe(this, new MenuListObserver(this, fetchCategoriesIfNeeded));
            }
        }

        // Submit products to the adapter, or clear it when empty
        if (productList != null && productList.size() > 0) {

            // BUSINESS RULE (scroll to the requested product)
            boolean shouldScroll = highlightProduct || (productId >= 0 && categoryId >= 0);

            if (shouldScroll) {
                // once the adapter has committed the list below (diffed off the main thread): a
                // scroll asked before that met the rows shown until then, and was lost
                menuAdapter.onListCommitted = () -> scrollToHighlightedProduct(productList);
            }

            // For other categories this runs right after the asynchronous merge is started, so the
            // adapter receives the list as it stood before that merge completes.
            menuAdapter.filterAndSubmit(productList, productMap);

            if (fetchCategoriesIfNeeded) {
                hideShimmer();
                setShimmerVisible(false);
            }
        } else {
            // For categories other than 100 nothing else changes here, so the shimmer and error
            // views keep their current state.
            menuAdapter.filterAndSubmit(productList, productMap);
            // The adapter's diff animates the list down to empty.
            // BUSINESS RULE (category 100: show empty state)
            if (categoryId == 100){
                setShimmerVisible(false);
                showErrorContainer(true);
            }
        }
    }

    @Override
    public final void onCustomizeSaved(BundleItemFactory bundleItemFactory) {
        menuViewModel.saveCustomization(bundleItemFactory);
    }

    //=========================
    // UI helpers
    //=========================

    public final void scrollToHighlightedProduct(List<ProductUiDto> adapterList) {

        // -1 means no pending request, including after an earlier call has already scrolled.
        if (productId == -1){
            return;
        }

        // Find the position of the requested product
        for (int i = 0; i < adapterList.size(); i++) {
            // There is no break, so when an id appears more than once the last match wins: ids [5,
            // 9, 5] with productId 5 give highlightPosition 2.
            if (adapterList.get(i).getProductDbDto().getId() == (productId)) {
                highlightPosition = i;
            }
        }

        // Safety: item not found => do nothing
        if (highlightPosition == -1) {
            return;
        }

        // Scroll

        if (highlightProduct){
            // The adapter's selectedPosition receives the product id rather than the row index,
            // and then every row is rebound.
            menuAdapter.selectedPosition = productId;
            menuAdapter.notifyDataSetChanged();
        }
        // Clearing the request makes the scroll one-shot: later list commits that call this method
        // again return at the first check.
        productId = -1;
        highlightProduct = false;
        layoutManager.scrollToPosition(highlightPosition);
    }

    public final void hideShimmer() {
        ShimmerFrameLayout s = shimmerFrameLayout;
        // Only a running shimmer is stopped; its visibility is changed separately by
        // setShimmerVisible.
        if (s != null && s.isShimmerStarted()) {
            s.stopShimmer();
        }
    }

    public final void setShimmerVisible(boolean visible) {
        // The field is null after onDestroyView unbinds it, so calls from late callbacks are
        // ignored.
        if (shimmerFrameLayout != null) {
            shimmerFrameLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void loadProductImage(View v, ProductDbDto productDbDto) {
        // The lookup runs on the io scheduler and delivers on the main thread. A found etag goes
        // to the host, an empty result sends a new ImageEtag, and an error goes to ErrorConsumer
        // without calling the host.
        ConfigSyncManager.getInstance().dbHelper.imageEtagDao().findByUrl(productDbDto.getImageThumbnail()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MaybeCallbackObserver<ImageEtag>(
                        etag -> host.onProductImageClicked(v, productDbDto.getImageThumbnail(), etag), new ErrorConsumer(2),
                        () -> host.onProductImageClicked(v, productDbDto.getImageThumbnail(), new ImageEtag())));
    }

    public final void loadMenuProducts() {

        // BUSINESS RULE (fragment must be attached and visible)
        if (getActivity() == null || getView() == null) {
            return;
        }

        // menuViewModel is created in onViewCreated, so a call made before that returns without
        // loading.
        if (menuViewModel == null) {
            return;
        }

        // BUSINESS RULE (use cached products unless category is 100 or nothing is cached)
        List<ProductUiDto> cached = menuViewModel.getProductsForCategory(categoryId);
        // Example: categoryId 100 always fetches. Category 7 with a cached list, even an empty
        // one, uses the cache; when the cache returns null, it fetches.
        boolean needsRemote = categoryId == 100 || cached == null;

        if (!needsRemote) {
            onProductsLoaded(cached);
            return;
        }

        // Offline, the error container is shown only for normal categories, and the no-internet
        // view is shown for every category.
        if (!NetworkUtils2.isNetworkAvailable()) {
            showErrorContainer(categoryId != 100);
            String msg = getString(R.string.no_internet_msg);
            showNoInternet(true);
            return;
        }

        // BUSINESS RULE (show loading while fetching)
        showNoInternet(false);
        setShimmerVisible(true);
        showErrorContainer(false);

        if (categoryId != 100) {
            // Normal category => fetch products
            fetching = true;
            long ts = System.currentTimeMillis();
            int id = categoryId;
            // A new LiveData is created for each call, so each load observes only its own result.
            MutableLiveData<Event<CategoryModel>> result = new MutableLiveData<>();
            menuViewModel.fetchProduct(null, result, id, 0);
            // Observed with the view as lifecycle owner, so a result that arrives after the view
            // is gone is not delivered.
            result.observe(getViewLifecycleOwner(), event -> {
                fetching = false;
                // Skipped if the event was already handled or the fragment has lost its view. When
                // an event is used, its data must not be null.
                if (event != null && !event.isAlreadyHandled() && isAdded() && getView() != null) {
                    onProductsLoaded(event.getData().getProductUiDto());
                }
            });
        } else if (menuViewModel != null) {
            // BUSINESS RULE (category 100 => separate fetch)
            if (getActivity() != null) {
                // Category 100 loads through fetchPriceConfigMenu, and its result is handled by a
                // MultiObserver bound to this fragment.
                menuViewModel.fetchPriceConfigMenu().observe(getViewLifecycleOwner(), new MultiObserver(this, 5));
            }
        }
    }

    /**
     * Shared end point for cached and fetched products. A null list clears both productList and
     * productSnapshot, and showProducts is asked to stop the shimmer.
     */
    public final void onProductsLoaded(List<ProductUiDto> products) {
        // BUSINESS RULE (replace list)
        replaceProductList(products);
        // BUSINESS RULE (keep a snapshot copy)
        productSnapshot.clear();
        if (products != null) productSnapshot.addAll(products);
        // BUSINESS RULE (reset UI)
        showErrorContainer(false);
        showNoInternet(false);
        // BUSINESS RULE (render menu if products exist)
        showProducts(productTables, true);
        String screenName = "MenuListFragmentCopy";

        // Tags the screen again after every load, as well as in onViewCreated.
        menuViewModel.setScreenTag(getActivity(), screenName);

        // BUSINESS RULE (stop loading if still empty after load)
        if (isAdded() && getActivity() != null && getView() != null && (productList == null || productList.size() == 0)) {
            final String message = getString(R.string.txt_something_went_wrong);
            // If the load leaves the list empty, the loading skeleton is stopped and hidden so the
            // page does not stay in its loading state.
            showNoInternet(false);
            hideShimmer();
            setShimmerVisible(false);
        }
    }

    /**
     * The list is cleared before copying, so the argument must not be productList itself.
     */
    public final void replaceProductList(@Nullable List<ProductUiDto> products) {
        productList.clear();
        if (products != null) productList.addAll(products);
    }

    public final void showNoInternet(boolean show) {
        if (isAdded() && getActivity() != null && getView() != null) {
            // The change-country button is hidden on every call, whether the no-internet view is
            // being shown or hidden.
            noInternetView.setVisibility(show ? View.VISIBLE : View.GONE);
            btnChangeCountry.setVisibility(View.GONE);
        }
    }

    public final void setupClickListeners() {
        // Listeners are wired only while the view exists; onViewCreated calls this after the view
        // is bound.
        if (isAdded() && getView() != null && getActivity() != null) {
            // Explore goes back to the menu's first tab.
            tvExplore.setOnClickListener(v -> {
                // Does nothing unless this fragment is nested inside a MenuScreenFragment.
                if (getParentFragment() instanceof MenuScreenFragment) {
                    ((MenuScreenFragment) getParentFragment()).scrollToFirstTab();
                }
            });
            // Retry goes through onClick, which runs loadMenuProducts again.
            btnRetry.setOnClickListener(this);
        }
    }

    public final void showErrorContainer(boolean show) {
        if (getActivity() != null && getView() != null && clErrorContainer != null) {
            // The error container and the product list replace each other: when one is visible,
            // the other is gone.
            clErrorContainer.setVisibility(show ? View.VISIBLE : View.GONE);
            rvItems.setVisibility(!show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Callbacks the activity must implement; onAttach rejects any context that does not implement
     * them.
     */
    public interface MenuListFragmentHost extends BaseCallbacks {
        void onProductSelected(ProductDbDto productDbDto);

        void onItemAdded(ProductDbDto productDbDto);

        void onProductImageClicked(View sharedView, String imageUrl, ImageEtag imageEtag);

        void onHostDismiss();

        void onMenuRefresh();
    }

    /*
     * --------------------------------------------------
     * Fragment lifecycle
     * --------------------------------------------------
     */

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time, so no callback can run later with a null host.
        if (!(context instanceof MenuListFragmentHost)) {
            throw new IllegalStateException("Host must implemented");
        }
        host = (MenuListFragmentHost) context;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // BUSINESS RULE (args drive category/product focus)
            int pos = getArguments().getInt("categoryPos");
            // Optional keys keep the field defaults when absent: productId -1, highlightProduct
            // false, quickLoadData false.
            if (getArguments().containsKey("productId")) {
                productId = getArguments().getInt("productId");
            }
            if (getArguments().containsKey("highlight_product")) {
                highlightProduct = getArguments().getBoolean("highlight_product");
            }
            if (getArguments().containsKey("CATEGORY_NAME")) {
                categoryName = getArguments().getString("CATEGORY_NAME");
            }
            pos = getArguments().getInt("categoryPos");
            // Read without a containsKey check, so a missing key gives categoryId 0.
            categoryId = getArguments().getInt("categoryId");
            if (getArguments().containsKey("isQuickLoadData")) {
                quickLoadData = getArguments().getBoolean("isQuickLoadData");
            }
        }
        // Adapter init
        menuAdapter = new MenuAdapter(this, new MenuItemClickListener());
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View v = inflater.inflate(R.layout.fragment_menu_list, container, false);
        // Fills the @BindView fields; the returned Unbinder clears them again in onDestroyView.
        butterKnifeUnbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // From here the bound view fields are null, which is why the helpers check the view or the
        // field before touching them.
        butterKnifeUnbinder.unbind();
        // A fetch still running is no longer delivered to this view, so it is over for this page.
        fetching = false;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // ---- UI setup ----
        layoutManager = new LinearLayoutManager(getContext());
        rvItems.setLayoutManager(layoutManager);
        rvItems.getLayoutManager().setItemPrefetchEnabled(false);
        rvItems.setAdapter(menuAdapter);
        LinearInterpolator speedInterpolator = new LinearInterpolator();
        DecelerateInterpolator interpolator = new DecelerateInterpolator();
        getActivity().getResources().getDisplayMetrics();
        // Scroll events go to a ListScrollListener that holds this fragment.
        rvItems.addOnScrollListener(new ListScrollListener(this));

        // ---- ViewModels ----
        ConfigSyncManager configSyncManager = ConfigSyncManager.getInstance();
        HomeViewModelFactory factory = new HomeViewModelFactory(new ProductCartHelper(configSyncManager));
        menuViewModel = new ViewModelProvider(getActivity(), factory).get(MenuViewModel2.class);
        ProductViewModelFactory productFactory = new ProductViewModelFactory(new ProductRemoteSource(ConfigSyncManager.getInstance()));
        // Fragment-scoped ProductCartMerger, built through a factory around a ProductRemoteSource.
        productViewModel = new ViewModelProvider(this, productFactory).get(ProductCartMerger.class);

        menuViewModel.setScreenTag(getActivity(), "MenuListFragmentCopy");

        // ---- Event listener ----
        productViewModel.viewModel.getProducts().observe(getViewLifecycleOwner(), new FragmentEventObserver(this, 7));

        // ---- Load flow ----
        if (quickLoadData) {
            // Must follow the view model setup: loadMenuProducts returns early while menuViewModel
            // is null, and showProducts needs productViewModel.
            loadMenuProducts();
        }

        // ---- Failed loads ----
        menuViewModel.failureEvent.observe(getViewLifecycleOwner(), new CartObserver(this, 6));

        // ---- Click handlers ----
        setupClickListeners();

    }

    @Override
    public final void onClick(View v) {
        // Only the retry button is registered with this listener, in setupClickListeners.
        if (v.getId() == R.id.btn_retry) {
            loadMenuProducts();
        }
    }

}
