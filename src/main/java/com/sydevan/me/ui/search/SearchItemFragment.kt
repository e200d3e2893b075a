/*
 * Shows a product search screen. Text in the search field becomes a query once it has at least
 * three trimmed characters and falls outside a 300 ms throttle, and the query goes to a
 * fragment-scoped menu view model whose fresh result holder is observed. Separately, a search view
 * model's product list is merged with the current UI list and handed to the adapter. A bottom cart
 * bar mirrors an activity-scoped view model, through observers and a one-off read of current
 * values when the view is created. Row callbacks from the adapter go to that view model and to the
 * Host activity, and raising a quantity flies a shrinking copy of the thumbnail toward the cart
 * bar.
 */
package com.sydevan.me.ui.search

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.sydevan.me.App
import com.sydevan.me.data.db.entity.ImageEtag
import com.sydevan.me.data.model.QuantityChange
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.ui.custonviews.AddToCartView
import com.sydevan.me.ui.home.HomeActivity
import com.sydevan.me.ui.home.menu.menu.MenuAdapter
import com.sydevan.me.util.treasure_data.TreasureDataManager
import com.facebook.shimmer.ShimmerFrameLayout
import com.kfc.qatar.R
import com.torlevex.api.db.entity.cart.CartTable
import com.torlevex.api.db.entity.menu.Customization
import com.torlevex.api.db.entity.menu.CustomizationTable
import com.torlevex.api.db.entity.menu.ProductDbDto
import com.torlevex.api.db.entity.menu.ProductTableDbDto
import com.torlevex.api.db.entity.menu.ProductUiDto
import com.torlevex.api.model.base.Event
import com.torlevex.api.repo.DPODAdpRepo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.maybe.MaybeCallbackObserver

import java.util.Locale

import lib.common.shared.support.core.internal.ProductRemoteSource
import lib.common.shared.support.core.internal.ProductCartMerger
import lib.common.shared.support.core.internal.TypedChangeObserver
import lib.common.shared.support.core.internal.ErrorConsumer
import lib.common.shared.support.core.internal.PaginationListener
import lib.common.shared.support.core.internal.ProductViewModelFactory
import lib.common.shared.support.core.internal.FlyToCartInterpolator
import lib.common.shared.support.core.internal.HomeViewModelFactory
import lib.common.shared.support.core.internal.LocaleManager2
import lib.common.shared.support.core.internal.MenuItemClickListener
import lib.common.shared.support.core.internal.PositionFormatter
import lib.common.shared.support.core.internal.BundleItemFactory
import lib.common.shared.support.core.internal.ViewUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import lib.common.shared.support.core.internal.ProductCartHelper
import lib.common.shared.support.core.internal.ConfigSyncManager
import lib.common.shared.support.core.internal.CartAddObserver
import lib.common.shared.support.core.internal.MenuViewModel
import com.bumptech.glide.signature.ObjectKey
import lib.common.shared.support.core.internal.BaseFragment2
import androidx.core.content.ContextCompat
import lib.common.shared.support.core.internal.BaseCallbacks
import io.reactivex.schedulers.Schedulers
import lib.common.shared.support.core.internal.CheckoutManager
import lib.common.shared.support.core.internal.AppResources
import androidx.lifecycle.Observer
import com.torlevex.api.db.entity.cart.Cart
import lib.common.shared.support.core.internal.MenuViewModel2
import lib.common.shared.support.core.internal.AnalyticsTracker3
import androidx.core.view.ViewCompat
import android.view.inputmethod.EditorInfo
import lib.common.shared.support.core.internal.TextFormatUtils

/**
 * Implements the adapter's listener, so every row action in the result list arrives at one of the
 * override methods below.
 */
class SearchItemFragment : BaseFragment2(), MenuAdapter.MenuItemListener {

    @BindView(R.id.rl_toolbar)
    lateinit var rlData: RelativeLayout

    @BindView(R.id.iv_item_not_found)
    lateinit var ivItemNotFound: ImageView

    @BindView(R.id.tv_error_description)
    lateinit var tvErrorDescription: AppCompatTextView

    @BindView(R.id.tv_explore)
    lateinit var tvExplore: AppCompatTextView

    @BindView(R.id.tv_error_text)
    lateinit var tvErrorText: AppCompatTextView

    @BindView(R.id.cl_error_container)
    lateinit var clErrorContainer: ConstraintLayout

