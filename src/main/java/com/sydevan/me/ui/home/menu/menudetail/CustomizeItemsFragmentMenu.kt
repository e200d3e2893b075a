/*
 * Shows one menu product for customization and turns the chosen options into a cart add or cart
 * update. onCreate reads the mode, ids, cart table and tag from the arguments. onViewCreated
 * builds the activity-scoped view model, the adapter and the tab and scroll wiring, then fetches
 * the product, whose result passes through onProductDetail into bindProduct. The chosen rows, the
 * selected sku and the prices sit in fields that buildCustomization and the cart update read, and
 * the tabs are kept at the same indices as the rows, so a tapped tab scrolls to its row. On add or
 * update, onViewClicked checks the stepper rows, builds a draft customization and has the
 * controller write the cart before the host is told; reset clears that state and rebuilds the rows
 * from the base product.
 */
package com.sydevan.me.ui.home.menu.menudetail

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Chronometer
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.sydevan.me.App
import com.sydevan.me.data.model.QuantityChange
import com.sydevan.me.data.model.TagInfo
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.ui.MenuBaseFragment
import com.sydevan.me.ui.custonviews.AddToCartView
import com.sydevan.me.ui.home.HomeActivity
import com.sydevan.me.util.treasure_data.TreasureDataManager
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.kfc.qatar.R
import com.torlevex.api.db.entity.cart.Cart
import com.torlevex.api.db.entity.cart.CartTable
import com.torlevex.api.db.entity.menu.Customization
import com.torlevex.api.db.entity.menu.CustomizationTable
import com.torlevex.api.db.entity.menu.ProductDbDto
import com.torlevex.api.model.config.MultiStepper
import com.torlevex.api.model.menu.BundleProductOptions
import com.torlevex.api.model.menu.CustomizationDetailRawInterface
import com.torlevex.api.model.menu.Item

import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.torlevex.api.model.base.Event
import lib.common.shared.support.core.internal.AnalyticsTracker
import lib.common.shared.support.core.internal.AnalyticsTracker3
import lib.common.shared.support.core.internal.AppResources
import lib.common.shared.support.core.internal.BaseActivity2
import lib.common.shared.support.core.internal.BaseCallbacks
import lib.common.shared.support.core.internal.CheckoutUtils
import lib.common.shared.support.core.internal.ConfigSyncManager
import lib.common.shared.support.core.internal.HomeViewModelFactory
import lib.common.shared.support.core.internal.MenuViewModel2
import lib.common.shared.support.core.internal.NetworkUtils2
import lib.common.shared.support.core.internal.ObserverDispatcher2
import lib.common.shared.support.core.internal.PositionFormatter
import lib.common.shared.support.core.internal.ProductCartHelper
import lib.common.shared.support.core.internal.TextFormatUtils
import lib.common.shared.support.core.internal.TimeUtils
import lib.common.shared.support.core.internal.ViewUtils

/**
 * fragment to handle menu detail view
 */
class CustomizeItemsFragmentMenu : MenuBaseFragment(), TabLayout.OnTabSelectedListener, CustomizationAdapter.MenuCallback {

    /**
     * menu recycler view
     */
    @BindView(R.id.rv_menu_detail)
    lateinit var rvMenuDetail: RecyclerView

    /**
     * Holds the add-to-cart label, whose vertical constraints onViewCreated rewrites depending on
     * the saved-amount preference.
     */
    @BindView(R.id.cons_add_to_cart)
    lateinit var consAddToCart: ConstraintLayout

    /**
     *  tab selection listener, detached while a tab is selected programmatically
     */
    var tabListener: CustomizeItemsFragmentMenu? = null
    /**
     * layout manager used in ui
     */
    var layoutManager: LinearLayoutManager? = null
    /**
     * view model used for data provision
     */
    var viewModel: MenuViewModel2? = null
    /**
     * Created in onViewCreated; onTabSelected sets its target to the tab index and hands it to the
     * layout manager, so it is reused for every tab tap.
     */
    var scrollHelper: TabSmoothScroller? = null

    /**
     * Shows the "you saved" text from updatePrices; onViewCreated hides it unless the saved-amount
     * preference is 1.
     */
    @BindView(R.id.tv_saved)
    lateinit var tvSaved: AppCompatTextView

    /**
     * Tabs are added and removed at the same indices as the option rows, because onTabSelected
     * scrolls to the tab's index as an adapter position.
     */
    @BindView(R.id.tb_customization)
    lateinit var tabLayout: TabLayout

    /**
     * used to bypass the automatic tab change logic for recyclerview scroll
     */
    var userSelectedTab = false

    /**
     * view adapter
     */
    var adapter: CustomizationAdapter? = null
    /**
     * The saved customization the product opened with; bindProduct sets it, and a reset in
     * onViewClicked sets it to null so the cart gets the base product.
     */
    var customization: Customization? = null
    @JvmField
    var product: ProductDbDto? = null
    @JvmField
    var scrollToAddon: Boolean = false
    /**
     * totalPrice and discountPrice hold the last values given to updatePrices and are passed
     * unchanged to updateCartQuantity on add or update.
     */
    var totalPrice: Float = 0.toFloat()
    var discountPrice: Float = 0.toFloat()

    /**
     * unsaved modifications
     */
    var draftCustomization: Customization? = null

    /**
     * The option rows the user has chosen. For "bundle_group" products the first entries are the
     * configurable options and the rest are bundle options; a reset sets it to null.
     */
    @JvmField
    var detailOptions: @JvmSuppressWildcards MutableList<CustomizationDetailRawInterface?>? = null
    /**
     * Sku of the chosen configurable item; buildCustomization stores it and, for "bundle_group",
     * applies the bundle choices only to the item with this sku.
     */
    @JvmField
    var selectedSku: String? = null
    /**
     * 1 when a chosen add-on exists, otherwise 0; taken from the saved customization in
     * bindProduct, recomputed by checkAddOn and copied into bundle drafts.
     */
    var addOnAdded = 0

