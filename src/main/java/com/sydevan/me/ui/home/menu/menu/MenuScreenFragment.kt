/*
 * Shows the ordering menu as category tabs paired with ViewPager2 pages of product lists, with a
 * bottom cart bar that follows cart LiveData in MenuViewModel2 and, when a preference flag allows
 * it, a progressive-coupon bar that shows the next coupon threshold from the cart subtotal. The
 * host must attach first; onCreate then reads the launch arguments, and onViewCreated sets up the
 * list, view models and observers before loadCategories leads to setupTabs. setupTabs posts
 * TabPagerSetup, which attaches the tab mediator and a page callback that loads each page when it
 * is selected. Fields such as itemDiscount, cartItems, couponResponse and selectedCoupon are
 * shared: observers write them, and the price labels, the coupon bar and the click handlers read
 * them. binding is null after onDestroyView, so later callbacks check the view or binding before
 * touching it.
 */
package com.sydevan.me.ui.home.menu.menu

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.sydevan.me.App
import com.sydevan.me.data.db.entity.ImageEtag
import com.sydevan.me.data.model.QuantityChange
import com.sydevan.me.data.model.progressive_coupon.ProgressiveCoupon
import com.sydevan.me.data.model.progressive_coupon.ProgressiveCouponResponse
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.ui.custonviews.AddToCartView
import com.sydevan.me.ui.home.HomeActivity
import com.sydevan.me.ui.home.menu.progressive_coupon.ProgressiveCouponViewModel
import com.sydevan.me.util.DialogUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.kfc.qatar.R
import com.torlevex.api.db.entity.cart.Cart
import com.sydevan.me.ui.home.menu.cart.CartFragment
import com.torlevex.api.db.entity.cart.CartTable
import com.torlevex.api.db.entity.menu.Customization
import com.torlevex.api.db.entity.menu.CustomizationTable
import com.torlevex.api.db.entity.menu.ProductDbDto
import com.torlevex.api.db.entity.menu.ProductUiDto
import com.torlevex.api.model.menu.CategoryModel
import com.torlevex.api.model.promotions.Deal
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.maybe.MaybeCallbackObserver
import java.util.Locale
import lib.common.shared.support.core.internal.AppResources
import lib.common.shared.support.core.internal.AnalyticsTracker3
import lib.common.shared.support.core.internal.BundleItemFactory
import lib.common.shared.support.core.internal.BaseCallbacks
import lib.common.shared.support.core.internal.BaseFragment2
import lib.common.shared.support.core.internal.CartViewModel
import lib.common.shared.support.core.internal.CheckoutUtils
import lib.common.shared.support.core.internal.ConfigManager
import lib.common.shared.support.core.internal.ConfigSyncManager
import lib.common.shared.support.core.internal.ConsumeTouchListener
import lib.common.shared.support.core.internal.CouponRepository
import lib.common.shared.support.core.internal.CouponViewModelFactory
import lib.common.shared.support.core.internal.ErrorConsumer
import com.bumptech.glide.RequestBuilder
import lib.common.shared.support.core.internal.HomeDataRepository
import lib.common.shared.support.core.internal.HomeViewModelFactory
import lib.common.shared.support.core.internal.LtoTermsClickDispatcher
import lib.common.shared.support.core.internal.MenuBinding
import lib.common.shared.support.core.internal.MenuItemClickListener
import lib.common.shared.support.core.internal.MenuLoadObserver
import lib.common.shared.support.core.internal.MenuPagerAdapter
import lib.common.shared.support.core.internal.MenuViewModel2
import lib.common.shared.support.core.internal.MultiObserver
import lib.common.shared.support.core.internal.NetworkUtils2
import lib.common.shared.support.core.internal.ObserverRouter
import lib.common.shared.support.core.internal.PositionFormatter
import lib.common.shared.support.core.internal.ProductCartHelper
import androidx.core.content.ContextCompat
import io.reactivex.schedulers.Schedulers
import lib.common.shared.support.core.internal.ServiceFactory
import lib.common.shared.support.core.internal.TabTitleAdapter
import lib.common.shared.support.core.internal.TypedChangeObserver
import lib.common.shared.support.core.internal.TextFormatUtils

/**
 * Both tab events and product-row events from MenuAdapter arrive here. Most of the work goes to
 * the host callbacks or to the view models.
 */
class MenuScreenFragment : BaseFragment2(), TabLayout.OnTabSelectedListener, MenuAdapter.MenuItemListener {
    /**
     * The coupon discount on the cart, set by the fetchProgressiveCoupons observer. At 0 the price
     * labels show one plain total. Above 0, updatePriceLabels shows the total minus this value
     * beside the struck-through full total.
     */
    var itemDiscount = 0f
    /**
     * Assigned in onAttach, so it is never null once the fragment is attached; calls use ?.
     * elsewhere.
     */
    var host: MenuHostCallbacks? = null
    var viewContext: Context? = null
    /**
     * Index of the page built for the initial category. setupTabs assigns it and then selects that
     * tab and pager page.
     */
    var selectedTabIndex = 0
    /**
     * Read from the "category_id" argument. 0 means none was given, and index 0 then gets the
     * quick-load page.
     */
    var initialCategoryId = 0
    lateinit var menuViewModel: MenuViewModel2
    /**
     * The product id and flag below are passed only to the quick-load page's arguments.
     */
    var highlightProductId = 0
    var highlightProduct = false

    var menuAdapter: MenuAdapter? = null
    var layoutManager: LinearLayoutManager? = null
    /**
     * The add-on sheet that onCartUpdated opened. While it is showing, further cart updates do not
     * open another one; cancelling the sheet clears this reference.
     */
    var addOnSheet: com.google.android.material.bottomsheet.BottomSheetDialog? = null
    /**
     * Filled by loadCategories. Index i matches tab i and pager page i, so tab and page handlers
     * index it by position.
     */
    var categories: MutableList<CategoryModel>? = null
    var pagerAdapter: MenuPagerAdapter? = null
    /**
     * When true, setupTabs rebuilds the tabs and pages even though the pager already has an
     * adapter; setupTabs clears it once the rebuild starts.
     */
    var pagerNeedsReset = false
    @JvmField
    var couponViewModel: ProgressiveCouponViewModel? = null
    var binding: MenuBinding? = null
    /**
     * Created in the same gated block as couponViewModel. fetchProgressiveCoupons dereferences it
     * with !!, so it must only run once that block has executed.
     */
    var progressiveViewModel: CartViewModel? = null
    @JvmField
    var cartItems: MutableList<CartTable>? = null
    @JvmField
    var couponResponse: ProgressiveCouponResponse? = null
    @JvmField
    var selectedCoupon: ProgressiveCoupon? = null
    var isMenuLoaded = false
    var forSearch = false
    /**
     * Parent coupon code. An empty value means none has been applied. It is sent with the config
     * fetch and chooses which coupon-bar texts are shown.
     */
    var appliedCouponCode: String? = ""
    @JvmField
    var couponSelectionPending = false
    /**
     * Read by applyCoupon and by the title choice in updateProgressiveBar. applyCoupon sets it to
     * true after every coupon it applies.
     */
    var couponAutoApply = true
    @JvmField
    var isActive = true

