/*
 * Shows the user's favourite products in a vertical list by combining two sources: a priced
 * favourites list fetched through the activity-scoped menu view model, and local product rows from
 * a fragment-scoped view model. Either source may arrive first, so local rows are kept in
 * dbProducts and merged when the remote list lands, and later row updates are merged into the
 * remote list already held. A shimmer placeholder shows while loading. An empty result or a
 * failure swaps the list for the empty/error container, and failures other than 401 and 410 offer
 * a snackbar retry. Adapter item actions go to the shared view model and to the host activity,
 * which must implement ProductActionListener.
 */
package com.sydevan.me.ui.home.profile.favorite;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.menu.menu.MenuAdapter;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.snackbar.Snackbar;
import com.kfc.qatar.R;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.menu.Customization;
import com.torlevex.api.db.entity.menu.CustomizationTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.db.entity.menu.ProductTableDbDto;
import com.torlevex.api.db.entity.menu.ProductUiDto;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.common.shared.support.core.internal.BaseFragment2;
import lib.common.shared.support.core.internal.BundleItemFactory;
import lib.common.shared.support.core.internal.CheckoutUtils;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import lib.common.shared.support.core.internal.ConsumeTouchListener;
import com.torlevex.api.model.search.SearchResponse;
import lib.common.shared.support.core.internal.FavoriteProductObserver;
import lib.common.shared.support.core.internal.HomeViewModelFactory;
import lib.common.shared.support.core.internal.MenuItemClickListener;
import lib.common.shared.support.core.internal.MenuViewModel2;
import lib.common.shared.support.core.internal.NetworkUtils2;
import lib.common.shared.support.core.internal.ProductCartHelper;
import lib.common.shared.support.core.internal.ProductCartMerger;
import lib.common.shared.support.core.internal.ProductRemoteSource;
import lib.common.shared.support.core.internal.ProductViewModelFactory;
import lib.common.shared.support.core.internal.ServiceFactory;
import lib.common.shared.support.core.internal.TextFormatUtils;

public class MyFavoriteProductFragment extends BaseFragment2 implements MenuAdapter.MenuItemListener {

    /**
     * Obtained with the activity as owner, so it is shared with other screens of that activity; it
     * serves the priced favourites list and all cart and favourite updates.
     */
    public MenuViewModel2 productViewModel;

    /**
     * Scoped to this fragment; supplies the local product rows, the failure events and the
     * map-building and merge helpers.
     */
    public ProductCartMerger favoriteProductsViewModel;