    /**
     * to check if item is added to cart or updated (available on edit cart)
     */
    var editMode: Boolean = false

    /**
     * Searched by cartId for the entry being edited, and summed by totalCartQuantity for the
     * quantity sent with each cart update.
     */
    var cartList: @JvmSuppressWildcards List<Cart>? = null

    /**
     * reset has been requested, need to build base customization
     */
    @JvmField
    var resetRequested: Boolean = false

    /**
     * initial cart id if any (available on edit cart)
     */
    var cartId: Int = 0
    /**
     * initial product id from arguments
     */
    var productId: Int = -1
    /**
     * initial category id from arguments
     */
    var categoryId: Int = -1

    /**
     * initial customization id if any (available on edit cart)
     */
    var customizationId: Int = -1

    /**
     * Set in onAttach from the context; onAttach throws if the context does not implement Host, so
     * it is non-null once the fragment is attached.
     */
    var host2: Host? = null
    var customizationTable: CustomizationTable? = null
    /**
     * Read from the "CART_TABLE" argument and passed to every updateCartQuantity call.
     */
    var cartTable: CartTable? = null
    /**
     * Read from the "TAG_INFO" argument; when present, bindProduct keeps the adapter's preselected
     * rows and sku as the current choice.
     */
    var tagInfo: TagInfo? = null

    /**
     * bind views for menu data to be displayed on UI
     * @param product product to be customized
     * @param customization customization model saved in room to define customized item in cart
     */
    fun bindProduct(product: ProductDbDto, customization: Customization?) {

        // The product and customization are stored before anything else, because
        // buildCustomization and the analytics below read them from the fields.
        this.product = product
        this.customization = customization
        // A saved customization brings its id and add-on flag along, so an unchanged edit keeps
        // both.
        if(customization != null){
            this.customizationId = customization.id
            this.addOnAdded = customization.isAddOnAdded
        }

        // Observes the shared selected cart for the lifetime of the view, through the dispatcher
        // with this fragment.
        viewModel!!.selectedCart.observe(viewLifecycleOwner, ObserverDispatcher2(this, 3))
        // A limited-offer product gets a live countdown while the offer is active, an expired
        // dialog once it is not, and any other product hides the timer.
        if(product.limitedOffer == 1){
            if(TimeUtils.isOfferActive(product)){
                try {
                    flTimer.visibility = View.VISIBLE
                    val formattedToDate = TimeUtils.parseDate(product.to)!!
                    val currentTime =
                        TimeUtils.parseDate(TimeUtils.getCurrentTime())!!
                    // diff is the time left in milliseconds from now to the offer end. For an
                    // offer ending two hours from now, diff is 7,200,000.
                    val diff = formattedToDate.time - currentTime.time

                    tvTimer.isCountDown = true
                    // A counting-down Chronometer reaches zero when elapsedRealtime reaches its
                    // base, so base is set diff milliseconds ahead; with diff 7,200,000 the clock
                    // hits zero in two hours, and the tick listener then disables add to cart.
                    tvTimer.base = SystemClock.elapsedRealtime() + diff
                    tvTimer.start()
                    tvTimer.setOnChronometerTickListener { chronometer ->
                        updateLimitedOfferTimer(
                            this,
                            chronometer
                        )
                    }
                }catch (ex: Exception){
                    // A date that fails to parse, or any other failure while starting the
                    // countdown, hides the timer instead of showing a wrong one.
                    flTimer.visibility = View.GONE
                }
            }else{
                // With the offer over, the label shows underscores in place of the hours, minutes
                // and seconds before the expired dialog opens.
                tvTimerText.text = AppResources.getInstance(App.context).getString(R.string.ends_in) + " _" +
                        AppResources.getInstance(App.context).getString(R.string.hour)+"  _" +
                        AppResources.getInstance(App.context).getString(R.string.minute) +"  _" +
                        AppResources.getInstance(App.context).getString(R.string.second)
                showLtoExpiredDialog()
            }


        }else{
            flTimer.visibility = View.GONE
        }

        //set active selected item from tag
        val detailOptions = adapter!!.setupCustomization(
            this.product,
            customization,
            cartList,
            cartId,
            false, this.detailOptions,
            tagInfo)

        // The rows returned by setupCustomization become the current choice only for a tag-driven
        // open; otherwise detailOptions keeps its earlier value until a choice is made.
        if(tagInfo != null && detailOptions != null){
            this.detailOptions = detailOptions
            val configurableAdapter = adapter!!.selectedItem
            // The adapter's configurable selection, when present, supplies the sku that
            // buildCustomization later stores.
            if(configurableAdapter != null){
                selectedSku = configurableAdapter.selectedItem
            }
        }

        updateTitle(this.product!!.name)
        fetchImage(this.product!!.image)

        // adjust product view event
        val pId = this.product!!.id
        val deviceId = viewModel!!.controller.configSyncManager.prefManager.getDeviceId()
        // Reports the product view with the product id and device id; an empty device id is sent
        // as an empty string in all three places.
        val adjustEvent = AdjustEvent("ADJUST_EVENT_TOKEN")
        val contents = JSONArray()
        val content = JSONObject()
        try {
            content.put("content_id", pId)
            content.put("externalDeviceId", if (!TextFormatUtils.isEmpty(deviceId)) deviceId else "")
            contents.put(content)
        } catch (ex: JSONException) {}
        adjustEvent.addPartnerParameter("contents", contents.toString())
        adjustEvent.addPartnerParameter("externalDeviceId", if (!TextFormatUtils.isEmpty(deviceId)) deviceId else "")
        adjustEvent.addCallbackParameter("externalDeviceId", if (TextFormatUtils.isEmpty(deviceId)) "" else deviceId)
        Adjust.trackEvent(adjustEvent)

        // A product without both name and image cannot be shown, so the error message appears in
        // its place.
        if(TextFormatUtils.isEmpty(this.product!!.name) && TextFormatUtils.isEmpty(this.product!!.image)){
            showNoDataView()
        }

        // event reporting
        val currency = PrefManager.getInstance().getCurrency()
        val price: Float
        // Without a saved customization, the reported price is the special price when positive,
        // otherwise the original price; for example special 0 and original 20 give 20. With a
        // customization, its selling price is used.
        if(customization == null) {
            price = if (product.specialPrice <= 0) product.originalPrice.toFloat() else product.specialPrice
        }
        else
            price=customization.customizationUiDtoV1.sellingPrice

        val itemBundle = Bundle()
        itemBundle.putString("item_id", product.id.toString())
        itemBundle.putString("item_name", product.name)
        itemBundle.putString("item_category", product.catId.toString())
        itemBundle.putString("item_brand", "acmefood")
        itemBundle.putDouble("price", price.toDouble())
        itemBundle.putDouble("value", price.toDouble())
        itemBundle.putString("currency", currency)
        itemBundle.putString("item_list_id", product.catId.toString())
        itemBundle.putLong("index", 1L)
        val selectBundle = Bundle()
        selectBundle.putBundle("items", itemBundle)
        selectBundle.putString("currency", currency)
        selectBundle.putString("ITEM_LIST", product.id.toString() + ", " + product.name + ", " + price)
        AnalyticsTracker3.sendEvent(selectBundle, "select_item", "ProductDetail")

        val uiDto = customization?.customizationUiDtoV1
        // The tracked value falls back in order: the customization's selling price, then the
        // product's selling price if positive, then its final price if positive, then its original
        // price.
        val sellingPrice: Float = if (customization != null && uiDto != null) uiDto.sellingPrice
            else if (product.sellingPrice > 0) product.sellingPrice
            else if (product.finalPrice > 0) product.finalPrice
            else product.originalPrice

        val tData = HashMap<String, Any?>()
        tData["item_details"] =  (AnalyticsTracker.buildProductItemMap(product, customization, 1, 1))
        tData["currency"] = PrefManager.getInstance().getCurrency()
        tData["order_type"] =  AnalyticsTracker.resolveOrderType(product.services)
        // The offer price is reported only for limited-offer products; all others send 0.0.
        tData["lto_price"] = if(AnalyticsTracker.isLtoProduct(product)) sellingPrice else 0.0
        tData["value"] =  sellingPrice
        TreasureDataManager.trackEvent(
            8, "view_item",
            "product_detail", tData)

        // A failure while tracking the offer impression is only printed, so the screen tag below
        // is still set.
        try {
            //track lto offer impressions
            if(AnalyticsTracker.isLtoProduct(product)){
                AnalyticsTracker.trackLtoProductClick("product_detail", product)
            }
        }catch (ex: Exception){
            ex.printStackTrace()
        }

        viewModel!!.setScreenTag(requireActivity(), "CustomizeItemsFragmentMenu")
    }


