/*
 * Shows the products of one menu category in a scrolling list and passes the list's cart,
 * favourite and customization actions to the view models and the host activity. Arguments read in
 * onCreate choose the category, an optional product to scroll to, and whether to load at once.
 * onViewCreated wires up the view models and observers. Products come either from the
 * activity-scoped menu view model or from a fetch, arrive in onProductsLoaded, and are merged in
 * showProducts with the local product rows before they go to the adapter. The shimmer, error
 * container and no-internet view are switched around each load, and category id 100 is handled as
 * the favourites list throughout.
 */
package com.sydevan.me.ui.home.menu.menu;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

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

import lib.common.shared.support.core.internal.BaseCallbacks;
import lib.common.shared.support.core.internal.BaseFragment2;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import com.torlevex.api.db.entity.cart.Cart;
import com.torlevex.api.model.search.SearchResponse;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.menu.CategoryModel;
import lib.common.shared.support.core.internal.DialogActionClickListener;
import lib.common.shared.support.core.internal.ErrorConsumer;
import lib.common.shared.support.core.internal.HomeViewModelFactory;
import lib.common.shared.support.core.internal.BundleItemFactory;
import io.reactivex.Maybe;
import lib.common.shared.support.core.internal.MenuItemClickListener;
import lib.common.shared.support.core.internal.MenuViewModel2;
import androidx.lifecycle.MutableLiveData;
import lib.common.shared.support.core.internal.NetworkUtils2;
import lib.common.shared.support.core.internal.ProductCartHelper;
import lib.common.shared.support.core.internal.ProductCartMerger;
import lib.common.shared.support.core.internal.ProductRemoteSource;
import lib.common.shared.support.core.internal.ProductSelectionObserver;
import lib.common.shared.support.core.internal.ProductViewModelFactory;
import lib.common.shared.support.core.internal.ResultObserver;
import io.reactivex.schedulers.Schedulers;
import lib.common.shared.support.core.internal.ScrollStateListener;
import lib.common.shared.support.core.internal.TypedChangeObserver;

/**
 * Gets the adapter's item callbacks through MenuAdapter.MenuItemListener and the retry button's
 * clicks through onClick.
 */
public class MenuListFragment extends BaseFragment2 implements MenuAdapter.MenuItemListener, View.OnClickListener {

    @BindView(R.id.rv_items)
    RecyclerView rvItems;
    @BindView(R.id.no_internet)
    LinearLayout noInternetView;

    @BindView(R.id.btn_retry)
    AppCompatButton btnRetry;
    @BindView(R.id.btn_change_country)
    AppCompatButton btnChangeCountry;
    @BindView(R.id.shimmerFrameLayout)
    ShimmerFrameLayout shimmerFrameLayout;

    @BindView(R.id.tv_explore)
    AppCompatButton tvExplore;

    @BindView(R.id.iv_item_not_found)
    AppCompatImageView ivItemNotFound;

    @BindView(R.id.container)
    ConstraintLayout container;

