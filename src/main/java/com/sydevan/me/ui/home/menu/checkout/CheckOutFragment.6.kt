package com.sydevan.me.ui.home.menu.checkout

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import butterknife.BindView
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.util.PopUpType
import com.sydevan.me.util.treasure_data.TreasureDataManager
import com.bumptech.glide.Glide
import com.kfc.qatar.R
import com.torlevex.api.db.entity.address.Address
import com.torlevex.api.db.entity.cart.CartTable
import com.torlevex.api.model.Amount
import com.torlevex.api.model.CheckoutViewsModel
import com.torlevex.api.model.DeliveryBreakupModel
import com.torlevex.api.model.OptionalGoGreenConfig
import com.torlevex.api.model.SavedAddress
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.cartModel.CartValidationResModel
import com.torlevex.api.model.checkoutapi.Data
import com.torlevex.api.model.checkoutapi.MethodsData
import com.torlevex.api.model.checkoutapi.PaymentModes
import com.torlevex.api.model.checkoutapi.PaymentOption
import com.torlevex.api.model.config.GoGreenOptions
import com.torlevex.api.model.config.lightningpaypopup.LightningPopup
import com.torlevex.api.model.dpod.MenuConfigModel
import com.torlevex.api.model.googlepayment.PaymentDataModel
import com.torlevex.api.model.others.Identifier
import com.torlevex.api.model.promotions.Deal
import com.torlevex.api.model.savedcards.SavedCard
import com.torlevex.api.repo.DPODAdpRepo
import lib.common.shared.support.core.internal.AnalyticsTracker3
import lib.common.shared.support.core.internal.BaseActivity2
import lib.common.shared.support.core.internal.BaseCallbacks
import lib.common.shared.support.core.internal.BaseFragment2
import lib.common.shared.support.core.internal.CheckoutListener
import app.core.shared.common.base.support.CheckoutObserver
import lib.common.shared.support.core.internal.CheckoutViewModel
import app.core.shared.common.base.support.CurrencyHelper
import lib.common.shared.support.core.internal.MenuViewModel2
import androidx.lifecycle.MutableLiveData
import app.core.shared.common.base.support.PlaceOrderCallback
import lib.common.shared.support.core.internal.PrefEditor
import lib.common.shared.support.core.internal.StringJoiner
import app.core.shared.common.base.support.TaskListener
import lib.common.shared.support.core.internal.TextFormatUtils
import app.core.shared.common.base.support.TreasureDataHelper
import java.util.Locale