    /**
     * dialog to show lto expiry message and redirect to menu
     */
    fun showLtoExpiredDialog() {

        // The dialog is shown only when the current country's settings carry a non-empty expiry
        // message, which becomes the dialog text.
        val specVal = CheckoutUtils.findCountryByCode(PrefManager.getCountry())
        if (specVal != null && !TextFormatUtils.isEmpty(specVal.ltoDealExpired)) {
            // The context and product are captured now, so the click and cancel handlers report
            // the product as it was when the dialog opened.
            val dialogContext: Context = this.context!!
            val product = this.product
            val ltoDealExpired = specVal.ltoDealExpired
            val listener = object : com.sydevan.me.util.DialogUtils.DialogActionListener {
                override fun onCancel() {}
                // Confirm pops the top back stack entry by its name, inclusively, and then asks
                // the home activity to show the menu; nothing happens if the fragment is no longer
                // attached to an activity.
                override fun onConfirm() {
                    if (activity != null) {
                        val fragmentManager = activity!!.supportFragmentManager
                        if (fragmentManager.backStackEntryCount > 0) {
                            fragmentManager.popBackStack(
                                fragmentManager.getBackStackEntryAt(fragmentManager.backStackEntryCount - 1).name,
                                FragmentManager.POP_BACK_STACK_INCLUSIVE
                            )
                        }
                        (activity as HomeActivity).showMenu()
                    }
                }
            }
            val dialog = Dialog(dialogContext)
            dialog.setContentView(R.layout.dialog_minimum_amount_cart)
            val window: Window = dialog.window!!
            // Cancelable, so back or an outside touch cancels the dialog and runs the cancel
            // listener below.
            dialog.setCancelable(true)
            window.setBackgroundDrawable(ColorDrawable(0))
            val attributes: WindowManager.LayoutParams = window.attributes
            attributes.gravity = Gravity.CENTER
            // The dialog takes 90 percent of the screen width; on a 1080 pixel wide screen that is
            // 972 pixels.
            attributes.width = (ViewUtils.getScreenWidth() * 0.9).toInt()
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = attributes
            val tvMsg: TextView = dialog.findViewById<AppCompatTextView>(R.id.tv_msg)
            val btnExplore: AppCompatButton = dialog.findViewById(R.id.btn_explore_menu)
            val tvDismiss: AppCompatTextView = dialog.findViewById(R.id.tv_dismiss)
            val tvHeader: TextView = dialog.findViewById<AppCompatTextView>(R.id.tv_header)
            tvDismiss.visibility = View.GONE
            tvHeader.text = dialogContext.getString(R.string.oops)
            //set message
            tvMsg.text = ltoDealExpired
            tvDismiss.visibility = View.GONE
            btnExplore.text = AppResources.getInstance(App.context).getString(R.string.ok_got_it)
            // Both ways out are reported with the message and the product, then the menu opens.
            btnExplore.setOnClickListener {
                trackLtoExpired("ClickedOkGotIt", ltoDealExpired, product)
                dialog.dismiss()
                listener.onConfirm()
            }
            dialog.setOnCancelListener {
                trackLtoExpired("ClickedCross", ltoDealExpired, product)
                listener.onCancel()
            }
            dialog.show()
        }
        // The not-available view is reported whether or not the dialog was shown, and any
        // exception while building that report is swallowed.
        try {

            AnalyticsTracker3.trackLtoCustomizeScreen(
                "LTOItemNotAvailable",
                "ViewItemNotAvailable",
                specVal!!.ltoDealExpired,
                    product!!.id.toString() + ", " + product!!.name + ", " + product!!.finalPrice, TimeUtils.getCurrentDateTime())
        }catch (ex: Exception){}


    }

