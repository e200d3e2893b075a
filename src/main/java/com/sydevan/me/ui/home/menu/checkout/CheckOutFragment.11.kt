package com.sydevan.me.ui.home.menu.checkout

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindView
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.util.DialogUtils
import com.kfc.qatar.R
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyPotentialEarningResponse
import com.pelrolia.sdk.presentation.pelrolia_home.viewmodel.LoyaltyRewardsOfferViewModel
import com.torlevex.api.db.entity.address.Address
import com.torlevex.api.model.OptionalGoGreenConfig
import com.torlevex.api.model.SavedAddress
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.base.FailureResponse
import com.torlevex.api.model.config.AdvanceOrderLabelData
import com.torlevex.api.model.config.AdvanceOrderLabelResponse
import com.torlevex.api.model.savedcards.SavedCard
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.CallbackCompletableObserver
import java.util.regex.Pattern
import io.reactivex.internal.operators.completable.CompletableFromAction
import lib.common.shared.support.core.internal.AppResources
import io.reactivex.schedulers.Schedulers
import lib.common.shared.support.core.internal.AuthListener
import lib.common.shared.support.core.internal.BaseFragment2
import lib.common.shared.support.core.internal.CartValidationTask
import lib.common.shared.support.core.internal.CheckoutListener
import lib.common.shared.support.core.internal.CheckoutViewModel
import lib.common.shared.support.core.internal.CompletionAction
import lib.common.shared.support.core.internal.ErrorConsumer
import lib.common.shared.support.core.internal.LanguageHelper
import lib.common.shared.support.core.internal.LocaleManager
import androidx.lifecycle.MutableLiveData
import lib.common.shared.support.core.internal.OrderPrepTimeCallback
import lib.common.shared.support.core.internal.ResultObserver2
import lib.common.shared.support.core.internal.StringJoiner
import lib.common.shared.support.core.internal.TextFormatUtils
import lib.common.shared.support.core.internal.ViewUtils

/**
 * Checkout screen. It acts as its own click, checkbox, checkout and auth listener. Most state
 * lives in plain mutable fields that populateSavedAddress rewrites for each order type.
 */
open class CheckOutFragment : BaseFragment2(), View.OnClickListener, CheckoutListener, AuthListener, CompoundButton.OnCheckedChangeListener {

    lateinit var presenter: CheckoutViewModel
    lateinit var bottomSheetDialog: com.google.android.material.bottomsheet.BottomSheetDialog
    lateinit var layoutParams: ViewGroup.LayoutParams
    var cartStore: Store? = null
    var couponDiscount = 0.0f
    var lightningMessage: String? = ""
    var goGreenNames: String? = null
    var customerId: String? = null
    var orderType: String? = null
    var orderType2: String? = null
    var failureTag: String? = null

    var goGreenConfig: OptionalGoGreenConfig? = null
    var addressLine: String? = ""
    var selectedStore: Store? = null
    var savedAddress: SavedAddress? = null
    var paymentTypeFlag: Int = 0
    var isFirstLoad2: Boolean = true
    var hasCouponChanged = false
    var isOrderPending = false
    var isAddressRefreshed = false

    //save card
    var savedCard: SavedCard? = null
    var totalAmount: Float = 0f
    var amountDue: Float = 0f
    var couponCode3: String? = null
    var couponCode2: String? = null

    var loyaltyViewModel: LoyaltyRewardsOfferViewModel? = null

    var lightningPayCount = 0

    var checkoutHelper: PaymentActionHandler? = null

    var isActive = true
    var isLoyaltyApplied = false

    @BindView(R.id.cb_contactless_delivery)
    lateinit var cbContactlessDelivery: AppCompatCheckBox

    @BindView(R.id.tv_delivery_instruction)
    lateinit var tvDeliveryInstruction: AppCompatTextView

    @BindView(R.id.tv_store_name)
    lateinit var tvStoreName: AppCompatTextView

    @BindView(R.id.tv_address)
    lateinit var tvAddress: AppCompatTextView

    @BindView(R.id.tv_landmark)
    lateinit var tvLandmark: AppCompatTextView

    @BindView(R.id.tv_address_tag)
    lateinit var tvAddressTag: AppCompatTextView

    @BindView(R.id.tv_address_type)
    lateinit var tvAddressType: AppCompatTextView