class CheckOutFragment : BaseFragment2(), View.OnClickListener, CheckoutListener,
    TaskListener, CompoundButton.OnCheckedChangeListener {

    @JvmField
    @BindView(R.id.rb_future)
    var rbFuture: RadioButton? = null

    @JvmField
    @BindView(R.id.cb_contactless_delivery)
    var cbContactlessDelivery: AppCompatCheckBox? = null

    @JvmField
    var orderType2: String? = null
    @JvmField
    var cartStore: Store? = null
    @JvmField
    var checkoutState: Int = 0

    @JvmField
    var futureOrderTime: String? = null

    @JvmField
    var cartItems: List<CartTable>? = null
    @JvmField
    var cartValidation: CartValidationResModel? = null

    @JvmField
    var currentMessage: String? = ""

    @JvmField
    var cartOrigin: Int = 0

    @JvmField
    var isDeliveryMode: Boolean = false

    @JvmField
    var goGreenNames: String? = null

    @JvmField
    var orderType: String? = null

    @JvmField
    var instructionList: ArrayList<String>? = null
    @JvmField
    var couponCode3: String? = null
    @JvmField
    var orderSource: Int = 0
    @JvmField
    var savedCard: SavedCard? = null
    @JvmField
    var goGreenConfig: OptionalGoGreenConfig? = null
    @JvmField
    var lightningPayStatus: String = ""

    @JvmField
    var methodId: Int = 0
    @JvmField
    var savedCardId: String? = null
    @JvmField
    var paymentOption: PaymentOption? = null
    @JvmField
    var paymentOption2: PaymentOption? = null
    @JvmField
    var savedCardToken: String? = null
    @JvmField
    var paymentTypeFlag: Int = 0

    @JvmField
    var deliveryOption: String = ""
    @JvmField
    var paymentData: PaymentDataModel? = null

    @JvmField
    var cartViewModel: MenuViewModel2? = null
    @JvmField
    var isAwaitingResult: Boolean = false

    @JvmField
    var firestoreEnabled = false

    @JvmField
    var firestoreKey: String? = null

    @JvmField
    var presenter: CheckoutViewModel? = null


    interface CheckOutCallbacks : BaseCallbacks {
        fun showErrorMessage(message: String?)
        fun onIdentifiersLoaded(identifiers: String?, personalized: List<Identifier>?)
        fun onBackRequested()
        fun onOrderPlaced()
        fun onCouponChanged(couponCode: String?, isRemove: Boolean)
        fun onCouponApplied()
        fun onCartValidated(cartValidation: CartValidationResModel?)
        fun onPaymentCancelled()
        fun onCheckoutStarted()
        fun onLoadingChanged(isLoading: Boolean)
        fun onAmountUpdated(amount: String?, deliveryFee: Float)
        fun onStepChanged(step: Int)
        fun dismissLoader()
        fun termsConditionClicked()
        fun onAddressSelected(id: String?, type: String?, amount: Float)
    }

    fun setPaymentData(paymentData: PaymentDataModel?) {
        this.paymentData = paymentData

        // With Firestore enabled, a missing key ends the checkout before any loader, analytics or
        // order call. The state is set to 9, and the payment data assigned above stays stored.
        if (firestoreEnabled) {
            if (firestoreKey == null) {
                checkoutState = 9
                showSnackbar(getString(R.string.txt_something_went_wrong))
                return
            }
        }

        val isValid: Boolean
        val cbContactless: AppCompatCheckBox? = cbContactlessDelivery
        // Without a live view or the checkbox, the contactless flag comes from preferences. It is
        // true only when the option is visible but not clickable, and there is a presenter.
        if (activity == null || view == null || cbContactless == null) {
            isValid = presenter != null && PrefManager.getInstance().preferences
                .getBoolean("CONTACTLESS_VISIBLE", true) && !PrefManager.getInstance().preferences
                .getBoolean("CONTACTLESS_CLICKABLE", true)
        } else {
            isValid = cbContactless.isChecked
        }

        var loadingConfig = LightningPopup()
        presenter?.let {
            loadingConfig = it.getLightningPopup(PopUpType.LOADING_SCREEN)
        }
        val localPresenter = presenter
        val localPaymentOption = paymentOption2

        // The lightning dialog is shown only while a result is awaited, lightning pay is enabled
        // and the second payment option is not blocked. Otherwise the plain loader is used. If the
        // first three checks pass, paymentOption2 must be non-null, or the non-null assertion
        // throws.
        if (!isAwaitingResult || localPresenter == null || !localPresenter.isLightningPayEnabled()
            || localPaymentOption!!.isLightningBlocked
        ) {
            showLoader()
        } else {
            if ((activity != null) && isAdded && isVisible) {
                val baseActivity = activity as BaseActivity2
                // The dialog is stored on the activity, so it is created once and reused across
                // calls. Holding the activity's lock keeps two payment callbacks from each
                // building a dialog.
                synchronized(baseActivity) {
                    val baseUrl = PrefManager.getInstance().getImageBaseUrl()
                    var dialog = baseActivity.lightningDialog
                    if (dialog == null) {
                        dialog = Dialog(
                            baseActivity,
                            android.R.style.Theme_NoTitleBar_Fullscreen
                        )
                        baseActivity.lightningDialog = dialog
                        dialog.setContentView(R.layout.layout_ligning_pay_progress)
                        dialog.setCancelable(false)
                        dialog.setCanceledOnTouchOutside(false)

                        val processingText: TextView = dialog.findViewById(R.id.tv_processing)
                        val takeSecondsText: TextView = dialog.findViewById(R.id.tv_take_seconds)
                        val pleaseNotCloseText: TextView =
                            dialog.findViewById(R.id.tv_please_not_close)
                        val headerImage: AppCompatImageView = dialog.findViewById(R.id.iv_header)

                        processingText.text = loadingConfig.description1
                        takeSecondsText.text = loadingConfig.description2
                        pleaseNotCloseText.text = loadingConfig.subDescription

                        // The time the dialog first appeared is recorded on the activity. Later
                        // calls that only reshow an existing hidden dialog do not update it.
                        baseActivity.lightningDialogShownAt = System.currentTimeMillis()

                        if (!TextFormatUtils.isEmpty(loadingConfig.lightningIcon)) {
                            Glide.with(baseActivity.applicationContext)
                                .load(baseUrl + loadingConfig.lightningIcon)
                                .into(headerImage)
                        }

                        dialog.show()
                    } else if (!dialog.isShowing) {
                        dialog.show()
                    }
                }
            }
        }

        // Payment method selection event
        val PaymentType = orderType2
        val localIsDelivery2 = isDeliveryMode
        val localPaymentOption3 = paymentOption
        val localSavedCardToken = savedCardToken
        val cart_origin = cartOrigin
        val selectedMethodId = methodId

        val paymentBundle = Bundle()
        paymentBundle.putString("EventAction", PaymentType)
        val oneTimePaymentDone = PrefManager.getInstance().preferences
            .getBoolean("IS_ONE_TIME_PAYMENT_DONE", false)
        var cardCategory = "UpdatePaymentPreference"
        var eventCategory: String
        if (oneTimePaymentDone && localPaymentOption3 != null) {
            eventCategory = "UpdatePaymentPreference"
            val availableMethods: List<MethodsData>? = localPaymentOption3.availableMethods
            if (availableMethods != null && availableMethods.size > 0) {
                // Only methods marked as default are considered. A default method that matches the
                // stored default id is checked for a mode whose id equals the selected method. Any
                // other default method ends the scan at once: it counts as saved if its own id
                // matches, and otherwise the category stays "UpdatePaymentPreference".
                methods@ for (index in availableMethods.indices) {
                    val method = availableMethods[index]
                    if (method.defaultValue == 1) {
                        if (method.id == PrefManager.getInstance().getDefaultPaymentMethodId()) {
                            val paymentModes: List<PaymentModes>? = method.paymentModes
                            if (paymentModes == null) {
                                // A default method without payment modes is skipped, and the scan
                                // goes on to the next one.
                                continue
                            }
                            for (modes: PaymentModes? in paymentModes) {
                                if (modes != null && modes.id == selectedMethodId) {
                                    eventCategory = "SavedPaymentMethod"
                                    break@methods
                                }
                            }
                        } else if (method.id != selectedMethodId) {
                            break
                        } else {
                            eventCategory = "SavedPaymentMethod"
                            break
                        }
                    }
                }
            }
        } else {
            eventCategory = "AddPaymentMethod"
        }
        paymentBundle.putString("EventCategory", eventCategory)
        // When a saved card token matches a user card, its brand becomes the label. This
        // overwrites EventCategory with "SavedPaymentMethod". A token with no match still
        // overwrites it, with "UpdatePaymentPreference".
        if (!TextFormatUtils.isEmpty(localSavedCardToken) && localPaymentOption3 != null
            && localPaymentOption3.userCards != null && localPaymentOption3.userCards.size > 0
        ) {
            for (card: SavedCard in localPaymentOption3.userCards) {
                if (card.token.equals(localSavedCardToken, ignoreCase = true)) {
                    paymentBundle.putString("EventLabel", card.brand)
                    cardCategory = "SavedPaymentMethod"
                    break
                }
            }
            paymentBundle.putString("EventCategory", cardCategory)
        }
        paymentBundle.putString("Origin", "Cart_Origin")
        paymentBundle.putString(
            "Cart_Origin",
            when (cart_origin) {
                // These cart origin codes map to analytics names, and any other value is reported
                // as "Menu".
                1 -> "ZeroClickOrder"
                2 -> "1ClickOrder"
                3 -> "Reorder"
                else -> "Menu"
            }
        )
        paymentBundle.putString("PreferredMode", if (localIsDelivery2) "Set" else "NotSet")
        AnalyticsTracker3.sendEvent(paymentBundle, "PaymentMethod", "Checkout")

        val localCartItems = cartItems
        val localCurrentMessage = currentMessage
        val localMethodId = methodId
        var localGoGreenNames = goGreenNames
        val localSavedCardToken2 = savedCardToken
        val localIsDeliveryMode = isDeliveryMode
        val localPaymentData = this.paymentData

        val couponBuilder = StringBuffer()
        val localCouponCode = couponCode3
        val localInstructions = instructionList

        var couponCodeStr: String? = null
        if (localCouponCode != null || localInstructions != null) {
            if (localCouponCode != null) {
                couponBuilder.append(localCouponCode)
            } else if (localInstructions != null) {
                // This branch only runs when there is no coupon, so the builder is always empty
                // here and no leading comma is ever added.
                if (couponBuilder.isNotEmpty()) {
                    couponBuilder.append(",")
                }
                // Every instruction is followed by a comma, for example "a,b," before trimming. An
                // empty instruction list leaves the builder empty, and the substring call below
                // would then ask for an end index of -1.
                for (coupon in localInstructions) {
                    couponBuilder.append(coupon)
                    couponBuilder.append(",")
                }
            }
            // When a coupon code is set, the instruction list is never appended, so only the
            // coupon goes into the string. The last character is dropped to remove the trailing
            // comma; for a coupon "ABC" it also cuts the final letter, giving "AB".
            couponCodeStr = couponBuilder.toString().substring(
                0,
                couponBuilder.toString().length - 1
            )
        }

        val localRbFuture = rbFuture
        // A future time is sent only while the future radio button is checked. Otherwise it is an
        // empty string, not null.
        val futureOrderTimeStr = if (localRbFuture != null
            && localRbFuture.isChecked
        ) futureOrderTime else ""
        val localDeliveryOption = deliveryOption
        val localGoGreenConfig = goGreenConfig
        val localPaymentTypeFlag = paymentTypeFlag

        // From this point the checkout is marked as in progress, state 3.
        checkoutState = 3
        val cartVM = cartViewModel
        val checkoutViews: CheckoutViewsModel? = cartVM?.checkoutViews
        val localCartHash = if (checkoutViews != null) {
            checkoutViews.cartHash
        } else ""

        // Begin checkout event
        val checkoutOption = orderType2
        val beginCartValidation = cartValidation
        val currency = CurrencyHelper.getCurrencyCode()
        val items = ArrayList<Bundle>()
        // The begin_checkout event is logged only when the cart item list is non-null. An empty
        // list still logs the event, with no items.
        if (localCartItems != null) {
            for (index in localCartItems.indices) {
                val itemBundle = Bundle()
                itemBundle.putString("item_id", localCartItems[index].id.toString())
                itemBundle.putString("item_name", localCartItems[index].name)
                itemBundle.putString("item_category", localCartItems[index].catId.toString())
                itemBundle.putString("item_brand", "KFC")
                itemBundle.putDouble("price", localCartItems[index].sellingPrice.toDouble())
                itemBundle.putString("currency", currency)
                // Item positions are reported from 1 upward.
                itemBundle.putLong("index", index + 1L)
                items.add(itemBundle)
            }
            val checkoutBundle = Bundle()
            checkoutBundle.putParcelableArrayList("items", items)
            val itemList = StringBuilder()
            for (index in localCartItems.indices) {
                itemList.append("ID:")
                itemList.append(localCartItems[index].id.toString())
                itemList.append(", Qty:")
                itemList.append(localCartItems[index].quantity.toString())
                itemList.append(", ")
                itemList.append(localCartItems[index].sellingPrice.toString())
            }
            checkoutBundle.putString("ITEM_LIST", itemList.toString())
            checkoutBundle.putLong("checkout_step", 2L)
            checkoutBundle.putString("checkout_option", checkoutOption)
            AnalyticsTracker3.putCartTotals(checkoutBundle, beginCartValidation)
            AnalyticsTracker3.putAddressParams(checkoutBundle, PrefManager.getInstance().getSelectedAddress())
            App.analyticsLogger.logEvent(checkoutBundle, "begin_checkout")
        }

        // Coupon details kept for later events
        val couponCartValidation = cartValidation
        // From here on the presenter is assumed non-null. A null presenter throws at this line,
        // after the loader and the analytics events have already run.
        val dataManager = presenter!!.repository.dataManager
        val segmentName: String
        val baseCoupon: String
        val couponType: Int
        if (couponCartValidation != null) {
            // The discount deal's loyalty status wins over the deal's. If neither gives one, the
            // value is 0. The deal used for segment and base coupon takes the opposite order,
            // preferring deal over discountDeal.
            couponType = couponCartValidation.discountDeal?.loyaltyStatus
                ?: couponCartValidation.deal?.loyaltyStatus ?: 0
            var deal: Deal? = couponCartValidation.deal
            if (deal == null) {
                deal = couponCartValidation.discountDeal
            }
            if (deal != null) {
                // Loyalty deals always report "LOYALTY". After that comes the deal's own segment,
                // then "PROGRESSIVE" if a progressive offer id is stored, and "Normal" otherwise.
                segmentName = if (deal.loyaltyStatus == 1) "LOYALTY"
                else if (!TextFormatUtils.isEmpty(deal.segmentName)) deal.segmentName
                else if (!TextFormatUtils.isEmpty(dataManager.prefManager.getProgressiveOfferId()))
                    "progressive".uppercase(Locale.getDefault())
                else "Normal"
                baseCoupon = if (!TextFormatUtils.isEmpty(deal.baseCoupon)) deal.baseCoupon else ""
            } else {
                segmentName = ""
                baseCoupon = ""
            }
        } else {
            segmentName = ""
            baseCoupon = ""
            couponType = 0
        }
        // These values are kept in preferences so that events logged after the order can read the
        // coupon details.
        dataManager.prefManager.preferences.edit().putInt("COUPON_TYPE_FOR_EVENT", couponType).apply()
        val couponPrefs = dataManager.prefManager
        PrefEditor.putString(couponPrefs.preferences, "segmentName", segmentName)
        PrefEditor.putString(couponPrefs.preferences, "baseCoupon", baseCoupon)

        // Payment info events
        val paymentMethod = orderType2
        val paymentCartValidation = cartValidation
        val localOrderType = orderType
        val paymentMethodMap = HashMap<String, Any?>()
        paymentMethodMap["PaymentMethod"] = paymentMethod
        App.eventLogger.trackEvent("Payment Method", paymentMethodMap)
        val treasureDataManager = presenter!!.repository.dataManager
        treasureDataManager.prefManager.getSelectedAddress()
        val treasureCurrency = CurrencyHelper.getCurrencyCode()
        val itemDetailsMap = HashMap<String, Any?>()
        val itemDetails = TreasureDataHelper.buildItemDetails(
            localCartItems, treasureCurrency, localOrderType, null, paymentCartValidation
        )
        var total = 0.0f
        var discount = 0.0f
        var surcharge = 0.0f
        var basePrice = 0.0f
        var deliveryDiscount = 0.0f
        var shipping = 0.0f
        val amounts: List<Amount>? = paymentCartValidation?.amounts
        if (amounts != null) {
            for (amount in amounts) {
                val type = amount.type
                if (type != null) {
                    // If several amounts share a type, the last one wins.
                    if (type.equals("SHIPPING", ignoreCase = true)) {
                        shipping = amount.amount
                    }
                    if (type.equals("TOTAL", ignoreCase = true)) {
                        total = amount.amount
                    }
                    if (type.equals("discount", ignoreCase = true)) {
                        discount = amount.amount
                    }
                }
                val deliveryBreakup: List<DeliveryBreakupModel>? = amount.deliveryBreakup
                if (deliveryBreakup != null) {
                    for (model in deliveryBreakup) {
                        val breakupType = model.type
                        if (breakupType != null) {
                            if (breakupType.equals("surcharge", ignoreCase = true)) {
                                // The breakup entries only pick which field to fill. The value
                                // stored is the parent amount's total, not the breakup entry's own
                                // value.
                                surcharge = amount.amount
                            }
                            if (breakupType.equals("baseprice", ignoreCase = true)) {
                                basePrice = amount.amount
                            }
                            if (breakupType.equals("discount", ignoreCase = true)) {
                                deliveryDiscount = amount.amount
                            }
                        }
                    }
                }
            }
        }
        // A coupon code returned by cart validation overrides the locally applied one.
        var couponName: String? = PrefManager.getInstance().getAppliedCouponCode()
        itemDetailsMap["payment_type"] = paymentMethod ?: ""
        if (paymentCartValidation != null) {
            val usedCouponCode = paymentCartValidation.usedCouponCode
            if (usedCouponCode != null) {
                couponName = usedCouponCode
            }
        }
        itemDetailsMap["coupon_name"] = couponName ?: ""
        itemDetailsMap["order_type"] = localOrderType ?: TreasureDataHelper.getOrderType(null)
        itemDetailsMap["currency"] = treasureCurrency ?: ""
        itemDetailsMap["value"] = total
        itemDetailsMap["base_fee"] = basePrice
        itemDetailsMap["surge_charge"] = surcharge
        itemDetailsMap["shipping"] = shipping
        itemDetailsMap["total_discount"] = discount
        itemDetailsMap["delivery_discount"] = deliveryDiscount
        // delivery_fee and shipping are both reported from the SHIPPING amount.
        itemDetailsMap["delivery_fee"] = shipping
        itemDetailsMap["pre_selected"] = paymentMethod ?: ""
        itemDetailsMap["item_details"] = itemDetails
        val selectedAddress: SavedAddress? = PrefManager.getInstance().getSelectedAddress()
        val store: Store? = selectedAddress?.store
        // The store id is read from the saved store first, then from the address, and falls back
        // to an empty string. This means the map value may be a number or a String.
        val storeIdValue: Any = if (store != null) {
            store.storeId
        } else if (selectedAddress != null) {
            val address: Address? = selectedAddress.address
            if (address != null) address.storeId else ""
        } else {
            ""
        }
        itemDetailsMap["store_id"] = storeIdValue
        itemDetailsMap["store_name"] = TreasureDataHelper.getStoreName(selectedAddress)
        val cityStore: Store? = selectedAddress?.store
        itemDetailsMap["city_id"] = if (cityStore != null) cityStore.cityId else ""
        val cartId = PrefManager.getInstance().getCART_ID()
        itemDetailsMap["cart_id"] = cartId
        TreasureDataManager.sendEvent(8, "add_payment_info", "checkout", itemDetailsMap)
        presenter!!.repository.dataManager.prefManager.getSelectedAddress()

        // Append the names of the selected go green options
        val greenPresenter = presenter!!
        // Go green names are built onto any names already present, starting from empty when there
        // are none.
        if (localGoGreenNames == null) {
            localGoGreenNames = ""
        }
        val greenRepository = greenPresenter.repository
        val isArabic = greenRepository.isArabic()
        val addedTypes = HashSet<String>()
        if (localGoGreenConfig != null && localGoGreenConfig.goGreenOptions != null
            && !localGoGreenConfig.goGreenOptions.isEmpty()
        ) {
            val enabledOptions: List<GoGreenOptions>? =
                greenRepository.dataManager.prefManager.getGoGreenOptions()
            if (enabledOptions != null && !enabledOptions.isEmpty()) {
                for (options in localGoGreenConfig.goGreenOptions) {
                    for (options1 in enabledOptions) {
                        // An option is added only when it is visible in the cart config and both
                        // enabled and visible in the stored options, matched by type ignoring
                        // case. addedTypes makes sure each type is added once, even if it appears
                        // in the list more than once.
                        if (options.type != null && options1.type != null
                            && options.type.equals(options1.type, ignoreCase = true)
                            && options.isVISIBLE() == 1
                            && options1.isENABLE() == 1 && options1.isVISIBLE() == 1
                            && !addedTypes.contains(options1.type)
                        ) {
                            // Names follow the repository language. For example, with English
                            // selected, two matching options give "Name1, Name2".
                            val optionName = if (isArabic) {
                                options1.name_ar
                            } else {
                                options1.name_en
                            }
                            if (localGoGreenNames!!.isEmpty()) {
                                localGoGreenNames = optionName
                            } else {
                                localGoGreenNames = StringJoiner.join(localGoGreenNames, ", ", optionName)
                            }
                            addedTypes.add(options1.type)
                        }
                    }
                }
            }
        }

        // Resolve the lightning pay status sent with the order
        var storeId = 0
        // The status is worked out only when it is not already set. Outcomes: the lightning method
        // with an unblocked option and no status uses the card flags when the pop-up is enabled,
        // and "ENABLE" otherwise. Every other path keeps an existing status or defaults to
        // "LATER".
        if (presenter!!.isLightningPayEnabled()) {
            val lightningOption = paymentOption2
            if (lightningOption != null && localMethodId == PrefManager.getInstance().getLightningPayMethodId()
                && !lightningOption.isLightningBlockedUser && !lightningOption.isLightningBlocked
                && TextFormatUtils.isEmpty(lightningPayStatus)
            ) {
                val card = savedCard
                if (card != null) {
                    if (presenter!!.repository.dataManager.prefManager.preferences
                            .getBoolean("LIGHTNING_PAY_POP_UP_ENABLE", false)
                    ) {
                        // With the pop-up on, only a card that is not blocked and flagged for the
                        // next payment gets "ENABLE"; every other combination gets "LATER".
                        if (card.isLightningBlocked == 1 && card.enableLightningPayInNextPay == 0) {
                            lightningPayStatus = "LATER"
                        } else if (card.isLightningBlocked == 0 && card.enableLightningPayInNextPay == 1) {
                            lightningPayStatus = "ENABLE"
                        } else {
                            lightningPayStatus = "LATER"
                        }
                    } else {
                        lightningPayStatus = "ENABLE"
                    }
                } else {
                    if (presenter!!.repository.dataManager.prefManager.preferences
                            .getBoolean("LIGHTNING_PAY_POP_UP_ENABLE", false)
                    ) {
                        lightningPayStatus = "LATER"
                    } else {
                        lightningPayStatus = "ENABLE"
                    }
                }
            } else {
                if (TextFormatUtils.isEmpty(lightningPayStatus)) {
                    lightningPayStatus = "LATER"
                }
            }
        } else {
            lightningPayStatus = "LATER"
        }

        // Load the menu config for the selected store, then place the order
        val localLightningPayStatus = lightningPayStatus
        val orderPresenter = presenter!!
        val couponCode = PrefManager.getInstance().getAppliedCouponCode()
        val orderTypeForOrder = orderType
        val localOrderSource = orderSource
        // Binding happens before the request is sent, so the response cannot arrive before the
        // result is linked to it.
        val checkoutResponse: MutableLiveData<Result<Data>> = orderPresenter.checkoutResponse
        val checkoutResult = orderPresenter.checkoutResult
        checkoutResult.bind(checkoutResponse)
        val orderRepository = orderPresenter.repository
        val selectedOrderAddress: SavedAddress? =
            orderRepository.dataManager.prefManager.getSelectedAddress()
        // The store id stays 0 when there is no selected address or the address has no store
        // information. The menu config request is then made with 0.
        if (selectedOrderAddress != null && selectedOrderAddress.store != null) {
            storeId = selectedOrderAddress.store.storeId
        } else if (selectedOrderAddress != null && selectedOrderAddress.address != null) {
            storeId = selectedOrderAddress.address.storeId
        }
        // The order is placed from PlaceOrderCallback once the menu config request for the store
        // finishes. Every value it needs was copied into locals above, so later changes to the
        // fields do not affect the order.
        val repo = DPODAdpRepo(orderRepository.dataManager.apiService)
        val model: MenuConfigModel? = orderRepository.getMenuConfig()
        repo.hitMenuConfigDetailApi(
            storeId,
            orderRepository.getOrderMode(selectedOrderAddress),
            PlaceOrderCallback(
                orderPresenter,
                model,
                localCartItems,
                couponCode,
                localCurrentMessage,
                localMethodId,
                orderTypeForOrder,
                localGoGreenNames,
                isValid,
                localSavedCardToken2,
                localIsDeliveryMode,
                localPaymentData,
                couponCodeStr,
                futureOrderTimeStr,
                localCartHash,
                localOrderSource,
                localLightningPayStatus,
                localDeliveryOption,
                localPaymentTypeFlag
            )
        )
        // The observer is registered after the request, and its lifecycle is tied to this
        // fragment.
        checkoutResult.observe(this, CheckoutObserver(this, 0))
    }
}