    /** One answer to the expired limited-offer dialog, with its message and product. */
    fun trackLtoExpired(action: String, message: String?, product: ProductDbDto?) {
        // A null product sends nothing.
        if (product != null) {
            AnalyticsTracker3.trackLtoCustomizeScreen("LTOItemNotAvailable", action, message,
                product.id.toString() + ", " + product.name + ", " + product.finalPrice, TimeUtils.getCurrentDateTime())
        }
    }

    /** Drops a tab when its option row leaves the list. */
    fun removeTab(position: Int) {
        // An index at or past the tab count is ignored, so removing a row that never had a tab
        // changes nothing.
        if (position < tabLayout.tabCount) {
            tabLayout.removeTabAt(position)
        }
    }

    /** Renames the tab of a row whose option changed with the selected variant. */
    fun updateTabTitle(position: Int, title: String?) {
        // An index with no tab is ignored through the null-safe call.
        tabLayout.getTabAt(position)?.text = title
    }

    /**
     * Notes whether the rows hold a chosen add-on (an add-on step with a selected product), which
     * the saved customization carries as isAddOnAdded.
     */
    fun checkAddOn(rows: List<*>?) {
        // The flag starts at 0 on every call, so removing the last chosen add-on clears it; any
        // one add-on row with a selected link, or a link with a quantity above 0, sets it to 1.
        addOnAdded = 0
        rows?.forEach { row ->
            if (row is BundleProductOptions && row.isAddon == 1 && row.productLinksList != null &&
                row.productLinksList.any { it.selected == 1 || it.selectionQty > 0 }) {
                addOnAdded = 1
            }
        }
    }

    /** A product the server sent without name or image cannot be shown. */
    fun showNoDataView() {
        // The message is the generic error text.
        showErrorMessage(getString(R.string.txt_something_went_wrong))
    }

    /** Stops the limited-offer countdown, so no tick runs once the views are gone. */
    fun clearViews() {
        // Called from onDestroyView before the view is torn down, so a late tick cannot touch
        // views that are already gone.
        tvTimer.stop()
        tvTimer.onChronometerTickListener = null
    }


    /**
     * add tab to tab layout used, to manipulate tabs dynamically
     * @param position tab position
     * @param title tab title
     */
    fun addTab(position: Int, title: String?) {
        // position may equal the tab count, which appends at the end; a null title or a larger
        // position adds nothing.
        if ((title != null) && (tabLayout != null) && (position <= tabLayout.tabCount)) {
            val tab = tabLayout.newTab()
            tab.setText(title)
            // Only the first tab added to an empty layout is selected, so later tabs leave the
            // current selection alone.
            tabLayout.addTab(tab, position, tabLayout.tabCount == 0)
        }
    }