    @BindView(R.id.cl_empty_error_container)
    ConstraintLayout clErrorContainer;
    /**
     * Set in onCreateView and used in onDestroyView to release the bound views.
     */
    public Unbinder unbinder;
    public ProductCartMerger productViewModel;
    public MenuAdapter adapter;
    public MenuViewModel2 menuViewModel;
    public MenuHost listener;
    /**
     * Product id to scroll to once the list contains it. -1 means none, and it is reset to -1
     * after a successful scroll.
     */
    public int pendingProductId = -1;
    public boolean highlightProduct;
    /**
     * Index, in the submitted list, of the product matched by scrollToHighlightedProduct. It stays
     * -1 until a match is found.
     */
    public int highlightPosition = -1;
    /**
     * Latest local product rows from the product view model. It is null until their first
     * emission, and onProductsLoaded passes it again so fetched items are merged with them.
     */
    public List<ProductTableDbDto> productTables;
    public boolean quickLoad;
    public LinearLayoutManager layoutManager;
    public String categoryName;
    public int categoryId;
    /**
     * Items of the category as fetched or merged. This is the list handed to the adapter.
     */
    public final ArrayList<ProductUiDto> currentItems = new ArrayList<>();
    /**
     * Copy of the fetched items. It is refilled in onProductsLoaded and, for favourites, after the
     * synchronous merge.
     */
    public final ArrayList<ProductUiDto> allItems = new ArrayList<>();
    /**
     * Built from productTables by buildProductMap in showProducts and passed with the items to the
     * adapter's filter.
     */
    public HashMap<String, ProductTableDbDto> productMap = new HashMap<>();
    /**
     * True only while a normal-category fetch started in loadMenu is waiting for its result.
     */
    public boolean fetching;
    public com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When an optional key is absent, its field keeps its default: pendingProductId -1,
        // highlightProduct and quickLoad false, categoryName null. categoryId reads as 0 when its
        // key is missing, because Bundle.getInt defaults to 0.
        if (getArguments() != null) {
            int pos = getArguments().getInt("categoryPos");

            if (getArguments().containsKey("productId"))
                pendingProductId = getArguments().getInt("productId");

            if (getArguments().containsKey("highlight_product"))
                highlightProduct = getArguments().getBoolean("highlight_product");

            if (getArguments().containsKey("CATEGORY_NAME"))
                categoryName = getArguments().getString("CATEGORY_NAME");

            int categoryPos = getArguments().getInt("categoryPos");
            categoryId = getArguments().getInt("categoryId");

            if (getArguments().containsKey("isQuickLoadData"))
                quickLoad = getArguments().getBoolean("isQuickLoadData");
        }

