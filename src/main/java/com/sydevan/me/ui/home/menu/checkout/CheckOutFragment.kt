package com.sydevan.me.ui.home.menu.checkout

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import butterknife.BindView
import butterknife.Unbinder

import com.airbnb.lottie.LottieAnimationView
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.util.DialogUtils
import com.sydevan.me.util.GlideWrapper
import com.sydevan.me.util.PopUpType
import com.google.android.flexbox.FlexboxLayout
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.material.chip.ChipGroup
import com.google.android.material.snackbar.Snackbar
import com.kfc.qatar.R
import com.pelrolia.sdk.presentation.pelrolia_home.viewmodel.LoyaltyRewardsOfferViewModel
import com.torlevex.api.db.entity.cart.CartTable
import com.torlevex.api.model.OptionalGoGreenConfig
import com.torlevex.api.model.SavedAddress
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.base.FailureResponse
import com.torlevex.api.model.cartModel.CartValidationResModel
import com.torlevex.api.model.checkoutapi.Data
import com.torlevex.api.model.checkoutapi.MethodsData
import com.torlevex.api.model.checkoutapi.PaymentOption
import com.torlevex.api.model.config.AdvanceOrderServiceStatus
import com.torlevex.api.model.config.lightningpaypopup.LightningPopup
import com.torlevex.api.model.googlepayment.PaymentDataModel
import com.torlevex.api.model.location.LocationValidator
import com.torlevex.api.model.orderpreptime.OrderPrepTime
import com.torlevex.api.model.others.Identifier
import com.torlevex.api.model.savedcards.SavedCard

import java.util.ArrayDeque
import java.util.ArrayList
import java.util.HashMap
import lib.common.shared.support.core.internal.AppResources
import lib.common.shared.support.core.internal.BackPressHandler
import lib.common.shared.support.core.internal.BaseCallbacks
import lib.common.shared.support.core.internal.BaseFragment2
import lib.common.shared.support.core.internal.CartViewModel
import lib.common.shared.support.core.internal.CheckoutListener
import lib.common.shared.support.core.internal.CheckoutPresenter
import lib.common.shared.support.core.internal.CheckoutViewModel
import lib.common.shared.support.core.internal.MenuViewModel2
import app.core.common.shared.support.base.PaymentHelper
import androidx.core.content.ContextCompat
import app.core.common.shared.support.base.TaskListener
import com.sydevan.me.ui.home.menu.checkout.checkoutbottomsheet.FutureOrderBottomSheet

/**
 * Checkout screen. Its views are bound with ButterKnife. It listens to clicks, checkbox and switch
 * changes, and checkout and task callbacks. It keeps the payment, address, coupon and
 * lightning-pay state used while placing an order.
 */
