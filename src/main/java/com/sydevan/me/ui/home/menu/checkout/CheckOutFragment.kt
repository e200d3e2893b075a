/*
 * Drives the checkout screen: it shows the chosen delivery address or store, the "now or later"
 * choice, the amount breakdown, the instructions and the payment method, then places the order.
 * onViewCreated builds the view models and registers observers. It then calls
 * populateSavedAddress, which sets orderType and addressLine and starts location validation. Cart
 * validation answers arrive in handleCartValidation, which fills the amounts, the loyalty estimate
 * and the pay bar. A pay tap goes through onViewClicked or onMakePaymentClicked to
 * submitGooglePay, and setPaymentData then logs analytics, fixes the lightning pay status and
 * hands its captured values to PlaceOrderCallback. Much mutable state is shared between these
 * steps, such as methodId, savedCard, pendingRequests, waitingTap and checkoutState, and the
 * ButterKnife views are usable only between onCreateView and onDestroyView.
 */
package com.sydevan.me.ui.home.menu.checkout

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.SystemClock
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import lib.common.shared.support.core.internal.CheckoutOptionsConsumer
import lib.common.shared.support.core.internal.CheckoutOptionsLoader
import lib.common.shared.support.core.internal.OrderDataObserver
import lib.common.shared.support.core.internal.OrderStatusObserver
import lib.common.shared.support.core.internal.ReorderPromptObserver
import lib.common.shared.support.core.internal.CheckoutSourceObserver
import lib.common.shared.support.core.internal.LiveDataResponseListener
import lib.common.shared.support.core.internal.CheckoutMenuConfigCallback
import lib.common.shared.support.core.internal.TimeUtils
import lib.common.shared.support.core.internal.FragmentObserver4
import lib.common.shared.support.core.internal.PlaceOrderCallback
import butterknife.BindView
import lib.common.shared.support.core.internal.DefaultCardPredicate
import lib.common.shared.support.core.internal.CartActionHandler
import lib.common.shared.support.core.internal.CheckoutClickListener
import io.reactivex.functions.Action
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.flexbox.FlexboxLayout
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.chip.ChipGroup
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.kfc.qatar.R
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.pelrolia.sdk.data.remote.ApiManager
import com.pelrolia.sdk.data.repository.LoyaltyRewardOfferRepositoryImpl
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyPotentialEarningResponse
import com.pelrolia.sdk.domain.use_case.reward_home.RewardsOfferUseCase
import com.pelrolia.sdk.presentation.pelrolia_home.viewmodel.LoyaltyRewardsOfferViewModel
import com.solmeno.presentation.LoginSuccessfullDailogFragment
import com.sydevan.me.App
import com.sydevan.me.data.model.MultiProfileData
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.ui.feedback.PaymentOptionAdapter
import com.sydevan.me.ui.feedback.SaveCardsAdapter
import com.sydevan.me.ui.home.menu.checkout.checkoutbottomsheet.FutureOrderBottomSheet
import com.sydevan.me.ui.home.menu.checkout.checkoutbottomsheet.FutureOrderSelectionBottomSheet
import com.sydevan.me.util.CardSelectionListener
import com.sydevan.me.util.DialogUtils
import com.sydevan.me.util.DismissClickListener
import com.sydevan.me.util.GlideWrapper
import com.sydevan.me.util.OtpCountdownTimer
import com.sydevan.me.util.PaymentMethodSelectListener
import com.sydevan.me.util.PopUpType
import com.sydevan.me.util.TableNoTextWatcher
import com.sydevan.me.util.treasure_data.TreasureDataManager
import com.torlevex.api.db.entity.address.Address
import com.torlevex.api.db.entity.cart.CartTable
import com.torlevex.api.model.Amount
import com.torlevex.api.model.CheckoutViewsModel
import com.torlevex.api.model.DeliveryBreakupModel
import com.torlevex.api.model.OptionalGoGreenConfig
import com.torlevex.api.model.SavedAddress
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.FailureResponse
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.cartModel.CartValidationResModel
import com.torlevex.api.model.checkoutapi.Data
import com.torlevex.api.model.checkoutapi.MethodsData
import com.torlevex.api.model.checkoutapi.PaymentModes
import com.torlevex.api.model.checkoutapi.PaymentOption
import com.torlevex.api.model.checkoutapi.atobsp.NoonpayRetryData
import com.torlevex.api.model.config.AdvanceOrderLabelData
import com.torlevex.api.model.config.AdvanceOrderLabelResponse
import com.torlevex.api.model.config.AdvanceOrderServiceStatus
import com.torlevex.api.model.config.CouponReasons
import com.torlevex.api.model.config.GoGreenOptions
import com.torlevex.api.model.config.Instructions
import com.torlevex.api.model.config.PopUpJourneyData
import com.torlevex.api.model.config.lightningpaypopup.LightningPopup
import com.torlevex.api.model.dpod.MenuConfigModel
import com.torlevex.api.model.googlepayment.PaymentDataModel
import com.torlevex.api.model.googlepayment.util.NoonPaymentUtil
import com.torlevex.api.model.googlepayment.util.PaymentsUtil
import com.torlevex.api.model.location.LocationValidator
import com.torlevex.api.model.orderpreptime.OrderPrepTime
import com.torlevex.api.model.onboarding.UserModel
import com.torlevex.api.model.helper.JSONObjectDecryptHelper
import com.torlevex.api.model.others.Identifier
import com.torlevex.api.model.promotions.Deal
import com.torlevex.api.model.savedcards.SavedCard
import com.torlevex.api.repo.DPODAdpRepo
import com.torlevex.api.repo.LocationADPRepo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.internal.operators.completable.CompletableFromAction
import io.reactivex.internal.operators.observable.ObservableFromCallable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.regex.Pattern
import java.util.stream.Collectors
import lib.common.shared.support.core.internal.AddressViewModel
import lib.common.shared.support.core.internal.AmountInfoClickListener
import lib.common.shared.support.core.internal.AnalyticsTracker
import lib.common.shared.support.core.internal.AnalyticsTracker3
import lib.common.shared.support.core.internal.AppResources
import lib.common.shared.support.core.internal.AuthAndCoordinateHelper
import lib.common.shared.support.core.internal.AuthListener
import lib.common.shared.support.core.internal.BackPressHandler
import lib.common.shared.support.core.internal.BaseActivity2
import lib.common.shared.support.core.internal.BaseCallbacks
import lib.common.shared.support.core.internal.BaseFragment2
import lib.common.shared.support.core.internal.CartHolder
import lib.common.shared.support.core.internal.CartValidationTask
import lib.common.shared.support.core.internal.OrderPrepTimeCallback
import lib.common.shared.support.core.internal.CartViewModel
import lib.common.shared.support.core.internal.ChangeObserver
import lib.common.shared.support.core.internal.CheckoutListener
import lib.common.shared.support.core.internal.CheckoutManager
import lib.common.shared.support.core.internal.CheckoutPresenter
import lib.common.shared.support.core.internal.CheckoutUtils
import lib.common.shared.support.core.internal.CheckoutViewModel
import lib.common.shared.support.core.internal.CheckoutViewModelFactory
import lib.common.shared.support.core.internal.ClickHandler
import lib.common.shared.support.core.internal.ConfigSyncManager
import lib.common.shared.support.core.internal.ErrorConsumer
import lib.common.shared.support.core.internal.EventObserver2
import lib.common.shared.support.core.internal.FragmentEventObserver
import lib.common.shared.support.core.internal.HomeDataRepository
import lib.common.shared.support.core.internal.HomeViewModelFactory
import lib.common.shared.support.core.internal.LanguageHelper
import lib.common.shared.support.core.internal.ListObserver
import lib.common.shared.support.core.internal.LocaleManager2
import lib.common.shared.support.core.internal.MenuLoadObserver
import lib.common.shared.support.core.internal.MenuViewModel2
import lib.common.shared.support.core.internal.NetworkUtils2
import lib.common.shared.support.core.internal.PaymentPrepBottomSheet
import lib.common.shared.support.core.internal.PaymentPrepListener
import lib.common.shared.support.core.internal.PositionFormatter
import lib.common.shared.support.core.internal.ProductCartHelper
import lib.common.shared.support.core.internal.PreferenceCheckProvider
import lib.common.shared.support.core.internal.ProductAddEvents
import lib.common.shared.support.core.internal.ProductViewTracker
import lib.common.shared.support.core.internal.RequestObserver
import lib.common.shared.support.core.internal.ResultObserver
import lib.common.shared.support.core.internal.ResultObserver2
import lib.common.shared.support.core.internal.ServiceFactory
import lib.common.shared.support.core.internal.SettingsClickListener
import lib.common.shared.support.core.internal.ShippingInfoClickListener
import lib.common.shared.support.core.internal.SlotsObserver
import lib.common.shared.support.core.internal.SmallOrderFeeClickListener
import lib.common.shared.support.core.internal.StringJoiner
import lib.common.shared.support.core.internal.TextFormatUtils
import lib.common.shared.support.core.internal.ViewUtils
import lib.common.shared.support.core.internal.TableNoConfirmClickListener

/**
 * Acts as its own listener in four roles: CheckoutListener for the Firestore CheckoutPresenter
 * built in onViewCreated, AuthListener, and CompoundButton.OnCheckedChangeListener for both the
 * now/later radio buttons and the lightning pay switch. The host activity must implement
 * CheckOutCallbacks; onAttach throws otherwise.
 */
