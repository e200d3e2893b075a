package com.sydevan.me.ui.home.menu.checkout

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import io.reactivex.internal.operators.completable.CompletableFromAction
import lib.common.shared.support.core.internal.AddressViewModel
import lib.common.shared.support.core.internal.AppResources
import lib.common.shared.support.core.internal.AuthListener
import lib.common.shared.support.core.internal.BaseCallbacks
import lib.common.shared.support.core.internal.BaseFragment2
import lib.common.shared.support.core.internal.CheckoutListener
import lib.common.shared.support.core.internal.CheckoutViewModel
import androidx.core.content.res.ResourcesCompat
import app.common.PaymentHelper
import androidx.core.content.ContextCompat
import io.reactivex.schedulers.Schedulers
import lib.common.shared.support.core.internal.ViewUtils
import app.common.b90
import app.common.fb0
import app.common.g42
import app.common.h71
import app.common.h81
import app.common.i71
import app.common.k71
import app.common.mb0
import app.common.nb0
import app.common.ph0
import butterknife.BindView
import butterknife.Unbinder
import com.sydevan.me.App
import com.sydevan.me.data.model.MultiProfileData
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.ui.feedback.PaymentOptionAdapter
import com.sydevan.me.ui.feedback.SaveCardsAdapter
import com.sydevan.me.util.CardSelectionListener
import com.sydevan.me.util.DialogUtils
import com.sydevan.me.util.DismissClickListener
import com.sydevan.me.util.PaymentMethodSelectListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.chip.ChipGroup
import com.google.android.material.snackbar.Snackbar
import com.kfc.qatar.R
import com.pelrolia.sdk.presentation.pelrolia_home.viewmodel.LoyaltyRewardsOfferViewModel
import com.torlevex.api.db.entity.cart.CartTable
import com.torlevex.api.model.SavedAddress
import com.torlevex.api.model.cartModel.CartValidationResModel
import com.torlevex.api.model.checkoutapi.MethodsData
import com.torlevex.api.model.checkoutapi.PaymentOption
import com.torlevex.api.model.config.AdvanceOrderServiceStatus
import com.torlevex.api.model.config.Instructions
import com.torlevex.api.model.location.LocationValidator
import com.torlevex.api.model.others.Identifier
import com.torlevex.api.model.promotions.Deal
import com.torlevex.api.model.savedcards.SavedCard
import io.reactivex.internal.observers.CallbackCompletableObserver
import java.util.Locale
import java.util.stream.Collectors