    @BindView(R.id.container)
    lateinit var container: ConstraintLayout

    /**
     * Latest product rows from the search view model; replaced wholesale on each emission, with
     * null becoming an empty list.
     */
    @JvmField
    var dbProducts: MutableList<ProductTableDbDto> = mutableListOf()
    /**
     * Set in onAttach from the attaching context; navigation and cart-start callbacks all go
     * through it, so it must be set before any click or adapter callback.
     */
    lateinit var host: Host
    /**
     * Fragment-scoped view model that runs searches; created in onViewCreated, and searchProducts
     * dereferences it with !!, so a search requires onViewCreated to have run.
     */
    @JvmField
    var menuViewModel: MenuViewModel? = null
    /**
     * The adapter is made here, before any view exists, so it outlives view recreation; that is
     * why the data observer registered in onViewCreated is unregistered in onDestroyView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        menuAdapter = MenuAdapter(this, MenuItemClickListener())
    }

    /**
     * Both fields come from the activity's store with the same class and factory, so they refer to
     * one shared MenuViewModel2 instance.
     */
    lateinit var activityViewModel: MenuViewModel2
    lateinit var cartViewModel: MenuViewModel2

    @BindView(R.id.rv_menu_item)
    lateinit var rvMenuItem: RecyclerView

    @BindView(R.id.tv_items)
    lateinit var tvItems: AppCompatTextView

    @BindView(R.id.tv_items_label)
    lateinit var tvItemsLabel: AppCompatTextView

    @BindView(R.id.tv_price)
    lateinit var tvTotalPrice: AppCompatTextView

    @BindView(R.id.tv_saved)
    lateinit var tvSaved: AppCompatTextView

    @BindView(R.id.tv_add_to_cart)
    lateinit var tvAddToCrt: AppCompatTextView

    @BindView(R.id.iv_product_image)
    lateinit var ivProductImage: AppCompatImageView

    @BindView(R.id.cart)
    lateinit var cvCart: ConstraintLayout

    @BindView(R.id.iv_clear_search)
    lateinit var ivClearSearch: ImageView

    @BindView(R.id.iv_back)
    lateinit var ivBack: AppCompatImageView

    @BindView(R.id.shimmerFrameLayout)
    lateinit var shimmerFrameLayout: ShimmerFrameLayout

    lateinit var menuAdapter: MenuAdapter
    /**
     * In this class it is only assigned from a merged result in setProducts; a merge runs only
     * while it already holds items.
     */
    @JvmField
    var uiProductList: MutableList<ProductUiDto>? = null
    /**
     * Rebuilt by the search view model from dbProducts on every product emission and passed to the
     * adapter alongside uiProductList.
     */
    var dbProductMap: HashMap<String, ProductTableDbDto>? = null
    @JvmField
    var bottomSheet: com.google.android.material.bottomsheet.BottomSheetDialog? = null
    /**
     * Trimmed query of the last search that passed the length check; it stays null until then, and
     * onHomeEvent reruns it.
     */
    @JvmField
    var searchText: String? = null
    @BindView(R.id.et_search)
    lateinit var etSearch: AppCompatEditText
    lateinit var searchViewModel: ProductCartMerger
    lateinit var scrollListener: PaginationListener
    /**
     * Wall-clock time of the last search that ran; a request is dropped unless lastSearchTime plus
     * searchDelayMillis is below now. Example: a search at t=1000 stores 1000; a request at t=1250
     * fails 1300 < 1250 and is dropped, as is one at t=1300, while one at t=1301 runs.
     */
    var lastSearchTime: Long = 0L
    val searchDelayMillis = 300L
    /**
     * Set to 20 each time searchProducts starts a search.
     */
    @JvmField
    var pageSize = 0
    /**
     * Kept so onDestroyView can unregister it; because the adapter outlives the view, leaving it
     * registered would keep observers from old views attached.
     */
    private var scrollObserver: RecyclerView.AdapterDataObserver? = null
    /**
     * Holder of the latest merge request; its observers are removed before a new merge is
     * observed, so an older merge no longer writes to uiProductList.
     */
    private var mergedResult: LiveData<*>? = null
    /**
     * Holder of the latest search result, replaced by each search after the old one's observers
     * are removed.
     */
    private var searchResult: MutableLiveData<Any>? = null