    @BindView(R.id.tv_address_label)
    lateinit var tvAddressLabel: AppCompatTextView

    @BindView(R.id.cl_delivery_instructions)
    lateinit var clDeliveryInstructions: ConstraintLayout


    @BindView(R.id.tv_subtype_label)
    lateinit var tvSubtypeLabel: AppCompatTextView

    @BindView(R.id.iv_subtype_image)
    lateinit var ivSubtypeImage: AppCompatImageView

    @BindView(R.id.iv_address_image)
    lateinit var ivAddressImage: AppCompatImageView

    @BindView(R.id.iv_address_type)
    lateinit var ivAddressType: AppCompatImageView

    @BindView(R.id.tv_now)
    lateinit var tvNow: AppCompatTextView

    @BindView(R.id.tv_future)
    lateinit var tvFuture: AppCompatTextView

    @BindView(R.id.rb_now)
    lateinit var rbNow: RadioButton

    @BindView(R.id.rb_future)
    lateinit var rbFuture: RadioButton

    @BindView(R.id.tv_potential_earning)
    lateinit var tvPotentialEarning: AppCompatTextView

    @BindView(R.id.ll_potential_earning)
    lateinit var llPotentialEarning: LinearLayout

    @BindView(R.id.tv_loyalty_earning_not_applicable)
    lateinit var tvLoyaltyEarningNotApplicable: AppCompatTextView

    @BindView(R.id.ll_order_will_be_ready)
    lateinit var llOrderWillBeReady: LinearLayout