        // Created with the fragment, not the view, so the same adapter is attached again to each
        // new RecyclerView after the view is recreated.
        adapter = new MenuAdapter(this, new MenuItemClickListener());


    }

    /**
     * Passes the products currently on screen to trackViewItemList under categoryName. Positions
     * come from the layout manager, and each is checked against the size of the adapter's current
     * list, so a position past the end is skipped. When nothing is laid out, both positions are
     * NO_POSITION and an empty list is passed.
     */
    public final void reportVisibleItems() {
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();

        ArrayList<ProductUiDto> renderedItems = new ArrayList<>();

        if (adapter != null && first != RecyclerView.NO_POSITION && last != RecyclerView.NO_POSITION) {
            for (int i = first; i <= last; i++) {
                if (adapter.getCurrentList().size() > i)
                    renderedItems.add(adapter.getCurrentList().get(i));
            }
        }

        menuViewModel.trackViewItemList(categoryName, renderedItems);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached to the container here; the fragment manager does that.
        View view = inflater.inflate(R.layout.fragment_menu_list, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Views bound in onCreateView are released here, so the bound fields must not be used
        // after this point.
        unbinder.unbind();
        // A fetch still running is no longer delivered to this view, so it is over for this page.
        fetching = false;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new layout manager is made for each view, because a layout manager belongs to only one
        // RecyclerView.
        layoutManager = new LinearLayoutManager(getContext());
        rvItems.setLayoutManager(layoutManager);
        rvItems.getLayoutManager().setItemPrefetchEnabled(false);
        rvItems.setAdapter(adapter);
        Context activity = getActivity();
        new LinearInterpolator();
        new DecelerateInterpolator();
        activity.getResources().getDisplayMetrics();
        rvItems.addOnScrollListener(new ScrollStateListener(this));

        ConfigSyncManager configSyncManager = ConfigSyncManager.getInstance();
        ProductCartHelper factory = new ProductCartHelper(configSyncManager);
        HomeViewModelFactory homeViewModelFactory = new HomeViewModelFactory(factory);

        // Scoped to the activity, so every fragment of that activity gets this same instance,
        // including whatever it caches for getProductsForCategory.
        menuViewModel = new ViewModelProvider(getActivity(), homeViewModelFactory).get(MenuViewModel2.class);

        ConfigSyncManager repository = ConfigSyncManager.getInstance();
        ProductRemoteSource remoteSource = new ProductRemoteSource(repository);
        ProductViewModelFactory productViewModelFactory = new ProductViewModelFactory(remoteSource);
        // Scoped to this fragment, so each category page keeps its own merge results.
        productViewModel = new ViewModelProvider(this, productViewModelFactory).get(ProductCartMerger.class);

        menuViewModel.setScreenTag(getActivity(), "MenuListFragment");


        // The local product rows (cart lines, customizations, favourites) are merged into the list
        // whenever they change.
        productViewModel.viewModel.getProducts().observe(getViewLifecycleOwner(), rows -> {
            productTables = rows;
            showProducts(productTables, false);
        });
        // Without the quick-load argument nothing is fetched here. loadMenu then runs only when
        // called from outside or by the retry button.
        if (quickLoad) {
            loadMenu();
        }

        menuViewModel.failureEvent.observe(getViewLifecycleOwner(), new ResultObserver(this, 5));

        tvExplore.setOnClickListener(new DialogActionClickListener(this, 1));
        btnRetry.setOnClickListener(this);

        // Runs before the first layout pass, so the list passed on may be empty.
        reportVisibleItems();
    }

    /**
     * Loads the category's products, choosing between the cache, a network fetch and the offline
     * state. Example: category 7 with a cached list shows it at once. Category 100 always fetches
     * when online. When offline, it shows only the no-internet view, because showErrorState gets
     * false and the list stays visible.
     */
    public final void loadMenu() {
        // 1. Early return if Activity or View is not ready
        if (getActivity() == null || getView() == null)
            return;

        // 2. ViewModel must be initialized
        if (menuViewModel == null)
            return;

        // =====================================================================
        // Step 1: Try to load data directly from the ViewModel's cache
        // =====================================================================
        List<ProductUiDto> cached  = menuViewModel.getProductsForCategory(categoryId);

        // The favourites id is never served from the cache here; a non-null cached list is enough
        // for any other category, even an empty one.
        boolean isFavoriteCategory = (categoryId == 100);
        boolean hasCachedData      = cached != null;

        if (!isFavoriteCategory && hasCachedData) {
            // Valid cache found -> Show immediately and exit
            onProductsLoaded(cached);
            return;
        }

        // =====================================================================
        // Step 2: Cache is missing or this is Favorites
        // =====================================================================
        boolean isOnline = NetworkUtils2.isNetworkAvailable();

        if (!isOnline) {
            // --- CASE: OFFLINE ---

            // Show error UI (while hiding other visual indicators)
            showErrorState(!isFavoriteCategory);
            getString(R.string.no_internet_msg);
            showNoInternet(true);


        } else {
            // --- CASE: ONLINE ---

            // Show loading indicators
            showNoInternet(false);
            setShimmerVisible(true);
            showErrorState(false);

            if (!isFavoriteCategory) {
                // --- Normal Category ---

                fetching = true;
                long    currentTime = System.currentTimeMillis();
                int     menuIdCopy  = categoryId;

                // Holder for the category result
                MutableLiveData<Event<CategoryModel>> rawCategoryData = new MutableLiveData<>();

                // Request the products of this category
                menuViewModel.fetchProduct(null, rawCategoryData, menuIdCopy, 0);

                // Observe the result; observed with the view as owner, so a result that
                // arrives after the view is gone is not delivered.
                rawCategoryData.observe(getViewLifecycleOwner(), event -> {
                    fetching = false;
                    // A handled event, a detached fragment or a missing view is dropped, and
                    // fetching is cleared either way.
                    if (event != null && !event.isAlreadyHandled() && isAdded() && getView() != null) {
                        onProductsLoaded(event.getData().getProductUiDto());
                    }
                });

            } else {
                // --- Favorites Category ---
                if (menuViewModel != null && getActivity() != null) {

                    // The favourites result is handled by SearchResultObserver, which gets this
                    // fragment.
                    MutableLiveData<Event<SearchResponse>> data =
                            menuViewModel.fetchPriceConfigMenu();
                    // Also bound to the view lifecycle.
                    data.observe(getViewLifecycleOwner(), new SearchResultObserver(MenuListFragment.this));
                }

            }
        }
    }

    /**
     * A null argument just empties the list. The list object itself is kept, because the field is
     * final.
     */
    public final void setCurrentItems(List<ProductUiDto> items) {
        currentItems.clear();
        if (items != null) currentItems.addAll(items);
    }

    /**
     * The change-country button is hidden each time this runs, whichever value show has.
     */
    public final void showNoInternet(boolean show) {
        // 1. Early return if Activity or View is not ready
        if (!isAdded() || getActivity() == null || getView() == null)
            return;

        // 2. Update visibility
        noInternetView.setVisibility(show ? VISIBLE : GONE);
        btnChangeCountry.setVisibility(GONE);

    }

    /**
     * The error container and the list are shown one instead of the other. Nothing changes when
     * the container is not bound.
     */
    public final void showErrorState(boolean show) {
        if (getActivity() == null || getView() == null)
            return;

        if (clErrorContainer != null) {
            clErrorContainer.setVisibility(show ? VISIBLE : GONE);
            rvItems.setVisibility(show ? View.GONE : VISIBLE);
        }
    }

    public final void setShimmerVisible(boolean visible) {
        if (shimmerFrameLayout != null) shimmerFrameLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Only stops the animation. setShimmerVisible(false) is what hides the view, which is why
     * callers use both.
     */
    public final void hideShimmer() {
        if (shimmerFrameLayout != null && shimmerFrameLayout.isShimmerStarted()) {
            shimmerFrameLayout.stopShimmer();
        }
    }

    @Override
    public final void onQuantityChanged(int position, ProductDbDto item, AddToCartView.AddToCartCallback listener) {
        menuViewModel.checkLtoLimit(position, item, listener, "MenuScreen");

    }

    @Override
    public final void onCartUpdated(View v, int position, ProductDbDto item, CustomizationTable updatedAddons, List<CartTable> itemCartList) {

        // An id or category id of -1 marks an item that cannot be looked up, so nothing is fetched
        // and no dialog is shown.
        if (item.getId() == -1
                || item.getCatId() == -1) return;

        if (NetworkUtils2.isNetworkAvailable()) {
            // The fetched product goes to ProductSelectionObserver along with the tapped view,
            // position, add-ons and cart lines. A failed network check shows a message instead.
            showProgressDialog();

            menuViewModel.fetchProductById(item.getId(), item.getCatId())
                    .observe(getViewLifecycleOwner(), new ProductSelectionObserver
                            (this, v, position, updatedAddons, itemCartList));
        } else {
            showMessage(getString(R.string.no_internet_msg));
        }

    }

    @Override
    public final void onFavoriteToggled(ProductUiDto item, boolean isFav) {
        menuViewModel.updateFavorite(item, isFav);
    }

    /**
     * Merges currentItems with the local rows and submits them. The merge runs only when the
     * fragment is added and both currentItems and the map are non-empty. The submit happens
     * regardless, so an empty result still clears the adapter. Within this class, withShimmer is
     * true only when called from onProductsLoaded, and the shimmer is then hidden after a
     * non-empty submit.
     */
    public final void showProducts(List<ProductTableDbDto> allProducts, boolean withShimmer) {
        // Build a lookup map for quick access to products

        productMap = productViewModel.buildProductMap(allProducts);

        if (isAdded()
                && currentItems != null && currentItems.size() > 0
                && productMap != null && productMap.size() > 0) {
            // Favourites are merged at once into currentItems itself, then allItems is refilled
            // from the merged list.
            if (categoryId == 100) {
                productViewModel.mergeFavorites(currentItems, productMap);

                setCurrentItems(new ArrayList<>(currentItems));

                ArrayList<ProductUiDto> sortedFavorites = new ArrayList<>(currentItems);

                allItems.clear();
                allItems.addAll(sortedFavorites);
                if (withShimmer) {
                    hideShimmer();
                    setShimmerVisible(false);
                }
            } else {
                // Normal categories merge asynchronously; the observer receives the merged list
                // later, while the adapter below is first fed the unmerged items. The previous
                // merge's observer is removed first, so a late stale merge cannot overwrite it.
                if (productViewModel.productsResult != null) productViewModel.productsResult.removeObservers(this);
                LiveData<Event<List<ProductUiDto>>> mergedLive =
                        productViewModel.loadMergedProducts(new ArrayList<ProductUiDto>(currentItems), productMap);
                mergedLive.observe(this, new ProductListObserver(this, withShimmer));
            }

        }


        // Pass the updated full list of items to the adapter
        if (currentItems != null && currentItems.size() > 0) {
            adapter.filterAndSubmit(currentItems, productMap);
            // Scrolls when a highlight was asked for or a product id is pending. If
            // pendingProductId is -1, scrollToHighlightedProduct returns at once.
            if (highlightProduct || (pendingProductId >= 0 && categoryId >= 0)) {
                scrollToHighlightedProduct(currentItems);
            }

            if (withShimmer) {
                hideShimmer();
                setShimmerVisible(false);
            }

        } else {
            // With an empty list, a favourites page shows the error container in place of the
            // list.
            adapter.filterAndSubmit(currentItems, productMap);
            if (categoryId == 100) {
                setShimmerVisible(false);
                showErrorState(true);
            }
        }


    }

    @Override
    public final void onCustomizeSaved(BundleItemFactory data) {
        menuViewModel.saveCustomization(data);
    }

    /**
     * Goes on only when the add-on flag is exactly 1; a null table or any other value does
     * nothing. The host gets the item whether or not the login dialog was requested.
     */
    @Override
    public final void onShowCustomization(ProductDbDto itm, CustomizationTable updatedAddons) {

        if (updatedAddons != null) {
            if (updatedAddons.getIsAddOnAdded() == 1) {
                if (menuViewModel.controller.isOrderingAllowed()) {
                    listener.showLoginDialog();
                }

                listener.addCustomizedItem(itm);
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement MenuHost; any other context makes attaching throw
        // IllegalStateException.
        if (context instanceof MenuHost) {
            listener = (MenuHost) context;
        } else {
            throw new IllegalStateException("Host must implemented");
        }
    }

    @Override
    public final void onAddToCart(ProductDbDto item, Customization customization, List<Cart> cartItems) {
        // The login dialog is requested when isOrderingAllowed returns true. The cart is set and
        // the host is told in both cases.
        if (menuViewModel.controller.isOrderingAllowed()) {
            listener.showLoginDialog();
        }
        menuViewModel.setCart(item, customization, cartItems);
        listener.onItemAdded(item);
    }

    @Override
    public final void onEditCustomization(ProductDbDto item, Customization customization,
                                    List<CartTable> cartItems) {
        if (menuViewModel.controller.isOrderingAllowed()) {
            listener.showLoginDialog();
        }
        menuViewModel.setCart(item, customization, (List) cartItems);
        listener.onItemAdded(item);
        // Unlike onAddToCart, this path also reports the customization opening, tagged "Menu".
        menuViewModel.trackOpenCustomization("Menu", item);
    }

    @Override
    public final void onRefreshRequested() {
        listener.refreshCart();
    }

    @Override
    public final void onClick(View v) {
        // Only the retry button is handled. It reruns the whole cache, network and offline choice
        // in loadMenu.
        switch (v.getId()) {
            case R.id.btn_retry:
                loadMenu();
                break;
        }
    }

    @Override
    public final void onCategorySelected(String deepLink) {
        // Null or empty links are ignored. Otherwise the link must be a decimal integer, or
        // Integer.parseInt throws NumberFormatException, and the host activity is cast to
        // HomeActivity.
        if (!TextUtils.isEmpty(deepLink)) {
            HomeActivity activity = (HomeActivity) getActivity();
            activity.openMenuCategory(Integer.parseInt(deepLink));
        }
    }

    /**
     * Finds pendingProductId in items and scrolls to it. The loop has no break, so if an id
     * appears twice the last match wins; for example, ids [5, 9, 12] with 9 pending give position
     * 1. After a match, the pending id and the highlight flag are cleared so later refreshes do
     * not scroll again. With no match, both stay set for the next list.
     */
    public final void scrollToHighlightedProduct(List<ProductUiDto> items) {
        if (pendingProductId == -1) return;

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getProductDbDto().getId() == pendingProductId) {
                highlightPosition = i;
            }
        }

        if (highlightPosition != -1) {
            if (highlightProduct) {
                // The adapter's selectedPosition gets the product id here, not the list index.
                adapter.selectedPosition = pendingProductId;
                adapter.notifyDataSetChanged();
            }
            pendingProductId = -1;
            highlightProduct = false;
            layoutManager.scrollToPosition(highlightPosition);
        }
    }

    @Override
    public final void onQuantityUpdated(View v, QuantityChange quantityChange, ProductDbDto itm, CustomizationTable updatedAddons, List<CartTable> dbItems) {
        if (menuViewModel.controller.isOrderingAllowed()) {
            listener.showLoginDialog();
        }

        // Without add-ons, the original and special prices are used. With add-ons, both values are
        // the add-on table's selling price. Example: no add-ons, original 20 and special 15 pass
        // 20 and 15.
        float priceProvider = updatedAddons == null ?
                itm.getOriginalPrice() : updatedAddons.getSellingPrice();
        float priceCalculator = updatedAddons == null ?
                itm.getSpecialPrice() : updatedAddons.getSellingPrice();

        // Only an increase plays the add-to-cart animation; a decrease only updates the cart.
        if (quantityChange.isIncreased()) {
            animateAddToCart(v, itm);
        }

        menuViewModel.updateCustomizedCart(priceProvider, priceCalculator, quantityChange, itm, updatedAddons, null);
    }

    /**
     * Entry point for fetched or cached products. It replaces both lists, hides the error and
     * no-internet views, then merges through showProducts. If the list is still empty afterwards,
     * the shimmer is stopped and hidden here, because showProducts hides it only after a non-empty
     * submit.
     */
    public final void onProductsLoaded(List<ProductUiDto> productUiDto) {
        // Replace the current item list with the newly fetched data
        setCurrentItems(productUiDto);

        // Copy the fetched items into the master list
        allItems.clear();
        if (productUiDto != null) {
            allItems.addAll(productUiDto);
        }

        // Update UI state to reflect that products are available
        showErrorState(false);
        showNoInternet(false);

        // Show products and hide the shimmer once done
        showProducts(productTables, true);
        menuViewModel.setScreenTag(getActivity(), "MenuListFragment");


        if (isAdded()
                && getActivity() != null
                && getContext() != null
                && getView() != null
                && (currentItems == null
                || currentItems.size() == 0)){



            requireContext().getString(R.string.txt_something_went_wrong);
            showNoInternet(false);
            hideShimmer();
            setShimmerVisible(false);
        }

    }






    /**
     * Looks up the cached etag of the product's thumbnail on the io scheduler and reports back on
     * the main thread. If an etag is found, the host gets it; if none is found, it gets a new
     * empty ImageEtag; any error goes to ErrorConsumer.
     */
    public final void animateAddToCart(View view, ProductDbDto dbItem) {
        ConfigSyncManager manager = ConfigSyncManager.getInstance();


        Maybe<ImageEtag> imageLoadMaybe = manager.dbHelper.imageEtagDao().findByUrl(dbItem.getImageThumbnail())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // The host flies the product's image to the cart, with the cached etag when there is one.
        ErrorConsumer errorConsumer = new ErrorConsumer(2);
        // Hook up callbacks to Maybe chain
        MaybeCallbackObserver<ImageEtag> tMaybeCallbackObserver = new MaybeCallbackObserver<>(
                etag -> listener.showItemImage(view, dbItem.getImageThumbnail(), etag), errorConsumer,
                () -> listener.showItemImage(view, dbItem.getImageThumbnail(), new ImageEtag()));
        imageLoadMaybe.subscribe(tMaybeCallbackObserver);
    }

    /**
     * Simple interface for host activity to receive updates
     */
    public interface MenuHost extends BaseCallbacks {
        /**
         * Requested by the cart, quantity and customization callbacks when isOrderingAllowed
         * returns true.
         */
        void showLoginDialog();

        /**
         * Called after setCart in onAddToCart and onEditCustomization.
         */
        void onItemAdded(ProductDbDto itm);

        /**
         * Called from onShowCustomization when an add-on has been added.
         */
        void addCustomizedItem(ProductDbDto item);

        /**
         * Called from onRefreshRequested.
         */
        void refreshCart();

        /**
         * Called from animateAddToCart with the tapped view, the thumbnail URL, and either the
         * etag found or a new one.
         */
        void showItemImage(View sharedView, String imageUrl, ImageEtag productTable);
    }


}