    /**
     * The host activity, set in onAttach; every navigation and cart notification from this screen
     * goes through it.
     */
    public ProductActionListener listener;
    public MenuAdapter favoriteAdapter;
    /**
     * Built by buildProductMap from the latest local rows and replaced, not updated, on each
     * applyProducts call.
     */
    public HashMap<String, ProductTableDbDto> productsById = new HashMap<>();
    /**
     * Favourites handed to the adapter: filled from the remote response, then merged with the
     * local rows.
     */
    public final ArrayList productList = new ArrayList<>();
    /**
     * Copy of productList taken after each merge that had both a list and rows.
     */
    public final ArrayList productListSnapshot = new ArrayList<>();
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_fav_products)
    RecyclerView rvFavProducts;
    @BindView(R.id.tv_explore)
    AppCompatButton tvExplore;
    /**
     * Latest local rows; stays null until the first emission, which may come after the remote
     * list.
     */
    public List<ProductTableDbDto> dbProducts;
    @BindView(R.id.cl_empty_error_container)
    ConstraintLayout clErrorContainer;
    public com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;
    /**
     * Kept so onDestroyView can dismiss a snackbar that is still on screen.
     */
    public Snackbar errorSnackbar;

    @BindView(R.id.cl_container)
    ConstraintLayout clContainer;
    @BindView(R.id.shimmerFrameLayout)
    ShimmerFrameLayout shimmerFrameLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement the callback interface fails here with an
        // IllegalStateException, before any view is created.
        if (context instanceof ProductActionListener) {
            listener = (ProductActionListener) context;
        } else
            throw new IllegalStateException(context.getResources().getString(R.string.host_must_implement_iloginhost));
    }

    public MyFavoriteProductFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, so the same adapter is reattached each time the view
        // is rebuilt in onViewCreated.
        favoriteAdapter = new MenuAdapter(this, new MenuItemClickListener());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = null;
        view = inflater.inflate(R.layout.fragment_favorite_products, container, false);

        ButterKnife.bind(this, view);
        view.setOnTouchListener(new ConsumeTouchListener());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only a snackbar that is still showing needs dismissing; its retry calls loadFavorites,
        // which returns early once getView() is null.
        if (errorSnackbar != null && errorSnackbar.isShown()) {
            errorSnackbar.dismiss();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_explore})
    public void onViewClicked(View view) {
        // Both bound views share this handler; the id picks the host callback, and any other id
        // does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                listener.onBackClicked();
                break;
            case R.id.tv_explore:
                listener.onExploreClicked();
                break;
        }
    }

    /**
     * Implemented by the host activity; onAttach rejects hosts that don't.
     */
    public interface ProductActionListener {
        void onExploreClicked();

        void onProductAddedToCart(ProductDbDto productId);

        void onCustomizationRequired(ProductDbDto productId);

        void onBackClicked();

        void onCheckoutRequested();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvToolbarTitle.setText(getString(R.string.my_favorites));
        rvFavProducts.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvFavProducts.setAdapter(favoriteAdapter);
        // ViewModelProvider returns the activity's existing MenuViewModel2 if there is one, and
        // then this factory is not used.
        var summaryRepository = new ProductCartHelper(ConfigSyncManager.getInstance());
        productViewModel =
                new ViewModelProvider(getActivity(),
                        new HomeViewModelFactory(summaryRepository))
                        .get(MenuViewModel2.class);


        var productRemoteSource = new ProductRemoteSource(ConfigSyncManager.getInstance());
        var viewModelFactory = new ProductViewModelFactory(productRemoteSource);
        // Fragment-scoped, so this view model lives and dies with the fragment, not with the
        // activity.
        favoriteProductsViewModel = new ViewModelProvider(this, viewModelFactory).get(ProductCartMerger.class);

        favoriteProductsViewModel.viewModel.getProducts().observe(getViewLifecycleOwner(), rows -> {
            dbProducts = rows;
            // fromRemote false leaves the shimmer running; only the remote result stops it.
            applyProducts(rows, false);
        });

        // Tied to the view lifecycle, so it is removed when this view is gone;
        // showError still guards against events that were already handled.
        favoriteProductsViewModel.failureEvent.observe(getViewLifecycleOwner(), this::showError);

        loadFavorites();
    }


    public void loadFavorites() {
        // Returns without doing anything until the view model, activity and view all exist; the
        // snackbar retry also lands here, possibly after the view is gone.
        if (productViewModel == null || getActivity() == null || getView() == null) return;
        // Back to the loading state: the list is visible, the empty container is hidden and the
        // shimmer is shown.
        setErrorVisible(false);
        setShimmerVisible(true);
        // Tied to the view lifecycle, so observers added by loadFavorites, including snackbar
        // retries, are removed when the view is destroyed.
        productViewModel.fetchPriceConfigMenu().observe(getViewLifecycleOwner(), this::onFavoritesLoaded);
    }

    /**
     * The favourites priced for the store arrived: they become the list, merged with the local
     * product rows. None at all shows the empty state.
     */
    public void onFavoritesLoaded(Event<SearchResponse> event) {
        // LiveData hands its latest value to each new observer, so an event that was already
        // handled is skipped; a null event counts as an empty result.
        if (event != null && event.isAlreadyHandled()) {
            return;
        }
        SearchResponse response = event == null ? null : event.getData();
        // The remote list replaces the previous one entirely.
        productList.clear();
        if (response != null && response.getmProductUiDtos() != null) {
            productList.addAll(response.getmProductUiDtos());
        }
        // Nothing to show: the shimmer is stopped and hidden and the empty container is shown,
        // with no merge.
        if (productList.isEmpty()) {
            hideShimmer();
            setShimmerVisible(false);
            setErrorVisible(true);
            return;
        }
        setErrorVisible(false);
        // Merges with whatever local rows have arrived so far; fromRemote true lets applyProducts
        // stop the shimmer.
        applyProducts(dbProducts, true);

    }

    /**
     * Rebuilds the row map from favoriteData, merges it into productList when both are non-empty,
     * and submits the list whenever it is non-empty. Example: if local rows arrive while
     * productList is empty, only productsById is rebuilt and nothing is submitted; when three
     * remote favourites then arrive, this runs with fromRemote true, the merge happens and the
     * adapter receives the three items.
     */
    public void applyProducts(List favoriteData, boolean fromRemote) {
        productsById = favoriteProductsViewModel.buildProductMap(favoriteData);
        if (productList != null && productList.size() > 0 && productsById != null && productsById.size() > 0) {
            favoriteProductsViewModel.mergeFavorites(productList, productsById);
            // Refills productList in place with its own merged contents, keeping the same list
            // object, then records a snapshot of it.
            var newData = new ArrayList(productList);
            productList.clear();
            productList.addAll(newData);

            var newDataSnapshot = new ArrayList(productList);
            productListSnapshot.clear();
            productListSnapshot.addAll(newDataSnapshot);

            // If merging left the list empty, the empty container replaces it.
            setErrorVisible(productList.size() == 0);
            if (fromRemote) {
                hideShimmer();
                setShimmerVisible(false);
            }
        }
        // Runs even when no local rows exist, so remote favourites are still submitted, paired
        // with an empty map.
        if (productList != null && productList.size() > 0) {
            favoriteAdapter.filterAndSubmit(productList, productsById);
            if (fromRemote) {
                hideShimmer();
                setShimmerVisible(false);
            }
        }
    }


    public void showError(Event<FailureResponse> event) {
        // Null and already handled failures are ignored, so a redelivered event shows no second
        // snackbar.
        if (event == null || event.isAlreadyHandled()) {
            return;
        }
        hideShimmer();
        setShimmerVisible(false);
        setErrorVisible(true);
        FailureResponse response = event.getData();

        if (response != null) {
            // Codes 401 and 410 go to handleFailure. Every other code shows a snackbar with the
            // server message, or a generic one when that is empty, and its action retries the
            // load.
            if (response.getCode() == 401 ||
                    response.getCode() == 410) {
                handleFailure(response);
            } else {
                errorSnackbar = CheckoutUtils.INSTANCE.showCustomSnackbar(getActivity(), clContainer, !TextFormatUtils.isEmpty(response.getMessage()) ? response.getMessage() : getString(R.string.txt_something_went_wrong), () -> loadFavorites());
            }
        }

    }

    public void setShimmerVisible(boolean isVisible) {
        // The field is null before binding and after unbind, so calls made then are skipped.
        if (shimmerFrameLayout != null) {
            shimmerFrameLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onAddToCart(ProductDbDto productId, Customization addToCartData, List cartItemList) {
        // The selection is set on the shared view model first, then the host is notified.
        productViewModel.setCart(productId, addToCartData, cartItemList);
        listener.onProductAddedToCart(productId);
    }

    @Override
    public void onQuantityChanged(int position, ProductDbDto productId, AddToCartView.AddToCartCallback callback) {

    }

    public void setErrorVisible(boolean isErrorVisible) {
        // List and empty container are toggled as a pair, so exactly one of them is visible.
        clErrorContainer.setVisibility(isErrorVisible ? View.VISIBLE : View.GONE);
        rvFavProducts.setVisibility(isErrorVisible ? View.GONE : View.VISIBLE);
    }

    public void hideShimmer() {
        // Only stops the animation; visibility is changed separately by setShimmerVisible.
        if (shimmerFrameLayout != null && shimmerFrameLayout.isShimmerStarted()) {
            shimmerFrameLayout.stopShimmer();
        }
    }

    @Override
    public void onRefreshRequested() {
        // A refresh request from the adapter is answered by the host's checkout callback.
        listener.onCheckoutRequested();
    }

    @Override
    public void onFavoriteToggled(ProductUiDto productId, boolean fav) {
        productViewModel.updateFavorite(productId, fav);
    }

    @Override
    public void onQuantityUpdated(View view, QuantityChange quantityChange, ProductDbDto productId, CustomizationTable addToCartData, List cartItemList) {
        // Without a customization, the cart update gets the product's original and special prices;
        // with one, its selling price fills both. For example, original 20 and special 15 give
        // 20/15, while a customization selling at 18 gives 18/18.
        float productPrice = 0.0f;
        float specialPrice = 0.0f;
        if (addToCartData == null) {
            productPrice = productId.getOriginalPrice();
            specialPrice = productId.getSpecialPrice();
        } else {
            productPrice = addToCartData.getSellingPrice();
            specialPrice = addToCartData.getSellingPrice();
        }
        productViewModel.updateCustomizedCart(productPrice, specialPrice, quantityChange, productId, addToCartData, null);
    }

    @Override
    public void onCartUpdated(View view, int position, ProductDbDto productId, CustomizationTable addToCartData, List<CartTable> cartItemList) {
        // Products whose id or category is -1 are ignored. Others are refetched only when online,
        // and FavoriteProductObserver gets the result along with the view, position and cart data.
        if (productId.getId() != -1 && productId.getCatId() != -1) {
            if (NetworkUtils2.isNetworkAvailable()) {
                showProgressDialog();
                productViewModel.fetchProductById(productId.getId(), productId.getCatId())
                        .observe(getViewLifecycleOwner(), new FavoriteProductObserver(this, view, position, addToCartData, cartItemList));
            } else {
                showMessage(getString(R.string.no_internet_msg));
            }
        }
    }

    @Override
    public void onShowCustomization(ProductDbDto productId, CustomizationTable addToCartData) {
        // Customization opens only for items whose add-on flag is 1; a null customization does
        // nothing.
        if (addToCartData != null && addToCartData.getIsAddOnAdded() == 1) {
            listener.onCustomizationRequired(productId);
        }
    }

    @Override
    public void onEditCustomization(ProductDbDto productId, Customization addToCartData, List cartItemList) {
        productViewModel.setCart(productId, addToCartData, cartItemList);
        // Same steps as onAddToCart, with an added record that customization was opened from this
        // screen.
        productViewModel.trackOpenCustomization("Favorites", productId);
        listener.onProductAddedToCart(productId);
    }

    @Override
    public void onCustomizeSaved(BundleItemFactory cartItemsCount) {
        productViewModel.saveCustomization(cartItemsCount);
    }

    @Override
    public void onCategorySelected(String tabId) {
        // Null or empty ids are skipped; a non-numeric id makes Integer.parseInt throw, and the
        // host must be a HomeActivity for the cast.
        if (!TextUtils.isEmpty(tabId)) {
            ((HomeActivity) getActivity()).openMenuCategory(Integer.parseInt(tabId));
        }
    }
}