    /**
     * Fills the address and store section for one order type, picked by deliveryType: 2 is
     * delivery, 1 is pickup or carhop, 4 is dine-in and 5 is drive-thru. It does nothing when the
     * fragment is detached, has no view, or savedAddress is null. For any other deliveryType, or
     * when the address or store it needs is null, no branch runs. In that case the order fields
     * keep their earlier values and only the now/later labels are looked up again.
     */
    fun populateSavedAddress(savedAddress: SavedAddress?) {
        if (activity == null || view == null || savedAddress == null)
            return

        // The "now" option is checked before refreshCartValidation runs. That call reads rbFuture,
        // so the validation always starts as a non-future order.
        rbNow.isChecked = true
        this.savedAddress = savedAddress
        // This runs before orderType and the other fields below are reassigned. The validation
        // task gets savedAddress directly, not those fields.
        refreshCartValidation()
        tvLandmark.visibility = View.GONE
        paymentTypeFlag = 0
        if (savedAddress.deliveryType == 2 && (savedAddress.address != null)) {
            val address: Address = savedAddress.address
            // The delivery address reference depends on hasCouponChanged: addressId when it is
            // set, id otherwise.
            addressLine = if (hasCouponChanged) {
                address.addressId
            } else {
                address.id
            }
            couponCode3 = null
            orderType = "DELIVERY"
            tvAddressType.visibility = View.VISIBLE
            tvAddressLabel.visibility = View.INVISIBLE
            tvAddressTag.text = getString(R.string.we_deliver_your_order_here)
            // Defaults to the "other" label. If the tag matches none of the cases below, the text
            // is "other" and ivAddressImage keeps whatever image it already had.
            var addressType: String
            val localizationHelper = AppResources.localizationHelper
            addressType = localizationHelper.getLocalizer(App.context).getString(R.string.other)
            val type: String = savedAddress.address.tag
            // Each tag is matched against a localized literal and an English word, ignoring case.
            // A saved tag in either language gives the same label and icon.
            if (type.equals("\u0627\u0644\u0645\u0646\u0632\u0644", ignoreCase = true) || type.equals("home", ignoreCase = true)) {
                addressType = localizationHelper.getLocalizer(App.context).getString(R.string.home)
                ivAddressImage.setImageResource(R.drawable.ic_home_checkout)
            } else if (type.equals("\u0627\u0644\u0645\u0643\u062a\u0628", ignoreCase = true) || type.equals("Office", ignoreCase = true)) {
                addressType = localizationHelper.getLocalizer(App.context).getString(R.string.office)
                ivAddressImage.setImageResource(R.drawable.ic_office_checkout)
            } else if (type.equals("\u0622\u062e\u0631", ignoreCase = true) || type.equals("Other", ignoreCase = true)) {
                addressType = localizationHelper.getLocalizer(App.context).getString(R.string.other)
                ivAddressImage.setImageResource(R.drawable.ic_other_checkout)
            } else if (type.equals("\u0627\u0644\u0641\u0646\u062f\u0642", ignoreCase = true) || type.equals("Hotel", ignoreCase = true)) {
                addressType = localizationHelper.getLocalizer(App.context).getString(R.string.hotel)
                ivAddressImage.setImageResource(R.drawable.ic_hotel_checkout)
            }
            tvAddressType.setText(addressType)

            //address type done

            if (savedAddress.address != null && savedAddress.address.description != null && savedAddress.address.description.isNotEmpty()) {
                tvAddress.text = savedAddress.address.description.trim()
            }

            //Set up order type
            orderType = "DELIVERY"
            orderType2 = "DELIVERY"
            customerId = "DELIVERY"
            lightningMessage = "DELIVERY"

            tvStoreName.text = TextFormatUtils.formatHighlighted(savedAddress.address, false)
            clDeliveryInstructions.visibility = View.GONE

            //set up landmark
            val howToReach = savedAddress.address.howToReach
            // The landmark row appears only when howToReach is non-empty. The "nearest landmark"
            // prefix is highlighted in colorLandMarkText.
            if (!TextFormatUtils.isEmpty(howToReach)) {
                tvLandmark.visibility = View.VISIBLE
                tvLandmark.text = ViewUtils.highlight(
                    App.context,
                    StringJoiner.join(getString(R.string.nearest_landmark), ": ", savedAddress.address.howToReach),
                    R.color.colorLandMarkText,
                    getString(R.string.nearest_landmark)
                )
            } else {
                tvLandmark.visibility = View.GONE
            }
            cbContactlessDelivery.text = getString(R.string.txt_100_contactless_delivery)
            tvNow.text = getString(R.string.deliver_now)
            ivAddressType.setImageResource(R.drawable.ic_my_order)
            //Set up advance Order for Delivery
            setupAdvanceOrder("DELIVERY")
            //Check for delivery distance
            validateDeliveryLocation(savedAddress.address.lat, savedAddress.address.lng, "DELIVERY", 0, 0, savedAddress)
        } else if (savedAddress.deliveryType == 1 && (savedAddress.store != null)) {
            orderType = "PICKUP"
            orderType2 = "STORE"
            addressLine = savedAddress.store.id
            tvStoreName.visibility = View.VISIBLE
            tvAddressType.visibility = View.GONE
            tvAddressLabel.visibility = View.VISIBLE
            tvDeliveryInstruction.visibility = View.GONE
            // The check is null-safe. A store with no addressSubType is handled as a plain store
            // pickup.
            if (null != savedAddress.store.addressSubType && savedAddress.store.addressSubType.equals("CARHOP", ignoreCase = true)) {
                //set Lightning message CarHop
                lightningMessage = "CARHOP"

                //Delivery Instruction To Serve order to
                tvSubtypeLabel.text = getString(R.string.serving_order_to_vehicle)
                ivSubtypeImage.setImageResource(R.drawable.ic_checkout_carhop)
                tvDeliveryInstruction.visibility = View.VISIBLE
                tvDeliveryInstruction.text = savedAddress.store.deliveryInstructions
                clDeliveryInstructions.visibility = View.VISIBLE
                tvAddressTag.text = getString(R.string.carhop_details)
                tvNow.text = getString(R.string.carhop_now)
                ivAddressType.setImageResource(R.drawable.ic_car_hop_black)
                // For carhop, customerId and orderType2 both become "CARHOP" while orderType stays
                // "PICKUP". The label lookup below tells the two apart by customerId.
                customerId = "CARHOP"
                orderType2 = "CARHOP"
            } else {
                //set Lightning message Pickup
                lightningMessage = "STORE"

                clDeliveryInstructions.visibility = View.GONE
                tvAddressTag.text = getString(R.string.pickup_store_details)
                tvNow.text = getString(R.string.self_pickup_now)
                ivAddressType.setImageResource(R.drawable.ic_store_pickup)
                customerId = "STORE"

            }
            goGreenNames = savedAddress.store.deliveryInstructions
            tvStoreName.text = savedAddress.store.localizedName
            tvAddressLabel.text = getString(R.string.store_address)
            tvAddress.text = savedAddress.store.localizedAddress
            cbContactlessDelivery.text = getString(R.string.txt_100_contactless_delivery)

            cartStore = savedAddress.store
            selectedStore = savedAddress.store
            //Set up advance Order for Pickup
            setupAdvanceOrder(if (savedAddress.store.addressSubType.equals("CARHOP", ignoreCase = true)) "CARHOP" else "STORE")
            //Check for Delivery location
            validateDeliveryLocation(
                savedAddress.store.location.latitude,
                savedAddress.store.location.longitude,
                if (savedAddress.store.addressSubType.equals("CARHOP", ignoreCase = true)) "CARHOP" else "STORE",
                savedAddress.store.storeId,
                savedAddress.store.areaId,
                savedAddress
            )
        } else if (savedAddress.deliveryType == 4 && (savedAddress.store != null)) {
            //set Lightning message dine
            orderType2 = "DINEIN"
            lightningMessage = "DINEIN"
            orderType = "DINEIN"
            customerId = "DINEIN"
            addressLine = savedAddress.store.id
            tvStoreName.visibility = View.VISIBLE
            tvAddressType.visibility = View.GONE
            tvAddressLabel.visibility = View.VISIBLE
            tvDeliveryInstruction.visibility = View.VISIBLE

            tvSubtypeLabel.text = getString(R.string.serving_order_to)
            ivSubtypeImage.setImageResource(R.drawable.ic_checkout_dine)
            // When the store has no instructions, the table-number prompt is shown in their place.
            tvDeliveryInstruction.text = if (TextFormatUtils.isEmpty(savedAddress.store.deliveryInstructions)) getString(R.string.your_table_number) else savedAddress.store.deliveryInstructions
            clDeliveryInstructions.visibility = View.VISIBLE
            tvAddressTag.text = getString(R.string.dine_in_details)
            goGreenNames = savedAddress.store.deliveryInstructions
            // a purely numeric instruction is taken as the table number
            paymentTypeFlag = if (!TextFormatUtils.isEmpty(goGreenNames)) {
                val instructions = goGreenNames
                val p = Pattern.compile("[0-9]+")
                if (instructions != null && p.matcher(instructions).matches()) Integer.parseInt(instructions) else 0
            } else 0
            tvAddressLabel.text = getString(R.string.store_address)
            tvStoreName.text = savedAddress.store.localizedName
            tvAddress.text = savedAddress.store.localizedAddress
            cbContactlessDelivery.text = getString(R.string.txt_100_contactless_dinein)
            tvNow.text = getString(R.string.dine_now)
            ivAddressType.setImageResource(R.drawable.ic_dine_in_location)

            cartStore = savedAddress.store
            selectedStore = savedAddress.store
            //Set up advance Order for Dine
            setupAdvanceOrder("DINEIN")
            //Check for Delivery Location
            validateDeliveryLocation(savedAddress.store.location.latitude, savedAddress.store.location.longitude, "DINEIN", savedAddress.store.storeId, savedAddress.store.areaId, savedAddress)
        } else if (savedAddress.deliveryType == 5 && (savedAddress.store != null)) {
            //set Lightning message drive
            orderType2 = "DRIVETHRU"
            lightningMessage = "DRIVETHRU"
            orderType = "DRIVETHRU"
            customerId = "DRIVETHRU"
            addressLine = savedAddress.store.id
            tvStoreName.visibility = View.VISIBLE
            tvAddressType.visibility = View.GONE
            tvAddressLabel.visibility = View.VISIBLE
            tvDeliveryInstruction.visibility = View.GONE
            clDeliveryInstructions.visibility = View.GONE
            tvAddressTag.text = getString(R.string.drive_thru_store_details)
            goGreenNames = savedAddress.store.deliveryInstructions
            tvStoreName.text = savedAddress.store.localizedName
            tvAddressLabel.text = getString(R.string.your_pickup_drivethru_store)
            tvAddress.text = savedAddress.store.localizedAddress
            cbContactlessDelivery.text = getString(R.string.txt_100_contactless_delivery)
            tvNow.text = getString(R.string.drive_thru_now)
            ivAddressType.setImageResource(R.drawable.ic_drive_thru)


            cartStore = savedAddress.store
            selectedStore = savedAddress.store
            //Set up advance Order for Drive
            setupAdvanceOrder("DRIVETHRU")
            //Check for Delivery Location
            validateDeliveryLocation(savedAddress.store.location.latitude, savedAddress.store.location.longitude, "DRIVETHRU", savedAddress.store.storeId, savedAddress.store.areaId, savedAddress)
        }

        // labels for the now / later options, per order type and app language
        val currentOrderType = orderType
        val subType = customerId
        val prefManager = presenter.checkoutRepository.configRepository.prefManager
        val orderLabelResponse: AdvanceOrderLabelResponse? = prefManager.getAdvanceOrderLabelResponse()
        var labelData: AdvanceOrderLabelData? = null
        if (orderLabelResponse != null) {
            labelData = when (currentOrderType) {
                "PICKUP" -> if (subType != null && subType.equals("STORE", ignoreCase = true) && orderLabelResponse.store != null) {
                    // Arabic text is used when the app language is Arabic, English text otherwise.
                    if (PrefManager.isArabicLanguage()) orderLabelResponse.store.arData else orderLabelResponse.store.enData
                } else if (subType != null && subType.equals("CARHOP", ignoreCase = true) && orderLabelResponse.carhop != null) {
                    if (PrefManager.isArabicLanguage()) orderLabelResponse.carhop.arData else orderLabelResponse.carhop.enData
                } else null
                "DRIVETHRU" -> if (orderLabelResponse.driveThru != null) {
                    if (PrefManager.isArabicLanguage()) orderLabelResponse.driveThru.arData else orderLabelResponse.driveThru.enData
                } else null
                "DELIVERY" -> if (orderLabelResponse.delivery != null) {
                    if (PrefManager.isArabicLanguage()) orderLabelResponse.delivery.arData else orderLabelResponse.delivery.enData
                } else null
                "DINEIN" -> if (orderLabelResponse.dineIn != null) {
                    if (PrefManager.isArabicLanguage()) orderLabelResponse.dineIn.arData else orderLabelResponse.dineIn.enData
                } else null
                else -> null
            }
        }
        if (labelData != null) {
            tvNow.text = labelData.immediate
            tvFuture.text = labelData.future
        }
    }