open class CheckOutFragment : BaseFragment2(), View.OnClickListener, CheckoutListener, TaskListener,
    CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.tv_store_name)
    lateinit var tvStoreName: AppCompatTextView
    @BindView(R.id.rl_user_info)
    lateinit var rlUserInfo: ConstraintLayout
    @BindView(R.id.iv_logo)
    lateinit var ivLogo: AppCompatImageView
    @BindView(R.id.tv_name)
    lateinit var tvName: AppCompatTextView
    @BindView(R.id.tv_number)
    lateinit var tvNumber: AppCompatTextView
    @BindView(R.id.ll_potential_earning)
    lateinit var llPotentialEarning: LinearLayout

    @BindView(R.id.rl_address)
    lateinit var rlAddress: ConstraintLayout

    @BindView(R.id.iv_address_image)
    public lateinit var ivAddressImage: AppCompatImageView
    @BindView(R.id.tv_address_type)
    public lateinit var tvAddressType: AppCompatTextView
    @BindView(R.id.tv_address)
    lateinit var tvAddress: AppCompatTextView
    @BindView(R.id.iv_next_arrow)
    lateinit var ivNextArrow: AppCompatImageView
    @BindView(R.id.tv_pay_using)
    lateinit var tvPayUsing: AppCompatTextView
    @BindView(R.id.rb_card)
    lateinit var rbCard: AppCompatRadioButton
    @BindView(R.id.tv_payment_name)
    lateinit var tvPaymentName: AppCompatTextView
    @BindView(R.id.iv_card_logo)
    public lateinit var ivCardLogo: AppCompatImageView
    @BindView(R.id.tv_card_number)
    lateinit var tvCardNumber: AppCompatTextView
    @BindView(R.id.cl_selected_payment_option)
    lateinit var clSelectedPaymentOption: ConstraintLayout
    @BindView(R.id.rb_payment)
    public lateinit var rbPayment: RadioButton
    @BindView(R.id.tv_samsung)
    public lateinit var tvSamsung: AppCompatTextView
    @BindView(R.id.rl_other_payment)
    public lateinit var rlOtherPayment: RelativeLayout
    @BindView(R.id.cl_make_payment)
    public lateinit var clMakePayment: ConstraintLayout
    @BindView(R.id.cons_amount_drop_down)
    public lateinit var consAmountDropDown: ConstraintLayout
    @BindView(R.id.tv_make_payment)
    public lateinit var tvMakePayment: AppCompatTextView
    @BindView(R.id.tv_total_amount)
    public lateinit var tvTotalAmount: AppCompatTextView
    @BindView(R.id.tv_toolbar_title)
    public lateinit var tvToolbarTitle: AppCompatTextView

    @BindView(R.id.ll_item_info)
    lateinit var llItemInfo: ConstraintLayout

    @BindView(R.id.tv_fo_change)
    lateinit var tvFoChange: AppCompatTextView
    @BindView(R.id.tv_future)
    lateinit var tvFuture: AppCompatTextView
    @BindView(R.id.tv_count)
    lateinit var tvCount: AppCompatTextView

    @BindView(R.id.fl_go_green)
    lateinit var flGoGreen: FlexboxLayout

    @BindView(R.id.iv_drop_down)
    lateinit var ivDropDown: AppCompatImageView
    @BindView(R.id.tv_total)
    lateinit var tvTotal: AppCompatTextView
    @BindView(R.id.tv_edit)
    lateinit var tvEdit: AppCompatTextView
    @BindView(R.id.tv_total_items)
    lateinit var tvTotalItems: AppCompatTextView
    @BindView(R.id.tv_now)
    lateinit var tvNow: AppCompatTextView
    @BindView(R.id.v_dotted)
    lateinit var vDotted: View
    @BindView(R.id.v_divider)
    lateinit var vDivider: View
    @BindView(R.id.rl_ketchup)
    lateinit var rlKetchup: RelativeLayout
    @BindView(R.id.rl_cutlery)
    lateinit var rlCutlery: RelativeLayout
    @BindView(R.id.cl_delivery_instructions)
    lateinit var clDeliveryInstructions: ConstraintLayout
    @BindView(R.id.cb_ketchup)
    lateinit var cbKetchup: CheckBox
    @BindView(R.id.cb_cutlery)
    lateinit var cbCutlery: CheckBox
    @BindView(R.id.rg)
    lateinit var rg: RadioGroup
    @BindView(R.id.tv_select_time_label)
    lateinit var tvSelectTimeLabel: AppCompatTextView
    @BindView(R.id.tv_now_deactive_label)
    lateinit var tvNowDeactiveLabel: AppCompatTextView
    @BindView(R.id.et_instruction)
    lateinit var etInstruction: AppCompatEditText
    @BindView(R.id.tv_delivery_instruction)
    lateinit var tvDeliveryInstruction: AppCompatTextView
    @BindView(R.id.rb_now)
    lateinit var rbNow: RadioButton
    @BindView(R.id.rb_future)
    lateinit var rbFuture: RadioButton

    @BindView(R.id.tv_address_label)
    lateinit var tvAddressLabel: AppCompatTextView

    @BindView(R.id.tv_address_tag)
    lateinit var tvAddressTag: AppCompatTextView

    @BindView(R.id.view_divider)
    lateinit var viewDivider: View

    @BindView(R.id.tv_counter)
    lateinit var tvCounter: AppCompatTextView

    @BindView(R.id.iv_add_instruction)
    lateinit var ivAddInstruction: AppCompatImageView

    @BindView(R.id.ll_order_will_be_ready)
    lateinit var llOrderWillBeReady: LinearLayout

    @BindView(R.id.tv_order_will_be_ready)
    lateinit var tvOrderWillBeReady: AppCompatTextView

    @BindView(R.id.ll_lightning_pay_option)
    lateinit var llLightningPayOption: LinearLayout

    @BindView(R.id.iv_order_will_be_ready)
    lateinit var ivOrderWillBeReady: AppCompatImageView

    @BindView(R.id.tv_potential_earning)
    lateinit var tvPotentialEarning: AppCompatTextView

    @BindView(R.id.cl_make_payment_fast)
    lateinit var clMakePaymentFast: ConstraintLayout
    @BindView(R.id.tv_pay_mode_selected_small)
    lateinit var tvPaySelectedSmall: AppCompatTextView

    @BindView(R.id.cl_address_detail)
    public lateinit var clAddressDetail: ConstraintLayout

    @BindView(R.id.tv_make_payment_fast)
    lateinit var tvMakePaymentFast: AppCompatTextView

    @BindView(R.id.tv_pay_mode_selected)
    lateinit var tvPayModeSelected: AppCompatTextView

    @BindView(R.id.ll_amount_detail)
    lateinit var llAmountDetail: ConstraintLayout

    @BindView(R.id.tv_paid_amount)
    lateinit var tvPaidAmount: AppCompatTextView

    @BindView(R.id.iv_arrow)
    lateinit var ivArrow: AppCompatImageView

    @BindView(R.id.tv_bin_discount)
    lateinit var tvBinDiscount: AppCompatTextView

    @BindView(R.id.ll_amount_detail_items)
    lateinit var llAmountDetailItems: LinearLayout

    @BindView(R.id.switchview)
    lateinit var switchView: SwitchCompat

    @BindView(R.id.tv_card_pay_terms)
    lateinit var tvCardPayTerms: AppCompatTextView

    @BindView(R.id.tv_loyalty_earning_not_applicable)
    lateinit var tvLoyaltyEarningNotApplicable: AppCompatTextView

    @BindView(R.id.iv_earning_info)
    lateinit var ivEarningInfo: AppCompatImageView

    @BindView(R.id.iv_down_arrow)
    lateinit var ivDownArrow: AppCompatImageView

    @BindView(R.id.iv_details)
    lateinit var ivCardTerms: AppCompatImageView

    @BindView(R.id.tv_amount_paid)
    lateinit var tvAmountPaid: AppCompatTextView


    @BindView(R.id.lottie_card_check)
    public lateinit var lottieCardCheck: LottieAnimationView

    @BindView(R.id.toolbar)
    lateinit var toolbar: androidx.appcompat.widget.Toolbar

    @BindView(R.id.save_card)
    public lateinit var container: ConstraintLayout

    @BindView(R.id.iv_back)
    lateinit var ivBack: AppCompatImageView

    @BindView(R.id.tv_save_card)
    lateinit var tvSaveCard: AppCompatTextView

    @BindView(R.id.go_green)
    lateinit var goGreenContainer: ConstraintLayout

    @BindView(R.id.cl_bottom_view)
    lateinit var clBottomView: ConstraintLayout

    @BindView(R.id.cl_instruction_container)
    lateinit var clInstructionContainer: ConstraintLayout

    @BindView(R.id.tv_detail)
    lateinit var tvDetail: AppCompatTextView

    @BindView(R.id.tv_instructions_done)
    lateinit var tvInstructionsDone: AppCompatTextView

    @BindView(R.id.tv_description)
    lateinit var tvDescription: AppCompatTextView

    @BindView(R.id.tv_stars)
    lateinit var tvStars: AppCompatTextView

    @BindView(R.id.tv_payment_method)
    public lateinit var tvPaymentMethod: AppCompatTextView

    @BindView(R.id.iv_payment)
    public lateinit var ivPayment: AppCompatImageView

    @BindView(R.id.tv_cl_selected_payment_option)
    public lateinit var tvClSelectedPaymentOption: AppCompatTextView

    @BindView(R.id.cl_checkout_container)
    public lateinit var clCheckoutContainer: ConstraintLayout

    @BindView(R.id.tv_card_bank_name)
    public lateinit var tvCardBankName: AppCompatTextView

    @BindView(R.id.cl_payment_method)
    public lateinit var clPaymentMethod: ConstraintLayout

    @BindView(R.id.tv_change)
    public lateinit var tvChange: AppCompatTextView

    @BindView(R.id.cb_save_instructions)
    public lateinit var cbSaveInstructions: AppCompatCheckBox

    @BindView(R.id.cb_contactless_delivery)
    public lateinit var cbContactlessDelivery: AppCompatCheckBox

    @BindView(R.id.tv_add_instructions)
    public lateinit var tvAddInstructions: AppCompatTextView

    @BindView(R.id.tv_edit_instructions)
    public lateinit var tvEditInstructions: AppCompatTextView

    @BindView(R.id.tv_follow_instructions)
    public lateinit var tvFollowInstructions: AppCompatTextView

    @BindView(R.id.cl_advance_order)
    public lateinit var clAdvanceOrder: ConstraintLayout

    @BindView(R.id.tv_order_applicable)
    public lateinit var tvOrderApplicable: AppCompatTextView

    @BindView(R.id.prefetched_chip_container)
    public lateinit var prefetchedChipContainer: ChipGroup

    @BindView(R.id.chip_container)
    public lateinit var chipContainer: ChipGroup

    @BindView(R.id.tv_ab_test_msg)
    public lateinit var tvABTestMsg: AppCompatTextView

    @BindView(R.id.iv_card)
    public lateinit var ivCard: AppCompatImageView

    @BindView(R.id.cl_amount)
    public lateinit var clAmount: ConstraintLayout

    @BindView(R.id.tv_title)
    public lateinit var tvTitle: AppCompatTextView

    @BindView(R.id.tv_landmark)
    public lateinit var tvLandmark: AppCompatTextView

    @BindView(R.id.iv_dis_wave)
    public lateinit var ivDisWave: AppCompatImageView

    @BindView(R.id.iv_lottie)
    public lateinit var ivLottie: LottieAnimationView


    @BindView(R.id.optional_go_green)
    public lateinit var optionalGoGreenContainer: ConstraintLayout

    @BindView(R.id.iv_optional_lottie)
    public lateinit var ivOptionalGoGreenLottie: LottieAnimationView

    @BindView(R.id.tv_optional_title)
    public lateinit var tvOptionalGoGreenTitle: AppCompatTextView

    @BindView(R.id.tv_optional_description)
    public lateinit var tvOptionalGoGreenDescription: AppCompatTextView

    @BindView(R.id.iv_address_type)
    public lateinit var ivAddressType: AppCompatImageView

    @BindView(R.id.tv_subtype_label)
    public lateinit var tvSubtypeLabel: AppCompatTextView

    @BindView(R.id.iv_subtype_image)
    public lateinit var ivSubtypeImage: AppCompatImageView

    /**
     * Amounts are kept as Float values and start at 0 until set.
     */
    var goGreenAmount: Float = 0.0f
    var isAdvanceOrder: Boolean = false
    var deliveryFee: Float = 0f
    var totalAmount: Float = 0f
    var advanceOrderStatus: AdvanceOrderServiceStatus? = null

    /**
     * Created during field initialisation with this fragment as its owner, before any view is
     * bound.
     */
    val backPressHandler = BackPressHandler(this)
    var isBackEnabled = false

    companion object {

        @JvmStatic
        fun setCheckBoxDrawable(isRadioType: Boolean, checkBox: CheckBox?, isSelected: Boolean) {

            if (checkBox == null) return
            // Select the correct drawable based on type + selected state

            val drawable = when {
                // Four drawables cover the two shapes (rectangle or radio) and the two states. For
                // example, isRadioType = true with isSelected = false falls to the else branch.
                !isRadioType && isSelected -> {
                    R.drawable.ic_go_green_rect_checkbox_select
                }
                !isRadioType && !isSelected -> {
                    R.drawable.ic_go_green_cb_rect_deselect
                }
                isRadioType && isSelected -> {
                    R.drawable.ic_go_green_radio_selected
                }
                else -> {
                    R.drawable.ic_go_green_radio_unselected
                }
            }



            // Language-based placement
            PrefManager.getInstance()
            // The comparison ignores case, so "EN" also counts as English. Any other language,
            // including an empty value, places the drawable on the left.
            val isEnglish = PrefManager.getLanguage().equals("en", true)
            if (isEnglish) {
                // The arguments are ordered left, top, right, bottom. English shows the drawable
                // on the right, other languages on the left, and the drawables keep their
                // intrinsic size.
                checkBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0)
            } else {
                checkBox.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0)
            }
        }


        @JvmStatic
        fun loadPaymentMethodImage(imageView: AppCompatImageView, methodName: String?) {
            val localization = AppResources.localization
            val glideBuilder = GlideWrapper.Builder().apply {
                url = String.format(PrefManager.getInstance().getImageBaseUrl() + "py_method_%s.png", methodName)
                // The fallback URL is the same as the main URL, so a failed load retries the same
                // image and then shows the error drawable.
                fallbackUrl = String.format(PrefManager.getInstance().getImageBaseUrl() + "py_method_%s.png", methodName)
                // Both the placeholder and the error image use placeholder_bg, resolved through
                // the localized context of the App instance.
                placeHolder = ContextCompat.getDrawable(localization.forContext(App.instance).context, R.drawable.placeholder_bg)
                errorDrawable = ContextCompat.getDrawable(localization.forContext(App.instance).context, R.drawable.placeholder_bg)
                // Icons are shown without circle cropping.
                circleCrop = false
            }
            glideBuilder.into(imageView)
        }
    }

    var lastClickTime: Long = 0
    var checkoutState = 0
    var cartMode = 0
    var currentStep = 0
    var checkoutStateValue = 0


    /**
     * Events this fragment reports to its host: loading state, step changes, coupon and amount
     * updates, cart validation results, address choice and errors.
     */
    interface CheckOutCallbacks : BaseCallbacks {

        fun onCheckoutStarted()

        fun onLoadingChanged(isLoading: Boolean)

        fun onOrderPlaced()

        fun onPaymentCancelled()

        fun onCouponChanged(couponCode: String?, isApply: Boolean)

        /**
         * Reports the coupon code currently in effect and its discount amount. The code may be
         * null.
         */
        fun onAmountUpdated(couponCode: String?, discountAmount: Float)

        fun onCartValidated(cartValidation: CartValidationResModel?)

        fun onBackRequested()

        fun onStepChanged(step: Int)

        fun dismissLoader()

        fun showErrorMessage(errorMsg: String?)

        fun onIdentifiersLoaded(identifier: String?, listIdentifiers: MutableList<Identifier>?)

        fun onCouponApplied()

        /**
         * Gives the host both address lines, which may be null, together with a distance value.
         */
        fun onAddressSelected(addressLine1: String?, addressLine2: String?, distance: Float)

        fun termsConditionClicked()
    }

    var paymentTypeFlag = 0

    var selectedMethod: MethodsData? = null
    var selectedStore: Store? = null
    var presenter: CheckoutViewModel? = null
    var cartViewModel: MenuViewModel2? = null
    var savedCard: SavedCard? = null
    var savedCardToken: String? = null

    var couponCode: String? = null
    var couponDiscount: Float = 0f
    var defaultMethodId = -1
    var methodsList: List<MethodsData>? = null
    var instructionText: String? = null
    var deliveryOption: String? = null
    var lightningMessage: String = ""
    var isGuestMode: Boolean = false
    var checkoutData: Data? = null

    var listener: CheckOutCallbacks? = null
    var currentMessage: String = ""
    var goGreenConfig: OptionalGoGreenConfig? = null
    var cartType: String? = null
    var paymentTab: String? = null
    var checkoutBottomSheet: FutureOrderBottomSheet? = null

    var checkOutController: CheckOutController? = null
    var isFirstLoad = true
    var isValidated: Boolean = true

    var confirmDialog: Dialog? = null
    var isActive = true
    var dineInDialog: com.google.android.material.bottomsheet.BottomSheetDialog? = null
    var paymentDialog: com.google.android.material.bottomsheet.BottomSheetDialog? = null
    var instructionsBottomSheet: com.google.android.material.bottomsheet.BottomSheetDialog? = null
    var cartOrigin: Int = 0
    var isAdvanceSlotRequested = false

    var futureOrderTime: String? = null

    var cartStore: Store? = null


    var addressBottomSheet: com.google.android.material.bottomsheet.BottomSheetDialog? = null
    var locationValidator: LocationValidator? = null
    var cartValidation: CartValidationResModel? = null
    var isAddressSelected: Boolean = false
    var hasCouponChanged: Boolean = false

    var isPaymentInProgress = false
    var animationDuration = 300
    var addressTag: String? = null

    var progressDialog: Dialog? = null

    var savedAddress: SavedAddress? = null


    var retryCount = 0
    var instructionList: ArrayList<String>? = null
    var startTimeMillis: Long = 0
    var firestoreKey: String? = null
    var isPaymentPending = false

    var isAwaitingResult = false
    var orderType: String? = null
    var loyaltyViewModel: LoyaltyRewardsOfferViewModel? = null
    /**
     * Lightning status per saved-card token. An entry of 0 makes a dismissed pop-up turn the
     * switch back off.
     */
    val lightningStatusByToken: HashMap<String, Int> = HashMap()
    var isDeliveryMode = false
    var cartItems: List<CartTable>? = null
    var futureOrderEnabled: Boolean = false
    var cartValidationPending = false
    var paymentOption: PaymentOption? = null
    var defaultPaymentOption: PaymentOption? = null

    var failureResponse: FailureResponse? = null

    var cartStoreViewModel: CartViewModel? = null

    var lightningPayCount = 0

    var cartPresenter: CheckoutPresenter? = null
    var layoutParams: ViewGroup.LayoutParams? = null

    var paymentsClient: PaymentsClient? = null
    var unbinder: Unbinder? = null
    var paymentHelper: PaymentHelper? = null
    var paymentDataModel: PaymentDataModel? = null
    var orderPrepTime: OrderPrepTime? = null
    var snackbar: Snackbar? = null
    /**
     * Queue of deferred actions. java.util.ArrayDeque rejects null elements, so null cannot be
     * queued.
     */
    val pendingActions = ArrayDeque<Any>()

    var addressLine: String = ""
    /**
     * Nullable Boolean that starts as false. Callers must handle null separately from false.
     */
    var isLoyaltyApplied: Boolean? = false
    var firestoreEnabled: Boolean = false
    var deliveryToggle: String? = null

    var deliveryAddress = ""
    var lightningPayAction = ""
    var isLightningPayToggled = false
    var isOrderPlaced = false

    /**
     * Starts payment while respecting the lightning-pay rules. Both presenter and paymentOption
     * must already be set, since they are dereferenced with !! and a null throws. The flow depends
     * on three conditions: whether lightning pay is enabled and not blocked for the option,
     * whether the confirmation pop-up flag is on, and whether a saved card is given.
     */
    fun handleLightningPay(source: String?, methodsData: MethodsData?, isChecked: Boolean, card: SavedCard?) {
        if (presenter!!.isLightningPayEnabled() && !paymentOption!!.isLightningBlocked()) {
            // The pop-up content is fetched before the flag check. It may be null, and is passed
            // to DialogUtils as it is.
            val popup: LightningPopup? = presenter!!.getLightningPopup(PopUpType.CONCERN_POP_UP)
            // Ask the user first when the lightning pay pop-up is switched on
            if (presenter!!.repository.localDataSource.prefHelper.sharedPreferences.getBoolean("LIGHTNING_PAY_POP_UP_ENABLE", false)) {
                DialogUtils.showLightningPayPopup(activity, popup, source, object : DialogUtils.LightningPayPopupListener {
                    override fun onOptionSelected(option: String) {
                        // Only the "ENABLE" option with a non-null card clears the card's
                        // lightning block. Any other option still flows through the same selection
                        // and view refresh below, without unblocking.
                        val equals = option == "ENABLE"
                        if (equals && card != null) {
                            card.setIsLightningBlocked(0)
                            refreshLightningPayState()
                        }
                        // The chosen option is stored as given, so lightningPayAction can hold
                        // values other than "ENABLE" and "LATER" here.
                        lightningPayAction = option
                        lightningMessage = ""
                        isLightningPayToggled = false
                        // Selection and view refresh run after the block state changes.
                        // onPaymentMethodSelected therefore sees the card as unblocked when
                        // "ENABLE" was picked.
                        onPaymentMethodSelected(methodsData, card, isChecked)
                        updatePaymentView()
                    }

                    // The user closed the pop-up without choosing. The switch is turned back off
                    // only when the card's token is mapped to 0 in lightningStatusByToken. A token
                    // with no entry, or any other value, leaves the switch as it is.
                    override fun onDismissed() {
                        if (card != null) {
                            val tokenStatus = lightningStatusByToken
                            if (tokenStatus.containsKey(card.token)
                                && tokenStatus[card.token] != null
                                && tokenStatus[card.token] == 0
                            ) {
                                // The switch listener is detached before setting isChecked and
                                // reattached afterwards. This programmatic change then does not
                                // fire onCheckedChanged and restart the lightning-pay flow. Keep
                                // this order.
                                setSwitchListenerEnabled(false)
                                switchView.isChecked = false
                                setSwitchListenerEnabled(true)
                            }
                        }
                    }
                }, "Checkout")
            } else if (card != null) {
                // With the pop-up flag off and a card present, lightning pay is enabled straight
                // away, without asking. The steps are the same as the "ENABLE" path of the pop-up.
                lightningPayAction = "ENABLE"
                card.setIsLightningBlocked(0)
                refreshLightningPayState()
                lightningMessage = ""
                isLightningPayToggled = false
                onPaymentMethodSelected(methodsData, card, isChecked)
                updatePaymentView()
            } else {
                // With no card, there is nothing to unblock or select, so payment starts at once
                // with a null argument. isLightningPayToggled is not reset on this path.
                lightningPayAction = "ENABLE"
                lightningMessage = ""
                proceedToPayment(null)
            }
        } else {
            // Reached when lightning pay is disabled or blocked for the current option. The action
            // is recorded as "LATER" and payment proceeds immediately with a null argument.
            lightningPayAction = "LATER"
            lightningMessage = ""
            proceedToPayment(null)
        }
    }
}