    /**
     * Synchronized, so concurrent callers run one at a time on this instance. It works out an
     * order-type string, asks progressiveViewModel to fetch config details for the cart and
     * applied code, and then observes the result. && binds tighter than ||, so the guard returns
     * when there is no activity, or when the fragment is inactive and cartItems is null.
     */
    @Synchronized
    fun fetchProgressiveCoupons(preserveScroll: Boolean) {
        if (!isActive && cartItems == null || activity == null) {
            return
        }
        val vm = progressiveViewModel
        val savedAddress = menuViewModel.controller.savedAddress
        var orderType: String? = null
        // With no saved address the stored default pickup type is used. STORE and CARHOP both map
        // to "PICKUP" (for example "carhop" becomes "PICKUP"), and any other value passes through
        // unchanged.
        if (savedAddress == null) {
            val stored = CheckoutUtils.getDefaultPickupType()
            orderType = if (stored.equals("STORE", ignoreCase = true) || stored.equals(
                    "CARHOP",
                    ignoreCase = true
                )
            ) {
                "PICKUP"
            } else {
                stored
            }
        } else {
            // Saved address delivery types map as 1 to PICKUP, 2 or 3 to DELIVERY, 4 to DINEIN and
            // 5 to DRIVETHRU. Any other value sends an empty order type.
            val sd = savedAddress.deliveryType
            when (sd) {
                1 -> orderType = "PICKUP"
                2, 3 -> orderType = "DELIVERY"
                4 -> orderType = "DINEIN"
                5 -> orderType = "DRIVETHRU"
                else -> orderType = ""
            }
        }
        vm!!.fetchMenuConfigDetail(
            orderType, cartItems, appliedCouponCode,
            false, -1, false
        )
        // Each call replaces the previous observer on viewLifecycleOwner, so only the latest one
        // stays registered until the view is destroyed.
        progressiveViewModel!!.validationMediator.removeObservers(viewLifecycleOwner)
        progressiveViewModel!!.validationMediator.observe(viewLifecycleOwner) { event ->
            val model = event?.getData() ?: return@observe
            // The coupon's discount on the cart; the prices and the progressive bar show it.
            itemDiscount = CartFragment.getDiscountAmount(model)
            // The current total is drawn again, so the new itemDiscount shows up in the price and
            // strike-through labels at once.
            menuViewModel.totalPrice.value?.peekContent()?.let { updatePriceLabels(it) }
            // preserveScroll false sends the pager back to page 0. The apply-coupon click passes
            // false.
            if (!preserveScroll) scrollToFirstTab()
            updateProgressiveBar(couponResponse)
        }
    }

    /**
     * Collects the products in the visible rows and reports them together with a category name.
     * When nothing is laid out, both positions are -1 and an empty list with an empty name is
     * tracked. Positions past the end of currentList are skipped.
     */
    fun notifyVisibleProducts() {
        val first = layoutManager!!.findFirstVisibleItemPosition()
        val last = layoutManager!!.findLastVisibleItemPosition()
        val products: MutableList<ProductUiDto> = ArrayList()
        if (menuAdapter != null && first != -1 && last != -1) {
            for (i in first..last) if (menuAdapter!!.currentList.size > i) {
                products.add(
                    menuAdapter!!.currentList[i]!!
                )
            }
        }
        var categoryName = ""
        try {
            if (products.isNotEmpty()) {
                // The category is matched by comparing langMenuIdCatId as a string with each
                // category id, so id 12 matches "12". If nothing matches, the name stays empty.
                val catId = products[0].productDbDto.langMenuIdCatId
                val category = categories!!.firstOrNull { it.id.toString() == catId }
                if (category != null) {
                    categoryName = category.name
                }
            }
        } catch (ignored: Exception) {
        }
        menuViewModel.trackViewItemList(categoryName, ArrayList(products))
    }

    /**
     * Builds one tab and one page per category, at the same index, but only when the pager has no
     * adapter or a reset was asked for. The page for initialCategoryId, or index 0 when that id is
     * 0, becomes a quick-load MenuListFragmentCopy that gets the highlight arguments. Every other
     * page is a MenuListFragment. For example, ids [7, 12, 30] with initialCategoryId 12 put the
     * copy at index 1 and set selectedTabIndex to 1.
     */
    fun setupTabs(categories: MutableList<CategoryModel>) {
        if (binding!!.vpMenu.adapter == null || pagerNeedsReset) {
            pagerNeedsReset = false
            val fragments = ArrayList<Fragment>()
            for (i in categories.indices) {
                val category = categories[i]
                val fragmentCompat: Fragment
                // If initialCategoryId is non-zero and matches no category, every page is a plain
                // MenuListFragment and selectedTabIndex keeps its earlier value.
                if (category.id != initialCategoryId && !(i == 0 && initialCategoryId == 0)) {
                    fragmentCompat = MenuListFragment()
                    val args = Bundle()
                    args.putInt("categoryPos", i)
                    args.putInt("categoryId", categories[i].id)
                    args.putBoolean("isQuickLoadData", false)
                    args.putString("CATEGORY_NAME", category.name)
                    fragmentCompat.arguments = args
                } else {
                    selectedTabIndex = i
                    fragmentCompat = MenuListFragmentCopy()
                    val args = Bundle()
                    args.putInt("categoryPos", i)
                    args.putInt("categoryId", categories[i].id)
                    args.putBoolean("isQuickLoadData", true)
                    args.putInt("productId", highlightProductId)
                    args.putString("CATEGORY_NAME", category.name)
                    args.putBoolean("highlight_product", highlightProduct)
                    fragmentCompat.arguments = args
                }
                val tab = binding!!.tb.newTab()
                tab.setText(category.name)
                val tabLayout = binding!!.tb
                // Only the first tab added is marked selected. The tab for selectedTabIndex is
                // selected after the loop.
                tabLayout.addTab(tab, tabLayout.tabCount, tabLayout.tabCount == 0)
                fragments.add(fragmentCompat)
            }
            // The bounds check keeps select() from running when selectedTabIndex is outside the
            // tabs just added.
            if (binding!!.tb.tabCount > selectedTabIndex && binding!!.tb.getTabAt(selectedTabIndex) != null) {
                binding!!.tb.getTabAt(selectedTabIndex)!!.select()
            }
            pagerAdapter = MenuPagerAdapter(this)
            pagerAdapter!!.fragments = fragments
            binding!!.vpMenu.adapter = pagerAdapter
            // false jumps straight to the page without a smooth scroll.
            binding!!.vpMenu.setCurrentItem(selectedTabIndex, false)
            // Posted to the pager's message queue, so the mediator and page callback are attached
            // after this method returns. The runnable checks again that the fragment still has an
            // activity and a view.
            binding!!.vpMenu.post(TabPagerSetup(this, categories, fragments))
        }
    }