    /**
     * Shows the loyalty estimate only when the response is non-null, the user is a loyalty user,
     * the IS_PELROLIA_ENABLED preference is 1, and showEstimates is true. In every other case both
     * loyalty rows are hidden. loyaltyViewModel must already be set, because the !! throws if it
     * is null.
     */
    fun updatePotentialEarning(response: LoyaltyPotentialEarningResponse?) {
        if (response != null && loyaltyViewModel!!.isLoyaltyUser
            && PrefManager.get().preferences.getInt("IS_PELROLIA_ENABLED", 0) == 1
            && response.showEstimates
        ) {
            // A store that does not take part still shows the "not applicable" row.
            // isLoyaltyApplied is cleared in that case.
            if (response.isStoreEnabled) {
                isLoyaltyApplied = true
                llPotentialEarning.visibility = View.VISIBLE
                tvLoyaltyEarningNotApplicable.visibility = View.GONE
                val builder: StringBuilder = StringBuilder()
                builder.append(getString(R.string.loyalty_you_will_earn_upto))
                builder.append(" ")
                // The estimate is cut to a whole number, not rounded. For example, 12.9 is shown
                // as 12.
                builder.append(response.earnEstimates.toInt().toString())
                builder.append(" ")
                builder.append(getString(R.string.loyalty_cart_kfc_points))
                builder.append(" ")
                builder.append(getString(R.string.kfclub_points_for_this_order))
                // couponDiscount holds the same cut-down estimate as a float, so 12.9 becomes
                // 12.0.
                couponDiscount = response.earnEstimates.toInt().toFloat()
                tvPotentialEarning.text = builder.toString()
                var ruleName: String? = ""
                var couponCode: String? = ""

                // The rule name is picked in this order: the English rule name in English, the
                // Arabic rule name in Arabic, and otherwise the coupon code itself. Every branch
                // needs a coupon code. With no coupon, both values stay empty strings.
                if (presenter.currentCoupon() != null && presenter.currentCoupon().ruleNameEn != null && presenter.currentCoupon().couponCode != null
                    && LanguageHelper.currentLanguage().let { language ->
                        if (LocaleManager.instance == null) {
                            LocaleManager.instance = LocaleManager()
                        }
                        language.equals("En", ignoreCase = true)
                    }
                ) {
                    ruleName = presenter.currentCoupon().ruleNameEn
                    couponCode = presenter.currentCoupon().couponCode
                } else if (presenter.currentCoupon() != null && presenter.currentCoupon().ruleNameAr != null && presenter.currentCoupon().couponCode != null
                    && LanguageHelper.currentLanguage().let { language ->
                        if (LocaleManager.instance == null) {
                            LocaleManager.instance = LocaleManager()
                        }
                        language.equals("Ar", ignoreCase = true)
                    }
                ) {
                    ruleName = presenter.currentCoupon().ruleNameAr
                    couponCode = presenter.currentCoupon().couponCode
                } else if (presenter.currentCoupon() != null && presenter.currentCoupon().couponCode != null) {
                    ruleName = presenter.currentCoupon().couponCode
                    couponCode = presenter.currentCoupon().couponCode
                }
                // The event carries the same text shown to the user, plus the chosen coupon code
                // and rule name.
                loyaltyViewModel!!.firePotentialEarning(builder.toString(), couponCode, ruleName)
            } else {
                isLoyaltyApplied = false
                llPotentialEarning.visibility = View.GONE
                tvLoyaltyEarningNotApplicable.visibility = View.VISIBLE
            }
        } else {
            tvLoyaltyEarningNotApplicable.visibility = View.GONE
            llPotentialEarning.visibility = View.GONE
        }
    }