class CheckOutFragment : BaseFragment2(), View.OnClickListener, CheckoutListener, AuthListener,
    CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.cl_checkout_container)
    lateinit var clCheckoutContainer: ConstraintLayout

    @JvmField
    @BindView(R.id.rb_future)
    var rbFuture: RadioButton? = null

    @BindView(R.id.chip_container)
    lateinit var chipContainer: ChipGroup

    @BindView(R.id.et_instruction)
    lateinit var etInstruction: AppCompatEditText

    @BindView(R.id.switchview)
    lateinit var switchView: SwitchCompat

    @BindView(R.id.tv_instructions_done)
    lateinit var tvInstructionsDone: AppCompatTextView

    @BindView(R.id.tv_counter)
    lateinit var tvCounter: AppCompatTextView

    var snackbar: Snackbar? = null
    var unbinder: Unbinder? = null
    var isAddressSelected = false
    var hasCouponChanged = false

    /**
     * Current checkout state.
     */
    var checkoutState = 0

    var isDeliveryMode = false
    var advanceOrderStatus: AdvanceOrderServiceStatus? = null
    var locationValidator: LocationValidator? = null
    var paymentOption2: PaymentOption? = null

    var isFirstLoad = true

    var retryCount = 0

    var orderType2: String? = null
    var couponDiscount = 0f

    var cartItems: List<CartTable>? = null

    var savedCard: SavedCard? = null
    var firestoreKey: String? = null
    var methodId = 0
    var isGuestMode = false

    /**
     * -1 means no method was forced as default for a future order.
     */
    var defaultMethodId = -1
    var customerId: String? = null
    var paymentHelper: PaymentHelper? = null

    var instructionText = ""
    var instructionList: ArrayList<String>? = null
    var currentStep = 0
    var couponCode2: String? = null
    var futureOrderTime: String? = null

    var isFirstLoad2 = true

    var isBinDiscountShown = false
    var ordered = false

    var cartOrigin = 0

    var addressSingle: SavedAddress? = null
    /**
     * The remaining character budget for the instruction field, starting at 300. It is reduced by
     * the chip text lengths.
     */
    var animationDuration = 300

    var totalAmount = 0f
    var deliveryFee = 0f

    val slotCache = HashMap<String, Int>()
    var lightningPayCount = 0

    var cartValidation: CartValidationResModel? = null

    var progressDialog: Dialog? = null

    var addressBottomSheet: BottomSheetDialog? = null

    var cartValidationPending = false

    lateinit var presenter: CheckoutViewModel
    lateinit var addressViewModel: AddressViewModel
    var loyaltyViewModel: LoyaltyRewardsOfferViewModel? = null
    var layoutParams: ViewGroup.LayoutParams? = null
    var shouldRefresh = true
    var cachedText: String? = null

    /**
     * The review-cart dialog is created only once while progressDialog is set. Later calls do
     * nothing until it is cleared.
     */
    fun showReviewCartDialog(cartValidationResModel: CartValidationResModel) {
        if (progressDialog == null) {
            progressDialog = DialogUtils.showActionDialog(
                activity, getString(R.string.oops),
                getString(R.string.review_cart_description),
                getString(R.string.review_cart),
                y(
                    this,
                    cartValidationResModel
                )
            )
        }
    }

    fun applyInstruction(instructions: String?) {
        currentStep = 1
        // Assumes the cart has at least one item. The first item's id is used as the update target
        // for the instruction.
        presenter.updateCartItem(cartItems!![0].id, false)
        presenter.setInstruction(instructions)
        ViewUtils.hideKeyboard(activity)
    }

    fun showSnackbar(message: String) {
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // An indefinite snackbar stays until the user taps retry or cancel in the custom view.
        snackbar = Snackbar.i(clCheckoutContainer, message, Snackbar.LENGTH_INDEFINITE)
        val snackView = snackbar!!.i as Snackbar.SnackbarLayout
        snackView.setPadding(0, 0, 0, 0)
        val snackTextView: TextView = snackView.findViewById(R.id.snackbar_text)
        // The default text is made invisible, not gone, and the custom layout with the message and
        // buttons is added on top.
        snackTextView.visibility = TextView.INVISIBLE
        val inflater =
            context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val mInflatedView = layoutInflater.inflate(R.layout.view_customize_snackbar, null)
        val tv_retry = mInflatedView.findViewById<AppCompatTextView>(R.id.tv_retry)
        val tv_cancel_retry = mInflatedView.findViewById<AppCompatTextView>(R.id.tv_cancel)
        val tv_snackbar_msg = mInflatedView.findViewById<AppCompatTextView>(R.id.tv_snackbar_msg)

        tv_snackbar_msg.text = message
        tv_cancel_retry.setOnClickListener(mb0(this, 0))
        tv_retry.setOnClickListener(n(this))
        snackView.addView(mInflatedView, params)
        snackbar!!.j()
    }

    @Suppress("UNCHECKED_CAST")
    fun showPaymentOptions(shouldShowInitially: Boolean) {
        // Does nothing until payment options have loaded. A null rbFuture means the views are not
        // bound.
        var paymentOption = paymentOption2 ?: return
        // Only one payment sheet may be open at a time, and addressBottomSheet is reassigned
        // further down.
        if (addressBottomSheet != null && addressBottomSheet!!.isShowing) return

        if (rbFuture == null) return

        instructionText = ""
        val context = activity
        val displayMetrics = getDisplayMetrics()

        val width = displayMetrics.widthPixels

        // For a non-future order, a default that was forced earlier for a future order is cleared
        // again, so the user's normal default is not kept stuck.
        if (!rbFuture!!.isChecked) {
            if (defaultMethodId != -1) {
                // if a method was pre-selected, clear it
                if (paymentOption != null && paymentOption.availableMethods != null) {
                    for (j in paymentOption.availableMethods.indices) {
                        if (defaultMethodId == paymentOption.availableMethods[j].id) {
                            paymentOption.availableMethods[j].defaultValue = 0
                        }
                    }
                }
                paymentOption2 = paymentOption
                defaultMethodId = -1
            }
        } else {
            if (advanceOrderStatus != null) {
                if (paymentOption2 != null && paymentOption2!!.availableMethods != null && paymentOption2!!.availableMethods.isNotEmpty()) {
                    // For a future order, the list is rebuilt from only the methods that advance
                    // orders allow. The order follows advanceOrderStatus.paymentMethods, not the
                    // original list.
                    defaultMethodId = -1
                    paymentOption = PaymentOption()
                    val methodsDataList: MutableList<MethodsData> = ArrayList()
                    // Iterate over the payment methods allowed for advance orders
                    for (methodId in advanceOrderStatus!!.paymentMethods) {
                        // Iterate over the available payment methods
                        for (methodsData in paymentOption2!!.availableMethods) {
                            if (methodId != null && methodsData.id != null && methodId == methodsData.id) {
                                // The multi-mode method is cloned and its paymentModes are trimmed
                                // to the allowed ids. It is dropped completely if no mode is left,
                                // and the shared paymentOption2 data is left as it was.
                                if (methodId.toInt() == presenter.dataManager.prefStore.prefManager.getMultiModeMethodId()) {
                                    var newMethodsData: MethodsData? = null
                                    // If clone fails, newMethodsData stays null and this method is
                                    // left out of the list.
                                    try {
                                        newMethodsData = methodsData.clone() as MethodsData
                                    } catch (e: CloneNotSupportedException) {
                                    }
                                    if (methodsData.paymentModes != null) {
                                        val paymentModesList =
                                            ArrayList(methodsData.paymentModes)
                                        // Iterate over PaymentModes and remove unavailable ones
                                        for (paymentModes in methodsData.paymentModes) {
                                            if (paymentModes != null) {
                                                val paymentModeId = paymentModes.id
                                                if (!advanceOrderStatus!!.paymentMethods.contains(
                                                        paymentModeId
                                                    )
                                                ) {
                                                    paymentModesList.remove(paymentModes)
                                                }
                                            }
                                        }
                                        if (newMethodsData != null && newMethodsData.paymentModes != null) {
                                            newMethodsData.paymentModes = paymentModesList
                                            // Add the modified MethodsData to the list only if it has non-removed PaymentModes
                                            if (newMethodsData.paymentModes.isNotEmpty()) {
                                                methodsDataList.add(newMethodsData)
                                            }
                                        }
                                    }
                                } else {
                                    methodsDataList.add(methodsData)
                                }
                            }
                        }
                    }
                    // A single allowed method is preselected. defaultMethodId records that it was
                    // forced, so the non-future branch can undo it later.
                    if (methodsDataList.size == 1) {
                        if (methodsDataList[0].defaultValue == 0) {
                            defaultMethodId = methodsDataList[0].id
                        }
                        methodsDataList[0].defaultValue = 1
                    }
                    paymentOption.availableMethods = methodsDataList
                    paymentOption.isShowSavedCards = paymentOption2!!.isShowSavedCards
                    //user cards carry over for future orders too
                    if (advanceOrderStatus!!.paymentMethods
                            .contains(presenter.dataManager.prefStore.prefManager.getCardMethodId())
                    ) {
                        paymentOption.userCards = paymentOption2!!.userCards
                    }
                } else {
                    // If there is no advance-order config or no usable methods, the full
                    // unfiltered option set is used.
                    paymentOption = paymentOption2!!
                }
            } else {
                paymentOption = paymentOption2!!
            }
        }
        var validPhoneNumber = false
        val multiProfileDataArray: List<MultiProfileData>? =
            presenter.dataManager.prefStore.prefManager.getMultiProfileList()

        var multiProfileData: MultiProfileData? = null
        if (multiProfileDataArray != null) {
            for (data in multiProfileDataArray) {
                if (data.countryName
                        .equals(PrefManager.getCountryName(), ignoreCase = true)
                ) {
                    multiProfileData = data
                    break
                }
            }
        }
        // Payment methods that need a verified phone are enabled only when the profile for the
        // current country has isPhoneVerified == 1. The first match on country name, ignoring
        // case, wins.
        if (multiProfileData != null && multiProfileData.isPhoneVerified == 1) {
            validPhoneNumber = true
        }
        val prefManager = presenter.dataManager.prefStore.prefManager
        val verifyNumMsg = AppResources.getInstance(App.appContext)
            .getString(R.string.verify_number_to_enable)

        // A stored server message takes priority; the bundled string is only the fallback.
        val verificationMsg = prefManager.preferences
            .getString("CHECKOUT_VERIFY_NUM_MSG", verifyNumMsg)

        // The blinker animation runs only when lightning is enabled globally and this option set
        // does not block it.
        val showBlinkerAnimation = (presenter.isLightningEnabled()
                && !paymentOption2!!.isLightningBlocked)

        val method = PaymentMethodCallback(this)
        val card = savedCard
        val selectedMethodId = methodId
        val sessionId: Int = presenter.dataManager.prefStore.prefManager.getCardMethodId()

        // One-element arrays act as shared mutable holders. The adapters and listeners write the
        // current selection into them, and the proceed button reads them.
        val bmethodsData = arrayOfNulls<MethodsData>(1)
        val bSavedCard = arrayOfNulls<SavedCard>(1)
        val addressSelected: Deal? = presenter.getAppliedDeal()
        // On first display, the active method named "Card" (case ignored) becomes the default and
        // every other method is unset. An inactive card method leaves nothing selected.
        if (shouldShowInitially) {
            for (data in paymentOption.availableMethods) {
                if (data.name.equals(PAYMENT_NAME_CARD, ignoreCase = true)
                    && data.active == 1
                ) {
                    data.defaultValue = 1
                } else {
                    data.defaultValue = 0
                }
            }
        }
        addressBottomSheet = BottomSheetDialog(context!!)
        addressBottomSheet!!.setContentView(R.layout.layout_bottomsheet_payment)
        val checkBox = addressBottomSheet!!.findViewById<AppCompatCheckBox?>(R.id.cb_save_payment)
        val btn_verify = addressBottomSheet!!.findViewById<AppCompatButton?>(R.id.btn_verify_number)
        val iv_cross = addressBottomSheet!!.findViewById<AppCompatImageView?>(R.id.iv_cross)
        val dialogParentLayout = addressBottomSheet!!.window!!.findViewById<View>(
            R.id.design_bottom_sheet
        )
        dialogParentLayout.setBackgroundResource(android.R.color.transparent)

        iv_cross!!.setOnClickListener(DismissClickListener(addressBottomSheet))

        val cancel = addressBottomSheet!!.findViewById<AppCompatButton?>(R.id.btn_cancel)
        cancel!!.setOnClickListener(h71(addressBottomSheet!!, 0))
        val proceed = addressBottomSheet!!.findViewById<AppCompatButton?>(R.id.btn_payment)
        proceed!!.setOnClickListener(
            i71(
                bmethodsData, bSavedCard, method, checkBox, addressBottomSheet!!
            )
        )
        btn_verify!!.setOnClickListener(ph0(2, method, addressBottomSheet!!))

        val nsPayment: NestedScrollView? =
            addressBottomSheet!!.findViewById<NestedScrollView?>(R.id.payment_option_ns)
        val savedCardHeader = addressBottomSheet!!.findViewById<AppCompatTextView?>(
            R.id.tv_save_card_title
        )
        val rvSavedCards = addressBottomSheet!!.findViewById<RecyclerView?>(R.id.rv_save_cards)
        val rvPaymentMethod = addressBottomSheet!!.findViewById<RecyclerView?>(R.id.rv_payments)

        val divider = addressBottomSheet!!.findViewById<View?>(R.id.save_cart_divider)
        val otherPayment =
            addressBottomSheet!!.findViewById<AppCompatTextView?>(R.id.tv_other_payment)

        val tvCongrats =
            addressBottomSheet!!.findViewById<AppCompatTextView?>(R.id.tv_congrats_title)
        val constraintSet = ConstraintSet()

        val error_save_card =
            addressBottomSheet!!.findViewById<LinearLayout?>(R.id.ll_save_card_error)
        val bottom_sheet_sc =
            addressBottomSheet!!.findViewById<ConstraintLayout?>(R.id.bottom_sheet)

        val tv_verify_number = addressBottomSheet!!.findViewById<AppCompatTextView?>(
            R.id.tv_verify_label
        )
        tv_verify_number!!.text = verificationMsg

        var showSaveCard = false


        if (paymentOption.userCards != null && paymentOption.userCards.size > 0) {
            showSaveCard = true
            // The singular label is used for exactly one card and the plural for any other count.
            if (paymentOption.userCards.size == 1) {
                savedCardHeader!!.text = String.format(
                    "%d %s",
                    paymentOption.userCards.size, context
                        .getString(R.string.save_card)
                )
            } else savedCardHeader!!.text = String.format(
                "%d %s",
                paymentOption.userCards.size, context
                    .getString(R.string.save_cards)
            )
        }
        // When the save-card option equals 1, the save checkbox is hidden.
        if (PrefManager.getInstance().getSaveCardOption() == 1) {
            checkBox!!.visibility = View.GONE
        }
        var nSavedAdapter: SaveCardsAdapter? = null
        val savedAdapters = arrayOfNulls<SaveCardsAdapter>(1)
        val chAdapter = arrayOfNulls<PaymentOptionAdapter>(1)
        if (!showSaveCard) {
            savedCardHeader!!.visibility = View.GONE
            rvSavedCards!!.visibility = View.GONE
            divider!!.visibility = View.GONE
            otherPayment!!.visibility = View.GONE
        } else {
            // If saved cards exist but are hidden, an error row is shown instead. "Other payment"
            // is then anchored below that row rather than below the divider, 22dp apart in both
            // cases.
            if (paymentOption.isShowSavedCards) {
                savedCardHeader!!.visibility = View.VISIBLE
                rvSavedCards!!.visibility = View.VISIBLE
                divider!!.visibility = View.VISIBLE
                error_save_card!!.visibility = View.GONE
                constraintSet.g(bottom_sheet_sc)
                constraintSet.i(
                    otherPayment!!.id,
                    3,
                    R.id.save_cart_divider,
                    4,
                    ViewUtils.dpToPx(22, App.appContext)
                )
                constraintSet.b(bottom_sheet_sc)
            } else {
                savedCardHeader!!.visibility = View.GONE
                rvSavedCards!!.visibility = View.GONE
                divider!!.visibility = View.GONE

                otherPayment!!.visibility = View.VISIBLE
                error_save_card!!.visibility = View.VISIBLE
                constraintSet.g(bottom_sheet_sc)
                constraintSet.i(
                    otherPayment.id,
                    3,
                    R.id.ll_save_card_error,
                    4,
                    ViewUtils.dpToPx(22, App.appContext)
                )
                constraintSet.b(bottom_sheet_sc)
            }
            val userCards = paymentOption.userCards

            // The card remembered from a previous choice is marked default again, but only when
            // the last selected method was the card method.
            if (card != null && selectedMethodId == sessionId) {
                for (i in userCards.indices) {
                    if (userCards[i].token == card.token) {
                        userCards[i].defaultValue = 1
                    }
                }
            }

            if (addressSelected != null
                && userCards != null
                && userCards.isNotEmpty()
            ) {
                // With a bin-promotion deal, the first saved card whose brand matches the deal's
                // card type becomes the default and every other card is cleared. This is skipped
                // when the first card picked by the filter already has that brand.
                if (addressSelected.cardType != null && addressSelected.couponType != null
                    && addressSelected.couponType.equals(
                        "binPromotion",
                        ignoreCase = true
                    )
                ) {
                    val binPromotionCards = userCards.stream()
                        .filter(h81())
                        .collect(Collectors.toList())

                    if (binPromotionCards != null && addressSelected.cardType != null && binPromotionCards.size > 0 && binPromotionCards[0].brand != null &&
                        binPromotionCards[0].brand
                            .equals(addressSelected.cardType, ignoreCase = true)
                    ) {
                        // do nothing
                    } else {
                        var setValue = false
                        for (i in userCards.indices) {
                            if (!setValue && userCards[i].brand != null &&
                                userCards[i].brand.equals(
                                    addressSelected.cardType,
                                    ignoreCase = true
                                )
                            ) {
                                userCards[i].defaultValue = 1
                                setValue = true
                            } else {
                                userCards[i].defaultValue = 0
                            }
                        }
                    }
                }
            }
            val finalPaymentOption = paymentOption
            nSavedAdapter = SaveCardsAdapter(
                userCards,
                showBlinkerAnimation, addressSelected,
                CardSelectionListener(
                    bSavedCard,
                    finalPaymentOption,
                    bmethodsData,
                    proceed,
                    chAdapter,
                    addressBottomSheet!!,
                    method,
                    checkBox,
                    context,
                    totalAmount + deliveryFee,
                    savedAdapters
                )
            )
            savedAdapters[0] = nSavedAdapter
        }

        val newLayoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL, false
        )
        rvSavedCards!!.layoutManager = newLayoutManager
        rvSavedCards.adapter = nSavedAdapter
        // A snap helper is attached so the horizontal saved-card list stops on one card at a time.
        val mPagerHelper = PagerSnapHelper()
        mPagerHelper.attachToRecyclerView(rvSavedCards)
        val mLayoutManager = LinearLayoutManager(
            context, LinearLayoutManager.VERTICAL,
            false
        )
        rvPaymentMethod!!.layoutManager = mLayoutManager
        if (paymentOption.availableMethods != null) {
            rvPaymentMethod.visibility = View.VISIBLE
            chAdapter[0] = PaymentOptionAdapter(
                paymentOption.availableMethods, validPhoneNumber, addressSelected,
                PaymentMethodSelectListener(
                    proceed,
                    bmethodsData, bSavedCard,
                    savedAdapters,
                    method, addressBottomSheet!!, context, totalAmount + deliveryFee,
                    chAdapter
                )
            )
            rvPaymentMethod.adapter = chAdapter[0]
            // Posted so the adjustment runs after the payment list has been laid out inside the
            // scroll view.
            rvPaymentMethod.post(
                k71(
                    chAdapter,
                    rvPaymentMethod,
                    nsPayment
                )
            )
        } else {
            rvPaymentMethod.visibility = View.GONE
        }
        addressBottomSheet!!.show()

        // open the sheet fully expanded
        addressBottomSheet!!.h().K(3)
    }

    fun toggleSwitchListener(enabled: Boolean) {
        if (!enabled) {
            // Removing the listener lets the switch be set from code without firing the user
            // handler.
            switchView.setOnCheckedChangeListener(null)
            return
        }
        switchView.setOnCheckedChangeListener(nb0(this))
    }

    fun refreshCheckout() {
        if (activity != null && view != null) {
            // State is reset before the selected address is re-applied, so the load that follows
            // is handled as a fresh first load.
            presenter.resetState()
            hasCouponChanged = false
            isFirstLoad = true
            isAddressSelected = true
            isFirstLoad2 = true
            updateSelectedAddress(addressViewModel.addressRepository.getSelectedAddress())
            // run the refresh task off the main thread
            val refreshAction = fb0(this)
            // The refresh action runs on the background scheduler. g42 runs on completion and b90
            // handles errors.
            val completable = CompletableFromAction(refreshAction).subscribeOn(Schedulers.io())
            val onComplete = g42(this)
            val onError = b90(2)
            completable.subscribe(CallbackCompletableObserver(onError, onComplete))
        }
    }

    /**
     * Synchronized so that two taps cannot start overlapping validations. The order itself is
     * placed later, once validation returns with checkoutState at STATE_PLACE_ORDER.
     */
    @Synchronized
    fun placeOrder() {
        // Nothing is sent before the cart has loaded or after the fragment has detached.
        if (cartItems == null || getActivity() == null) return
        cartValidationPending = true
        checkoutState = STATE_PLACE_ORDER

        presenter.validateCart(
            firestoreKey,
            cartItems,
            PrefManager.getInstance().getValidationParam(),
            hasCouponChanged, cartOrigin, futureOrderTime
        )
    }

    fun addInstructionChips(
        locationList: List<Instructions>?,
        isPickup: Boolean
    ) {
        chipContainer.removeAllViews()
        if (locationList != null && locationList.isNotEmpty()) {
            instructionList = ArrayList()
            for (i in locationList.indices) {
                val chip = LayoutInflater.from(
                    chipContainer
                        .context
                ).inflate(
                    R.layout.layput_user_instructions,
                    chipContainer, false
                ) as TextView
                // The chip id is its index in locationList, and the click handler reads it back to
                // pick the instruction.
                chip.id = i
                chip.typeface = ResourcesCompat.getFont(
                    AppResources.getInstance(App.appContext).context,
                    R.font.rubik_semi_bold
                )
                if (!isPickup) {
                    val end: Drawable? = ContextCompat.getDrawable(
                        AppResources.getInstance(App.appContext).context, 2131231861
                    )
                    chip.setCompoundDrawablesWithIntrinsicBounds(null, null, end, null)
                } else {
                    chip.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }

                // instructionList is rebuilt on every call with a non-empty list and follows chip
                // order.
                instructionList!!.add(locationList[i].instructionText)
                chip.text = locationList[i].instructionText
                // Each instruction chip lowers the shared character budget by its text length, and
                // the result caps the free-text field. Example: chips of 10 and 15 characters turn
                // 300 into 275. The budget is never reset to 300 when the list is non-empty, so
                // repeated calls keep lowering it.
                animationDuration = (animationDuration - locationList[i].instructionText.length)
                chipContainer.addView(chip)
                chip.setOnClickListener {
                    // Pickup chips show no end drawable and ignore clicks; only delivery chips
                    // select an instruction.
                    if (!isPickup) {
                        presenter.selectInstruction(locationList[chip.id])
                    }
                }
                tvInstructionsDone.isEnabled = true
            }
        } else {
            // With no chips, the full 300-character budget is restored.
            animationDuration = 300
        }
        // The length filter and the counter text both read the same budget, so the field limit and
        // the "n/300" label always match.
        etInstruction.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(animationDuration))
        tvCounter.text = String.format(Locale.ENGLISH, "%d/300", animationDuration)
        // The edit text is re-added after the chips, so it is always the last child of the group
        // that was cleared at the start.
        chipContainer.addView(etInstruction)
    }

    interface CheckOutCallbacks : BaseCallbacks {
        fun onOrderPlaced()

        fun onPaymentCancelled()
        fun onCouponApplied()

        fun onCartValidated(cartValidationResModel: CartValidationResModel)

        fun onLoadingChanged(isLoading: Boolean)

        fun showErrorMessage(message: String)

        fun onIdentifiersLoaded(imageUrl: String, list: List<Identifier>)

        fun onStepChanged(currentStep: Int)

        fun onAmountUpdated(amount: String, discount: Float)

        fun dismissLoader()

        fun onBackRequested()

        fun onCheckoutStarted()
        fun onCouponChanged(changed: String, applied: Boolean)


        /**
         * Event when terms of condition is pressed.
         */
        fun termsConditionClicked()
        fun onAddressSelected(type: String, address: String, amount: Float)

    }

    companion object {
        private const val STATE_PLACE_ORDER = 1

        private const val PAYMENT_NAME_CARD = "Card"
    }
}