    /**
     * Runnable posted by setupTabs. It attaches a TabLayoutMediator with titles from
     * TabTitleAdapter, keeps every page alive off screen, and registers PageSelectionListener.
     */
    private class TabPagerSetup(
        val fragment: MenuScreenFragment,
        private val categories: MutableList<CategoryModel>,
        private val fragments: ArrayList<Fragment>
    ) : Runnable {
        override fun run() {
            if (fragment.activity == null || fragment.view == null) return
            val binding = fragment.binding ?: return
            binding.vpMenu?.let {
                TabLayoutMediator(
                    binding.tb, it, TabTitleAdapter(
                        categories
                    )
                ).attach()
                if (fragments.size > 0) {
                    // The limit equals the page count, so every page stays created. With no pages
                    // it is left unset, because ViewPager2 rejects a limit of 0.
                    fragment.binding!!.vpMenu.offscreenPageLimit = fragments.size
                }
                fragment.binding!!.vpMenu.registerOnPageChangeCallback(
                    PageSelectionListener(
                        this
                    )
                )
            }
        }
    }

    /**
     * On each page selection it checks that the page's fragment is ready and loads data only when
     * the page lacks it. Both fragment types follow the same rules through methods with different
     * names.
     */
    private class PageSelectionListener(private val tabPagerSetup: TabPagerSetup) :
        ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            val fragment = tabPagerSetup.fragment
            val adapter = fragment.pagerAdapter
            // Nothing happens when there is no pager adapter or no fragment at this position.
            if (adapter?.fragments?.get(position) == null) return
            if (adapter.fragments?.get(position) is MenuListFragmentCopy) {
                val listFragment = adapter.fragments?.get(position) as MenuListFragmentCopy
                // Pages that are not attached or have no view yet are skipped. Their data is
                // loaded by a later selection.
                if (listFragment.activity == null || listFragment.view == null) return
                val catId = listFragment.categoryId
                val items = listFragment.productList
                // For category id 100 the list is fetched again when getFavoriteCount is above the
                // number of loaded items, or above 0 when nothing is loaded. For example, a count
                // of 4 with 3 items loaded triggers the fetch. An empty page that does not qualify
                // shows its error container instead.
                if (catId == 100) {
                    if (items == null && listFragment.menuViewModel.getFavoriteCount() > 0
                        || items != null && listFragment.menuViewModel.getFavoriteCount() > items.size
                    ) {
                        if (listFragment.menuViewModel == null || listFragment.activity == null) return
                        listFragment.menuViewModel.fetchPriceConfigMenu()
                            .observe(
                                listFragment.viewLifecycleOwner, MultiObserver(
                                    listFragment, 5
                                )
                            )
                    } else if (items == null || items.size == 0) {
                        listFragment.showErrorContainer(true)
                        listFragment.showNoInternet(false)
                    }
                } else if ((items == null || items.size == 0) && !listFragment.fetching) {
                    listFragment.loadMenuProducts()
                }
            } else {
                // setupTabs builds only the two page types, so every page that is not a copy is a
                // MenuListFragment.
                val listFragment = adapter.fragments!![position] as MenuListFragment
                if (listFragment.activity == null || listFragment.view == null) return
                val catId = listFragment.categoryId
                val items = listFragment.currentItems
                // Same rule for id 100 as above: fetch again when the favorite count is above the
                // loaded items, otherwise show the error state and stop the shimmer when the page
                // is empty.
                if (catId == 100) {
                    if (items == null && listFragment.menuViewModel.getFavoriteCount() > 0
                        || items != null && listFragment.menuViewModel.getFavoriteCount() > items.size
                    ) {
                        if (listFragment.menuViewModel == null || listFragment.activity == null) return
                        listFragment.menuViewModel.fetchPriceConfigMenu()
                            .observe(
                                listFragment.viewLifecycleOwner, SearchResultObserver(
                                    listFragment
                                )
                            )
                    } else if (items == null || items.size == 0) {
                        listFragment.showErrorState(true)
                        listFragment.setShimmerVisible(false)
                    }
                } else if ((items == null || items.size == 0) && !listFragment.fetching) {
                    listFragment.loadMenu()
                }
            }
        }

        /**
         * Only page selection matters here, so the scroll callbacks are left empty.
         */
        override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
        override fun onPageScrollStateChanged(i: Int) {}
    }

    /** A language or country change: the categories are fetched again, in the new menu. */
    fun onHomeEvent(isLang: Int) {
        if (view == null) return
        // The progress dialog stays up while the categories are fetched. MenuLoadObserver receives
        // the result.
        showProgressDialog()
        menuViewModel.fetchCategories().observe(viewLifecycleOwner, MenuLoadObserver(this, 3))
    }

    /**
     * Does nothing while offline, so categories stays as it was. It first uses the categories
     * already held in categoryAndTags, copied into a mutable list. It fetches from the view model
     * only when that copy is empty.
     */
    fun loadCategories() {
        if (!NetworkUtils2.isConnected()) return
        categories = menuViewModel.categoryAndTags.value?.categoryModels?.toMutableList() ?: ArrayList()
        if (!categories!!.isEmpty()) {
            setupTabs(categories!!)
        } else {
            // The fetch result goes to MenuLoadObserver, not to setupTabs directly.
            showProgressDialog()
            menuViewModel.fetchCategories()
                .observe(
                    viewLifecycleOwner, MenuLoadObserver(
                        this,
                        3
                    )
                )
        }
    }

    override fun onCustomizeSaved(ht: BundleItemFactory) {
        menuViewModel.saveCustomization(ht)
    }

    /**
     * The apply button is hidden before any check, even when the method then returns. It goes on
     * only when the coupon is non-null and either no selected coupon id is stored, or the stored
     * id differs from the coupon's, ignoring case, while couponAutoApply is false. A stored "A1"
     * against a coupon "a1" counts as the same coupon, so the method returns.
     */
    fun applyCoupon(coupon: ProgressiveCoupon?) {
        binding!!.cart.includeProgressiveMenu.tvApplyBtn.visibility = View.GONE
        val couponViewModel = couponViewModel
        if (coupon == null || !(TextFormatUtils.isEmpty(
                couponViewModel!!.getSelectedCouponId()
            ) || !coupon.couponId.equals(
                couponViewModel.getSelectedCouponId(), ignoreCase = true
            ) && !couponAutoApply)
        ) {
            return
        }
        // Later calls with a different coupon id now return early unless no selected id is stored.
        couponAutoApply = true
        couponViewModel.saveChildCouponId(coupon.couponId)
        couponViewModel.saveChildCouponCode(coupon.couponCode)
        var code: String? = ""
        // couponResponse must already be loaded; the apply-button path checks it before calling.
        // Without a parentPromo the applied code becomes empty.
        if (couponResponse!!.parentPromo != null) {
            code = couponResponse!!.parentPromo!!.couponCode
        }
        appliedCouponCode = code
        PrefManager.getInstance().saveParentCouponCode(code)
        // The progressive coupon is saved only when a parent code exists. Child id and code were
        // saved whether it exists or not.
        if (!TextFormatUtils.isEmpty(code)) {
            PrefManager.getInstance().saveProgressiveCoupon(coupon)
        }
    }

    fun scrollToFirstTab() {
        // Only moves when there is more than one category and the pager already has an adapter.
        if (categories != null && categories!!.size > 1 && binding!!.vpMenu.adapter != null) {
            binding!!.vpMenu.setCurrentItem(0, false)
        }
    }

    /**
     * Picks the coupon to show and fills the coupon bar. With a non-zero subtotal it takes the
     * first coupon in list order whose minCartAmount is still above the subtotal. With a zero
     * subtotal it takes the first coupon. If none is found, selectCoupon decides. For example,
     * minimums [20, 50, 100] with a subtotal of 35 choose the 50 coupon, so the bar shows progress
     * 35 of 50 and the subtitle shows 15 more.
     */
    fun updateProgressiveBar(response: ProgressiveCouponResponse?) {
        val viewModel = couponViewModel
        if (viewModel == null || response == null || response.promoList == null) {
            return
        }
        // calculateSubtotal's result is forced non-null, so a null subtotal throws here.
        val subTotal = ProgressiveCouponViewModel.calculateSubtotal(cartItems)!!
        // First coupon whose minimum is still above the cart subtotal
        selectedCoupon = if (subTotal != 0f) {
            var match: ProgressiveCoupon? = null
            for (coupon in response.promoList!!) {
                if (coupon.minCartAmount > subTotal) {
                    match = coupon
                    break
                }
            }
            match
        } else {
            response.promoList!!.firstOrNull()
        }
        if (selectedCoupon == null) {
            selectedCoupon = ProgressiveCouponViewModel.selectCoupon(
                response.promoList!!.toMutableList(), subTotal
            )
        }
        // The early return also covers a detached fragment, since the block below reads views and
        // strings.
        if (selectedCoupon == null || activity == null || view == null) {
            return
        }
        // runOnUiThread runs the block at once when already on the main thread, and otherwise
        // posts it there.
        requireActivity().runOnUiThread {
            // The cart bar is shown only when the subtotal is non-zero and cartItems has at least
            // one entry.
            binding!!.cart.clCartView.visibility =
                if (subTotal != 0f && cartItems != null && cartItems!!.size != 0) View.VISIBLE else View.GONE
            binding!!.cart.includeProgressiveMenu.clProgressiveCoupon.visibility = View.VISIBLE
            val coupon: Deal = selectedCoupon!!
            // Format arguments are the getStoreId result, the amount still missing (minCartAmount
            // minus subtotal) and the coupon's maxDiscountAmt. The save-more text is used once a
            // coupon code is applied.
            binding!!.cart.includeProgressiveMenu.tvSubTitle.text = String.format(
                getString(
                    if (!TextFormatUtils.isEmpty(appliedCouponCode)) R.string.add_items_to_save_more else R.string.add_items_to_save
                ),
                HomeDataRepository.getStoreId(), TextFormatUtils.formatDecimal(
                    (coupon.minCartAmount - subTotal).toDouble()
                ),
                TextFormatUtils.formatDecimal(coupon.maxDiscountAmt!!.toDouble())
            )
            // With an empty subtotal this replaces the threshold text just set.
            if (subTotal == 0f) {
                binding!!.cart.includeProgressiveMenu.tvSubTitle.text =
                    getString(R.string.add_items_to_your_cart_to_start_saving)
            }
            // couponApplied with no discount returned resets the flag and shows the apply-to-save
            // title. Its amount comes from selectCoupon's coupon, or from selectedCoupon when
            // selectCoupon returns null.
            if (viewModel.couponApplied && itemDiscount == 0f) {
                viewModel.couponApplied = false
                val coupon2 = ProgressiveCouponViewModel.selectCoupon(
                    response.promoList!!.toMutableList(), subTotal
                )
                binding!!.cart.includeProgressiveMenu.tvTittle.text = String.format(
                    getString(R.string.apply_to_save), HomeDataRepository.getStoreId(),
                    TextFormatUtils.formatDecimal(
                        if (coupon2 == null) selectedCoupon!!.maxDiscountAmt!!.toDouble() else coupon2.maxDiscountAmt!!.toDouble()
                    )
                )
            } else {
                // The saving title is used only with an applied code while couponAutoApply is
                // false. The amount is itemDiscount when a code is applied and the discount is
                // positive, otherwise couponViewModel.maxDiscountAmount.
                binding!!.cart.includeProgressiveMenu.tvTittle.text = String.format(
                    getString(
                        if (!TextFormatUtils.isEmpty(appliedCouponCode) && !couponAutoApply) R.string.wohoo_you_are_saving else R.string.save_up_to
                    ), HomeDataRepository.getStoreId(),
                    TextFormatUtils.formatDecimal(
                        if (!TextFormatUtils.isEmpty(appliedCouponCode) && itemDiscount > 0) itemDiscount.toDouble() else couponViewModel!!.maxDiscountAmount.toDouble()
                    )
                )
            }
            // Both values are truncated to Int, so a minimum of 49.99 gives a max of 49.
            binding!!.cart.includeProgressiveMenu.progressiveIndicator.max =
                selectedCoupon!!.minCartAmount.toInt()
            binding!!.cart.includeProgressiveMenu.progressiveIndicator.progress = subTotal.toInt()
            // INVISIBLE keeps the subtitle's space in the layout once the subtotal reaches
            // lastMinCartAmount.
            binding!!.cart.includeProgressiveMenu.tvSubTitle.visibility =
                if (subTotal >= couponViewModel!!.lastMinCartAmount) View.INVISIBLE else View.VISIBLE
        }
    }

    /**
     * Slides the cart bar up from one bar-height below to its place in 150 ms. fillAfter keeps the
     * end position, and the bar becomes clickable.
     */
    fun showCartBar() {
        val binding: MenuBinding = binding!!
        val visibleAnimation: Animation =
            TranslateAnimation(
                0f, 0f,
                binding.cart.clCartView.height.toFloat(), 0f
            )
        visibleAnimation.duration = 150L
        visibleAnimation.fillAfter = true
        binding.cart.clCartView.startAnimation(visibleAnimation)
        binding.cart.clCartView.isClickable = true
        binding.cart.clCartView.visibility = View.VISIBLE
    }

    /**
     * Loads the image into the cart bar's product image with Glide, using placeholder_bg both
     * while loading and on error. Nothing is loaded for an empty URL, a detached fragment or a
     * null binding.
     */
    fun loadHeaderImage(category_url: String?) {
        if (TextFormatUtils.isEmpty(category_url) || activity == null || !isAdded || binding == null) return
        ((com.bumptech.glide.Glide.with(requireContext())
            .load(category_url)
            .placeholder(
                ContextCompat.getDrawable(
                    AppResources.getInstance(
                        App.appContext
                    ).context, R.drawable.placeholder_bg
                )
            ) as RequestBuilder<*>)
            .error(
                ContextCompat.getDrawable(
                    AppResources.getInstance(
                        App.appContext
                    ).context, R.drawable.placeholder_bg
                )
            ) as RequestBuilder<*>)
            .into(binding!!.cart.ivProductImage)
    }

    /**
     * Shows the cart count and shows or hides the cart bar to match. A count above 1 uses the
     * plural label; 0 or 1 uses the singular one.
     */
    fun updateItemCount(itemCount: Int) {
        if (view == null || activity == null || !isAdded) return
        binding?.let {
            if (it.cart == null || it.cart.tvItems == null || it.cart.clCartView == null) return
            it.cart.tvItems.text = itemCount.toString()
            // At zero with progressive coupons on, the bar is animated in but set GONE, and
            // updateProgressiveBar then decides whether it is shown. Otherwise it slides down over
            // 200 ms, stops taking clicks and is hidden.
            if (itemCount == 0) {
                if (menuViewModel.controller.deps.prefManager.sharedPreferences.getBoolean(
                        "IS_PROGRESSIVE_COUPON_ENABLE_MENU",
                        false
                    )
                ) {
                    showCartBar()
                    it.cart.clCartView.visibility = View.GONE
                    updateProgressiveBar(couponResponse)
                } else {
                    val binding: MenuBinding = binding!!
                    val animation: Animation =
                        TranslateAnimation(
                            0f,
                            0f, 0f,
                            binding.cart.clCartView.height.toFloat()
                        )
                    animation.duration = 200L
                    animation.fillAfter = false
                    binding.cart.clCartView.startAnimation(animation)
                    binding.cart.clCartView.isClickable = false
                    binding.cart.clCartView.visibility = View.GONE
                }
            } else if (itemCount > 0 && it.cart.clCartView.visibility == View.GONE) {
                showCartBar()
                it.cart.clCartView.visibility = View.VISIBLE
            }
            if (itemCount > 1) {
                PositionFormatter.setLocalizedText(
                    AppResources.Companion,
                    App.appContext,
                    R.string.items,
                    it.cart.tvItemsLabel
                )
            } else {
                PositionFormatter.setLocalizedText(
                    AppResources.Companion,
                    App.appContext,
                    R.string.item,
                    it.cart.tvItemsLabel
                )
            }
        }
    }

    /**
     * With no discount only the plain total is shown. With a discount, the main label shows the
     * total minus itemDiscount and the extra label shows the full total struck through. For
     * example, 50 with 8 off shows 42 and a struck-through 50.
     */
    fun updatePriceLabels(totalPrice: Float?) {
        if (activity == null || !isAdded || totalPrice == null) return
        binding?.let {
            it.cart.tvExtraPrice.visibility =
                if (itemDiscount == 0f) View.GONE else View.VISIBLE
            if (itemDiscount == 0f) {
                it.cart.tvPrice.text =
                    String.format(
                        AppResources.getInstance(
                            App.appContext
                        ).getString(R.string.txt_product_price),
                        TextFormatUtils.formatDecimal(totalPrice.toDouble()),
                        HomeDataRepository.getStoreId()
                    )
            } else {
                it.cart.tvPrice.text = String.format(
                    AppResources.getInstance(
                        App.appContext
                    ).getString(R.string.txt_product_price),
                    TextFormatUtils.formatDecimal(
                        (totalPrice - itemDiscount).toDouble()
                    ),
                    HomeDataRepository.getStoreId()
                )
                it.cart.tvExtraPrice.text = String.format(
                    AppResources.getInstance(
                        App.appContext
                    ).getString(R.string.txt_product_price),
                    TextFormatUtils.formatDecimal(totalPrice.toDouble()),
                    HomeDataRepository.getStoreId()
                )
                // OR keeps the other paint flags. The strike flag is not cleared later, but this
                // label is hidden whenever itemDiscount is 0.
                it.cart.tvExtraPrice.paintFlags = it.cart.tvExtraPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
        }
    }

    /**
     * The saved text changes only for a positive amount, so 0 keeps the earlier text. Visibility
     * and the button's constraints both follow getShowSavedAmount() == 1.
     */
    fun updateSavings(savedPrice: Float) {
        if (activity == null || view == null) return
        val binding = binding
        val savedText = binding?.cart?.tvSaved ?: return
        if (savedPrice > 0) {
            savedText.text = String.format(
                AppResources.getInstance(
                    App.appContext
                ).getString(R.string.you_saved),
                TextFormatUtils.formatDecimal(savedPrice.toDouble()),
                HomeDataRepository.getStoreId()
            )
        }
        savedText.visibility =
            if (PrefManager.getInstance().getShowSavedAmount() == 1) View.VISIBLE else View.GONE
        val showBtn = PrefManager.getInstance().getShowSavedAmount() != 1
        // clone copies the container's current constraints, so applyTo changes only the
        // add-to-cart button's constraints.
        val set = ConstraintSet()
        set.clone(binding!!.cart.consAddToCart)
        // When savings are hidden the button is tied to both parent edges, which centres it
        // vertically. When they are shown it keeps only the bottom edge, and its top constraint is
        // cleared.
        if (showBtn) {
            set.connect(
                binding!!.cart.tvAddToCart.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP, 0
            )
            set.connect(
                binding!!.cart.tvAddToCart.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM, 0
            )
        } else {
            set.connect(
                binding!!.cart.tvAddToCart.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM, 0
            )
            set.clear(binding!!.cart.tvAddToCart.id, ConstraintSet.TOP)
        }
        set.applyTo(binding!!.cart.consAddToCart)
    }

    /**
     * Saves the product and its customization into the cart through the view model, then tells the
     * host which product was customized.
     */
    override fun onAddToCart(
        dto: ProductDbDto, customization: Customization,
        cartItems: MutableList<Cart>
    ) {
        menuViewModel.setCart(dto, customization, cartItems)
        host?.onProductCustomized(dto)
    }

    override fun onQuantityChanged(
        position: Int, dto: ProductDbDto,
        callback: AddToCartView.AddToCartCallback
    ) {
        // The view model checks the limit and reports back through the callback. "MenuScreen" tags
        // where the check came from.
        menuViewModel.checkLtoLimit(
            position,
            dto, callback, "MenuScreen"
        )
    }

    override fun onRefreshRequested() {
        host?.onCartRefresh()
    }

    override fun onShowCustomization(dto: ProductDbDto, i: CustomizationTable?) {
        // A null customization table is ignored, and the host is told only when isAddOnAdded is 1.
        val product = i ?: return
        if (product.isAddOnAdded == 1) {
            host?.onAddOnAdded(dto)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MenuHostCallbacks. The failure branch builds its
        // message from the attach context, since viewContext is still null this early.
        if (context is MenuHostCallbacks) {
            host = context
        } else {
            throw IllegalStateException(
                context.resources.getString(R.string.host_must_implement_iloginhost)
            )
        }
    }

    /**
     * Each optional argument is read only when its key is present, so missing keys keep the field
     * defaults. No arguments leaves all four unchanged.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null && requireArguments().containsKey("category_id")) initialCategoryId =
            requireArguments().getInt("category_id")
        if (arguments != null && requireArguments().containsKey("product_id")) highlightProductId =
            requireArguments().getInt("product_id")
        if (arguments != null && requireArguments().containsKey("highlight_product")) highlightProduct =
            requireArguments().getBoolean("highlight_product")
        if (arguments != null && requireArguments().containsKey("for_Search")) forSearch =
            requireArguments().getBoolean("for_Search")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = MenuBinding.inflate(inflater, container, false)
        this.binding = binding
        // The tab listener is registered here, before setupTabs adds tabs, so the tabs it adds and
        // selects reach onTabSelected.
        binding.tb.addOnTabSelectedListener(this)
        viewContext = context

        binding.root.setOnTouchListener(ConsumeTouchListener())
        return binding.root
    }

    override fun onDestroyView() {
        // binding is null after this. Most methods here check the view or binding before using it.
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        isActive = true
    }

    override fun onStop() {
        super.onStop()
        isActive = false
    }

    override fun onTabReselected(tab: TabLayout.Tab) {}
    /**
     * Reports the category name to analytics and moves the pager to the tapped position. Positions
     * outside categories, or a null list, do nothing.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        val position = tab.position
        if (categories != null && categories!!.size > position) {
            val name = categories!![position].name
            val eventData = HashMap<String, Any?>()
            eventData["SubMenuName"] = name
            App.analytics.trackEvent("Sub-Menu Viewed", eventData)
            categories!![position].name
            binding!!.vpMenu.currentItem = position
        }
    }

    /**
     * Clears the row selection on the MenuListFragment being left. Quick-load copy pages are not
     * cleared here.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {
        if (view == null || !isAdded || !isVisible) return
        val adapter = binding!!.vpMenu.adapter as MenuPagerAdapter?
        val position = tab.position
        // position -1 or a missing adapter gives no fragment, so nothing happens.
        val fragment =
            if (adapter == null || position == -1) null else adapter.fragments?.get(position)
        if (fragment is MenuListFragment) {
            if (fragment.view == null || !fragment.isAdded) return
            fragment.adapter?.clearSelection()
        }
    }

    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_back -> host?.onBackClicked()
            R.id.iv_search -> {
                val eventData = Bundle()
                eventData.putString("EventAction", "Click")
                AnalyticsTracker3.sendEvent(eventData, "ProductSearch", "Menu")
                host?.openProductSearch()
            }
            R.id.cl_view_cart -> {
                // isActive is set false before the cart opens, so fetchProgressiveCoupons returns
                // early while the fragment is inactive and cartItems is null.
                isActive = false
                AnalyticsTracker3.trackViewCartClick("Menu", menuViewModel.controller.savedAddress)
                host?.openCart()
            }
            R.id.tv_mega_menu -> host?.openMegaMenu()
            R.id.tv_apply_btn -> {
                // Applying needs a non-empty cart and a loaded promo list. The coupon is chosen by
                // selectCoupon for the current subtotal. After it is applied, the coupon data is
                // fetched again and the pager returns to page 0.
                if (cartItems != null && cartItems!!.size > 0 && couponResponse != null && couponResponse!!.promoList != null) {
                    val couponToApply = ProgressiveCouponViewModel.selectCoupon(
                        couponResponse!!.promoList!!.toMutableList(),
                        ProgressiveCouponViewModel.calculateSubtotal(cartItems)!!
                    )
                    applyCoupon(couponToApply)
                    fetchProgressiveCoupons(false)
                }
            }
            R.id.tv_coupon_t_n -> {
                val coupon = selectedCoupon
                // selectedCoupon is set only after updateProgressiveBar finds couponViewModel
                // non-null, so the !! on the view model below holds here.
                if (coupon != null) {
                    host!!.applyCouponFromHost(coupon)
                    val viewModel = couponViewModel
                    val deal: Deal? = selectedCoupon
                    val title = binding!!.cart.includeProgressiveMenu.tvTittle.text.toString()
                    val condition = binding!!.cart.includeProgressiveMenu.tvSubTitle.text.toString()
                    val repository = viewModel!!.repository2
                    val cartId = repository.dataManager.prefManager.getCartId()
                    repository.refreshCheckoutData()
                    val eventData = Bundle()
                    eventData.putString("page_type", "Menu")
                    eventData.putString(
                        "coupon_name",
                        if (deal != null && !TextFormatUtils.isEmpty(deal.couponCode)) deal.couponCode!!.uppercase(Locale.getDefault()) else ""
                    )
                    eventData.putInt("coupon_position", 2)
                    eventData.putString("cart_id", cartId)
                    eventData.putString("coupon_condition", condition)
                    eventData.putString("coupon_title", title)
                    eventData.putString("coupon_category", "ProgressiveCoupon")
                    eventData.putString("EventAction", "ClickedOnT&n")
                    eventData.putString("EventLabel", "clickT&C_progressive_coupon_on_menu")
                    AnalyticsTracker3.sendEvent(eventData, "progressive_bar_view", "")
                }
            }
            else -> {}
        }
    }

    /**
     * Order matters: the list adapter and layout manager are set before the scroll listener and
     * notifyVisibleProducts use them, and menuViewModel, a lateinit, is fetched before any
     * observer or helper reads it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listener = MenuItemClickListener()
        menuAdapter = MenuAdapter(this, listener)
        layoutManager = LinearLayoutManager(this.activity)
        binding!!.rvMenu.layoutManager = layoutManager
        binding!!.rvMenu.adapter = menuAdapter


        binding!!.tvKnowMore.setOnClickListener(LtoTermsClickDispatcher(this, 3))
        binding!!.toolbar.ivBack.setOnClickListener(View.OnClickListener { onViewClicked(it) })
        binding!!.tvMegaMenu.setOnClickListener(View.OnClickListener { onViewClicked(it) })
        binding!!.cart.clViewCart.setOnClickListener(View.OnClickListener { onViewClicked(it) })
        binding!!.toolbar.ivSearch.setOnClickListener(View.OnClickListener { onViewClicked(it) })
        binding!!.cart.includeProgressiveMenu.tvApplyBtn.setOnClickListener(View.OnClickListener { onViewClicked(it) })
        binding!!.cart.includeProgressiveMenu.tvCouponTN.setOnClickListener(View.OnClickListener { onViewClicked(it) })
        // The products in view are tracked once the list comes to rest.
        binding!!.rvMenu.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) notifyVisibleProducts()
            }
        })

        // Scoped to the host activity, so this fragment shares the view model instance with other
        // fragments of that activity.
        menuViewModel = ViewModelProvider(
            requireActivity(),
            HomeViewModelFactory(ProductCartHelper(ConfigSyncManager.getInstance()))
        )
            .get(MenuViewModel2::class.java)
        menuViewModel.setScreenName("Menu")
        menuViewModel.setScreenTag(
            requireActivity(),
            MenuScreenFragment::class.java.simpleName
        )

        // Values that already exist are applied right away. peekContent reads them without using
        // up the event.
        if (menuViewModel.imageEvent.value != null) loadHeaderImage(menuViewModel.imageEvent.value!!.peekContent())
        if (menuViewModel.totalPrice.value != null) updatePriceLabels(menuViewModel.totalPrice.value!!.peekContent())
        if (menuViewModel.totalSavedPrice.value != null) updateSavings(
            menuViewModel.totalSavedPrice.value!!.peekContent()!!.toFloat()
        )
        if (menuViewModel.cartQuantity.value != null) updateItemCount(
            menuViewModel.cartQuantity.value!!.peekContent()!!.toInt()
        )
        // The cart bar then follows the cart: its count, total, savings and the last product's image.
        menuViewModel.cartQuantity.observe(viewLifecycleOwner) { it?.let { event -> updateItemCount(event.peekContent() ?: 0) } }
        menuViewModel.totalPrice.observe(viewLifecycleOwner) { it?.let { event -> updatePriceLabels(event.peekContent()) } }
        menuViewModel.totalSavedPrice.observe(viewLifecycleOwner) { it?.let { event -> updateSavings(event.peekContent() ?: 0f) } }
        menuViewModel.imageEvent.observe(viewLifecycleOwner) { it?.let { event -> loadHeaderImage(event.peekContent()) } }
        // The progressive-bar analytics event is sent only when a total price is already known.
        if (menuViewModel.totalPrice.value != null) {
            val price = menuViewModel.totalPrice.value!!.peekContent()!!
            val orderMode = menuViewModel.controller.getOrderMode()
            val eventData = HashMap<String, Any?>()
            eventData["Order Mode"] = orderMode
            eventData["ScreenName"] = "Menu"
            eventData["CartValue"] = price
            App.analytics.trackEvent("Show_Progressive", eventData)
        }
        // The coupon view models are created only when ordering is allowed and the menu
        // progressive flag is on, and also either the native check flag is off or ConfigManager's
        // nativeDisplay exists and is ready.
        if (menuViewModel.controller.isOrderingAllowed() && menuViewModel.controller.deps.prefManager.sharedPreferences.getBoolean(
                "IS_PROGRESSIVE_COUPON_ENABLE_MENU",
                false
            ) &&
            (!menuViewModel.controller.deps.prefManager.sharedPreferences.getBoolean(
                "IS_NATIVE_CT_CHECK",
                false
            ) || ConfigManager.getInstance() != null && ConfigManager.getInstance().nativeDisplay != null && ConfigManager.getInstance().nativeDisplay.isReady())
        ) {
            progressiveViewModel = ViewModelProvider(
                requireActivity(),
                ServiceFactory.createCartViewModelFactory()
            ).get(CartViewModel::class.java)
            couponViewModel = ViewModelProvider(
                requireActivity(),
                CouponViewModelFactory(
                    CouponRepository(
                        ConfigSyncManager.getInstance()
                    )
                )
            ).get(ProgressiveCouponViewModel::class.java)
            // The menu coupon data is fetched when the fragment is active and either no parent
            // code is stored or a selected child id is stored as well.
            appliedCouponCode = couponViewModel!!.repository2.getParentCouponCode()
            if (isActive && couponViewModel != null && (TextFormatUtils.isEmpty(
                    appliedCouponCode
                ) ||
                        !TextFormatUtils.isEmpty(appliedCouponCode) && !TextFormatUtils.isEmpty(
                    couponViewModel!!.getSelectedCouponId()
                ))
            ) {
                couponViewModel!!.fetchProgressiveCouponMenuData()
            }
            // Coupon responses and cart items arrive through these observer classes, which are
            // tied to the view lifecycle.
            couponViewModel!!.responseLiveData.observe(
                viewLifecycleOwner,
                TypedChangeObserver(this, 3)
            )
            progressiveViewModel!!.appDataSource.getCartItems()
                .observe(
                    viewLifecycleOwner,
                    ObserverRouter(this, 3)
                )
        }

        // Categories load after the observers are set up. With for_Search, the host then opens
        // product search at once.
        loadCategories()
        if (forSearch) {
            val eventData = Bundle()
            eventData.putString("EventAction", "Click")
            AnalyticsTracker3.sendEvent(eventData, "ProductSearch", "Menu")
            host?.openProductSearch()
        }
        // On a first pass the list usually has no rows yet, so an empty product list is tracked.
        notifyVisibleProducts()
    }

    override fun onCartUpdated(
        anchorView: View, position: Int, dto: ProductDbDto,
        customizationTable: CustomizationTable?,
        cartItems: MutableList<CartTable>
    ) {
        QuantityChange(CheckoutUtils.getCartQuantity(cartItems) + 1, true)
        if (customizationTable == null) {
            dto.originalPrice
            dto.specialPrice
        } else {
            customizationTable.sellingPrice
            customizationTable.sellingPrice
        }
        // Builds the add-on bundle options for the product and its customization. A new add-on
        // sheet opens only when none is showing, and only then is the viewed-add-on event tracked.
        // Missing meal headers become empty strings.
        val bundles = CheckoutUtils.getAddonBundleOptions(dto, customizationTable)
        val sheet = addOnSheet
        if (sheet == null || !sheet.isShowing) {
            addOnSheet = DialogUtils.showAddOnSheet(
                menuViewModel.getMakeItMealHeader().orEmpty(), menuViewModel.getMakeItMealSubheader().orEmpty(),
                requireActivity(), bundles, object : DialogUtils.AddOnSheetListener {
                    override fun onOptionsChanged(addOnMap: HashMap<String, String>) {}

                    override fun onAddOnConfirmed() {}

                    // Only cancelling clears the reference. After a confirm, the isShowing check
                    // lets the next update open a new sheet.
                    override fun onAddOnCancelled() {
                        addOnSheet = null
                    }
                }
            )
            menuViewModel.trackViewedAddOn(dto)
        }
        menuViewModel.trackOpenCustomization(
            "Menu",
            dto
        )
    }

    override fun onQuantityUpdated(
        anchorView: View,
        quantity: QuantityChange,
        dto: ProductDbDto,
        customizationTable: CustomizationTable?,
        cartItems: MutableList<CartTable>
    ) {
        if (customizationTable == null) {
            dto.originalPrice
            dto.specialPrice
        } else {
            customizationTable.sellingPrice
            customizationTable.sellingPrice
        }
        // On an increase, the image etag for the product thumbnail is looked up and the cart bar
        // shows that thumbnail. The open-customization event is tracked on every call.
        if (quantity.isIncreased()) {
            val singleLoad = ConfigSyncManager.getInstance().dbHelper.imageEtagDao()
                .findByUrl(dto.imageThumbnail)
            // The lookup runs on the IO scheduler, and the callbacks run on the main thread
            // because loadHeaderImage touches views.
            singleLoad.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    // The cart bar shows the product just added, with or without a cached etag.
                    MaybeCallbackObserver(
                        { loadHeaderImage(dto.imageThumbnail) },
                        ErrorConsumer(2), { loadHeaderImage(dto.imageThumbnail) }
                    )
                )
        }
        menuViewModel.trackOpenCustomization("Menu", dto)
    }

    override fun onFavoriteToggled(product: ProductUiDto?, isFavorite: Boolean) {
        menuViewModel.updateFavorite(product!!, isFavorite)
    }

    override fun onEditCustomization(
        dto: ProductDbDto,
        customization: Customization,
        cartItems: MutableList<CartTable>
    ) {
        // Same path as onAddToCart, with an open-customization event tracked before the host is
        // told.
        @Suppress("UNCHECKED_CAST") menuViewModel.setCart(dto, customization, cartItems as List<Cart>)
        menuViewModel.trackOpenCustomization("Menu", dto)
        host?.onProductCustomized(dto)
    }

    override fun onCategorySelected(category: String) {
        // The category string must hold an integer, because toInt throws NumberFormatException
        // otherwise. An empty string is ignored.
        if (!TextUtils.isEmpty(category)) (activity as HomeActivity?)!!.openMenuCategory(
            category.toInt()
        )
    }

    /**
     * Contract for the host activity. onAttach throws unless the attaching context implements it,
     * and the fragment reaches navigation, cart and coupon actions through it.
     */
    interface MenuHostCallbacks : BaseCallbacks {
        fun openMegaMenu()
        fun openProductSearch()
        fun applyCouponFromHost(coupon: Deal?)
        fun openProductImage(transitionView: View, imageUrl: String, etag: ImageEtag?)
        fun onCartRefresh()
        fun onAddOnAdded(product: ProductDbDto)
        fun onBackClicked()
        fun openCart()
        fun onProductCustomized(product: ProductDbDto?)
    }
}