    /**
     * Explore and back both hide the keyboard and leave through the host; the clear icon only acts
     * when the field has text, and then runs the same path as the keyboard's search key.
     */
    @OnClick(R.id.tv_explore, R.id.cart, R.id.iv_back, R.id.iv_clear_search)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.tv_explore,R.id.iv_back -> {
                hideKeyboard()
                host.goBack()
            }
            R.id.cart -> {
                // The saved address is read from the cart view model's controller and sent with
                // the click event before the cart opens.
                AnalyticsTracker3.trackViewCartClick("Menu", cartViewModel.controller.savedAddress)
                host.openCart()
            }
            R.id.iv_clear_search -> {
                if (!TextUtils.isEmpty(etSearch.text)) {
                    onSearchTextChanged()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_search_menu_item, container, false)
        ButterKnife.bind(this, view)

        etSearch.setOnEditorActionListener { _, actionId, _ -> onSearchAction(actionId) }
        return view
    }

    /**
     * Throws IllegalStateException when the context does not implement Host, so once attached,
     * host is always set.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Host) {
            host = context
        } else {
            throw IllegalStateException("Host must imp")
        }
    }

    override fun onResume() {
        super.onResume()
        // A runnable holding this fragment is posted on the search field 200 ms after each resume,
        // so it runs on the main thread after that delay.
        etSearch.postDelayed(FocusSearchRunnable(this), 200L)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        scrollObserver?.let { menuAdapter.unregisterAdapterDataObserver(it) }
        scrollObserver = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The savings line shows only when the basket discount preference equals 1; any other
        // value hides it.
        if (PrefManager.getInstance().getBasketDiscountEnabled() == 1) {
            tvSaved.visibility = View.VISIBLE
        } else
            tvSaved.visibility = View.GONE

        // One ProductCartHelper backs the factory used both for this fragment's menu view model
        // and for the activity's MenuViewModel2.
        val homeRepository = ProductCartHelper(ConfigSyncManager.getInstance())

        val factory = HomeViewModelFactory(homeRepository)
        // Keyed on the fragment's own store, so this view model and its searches live only as long
        // as the fragment.
        menuViewModel = ViewModelProvider(
            viewModelStore,
            factory
        )[MenuViewModel::class.java]
        // ProductCartMerger is fragment-scoped too and built over a remote source; its inner view
        // model's product list drives setProducts.
        val searchViewModelFactory = ProductViewModelFactory(
            ProductRemoteSource(ConfigSyncManager.getInstance())
        )
        searchViewModel =
            ViewModelProvider(this@SearchItemFragment, searchViewModelFactory)[ProductCartMerger::class.java]
        activityViewModel =
            ViewModelProviders.of(requireActivity(), factory)[MenuViewModel2::class.java]

        activityViewModel.setScreenName("MenuSearch")
        // The cart bar follows the shared cart: count, total, savings and the last product's image.
        activityViewModel.cartQuantity.observe(viewLifecycleOwner, Observer { it?.let { event -> updateCartCount(event.peekContent()) } })
        activityViewModel.totalPrice.observe(viewLifecycleOwner, Observer { it?.let { event -> updateTotalPrice(event.peekContent()) } })
        // A null savings payload counts as zero, which updateSavedAmount ignores.
        activityViewModel.totalSavedPrice.observe(viewLifecycleOwner, Observer { it?.let { event -> updateSavedAmount(event.peekContent() ?: 0f) } })
        activityViewModel.imageEvent.observe(viewLifecycleOwner, Observer { it?.let { event -> setProductImage(event.peekContent()) } })
        // Each emission replaces dbProducts and reruns setProducts, which rebuilds the map and
        // resubmits the adapter.
        searchViewModel.viewModel.products.observe(viewLifecycleOwner, Observer { items -> dbProducts = items?.toMutableList() ?: mutableListOf(); setProducts(dbProducts) })
        // The same activity-scoped instance as activityViewModel, used for cart actions and for
        // the one-off reads below.
        cartViewModel = ViewModelProvider(requireActivity(), factory)[MenuViewModel2::class.java]

        // LiveData observers only receive values once the lifecycle is started, so these direct
        // reads fill the cart bar right away from whatever the shared cart already holds.
        if (cartViewModel.cartQuantity.getValue() != null)
            updateCartCount(
                cartViewModel.cartQuantity.getValue()!!
                    .peekContent()
            )
        if (cartViewModel.imageEvent.getValue() != null)
            setProductImage(
                cartViewModel.imageEvent.getValue()!!
                    .peekContent()
            )
        if (cartViewModel.totalPrice.getValue() != null)
            updateTotalPrice(
                cartViewModel.totalPrice.getValue()!!
                    .peekContent()
            )
        if (cartViewModel.totalSavedPrice.getValue() != null)
            updateSavedAmount(
                cartViewModel.totalSavedPrice.getValue()!!
                    .peekContent()
            )
        rvMenuItem.layoutManager = LinearLayoutManager(activity)
        rvMenuItem.adapter = menuAdapter
        etSearch.setOnEditorActionListener { _, actionId, _ -> onSearchAction(actionId) }

        etSearch.addTextChangedListener(SearchTextWatcher(this))
        // Registered on the adapter so it hears every change to the results, and held in
        // scrollObserver so onDestroyView can remove it.
        scrollObserver = SearchScrollListener(this)
        menuAdapter.registerAdapterDataObserver(scrollObserver!!)

        // The cast holds because a LinearLayoutManager is set on the list just above.
        scrollListener =
            PaginationListener(this, rvMenuItem.layoutManager as LinearLayoutManager)
        rvMenuItem.addOnScrollListener(scrollListener)

        clErrorContainer.setBackgroundColor(Color.TRANSPARENT)
        // The keyboard opens as soon as the view is ready, matching the delayed focus posted in
        // onResume.
        ViewUtils.showKeyboard(requireActivity())
    }

    /** The keyboard's search key runs the search; other editor actions are left to the field. */
    fun onSearchAction(actionId: Int): Boolean {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) return false
        onSearchTextChanged()
        // Returning true tells the editor the search action was handled.
        return true
    }

    /**
     * Rebuilds the product map, then, when both the UI list and the map hold items, asks the
     * search view model for a merged list and observes it; each unhandled merged result replaces
     * uiProductList and goes to the adapter. The adapter is also handed the current pair at once,
     * so it sees the new map even when no merge runs.
     */
    fun setProducts(items: List<ProductTableDbDto>) {
        dbProductMap = searchViewModel.buildProductMap(items)
        // A merge needs both sides non-empty; with an empty or null UI list only the direct submit
        // at the end runs.
        if (uiProductList != null && uiProductList?.size!! > 0 && dbProductMap != null && dbProductMap?.size!! > 0) {
            // Observers of the previous merge are dropped so a late result cannot overwrite a
            // newer one.
            mergedResult?.removeObservers(this)
            val merged = searchViewModel.loadMergedProducts(
                uiProductList, dbProductMap
            )
            mergedResult = merged
            merged.observe(this, object : Observer<Event<List<ProductUiDto>>> {
                override fun onChanged(p0: Event<List<ProductUiDto>>) {
                    // Events flagged as already handled are skipped, so a value is not applied
                    // twice.
                    if (p0 != null && !p0.isAlreadyHandled) {
                        uiProductList = p0.data?.toMutableList()
                        menuAdapter.filterAndSubmit(uiProductList, dbProductMap)
                    }
                }
            })
        }

        menuAdapter.filterAndSubmit(uiProductList, dbProductMap)
    }

    /**
     * Entry point for the search key and the clear icon. An empty field stops loading and shows
     * the error container; fewer than three trimmed characters shows a message; otherwise the
     * trimmed text becomes searchText and, outside the throttle window, is searched and tracked
     * with its keyword.
     */
    fun onSearchTextChanged() {
        hideKeyboard()
        if (!TextUtils.isEmpty(etSearch.text) && etSearch.text.toString().length > 0) {
            // Length is checked after trimming, so "ab " counts as 2 characters.
            if(etSearch.text.toString().trim().length >= 3) {
                searchText = etSearch.text.toString().trim()
                // A request dropped by the throttle has still updated searchText, so onHomeEvent
                // would rerun the newer text.
                if (lastSearchTime + searchDelayMillis < System.currentTimeMillis()) {
                    lastSearchTime = System.currentTimeMillis()
                    searchText?.let {
                        searchProducts(it)
                        // The tracked keyword is read again from the field and trimmed the same
                        // way, so it matches searchText.
                        var searchKeyword= etSearch.text.toString().trim()
                        val info = HashMap<String, Any?>()
                        info["searched_keywords"] = searchKeyword
                        TreasureDataManager.trackEvent(
                            8, "search_event",
                            "search_page", info
                        )
                    } ?: run { ivClearSearch.setImageResource(R.drawable.ic_search) }
                }
            }else{
                showMessage(getString(R.string.please_enter_atleast_3_characters))
            }
        } else {
            // An empty query counts as no result: the shimmer stops and the error container
            // replaces the list.
            toggleShimmer(false)
            rvMenuItem.visibility = View.GONE
            clErrorContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Searches directly when a valid price config is cached. Otherwise the view model fetches the
     * menu config first and runs the search into the same result holder.
     */
    fun searchProducts(keyword: String) {
        // toggleShimmer(true) also resets the result views to their non-empty state before the
        // request goes out.
        toggleShimmer(true)
        pageSize = 20
        val viewModel = menuViewModel!!
        val result = MutableLiveData<Any>()
        viewModel.searchWithMenuConfig(result, keyword)
        // Observed with the fragment as owner; the previous search's observer is removed first.
        searchResult?.removeObservers(this)
        searchResult = result
        // Each search gets a fresh holder, so a result written to an older search's holder is no
        // longer observed.
        result.observe(this, TypedChangeObserver(this, 4))
    }

    /**
     * Exactly one of the list and the error container is visible: the error container when the
     * result is empty and the field has text, the list otherwise. When the menu view model exists
     * and the field has text, it also sends a ProductSearch event labelled with the query and
     * NoResultReturned or ResultReturned. toggleShimmer(true) calls this with false, so starting a
     * search sends ResultReturned.
     */
    fun updateResultViews(isEmptyResult: Boolean) {
        rvMenuItem.visibility =
            if (isEmptyResult && !TextUtils.isEmpty(etSearch.text)) View.GONE else View.VISIBLE
        clErrorContainer.visibility =
            if (!isEmptyResult || TextUtils.isEmpty(etSearch.text)) View.GONE else View.VISIBLE
        if (menuViewModel != null) {
            val searchQuery = etSearch.getText()
            if (!TextFormatUtils.isNullOrEmpty(searchQuery)) {
                val bundle = Bundle()
                bundle.putString("EventAction", "Search")
                bundle.putString("EventLabel", searchQuery.toString())
                bundle.putString(
                    "EventCategory",
                    if (isEmptyResult) "NoResultReturned" else "ResultReturned"
                )
                AnalyticsTracker3.sendEvent(bundle, "ProductSearch", "MenuSearch")
            }
        }
    }

    /**
     * Turning on resets the result views through updateResultViews(false); turning off only hides
     * the shimmer and leaves the list and error views as they were.
     */
    fun toggleShimmer(b: Boolean) {
        if (b) {
            updateResultViews(false)
            shimmerFrameLayout.startShimmer()
            shimmerFrameLayout.setVisibility(View.VISIBLE)
        } else {
            shimmerFrameLayout.stopShimmer()
            shimmerFrameLayout.setVisibility(View.GONE)
        }
    }

    /**
     * Only asks for a new layout of the cart bar; its contents are set by the update methods
     * below.
     */
    fun refreshCart() {
        cvCart.requestLayout()
    }

    /** A language or country change: the results are searched again in the new menu. */
    fun onHomeEvent(isLang: Int) {
        // Does nothing before the first search that passes the length check, since searchText is
        // still null.
        searchText?.let { searchProducts(it) }
    }

    /**
     * Public entry points onto toggleShimmer and updateResultViews, where an error state means an
     * empty result.
     */
    fun setLoadingState(loading: Boolean) = toggleShimmer(loading)

    fun setErrorState(error: Boolean) = updateResultViews(error)

    /**
     * Saved customizations go to the activity-scoped view model, so screens sharing that instance
     * see the change.
     */
    override fun onCustomizeSaved(item: BundleItemFactory) {
        activityViewModel.saveCustomization(item)
    }

    override fun onEditCustomization(
        product: ProductDbDto,
        customization: Customization?,
        subCategoryList: MutableList<CartTable>?,
    ) {
        hideKeyboard()
        // The empty check runs before setCart, so it sees the count from before this product is
        // added, and the host hears of a new cart first.
        if (isCartEmpty())
            host.onCartStarted()

        // Unchecked cast: the list is passed on as List<Cart> without checking its elements.
        @Suppress("UNCHECKED_CAST")
        activityViewModel.setCart(product, customization, subCategoryList as List<Cart>?)
        host.onProductAddedToCart(product);
    }

    override fun onQuantityChanged(position: Int, product: ProductDbDto?, callback: AddToCartView.AddToCartCallback?) {
        // Product and callback must be non-null here; the row position and the MenuScreen tag go
        // to the view model's limit check.
        cartViewModel.checkLtoLimit(position, product!!, callback!!, "MenuScreen")
    }

    /**
     * Refresh requests from a row are passed to the host unchanged.
     */
    override fun onRefreshRequested() {
        host.onActionRequested()
    }

    override fun onShowCustomization(product: ProductDbDto?, customization: CustomizationTable?) {
        // Only a customization whose isAddOnAdded flag is 1 notifies the host; null or any other
        // value does nothing.
        if (customization != null && customization.isAddOnAdded == 1) {
            if (isCartEmpty())
                host.onCartStarted()
            host.onAddOnAdded(product);
        }
    }

    override fun onCartUpdated(
        view: View?,
        position: Int,
        product: ProductDbDto,
        customization: CustomizationTable?,
        cartList: MutableList<CartTable>?,
    ) {
        // A product or category id of -1 skips the fetch; otherwise a progress dialog shows and
        // CartAddObserver receives the fetched product with the row's view, position and cart
        // context.
        if (product.id != -1 && product.catId != -1) {
            showProgressDialog()
            cartViewModel.fetchProductById(product.id, product.catId)
                .observe(viewLifecycleOwner, CartAddObserver(this, view, position, customization, cartList))
        }
    }

    override fun onQuantityUpdated(
        view: View?,
        quantityChange: QuantityChange,
        product: ProductDbDto?,
        cu: CustomizationTable?,
        list: MutableList<CartTable>?,
    ) {

        if (isCartEmpty())
            host.onCartStarted()

        // Without a customization the product's original and special prices are used; with one,
        // its selling price fills both. Example: original 10.0 and special 8.0 with no
        // customization give 10.0 and 8.0, while a customization selling at 12.0 gives 12.0 and
        // 12.0.
        val price =
            if (cu == null) product!!.getOriginalPrice() else cu.sellingPrice
        val specialPrice =
            if (cu == null) product!!.getSpecialPrice() else cu.sellingPrice
        // Only an increase flies the thumbnail to the cart; a decrease just updates the cart.
        if (quantityChange.isIncreased())
            loadProductImage(view, product!!)


        cartViewModel.updateCustomizedCart(price, specialPrice, quantityChange, product!!, cu, null)
    }

    override fun onFavoriteToggled(product: ProductUiDto?, checked: Boolean) {
        // The product must be non-null; the toggle goes to the shared activity view model.
        activityViewModel.updateFavorite(product!!, checked)
    }

    /** Whether the shared cart holds nothing yet, so the next add starts a cart. */
    fun isCartEmpty(): Boolean = (cartViewModel.cartQuantity.value?.peekContent() ?: 0) == 0

    /**
     * Zero slides the bar down by its own height over 200 ms and hides it. A positive count while
     * hidden slides it up from that offset over 150 ms and shows it, and a positive count while
     * visible only updates the text. The label takes the plural string above one, so 0 and 1 both
     * use the singular string.
     */
    fun updateCartCount(quantity: Int) {
        if (tvItems != null && cvCart != null) {
            tvItems.setText(quantity.toString())

            if (quantity == 0) {
                val translateAnim = TranslateAnimation(
                    0f,
                    0f,
                    0f,
                    cvCart.getHeight().toFloat()
                )
                translateAnim.duration = 200
                translateAnim.fillAfter = false
                cvCart.startAnimation(translateAnim)
                cvCart.setClickable(false)
                cvCart.setVisibility(View.GONE)
            } else if (quantity > 0 && cvCart.getVisibility() == View.GONE) {
                val translateAnim = TranslateAnimation(
                    0f,
                    0f,
                    cvCart.getHeight().toFloat(),
                    0f
                )
                translateAnim.duration = 150
                // fillAfter keeps the final transform, which is no offset, so the bar rests in
                // place after sliding up.
                translateAnim.fillAfter = true
                cvCart.startAnimation(translateAnim)
                cvCart.setClickable(true)
                cvCart.setVisibility(View.VISIBLE)
            }
            val mapper = AppResources.Companion
            if (quantity > 1)
                PositionFormatter.setLocalizedText(mapper,App.instance,R.string.items,tvItemsLabel)
            else
                PositionFormatter.setLocalizedText(mapper,App.instance,R.string.item,tvItemsLabel)
        }
    }

    /**
     * The format string gets the formatted price and the currency from preferences; a null total
     * throws at !!, so callers must pass a value.
     */
    fun updateTotalPrice(totalPrice: Float?) {
        if (tvTotalPrice != null) {
            tvTotalPrice.setText(
                String.format(
                    AppResources.getInstance(App.instance).getString(R.string.txt_product_price),
                    TextFormatUtils.formatPrice(totalPrice!!),
                    PrefManager.getInstance().getCurrency()
                )
            )
        }
    }

    /**
     * Zero or negative savings leave the previous text in place rather than clearing it.
     */
    fun updateSavedAmount(savedAmount: Float) {
        if (tvSaved != null && savedAmount > 0.0f) {
            tvSaved.setText(
                String.format(
                    AppResources.getInstance(App.instance).getString(R.string.you_saved),
                    TextFormatUtils.formatPrice(savedAmount),
                    PrefManager.getInstance().getCurrency()
                )
            )
        }
    }

    /**
     * Loads with the application context, so the request follows the application's lifecycle
     * rather than this fragment's; a null image leaves the current picture.
     */
    fun setProductImage(image: String?) {
        if (image != null && ivProductImage != null) {
            com.bumptech.glide.Glide.with(ivProductImage.context.applicationContext)
                .load(image)
                .error(ContextCompat.getDrawable(AppResources.getInstance(App.instance).context, R.drawable.placeholder_bg))
                .placeholder(ContextCompat.getDrawable(AppResources.getInstance(App.instance).context, R.drawable.placeholder_bg))
                .into(ivProductImage)
        }
    }
    /**
     * Same order as onEditCustomization: the empty check, then setCart on the cart view model,
     * then the host is told about the product.
     */
    override fun onAddToCart(
        product: ProductDbDto,
        subCategory: Customization?,
        list: MutableList<Cart>?,
    ) {

        if (isCartEmpty())
            host.onCartStarted()

        cartViewModel.setCart(product, subCategory, list)
        host.onProductAddedToCart(product);

    }

    /**
     * A non-empty category id must be a decimal integer and the activity must be a HomeActivity,
     * since the id is parsed and the category opened there.
     */
    override fun onCategorySelected(categoryId: String?) {
        if (!TextUtils.isEmpty(categoryId)) {
            (activity as HomeActivity).openCategory(Integer.parseInt(categoryId))
        }
    }

    /**
     * Callbacks the activity must provide; onAttach rejects any context that lacks them.
     */
    interface Host : BaseCallbacks {
        fun goBack()

        fun onProductAddedToCart(product: ProductDbDto?)
        fun onAddOnAdded(product: ProductDbDto?)

        fun onActionRequested()

        fun onCartStarted()

        fun openCart()

        fun animateToCart(
            view: View?,
            image: String?,
            etag: ImageEtag?,
        )
    }

    /**
     * Looks up the cached etag for the thumbnail URL on the io scheduler and returns to the main
     * thread. A found etag and an empty lookup both animate, an error goes to ErrorConsumer, and a
     * null view skips the animation.
     */
    fun loadProductImage(view: View?, product: ProductDbDto) {
        ConfigSyncManager.getInstance().dbHelper.imageEtagDao()
            .findByUrl(product.imageThumbnail).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                // Without a cached etag the image flies under the "0" signature.
                MaybeCallbackObserver<ImageEtag>(
                    { etag -> if (view != null) animateProductToCart(view, product.imageThumbnail, etag) },
                    ErrorConsumer(2),
                    { if (view != null) animateProductToCart(view, product.imageThumbnail, ImageEtag()) }
                )
            )
    }

    /**
     * Adds a 130 dp copy of the thumbnail to the container at the row's height and pins it to a
     * side by preferred language. It then shrinks the copy to 30% and, when shrinking ends, shifts
     * it 46 dp sideways and down to the cart bar over 1000 ms before removing it.
     */
    fun animateProductToCart(view: View, imageUrl: String?, etag: ImageEtag) {
        val imageView = AppCompatImageView(requireContext())
        imageView.id = View.generateViewId()
        // The etag is used as the Glide cache signature, so a changed etag loads a fresh image; a
        // missing one falls back to "0".
        var productImage = etag.etag ?: "0"
        com.bumptech.glide.Glide.with(imageView.context.applicationContext)
                .load(imageUrl)
                .signature(ObjectKey(productImage))
                .placeholder(
                    ContextCompat.getDrawable(
                        AppResources.getInstance(
                            App.instance
                        ).context, R.drawable.placeholder_bg))
                .error(ContextCompat.getDrawable(AppResources.getInstance(App.instance).context, R.drawable.placeholder_bg))
                .into(imageView)
        // Added before its params are read, since the container only supplies
        // ConstraintLayout.LayoutParams once the view is a child.
        container.addView(imageView)
        // Set initial position and size with margins
        val params = imageView.layoutParams as ConstraintLayout.LayoutParams
        // The top margin sets the copy at the row: toolbar bottom plus row top plus 12 dp.
        // Example: toolbar bottom 150 px and row top 300 px at 3x density, where 12 dp is 36 px,
        // give 486 px.
        params.topMargin = rlData.bottom + view.getTop() +  ViewUtils.dpToPx(12,App.instance)
        params.marginStart =  ViewUtils.dpToPx(10,App.instance)
        params.marginEnd =  ViewUtils.dpToPx(10,App.instance)
        params.width =  ViewUtils.dpToPx(130,App.instance)
        params.height =  ViewUtils.dpToPx(130,App.instance)
        imageView.layoutParams = params
        ViewCompat.setElevation(
                imageView,
                 ViewUtils.dpToPx(20,App.instance).toFloat()
        )

        // Constraints are cloned from the container, changed and applied back; the target 0 is
        // ConstraintSet.PARENT_ID, so the side edge attaches to the parent.
        val set = ConstraintSet()
        set.clone(container)
        val preferredResourceLang: String = PrefManager.getInstance().getPreferredLanguage()
        if (LocaleManager2.instance == null) {
            LocaleManager2.instance = LocaleManager2()
        }
        // Only the exact value "En" pins the copy to START; any other language pins it to RIGHT.
        if (preferredResourceLang == "En") {
            set.connect(imageView.id, ConstraintSet.START, 0, ConstraintSet.START)
        } else {
            set.connect(imageView.id, ConstraintSet.RIGHT, 0, ConstraintSet.RIGHT)
        }
        set.connect(imageView.id, ConstraintSet.TOP, container.id, ConstraintSet.TOP)
        set.applyTo(container)

        // The sideways shift follows the default Locale's language: English moves 46 dp left, any
        // other language 46 dp right.
        val animX = ObjectAnimator.ofFloat(
            imageView,
            "translationX",
            if (Locale.getDefault().getLanguage().equals("en", ignoreCase = true)) {
                - ViewUtils.dpToPx(46,App.instance).toFloat()
            } else {
                 ViewUtils.dpToPx(46,App.instance).toFloat()
            }
        )

        // The target y is the cart bar's top plus the thumbnail's top inside it; when the bar's
        // top is 0 or less, the screen height minus 80 dp is used.
        val flyToCart = if (cvCart.top > 0) cvCart.top + ivProductImage.top else resources.displayMetrics.heightPixels - ViewUtils.dpToPx(80, App.instance)
        // The shift is the target minus the copy's start, taken as toolbar bottom plus row top
        // plus 57 dp. Example: target 1800 px, toolbar bottom 150 px, row top 300 px and 57 dp as
        // 171 px give 1800 - 621 = 1179 px.
        val animY = ObjectAnimator.ofFloat(imageView, "translationY", (flyToCart - (rlData.bottom + view.getTop() + ViewUtils.dpToPx(57, App.instance))).toFloat())
        animX.duration = 1000
        animY.duration = 1000
        val flyToCartSet = AnimatorSet()
        flyToCartSet.playTogether(animX, animY)
        // Setting the interpolator on the set applies it to both moves.
        flyToCartSet.interpolator = FlyToCartInterpolator()
        flyToCartSet.addListener(object : Animator.AnimatorListener {

            override fun onAnimationStart(animation: Animator) {
            }

            // When the move ends, the row gives a long-press haptic and the copy is removed from
            // the container.
            override fun onAnimationEnd(animation: Animator) {
                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                container.removeView(imageView)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        // Shrinking runs first, to 30% on both axes over the default animator duration;
        // AnimatorChainListener then starts the move.
        val scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", 1f, .3f)
        val scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", 1f, .3f)

        val shrinkSet = AnimatorSet()
        shrinkSet.playTogether(scaleX, scaleY)
        shrinkSet.addListener(AnimatorChainListener(flyToCartSet))
        shrinkSet.start()
    }

}