    /**
     * Starts a new cart validation for the current savedAddress. It returns early when the
     * fragment is detached, has no view, or its views are not bound yet. That last check matters
     * because populateSavedAddress can call this before binding. It also returns when no address
     * has been chosen.
     */
    fun refreshCartValidation() {
        if (activity == null || view == null || !isAdded || !this::llOrderWillBeReady.isInitialized) return
        val savedAddress = this.savedAddress ?: return
        val futureSelected = rbFuture.isChecked
        val checkoutRepository = presenter.checkoutRepository
        // a running validation is replaced by the new one
        val previousValidation = checkoutRepository.cartValidationDisposable
        if (previousValidation != null && !previousValidation.isDisposed) {
            previousValidation.dispose()
        }
        val orderEtaMessage = presenter.orderEtaMessage
        // The task does its work on the io scheduler, and results are delivered on the main
        // thread.
        val validation = CompletableFromAction(CartValidationTask(checkoutRepository, savedAddress, futureSelected, orderEtaMessage))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // The observer is stored as the current disposable, so the next call can cancel it. It is
        // also added to the repository's disposables so it is cleared along with them.
        val observer = CallbackCompletableObserver(ErrorConsumer(2), CompletionAction(5))
        validation.subscribe(observer)
        checkoutRepository.cartValidationDisposable = observer
        checkoutRepository.disposables.add(observer)
        // The ETA message is observed through viewLifecycleOwner, so updates stop when the
        // fragment's view is destroyed.
        orderEtaMessage.observe(
            viewLifecycleOwner,
            OrderEtaMessageObserver(this)
        )
    }

    /**
     * Shows the failure dialog under the "Checkout" screen name. failureTag and checkoutHelper may
     * still be null here.
     */
    fun showFailure(failure: FailureResponse?) {
        DialogUtils.showFailureDialog(
            failure,
            activity,
            failureTag,
            checkoutHelper,
            "Checkout"
        )
    }

    fun fetchOrderPrepTime() {
        // Does nothing until a store has been chosen. Delivery orders do not set selectedStore in
        // populateSavedAddress.
        selectedStore?.let { store ->
            val storeId = store.storeId
            val checkoutRepository = presenter.checkoutRepository
            // A new holder is made for each call. The result is seen only through the observer
            // attached below, which is tied to the view lifecycle.
            val orderPrepTime = MutableLiveData<Any?>()
            val languageCode = PrefManager.getLanguageCode()
            checkoutRepository.checkoutApi.fetchOrderPrepTime(storeId, languageCode, OrderPrepTimeCallback(orderPrepTime))
            orderPrepTime.observe(viewLifecycleOwner, ResultObserver2(this, 1))
        }
    }
}