open class CheckOutFragment : BaseFragment2(), View.OnClickListener, CheckoutListener, AuthListener,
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
    /**
     * Short label of the chosen method. For a saved card it reads "XX " plus the card's last four
     * digits; for other methods it holds the short method name.
     */
    @BindView(R.id.tv_samsung)
    public lateinit var tvSamsung: AppCompatTextView
    @BindView(R.id.rl_other_payment)
    public lateinit var rlOtherPayment: RelativeLayout
    /**
     * The pay bar shown once a method is chosen. selectPaymentMethod makes it visible and
     * resetPaymentViews hides it, and handleCartValidation applies the default method only while
     * it is not visible.
     */
    @BindView(R.id.cl_make_payment)
    public lateinit var clMakePayment: ConstraintLayout
    @BindView(R.id.cons_amount_drop_down)
    public lateinit var consAmountDropDown: ConstraintLayout
    /**
     * Doubles as the "select payment mode" prompt when no method is chosen. Pay paths set it
     * non-clickable after a tap so that a second tap cannot start another payment.
     */
    @BindView(R.id.tv_make_payment)
    public lateinit var tvMakePayment: AppCompatTextView
    /**
     * Its displayed text is the formatted TOTAL amount written by showAmountDetails.
     * showLightningPayTimer and selectPaymentMethod read this text back as the price to show
     * elsewhere.
     */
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
    /**
     * The free-text instruction field. Its length filter always comes from instructionCharsLeft,
     * and addInstructionChips puts it back as the last child of chipContainer after the chips.
     */
    @BindView(R.id.et_instruction)
    lateinit var etInstruction: AppCompatEditText
    @BindView(R.id.tv_delivery_instruction)
    lateinit var tvDeliveryInstruction: AppCompatTextView
    /**
     * rbNow and rbFuture are kept mutually exclusive by onCheckedChanged, which detaches both
     * listeners while it changes their checked state.
     */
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

    /**
     * Shows the instruction character budget as "<left>/300" or "<left>/<left>", depending on
     * which method wrote it last.
     */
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

    /**
     * Rebuilt from scratch by showAmountDetails on every call: each amount line becomes one
     * inflated row. The drop-down taps toggle its visibility.
     */
    @BindView(R.id.ll_amount_detail_items)
    lateinit var llAmountDetailItems: LinearLayout

    /**
     * The lightning pay toggle. Its checked-change listener is this fragment, attached and
     * detached through toggleSwitchListener so that programmatic changes do not reach
     * onCheckedChanged.
     */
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

    /**
     * The saved-card panel. selectPaymentMethod shows it with a fixed height of 170 dp for a card
     * payment and hides it for every other method.
     */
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

    /**
     * Holds one chip per stored instruction, followed by etInstruction. addInstructionChips
     * empties and refills it.
     */
    @BindView(R.id.chip_container)
    public lateinit var chipContainer: ChipGroup

    /**
     * Shown only when the No_Cancellation_On_Checkout test applies to the user and a non-empty
     * message is found for it.
     */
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

    var goGreenAmount: Float = 0.0f
    @JvmField var isAdvanceOrder: Boolean = false
    /**
     * Despite its name, it holds the amount of the last line whose action is "subtract" in
     * showAmountDetails. showPaymentOptions adds it to totalAmount for the card and method
     * listeners.
     */
    var deliveryFee: Float = 0f
    /**
     * The TOTAL amount written by showAmountDetails. It stays 0 until a breakdown containing a
     * TOTAL line has been shown.
     */
    var totalAmount: Float = 0f
    /**
     * The advance-order status matched to the current order type in setupAdvanceOrder. When set,
     * it limits the methods offered for a later order in showPaymentOptions and
     * checkAdvanceOrderPayment.
     */
    var advanceOrderStatus: AdvanceOrderServiceStatus? = null

    /**
     * Installed as the touch listener of tvNow by disbaleOrderNow, so touches on a disabled "now"
     * label go to this handler.
     */
    val backPressHandler = BackPressHandler(this)
    /**
     * Read from the SHOW_DELIVERY_INSTRUCTIONS preference in updateCartItems. The back tap
     * finishes the order only when it is true.
     */
    var deliveryInstructionsEnabled = false

    companion object {

        /**
         * Picks one of four drawables from the two flags, radio or rectangle crossed with selected
         * or not. A null checkbox returns at once.
         */
        @JvmStatic
        fun setCheckBoxDrawable(isRadioType: Boolean, checkBox: CheckBox?, isSelected: Boolean) {

            if (checkBox == null) return
            // Select the correct drawable based on type + selected state

            val drawable = when {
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
            // In English the drawable goes on the right side; in any other language it goes on the
            // left, using absolute sides rather than start and end.
            val isEnglish = PrefManager.getLanguage().equals("en", true)
            if (isEnglish) {
                checkBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0)
            } else {
                checkBox.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0)
            }
        }


        /**
         * Builds the image URL as the image base URL plus "py_method_<name>.png". For methodName
         * "cash" the file is "py_method_cash.png", and a null name is formatted into the text
         * "null".
         */
        @JvmStatic
        fun loadPaymentMethodImage(imageView: AppCompatImageView, methodName: String?) {
            val localization = AppResources.localization
            val glideBuilder = GlideWrapper.Builder().apply {
                url = String.format(PrefManager.getInstance().getImageBaseUrl() + "py_method_%s.png", methodName)
                // The fallback URL is the same as the main URL, so a failed load falls through to
                // the placeholder error drawable.
                fallbackUrl = String.format(PrefManager.getInstance().getImageBaseUrl() + "py_method_%s.png", methodName)
                placeHolder = ContextCompat.getDrawable(localization.forContext(App.instance).context, R.drawable.placeholder_bg)
                errorDrawable = ContextCompat.getDrawable(localization.forContext(App.instance).context, R.drawable.placeholder_bg)
                circleCrop = false
            }
            glideBuilder.into(imageView)
        }

        /**
         * The value of checkoutState while placeOrder's validation is running. Other methods use
         * the plain values 2, 3, 4, 5 and 9 for their own steps; state 9 is resumed after the
         * Firestore sign-in.
         */
        private const val STATE_PLACE_ORDER = 1

        /**
         * Compared case-insensitively with method names. showPaymentOptions(true) uses it to make
         * the active card method the only default one.
         */
        private const val PAYMENT_NAME_CARD = "Card"
    }

    /**
     * Time of the last accepted submitGooglePay call, on the SystemClock.elapsedRealtime clock.
     */
    var lastClickTime: Long = 0
    @JvmField var checkoutState = 0
    var cartMode = 0
    var currentStep = 0
    var checkoutStateValue = 0


    /**
     * Callbacks the host activity must provide. onAttach throws IllegalStateException when the
     * context does not implement this interface.
     */
    interface CheckOutCallbacks : BaseCallbacks {

        fun onCheckoutStarted()

        fun onLoadingChanged(isLoading: Boolean)

        fun onOrderPlaced()

        fun onPaymentCancelled()

        fun onCouponChanged(couponCode: String?, isApply: Boolean)

        fun onAmountUpdated(couponCode: String?, discountAmount: Float)

        fun onCartValidated(cartValidation: CartValidationResModel?)

        fun onBackRequested()

        fun onStepChanged(step: Int)

        fun dismissLoader()

        fun showErrorMessage(errorMsg: String?)

        fun onIdentifiersLoaded(identifier: String?, listIdentifiers: MutableList<Identifier>?)

        fun onCouponApplied()

        fun onAddressSelected(addressLine1: String?, addressLine2: String?, distance: Float)

        fun termsConditionClicked()

        fun onCartEmpty()

        fun refreshTimeSlots()

        fun reloadCart()

        fun retryCheckout()

        fun setInteractionEnabled(enabled: Boolean)

        /** Opens the card payment page of a placed order; amount is what the order earns in points. */
        fun openNoonpayRedirection(url: String?, orderId: String?, amount: Float)

        /** The order needs a signed-in user: the host opens the sign-in for the checkout. */
        fun openCheckoutLogin()
    }

    /**
     * Dine-in table number parsed from a purely numeric store instruction, and 0 otherwise. It is
     * reset to 0 for each new address and passed unchanged to PlaceOrderCallback.
     */
    @JvmField var paymentTypeFlag = 0
    /**
     * Set only by selectPaymentMethod. The fast pay branch of onViewClicked reads it, so a method
     * must have been selected before that branch runs.
     */
    lateinit var selectedMethod: MethodsData
    @JvmField var selectedStore: Store? = null
    /**
     * Fragment-scoped view model created in onViewCreated. Nearly every method reads it, so none
     * of them may run before onViewCreated.
     */
    lateinit var presenter: CheckoutViewModel
    /**
     * Activity-scoped view model shared with the menu screens; it carries checkoutViews, which
     * holds the amounts and the cart hash.
     */
    lateinit var cartViewModel: MenuViewModel2
    @JvmField var savedCard: SavedCard? = null
    /**
     * Token of the chosen saved card. selectPaymentMethod clears it for each selection, and it is
     * set again only on the card path.
     */
    var savedCardToken: String? = null

    /**
     * selectPaymentMethod stores the selected method's name here. That value is what
     * fetchLoyaltyPoints and fetchPaymentMethods send.
     */
    var couponCode: String? = null
    /**
     * Holds the whole-number loyalty estimate set by updatePotentialEarning. handleOrderPlaced
     * passes it to listener.onAmountUpdated.
     */
    @JvmField var couponDiscount: Float = 0f
    /**
     * -1 means no method was forced to be the default. It holds a method id while
     * showPaymentOptions has made the only method allowed for a later order the default.
     */
    var defaultMethodId = -1
    /**
     * Stays null until payment methods are loaded. The pay paths fetch methods and show the loader
     * while it is null or empty.
     */
    @JvmField var methodsList: List<MethodsData>? = null
    var instructionText: String? = null
    /**
     * Identifier of the chosen card's subscription, or empty. It is sent with the order as the
     * delivery option.
     */
    var deliveryOption: String? = null
    /**
     * Used for several things. populateSavedAddress writes the order type into it, the lightning
     * flows write "ENABLE", an option or "", and fetchLoyaltyPoints sends it in the earning
     * request.
     */
    var lightningMessage: String = ""
    var isGuestMode: Boolean = false
    /**
     * The checkout answer holding the placed order. The retry of the payment step reads its order
     * id.
     */
    @JvmField var checkoutData: Data? = null
    lateinit var listener: CheckOutCallbacks
    /**
     * Display name of the chosen method, or "method - mode" for a wallet mode. It is passed to
     * PlaceOrderCallback.
     */
    @JvmField var currentMessage: String = ""
    var goGreenConfig: OptionalGoGreenConfig? = null
    var cartType: String? = null
    var paymentTab: String? = null
    var checkoutBottomSheet: FutureOrderBottomSheet? = null

    /**
     * Gates updateCheckoutState: only while true does a call queue a request and start placeOrder.
     */
    @JvmField var isFirstLoad = true
    var isValidated: Boolean = true

    /**
     * A non-null value blocks another coupon-exhausted dialog. onDestroyView dismisses it and sets
     * it back to null.
     */
    @JvmField var confirmDialog: Dialog? = null
    /**
     * Lets trackShippingInfo send its event once; it is set to false on the first send.
     */
    var isActive = true
    @JvmField var dineInDialog: com.google.android.material.bottomsheet.BottomSheetDialog? = null
    var paymentDialog: com.google.android.material.bottomsheet.BottomSheetDialog? = null
    var instructionsBottomSheet: com.google.android.material.bottomsheet.BottomSheetDialog? = null
    /**
     * Cart origin read from the REORDER_DATA argument. The analytics mapping turns 1, 2 and 3 into
     * named origins and every other value into "Menu".
     */
    @JvmField var cartOrigin: Int = 0
    @JvmField var isAdvanceSlotRequested = false

    /**
     * Chosen slot time for a later order. Checking "now" sets it to "", and setPaymentData sends
     * it only while rbFuture is checked.
     */
    @JvmField var futureOrderTime: String? = null

    /**
     * populateSavedAddress points cartStore and selectedStore at the same Store object for every
     * store-based order type.
     */
    @JvmField var cartStore: Store? = null


    /**
     * Despite the name, this is the payment options sheet built by showPaymentOptions. While it is
     * showing, another call returns without building a second sheet.
     */
    @JvmField var addressBottomSheet: com.google.android.material.bottomsheet.BottomSheetDialog? = null
    @JvmField var locationValidator: LocationValidator? = null
    /**
     * Starts as the validation held by the activity's cart view model. requestCartSync,
     * trackShippingInfo and the analytics in setPaymentData read it.
     */
    @JvmField var cartValidation: CartValidationResModel? = null
    /**
     * Works as a one-shot flag for requestCartSync, which runs only while it is false.
     * refreshCheckout sets it to true, which stops that sync.
     */
    var isAddressSelected: Boolean = false
    /**
     * Set from the reorder arguments. While true, populateSavedAddress uses address.addressId
     * instead of address.id, and updateCheckoutState skips refreshCheckout.
     */
    @JvmField var hasCouponChanged: Boolean = false

    /**
     * While true, the cart dialog path in handleCartValidation leaves the loader up.
     */
    @JvmField var isPaymentInProgress = false
    /**
     * Characters left for free text after the instruction chips, out of a budget of 300.
     */
    @JvmField var instructionCharsLeft = 300
    @JvmField var addressTag: String? = null

    /**
     * showReviewCartDialog stores its dialog here and builds a new one only while this is null.
     */
    @JvmField var progressDialog: Dialog? = null

    var savedAddress: SavedAddress? = null


    @JvmField var retryCount = 0
    /**
     * Texts of the instruction chips, in chip order. setPaymentData appends them to the coupon
     * string only when couponCode3 is null.
     */
    var instructionList: ArrayList<String>? = null
    var startTimeMillis: Long = 0
    /**
     * Custom token used for the Firestore sign-in. A null key with Firestore enabled holds
     * setPaymentData in state 9 until the sign-in succeeds.
     */
    @JvmField var firestoreKey: String? = null
    var isPaymentPending = false

    /**
     * Set by showLightningPayTimer. In setPaymentData it chooses the full-screen lightning dialog
     * over the plain loader.
     */
    var isAwaitingResult = false
    @JvmField var orderType: String? = null
    /**
     * Built by hand in onViewCreated rather than through a ViewModelProvider, so it is not kept
     * across configuration changes.
     */
    lateinit var loyaltyViewModel: LoyaltyRewardsOfferViewModel
    /**
     * Lightning status per card token. The pop-up's cancel path reads it and turns the switch back
     * off when a token maps to 0.
     */
    @JvmField val lightningStatusByToken: HashMap<String, Int> = HashMap()
    var isDeliveryMode = false
    /**
     * Written by updateCartItems. placeOrder, updateCheckoutState and trackShippingInfo return
     * early while it is null, and handleCartValidation waits for it.
     */
    @JvmField var cartItems: List<CartTable>? = null
    /**
     * While false, checking "now" marks the first load again and reruns updateCheckoutState.
     */
    @JvmField var futureOrderEnabled: Boolean = false
    /**
     * Set by placeOrder and cleared when its validation answers. A waiting tap is replayed only
     * while it is false.
     */
    var cartValidationPending = false
    /**
     * Read by the lightning flows and updateCardLightningStatus. Selection and the payment sheet
     * use paymentOption2 instead; the two fields are written separately.
     */
    lateinit var paymentOption: PaymentOption
    var defaultPaymentOption: PaymentOption? = null

    @JvmField var failureResponse: FailureResponse? = null

    var cartStoreViewModel: CartViewModel? = null

    @JvmField var lightningPayCount = 0
    /**
     * Firestore-backed helper built in onViewCreated. onDestroyView removes its snapshot, wait and
     * retry callbacks and clears its listener.
     */
    lateinit var cartPresenter: CheckoutPresenter
    lateinit var layoutParams: ViewGroup.LayoutParams
    lateinit var paymentsClient: PaymentsClient
    lateinit var unbinder: Unbinder
    /**
     * The payment preparation sheet, kept so that a second one is not shown while it is added or
     * visible. onDestroyView sets it back to null.
     */
    var paymentHelper: PaymentPrepBottomSheet? = null
    var paymentDataModel: PaymentDataModel? = null
    var orderPrepTime: OrderPrepTime? = null
    /**
     * onViewClicked dismisses it on any handled tap before acting.
     */
    @JvmField var snackbar: Snackbar? = null
    val pendingActions = ArrayDeque<Any>()

    /**
     * Address id for delivery or store id otherwise. It is the first argument of the payment
     * method, pre-check, slot and validation requests.
     */
    @JvmField var addressLine: String = ""
    @JvmField var isLoyaltyApplied: Boolean? = false
    /**
     * Taken from the FIRESTORE_ENABLE argument, then overwritten by each validation answer's
     * isFirestoreEnable.
     */
    var firestoreEnabled: Boolean = false
    var deliveryToggle: String? = null

    var deliveryAddress = ""
    var lightningPayAction = ""
    var isLightningPayToggled = false
    var isOrderPlaced = false
    /** The card payment page of the placed order has been opened (it opens once). */
    @JvmField var isPaymentPageOpened = false

    /**
     * Runs only while lightning pay is enabled and paymentOption is not blocked; otherwise it
     * records "LATER" and goes straight to payment. With the pop-up preference on, the user's
     * choice decides. With it off, a card is unblocked and reselected, and without a card the
     * order proceeds with "ENABLE". The isChecked argument is passed on to selectPaymentMethod as
     * its delivery-mode flag.
     */
    fun handleLightningPay(source: String?, methodsData: MethodsData?, isChecked: Boolean, card: SavedCard?) {
        if (presenter!!.isLightningPayEnabled() && !paymentOption!!.isLightningBlocked()) {
            // The pop-up content is fetched before the flag check. DialogUtils needs it, so the
            // pop-up path expects it to be there.
            val popup: LightningPopup? = presenter!!.getLightningPopup(PopUpType.CONCERN_POP_UP)
            // Ask the user first when the lightning pay pop-up is switched on
            if (PrefManager.getInstance().sharedPreferences.getBoolean("LIGHTNING_PAY_POP_UP_ENABLE", false)) {
                DialogUtils.showLightningPayPopup(activity, popup!!, source!!, object : DialogUtils.LightningPopupListener {
                    override fun onOptionSelected(option: String) {
                        // Only the "ENABLE" option unblocks the card. Every option is recorded in
                        // lightningPayAction, after which the method is selected again and the pay
                        // bar refreshed.
                        val equals = option == "ENABLE"
                        if (equals && card != null) {
                            card.setIsLightningBlocked(0)
                            // Copies selectedCard's blocked flag onto the matching entry of
                            // paymentOption.userCards; nothing happens while selectedCard is null.
                            updateCardLightningStatus()
                        }
                        lightningPayAction = option
                        lightningMessage = ""
                        isLightningPayToggled = false
                        selectPaymentMethod(methodsData, card, isChecked)
                        updatePayButton()
                    }

                    override fun onLightningCancelled() {
                        if (card != null) {
                            val tokenStatus = lightningStatusByToken
                            // Undoes the switch only for a card whose stored status is 0.
                            // Cancelling for other cards leaves the switch as the user set it.
                            if (tokenStatus.containsKey(card.token)
                                && tokenStatus[card.token] != null
                                && tokenStatus[card.token] == 0
                            ) {
                                // The listener is detached around the programmatic uncheck so that
                                // onCheckedChanged does not react to it, then attached again.
                                toggleSwitchListener(false)
                                switchView.isChecked = false
                                toggleSwitchListener(true)
                            }
                        }
                    }
                }, "Checkout")
            } else if (card != null) {
                // Without the pop-up there is nothing to ask, so a chosen card is unblocked and
                // reselected directly.
                lightningPayAction = "ENABLE"
                card.setIsLightningBlocked(0)
                updateCardLightningStatus()
                lightningMessage = ""
                isLightningPayToggled = false
                selectPaymentMethod(methodsData, card, isChecked)
                updatePayButton()
            } else {
                // No card is chosen, as when a new card is being added, so the order goes on to
                // payment with "ENABLE" recorded.
                lightningPayAction = "ENABLE"
                lightningMessage = ""
                onMakePaymentClicked()
            }
        } else {
            lightningPayAction = "LATER"
            lightningMessage = ""
            onMakePaymentClicked()
        }
    }

    @JvmField
    var didFirebaseClickEventOccur = false
    @JvmField
    var paymentData: PaymentDataModel? = null
    @JvmField
    var goGreenNames: String? = null
    @JvmField
    var methodId: Int = 0
    @JvmField
    var paymentLabel: String? = null
    @JvmField
    var isPaymentStarted: Boolean = false
    @JvmField
    var paymentOption2: PaymentOption? = null
    @JvmField
    var usePreferredPaymentMethods: Boolean = false
    @JvmField
    var paymentReference: String = ""
    @JvmField
    val idsByName: HashMap<String, Int> = HashMap()
    @JvmField
    var isRefreshNeeded: Boolean? = false


    /**
     * Sets isAwaitingResult first so that setPaymentData later shows the lightning progress
     * dialog. A LIGHTNING_PAY_TIMER of 0 or less skips the countdown and pays at once; otherwise a
     * bottom sheet counts down and its listener pays. The cancel button only dismisses the sheet,
     * so no payment starts from it.
     */
    fun showLightningPayTimer() {
        isAwaitingResult = true
        val configCount =
            PrefManager.getInstance().prefs.getInt("LIGHTNING_PAY_TIMER", 0)
        if (configCount > 0) {
            val model: LightningPopup =
                presenter.getLightningPopup(PopUpType.PRE_PAYMENT_LOADER)
            // The price is taken from the displayed total text, trimmed of surrounding whitespace
            // and control characters.
            val finalPrice = tvTotalAmount.text.toString().trim { it <= ' ' }
            val context: Context? = activity
            val durationSeconds =
                PrefManager.getInstance().prefs.getInt("LIGHTNING_PAY_TIMER", 0)
            // When this listener's option callback fires, the chosen card's subscription
            // identifier, or "", becomes the delivery option and payment starts. The cancel
            // callback does nothing.
            val timerListener = object : DialogUtils.LightningPopupListener {
                override fun onOptionSelected(option: String) {
                    deliveryOption =
                        if (savedCard != null && savedCard!!.subscription != null)
                            savedCard!!.subscription.identifier
                        else ""
                    onMakePaymentClicked()
                }

                override fun onLightningCancelled() {}
            }
            // Example: a timer of 5 gives 5000 ms, a timer text of "5", and a progress bar whose
            // maximum and starting value are both 5.
            val durationMillis = durationSeconds * 1000
            val imageUrl = PrefManager.getInstance().getImageBaseUrl()
            val dialog = BottomSheetDialog(context!!, R.style.BottomSheetDialog)
            dialog.setContentView(R.layout.layout_lightning_pay_timer)
            val progressBar = dialog.findViewById<CircularProgressBar>(R.id.progressBar)!!
            val timerText = dialog.findViewById<AppCompatTextView>(R.id.tv_timer)!!
            val codLabel: TextView = dialog.findViewById<AppCompatTextView>(R.id.tv_cod_label)!!
            val header: TextView = dialog.findViewById<AppCompatTextView>(R.id.tv_header)!!
            val cancelButton = dialog.findViewById<AppCompatButton>(R.id.btn_cancel_order)!!
            // Reads the first action of the pre-payment loader pop-up, so that pop-up must define
            // at least one action.
            cancelButton.text = model.action[0].title
            codLabel.text = model.description
            val finalPriceText: TextView = dialog.findViewById<AppCompatTextView>(R.id.tv_final_price)!!
            val timerHandImage = dialog.findViewById<AppCompatImageView>(R.id.iv_timer_with_hand)!!
            val lightningImage = dialog.findViewById<AppCompatImageView>(R.id.iv_lightning)!!
            finalPriceText.text = finalPrice
            header.text = model.heading
            Glide.with(context.applicationContext).load(imageUrl + model.descriptionImage).into(timerHandImage)
            Glide.with(context.applicationContext).load(imageUrl + model.headingImage).into(lightningImage)
            timerText.text = (durationMillis / 1000).toString()
            val progress = durationSeconds.toFloat()
            progressBar.progressMax = progress
            progressBar.progress = progress
            // The countdown gets the sheet and the listener together with the text and progress
            // views it updates.
            OtpCountdownTimer(
                durationMillis.toLong(), timerText, durationMillis, progressBar, dialog, timerListener
            ).start()
            cancelButton.setOnClickListener { dialog.dismiss() }
            dialog.show()
        } else {
            deliveryOption =
                if (savedCard != null && savedCard!!.subscription != null)
                    savedCard!!.subscription.identifier
                else ""
            onMakePaymentClicked()
        }
    }


    /**
     * Does nothing while a payment dialog is already showing. Without both a stored email and
     * mobile number no sheet is shown and paymentDialog keeps its old value.
     */
    fun showPaymentDialog(otpListener: DialogUtils.OtpMethodListener) {
        val dialog: Dialog? = paymentDialog
        if (dialog == null || !dialog.isShowing) {
            val emailId = PrefManager.getInstance().getEmail()
            val mobileNo = PrefManager.getInstance().getMobileNumber()

            if (!TextFormatUtils.isEmpty(emailId) && !TextFormatUtils.isEmpty(mobileNo)) {
                paymentDialog = DialogUtils.showOtpSelectionSheet(requireContext(), emailId, mobileNo, otpListener)
            }
        }
    }

    /**
     * Returns at once while no methods are loaded. Otherwise it restores the enabled colours and
     * picks a method: with preferred methods on, the first wallet, cash-on-delivery or
     * card-on-delivery method, and otherwise the first method flagged default. A card and the bin
     * promotion are then checked before selecting, and a failed check resets the pay bar instead.
     */
    fun updatePayButton() {
        val methodsList = this.methodsList ?: return
        val appResources = AppResources.Companion
        tvMakePayment.setTextColor(ContextCompat.getColor(appResources.getInstance(App.instance).context, R.color.white))
        tvMakePayment.setBackgroundColor(ContextCompat.getColor(appResources.getInstance(App.instance).context, R.color.colorPrimary))
        tvMakePayment.setEnabled(true)
        clMakePayment.setEnabled(true)
        tvPaidAmount.setTextColor(ContextCompat.getColor(appResources.getInstance(App.instance).context, R.color.white))
        tvTotal.setTextColor(ContextCompat.getColor(appResources.getInstance(App.instance).context, R.color.colorTotal))
        tvMakePaymentFast.setTextColor(ContextCompat.getColor(appResources.getInstance(App.instance).context, R.color.white))
        clMakePaymentFast.setBackgroundColor(ContextCompat.getColor(appResources.getInstance(App.instance).context, R.color.colorPrimary))
        // Warn when none of the preferred payment methods is offered
        if (usePreferredPaymentMethods) {
            var hasPreferredMethod = false
            for (i in methodsList.indices) {
                if (methodsList[i].id.toInt() == PrefManager.getInstance().getWalletMethodId()
                    || methodsList[i].id.toInt() == PrefManager.getInstance().getCashOnDeliveryId()
                    || methodsList[i].id.toInt() == PrefManager.getInstance().prefs.getInt("cardondelivery", 8)
                ) {
                    hasPreferredMethod = true
                    break
                }
            }
            if (!hasPreferredMethod && !DialogUtils.isAlertShowing()) {
                DialogUtils.showAlert()
            }
        }
        var card: SavedCard? = null
        var selectedMethod: MethodsData? = null
        // The first match wins. With preferred methods off, a method counts only when its
        // defaultValue is exactly 1.
        for (i in methodsList.indices) {
            if (usePreferredPaymentMethods) {
                if (methodsList[i].id.toInt() == PrefManager.getInstance().getWalletMethodId()
                    || methodsList[i].id.toInt() == PrefManager.getInstance().getCashOnDeliveryId()
                    || methodsList[i].id.toInt() == PrefManager.getInstance().prefs.getInt("cardondelivery", 8)
                ) {
                    selectedMethod = methodsList[i]
                    break
                }
            } else if (methodsList[i].defaultValue.toInt() == 1) {
                selectedMethod = methodsList[i]
                break
            }
        }
        if (selectedMethod != null) {
            val deal: Deal? = presenter.getAppliedDeal()
            // With a bin promotion applied, an active method other than the deal's payment method
            // clears the selection instead of choosing it.
            if (deal != null && deal.couponType != null && deal.couponType.equals("binPromotion", ignoreCase = true)) {
                if (selectedMethod.active == 1 && selectedMethod.id.toInt() != deal.paymentMethod) {
                    resetPaymentViews()
                    return
                }
                // Payment flow mode 0 and a finished one-time payment are needed before a saved
                // card is chosen automatically; otherwise the pay bar is reset.
                if (selectedMethod.active == 1 && PrefManager.getInstance().getPaymentFlowMode() == 0 && PrefManager.getInstance().prefs
                        .getBoolean("IS_ONE_TIME_PAYMENT_DONE", false)
                ) {
                    val paymentOption = paymentOption2!!
                    if (paymentOption.userCards != null && paymentOption.userCards.size > 0 && paymentOption.isShowSavedCards) {
                        val cardType = deal.cardType
                        // Prefers the first saved card whose brand matches the deal's card type,
                        // then the first whose type matches. With neither, the selection is reset.
                        val brandMatches = paymentOption.userCards.stream()
                            .filter { it.brand != null && it.brand.equals(cardType, ignoreCase = true) }.collect(Collectors.toList())
                        if (brandMatches != null && brandMatches.size > 0) {
                            card = brandMatches[0]
                        } else {
                            val typeMatches = paymentOption.userCards.stream()
                                .filter { it.type != null && it.type.equals(cardType, ignoreCase = true) }.collect(Collectors.toList())
                            if (typeMatches != null && typeMatches.size > 0) {
                                card = typeMatches[0]
                            }
                        }
                    }
                    if (card != null) selectPaymentMethod(
                        selectedMethod,
                        card,
                        true
                    ) else resetPaymentViews()
                } else {
                    resetPaymentViews()
                }
            } else if (selectedMethod.active == 1 && PrefManager.getInstance().getPaymentFlowMode() == 0 && PrefManager.getInstance().prefs
                    .getBoolean("IS_ONE_TIME_PAYMENT_DONE", false)
            ) {
                val paymentOption = paymentOption2!!
                selectPaymentMethod(
                    selectedMethod,
                    if (paymentOption.userCards != null && paymentOption.userCards.size > 0 && paymentOption.isShowSavedCards)
                        paymentOption.userCards[0]
                    else card,
                    true
                )
            } else {
                resetPaymentViews()
            }
        } else {
            tvMakePayment.setText(getString(R.string.select_payment_mode))
        }
    }

    /**
     * Returns when the method is null or the fragment is detached. It then stores the method and
     * card, resets the card token and discount label, and fills the pay bar. A card-method id with
     * a card shows the card panel and lightning switch; every other case shows the method panel,
     * and wallets also pick a mode. It ends by copying the total into the paid label and asking
     * for a new loyalty estimate.
     */
    fun selectPaymentMethod(data: MethodsData?, card: SavedCard?, deliveryMode: Boolean) {
        val paymentMethodView: View? = clPaymentMethod
        if (data == null || activity == null || paymentMethodView == null) {
            return
        }

        selectedMethod = data
        savedCard = card

        paymentMethodView.setVisibility(View.VISIBLE)
        tvMakePayment.setVisibility(View.GONE)
        clMakePayment.setVisibility(View.VISIBLE)
        methodId = data.id.toInt()
        currentMessage = data.name
        isDeliveryMode = deliveryMode
        savedCardToken = null
        tvBinDiscount.setVisibility(View.GONE)

        if (data.id.toInt() == PrefManager.getInstance().getCardMethodId() && card != null) {
            val deal: Deal? = presenter.getAppliedDeal()
            // The bin discount text shows only when the applied deal is a bin promotion whose card
            // type equals the card brand, ignoring case.
            if (deal != null && deal.couponType != null
                && deal.couponType.equals("binPromotion", ignoreCase = true) && deal.cardType != null
                && card.brand != null && deal.cardType.equals(card.brand, ignoreCase = true)
            ) {
                tvBinDiscount.setVisibility(View.VISIBLE)
                tvBinDiscount.setText(deal.shortDesc)
            }
            savedCardToken = card.token
            clSelectedPaymentOption.setVisibility(View.GONE)
            tvClSelectedPaymentOption.setVisibility(View.GONE)
            container.setVisibility(View.VISIBLE)
            container.layoutParams.height = ViewUtils.dpToPx(170, App.instance)
            tvSaveCard.setVisibility(View.VISIBLE)
            rlOtherPayment.setVisibility(View.VISIBLE)
            rbCard.setVisibility(View.GONE)
            lottieCardCheck.setVisibility(View.GONE)
            tvCardBankName.setText(card.issuerName)
            if (!TextFormatUtils.isEmpty(card.cardNo)) {
                val cardNo = card.cardNo
                // Keeps the last four characters, so a 16-character number gives substring(12). A
                // number shorter than four characters makes substring throw.
                val last4Digits = cardNo.substring(cardNo.length - 4)
                tvCardNumber.setText(last4Digits)
            }
            tvPaySelectedSmall.setVisibility(View.GONE)

            // The type is lowercased and then capitalised: "credit" becomes "Credit", followed by
            // the localized card word.
            val cardType = card.type.lowercase(Locale.getDefault())
            val appResources = AppResources.Companion
            if (!TextFormatUtils.isEmpty(cardType)) {
                val formattedCardType = cardType.substring(0, 1).uppercase(Locale.getDefault()) + cardType.substring(1)
                tvCardBankName.setText("$formattedCardType ${appResources.getInstance(App.instance).getString(R.string.card)}")
            }

            // Load card logo and background based on brand
            if (!TextFormatUtils.isEmpty(card.brand)) {
                ivCardLogo.setVisibility(View.VISIBLE)
                val logoRequest = GlideWrapper.ImageRequest()
                val logoBaseUrl = PrefManager.getInstance().getImageBaseUrl()
                val logoBrand = card.brand.lowercase(Locale.getDefault()) + "_new"
                val logoFile = "py_card_fg_${logoBrand}.png"
                logoRequest.url = logoBaseUrl + logoFile
                val fallbackBaseUrl = PrefManager.getInstance().getImageBaseUrl()
                val fallbackBrand = card.brand.lowercase(Locale.getDefault()) + "_new"
                val fallbackFile = "py_card_fg_${fallbackBrand}.png"
                logoRequest.fallbackUrl = fallbackBaseUrl + fallbackFile
                logoRequest.placeholder = ContextCompat.getDrawable(appResources.getInstance(App.instance).context, R.drawable.placeholder_bg)
                logoRequest.errorPlaceholder = ContextCompat.getDrawable(appResources.getInstance(App.instance).context, R.drawable.placeholder_bg)
                logoRequest.isCircular = false
                logoRequest.load(ivCardLogo)
                ivCard.setVisibility(View.VISIBLE)
                val backgroundRequest = GlideWrapper.ImageRequest()
                backgroundRequest.url = String.format(
                    PrefManager.getInstance().getImageBaseUrl() + "py_card_bg_%s.png",
                    card.brand.lowercase(Locale.getDefault()) + "_new"
                )
                backgroundRequest.fallbackUrl = String.format(
                    PrefManager.getInstance().getImageBaseUrl() + "py_card_bg_%s.png",
                    card.brand.lowercase(Locale.getDefault()) + "_new"
                )
                backgroundRequest.placeholder = ContextCompat.getDrawable(appResources.getInstance(App.instance).context, R.drawable.placeholder_bg)
                backgroundRequest.errorPlaceholder = ContextCompat.getDrawable(appResources.getInstance(App.instance).context, R.drawable.placeholder_bg)
                backgroundRequest.isCircular = false
                // The background gets rounded corners with a radius of 45 px through Glide's
                // transformation.
                backgroundRequest.transformation = RoundedCorners(45)
                backgroundRequest.load(ivCard)
            } else {
                ivCardLogo.setVisibility(View.GONE)
                ivCard.setVisibility(View.GONE)
            }

            if (card.subscription != null) {
                deliveryOption = card.subscription.identifier
            }

            tvSamsung.setText("XX " + card.cardNo.substring(card.cardNo.length - 4))
            // The switch is set while its listener is detached. enableLightningPayInNextPay 1
            // turns it on; 0 turns it on only when the card is not blocked; any other value turns
            // it off.
            if (presenter.isLightningPayEnabled() && !paymentOption2!!.isLightningBlocked) {
                toggleSwitchListener(false)
                if (card.enableLightningPayInNextPay == 1) {
                    switchView.setVisibility(View.VISIBLE)
                    if (!switchView.isChecked) {
                        switchView.setChecked(true)
                    }
                } else if (card.enableLightningPayInNextPay == 0) {
                    if (card.isLightningBlocked == 0) {
                        switchView.setVisibility(View.VISIBLE)
                        if (!switchView.isChecked) {
                            switchView.setChecked(true)
                        }
                    } else {
                        switchView.setVisibility(View.VISIBLE)
                        if (switchView.isChecked) {
                            switchView.setChecked(false)
                        }
                    }
                } else {
                    switchView.setVisibility(View.VISIBLE)
                    if (switchView.isChecked) {
                        switchView.setChecked(false)
                    }
                }

                toggleSwitchListener(true)
                tvCardPayTerms.setVisibility(View.VISIBLE)
                ivCardTerms.setVisibility(View.VISIBLE)
                tvCardPayTerms.setText(PrefManager.getInstance().prefs.getString("LIGHTNING_PAY_TERMS", ""))

                ivCardTerms.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // The terms icon opens the help step whose id comes from
                        // LIGHTNING_PAY_FAQ_ID, which falls back to 4, and tracks the tap.
                        listener!!.onStepChanged(
                            PrefManager.getInstance().prefs.getInt(
                                "LIGHTNING_PAY_FAQ_ID",
                                4
                            )
                        )
                        AnalyticsTracker3.trackLightningPay(
                            "SelectedCard",
                            "T&C", "Checkout"
                        )
                    }
                })
            } else {
                llLightningPayOption.setVisibility(View.GONE)
                switchView.setVisibility(View.GONE)
                tvCardPayTerms.visibility = View.GONE
                ivCardTerms.setVisibility(View.GONE)
            }
        } else {
            container.setVisibility(View.GONE)
            tvSaveCard.setVisibility(View.GONE)
            rlOtherPayment.setVisibility(View.GONE)
            tvCardPayTerms.setVisibility(View.GONE)
            ivCardTerms.setVisibility(View.GONE)
            clSelectedPaymentOption.setVisibility(View.VISIBLE)
            tvClSelectedPaymentOption.setVisibility(View.VISIBLE)

            // Wallet methods get a mode: after the marking loop, every mode flagged default, or
            // the only mode, overwrites methodId and the labels in turn, so the last one wins.
            // Example: for modes A (active, not default), B (inactive, not default) and C, B and C
            // become default and methodId ends as C's id.
            if (data.id.toInt() == PrefManager.getInstance().getWalletMethodId()) {
                if (data.paymentModes != null && data.paymentModes.size > 0) {
                    // Once an inactive, non-default mode is met, it and every later mode are marked default
                    var defaultState = 1
                    for (modes: PaymentModes in data.paymentModes) {
                        if (modes.active == 0 && modes.defaultPayment == 0) {
                            defaultState = 0
                        }
                        if (defaultState == 0) {
                            modes.setDefaultPayment(1)
                        }
                    }
                    for (modes: PaymentModes in data.paymentModes) {
                        if (modes.defaultPayment != 1 && data.paymentModes.size != 1) {
                            continue
                        }
                        methodId = modes.id.toInt()
                        currentMessage = StringJoiner.join(
                            CheckoutUtils.getPaymentMethodName(data.name), " - ",
                            CheckoutUtils.getPaymentMethodName(modes.name)
                        )
                        tvSamsung.setText(CheckoutUtils.getShortPaymentMethodName(data.name))
                        tvPaySelectedSmall.setVisibility(View.VISIBLE)
                        tvPayModeSelected.setVisibility(View.VISIBLE)
                        tvPayModeSelected.setText(CheckoutUtils.getShortPaymentMethodName(modes.name))
                        tvPaySelectedSmall.setText(CheckoutUtils.getShortPaymentMethodName(modes.name))
                        tvPaymentName.setText(CheckoutUtils.getPaymentMethodName(data.name))
                        loadPaymentMethodImage(ivPayment, data.name.lowercase(Locale.getDefault()))
                        loadPaymentMethodImage(ivLogo, data.name.lowercase(Locale.getDefault()))
                    }
                } else {
                    tvPaySelectedSmall.setVisibility(View.GONE)
                    tvPayModeSelected.setVisibility(View.GONE)
                    tvSamsung.setText(CheckoutUtils.getPaymentMethodName(data.name))
                }
            } else {
                tvPaySelectedSmall.setVisibility(View.GONE)
                tvPayModeSelected.setVisibility(View.GONE)
                if (CheckoutUtils.getPaymentMethodName(data.name) != null) {
                    tvPaymentName.setText(CheckoutUtils.getPaymentMethodName(data.name))
                    tvSamsung.setText(CheckoutUtils.getShortPaymentMethodName(data.name))
                }
                if (!TextFormatUtils.isEmpty(data.name)) {
                    loadPaymentMethodImage(ivPayment, data.name.lowercase(Locale.getDefault()))
                }
            }
        }

        // The header logo is loaded again for every named method, including card and wallet ones
        // that may have set it already.
        if (!TextFormatUtils.isEmpty(data.name)) {
            loadPaymentMethodImage(ivLogo, data.name.lowercase(Locale.getDefault()))
        }
        tvPaidAmount.setText(tvTotalAmount.getText().toString().trim { it <= ' ' })
        // Stores the method's name in couponCode, which fetchLoyaltyPoints and fetchPaymentMethods
        // send on.
        couponCode = data.name
        fetchLoyaltyPoints(cartValidation, cartItems)
    }


    var orderType2: String? = null
    @JvmField var customerId: String? = null
    @JvmField var couponCode2: String? = null

    var isFirstLoad2 = true

    var isBinDiscountShown = false
    var ordered = false

    var addressSingle: SavedAddress? = null

    @JvmField val slotCache = HashMap<String, Int>()
    lateinit var addressViewModel: AddressViewModel
    var shouldRefresh = true
    var cachedText: String? = null

    /**
     * Clears any waiting pay tap so that it is not replayed after the cart changed. The dialog is
     * built only while progressDialog is null, which keeps a second answer from stacking another
     * one.
     */
    fun showReviewCartDialog(cartValidationResModel: CartValidationResModel) {
        waitingTap = null
        if (progressDialog == null) {
            progressDialog = DialogUtils.showActionDialog(
                activity, getString(R.string.oops),
                getString(R.string.review_cart_description),
                getString(R.string.review_cart),
                CartValidationDialogCallback(
                    this,
                    cartValidationResModel
                )
            )
        }
    }

    /**
     * Sets currentStep to 1, and the payment taps in onViewClicked finish the order when they see
     * that step. It needs a non-empty cart, because it reads the first item's id.
     */
    fun applyInstruction(instructions: String?) {
        currentStep = 1
        presenter.loadInstructions(cartItems!![0].id.toLong(), false)
        presenter.setInstruction(instructions)
        ViewUtils.hideKeyboard(requireActivity())
    }

    /**
     * Builds an indefinite snackbar whose own text is hidden and replaced by a custom view. Retry
     * dismisses it and asks the host to retry the checkout; cancel only dismisses it. The new
     * snackbar replaces the field without dismissing any earlier one.
     */
    fun showSnackbar(message: String) {
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        snackbar = Snackbar.make(clCheckoutContainer, message, Snackbar.LENGTH_INDEFINITE)
        val snackView = snackbar!!.view as Snackbar.SnackbarLayout
        snackView.setPadding(0, 0, 0, 0)
        val snackTextView: TextView = snackView.findViewById(R.id.snackbar_text)
        snackTextView.visibility = TextView.INVISIBLE
        val inflater =
            context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val mInflatedView = layoutInflater.inflate(R.layout.view_customize_snackbar, null)
        val tv_retry = mInflatedView.findViewById<AppCompatTextView>(R.id.tv_retry)
        val tv_cancel_retry = mInflatedView.findViewById<AppCompatTextView>(R.id.tv_cancel)
        val tv_snackbar_msg = mInflatedView.findViewById<AppCompatTextView>(R.id.tv_snackbar_msg)

        tv_snackbar_msg.text = message
        tv_cancel_retry.setOnClickListener { snackbar?.dismiss() }
        tv_retry.setOnClickListener {
            snackbar?.dismiss()
            listener.retryCheckout()
        }
        snackView.addView(mInflatedView, params)
        snackbar!!.show()
    }

    /**
     * Needs paymentOption2, which the method list comes from, and no open sheet. For an order now,
     * it undoes a default that an earlier later-order visit forced. For a later order, it builds a
     * reduced PaymentOption from the ids in advanceOrderStatus. It then lays out the saved cards
     * and methods in a fresh bottom sheet and opens it expanded.
     */
    @Suppress("UNCHECKED_CAST")
    fun showPaymentOptions(shouldShowInitially: Boolean) {
        var paymentOption = paymentOption2 ?: return
        if (addressBottomSheet != null && addressBottomSheet!!.isShowing) return

        if (rbFuture == null) return

        instructionText = ""
        val context = activity
        val displayMetrics = resources.displayMetrics

        val width = displayMetrics.widthPixels

        if (!rbFuture!!.isChecked) {
            // A single later-order method was made default on the same MethodsData object that
            // paymentOption2 holds, so returning to "now" clears that default again.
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
                    defaultMethodId = -1
                    paymentOption = PaymentOption()
                    val methodsDataList: MutableList<MethodsData> = ArrayList()
                    // Iterate over the payment methods allowed for advance orders
                    for (methodId in advanceOrderStatus!!.paymentMethods) {
                        // Iterate over the available payment methods
                        for (methodsData in paymentOption2!!.availableMethods) {
                            // Keeps methods in the order of the allowed id list. A multi-mode
                            // method is cloned with only its allowed modes, and a clone left with
                            // no modes is dropped; any other method is added as the same object.
                            if (methodId != null && methodsData.id != null && methodId == methodsData.id) {
                                if (methodId.toInt() == PrefManager.getInstance().getMultiModeMethodId()) {
                                    var newMethodsData: MethodsData? = null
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
                    // Example: if only method X is allowed and its defaultValue was 0,
                    // defaultMethodId becomes X's id and X is made default, so the "now" branch
                    // can undo it later.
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
                            .contains(PrefManager.getInstance().getCardMethodId())
                    ) {
                        paymentOption.userCards = paymentOption2!!.userCards
                    }
                } else {
                    paymentOption = paymentOption2!!
                }
            } else {
                paymentOption = paymentOption2!!
            }
        }
        var validPhoneNumber = false
        val multiProfileDataArray: List<MultiProfileData>? =
            PrefManager.getInstance().getMultiProfileList()

        var multiProfileData: MultiProfileData? = null
        // The phone counts as verified only when the profile whose country matches the current
        // country has isPhoneVerified 1.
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
        if (multiProfileData != null && multiProfileData.isPhoneVerified == 1) {
            validPhoneNumber = true
        }
        val prefManager = PrefManager.getInstance()
        val verifyNumMsg = AppResources.getInstance(App.appContext)
            .getString(R.string.verify_number_to_enable)

        val verificationMsg = prefManager.preferences
            .getString("CHECKOUT_VERIFY_NUM_MSG", verifyNumMsg)

        // Saved cards animate only while lightning is enabled and paymentOption2 is not blocked.
        val showBlinkerAnimation = (presenter.isLightningEnabled()
                && !paymentOption2!!.isLightningBlocked)

        val method = PaymentMethodCallback(this)
        val card = savedCard
        val selectedMethodId = methodId
        val sessionId: Int = PrefManager.getInstance().getCardMethodId()

        // One-element arrays act as shared mutable slots: the adapters' listeners write the chosen
        // method and card into them and the proceed button reads them.
        val bmethodsData = arrayOfNulls<MethodsData>(1)
        val bSavedCard = arrayOfNulls<SavedCard>(1)
        val addressSelected: Deal? = presenter.getAppliedDeal()
        // When asked to show initially, the active method named "Card" becomes the only default
        // one; every other method is set to 0.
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
        // Makes the sheet's container transparent so that the layout's own background shows.
        dialogParentLayout.setBackgroundResource(android.R.color.transparent)

        iv_cross!!.setOnClickListener(DismissClickListener(addressBottomSheet))

        val cancel = addressBottomSheet!!.findViewById<AppCompatButton?>(R.id.btn_cancel)
        val paymentSheet = addressBottomSheet!!
        cancel!!.setOnClickListener { paymentSheet.dismiss() }
        val proceed = addressBottomSheet!!.findViewById<AppCompatButton?>(R.id.btn_payment)
        proceed!!.setOnClickListener(
            CheckoutClickListener(
                bmethodsData, bSavedCard, method, checkBox, addressBottomSheet!!
            )
        )
        btn_verify!!.setOnClickListener {
            // The number is verified by OTP; the channel sheet asks how the code is sent.
            paymentSheet.dismiss()
            // Verification code 2 goes into the CartActionHandler with the payment callback and
            // the stored mobile number.
            showPaymentDialog(CartActionHandler(2, method, PrefManager.getInstance().getMobileNumber()))
        }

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
        // The prompt and its button stand only while the number is not verified (the verify-only
        // method waits on it).
        tv_verify_number.visibility = if (validPhoneNumber) View.GONE else View.VISIBLE
        btn_verify.visibility = tv_verify_number.visibility

        var showSaveCard = false


        // The header reads "<count> <card word>", using the singular string for one card and the
        // plural string otherwise.
        if (paymentOption.userCards != null && paymentOption.userCards.size > 0) {
            showSaveCard = true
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
        // Option value 1 hides the save-payment checkbox.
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
            if (paymentOption.isShowSavedCards) {
                savedCardHeader!!.visibility = View.VISIBLE
                rvSavedCards!!.visibility = View.VISIBLE
                divider!!.visibility = View.VISIBLE
                error_save_card!!.visibility = View.GONE
                // Ids 3 and 4 are ConstraintSet.TOP and BOTTOM: the "other payment" title is
                // pinned 22 dp below the divider when cards are listed, or below the error row
                // otherwise.
                constraintSet.clone(bottom_sheet_sc)
                constraintSet.connect(
                    otherPayment!!.id,
                    3,
                    R.id.save_cart_divider,
                    4,
                    ViewUtils.dpToPx(22, App.appContext)
                )
                constraintSet.applyTo(bottom_sheet_sc)
            } else {
                savedCardHeader!!.visibility = View.GONE
                rvSavedCards!!.visibility = View.GONE
                divider!!.visibility = View.GONE

                otherPayment!!.visibility = View.VISIBLE
                error_save_card!!.visibility = View.VISIBLE
                constraintSet.clone(bottom_sheet_sc)
                constraintSet.connect(
                    otherPayment.id,
                    3,
                    R.id.ll_save_card_error,
                    4,
                    ViewUtils.dpToPx(22, App.appContext)
                )
                constraintSet.applyTo(bottom_sheet_sc)
            }
            val userCards = paymentOption.userCards

            // When the current method is the card method, the selected card is flagged default
            // again so that the list marks it.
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
                // For a bin promotion, unless the first card passed by DefaultCardPredicate
                // already has the deal's brand, the first card of that brand becomes the only
                // default and all others are set to 0.
                if (addressSelected.cardType != null && addressSelected.couponType != null
                    && addressSelected.couponType.equals(
                        "binPromotion",
                        ignoreCase = true
                    )
                ) {
                    val binPromotionCards = userCards.stream()
                        .filter(DefaultCardPredicate())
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
            // The card listener gets the total plus deliveryFee, together with the shared slots
            // and the sheet.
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
        // The adapter stays null when there are no cards. PagerSnapHelper snaps the horizontal
        // list to one card per swipe.
        rvSavedCards!!.layoutManager = newLayoutManager
        rvSavedCards.adapter = nSavedAdapter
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
            // Posted so that the rows are laid out before their position is looked up.
            rvPaymentMethod.post {
                // The sheet scrolls to the selected method so it is in view when the sheet opens.
                val position = chAdapter[0]?.selectedPosition ?: -1
                val row = if (position >= 0) rvPaymentMethod.layoutManager?.findViewByPosition(position) else null
                if (row != null && nsPayment != null) {
                    nsPayment.smoothScrollTo(0, rvPaymentMethod.top + row.top)
                }
            }
        } else {
            rvPaymentMethod.visibility = View.GONE
        }
        // The sheet is shown first and then expanded, because its behavior state is applied to the
        // shown sheet.
        addressBottomSheet!!.show()

        // open the sheet fully expanded
        addressBottomSheet!!.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Passing false removes the switch's listener; true attaches this fragment again. Callers wrap
     * programmatic switch changes in this pair.
     */
    fun toggleSwitchListener(enabled: Boolean) {
        if (!enabled) {
            switchView.setOnCheckedChangeListener(null)
            return
        }
        switchView.setOnCheckedChangeListener(this)
    }

    /**
     * Works only while the fragment has an activity and a view. It resets the view model's state
     * and the load flags, shows the selected address again and refreshes the checkout data on the
     * IO scheduler. Once that completes, initCheckout is posted to the view; if the view is gone
     * by then, nothing is posted.
     */
    fun refreshCheckout() {
        if (activity != null && view != null) {
            presenter.resetState()
            hasCouponChanged = false
            isFirstLoad = true
            isAddressSelected = true
            isFirstLoad2 = true
            populateSavedAddress(PrefManager.getInstance().getSelectedAddress())
            // run the refresh task off the main thread
            val refreshAction = Action { presenter.repository.refreshCheckoutData() }
            // The refresh action runs on the background scheduler. The checkout is set up again
            // on completion, and errors are logged.
            val completable = CompletableFromAction(refreshAction).subscribeOn(Schedulers.io())
            val onComplete = Action { view?.post { presenter.initCheckout() } }
            val onError = ErrorConsumer(2)
            completable.subscribe(CallbackCompletableObserver(onError, onComplete))
        }
    }

    /**
     * Synchronized so that two taps cannot start overlapping validations. It only validates the
     * cart: a pay tap that met it is kept in waitingTap and repeated once the validation has answered.
     */
    @Synchronized
    fun placeOrder() {
        // Nothing happens without cart items or an activity. Otherwise it marks a validation as
        // running so that a waiting tap is not replayed before the answer.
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

    /**
     * Rebuilds the instruction chips, one per stored instruction, with each chip's id set to its
     * list index. Only delivery chips get an end drawable, loaded by raw resource id, and only
     * they select their instruction on a tap. A null or empty list leaves no chips and the full
     * budget of 300.
     */
    fun addInstructionChips(
        locationList: List<Instructions>?,
        isPickup: Boolean
    ) {
        chipContainer.removeAllViews()
        if (locationList != null && locationList.isNotEmpty()) {
            instructionList = ArrayList()
            instructionCharsLeft = 300
            for (i in locationList.indices) {
                val chip = LayoutInflater.from(
                    chipContainer
                        .context
                ).inflate(
                    R.layout.layput_user_instructions,
                    chipContainer, false
                ) as TextView
                // The click handler finds its instruction through this id, so chip ids must match
                // the indexes of locationList.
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

                instructionList!!.add(locationList[i].instructionText)
                chip.text = locationList[i].instructionText
                // Each instruction chip lowers the shared character budget by its text length, and
                // the result caps the free-text field. Example: chips of 10 and 15 characters turn
                // 300 into 275. The budget starts again from 300 on each call with a non-empty
                // list.
                instructionCharsLeft = (instructionCharsLeft - locationList[i].instructionText.length)
                chipContainer.addView(chip)
                chip.setOnClickListener {
                    if (!isPickup) {
                        presenter.selectInstruction(locationList[chip.id])
                    }
                }
                // The done button is enabled as soon as at least one chip exists.
                tvInstructionsDone.isEnabled = true
            }
        } else {
            instructionCharsLeft = 300
        }
        etInstruction.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(instructionCharsLeft))
        tvCounter.text = String.format(Locale.ENGLISH, "%d/300", instructionCharsLeft)
        // addView needs etInstruction to have no parent. The removeAllViews at the start detaches
        // it when an earlier call put it here.
        chipContainer.addView(etInstruction)
    }
    var paymentBottomSheet: com.google.android.material.bottomsheet.BottomSheetDialog? = null
    var slotBottomSheet: com.google.android.material.bottomsheet.BottomSheetDialog? = null
    var tableBottomSheet: com.google.android.material.bottomsheet.BottomSheetDialog? = null
    var selectedCard: SavedCard? = null
    var selectedSlotIndex = 0
    var subTotal = 0f
    var discountAmount = 0f
    var cartHolder: CartHolder? = null
    var isFutureOrder = false
    var selectedSlot: String? = null
    var isGoGreenSelected = false
    val pendingRequests = ArrayDeque<Any>()
    @JvmField var orderSource = 0
    var selectedPaymentType: String? = ""
    var goGreenSelections: ArrayList<String>? = null
    var selectedCardPosition = -1
    var countdownSeconds = 300
    var isTimerRunning = false
    val paymentMethodIndexes = HashMap<String, Int>()
    var paymentToken: String? = null
    var isPaymentSheetShown = false
    /** A tap on the pay button waits for the methods it fetched: their answer opens the payment sheet. */
    @JvmField var paymentSheetAsked = false
    /** A pay tap that met a running validation; handleCartValidation repeats it once, after the answer. */
    @JvmField var waitingTap: Runnable? = null

    /**
     * Joins the enabled and visible go green names, English ones for language "en" and Arabic ones
     * otherwise. The last pair is joined with the localized "and" and the others with " , ".
     * Example: A, B, C gives "A , B and C ," after the trim, and then "A , B and C " after the
     * trailing comma is dropped. A single option A gives "A ". With no options, the "none" text is
     * used instead.
     */
    fun setGoGreenDescription(goGreenOptions: List<GoGreenOptions>) {
        val sendMe: String =
            AppResources.getStringResource(App.context).getString(R.string.send_me)

        val options: MutableList<GoGreenOptions> = ArrayList()
        for (goGreenOption1 in goGreenOptions) {
            if (goGreenOption1.isENABLE() == 1 && goGreenOption1.isVISIBLE() == 1) {
                options.add(goGreenOption1)
            }
        }


        var greenOptions: String = ""
        for (i in options.indices) {
            val goGreenOption1: GoGreenOptions = options[i]
            if (PrefManager.getLanguageCode().equals("en", true)) {
                greenOptions = greenOptions + goGreenOption1.name_en
                if (i == options.size - 2) {
                    greenOptions = greenOptions + " " + AppResources.getStringResource(App.context).getString(R.string.and_) + " "
                } else {
                    greenOptions = greenOptions + " , "
                }
            } else {
                greenOptions = greenOptions + goGreenOption1.name_ar
                if (i == options.size - 2) {
                    greenOptions = greenOptions + " " + AppResources.getStringResource(App.context).getString(R.string.and_) + " "
                } else {
                    greenOptions = greenOptions + " , "
                }
            }

        }
        if (greenOptions == "") {
            greenOptions = AppResources.getStringResource(App.context).getString(R.string.none_i_am_good)
        } else {
            greenOptions = greenOptions.trim { it <= ' ' }
            if (greenOptions.get(greenOptions.length - 1) == ',') {
                greenOptions = greenOptions.substring(0, greenOptions.length - 1)
            }

        }
        val goGreenOption = sendMe + "\uD83E\uDC62" + greenOptions

        val spannableString: SpannableString = SpannableString(goGreenOption)
        val forgroundColorSpanDarkgrey: ForegroundColorSpan = ForegroundColorSpan(Color.BLACK)
        // The title part is drawn black and the option part grey; the two characters of the arrow
        // between them get no span.
        spannableString.setSpan(forgroundColorSpanDarkgrey, 0, sendMe.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val foreGroundColorSpanGrey: ForegroundColorSpan =
            ForegroundColorSpan(Color.GRAY)
        // the arrow between the title and the options takes two chars
        spannableString.setSpan(foreGroundColorSpanGrey, sendMe.length + 2, goGreenOption.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvOptionalGoGreenDescription!!.text = spannableString

    }

    /**
     * Puts the checkout in state 4 and sends the pre-check request with the address, order type,
     * method, cart id, coupon and cart hash, where a missing hash is sent as "". The version
     * argument is the fixed text "v20", and the answer goes to ResultObserver with mode 1.
     */
    fun callPreCheckAddress() {
        checkoutState = 4
        showProgressDialog()
        val checkoutViewsModel = cartViewModel?.checkoutViews
        val cartHash: String? =
            if (checkoutViewsModel != null && !TextFormatUtils.isEmpty(checkoutViewsModel.cartHash)) checkoutViewsModel.cartHash else ""
        val repository = presenter!!.repository
        val preCheckResult = MutableLiveData<Result<Void>>()
        val configSyncManager = repository.getConfigSyncManager()
        val cartId = configSyncManager.prefManager.getCartId()
        val couponCode = configSyncManager.prefManager.getCouponCode()
        presenter.orderRepository.preCheckAddressForGooglePay(
            addressLine,
            orderType2, methodId,
            cartId, couponCode, orderSource,
            cartHash, repository.sessionKey, "v20",
            futureOrderTime, repository.menuConfigId, preCheckResult
        )
        preCheckResult.observe(viewLifecycleOwner, ResultObserver(this, 1))
    }

    fun updateCardLightningStatus() {
        if (selectedCard == null) return
        for (card in paymentOption!!.userCards) {
            if (card.token == selectedCard!!.token) {
                card.setIsLightningBlocked(selectedCard!!.getIsLightningBlocked())
            }
        }
    }

    /**
     * Accepts a call only when more than 1000 ms have passed since the last accepted one. Example:
     * taps at 5000, 5600 and 6100 ms; the second is dropped and the third passes, because
     * lastClickTime is still 5000.
     */
    fun submitGooglePay(model: PaymentDataModel?) {
        val currentClickTime: Long = SystemClock.elapsedRealtime()
        if (currentClickTime - lastClickTime > 1000L) {
            lastClickTime = currentClickTime
            setPaymentData(model)
        }
    }

    /**
     * Re-applies the language first. Queued validation requests start a validation and keep this
     * tap in waitingTap for replay. Missing or empty methods are fetched, and both of these can
     * happen on one tap. Otherwise, online, method id 5 goes to the address pre-check and every
     * other method to submitGooglePay.
     */
    fun onMakePaymentClicked() {
        notifyActivity()
        if (methodsList == null || pendingRequests.size != 0) {

            if (pendingRequests.size > 0) {
                showProgressDialog()
                placeOrder()
                waitingTap = Runnable { onMakePaymentClicked() }
            }
            if (methodsList == null || methodsList!!.size == 0) {
                showProgressDialog()
                presenter!!.getPaymentsMethods(addressLine, customerId)
            }
        } else if (NetworkUtils2.isConnected()) {
            if (methodId == 5) {
                callPreCheckAddress()
            } else {
                submitGooglePay(null)
            }
            if (tvMakePayment != null) {
                tvMakePayment!!.isClickable = false
            }
        } else showSnackbar(getString(R.string.txt_no_internet))
    }

    /**
     * With advance orders on and a signed-in user, the first status whose type matches the order
     * type decides: visible and enabled allows later orders, visible but disabled shows the
     * order-now label, and hidden unchecks "later" and hides the row. Guests only get a label,
     * chosen by the saved address type.
     */
    fun setupAdvanceOrder(orderType: String) {
        if (presenter!!.isAdvanceOrderEnable) {
            clAdvanceOrder!!.visibility = View.VISIBLE
            if (presenter!!.isLoggedIn) {
                val status: List<AdvanceOrderServiceStatus>? = PrefManager.getInstance().getAdvanceOrderStatus()
                if (status != null) {
                    for (advanceOrderServiceStatus: AdvanceOrderServiceStatus in status) {
                        if (advanceOrderServiceStatus.type.equals(orderType, ignoreCase = true)) {
                            if (advanceOrderServiceStatus.isVisible) {
                                clAdvanceOrder!!.visibility = View.VISIBLE
                                advanceOrderStatus = advanceOrderServiceStatus
                                if (advanceOrderServiceStatus.isEnable) {
                                    enableFutureOrder()
                                } else {
                                    showOrderNowLabel(
                                        if (orderType.equals(
                                                "DELIVERY",
                                                ignoreCase = true
                                            )
                                        ) presenter!!.getDeliveryOrderLabel() else presenter!!.getNonDeliveryOrderLabel()
                                    )
                                }
                            } else {
                                rbFuture!!.isChecked = false
                                clAdvanceOrder!!.visibility = View.GONE
                            }
                            break
                        }
                    }
                }
            } else {
                val selectedAddress =
                    PrefManager.getInstance().getSelectedAddress()
                // A selected address whose deliveryType is not 2 gets the non-delivery label; a
                // missing address, or type 2, gets the delivery label.
                if (selectedAddress != null && selectedAddress.deliveryType != 2) showOrderNowLabel(presenter!!.getNonDeliveryOrderLabel()) else showOrderNowLabel(
                    presenter!!.getDeliveryOrderLabel()
                )
            }

        } else {
            clAdvanceOrder!!.visibility = View.GONE
        }
    }

    /**
     * The guard checks the stored validation for a failed coupon with a reason other than -1, a
     * stored coupon code and a signed-in user. The dialog appears only when the argument's reason
     * equals the configured usage-exhausted reason, the message is not empty and no confirm dialog
     * exists yet.
     */
    fun showCouponExhaustedDialog(cartValidation: CartValidationResModel) {
        if (this.cartValidation != null && this.cartValidation!!.getCouponApplied() == 0 && this.cartValidation!!.couponErrRsn != null && this.cartValidation!!.couponErrRsn != -1 && !TextFormatUtils.isEmpty(
                PrefManager.getInstance().getCouponCode()
            ) && ConfigSyncManager.getInstance().networkRepository.getUserData() != null
        ) {
            val reasons: CouponReasons? = PrefManager.getInstance().getCouponReasons()
            val message: String? = PrefManager.getInstance().preferences.getString("COUPON_USAGE_EXHAUST", "")
            if (reasons != null && !TextFormatUtils.isEmpty(message)) {
                if (reasons.couponUsageExhaust == cartValidation.couponErrRsn && confirmDialog == null) {
                    confirmDialog = DialogUtils.showConfirmDialog(
                        requireActivity(),
                        DialogDismissCallback(this),
                        getString(R.string.oops),
                        message!!,
                        getString(R.string.review_cart),
                        getString(
                            R.string.dismiss
                        )
                    )
                }
            }
        }
    }

    /**
     * Reads the cart origin from REORDER_DATA. With REORDER_PRICE also present, hasCouponChanged
     * becomes true for any value except 0 and 3; for example 1 gives true and 3 gives false.
     */
    fun readReorderArguments() {
        val bundle = arguments
        if (bundle != null && bundle.containsKey("REORDER_DATA")) {
            cartOrigin = bundle.getInt("REORDER_DATA")
        }
        if (bundle != null && bundle.containsKey("REORDER_DATA") && bundle.containsKey(
                "REORDER_PRICE"
            )
        ) {
            hasCouponChanged =
                bundle.getInt("REORDER_DATA") != 0 && bundle.getInt(
                    "REORDER_DATA"
                ) != 3
        }
    }

    /**
     * A method that is not in the advance-order method list clears the pay bar. With no advance
     * status, or no list, nothing changes.
     */
    fun checkAdvanceOrderPayment() {
        val paymentMethods = advanceOrderStatus?.paymentMethods
        if (this.advanceOrderStatus != null && paymentMethods != null && !paymentMethods.contains(
                methodId
            )
        ) {
            resetPaymentViews()
        }
    }

    /**
     * Unchecks and disables "now", greys its label with the disabled icon and shows the
     * deactivation label.
     */
    fun disbaleOrderNow() {
        rbNow!!.isEnabled = false
        rbNow!!.isChecked = false
        tvNow!!.setOnTouchListener(backPressHandler)
        tvNow!!.setTextColor(
            ContextCompat.getColor(
                AppResources.getStringResource(App.context).context,
                R.color.colorOrderNowDeactive
            )
        )
        tvNow!!.setCompoundDrawablesWithIntrinsicBounds(
            null, null, ContextCompat.getDrawable(
                AppResources.getStringResource(App.context).context,
                R.drawable.ic_order_now_disabled
            ), null
        )
        applyFont(tvNow, true)
        tvNowDeactiveLabel!!.visibility = View.VISIBLE
    }

    fun setFoChangeVisibility(visibility: Int) {
        if (tvFoChange != null) tvFoChange!!.visibility = visibility
    }

    fun showSomethingWentWrong() {
        hideProgressDialog()
        showErrorMessage(
            AppResources.getStringResource(
                App.context
            ).getString(R.string.txt_something_went_wrong)
        )
    }

    /**
     * Only when the store has a preparation buffer (not -1), a prep text exists and the order type
     * is in the configured list, it may fetch the preparation time, depending on the
     * ShowTimeOnCheckout test. Outside the test it always fetches; in it, only users in range
     * fetch and are tracked. Otherwise, dine-in either opens the table sheet or clears the store
     * instructions.
     */
    fun checkMinPrepTime() {
        val minPrepTime = PrefManager.getInstance().getCheckoutPrepText()
        val orderTypes = PrefManager.getInstance().getPrepTimeOrderTypes()
        val store = selectedStore
        if (store != null && store.storePrepTimeBuff != -1 && minPrepTime != null && !orderTypes.isEmpty() && orderTypes.contains(
                orderType
            )
        ) {
            val configSyncManager = presenter!!.repository.getConfigSyncManager()
            // first: the user is in the "ShowTimeOnCheckout" test, second: the popup is shown to the user
            var showTimeTest: Pair<Boolean, Boolean> = Pair(false, false)
            // The labelled run block ends at the first decisive case: a scaled variant sets both
            // flags, and a case of type "A" sets in-test plus whether the user id matches its
            // range pattern.
            run abTest@{
                if (configSyncManager.prefManager.isAbTestEnabled()) {
                    val prefManager = configSyncManager.prefManager
                    if (!TextFormatUtils.isEmpty(prefManager.getAbTestUserId())) {
                        val configs = prefManager.getAbTestConfigs()
                        if (configs != null && configs.size > 0) {
                            for (config in configs) {
                                if (config.name.equals("ShowTimeOnCheckout", ignoreCase = true) && config.status == 1) {
                                    for (testCase in config.casesList) {
                                        if (config.scaleVariant == 1 && !TextFormatUtils.isEmpty(config.scaleType)) {
                                            showTimeTest = Pair(true, true)
                                            return@abTest
                                        }
                                        if (testCase.testType.equals("A", ignoreCase = true)) {
                                            showTimeTest = Pair(
                                                true,
                                                Pattern.matches(testCase.range, prefManager.getAbTestUserId())
                                            )
                                            return@abTest
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (!showTimeTest.first) {
                fetchOrderPrepTime()
            } else if (showTimeTest.second) {
                AnalyticsTracker3.trackEvent("ShowTimeOnCheckout", "checkout_non_delivery_popup_show")
                fetchOrderPrepTime()
            } else {
                AnalyticsTracker3.trackEvent("ShowTimeOnCheckout", "checkout_non_delivery_Don\u2019t_Show")
            }
        } else {
            // Dine-in with table numbers enabled opens the table sheet and stops here; otherwise
            // dine-in drops the table flag and the stored instructions.
            if (orderType.equals("DINEIN", ignoreCase = true)) {
                val store1 = selectedStore
                if (store1 != null && store1.dineInTableNoObj != null && selectedStore!!.dineInTableNoObj
                        .enabled == 1
                ) {
                    showDiningTableBottomSheet()
                    return
                }
            }
            if (orderType.equals("DINEIN", ignoreCase = true)) {
                paymentTypeFlag = 0
                // Relies on populateSavedAddress having set cartStore for the dine-in store.
                cartStore!!.deliveryInstructions = ""
                val store1 = selectedStore
                if (store1 != null) store1.deliveryInstructions = ""
            }
        }
    }

    /**
     * Sends add_shipping_info only once, and only when cart items and a validation are present.
     * For each amount type the last matching line wins. Breakup entries of surcharge, baseprice or
     * discount type take the enclosing amount's value. The store id falls back from the address's
     * store, to the address, to "".
     */
    fun trackShippingInfo() {
        if (!isActive || cartItems == null || cartValidation == null) return
        isActive = false
        val configSyncManager = presenter!!.repository.getConfigSyncManager()
        configSyncManager.prefManager.getSelectedAddress()
        val currencyCode = HomeDataRepository.getStoreId()
        val parameter: HashMap<String, Any?> = HashMap()
        val cartList = AnalyticsTracker.buildCartItems(
            cartItems!!,
            currencyCode, null, cartValidation!!.getAmounts(), null
        )
        var shipping = 0f
        var value = 0f
        var totalDiscount = 0f
        var surchargeFee = 0f
        var baseFee = 0f
        var deliveryDiscount = 0f
        if (cartValidation!!.getAmounts() != null) for (amount: Amount in cartValidation!!.getAmounts()!!) {
            if (amount.type != null) {
                if (amount.type.equals("SHIPPING", ignoreCase = true)) shipping =
                    amount.amount
                if (amount.type.equals("TOTAL", ignoreCase = true)) value = amount.amount
                if (amount.type.equals("discount", ignoreCase = true)) totalDiscount =
                    amount.amount
            }
            if (amount.deliveryBreakup != null) for (amountDetail: DeliveryBreakupModel in amount.deliveryBreakup!!) {
                if (amountDetail.type != null) {
                    if (amountDetail.type.equals("surcharge", ignoreCase = true)) surchargeFee =
                        amount.amount
                    if (amountDetail.type.equals("baseprice", ignoreCase = true)) baseFee =
                        amount.amount
                    if (amountDetail.type.equals("discount", ignoreCase = true)) deliveryDiscount =
                        amount.amount
                }
            }
        }
        var couponName = PrefManager.getInstance().couponCode
        // The validation's used coupon code replaces the stored coupon code when present.
        if (cartValidation!!.getUsedCouponCode() != null) couponName =
            cartValidation!!.getUsedCouponCode()
        parameter["coupon_name"] = couponName?.let { couponName } ?: ""
        parameter["order_type"] =
            AnalyticsTracker.resolveOrderType(null)
        parameter["currency"] = currencyCode?.let { currencyCode } ?: ""
        parameter["value"] = value
        parameter["base_fee"] = baseFee
        parameter["total_discount"] = totalDiscount
        parameter["delivery_discount"] = deliveryDiscount
        parameter["delivery_fee"] = shipping
        parameter["surge_charge"] = surchargeFee
        parameter["shipping"] = shipping
        parameter["payment_type"] = ""
        parameter["item_details"] = cartList
        val savedAddress = PrefManager.getInstance().getSelectedAddress()
        var storeId: Any = ""
        if (savedAddress != null) storeId =
            if (savedAddress.store != null) savedAddress.store.storeId else if (savedAddress.address != null) savedAddress.address.storeId else ""
        parameter["store_id"] = storeId
        parameter["store_name"] = AnalyticsTracker.getStoreName(savedAddress)
        parameter["city_id"] =
            if (savedAddress != null && savedAddress.store != null) savedAddress.store.cityId else ""
        TreasureDataManager.trackEvent(
            8,
            "add_shipping_info",
            "checkout",
            parameter
        )
    }

    fun requestCartSync() {
        if (isAddressSelected || cartItems == null || cartValidation == null) return
        // The validation taken over from the cart may be of its rows before the cart merged them (a meal
        // added twice is one row by now): paired by index, a row would take another row's name. The
        // checkout's own validation (handleCartValidation) syncs the rows then.
        if (cartValidation!!.items.orEmpty().count { !JSONObjectDecryptHelper.getInstance().isFreeItem(it) } > cartItems!!.size) return
        // The flag is set before the background sync starts, so later calls return at the first
        // check. Errors go to ErrorConsumer(2).
        isAddressSelected = true
        val items = cartItems!!
        val validation = cartValidation!!
        CompletableFromAction(Action { presenter.repository.syncCartItems(validation, items) })
            .subscribeOn(Schedulers.io())
            .subscribe(CallbackCompletableObserver(ErrorConsumer(2), Functions.EMPTY_ACTION))
    }

    /**
     * Formats the amount with the price format, using an empty prefix and the store id as the last
     * argument, and tracks an info-icon tap for that amount type.
     */
    fun trackAmountDetails(amount: Amount?) {
        if (amount == null || this.container!!.context == null) return
        val topic =
            String.format(Locale.ENGLISH, this.container!!.getContext().getString(R.string.format_product_price), "", TextFormatUtils.formatDecimal(amount.amount.toDouble()), HomeDataRepository.getStoreId())
        AnalyticsTracker3.trackIIconClick(
            "CheckoutScreen",
            amount.type,
            topic
        )
    }

    /**
     * Replaces the slot source in the mediator before asking again, so an older request answering
     * late no longer reaches the mediator that opens the schedule sheet.
     */
    fun fetchFutureOrderSlots() {
        applyFont(tvFuture, false)
        checkoutState = 5
        showProgressDialog()
        val presenter = this.presenter!!
        val slotsLiveData = presenter.slotsLiveData
        val slotsMediator = presenter.slotsMediator
        slotsMediator.removeSource(slotsLiveData)
        presenter.slotsLiveData = MutableLiveData()
        presenter.orderRepository.getFutureSlotsForAddress(addressLine, orderType, presenter.slotsLiveData)
        slotsMediator.addSource(presenter.slotsLiveData, SlotsObserver(presenter, 1))
    }

    /**
     * The slots that "For later" asked for (fetchFutureOrderSlots): the schedule sheet offers them,
     * with ASAP while ordering now is possible. Without a slot the order stays "now".
     */
    fun showScheduleSheet(slots: List<com.torlevex.api.model.checkoutapi.slotresponse.SlotResponse>?) {
        hideProgressDialog()
        if (slots.isNullOrEmpty()) {
            showErrorMessage(getString(R.string.s_no_slot))
            rbNow.isChecked = true
            return
        }
        val sheet = FutureOrderSelectionBottomSheet()
        // ASAP is offered only while "now" is still enabled.
        sheet.arguments = Bundle().apply { putBoolean("IS_SHOW_ASAP_SLOT", rbNow.isEnabled) }
        sheet.listener = ScheduleSheetCallback(this)
        sheet.show(childFragmentManager, "FutureOrderSelectionBottomSheet")
    }

    @JvmField var amountDue = 0f
    @JvmField var addressStore: CartViewModel? = null
    var couponCode3: String? = null

    /**
     * Delivery uses the overload without area and zone; other types pass the two ids given by the
     * caller. A success with a store stores the validator, loads that store's menu config, marks
     * the selected store online or not, and runs checkMinPrepTime for non-delivery orders. A 400
     * failure with a note shows the note, disables "now" and then offers advance slots or the
     * normal label.
     */
    fun validateDeliveryLocation(
        lat: Double,
        lng: Double,
        addressTag: String,
        areaId: Int,
        zoneId: Int,
        savedAddress: SavedAddress?
    ) {
        val repository = presenter!!.repository
        val liveData = MutableLiveData<Result<LocationValidator>>()
        val locationRepo = LocationADPRepo(repository.context.adpDataManager)
        if (addressTag.equals("DELIVERY", ignoreCase = true)) {
            locationRepo.validateLocation(
                lat,
                lng,
                "CHECKOUT",
                addressTag,
                LiveDataResponseListener(liveData)
            )
        } else {
            locationRepo.validateLocation(
                lat,
                lng,
                "CHECKOUT",
                addressTag,
                areaId,
                zoneId,
                LiveDataResponseListener(liveData)
            )
        }

        // Observed with the fragment as owner, so the answer is still taken after the view is
        // destroyed but before the fragment is.
        liveData.observe(this, Observer<Result<LocationValidator>> { result ->
            if (result.isSuccessful) {
                if (result.data != null && result.data?.store != null) {
                    locationValidator = result.data
                    this@CheckOutFragment.addressTag = addressTag

                    if (locationValidator != null) {
                        val viewModel = presenter!!
                        val store = result.data!!.store
                        val menuRepository = viewModel.repository
                        val menuConfigRepo = DPODAdpRepo(menuRepository.context.adpDataManager)
                        val menuConfig: MenuConfigModel? = menuRepository.menuConfig
                        menuConfigRepo.hitMenuConfigDetailApi(
                            store.storeId,
                            menuRepository.orderSubType,
                            CheckoutMenuConfigCallback(viewModel, menuConfig, store, savedAddress)
                        )
                    }


                    // Copies the cart store's instructions, table settings and preparation buffer
                    // onto the selected store, then takes the online flag from the validated
                    // store.
                    if (selectedStore != null) {
                        cartStore!!.deliveryInstructions =
                            selectedStore!!.deliveryInstructions
                        selectedStore!!.dineInTableNoObj = cartStore!!.dineInTableNoObj
                        selectedStore!!.storePrepTimeBuff = cartStore!!.storePrepTimeBuff

                        if (locationValidator != null && locationValidator!!.store != null)
                            selectedStore!!.isOnline = locationValidator!!.store.isOnline
                    }

                    if (orderType != null && !orderType!!.equals(
                            "DELIVERY",
                            ignoreCase = true
                        )
                    ) checkMinPrepTime()
                }
            } else {

                if (result.failureResponse != null && result.failureResponse!!.code == 400
                    && result.failureResponse!!.note != null
                ) {

                    if (!TextFormatUtils.isEmpty(result.failureResponse!!.note.note)) {
                        // The note is taken in Arabic or English, depending on the app language.
                        if (PrefManager.getInstance().isArabic())
                            tvNowDeactiveLabel.text = result.failureResponse!!.note.arabicNote
                        else
                            tvNowDeactiveLabel.text = result.failureResponse!!.note.englishNote
                    }
                    if (selectedStore != null)
                        selectedStore!!.isOnline = false
                    disbaleOrderNow()
                    failureResponse = result.failureResponse
                    if (failureResponse != null && failureResponse!!.attributesList != null && failureResponse!!.attributesList.size > 0) {
                        for (attributes1 in failureResponse!!.attributesList) {
                            if (!TextFormatUtils.isEmpty(attributes1.action)) {
                                // An "advance-slot" attribute enables later orders and either
                                // fetches advance slots or shows the failure. return@Observer ends
                                // the handler there, so the default label below is skipped.
                                if (attributes1.action.equals(
                                        "advance-slot",
                                        ignoreCase = true
                                    )
                                ) {
                                    enableFutureOrder()
                                    if (presenter!!.shouldFetchAdvanceSlots(
                                            selectedStore,
                                            orderType
                                        )
                                    ) {
                                        isAdvanceSlotRequested = true
                                        showProgressDialog()
                                        presenter!!.fetchAdvanceSlots()
                                    } else if (failureResponse != null && failureResponse!!.code == 400)
                                        showFailure(failureResponse!!)
                                    return@Observer
                                }
                            }
                        }

                        // No advance slot offered: show the normal order label for the address type
                        val orderLabel: String
                        val cartOrderModel = PrefManager.getInstance().getSavedAddress()
                        // No advance slot was offered, so the label follows the saved address: a
                        // type other than 2 gets the pickup label and type 2 or none gets the
                        // delivery label.
                        if (cartOrderModel != null && cartOrderModel.deliveryType != 2) {
                            orderLabel = presenter!!.getPickupOrderLabel()
                        } else {
                            orderLabel = presenter!!.getDeliveryOrderLabel()
                        }


                        showOrderNowLabel(orderLabel)
                        if (failureResponse != null && failureResponse!!.code == 400)
                            showFailure(failureResponse!!)
                    }


                }

            }
        })

    }

    /**
     * Asks for an estimate only when loyalty is on, the user is a loyalty user and both the
     * validation and the items are given. The request also carries lightningMessage and
     * couponCode, and addressStore must already be set by onViewCreated.
     */
    fun fetchLoyaltyPoints(
        cartValidationResModel: CartValidationResModel?,
        cartItems: List<CartTable>?
    ) {
        if (presenter.repository.isLoyaltyEnabled && loyaltyViewModel.isLoyaltyUser() && cartValidationResModel != null && cartItems != null) {
            val request = addressStore!!.buildLoyaltyEarningRequest(
                cartValidationResModel,
                cartItems,
                lightningMessage,
                couponCode
            )
            loyaltyViewModel.getPotentialEarningPoints(request).observe(
                this,
                LoyaltyPotentialEarningObserver(this)
            )
        }
    }

    /**
     * On a first load each call queues a request, and only the call that finds a single entry goes
     * on. Example: two calls before an answer leave two entries and the second call returns. The
     * first answer then removes one entry, finds one left, clears the queue and validates once
     * more.
     */
    @Synchronized
    fun updateCheckoutState() {
        if (cartItems == null)
            return

        if (isFirstLoad)
            pendingRequests.add(true)

        // Only the first queued request goes on
        if (pendingRequests.size > 1)
            return

        // The checkout is refreshed only when the coupon has not changed and no order for later is
        // set up (the refresh re-applies the address, which ticks "now" and drops a picked slot);
        // placeOrder still runs on the first load either way.
        if (!hasCouponChanged && isFirstLoad && !rbFuture.isChecked) {
            refreshCheckout()
        }

        // When it is not a first load nothing is sent; the flag is set so that the next call does.
        if (isFirstLoad)
            placeOrder()
        else
            isFirstLoad = true

    }

    /**
     * Retries the payment step of a placed order. It needs an order id from checkoutData and shows
     * the generic error otherwise. The previous retry source is detached first so that only the
     * new request feeds the event, and the mediator is created once and kept in the view model.
     */
    fun retryNoonpayOrder() {
        if (!isAdded || presenter == null)
            return

        if (checkoutData != null && checkoutData!!.orderPlaced != null && checkoutData!!.orderPlaced.orderInfo != null && !TextFormatUtils.isEmpty(
                checkoutData!!.orderPlaced.orderInfo.orderId
            )
        ) {
            val viewModel = presenter!!
            val orderId = checkoutData!!.orderPlaced.orderInfo.orderId
            // Detach the previous retry request before starting a new one
            val previousSource = viewModel.noonpayRetrySource
            if (previousSource != null) {
                val previousEvent = viewModel.noonpayRetryEvent
                if (previousEvent != null) {
                    previousEvent.removeSource(previousSource)
                    viewModel.noonpayRetrySource = null
                }
            }
            if (viewModel.noonpayRetryEvent == null) {
                viewModel.noonpayRetryEvent = MediatorLiveData<Event<NoonpayRetryData>>()
            }
            val repository = viewModel.repository
            val retryData = MutableLiveData<Result<NoonpayRetryData>>()
            viewModel.orderRepository.hitNoonpayRetryApi(orderId, retryData)
            viewModel.noonpayRetrySource = retryData
            val retryEvent = viewModel.noonpayRetryEvent
            if (retryEvent != null) {
                retryEvent.addSource(retryData, CheckoutSourceObserver(viewModel))
            }
            viewModel.noonpayRetryEvent!!.observe(this, FragmentEventObserver(this, 2))
        } else {
            showSomethingWentWrong()
        }
    }

    @JvmField
    var lightningPayStatus: String = ""
    @JvmField
    var savedCardId: String? = null

    /**
     * Stores the payment data, then stops in state 9 if Firestore is on but no key exists yet; the
     * sign-in callback in handleCartValidation resumes from there. Otherwise it reads the
     * contactless choice, shows a loader, logs the payment and checkout analytics, builds the go
     * green names, fixes the lightning status, and places the order through the menu config call.
     */
    fun setPaymentData(paymentData: PaymentDataModel?) {
        this.paymentData = paymentData

        if (firestoreEnabled) {
            if (firestoreKey == null) {
                checkoutState = 9
                showSnackbar(getString(R.string.txt_something_went_wrong))
                return
            }
        }

        // Without a view the contactless flag comes from the preferences: it is true only when the
        // option is visible and not clickable. Example: visible true and clickable false gives
        // true.
        val isValid: Boolean
        val cbContactless: AppCompatCheckBox? = cbContactlessDelivery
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

        // The plain loader is used unless a lightning timer set isAwaitingResult and lightning pay
        // is enabled and not blocked.
        if (!isAwaitingResult || localPresenter == null || !localPresenter.isLightningPayEnabled()
            || localPaymentOption!!.isLightningBlocked
        ) {
            showProgressDialog()
        } else {
            if ((activity != null) && isAdded && isVisible) {
                val baseActivity = activity as BaseActivity2
                // The activity holds one lightning dialog, which is created once, locked against
                // cancelling and reused. Its shown time is recorded on creation.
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
        // Defaults to AddPaymentMethod when no one-time payment was made. Otherwise the first
        // default method decides. If it is the stored default method, any of its modes matching
        // the selected id gives SavedPaymentMethod. A different method id ends the loop with
        // UpdatePaymentPreference, and the same id gives SavedPaymentMethod.
        if (oneTimePaymentDone && localPaymentOption3 != null) {
            eventCategory = "UpdatePaymentPreference"
            val availableMethods: List<MethodsData>? = localPaymentOption3.availableMethods
            if (availableMethods != null && availableMethods.size > 0) {
                methods@ for (index in availableMethods.indices) {
                    val method = availableMethods[index]
                    if (method.defaultValue == 1) {
                        if (method.id == PrefManager.getInstance().getDefaultPaymentMethodId()) {
                            val paymentModes: List<PaymentModes>? = method.paymentModes
                            if (paymentModes == null) {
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
        // With a card token, EventCategory is overwritten: SavedPaymentMethod when the token is
        // among the user's cards, with the card brand as the label, and UpdatePaymentPreference
        // when it is not.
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

        // Stays null when neither a coupon code nor an instruction list is set.
        var couponCodeStr: String? = null
        if (localCouponCode != null || localInstructions != null) {
            if (localCouponCode != null) {
                couponBuilder.append(localCouponCode)
                couponBuilder.append(",")
            } else if (localInstructions != null) {
                if (couponBuilder.isNotEmpty()) {
                    couponBuilder.append(",")
                }
                for (coupon in localInstructions) {
                    couponBuilder.append(coupon)
                    couponBuilder.append(",")
                }
            }
            // When a coupon code is set, the instruction list is never appended, so only the
            // coupon goes into the string. The last character is dropped to remove the trailing
            // comma; a coupon "ABC" is built as "ABC," and sent as "ABC".
            couponCodeStr = couponBuilder.toString().substring(
                0,
                couponBuilder.toString().length - 1
            )
        }

        val localRbFuture = rbFuture
        // The slot time is sent only while "later" is checked; otherwise it is "".
        val futureOrderTimeStr = if (localRbFuture != null
            && localRbFuture.isChecked
        ) futureOrderTime else ""
        val localDeliveryOption = deliveryOption
        val localGoGreenConfig = goGreenConfig
        val localPaymentTypeFlag = paymentTypeFlag

        checkoutState = 3
        val cartVM = cartViewModel
        val checkoutViews: CheckoutViewsModel? = cartVM?.checkoutViews
        // A missing checkoutViews sends an empty cart hash.
        val localCartHash = if (checkoutViews != null) {
            checkoutViews.cartHash
        } else ""

        // Begin checkout event
        val checkoutOption = orderType2
        val beginCartValidation = cartValidation
        val currency = PrefManager.getInstance().getCurrency()
        val items = ArrayList<Bundle>()
        // One bundle per item, indexed from 1. ITEM_LIST joins the items with no separator between
        // them; two items give "ID:1, Qty:2, 5.0ID:2, Qty:1, 3.0".
        if (localCartItems != null) {
            for (index in localCartItems.indices) {
                val itemBundle = Bundle()
                itemBundle.putString("item_id", localCartItems[index].id.toString())
                itemBundle.putString("item_name", localCartItems[index].name)
                itemBundle.putString("item_category", localCartItems[index].catId.toString())
                itemBundle.putString("item_brand", "KFC")
                itemBundle.putDouble("price", localCartItems[index].sellingPrice.toDouble())
                itemBundle.putString("currency", currency)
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
        val dataManager = presenter!!.repository.context
        val segmentName: String
        val baseCoupon: String
        val couponType: Int
        if (couponCartValidation != null) {
            // The coupon type prefers the discount deal's loyalty status, then the deal's, then 0.
            // The segment is LOYALTY for a loyalty deal, then the deal's segment, then PROGRESSIVE
            // when a progressive offer id is stored, then Normal.
            couponType = couponCartValidation.discountDeal?.loyaltyStatus
                ?: couponCartValidation.deal?.loyaltyStatus ?: 0
            var deal: Deal? = couponCartValidation.deal
            if (deal == null) {
                deal = couponCartValidation.discountDeal
            }
            if (deal != null) {
                segmentName = if (deal.loyaltyStatus == 1) "LOYALTY"
                else if (!TextFormatUtils.isEmpty(deal.segmentName)) deal.segmentName!!
                else if (!TextFormatUtils.isEmpty(dataManager.prefManager.getProgressiveOfferId()))
                    "progressive".uppercase(Locale.getDefault())
                else "Normal"
                baseCoupon = if (!TextFormatUtils.isEmpty(deal.baseCoupon)) deal.baseCoupon!! else ""
            } else {
                segmentName = ""
                baseCoupon = ""
            }
        } else {
            segmentName = ""
            baseCoupon = ""
            couponType = 0
        }
        // Saved to preferences so that later events can read the coupon type, segment and base
        // coupon.
        dataManager.prefManager.preferences.edit().putInt("COUPON_TYPE_FOR_EVENT", couponType).apply()
        val couponPrefs = dataManager.prefManager
        couponPrefs.preferences.edit().putString("segmentName", segmentName).apply()
        couponPrefs.preferences.edit().putString("baseCoupon", baseCoupon).apply()

        // Payment info events
        val paymentMethod = orderType2
        val paymentCartValidation = cartValidation
        val localOrderType = orderType
        val paymentMethodMap = HashMap<String, Any?>()
        paymentMethodMap["PaymentMethod"] = paymentMethod
        App.eventLogger.trackEvent("Payment Method", paymentMethodMap)
        val treasureDataManager = presenter!!.repository.context
        treasureDataManager.prefManager.getSelectedAddress()
        val treasureCurrency = PrefManager.getInstance().getCurrency()
        val itemDetailsMap = HashMap<String, Any?>()
        val itemDetails = AnalyticsTracker.buildCartItems(
            localCartItems.orEmpty(), treasureCurrency, localOrderType, null, paymentCartValidation
        )
        var total = 0.0f
        var discount = 0.0f
        var surcharge = 0.0f
        var basePrice = 0.0f
        var deliveryDiscount = 0.0f
        var shipping = 0.0f
        // The same rule as trackShippingInfo: the last line of each type wins, and breakup types
        // take the enclosing amount's value.
        val amounts: List<Amount>? = paymentCartValidation?.amounts
        if (amounts != null) {
            for (amount in amounts) {
                val type = amount.type
                if (type != null) {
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
        var couponName: String? = PrefManager.getInstance().getAppliedCouponCode()
        itemDetailsMap["payment_type"] = paymentMethod ?: ""
        if (paymentCartValidation != null) {
            val usedCouponCode = paymentCartValidation.usedCouponCode
            if (usedCouponCode != null) {
                couponName = usedCouponCode
            }
        }
        itemDetailsMap["coupon_name"] = couponName ?: ""
        itemDetailsMap["order_type"] = localOrderType ?: AnalyticsTracker.resolveOrderType(null)
        itemDetailsMap["currency"] = treasureCurrency ?: ""
        itemDetailsMap["value"] = total
        itemDetailsMap["base_fee"] = basePrice
        itemDetailsMap["surge_charge"] = surcharge
        itemDetailsMap["shipping"] = shipping
        itemDetailsMap["total_discount"] = discount
        itemDetailsMap["delivery_discount"] = deliveryDiscount
        itemDetailsMap["delivery_fee"] = shipping
        itemDetailsMap["pre_selected"] = paymentMethod ?: ""
        itemDetailsMap["item_details"] = itemDetails
        val selectedAddress: SavedAddress? = PrefManager.getInstance().getSelectedAddress()
        val store: Store? = selectedAddress?.store
        val storeIdValue: Any = if (store != null) {
            store.storeId
        } else if (selectedAddress != null) {
            val address: Address? = selectedAddress.address
            if (address != null) address.storeId else ""
        } else {
            ""
        }
        itemDetailsMap["store_id"] = storeIdValue
        itemDetailsMap["store_name"] = AnalyticsTracker.getStoreName(selectedAddress)
        val cityStore: Store? = selectedAddress?.store
        itemDetailsMap["city_id"] = if (cityStore != null) cityStore.cityId else ""
        val cartId = PrefManager.getInstance().getCART_ID()
        itemDetailsMap["cart_id"] = cartId
        TreasureDataManager.trackEvent(8, "add_payment_info", "checkout", itemDetailsMap)
        PrefManager.getInstance().getSelectedAddress()

        // Append the names of the selected go green options
        val greenPresenter = presenter!!
        // Starts from goGreenNames, which populateSavedAddress fills with the store's
        // instructions. It adds the localized name of each visible configured option whose type
        // matches an enabled and visible stored option, once per type. Example: "" plus A and B
        // gives "A, B".
        if (localGoGreenNames == null) {
            localGoGreenNames = ""
        }
        val greenRepository = greenPresenter.repository
        val isArabic = PrefManager.getInstance().isArabic()
        val addedTypes = HashSet<String>()
        if (localGoGreenConfig != null && localGoGreenConfig.goGreenOptions != null
            && !localGoGreenConfig.goGreenOptions.isEmpty()
        ) {
            val enabledOptions: List<GoGreenOptions>? =
                greenRepository.context.prefManager.getGoGreenOptions()
            if (enabledOptions != null && !enabledOptions.isEmpty()) {
                for (options in localGoGreenConfig.goGreenOptions) {
                    for (options1 in enabledOptions) {
                        if (options.type != null && options1.type != null
                            && options.type.equals(options1.type, ignoreCase = true)
                            && options.isVISIBLE() == 1
                            && options1.isENABLE() == 1 && options1.isVISIBLE() == 1
                            && !addedTypes.contains(options1.type)
                        ) {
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
        // An existing non-empty status is kept, unless lightning pay is off, which always gives
        // LATER. For the lightning method on an unblocked user and option, a card with the pop-up
        // on gives ENABLE only when it is unblocked and flagged for next payment, and LATER
        // otherwise. The pop-up off gives ENABLE. Without a card, the pop-up on gives LATER and
        // off gives ENABLE.
        if (presenter!!.isLightningPayEnabled()) {
            val lightningOption = paymentOption2
            if (lightningOption != null && localMethodId == PrefManager.getInstance().getLightningPayMethodId()
                && !lightningOption.isLightningBlockedUser && !lightningOption.isLightningBlocked
                && TextFormatUtils.isEmpty(lightningPayStatus)
            ) {
                val card = savedCard
                if (card != null) {
                    if (PrefManager.getInstance().preferences
                            .getBoolean("LIGHTNING_PAY_POP_UP_ENABLE", false)
                    ) {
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
                    if (PrefManager.getInstance().preferences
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
        val checkoutResponse: MutableLiveData<Result<Data>> = orderPresenter.checkoutResponse
        val checkoutResult = orderPresenter.checkoutResult
        // Binds the view model's result to the checkout response before the request starts, so the
        // answer reaches the observer registered below.
        checkoutResult.bind(checkoutResponse)
        val orderRepository = orderPresenter.repository
        val selectedOrderAddress: SavedAddress? =
            orderRepository.context.prefManager.getSelectedAddress()
        // The store id comes from the selected address's store, or else its address, and stays 0
        // when neither exists.
        if (selectedOrderAddress != null && selectedOrderAddress.store != null) {
            storeId = selectedOrderAddress.store.storeId
        } else if (selectedOrderAddress != null && selectedOrderAddress.address != null) {
            storeId = selectedOrderAddress.address.storeId
        }
        val repo = DPODAdpRepo(orderRepository.context.adpDataManager)
        val model: MenuConfigModel? = orderRepository.menuConfig
        // The menu config is loaded for that store first; PlaceOrderCallback receives every value
        // captured above and places the order with them.
        repo.hitMenuConfigDetailApi(
            storeId,
            orderRepository.orderSubType,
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
        // Earlier observers are removed before adding one, so repeated payment attempts do not
        // stack handlers on the result.
        checkoutResult.removeObservers(this)
        checkoutResult.observe(this, FragmentObserver4(this, 0))
    }
    @JvmField var bottomSheetDialog: com.google.android.material.bottomsheet.BottomSheetDialog? = null
    var selectedTipIndex = 0

    var couponMsg: String? = null
    var shouldValidateCart = false
    var lightningIdentifier = ""
    var selectedPaymentName = ""
    var isEnabledTip: Boolean? = false

    /**
     * Keeps the host as the callback target and throws when the host does not implement
     * CheckOutCallbacks.
     */
    final override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is CheckOutCallbacks) listener = context
        else {
            throw IllegalStateException("Host must imp")
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        readReorderArguments()
    }

    /**
     * Binds the ButterKnife fields to the inflated view and sets the localized toolbar title;
     * unbinder is released in onDestroyView.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_check_out, container, false)
        unbinder = ButterKnife.bind(this, view)
        PositionFormatter.setLocalizedText(AppResources, App.appContext, R.string.checkout, tvToolbarTitle)
        return view
    }

    /**
     * Handle order placment data
     *
     * @param data
     */
    fun handleOrderPlaced(data: Data?) {
        if (data != null) {
            if (data.orderPlaced != null && data.orderPlaced.orderInfo != null) {
                val loginType = PrefManager.getInstance().getLoginType()

                listener.onAmountUpdated(data.orderPlaced.orderInfo.id, couponDiscount)
                PrefManager.getInstance().clearOrderData()
                // The server dropped its cart with the order: the local one is emptied too.
                presenter.repository.resetCartLocally()

                val orderInfo = data.orderPlaced.orderInfo
                val repository = cartViewModel!!.repository
                val prefManager = repository.context.prefManager

                ProductViewTracker.trackOrder(orderInfo, PrefManager.getLanguageCode(), prefManager.getCurrency())

                val address = prefManager.getSavedAddress()

                AnalyticsTracker3.trackPurchase(
                    prefManager.preferences.getString("couponCodeEvent", ""),
                    orderInfo,
                    prefManager.getCurrency(),
                    prefManager.preferences.getString("couponCodeEvent", ""),
                    address
                )

                AnalyticsTracker.trackPurchase(
                    prefManager.preferences.getString("couponCodeEvent", ""), orderInfo,
                    prefManager.getCurrency(), prefManager.preferences.getString("couponCodeEvent", "")
                )

                ProductAddEvents.logOrder(
                    orderInfo,
                    PrefManager.getLanguageCode(), prefManager.getStoreId()
                )
                prefManager.preferences.edit().putString("couponCodeEvent", "").apply()

                presenter.repository.trackFirstOrder(data.orderPlaced.orderInfo)

            }
        }

    }

    /**
     * Handles request code 1 only. RESULT_OK turns the returned PaymentData into JSON and into a
     * payment model that goes through the debounced submitGooglePay. RESULT_ERROR shows the
     * generic error, and a cancelled result does nothing.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1 -> when (resultCode) {
                Activity.RESULT_OK -> {
                    data?.let {
                        val paymentData: PaymentData? = PaymentData.getFromIntent(data)
                        paymentData!!.toJson()?.let {
                            submitGooglePay(NoonPaymentUtil.getPaymentDataModel(it, 2, 0))
                        }
                    }
                }
                AutoResolveHelper.RESULT_ERROR -> showErrorMessage(getString(R.string.txt_something_went_wrong))
            }
        }
    }

    /**
     * Puts the pay bar back to the "select payment mode" prompt, with the method panel and the pay
     * bar hidden.
     */
    fun resetPaymentViews() {
        tvMakePayment.text = getString(R.string.select_payment_mode)
        clPaymentMethod.visibility = View.GONE
        tvMakePayment.visibility = View.VISIBLE
        clMakePayment.visibility = View.GONE
    }

    final override fun onClick(view: View?) {
        val isRelativeLayout = view is RelativeLayout
    }

    fun handleCartValidation(model: CartValidationResModel?) {
        // The cart's rows come from the database on their own; a validation answered before them is
        // applied once they are in.
        if (cartItems == null) {
            presenter.cartItemsLiveData.observe(viewLifecycleOwner, object : Observer<Any?> {
                override fun onChanged(value: Any?) {
                    @Suppress("UNCHECKED_CAST")
                    updateCartItems(value as List<CartTable>?)
                    if (cartItems != null) {
                        presenter.cartItemsLiveData.removeObserver(this)
                        handleCartValidation(model)
                    }
                }
            })
            return
        }
        // A null model leaves the stored Firestore flag as it was.
        if (model != null) {
            this.firestoreEnabled = model.isFirestoreEnable
        }
        if (firestoreEnabled && firestoreKey == null) {
            // Sign in to Firestore once the token has been delivered
            presenter.getFirestoreToken().observe(
                viewLifecycleOwner,
                object : Observer<Any?> {
                    override fun onChanged(value: Any?) {
                        val token = value as String?
                        if (!TextFormatUtils.isEmpty(token)) {
                            val fragment = this@CheckOutFragment
                            fragment.firestoreKey = token
                            FirebaseAuth.getInstance(FirebaseApp.getInstance("KFC-Firestore"))
                                .signInWithCustomToken(token!!)
                                .addOnCompleteListener(fragment.requireActivity()) { task ->
                                    // Once signed in, a payment held back for the missing key (state 9) goes on.
                                    if (task.isSuccessful) {
                                        if (fragment.checkoutState == 9) fragment.setPaymentData(fragment.paymentData)
                                    } else {
                                        fragment.firestoreKey = null
                                        if (fragment.checkoutState == 9) fragment.showSnackbar(getString(R.string.txt_something_went_wrong))
                                    }
                                }
                        }
                    }
                })
        }
        // Marks the validation as answered and removes one queued request.
        cartValidationPending = false
        pendingRequests.poll()
        // model is force-unwrapped here even though a null was tolerated above, so a null model
        // throws at this point after the Firestore step. cartViewModel and checkoutViews must also
        // be set before validation returns.
        cartViewModel!!.checkoutViews!!.amountDistributions = model!!.amounts
        cartViewModel!!.checkoutViews!!.setVat(model.vat)

        fetchLoyaltyPoints(model, cartItems!!)

        showAmountDetails(cartViewModel?.checkoutViews)

        // Requests queued while this validation was running start one more validation, and the
        // rest of this answer is not applied.
        if (pendingRequests.size > 0) {
            pendingRequests.clear()
            placeOrder()
            return
        }
        val viewModel = cartViewModel
        if (viewModel != null) {
            viewModel.isCartValidated = true
            if (viewModel.checkoutViews != null && !TextFormatUtils.isEmpty(model.hash)) {
                cartViewModel!!.checkoutViews!!.setCartHash(model.hash)
            }
        }

        // The cart dialog appears when the sub-category check reports an error, or when the cart
        // must be checked again and it changed for this order type and origin.
        if (CheckoutManager.getSubCategoryErrorCode(model, cartItems!!) != -1 || shouldValidateCart && presenter.hasCartChanged(
                orderType2,
                model,
                cartOrigin
            )
        ) {
            if (!isPaymentInProgress)
                hideProgressDialog()

            showReviewCartDialog(model)
        }

        requestCartSync()
        // A validation that answers after the user chose a method keeps it: the default is applied
        // only while the bar still asks for one.
        if (clMakePayment.visibility != View.VISIBLE) updatePayButton()
        PrefManager.getInstance().setCartUpdatedAt(model.cartUpdatedAt)
        updateCartItems(cartItems!!)
        // Only orders for now report the validation to the host.
        if (!rbFuture.isChecked) listener.onCartValidated(model)

        // Guest checkouts request the checkout data again after each validation.
        if (isGuestMode) {
            showProgressDialog()
            presenter.requestCheckout(addressLine, customerId)
        }
        showCouponExhaustedDialog(model)

        cartViewModel!!.setLoading(false)
        // A tap kept by placeOrder runs once, and only after the queue is empty and no validation
        // is running.
        val tap = waitingTap
        if (tap != null && pendingRequests.isEmpty() && !cartValidationPending) {
            waitingTap = null
            tap.run()
        }
    }

    /**
     * Both radio listeners are detached while it changes the buttons, so its own changes do not
     * call it again. Unchecking one button directly is undone; only checking the other one
     * switches. The lightning switch also uses this listener: its id matches neither case, so only
     * the advance-payment check runs.
     */
    final override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        if (context == null || button == null || !::rbNow.isInitialized) return
        when (button.id) {
            rbNow.id -> {
                rbNow.setOnCheckedChangeListener(null)
                rbFuture.setOnCheckedChangeListener(null)
                // Choosing "now" drops the slot time, hides the change link, resets the label and
                // unchecks "later". Without later orders enabled it reruns the first-load
                // checkout.
                if (isChecked) {
                    futureOrderTime = ""
                    setFoChangeVisibility(View.GONE)
                    val address = PrefManager.getInstance().getSavedAddress()
                    if (address != null) {
                        address.deliveryType
                        PositionFormatter.setLocalizedText(
                            AppResources,
                            App.appContext,
                            R.string.s_select_date_time_of_order,
                            tvSelectTimeLabel
                        )
                    }
                    applyFont(tvNow, false)
                    rbFuture.setChecked(false)
                    if (!futureOrderEnabled) {
                        isFirstLoad = true
                        updateCheckoutState()
                    }
                } else {
                    rbNow.setChecked(true)
                }
                rbNow.setOnCheckedChangeListener(this)
                rbFuture.setOnCheckedChangeListener(this)
            }
            rbFuture.id -> {
                rbNow.setOnCheckedChangeListener(null)
                rbFuture.setOnCheckedChangeListener(null)
                // Choosing "later" asks for slots; the schedule sheet opens when they arrive.
                if (isChecked) {
                    fetchFutureOrderSlots()
                    rbNow.isChecked = false
                } else {
                    rbFuture.isChecked = true
                }
                rbNow.setOnCheckedChangeListener(this)
                rbFuture.setOnCheckedChangeListener(this)

            }
        }
        // After either choice, a method that is not allowed for advance orders is cleared.
        checkAdvanceOrderPayment()
    }

    /**
     * Moves to step 2, resets the checkout and stores the first cart item's id as CURRENT_CART_ID.
     * The host is told the order was placed only when the cart has items.
     */
    fun onOrderDone() {
        currentStep = 2
        presenter.trackCheckoutStep("Done")
        presenter.resetCheckout()
        val items = cartItems
        if (items != null && items.size > 0) {
            val id = cartItems!![0].id
            val prefManager = PrefManager.getInstance()
            prefManager.preferences.edit().putString("CURRENT_CART_ID", id.toString()).apply()
            presenter.loadInstructions(cartItems!![0].id.toLong(), true)
            listener.onOrderPlaced()
        }
    }

    /** Decides whether Lightning Pay is offered for a card payment before the payment goes ahead */
    fun handleLightningPayment(savedCard: SavedCard?, selectedMethod: MethodsData) {
        // Methods not named "Card" do nothing here. For cards, lightning is considered only for an
        // unblocked user and option with lightning available; otherwise payment starts directly.
        if (selectedMethod.name.equals("Card", true)) {
            when {
                PrefManager.getInstance().preferences.getBoolean("LIGHTNING_PAY_POP_UP_ENABLE", false) && !paymentOption.isLightningBlockedUser && presenter.isLightningPayAvailable() && !paymentOption.isLightningBlocked -> {

                    when {
                        savedCard != null -> {
                            when {
                                !paymentOption.isLightningBlocked && savedCard.isLightningBlocked == 0 -> {
                                    lightningMessage = "ENABLE"
                                    // The timer runs only with a non-empty lightning identifier,
                                    // known amounts and a total within LIGHTNING_PAY_MAX_AMOUNT.
                                    // Example: a maximum of 100 with a total of 80 shows the
                                    // timer; a total of 120 pays directly.
                                    when {
                                        (!TextFormatUtils.isEmpty(lightningIdentifier))
                                                &&
                                                cartViewModel!!.checkoutViews!!.amountDistributions != null
                                                &&
                                                PrefManager.getInstance().preferences.getFloat(
                                                    "LIGHTNING_PAY_MAX_AMOUNT",
                                                    0f
                                                ) >= CheckoutUtils.getTotalAmount(
                                            cartViewModel!!.checkoutViews!!.amountDistributions
                                        ) -> {

                                            showLightningPayTimer()
                                        }
                                        else -> {
                                            isAwaitingResult = false
                                            onMakePaymentClicked()
                                        }
                                    }
                                }
                                paymentOption.isLightningBlocked -> {
                                    isAwaitingResult = false
                                    onMakePaymentClicked()
                                }
                                savedCard.isLightningBlocked == 1 -> {
                                    isAwaitingResult = false
                                    onMakePaymentClicked()
                                }

                                // Status 2 asks again, through the concern pop-up, once three days
                                // have passed since MAYBE_LATER_TIMESTAMP, unless "don't ask" is
                                // set. The chosen option and the card's subscription identifier
                                // are kept, then payment starts.
                                savedCard.isLightningBlocked == 2 -> {
                                    isAwaitingResult = false
                                    val timestamp: Long =
                                        PrefManager.getInstance().preferences.getLong("MAYBE_LATER_TIMESTAMP", 0)
                                    val isEnabled: Boolean =
                                        TimeUtils.hasDaysPassed(3, timestamp)
                                    val doNotAskAgainForLightningCard: Boolean =
                                        PrefManager.getInstance().preferences.getBoolean(
                                            "DONT_ASK_SELECTED_LIGHTNING", false)
                                    if (isEnabled && !doNotAskAgainForLightningCard) {
                                        val tempData: LightningPopup? = presenter.getLightningPopup(PopUpType.CONCERN_POP_UP)
                                        DialogUtils.showLightningPayPopup(
                                            activity, tempData!!, "SelectedCard",
                                            object :
                                                DialogUtils.LightningPopupListener {
                                                override fun onLightningCancelled() {}
                                                override fun onOptionSelected(optionSelect: String) {
                                                    lightningMessage = optionSelect
                                                    lightningIdentifier = if (savedCard.subscription != null) savedCard.subscription.identifier else ""
                                                    onMakePaymentClicked()
                                                }
                                            }, "Checkout")
                                    } else {
                                        isAwaitingResult = false
                                        onMakePaymentClicked()
                                    }
                                }
                            }
                        }
                        else -> {
                            // A new card is asked about when no "maybe later" was ever stored and
                            // "don't ask" is off, or when three days have passed since it was
                            // stored.
                            val timestamp: Long =
                                PrefManager.getInstance().preferences.getLong("MAYBE_LATER_TIMESTAMP", 0)
                            if (timestamp > 0L) {
                                if (TimeUtils.hasDaysPassed(
                                        3,
                                        timestamp
                                    ) && !PrefManager.getInstance().preferences.getBoolean("DONT_ASK_SELECTED_LIGHTNING", false)) {
                                    handleLightningPay(
                                        "AddNewCard",
                                        null, false, null
                                    )
                                } else {
                                    isAwaitingResult = false
                                    onMakePaymentClicked()
                                }
                            } else {
                                if (PrefManager.getInstance().preferences.getBoolean("DONT_ASK_SELECTED_LIGHTNING", false)) {
                                    isAwaitingResult = false
                                    onMakePaymentClicked()
                                } else {
                                    handleLightningPay(
                                        "AddNewCard",
                                        null, false, null
                                    )
                                }
                            }
                        }
                    }
                }
                // With the pop-up off, only an unblocked saved card can reach the timer; every
                // other case pays directly.
                !PrefManager.getInstance().preferences.getBoolean("LIGHTNING_PAY_POP_UP_ENABLE", false) && !paymentOption.isLightningBlockedUser && presenter.isLightningPayAvailable() && !paymentOption.isLightningBlocked -> {

                    when {
                        (savedCard != null && savedCard.isLightningBlocked == 0) -> {
                            lightningMessage = "ENABLE"
                            when {
                                (!TextFormatUtils.isEmpty(lightningIdentifier)) &&
                                        (cartViewModel!!.checkoutViews!!.amountDistributions != null)
                                        &&
                                        PrefManager.getInstance().preferences.getFloat(
                                            "LIGHTNING_PAY_MAX_AMOUNT",
                                            0f
                                        ) >= CheckoutUtils.getTotalAmount(cartViewModel!!.checkoutViews!!.amountDistributions) -> {

                                    showLightningPayTimer()
                                }
                                else -> {
                                    isAwaitingResult = false
                                    onMakePaymentClicked()
                                }
                            }
                        }
                        else -> {
                            isAwaitingResult = false
                            onMakePaymentClicked()
                        }
                    }
                }
                else -> {
                    isAwaitingResult = false
                    onMakePaymentClicked()
                }
            }
        }
    }

    /** Disable the "For Later" option and show the given text as the time label */
    fun showOrderNowLabel(deliveryType : String?) {

        // Returns when the fragment is detached or the views are not yet bound.
        if (context == null || !::tvFuture.isInitialized) return
        tvFuture.setTextColor(
            ContextCompat.getColor(
                AppResources.getInstance(App.appContext).context,
                R.color.colorOrderNowDeactive
            )
        )
        tvFuture.setCompoundDrawablesWithIntrinsicBounds(
            null, null,
            ContextCompat.getDrawable(
                AppResources.getInstance(App.appContext).context,
                R.drawable.ic_order_now_disabled
            ), null
        )
        rbFuture.isEnabled = false
        setFoChangeVisibility(View.GONE)
        applyFont(tvFuture, true)
        // Lets the label wrap to two lines, and on screens 720 px wide or less caps its width at
        // the 180dp dimension.
        tvSelectTimeLabel.maxLines = 2
        val displayMetrics = Resources.getSystem().displayMetrics
        val width = displayMetrics.widthPixels
        if (width <= 720) {
            tvSelectTimeLabel.maxWidth = AppResources.getInstance(App.appContext).getDimension(R.dimen._180dp).toInt()
        }
        tvSelectTimeLabel.setTextColor(
            ContextCompat.getColor(
                AppResources.getInstance(App.appContext).context,
                R.color.white
            )
        )
        tvSelectTimeLabel.setBackgroundDrawable(
            ContextCompat.getDrawable(
                requireContext(), R.drawable.d_order_now_lable_bg
            )
        )

        tvSelectTimeLabel.text = deliveryType
    }

    /** Re-enable the "For Later" radio button */
    fun enableFutureOrder() {
        rbFuture.isEnabled = true
        tvFuture.setTextColor(
            ContextCompat.getColor(
                AppResources.getInstance(App.appContext).context,
                R.color.black
            )
        )
        tvFuture.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_clock_line, 0)
        val address = PrefManager.getInstance().getSavedAddress()
        tvSelectTimeLabel.maxLines = 1
        if (address == null) return
        tvSelectTimeLabel.setTextColor(
            ContextCompat.getColor(
                AppResources.getInstance(App.appContext).context,
                R.color.item_detail_title
            )
        )

        address.deliveryType
        PositionFormatter.setLocalizedText(
            AppResources,
            App.appContext,
            R.string.s_select_date_time_of_order,
            tvSelectTimeLabel
        )
    }

    /**
     * Releases the bound views and dismisses every sheet and dialog the fragment opened, setting
     * the fields back to null. It also removes the Firestore helper's callbacks so that nothing
     * calls back into a destroyed view.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        unbinder.unbind()
        paymentHelper = null
        val bottomSheet = checkoutBottomSheet
        if (bottomSheet != null && bottomSheet.isAdded && bottomSheet.isVisible) {
            bottomSheet.dismiss()
        }
        checkoutBottomSheet = null
        val dialog = bottomSheetDialog
        if (dialog != null && dialog.isShowing) {
            bottomSheetDialog!!.dismiss()
        }
        bottomSheetDialog = null
        if (addressBottomSheet?.isShowing == true) {
            addressBottomSheet!!.dismiss()
        }
        addressBottomSheet = null
        if (paymentDialog?.isShowing == true) {
            paymentDialog!!.dismiss()
        }
        paymentDialog = null
        if (confirmDialog?.isShowing == true) {
            confirmDialog!!.dismiss()
        }
        confirmDialog = null
        val cartPresenter = this.cartPresenter
        if (cartPresenter != null) {
            cartPresenter.removeSnapshotListener()
            cartPresenter.removeWaitCallback()
            cartPresenter.removeRetryCallback()
            cartPresenter.listener = null
        }
        val snackbar = this.snackbar
        if (snackbar != null && snackbar.isShown) {
            this.snackbar!!.dismiss()
        }
    }

    /**
     * Any loader and active dialog are dismissed whenever the fragment pauses.
     */
    final override fun onPause() {
        super.onPause()
        hideProgressDialog()
        DialogUtils.dismissActiveDialog()
    }
    // The order type populateSavedAddress sets (orderType), read under this name by the pay button.
    val deliveryType: String? get() = orderType
    /**
     * Keeps the payment preparation sheet to one showing per fragment instance.
     */
    var isPaymentShown = false

    /**
     * ButterKnife sends taps on the listed view ids to onViewClicked, which dispatches on view.id.
     */
    @OnClick(
        2131362238, 2131364086, 2131362140, 2131362748, 2131363892, 2131364377, 2131363854, 2131362139,
        2131363973, 2131363901, 2131364273, 2131362744, 2131364272, 2131364192, 2131362854, 2131364115, 2131364023,
        2131364018, 2131363451, 2131362796
    )
    fun onViewClicked(view: View) {
        val currentSnackbar = snackbar
        if (currentSnackbar != null && currentSnackbar.isShown) {
            currentSnackbar.dismiss()
        }
        when (view.id) {
            R.id.cl_make_payment_fast -> {
                notifyActivity()
                // The fast pay bar acts only with methods loaded and no queued validation. Method
                // id 5 goes to the pre-check, "Card" to the lightning decision, and other methods
                // may first show the preparation sheet.
                if (methodsList != null && pendingRequests.size == 0) {
                    if (NetworkUtils2.isNetworkAvailable()) {
                        if (methodId == 5) {
                            callPreCheckAddress()
                        } else if (selectedMethod!!.name!!.equals("Card", ignoreCase = true)) {
                            handleLightningPayment(this.savedCard, selectedMethod!!)
                        } else {
                            val selectedOrderType = orderType
                            val popUpText = PrefManager.getInstance().getPaymentPrepPopUpText()
                            // pop-up journey configured for the current order type, if any
                            val journeyPair: Pair<Boolean, PopUpJourneyData?> = if (popUpText == null) {
                                Pair(false, null)
                            } else {
                                when (selectedOrderType!!.uppercase(Locale.getDefault())) {
                                    "PICKUP", "STORE" -> Pair(popUpText.pickupJourney != null, popUpText.pickupJourney)
                                    "DRIVETHRU" -> Pair(popUpText.driveThruJourney != null, popUpText.driveThruJourney)
                                    "CARHOP" -> Pair(popUpText.carhopJourney != null, popUpText.carhopJourney)
                                    "DINEIN" -> Pair(popUpText.dineInJourney != null, popUpText.dineInJourney)
                                    else -> Pair(false, null)
                                }
                            }
                            // "SkipTheLine" A/B test: first = a test case applies, second = the user falls in its range
                            val skipTheLinePair: Pair<Boolean, Boolean> = run {
                                val configManager = presenter.repository.getConfigSyncManager()
                                if (configManager.prefManager.isAbTestEnabled()) {
                                    val prefManager = configManager.prefManager
                                    if (!TextFormatUtils.isEmpty(prefManager.getUserId())) {
                                        val list = prefManager.getAbTestConfigs()
                                        if (list != null && list.size > 0) {
                                            for (config in list) {
                                                if (config.name.equals("SkipTheLine", ignoreCase = true)
                                                    && config.status == 1) {
                                                    for (cases in config.casesList) {
                                                        if (config.scaleVariant == 1
                                                            && !TextFormatUtils.isEmpty(config.scaleType)) {
                                                            return@run Pair(true, false)
                                                        }
                                                        if (cases.testType.equals("A", ignoreCase = true)) {
                                                            return@run Pair(true,
                                                                Pattern.matches(cases.range, prefManager.getUserId()))
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                Pair(false, false)
                            }
                            // The preparation sheet appears only for a non-delivery order paid
                            // with the pay-online method, a user in range of the SkipTheLine test,
                            // a configured journey, and a sheet not yet shown; every other case
                            // pays directly.
                            if (!deliveryType!!.equals("DELIVERY", ignoreCase = true)
                                && methodId == PrefManager.getInstance().getPayOnlineMethodId()
                                && skipTheLinePair.second && journeyPair.first && !isPaymentShown) {
                                AnalyticsTracker3.trackEvent("SkipTheLine", "pay_online_popup_show")
                                isPaymentShown = true
                                val second = journeyPair.second
                                AnalyticsTracker3.trackPayOnlinePopUp(selectedStore!!.storeId, "View", "ViewedPayOnlinePopUp", orderType)
                                val fragment: Fragment? = paymentHelper
                                // The sheet's callback is set through a static field before
                                // showing, and the sheet reads its journey from the
                                // PAYMENT_PREP_DATA argument.
                                if (fragment == null || !fragment.isVisible && !fragment.isAdded) {
                                    val prepListener = PaymentPrepListener(this)
                                    PaymentPrepBottomSheet.callback = prepListener
                                    val prepBottomSheet = PaymentPrepBottomSheet()
                                    val bundle = Bundle()
                                    bundle.putParcelable("PAYMENT_PREP_DATA", second)
                                    prepBottomSheet.arguments = bundle
                                    paymentHelper = prepBottomSheet
                                    prepBottomSheet.show(childFragmentManager, prepBottomSheet.tag)
                                }
                            } else {
                                if (skipTheLinePair.first && !skipTheLinePair.second) {
                                    AnalyticsTracker3.trackEvent("SkipTheLine", "pay_online_popup_Don\u2019t_Show")
                                }
                                submitGooglePay(null)
                            }
                        }
                        tvMakePayment.isClickable = false
                    } else {
                        showSnackbar(getString(R.string.txt_no_internet))
                    }
                    return
                }
                // Queued requests start one validation and keep this tap for replay. Loaded
                // methods end the tap there; otherwise methods are fetched.
                if (pendingRequests.size > 0) {
                    hideProgressDialog()
                    placeOrder()
                    waitingTap = Runnable { onViewClicked(view) }
                }
                val methods = methodsList
                if (methods != null && methods.size != 0) {
                    return
                }
                showProgressDialog()
                presenter.fetchPaymentMethods(addressLine, couponCode)
            }
            // Each tap flips the breakdown between shown and hidden and swaps the arrow icon.
            R.id.cons_amount_drop_down, R.id.tv_amount_paid, R.id.tv_total_amount -> {
                if (llAmountDetailItems.visibility == View.VISIBLE) {
                    llAmountDetailItems.visibility = View.GONE
                    ivDropDown.setImageResource(R.drawable.ic_drop_down_white)
                } else {
                    ivDropDown.setImageResource(R.drawable.ic_drop_up_white)
                    llAmountDetailItems.visibility = View.VISIBLE
                }
            }
            R.id.iv_arrow, R.id.iv_logo, R.id.rl_other_payment, R.id.tv_cl_selected_payment_option,
            R.id.tv_make_payment, R.id.tv_pay_using, R.id.tv_samsung, R.id.tv_save_card -> {
                // After an instruction step, the order is finished first.
                if (currentStep == 1) {
                    onOrderDone()
                }
                val methods = methodsList
                if (methods != null && methods.size > 0 && pendingRequests.size == 0) {
                    showPaymentOptions(false)
                    // Only tv_make_payment is tracked, so the category computed from its id is
                    // always OtherPaymentOptions.
                    if (view.id == R.id.tv_make_payment) {
                        val clickedId = view.id
                        val eventCategory = if (clickedId != R.id.iv_arrow && clickedId != R.id.tv_samsung) "OtherPaymentOptions"
                        else "OtherPaymentOptionIsClickonBottom"
                        val bundle = Bundle()
                        bundle.putString("EventCategory", eventCategory)
                        bundle.putString("EventAction", "Click")
                        AnalyticsTracker3.sendEvent(bundle, "PaymentMethod", "Checkout")
                    }
                    return
                }
                // Without loaded methods, or with queued requests, the queue is flushed and the
                // methods are re-fetched. The loader is hidden for placeOrder and then shown again
                // for the fetch, whose answer opens the payment sheet the tap asked for.
                if (NetworkUtils2.isNetworkAvailable()) {
                    if (pendingRequests.size > 0) {
                        hideProgressDialog()
                        placeOrder()
                    }
                    showProgressDialog()
                    paymentSheetAsked = true
                    presenter.fetchPaymentMethods(addressLine, couponCode)
                    tvMakePayment.isClickable = false
                } else {
                    showSnackbar(getString(R.string.txt_no_internet))
                }
            }
            R.id.iv_back -> {
                listener.onLoadingChanged(false)
                // The back tap always clears loading, but only finishes the order when delivery
                // instructions are enabled.
                if (deliveryInstructionsEnabled) {
                    onOrderDone()
                }
            }
            R.id.iv_earning_info -> {
                DialogUtils.showLoyaltyInfoPopup(ivEarningInfo, loyaltyViewModel.potentialEarningPopUpDesc, LoyaltyTermsListener(this))
            }
            R.id.tv_change -> {
                cartViewModel.isChangeRequested = true
                listener.onCouponChanged(null, true)
            }
            R.id.tv_edit -> {
                cartViewModel.setEditMode(true)
            }
            // "Later" already checked asks for slots again; otherwise checking it does so through
            // onCheckedChanged.
            R.id.tv_fo_change, R.id.tv_future -> {
                if (rbFuture.isEnabled) {
                    if (rbFuture.isChecked) {
                        fetchFutureOrderSlots()
                    } else {
                        rbFuture.isChecked = true
                    }
                }
            }
            R.id.tv_now -> {
                // Only a switch to "now" acts; non-delivery orders then check the preparation
                // time.
                if (rbNow.isEnabled && !rbNow.isChecked) {
                    rbNow.isChecked = true
                    val currentOrderType = orderType
                    if (currentOrderType != null && !currentOrderType.equals("DELIVERY", ignoreCase = true)) {
                        checkMinPrepTime()
                    }
                }
            }
            else -> {
            }
        }
    }
    lateinit var saveAddressViewModel: CartViewModel
    @JvmField var discountApplied = false
    lateinit var checkoutHelper: PaymentActionHandler

    /**
     * Builds the view models: presenter is scoped to this fragment, and the cart and menu models
     * are scoped to the activity. It registers the observers, shows the address and amounts, and
     * starts validation when online. It then applies the contactless settings and the
     * No_Cancellation test, prepares the payments client and the Firestore helper, attaches the
     * radio listeners, and loads the profile and checkout options.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = ViewModelProvider(
            this,
            CheckoutViewModelFactory(CartHolder(ConfigSyncManager.getInstance()))
        )[CheckoutViewModel::class.java]
        saveAddressViewModel =
            ViewModelProvider(requireActivity(), ServiceFactory.createCartViewModelFactory()).get(CartViewModel::class.java)
        addressStore = saveAddressViewModel
        val pelroliaService = ApiManager.Instance.apiManagerInstance.pelroliaService
        val impl =
            LoyaltyRewardOfferRepositoryImpl(pelroliaService!!)
        val rouc = RewardsOfferUseCase(impl)
        loyaltyViewModel = LoyaltyRewardsOfferViewModel(rouc)
        presenter.logScreenViewCustom("Checkout")
        presenter.logScreenViewed("Checkout")
        cartViewModel =
            ViewModelProvider(
                requireActivity(),
                HomeViewModelFactory(ProductCartHelper(ConfigSyncManager.getInstance()))
            ).get(MenuViewModel2::class.java)
        readReorderArguments()
        // Takes over the validation the cart screen already has, so amounts and analytics have
        // data before the first answer.
        cartValidation = saveAddressViewModel.cartValidation

        if (arguments != null && requireArguments().containsKey("FIRESTORE_ENABLE")) {
            firestoreEnabled = requireArguments().getBoolean("FIRESTORE_ENABLE")
        }

        presenter.paymentOptions.observe(this, PaymentOptionObserver(this))

        var reorderObserver = ReorderDialogObserver(this)
        presenter.cartItemsLiveData.observe(
            viewLifecycleOwner,
            reorderObserver
        )
        presenter.userInfo.observe(this, UserInfoObserver(this))
        presenter.failureLiveData.observe(this, FailureResponseObserver(this))
        presenter.initCheckout()
        if (hasCouponChanged) {
            if (PrefManager.getInstance().getSavedAddress() != null) {
                this.populateSavedAddress(PrefManager.getInstance().getSavedAddress())
            }
        } else if (cartOrigin == 1 && PrefManager.getInstance().getReorderAddress() != null) {
            // A reorder (REORDER_DATA 1) goes where the past order went: that place becomes the selected one, which
            // the checkout's refresh (first load, the menu-change sheet's Proceed) and the order read again.
            PrefManager.getInstance().saveAddress(PrefManager.getInstance().getReorderAddress())
            this.populateSavedAddress(PrefManager.getInstance().getReorderAddress())
        } else {
            this.populateSavedAddress(PrefManager.getInstance().getSavedAddress())
        }
        this.showAmountDetails(cartViewModel.checkoutViews)
        // A cached loyalty answer of the wrong type is cast to null, which hides the loyalty rows.
        this.updatePotentialEarning(saveAddressViewModel.cartUpdateEvent.value as? LoyaltyPotentialEarningResponse)
        presenter.cartValidationLiveData.observe(
            viewLifecycleOwner,
            CartValidationObserver(this)
        )
        presenter.goGreenLiveData.observe(
            viewLifecycleOwner,
            GoGreenOptionsObserver(this)
        )
        presenter.reorderDialog.observe(this, ReorderPromptObserver(this))
        checkoutState = 2
        // Guests, and loads that are not the cart's first, go through updateCheckoutState;
        // signed-in users also validate directly.
        if (NetworkUtils2.isNetworkAvailable()) {
            if (isGuestMode || !cartViewModel.firstLoad) {
                isFirstLoad = true
                this.updateCheckoutState()
            }
            if (!isGuestMode) {
                showProgressDialog()
                presenter.validateCart(addressLine, customerId)
            }
        } else {
            showSnackbar(this.getString(R.string.txt_no_internet))
        }
        cartViewModel.loginRequired.observe(this, RequestObserver(this, 0))
        presenter.instructionsLiveData.observe(
            this,
            CheckOutInstructionsObserver(this)
        )
        presenter.paymentTypeFlag.observe(this, ListObserver(this, 1))
        presenter.otpVerified.observe(this, OtpVerifiedObserver(this))
        presenter.savedCardsLiveData.observe(
            viewLifecycleOwner,
            SavedCardsObserver(this)
        )
        saveAddressViewModel.couponValidationEvent.observe(
            viewLifecycleOwner,
            MenuLoadObserver(this, 1)
        )
        presenter.orderStatus.observe(viewLifecycleOwner, OrderStatusObserver(this, 1))
        presenter.orderPlacedEvent.observe(
            viewLifecycleOwner,
            EventObserver2(this, 2)
        )
        presenter.nowAvailability.observe(
            viewLifecycleOwner,
            NowAvailabilityObserver(this)
        )
        presenter.addressChange.observe(this, ChangeObserver(this, 3))
        presenter.slotFailure.observe(this, SlotFailureObserver(this))
        // Events already handled are skipped, so a slot answer opens the schedule sheet only once.
        presenter.slotsMediator.observe(this) { event -> if (!event.isAlreadyHandled) showScheduleSheet(event.data) }
        trackShippingInfo()
        requestCartSync()

        /**
         * Contactless delivery visibility and clickability from preferences
         * */

        if (presenter != null){
            // Both preferences default to true when unset.
            val contactlessConfigs : Boolean = PrefManager.getInstance().prefs.getBoolean("CONTACTLESS_VISIBLE", true)
            cbContactlessDelivery.visibility = if (contactlessConfigs){
                View.VISIBLE
            }else{
                View.GONE
            }

            val contactlessClickable : Boolean = PrefManager.getInstance().prefs.getBoolean("CONTACTLESS_CLICKABLE", true)
            cbContactlessDelivery.isClickable = contactlessClickable
        }

        // No_Cancellation_On_Checkout A/B test: log the matching variant, then decide whether the message is shown
        val cartHolder = presenter.cartHolder
        val showNoCancellationMsg = run abTest@{
            // The first loop logs, for every config named No_Cancellation_On_Checkout and whatever
            // its status, the first case whose range matches the user. The second loop decides the
            // display, and only for active configs.
            if (cartHolder.configSync.prefManager.isAbTestEnabled()) {
                val configs = cartHolder.configSync.prefManager.getAbTestConfigs()
                if (configs != null && configs.size > 0) {
                    for (config in configs) {
                        if (config.name.equals("No_Cancellation_On_Checkout", ignoreCase = true)) {
                            for (cases in config.casesList) {
                                if (Pattern.matches(cases.range, cartHolder.configSync.prefManager.getAbTestUserId())) {
                                    AnalyticsTracker3.sendEvent(
                                        bundleOf("TestName" to config.name, "TestVariant" to cases.name),
                                        "ABTest",
                                        "Checkout"
                                    )
                                    break
                                }
                            }
                        }
                    }
                }
                val activeConfigs = cartHolder.configSync.prefManager.getAbTestConfigs()
                if (activeConfigs != null && activeConfigs.size > 0) {
                    for (config in activeConfigs) {
                        if (config.name.equals("No_Cancellation_On_Checkout", ignoreCase = true) && config.status == 1) {
                            for (cases in config.casesList) {
                                if (config.scaleVariant == 1 && !TextFormatUtils.isEmpty(config.scaleType)) {
                                    return@abTest true
                                }
                                if (cases.testType.equals("A", ignoreCase = true)) {
                                    return@abTest Pattern.matches(
                                        cases.range,
                                        cartHolder.configSync.prefManager.getAbTestUserId()
                                    )
                                }
                            }
                        }
                    }
                }
            }
            false
        }
        if (showNoCancellationMsg) {
            tvABTestMsg.visibility = View.VISIBLE
            val configs = PrefManager.getInstance().getAbTestConfigs()
            // A scaled variant takes the message of the case whose type equals the scale type;
            // otherwise the first "A" case's message is used. An empty message hides the text
            // again.
            val msg = run message@{
                if (configs != null && configs.size > 0) {
                    for (config in configs) {
                        if (config.name.equals("No_Cancellation_On_Checkout", ignoreCase = true)) {
                            for (cases in config.casesList) {
                                if (config.scaleVariant == 1 && !TextFormatUtils.isEmpty(config.scaleType)) {
                                    if (cases.testType.equals(config.scaleType, ignoreCase = true)) {
                                        val cancelMsg = cases.testData?.checkoutCancelMsg
                                        if (cancelMsg != null && !TextFormatUtils.isEmpty(cancelMsg.msg)) {
                                            return@message cancelMsg.msg
                                        }
                                        return@message ""
                                    }
                                } else if (cases.testType.equals("A", ignoreCase = true)) {
                                    val cancelMsg = cases.testData?.checkoutCancelMsg
                                    if (cancelMsg != null && !TextFormatUtils.isEmpty(cancelMsg.msg)) {
                                        return@message cancelMsg.msg
                                    }
                                    return@message ""
                                }
                            }
                        }
                    }
                }
                ""
            }
            if (TextFormatUtils.isEmpty(msg)) {
                tvABTestMsg.visibility = View.GONE
            } else {
                tvABTestMsg.text = msg
            }
        }

        // The payments client is created with environment argument 1.
        paymentsClient = PaymentsUtil.createPaymentsClient(requireActivity(), 1)
        if (firestoreEnabled) {
            presenter.orderDataLiveData().observe(
                viewLifecycleOwner,
                OrderDataObserver(this)
            )
        }

        // The helper is put in mode 1 and bound to the named FirebaseApp and its Firestore
        // instance whenever either is missing.
        val firestoreHelper = CheckoutPresenter()
        firestoreHelper.mode = 1
        if (firestoreHelper.firestore == null || firestoreHelper.firebaseApp == null) {
            firestoreHelper.firebaseApp = FirebaseApp.getInstance("KFC-Firestore")
            firestoreHelper.firestore = FirebaseFirestore.getInstance(firestoreHelper.firebaseApp)
        }
        cartPresenter = firestoreHelper
        firestoreHelper.listener = this
        checkoutHelper = PaymentActionHandler(this)
        // Attached after the address is shown, so the checked state set while populating does not
        // call onCheckedChanged.
        rbNow!!.setOnCheckedChangeListener(this)
        rbFuture!!.setOnCheckedChangeListener(this)
        val config = PrefManager.getInstance()
        // Login type 0 fetches the profile, and the first user found becomes the user-info event.
        if (config.isLoggedIn() && config.getLoginType() == 0) {
            val viewModel = presenter
            val profileSource = viewModel.cartHolder.repository.fetchProfile()
            val profileObserver = Observer<List<UserModel>> { users ->
                if (!users.isNullOrEmpty()) viewModel.userInfo.value = Event(users[0])
            }
            viewModel.profileLiveData.addSource(profileSource, profileObserver)
        }

        // The first-login dialog shows once for new users or members; the flag is then cleared.
        if (PrefManager.getInstance().prefs.getBoolean("isAMRFirstLogin", false)) {
            val isNewUser = PrefManager.getInstance().prefs.getBoolean("isAMRNewUser", false)
            val isAmrMember = presenter.isAmrMember()
            if (isNewUser || isAmrMember) {
                val userType = if (isNewUser) "New user " else "existing user "
                val title = if (isNewUser) PrefManager.getInstance().getAmrNewUserTitle() else ""
                val message = if (isNewUser) PrefManager.getInstance().getAmrNewUserMessage() else ""
                LoginSuccessfullDailogFragment.getInstance(title, message, userType, presenter.isAmrMember())
                    .show(childFragmentManager, "LoginSuccessfullDailogFragment")
                PrefManager.getInstance().setAmrFirstLogin(false)
            }
        }

        val checkoutViewModel = presenter
        val holder = checkoutViewModel.cartHolder
        val optionsResult = MutableLiveData<Any?>()
        val optionsLoader = CheckoutOptionsLoader(holder)
        // Checkout options load on the IO scheduler and are delivered on the main thread into the
        // go green source.
        ObservableFromCallable(optionsLoader).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CheckoutOptionsConsumer(holder, optionsResult), ErrorConsumer(2), Functions.EMPTY_ACTION)
        val optionsObserver = EventObserver2(checkoutViewModel, 3)
        checkoutViewModel.goGreenLiveData.addSource(optionsResult, optionsObserver)
    }

    /**
     * Arabic always uses cairo_semibold; otherwise true gives rubik_medium and false gives
     * rubik_semi_bold.
     */
    fun applyFont(view: AppCompatTextView, boolean: Boolean) {
        if (boolean) {
            if (PrefManager.getInstance().isArabic()) {
                view.typeface = ResourcesCompat.getFont(
                    AppResources.getLocale(App.appContext).context,
                    R.font.cairo_semibold
                )
            } else {
                view.typeface = ResourcesCompat.getFont(
                    AppResources.getLocale(App.appContext).context,
                    R.font.rubik_medium
                )
            }
        } else {
            if (PrefManager.getInstance().isArabic()) {
                view.typeface = ResourcesCompat.getFont(
                    AppResources.getLocale(App.appContext).context,
                    R.font.cairo_semibold
                )
            } else {
                view.typeface = ResourcesCompat.getFont(
                    AppResources.getLocale(App.appContext).context,
                    R.font.rubik_semi_bold
                )
            }
        }
    }


    // endregion

    fun showAmountDetails(cartObj: CheckoutViewsModel?) {
        if (cartObj == null) return
        if (cartObj.amountDistributions == null) return
        ivDisWave.visibility = View.GONE

        if (llAmountDetailItems.childCount > 0) {
            llAmountDetailItems.removeAllViews()
        }
        if (CheckoutUtils.getCountryConstants() == null || CheckoutUtils.getCountryConstants()!!.cartAmountHashmap == null) return
        val cartAmountHashMap = CheckoutUtils.getCountryConstants()!!.cartAmountHashmap
        for (amount in cartObj.amountDistributions) {
            if (amount == null || TextFormatUtils.isEmpty(amount.type)
            ) continue
            var layoutContainer: View
            var rlStrikePrice: ConstraintLayout? = null
            var tvStrikeAmount: AppCompatTextView? = null

            if (amount.type.equals("TOTAL", ignoreCase = true)) {
                layoutContainer = LayoutInflater.from(llAmountDetailItems.context).inflate(R.layout.layout_single_item_cart_billing_total, llAmountDetailItems, false)
                val tvVatInfo = layoutContainer.findViewById<AppCompatTextView>(R.id.tv_vat_info)

                // The VAT line shows only when VAT visibility is 1 and the VAT amount is above
                // zero.
                if (PrefManager.getInstance().vatTaxVisibility() == 1) {
                    if (cartObj.vat != null && cartObj.vat.amount > 0f) {
                        tvVatInfo.visibility = View.VISIBLE
                        val vatInfoFormat = AppResources.getInstance(App.context).getString(R.string.vat_format)
                        var cartAmountType = cartObj.vat.type
                        if (cartAmountHashMap != null && cartAmountHashMap.get(cartAmountType) != null) {
                            cartAmountType = cartAmountHashMap.get(cartAmountType)
                        }
                        tvVatInfo.text = String.format(vatInfoFormat, cartAmountType, TextFormatUtils.formatDecimal(cartObj.vat.amount.toDouble()), HomeDataRepository.getStoreId())
                    } else {
                        tvVatInfo.visibility = View.GONE
                    }
                } else {
                    tvVatInfo.visibility = View.GONE
                }
                totalAmount = amount.amount
                tvTotalAmount.text = String.format(Locale.ENGLISH, AppResources.getInstance(App.context).getString(R.string.format_product_price), "", TextFormatUtils.formatDecimal(amount.amount.toDouble()), HomeDataRepository.getStoreId())
                tvPaidAmount.text = String.format(Locale.ENGLISH, AppResources.getInstance(App.context).getString(R.string.format_product_price), "", TextFormatUtils.formatDecimal(amount.amount.toDouble()), HomeDataRepository.getStoreId())
            } else {
                layoutContainer = LayoutInflater.from(llAmountDetailItems.context).inflate(R.layout.layout_single_item_cart_billing, llAmountDetailItems, false)
                rlStrikePrice = layoutContainer.findViewById<ConstraintLayout>(R.id.rl_strike_price)
                tvStrikeAmount = layoutContainer.findViewById<AppCompatTextView>(R.id.tv_strike_amount)
            }
            val tvItemInfo = layoutContainer.findViewById<TextView>(R.id.tv_item_info)
            val tvItemAmount = layoutContainer.findViewById<TextView>(R.id.tv_item_amount)
            var cartAmountType = amount.type
            if (cartAmountHashMap != null && cartAmountHashMap.get(cartAmountType) != null) {
                cartAmountType = cartAmountHashMap.get(cartAmountType)
            }
            tvItemInfo.text = cartAmountType
            if (amount.type.equals("EXCLUSIVE_TAX", ignoreCase = true)) {
                if (amount.subTaxList != null && amount.subTaxList.size > 0) {
                    val icTaxInfo = layoutContainer.findViewById<AppCompatImageView>(R.id.ic_tax_info)
                    icTaxInfo.visibility = View.GONE
                    icTaxInfo.visibility = View.VISIBLE

                    icTaxInfo.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            trackAmountDetails(amount)
                            val listAmount: List<Amount> = amount.subTaxList
                            var taxType = amount.type
                            if (cartAmountHashMap != null && cartAmountHashMap.get(taxType) != null) {
                                taxType = cartAmountHashMap.get(taxType)
                            }
                            DialogUtils.showTaxesPopup(tvItemInfo, listAmount, cartAmountHashMap, taxType, false, "Checkout")
                        }
                    });
                }
            } else if (amount.type.equals("SHIPPING", ignoreCase = true)) {
                if (rlStrikePrice != null) {
                    if (rlStrikePrice != null && tvStrikeAmount != null) {
                        // The struck-out delivery price shows only when the charged amount is
                        // lower than it.
                        if (amount.amount < amount.strikeOutAmount) {
                            rlStrikePrice.visibility = View.VISIBLE
                            tvStrikeAmount.text = TextFormatUtils.formatDecimal(amount.strikeOutAmount.toDouble()) + " " + HomeDataRepository.getStoreId()
                        } else {
                            rlStrikePrice.visibility = View.GONE
                        }
                    } else {
                        rlStrikePrice.visibility = View.GONE
                    }
                }
                var icTaxInfo = layoutContainer.findViewById<AppCompatImageView>(R.id.ic_tax_info)
                if (PrefManager.getInstance().preferences.getBoolean("enableDynamicDeliveryText", false)) {
                    icTaxInfo.visibility = View.VISIBLE
                    icTaxInfo.setOnClickListener(ShippingInfoClickListener(this, 0, amount, tvItemInfo))
                } else {
                    icTaxInfo.visibility = View.GONE
                }
            }else if (amount.type.equals("SMALL_ORDER_FEE", ignoreCase = true)) {
                var icTaxInfo = layoutContainer.findViewById<AppCompatImageView>(R.id.ic_tax_info)
                icTaxInfo.visibility = View.VISIBLE
                icTaxInfo.setOnClickListener(SmallOrderFeeClickListener(this, 0, amount, icTaxInfo))
            } else if (amount.type.equals("SUB_TOTAL", ignoreCase = true)) {
                // The SUB_TOTAL line sets amountDue.
                amountDue = amount.amount
            }
            tvItemAmount.text = String.format(Locale.ENGLISH, tvItemAmount.context.getString(R.string.format_product_price), "", TextFormatUtils.formatDecimal(amount.amount.toDouble()), HomeDataRepository.getStoreId())
            // A "subtract" line shows a minus sign in the coupon colour, reveals the wave image
            // and sets deliveryFee; with several such lines, the last one wins.
            if (amount.action.equals("subtract", ignoreCase = true)) {
                deliveryFee = amount.amount;
                ivDisWave.visibility = View.VISIBLE
                tvItemAmount.text = String.format(Locale.ENGLISH, AppResources.getInstance(App.context).getString(R.string.format_product_price), "- ", TextFormatUtils.formatDecimal(amount.amount.toDouble()), HomeDataRepository.getStoreId())
                tvItemAmount.setTextColor(ContextCompat.getColor(AppResources.getInstance(App.context).context, R.color.cart_coupon_apply))
            }

            // Lines other than tax, delivery and small-order fee get the generic info icon when
            // they carry pop-up details.
            val showInfoForItemWithHeading = !(amount.type.equals("EXCLUSIVE_TAX", ignoreCase = true) || amount.type.equals("SHIPPING", ignoreCase = true) || amount.type.equals("SMALL_ORDER_FEE", ignoreCase = true))
            if (amount.getAmountInfoPopUpDetail() != null && showInfoForItemWithHeading) {
                val icAmountInfo = layoutContainer.findViewById<AppCompatImageView>(R.id.ic_tax_info)
                if (icAmountInfo != null) {
                    icAmountInfo.visibility = View.VISIBLE
                    icAmountInfo.setOnClickListener(AmountInfoClickListener(this, amount, icAmountInfo, 0))
                }
            }
            llAmountDetailItems.addView(layoutContainer)
        }
    }


    /**
     * Re-applies the selected language on the host. Any exception, including a host that is not a
     * BaseActivity2, is ignored.
     */
    fun notifyActivity() {
        try {
            (activity as BaseActivity2).applyLanguage(PrefManager.getSelectedLanguage());
        } catch (e: Exception) {
        }
    }


    /**
     * Stores the items. On the first call with instructions enabled, it sets the 300-character
     * budget, wires the instruction listeners and loads the stored instructions. It then builds
     * the item summary and count; for example, two items give "2 Burger, 1 Fries" and a count of
     * 3.
     */
    fun updateCartItems(cartItems: List<CartTable>?) {
        if (cartItems == null) return
        this.cartItems = cartItems

        //do not handle this if not allowed

        deliveryInstructionsEnabled = PrefManager.getInstance().preferences.getBoolean("SHOW_DELIVERY_INSTRUCTIONS", false)
        val isInstructionEnabled: Boolean = deliveryInstructionsEnabled
        if (isFirstLoad2 && isInstructionEnabled) {
            discountApplied = false

            // Makes sure the locale manager singleton exists
            LocaleManager2.getInstance()
            if (PrefManager.getSelectedLanguage().equals("En", ignoreCase = true)) {
                instructionCharsLeft = 300
            } else {
                instructionCharsLeft = 300
            }

            // The instruction length limit and the counter both come from instructionCharsLeft, so
            // changing it changes the maximum characters; with 300 the counter starts at
            // "300/300", the remaining count.
            etInstruction.filters = arrayOf(InputFilter.LengthFilter(instructionCharsLeft))
            tvCounter.text = String.format(Locale.ENGLISH, "%d/%d", instructionCharsLeft, instructionCharsLeft)
            layoutParams = clInstructionContainer.getLayoutParams()

            tvAddInstructions.setOnClickListener(ClickHandler(this, 0))
            tvEditInstructions.setOnClickListener(SettingsClickListener(this, 0))
            etInstruction.setOnEditorActionListener(InstructionEditorActionListener(this))
            etInstruction.setOnKeyListener(InstructionKeyListener(this))
            etInstruction.addTextChangedListener(InstructionTextWatcher(this))
            tvInstructionsDone.setOnClickListener(InstructionSubmitClickListener(this))
            cbSaveInstructions.setOnClickListener(SaveInstructionsClickListener(this))
            isFirstLoad2 = false

            // Needs at least one item, because it reads the first item's id.
            presenter.loadInstructions(cartItems.get(0).id.toLong(), true)
        }
        tvAddInstructions.visibility = if (deliveryInstructionsEnabled) View.VISIBLE else View.GONE

        var quantity = 0
        val stringBuilder = StringBuilder()
        cartItems.forEach {
            quantity += it.quantity
            stringBuilder.append("${if (stringBuilder.isEmpty()) "" else ", "}${it.quantity} ${it.name}")
        }

        // The first home free item is appended to the summary and counts as 1, whatever its own
        // quantity.
        if(ConfigSyncManager.getInstance().networkRepository.homeFreeItems!=null && ConfigSyncManager.getInstance().networkRepository.homeFreeItems.enFreeItemDbDtoList!=null && ConfigSyncManager.getInstance().networkRepository.homeFreeItems.enFreeItemDbDtoList.size>0) {
            stringBuilder.append("${if (stringBuilder.isEmpty()) "" else ", "}${ConfigSyncManager.getInstance().networkRepository.homeFreeItems.enFreeItemDbDtoList.get(0).qty} ${ConfigSyncManager.getInstance().networkRepository.homeFreeItems.enFreeItemDbDtoList.get(0).name}")
            quantity += if(ConfigSyncManager.getInstance().networkRepository.homeFreeItems!=null) 1 else 0
        }

        // A total of 1 uses the singular string; any other total uses the plural one.
        if(quantity==1){
            tvTotalItems.text = String.format(AppResources.getInstance(App.context).getString(R.string._item), quantity.toString())
        }else{
            tvTotalItems.text = String.format(AppResources.getInstance(App.context).getString(R.string._items), quantity.toString())
        }
         tvDetail.text = stringBuilder.toString()
    }
    var failureTag: String? = null
    var isOrderPending = false
    var isAddressRefreshed = false


    /**
     * Needs a view and an address. It rechecks "now", restarts the cart validation and then fills
     * the screen by deliveryType: 2 is delivery, 1 is pickup or carhop, 4 is dine-in and 5 is
     * drive-thru, each needing its address or store. Each branch sets the order type fields, sets
     * up advance orders and validates the location. Labels configured for the order type and
     * language replace the now and later texts.
     */
    fun populateSavedAddress(savedAddress: SavedAddress?) {
        if (activity == null || view == null || savedAddress == null)
            return

        rbNow.isChecked = true
        this.savedAddress = savedAddress
        refreshCartValidation()
        tvLandmark.visibility = View.GONE
        paymentTypeFlag = 0
        if (savedAddress.deliveryType == 2 && (savedAddress.address != null)) {
            val address: Address = savedAddress.address
            // A reorder with a price uses the address's addressId; otherwise the address's own id
            // is used.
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
            var addressType: String
            val localizationHelper = AppResources.localizationHelper
            addressType = localizationHelper.getLocalizer(App.context).getString(R.string.other)
            val type: String = savedAddress.address.tag
            // Each tag is compared, ignoring case, with an escaped localized form and an English
            // word. An unknown tag keeps the "other" text and leaves the image unchanged.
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
            // Delivery sets orderType2, customerId and lightningMessage to "DELIVERY" as well.
            orderType2 = "DELIVERY"
            customerId = "DELIVERY"
            lightningMessage = "DELIVERY"

            tvStoreName.text = TextFormatUtils.formatAddress(savedAddress.address, false)
            clDeliveryInstructions.visibility = View.GONE

            //set up landmark
            val howToReach = savedAddress.address.howToReach
            if (!TextFormatUtils.isEmpty(howToReach)) {
                tvLandmark.visibility = View.VISIBLE
                tvLandmark.text = ViewUtils.highlightText(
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
            // Carhop shows the vehicle instructions and uses "CARHOP" for the sub type; other
            // pickups use "STORE".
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
            // The store's instructions also seed goGreenNames, which setPaymentData extends with
            // go green names.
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
        val prefManager = PrefManager.getInstance()
        val orderLabelResponse: AdvanceOrderLabelResponse? = prefManager.getAdvanceOrderLabelResponse()
        var labelData: AdvanceOrderLabelData? = null
        // Pickup picks the store or carhop labels by sub type; delivery, drive-thru and dine-in
        // have their own. Arabic or English data is chosen by language, and with no match the
        // texts stay as set above.
        if (orderLabelResponse != null) {
            labelData = when (currentOrderType) {
                "PICKUP" -> if (subType != null && subType.equals("STORE", ignoreCase = true) && orderLabelResponse.store != null) {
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
        if (response != null && loyaltyViewModel!!.isLoyaltyUser()
            && PrefManager.get().preferences.getInt("IS_PELROLIA_ENABLED", 0) == 1
            && response.showEstimates == true
        ) {
            if (response.isStoreEnabled) {
                isLoyaltyApplied = true
                llPotentialEarning.visibility = View.VISIBLE
                tvLoyaltyEarningNotApplicable.visibility = View.GONE
                val builder: StringBuilder = StringBuilder()
                builder.append(getString(R.string.loyalty_you_will_earn_upto))
                builder.append(" ")
                // A null estimate counts as 0, and the value is cut to an integer: 12.7 becomes
                // "12".
                builder.append((response.earnEstimates ?: 0f).toInt().toString())
                builder.append(" ")
                builder.append(getString(R.string.loyalty_cart_kfc_points))
                builder.append(" ")
                builder.append(getString(R.string.kfclub_points_for_this_order))
                couponDiscount = (response.earnEstimates ?: 0f).toInt().toFloat()
                tvPotentialEarning.text = builder.toString()
                var ruleName: String? = ""
                var couponCode: String? = ""

                // The rule name follows the language: English or Arabic when that name and a
                // coupon code exist, otherwise the coupon code itself.
                if (presenter.currentCoupon() != null && presenter.currentCoupon().ruleNameEn != null && presenter.currentCoupon().couponCode != null
                    && LanguageHelper.currentLanguage().let { language ->
                        if (LocaleManager2.instance == null) {
                            LocaleManager2.instance = LocaleManager2()
                        }
                        language.equals("En", ignoreCase = true)
                    }
                ) {
                    ruleName = presenter.currentCoupon().ruleNameEn
                    couponCode = presenter.currentCoupon().couponCode
                } else if (presenter.currentCoupon() != null && presenter.currentCoupon().ruleNameAr != null && presenter.currentCoupon().couponCode != null
                    && LanguageHelper.currentLanguage().let { language ->
                        if (LocaleManager2.instance == null) {
                            LocaleManager2.instance = LocaleManager2()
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
     * Returns when detached or before the view is bound, and when no address is stored. A running
     * validation is disposed first, and the new task runs on the IO scheduler. Its observer is
     * kept for later disposal, and the ETA observer is replaced so that only one is attached.
     */
    fun refreshCartValidation() {
        if (activity == null || view == null || !isAdded || !this::llOrderWillBeReady.isInitialized) return
        val savedAddress = this.savedAddress ?: return
        val futureSelected = rbFuture.isChecked
        val checkoutRepository = presenter.cartHolder
        // a running validation is replaced by the new one
        val previousValidation = checkoutRepository.cartValidationDisposable
        if (previousValidation != null && !previousValidation.isDisposed) {
            previousValidation.dispose()
        }
        val orderEtaMessage = presenter.orderEtaMessage
        val validation = CompletableFromAction(CartValidationTask(checkoutRepository, savedAddress, futureSelected, orderEtaMessage))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val observer = CallbackCompletableObserver(ErrorConsumer(2), Functions.EMPTY_ACTION)
        validation.subscribe(observer)
        checkoutRepository.cartValidationDisposable = observer
        checkoutRepository.disposables.add(observer)
        orderEtaMessage.removeObservers(viewLifecycleOwner)
        orderEtaMessage.observe(
            viewLifecycleOwner,
            OrderEtaMessageObserver(this)
        )
    }

    /**
     * A null failure returns before any dialog; a missing tag is passed as "".
     */
    fun showFailure(failure: FailureResponse?) {
        DialogUtils.showFailureDialog(
            failure ?: return,
            activity,
            failureTag ?: "",
            checkoutHelper,
            "Checkout"
        )
    }

    /**
     * Nothing happens without a selected store. The answer goes to ResultObserver2 with mode 1.
     */
    fun fetchOrderPrepTime() {
        selectedStore?.let { store ->
            val storeId = store.storeId
            val checkoutRepository = presenter.orderRepository
            val orderPrepTime = MutableLiveData<Any?>()
            val languageCode = PrefManager.getLanguageCode()
            checkoutRepository.fetchOrderPrepTime(storeId.toLong(), languageCode, OrderPrepTimeCallback(orderPrepTime))
            orderPrepTime.observe(viewLifecycleOwner, ResultObserver2(this, 1))
        }
    }

    /**
     * Only one table sheet is open at a time. The layout, background and padding follow a feature
     * flag. A mandatory table with no stored number hides the close icon, disables the button
     * until text is entered and makes the sheet non-cancelable. The entry allows at most 3 digits,
     * and the sheet opens expanded, non-draggable and with the keyboard up when empty.
     */
    fun showDiningTableBottomSheet() {
        if (bottomSheetDialog?.isShowing == true) {
            return
        }

        bottomSheetDialog = selectedStore!!.let { store ->
            val instructionsListener = DeliveryInstructionsListener(this)
            BottomSheetDialog(requireActivity(), R.style.BottomSheetDialogStyle).apply {
                setContentView(R.layout.bottom_sheet_dining_table_checkout)
                val ivCross = findViewById<ImageView>(R.id.iv_cross)!!
                val tvMaxChar = findViewById<AppCompatTextView>(R.id.tv_max_char)!!
                val btnOrderNow = findViewById<CardView>(R.id.btn_order_now)!!
                val proceed = findViewById<TextView>(R.id.tv_proceed)!!
                val etTableNo = findViewById<AppCompatEditText>(R.id.et_table_no)!!
                val tvTableInstruction = findViewById<AppCompatTextView>(R.id.tv_table_instruction)!!
                val ivTableBg = findViewById<ImageView>(R.id.iv_table_bg)!!
                val rootView = findViewById<AppCompatTextView>(R.id.tv_optional)!!
                window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                if (PreferenceCheckProvider.isFeatureEnabled()) {
                    ivTableBg.setImageResource(R.drawable.dine_background_en)
                    etTableNo.setPadding(
                        AppResources.from(etTableNo.context)
                            .getDimenPx(R.dimen.dp_85),
                        AppResources.from(etTableNo.context)
                            .getDimenPx(R.dimen.dp_8),
                        AppResources.from(etTableNo.context)
                            .getDimenPx(R.dimen.dp_8),
                        AppResources.from(etTableNo.context)
                            .getDimenPx(R.dimen.dp_8)
                    )
                } else {
                    ivTableBg.setImageResource(R.drawable.dine_background)
                    etTableNo.setPadding(
                        AppResources.from(etTableNo.context)
                            .getDimenPx(R.dimen.dp_8),
                        AppResources.from(etTableNo.context)
                            .getDimenPx(R.dimen.dp_8),
                        AppResources.from(etTableNo.context)
                            .getDimenPx(R.dimen.dp_50),
                        AppResources.from(etTableNo.context)
                            .getDimenPx(R.dimen.dp_8)
                    )

                }

                etTableNo.setHint(PrefManager.getInstance().getTableNoHint())
                tvTableInstruction.setText(
                    PrefManager.getInstance().getTableInstruction()
                )

                PositionFormatter.setLocalizedText(
                    AppResources,
                    App.appContext,
                    R.string.s_dine_in_max,
                    tvMaxChar
                )
                // The button starts enabled; the mandatory check below may disable it.
                btnOrderNow.isEnabled = true
                btnOrderNow.setCardBackgroundColor(
                    ContextCompat.getColor(
                        AppResources
                            .from(App.appContext).context,
                        R.color.c_edit_cursor
                    )
                )
                proceed.setTextColor(
                    ContextCompat.getColor(
                        AppResources
                            .from(App.appContext).context,
                        R.color.white
                    )
                )
                val tableID = store.dineInTableNoObj

                rootView.text = if (tableID?.mandatory == 1) {
                    AppResources.from(requireActivity()).getString(R.string.s_mandatory)
                } else {
                    AppResources.from(requireActivity()).getString(R.string.s_optional)
                }

                tableID?.let {
                    if (it.mandatory == 1 && TextFormatUtils.isEmpty(store.deliveryInstructions)) {
                        ivCross.visibility = View.GONE
                    }

                }
                ivCross.setOnClickListener(
                    DismissClickListener(this)
                )

                btnOrderNow.setOnClickListener(
                    DismissClickListener(this)
                )
                // An editable table field stays open. A non-editable one with stored instructions
                // is locked; otherwise the field keeps its layout state.
                if (tableID?.editable == 1) {
                    etTableNo.isEnabled = true
                    etTableNo.isFocusable = true
                    etTableNo.isFocusableInTouchMode = true
                } else if (!TextFormatUtils.isEmpty(store.deliveryInstructions)) {
                    etTableNo.isEnabled = false
                    etTableNo.isFocusable = false
                    etTableNo.isFocusableInTouchMode = false
                }
                if (etTableNo.isEnabled) {
                    if (etTableNo.text.toString().trim().isEmpty()) {
                        tableID?.let {
                            if (it.mandatory == 1) {
                                proceed.setTextColor(
                                    ContextCompat.getColor(
                                        AppResources
                                            .from(App.appContext).context,
                                        R.color.c_c9d5e3
                                    )
                                )

                                btnOrderNow.setCardBackgroundColor(
                                    ContextCompat.getColor(
                                        AppResources
                                            .from(App.appContext).context,
                                        R.color.c_back_button
                                    )
                                )
                                btnOrderNow.isEnabled = false
                            }
                        }
                    }
                    etTableNo.addTextChangedListener(
                        TableNoTextWatcher(
                            tableID,
                            tvMaxChar,
                            btnOrderNow,
                            proceed
                        )
                    )
                }
                // Stored instructions prefill the field and hide the character hint.
                if (!TextFormatUtils.isEmpty(store.deliveryInstructions)) {
                    tvMaxChar.visibility = View.GONE
                    etTableNo.setText(
                        store.deliveryInstructions
                    )

                }

                etTableNo.setHint(PrefManager.getInstance().getTableNoHint())
                tvTableInstruction.setText(
                    PrefManager.getInstance().getTableInstruction()
                )

                tvMaxChar.setText(
                    AppResources
                        .from(App.appContext)
                        .getString(R.string.s_dine_in_max)
                )
                etTableNo.filters = arrayOf(InputFilter.LengthFilter(3))
                etTableNo.inputType = InputType.TYPE_CLASS_NUMBER
                // Replaces the click listener set above with the one that submits the table number
                btnOrderNow.setOnClickListener(
                    TableNoConfirmClickListener(
                        instructionsListener,
                        etTableNo,
                        this
                    )
                )
                tableID?.let {
                    if (it.mandatory == 1) {
                        setCancelable(false)
                    }
                }
                setCanceledOnTouchOutside(false)
                behavior.isDraggable = false
                // An empty field takes focus and opens the keyboard.
                if (TextFormatUtils.isEmpty(etTableNo.text.toString())) {
                    etTableNo.requestFocus()
                    etTableNo.isCursorVisible = true
                    CheckoutUtils.toggleKeyboard(requireActivity(), etTableNo)

                }
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                show()
            }
        }
    }
}