    /**
     * build customization based on selected items on update cart or on add to cart
     */
    fun buildCustomization() {
        // The draft starts as a clone of the saved customization so unsaved edits do not change
        // the original; if cloning fails, a new customization keeps only the saved id.
        if (draftCustomization == null && customization != null) {
            try {
                this.draftCustomization = customization!!.clone() as Customization?
            } catch (e: CloneNotSupportedException) {
                draftCustomization = Customization()
                draftCustomization!!.id = customization!!.id
            }

        } else if (draftCustomization == null && detailOptions != null) {
            draftCustomization = Customization()
        }

        if (draftCustomization != null) {
            draftCustomization!!.customizationTableProductId = product!!.id
            // Each product type stores its choices in a different part of the draft's UI model;
            // any other type only gets the product id.
            when (product!!.typeId) {
                "configurable" -> if ((detailOptions != null) && (draftCustomization != null)) {
                    // Configurable products store the chosen rows as they are, along with the
                    // selected sku.
                    draftCustomization!!.customizationUiDtoV1.configurableProductOptions = detailOptions as MutableList<CustomizationDetailRawInterface>
                    draftCustomization!!.customizationUiDtoV1.selectedItem = selectedSku
                    draftCustomization!!.customizationUiDtoV1.typeId = product!!.typeId
                }
               "bundle" -> if ((detailOptions != null) && (draftCustomization != null)) {
                   // Bundle products store the chosen rows merged with the product's own bundle
                   // options by the view model's merge helper.
                   draftCustomization!!.customizationUiDtoV1.bundleProductOptions = MenuViewModel2.mergeBundleOptions(detailOptions, product!!.bundleProductOptions)
                   draftCustomization!!.customizationUiDtoV1.typeId = product!!.typeId
                   draftCustomization!!.isAddOnAdded = addOnAdded
               }
                "bundle_group" -> if ((detailOptions != null) && (draftCustomization != null)) {
                    draftCustomization!!.customizationUiDtoV1.typeId = product!!.typeId
                    // The chosen rows are split by the product's configurable option count. With 2
                    // configurable options and 5 rows, rows 0 and 1 are configurable and rows 2 to
                    // 4 are bundles; both subLists are views over detailOptions.
                    val configurable =
                        detailOptions!!.subList(0, product!!.configurableProductOptions.size)
                    draftCustomization!!.customizationUiDtoV1.configurableProductOptions = configurable as MutableList<CustomizationDetailRawInterface>
                    val bundles =
                        detailOptions!!.subList(product!!.configurableProductOptions.size, detailOptions!!.size)
                    // copy items and apply selected bundle options to the selected item
                    val itemsList = product!!.itemsList
                    val items = ArrayList<Item>()
                    if (itemsList != null) {
                        // Items are cloned one by one so the merge below works on copies; an item
                        // whose clone fails is left out of the list.
                        for (index in itemsList.indices) {
                            try {
                                items.add(itemsList[index].clone() as Item)
                            } catch (e: CloneNotSupportedException) {}
                        }
                    }
                    for (item in items) {
                        // Only the item with the selected sku receives the chosen bundle options;
                        // every other item keeps its own.
                        if (selectedSku == item.sku) {
                            item.bundleProductOptions = MenuViewModel2.mergeBundleOptions(bundles, item.bundleProductOptions)
                        }
                    }
                    draftCustomization!!.customizationUiDtoV1.items = items
                    draftCustomization!!.customizationUiDtoV1.selectedItem = selectedSku
                    // replace product bundle options by the selected ones with the same position
                    val options = detailOptions!!
                    // A new list over the product's bundle options, so replacing entries below
                    // leaves the product's list unchanged.
                    val bundleProductOptions = product!!.bundleProductOptions?.let { ArrayList(it) }
                    try {
                        for (index in options.indices) {
                            if (options[index] is BundleProductOptions) {
                                val selectedOption = options[index] as BundleProductOptions
                                for (position in bundleProductOptions!!.indices) {
                                    val productOption = bundleProductOptions[position]
                                    // A chosen option replaces the product option with the same
                                    // position field, only the first one found; a chosen option
                                    // with no match is not added.
                                    if (selectedOption.position == productOption.position) {
                                        bundleProductOptions[position] = selectedOption
                                        break
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    draftCustomization!!.customizationUiDtoV1.bundleProductOptions = bundleProductOptions
                    draftCustomization!!.isAddOnAdded = addOnAdded
                }
            }
        }
    }


    /**
     * set updated price of product in title section
     * @param totalPrice updated base price
     * @param discountPrice updated discounted total
     */
    fun updatePrices(totalPrice: Float, discountPrice: Float) {
        this.totalPrice = totalPrice
        this.discountPrice = discountPrice
        // The saving text is set only when a discount exists and is below the total. The amount
        // shown is the difference between the two arguments; otherwise the text is cleared.
        if (discountPrice != 0f && totalPrice - discountPrice > 0) {
            tvSaved.text = String.format(AppResources.getInstance(App.context).getString(R.string.you_saved),
                    TextFormatUtils.formatPrice(totalPrice - discountPrice),
                    PrefManager.getInstance().getCurrency())
        } else {
            tvSaved.text = ""
        }

        // The shown price is the discounted total when positive, otherwise the base total; with
        // total 12.5 and discount 0, 12.5 is shown.
        updatePrice(if(discountPrice > 0) discountPrice else totalPrice)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_customization
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any host that does not implement Host stops the fragment with an IllegalStateException
        // at attach time.
        this.host2 = if (context is Host) context
        else throw IllegalStateException(AppResources.getInstance(App.context).getString(R.string.host_must_implement_iloginhost))
    }

    /**
     * initializing the view-model and other views
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The saved-amount text shows only when the preference is exactly 1; any other value hides
        // it.
        if(PrefManager.getInstance().getShowSavedAmount() == 1){
            tvSaved.visibility = View.VISIBLE
        }else{
            tvSaved.visibility = View.GONE
        }

        val hideSavings = (PrefManager.getInstance().getShowSavedAmount() != 1)

        val constraintSet = ConstraintSet()
        constraintSet.clone(consAddToCart)
        if(hideSavings) {
            // When savings are hidden, the label is pinned to the parent's top and bottom (parent
            // id 0) so it sits centred in the bar.
            constraintSet.connect(tvAddToCart.id, ConstraintSet.TOP, 0, ConstraintSet.TOP, 0)
            constraintSet.connect(
                tvAddToCart.id,
                ConstraintSet.BOTTOM,
                0,
                ConstraintSet.BOTTOM,
                0
            )
        }else{
            constraintSet.connect(
                tvAddToCart.id,
                ConstraintSet.BOTTOM,
                0,
                ConstraintSet.BOTTOM,
                0
            )
            constraintSet.clear(tvAddToCart.id)
        }
        constraintSet.applyTo(consAddToCart)

        // The menu's view model, scoped to the activity: it holds the product the menu opened.
        viewModel = ViewModelProvider(
                requireActivity(),
                HomeViewModelFactory(ProductCartHelper(ConfigSyncManager.getInstance()))
        ).get(MenuViewModel2::class.java)

        viewModel!!.setScreenName("Customization")


        tvItems.visibility = View.GONE
        tvItemLabel.visibility = View.GONE
        // Edit mode comes from the "mode" argument read in onCreate and sets the button text to
        // update instead of add.
        if (editMode) {
            PositionFormatter.setLocalizedText(
                AppResources.localization, App.context, R.string.update_cart,
                    tvAddToCart
            )
        } else {
            PositionFormatter.setLocalizedText(
                AppResources.localization, App.context, R.string.add_to_cart,
                    tvAddToCart
            )
        }

        //load product details when launched with product and category ids
        if(productId != -1 && categoryId != -1) {

            if (NetworkUtils2.isConnected()) {
                // The progress dialog is hidden again in onProductDetail, which runs on every
                // emission of the fetch result.
                showProgressDialog()
                viewModel!!.fetchProductById(productId, categoryId).observe(
                    viewLifecycleOwner,
                    Observer { event -> onProductDetail(event) }
                )
            } else {
                val msg = getString(R.string.no_internet_msg)
                // Without a connection, the no-internet message is posted 100 ms later rather than
                // shown at once.
                Handler().postDelayed({ showErrorMessage(msg) }, 100)
            }
        }else{
            // Missing ids show the generic error, again after 100 ms, only when a host is
            // attached.
            if(host2 != null) {
                val msg = getString(R.string.txt_something_went_wrong)
                Handler().postDelayed({ showErrorMessage(msg) }, 100)
            }
        }

        val prefManager = viewModel!!.controller.configSyncManager.prefManager
        val gson = Gson()
        // Stepper settings are read as JSON from the preferences and parsed with Gson; when none
        // are stored, the adapter gets null.
        val stepperJson = prefManager.preferences.getString("MULTI_STEPPER_DATA", null)
        val stepper = if (stepperJson != null) gson.fromJson(stepperJson, MultiStepper::class.java) else null

        adapter = CustomizationAdapter()
        // The adapter starts with empty rows, cloned rows and product map; a reset clears these
        // same collections before rebuilding.
        adapter!!.actualProductsMap = HashMap()
        adapter!!.rows = ArrayList<Any?>()
        adapter!!.clonedRows = ArrayList<Any?>()
        // This fragment is both the adapter's callback and its holder source, and onViewClicked
        // later casts menuCallback back to this class.
        adapter!!.menuCallback = this@CustomizeItemsFragmentMenu
        adapter!!.holderSource = this@CustomizeItemsFragmentMenu
        adapter!!.steppers = stepper

        layoutManager = LinearLayoutManager(context)
        rvMenuDetail.layoutManager = layoutManager
        rvMenuDetail.adapter = adapter
        scrollHelper = TabSmoothScroller(activity)
        // Stored so that selectTab can detach and reattach the same listener while it moves the
        // tab.
        tabListener = this@CustomizeItemsFragmentMenu
        // building scrolling feature for menu items
        tabLayout.addOnTabSelectedListener(this)
        // Row scrolling is passed to the scroll listener built on this fragment.
        rvMenuDetail.addOnScrollListener(MenuScrollListener(this))
    }

    /**
     * The product's details arrived: it is shown with the customization the menu opened it with,
     * when the menu's selected product is this one.
     */
    fun onProductDetail(event: Event<ProductDbDto>?) {
        hideProgressDialog()
        // An empty, already handled or missing event returns after the progress dialog is hidden,
        // so the screen does not stay blocked.
        if (event == null || event.isAlreadyHandled || event.peekContent() == null) {
            return
        }
        val detail = event.data
        val selected = viewModel!!.selectedCart.value
        // The menu's selected customization is reused only when its product id matches the fetched
        // product; otherwise the product opens uncustomized.
        bindProduct(detail, if (selected?.productDbDto?.id == detail.id) selected.customization else null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = activity as BaseActivity2?
        if (arguments != null) {
            if (arguments!!.containsKey("mode")) {
                editMode = arguments!!.getBoolean("mode")
            }
            if (arguments!!.containsKey("scroll_to_addon")) {
                scrollToAddon = arguments!!.getBoolean("scroll_to_addon")
            }
            if (arguments!!.containsKey("product_id")) {
                productId = arguments!!.getInt("product_id")
            }
            if (arguments!!.containsKey("category_id")) {
                categoryId = arguments!!.getInt("category_id")
            }
            if (arguments!!.containsKey("CART_TABLE")) {
                cartTable = arguments!!.getParcelable("CART_TABLE")
            }
            if(arguments!!.containsKey("TAG_INFO")){
                tagInfo = arguments!!.getParcelable("TAG_INFO")
            }

        }
    }

    override fun onDestroyView() {
        // The countdown is stopped before the base class tears down the view.
        clearViews()
        super.onDestroyView()
    }




    override fun onTabSelected(tab: TabLayout.Tab) {
        // Marks the change as user-driven, so scroll-driven tab updates can be told apart from
        // taps.
        userSelectedTab = true
        // The tab index is used as the adapter position, which holds only while tabs and rows
        // share indices.
        scrollHelper!!.targetPosition = tab.position
        layoutManager!!.startSmoothScroll(scrollHelper)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }

    /**
     * One handler serves reset, add or update, and the view cart bar; nothing happens before a
     * product is bound.
     */
    @OnClick(R.id.tv_reset, R.id.tv_add_to_cart, R.id.cl_view_cart)
    fun onViewClicked(view: View) {
        if (product == null) {
            return
        }
        if (view.id == R.id.tv_add_to_cart || view.id == R.id.cl_view_cart) {
            // A meal added before any choice was tapped: its shown steps (as a tap hands them over) are checked.
            if (detailOptions == null && product!!.typeId == "bundle") detailOptions = adapter!!.clonedRows as MutableList<CustomizationDetailRawInterface?>
            var linksListNotSelectedPosition = -1
            var showAlertOnAddToCart = false
            // Every non-add-on stepper row must have link quantities summing to exactly its
            // maximum. With maximum 3 and quantities 1 and 1, the sum 2 fails: the row is redrawn
            // to show the alert and adding stops.
            if (detailOptions != null && detailOptions!!.size > 0) {
                for (i in detailOptions!!.indices) {
                    if (detailOptions!![i] is BundleProductOptions) {
                        val bundleProductOption = detailOptions!![i] as BundleProductOptions?
                        if (bundleProductOption!!.isAddon != 1 && bundleProductOption.type != null &&
                                bundleProductOption.type == "stepper" &&
                                bundleProductOption.productLinksList != null) {
                            var stepperSelectedQty = 0
                            for (j in bundleProductOption.productLinksList.indices) {
                                stepperSelectedQty += bundleProductOption.productLinksList[j].selectionQty
                            }
                            if (stepperSelectedQty != bundleProductOption.maximumQty) {
                                showAlertOnAddToCart = true
                                adapter!!.notifyItemChanged(i)
                                // Only the first failing row index is kept for scrolling; later
                                // failing rows are still redrawn.
                                if(linksListNotSelectedPosition == -1){
                                    linksListNotSelectedPosition = i
                                }
                            }
                        }
                    }
                }
            }
            // The first unfilled stepper, index 0 included, is scrolled to.
            if (linksListNotSelectedPosition >= 0) {
                val fragment = adapter!!.menuCallback as CustomizeItemsFragmentMenu
                // The scroll is posted 50 ms later, after the row redraws requested above.
                fragment.rvMenuDetail.postDelayed(ScrollToPositionTask(fragment, linksListNotSelectedPosition), 50)
            }
            if (showAlertOnAddToCart) {
                return
            }
            //analytic event
            val pId = product!!.id
            val pName = product!!.name
            val map = HashMap<String, Any?>()
            map.put("PRODUCTID", pId)
            if (!TextFormatUtils.isEmpty(pName)) {
                map.put("ProductName", pName)
            }
            // The customized-product event carries the product id, and the name only when it is
            // not empty.
            App.analytics.trackEvent("Product Customized", map)

            if (editMode) {
                // After a reset, the saved customization and draft are dropped so
                // buildCustomization starts from nothing.
                if (resetRequested) {
                    if (customization != null) {
                        customization = null
                        draftCustomization = null
                    }
                }
                buildCustomization()
                var oldCart: Cart? = null
                if (cartList != null) {
                    // The cart entry being edited is the one whose id matches cartId; if none
                    // matches, oldCart stays null.
                    for (cart in cartList!!) {
                        if (cart.id == cartId) {
                            oldCart = cart
                            break
                        }
                    }
                }
                if (addOnAdded == 1){
                    ProductCartHelper.logCustomization(draftCustomization, product, "UpdateAddOnsInCart")
                }
                // After a reset, the edited entry gets a clone of the base product, or the product
                // itself if cloning fails.
                if(resetRequested && oldCart != null){
                    try {
                        oldCart.productDbDto = product!!.clone() as ProductDbDto
                    }catch (cloneEx: CloneNotSupportedException){
                        oldCart.productDbDto = product!!
                    }
                }

                // A reset sends no customization, so the cart holds the plain product; otherwise
                // the draft built above is sent. The quantity is 1 plus every entry in cartList.
                viewModel!!.controller.updateCartQuantity(
                    totalPrice,
                    discountPrice,
                    QuantityChange(totalCartQuantity(cartList), true),
                    cartTable,
                    if (resetRequested) null else draftCustomization,
                        product!!
                )
                host2!!.onCartUpdated()

            } else {
                if (resetRequested) {
                    // A reset clears the customization when one was saved or an id was given, so
                    // the add uses the base product.
                    if (customization != null || customizationId != -1) {
                        customization = null
                        draftCustomization = null
                    }
                }
                buildCustomization()
                if (product != null && product!!.limitedOffer == 1) {

                    // The quantity checked against the offer limit is 1 for this add plus all
                    // carts already holding this product. With carts of 2 and 1 of the same
                    // product, 4 is checked.
                    var quantity = 1
                    val carts = viewModel!!.controller.configSyncManager.homeDataRepository.cartsLiveData.value
                    if (carts != null && carts.size > 0) {
                        quantity = 1
                        for (cart in carts) {
                            if (cart.productId == product!!.id) {
                                quantity += cart.quantity
                            }
                        }
                    }
                    viewModel!!.checkLtoLimit(quantity,
                            product!!,
                        object : AddToCartView.AddToCartCallback {
                            override fun showQuantityMessage(point: Int, dueIn: String, placeHolder: String) {
                                // The limit check can answer after the fragment is gone, so the
                                // alert is shown only while it is still added.
                                if (!isAdded) return
                                // The count replaces the placeholder in the due-in text; for a
                                // point of 2, the placeholder becomes "2".
                                val msg = dueIn.replace(placeHolder, String.format("%d", point))
                                com.sydevan.me.util.DialogUtils.showProductAlertDialog(requireContext(),
                                     msg,
                                     this@CustomizeItemsFragmentMenu.product!!,
                                    "CustomizeScreen")
                            }

                            override fun onSuccess() {
                                // The cart is written only after the limit check succeeds, in the
                                // same way as the plain add below; the host is told only while the
                                // fragment is still added.
                                viewModel!!.controller.updateCartQuantity(
                                        totalPrice,
                                        discountPrice,
                                    QuantityChange(totalCartQuantity(cartList), true),
                                    cartTable,
                                    if (resetRequested)
                                        null else draftCustomization,
                                        product!!
                                )
                                if (addOnAdded == 1)
                                    ProductCartHelper.logCustomization(draftCustomization, product, "AddsAddOnsInCart")
                                if (isAdded) host2!!.onCartUpdated()
                            }
                        },
                        "CustomizeScreen")
                } else {
                    // A product without a limited offer is added directly, with no limit check.
                    viewModel!!.controller.updateCartQuantity(totalPrice, discountPrice, QuantityChange(totalCartQuantity(cartList), true), cartTable,
                        if (resetRequested) null else draftCustomization, product!!)

                    if (addOnAdded == 1)
                        ProductCartHelper.logCustomization(draftCustomization, product, "AddsAddOnsInCart")
                    host2!!.onCartUpdated()

                }
            }

        }
        if (view.id == R.id.tv_reset) {
            // resetRequested stays true from here on, so later add or update calls send no
            // customization.
            resetRequested = true
            detailOptions = null

            // Tabs are removed only while the activity is alive and the view exists.
            if (activity != null && !activity!!.isFinishing && getView() != null) {
                tabLayout?.removeAllTabs()
            }
            // clear adapter state and rebuild it from the base product
            adapter!!.rows.clear()
            adapter!!.clonedRows.clear()
            adapter!!.actualProductsMap.clear()
            adapter!!.selectedItem = null
            adapter!!.notifyDataSetChanged()
            adapter!!.product = product
            // Rebuilds the rows from the base product alone: no customization, no cart list, cart
            // id -1, and detailOptions, which is null at this point.
            adapter!!.setupCustomization(product, null, null, -1, editMode,
                    detailOptions, null)


            val label = this.product!!.name
            val product = this.product
            val bundle = Bundle()
            // The reset is reported with the product name as the label; the tracked data falls
            // back to empty strings when the product or name is missing.
            bundle.putString("EventLabel", label)
            AnalyticsTracker3.sendEvent(bundle, "ProductCustomizationReset", "ProductDetail")


            val tData = HashMap<String, Any?>()
            tData["item_details"] = (if(product != null) AnalyticsTracker.buildProductItemMap(product, null, 1, 1) else null) ?: ""
            tData["item_name"] = label ?: ""
            tData["order_type"] =  AnalyticsTracker.resolveOrderType(null)
            TreasureDataManager.trackEvent(
                8, "product_customization_reset",
                "product_detail", tData)
        }
    }

    /**
     * host interface to communicate between activity and fragment
     */
    interface Host : BaseCallbacks {
        /**
         * The host is told when customization closes and when the cart has been written.
         */
        fun onCustomizationClosed()

        fun onCartUpdated()

        fun refresh()
    }

    companion object {

        @JvmStatic
        fun totalCartQuantity(cartList: List<Cart>?): Int {
            // The count starts at 1 for the item being added. Carts of quantity 2 and 3 give 6; a
            // null or empty list gives 1.
            var count = 1
            if (cartList != null && cartList.size > 0) {
                for (cart in cartList) {
                    count += cart.quantity
                }
            }
            return count
        }

        /**
         * select a tab programmatically without notifying the tab listener
         * @param position tab position to select
         */
        @JvmStatic
        fun selectTab(customize: CustomizeItemsFragmentMenu, position: Int) {
            if (customize.tabLayout != null && customize.tabLayout.selectedTabPosition != position) {
                // The listener is detached while the tab changes, so onTabSelected does not run,
                // mark a user selection or start a scroll back to the row.
                customize.tabLayout.removeOnTabSelectedListener(customize.tabListener)
                customize.tabLayout.selectTab(customize.tabLayout.getTabAt(position), true)
                customize.tabLayout.addOnTabSelectedListener(customize.tabListener)
            }
        }

        /**
         * update the limited offer countdown text, disabling add to cart once it expires
         */
        @JvmStatic
        fun updateLimitedOfferTimer(customize: CustomizeItemsFragmentMenu, chronometer: Chronometer){
            val time = chronometer.base - SystemClock.elapsedRealtime()
            // At zero or below, the countdown stops, add to cart is disabled, the timer is hidden
            // and the expired dialog opens.
            if (time <= 0) {
                customize.tvTimer.stop()
                customize.tvAddToCart.isEnabled = false
                customize.flTimer.visibility = View.GONE
                customize.showLtoExpiredDialog()
            } else {
                // Hours are the whole hours left, days included; minutes and seconds are the
                // remainder after the larger unit. For example, 90,061,000 ms gives 25 hours.
                // Minutes come to 1501 minus 1500, giving 1, and seconds to 90061 minus 90060,
                // giving 1.
                val hours = TimeUnit.MILLISECONDS.toHours(time)
                val minutes = TimeUnit.MILLISECONDS.toMinutes(time) - TimeUnit.HOURS.toMinutes(
                    TimeUnit.MILLISECONDS.toHours(
                        time
                    )
                )
                val seconds = TimeUnit.MILLISECONDS.toSeconds(time) - TimeUnit.MINUTES.toSeconds(
                    TimeUnit.MILLISECONDS.toMinutes(
                        time
                    )
                )
                // The text joins the offer label, the ends-in label and the three counts with
                // their unit labels, as in "label ends-in 25h 1m 1s".
                customize.tvTimerText.text = String.format(
                    "%s %s %d%s %d%s %d%s",
                    AppResources.getInstance(App.context).getString(R.string.limited_time_offer),
                    AppResources.getInstance(App.context).getString(R.string.ends_in),
                    hours,
                    AppResources.getInstance(App.context).getString(R.string.hour),
                    minutes,
                    AppResources.getInstance(App.context).getString(R.string.minute),
                    seconds,
                    AppResources.getInstance(App.context).getString(R.string.second)
                )
            }
        }
    }
}
