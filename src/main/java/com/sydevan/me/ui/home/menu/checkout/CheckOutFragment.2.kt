package com.sydevan.me.ui.home.menu.checkout

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout

import butterknife.BindView
import butterknife.Unbinder

import com.airbnb.lottie.LottieAnimationView
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.util.DialogUtils
import com.sydevan.me.util.GlideWrapper
import com.sydevan.me.util.OtpCountdownTimer
import com.sydevan.me.util.PopUpType
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kfc.qatar.R
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.torlevex.api.db.entity.cart.CartTable
import com.torlevex.api.model.OptionalGoGreenConfig
import com.torlevex.api.model.SavedAddress
import com.torlevex.api.model.cartModel.CartValidationResModel
import com.torlevex.api.model.checkoutapi.Data
import com.torlevex.api.model.checkoutapi.MethodsData
import com.torlevex.api.model.checkoutapi.PaymentModes
import com.torlevex.api.model.checkoutapi.PaymentOption
import com.torlevex.api.model.config.lightningpaypopup.LightningPopup
import com.torlevex.api.model.googlepayment.PaymentDataModel
import com.torlevex.api.model.others.Identifier
import com.torlevex.api.model.promotions.Deal
import com.torlevex.api.model.savedcards.SavedCard
import java.util.HashMap
import java.util.Locale
import java.util.stream.Collectors
import lib.common.shared.support.core.internal.AppResources
import lib.common.shared.support.core.internal.AnalyticsTracker3
import lib.common.shared.support.core.internal.BaseCallbacks
import lib.common.shared.support.core.internal.BaseFragment2
import lib.common.shared.support.core.internal.CancelOrderClickListener
import lib.common.shared.support.core.internal.CardBrandMatchPredicate
import lib.common.shared.support.core.internal.CardTypeMatchPredicate
import lib.common.shared.support.core.internal.CheckoutListener
import lib.common.shared.support.core.internal.CheckoutUtils
import lib.common.shared.support.core.internal.CheckoutViewModel
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import lib.common.shared.support.core.internal.MenuViewModel2
import androidx.core.content.ContextCompat
import lib.common.shared.support.core.internal.StringJoiner
import lib.common.shared.support.core.internal.TextFormatUtils
import shared.core.common.base.support.utils.TaskListener
import lib.common.shared.support.core.internal.ViewUtils

open class CheckOutFragment : BaseFragment2(), View.OnClickListener, CheckoutListener,
    TaskListener, CompoundButton.OnCheckedChangeListener {

    @JvmField
    var didFirebaseClickEventOccur = false

    @BindView(R.id.tv_total_amount)
    lateinit var tvTotalAmount: AppCompatTextView

    @BindView(R.id.tv_bin_discount)
    lateinit var tvBinDiscount: AppCompatTextView

    @BindView(R.id.tv_samsung)
    lateinit var tvSamsung: AppCompatTextView

    @BindView(R.id.tv_save_card)
    lateinit var tvSaveCard: AppCompatTextView


    @BindView(R.id.tv_card_bank_name)
    lateinit var tvCardBankName: AppCompatTextView

    @BindView(R.id.tv_card_number)
    lateinit var tvCardNumber: AppCompatTextView

    @BindView(R.id.tv_pay_mode_selected)
    lateinit var tvPayModeSelected: AppCompatTextView

    @BindView(R.id.tv_pay_mode_selected_small)
    lateinit var tvPaySelectedSmall: AppCompatTextView

    @BindView(R.id.tv_make_payment)
    lateinit var tvMakePayment: AppCompatTextView

    @BindView(R.id.tv_make_payment_fast)
    lateinit var tvMakePaymentFast: AppCompatTextView

    @BindView(R.id.tv_paid_amount)
    lateinit var tvPaidAmount: AppCompatTextView

    @BindView(R.id.tv_cl_selected_payment_option)
    lateinit var tvClSelectedPaymentOption: AppCompatTextView

    @BindView(R.id.iv_payment)
    lateinit var ivPayment: AppCompatImageView

    @BindView(R.id.iv_card)
    lateinit var ivCard: AppCompatImageView

    @BindView(R.id.iv_card_logo)
    lateinit var ivCardLogo: AppCompatImageView

    @BindView(R.id.iv_details)
    lateinit var ivCardTerms: AppCompatImageView

    @BindView(R.id.iv_logo)
    lateinit var ivLogo: AppCompatImageView

    @BindView(R.id.cl_selected_payment_option)
    lateinit var clSelectedPaymentOption: ConstraintLayout

    @BindView(R.id.tv_payment_name)
    lateinit var tvPaymentName: AppCompatTextView

    @BindView(R.id.cl_make_payment)
    lateinit var clMakePayment: ConstraintLayout

    @BindView(R.id.cl_make_payment_fast)
    lateinit var clMakePaymentFast: ConstraintLayout

    @JvmField
    @BindView(R.id.cl_payment_method)
    var clPaymentMethod: ConstraintLayout? = null

    @BindView(R.id.tv_total)
    lateinit var tvTotal: AppCompatTextView

    @BindView(R.id.save_card)
    lateinit var container: ConstraintLayout

    @BindView(R.id.switchview)
    lateinit var switchView: SwitchCompat

    @BindView(R.id.rl_other_payment)
    lateinit var rlOtherPayment: RelativeLayout

    @BindView(R.id.ll_lightning_pay_option)
    lateinit var llLightningPayOption: LinearLayout

    @BindView(R.id.lottie_card_check)
    lateinit var lottieCardCheck: LottieAnimationView

    @BindView(R.id.tv_card_pay_terms)
    lateinit var tvCardPayTerms: AppCompatTextView

    @BindView(R.id.rb_card)
    lateinit var rbCard: AppCompatRadioButton


    @JvmField
    var addressTag: String? = null
    @JvmField
    var orderType: String? = null
    @JvmField
    var lightningPayCount: Int = 0
    @JvmField
    var listener: CheckOutCallbacks? = null
    @JvmField
    var paymentData: PaymentDataModel? = null
    @JvmField
    var checkoutData: Data? = null
    lateinit var presenter: CheckoutViewModel
    lateinit var cartViewModel: MenuViewModel2
    lateinit var unbinder: Unbinder
    @JvmField
    var cartItems: List<CartTable>? = null
    @JvmField
    var firestoreEnabled: Boolean = false
    @JvmField
    var goGreenNames: String? = null
    lateinit var selectedMethod: MethodsData
    @JvmField
    var paymentDialog: BottomSheetDialog? = null
    @JvmField
    var savedCard: SavedCard? = null
    @JvmField
    var methodsList: List<MethodsData>? = null
    @JvmField
    var methodId: Int = 0
    @JvmField
    var savedCardToken: String? = null
    @JvmField
    var currentMessage: String? = null
    @JvmField
    var goGreenConfig: OptionalGoGreenConfig? = null
    @JvmField
    var isDeliveryMode: Boolean = false
    @JvmField
    var paymentLabel: String? = null
    @JvmField
    var cartValidation: CartValidationResModel? = null
    @JvmField
    var isPaymentStarted: Boolean = false
    @JvmField
    var paymentOption2: PaymentOption? = null
    @JvmField
    var savedAddress: SavedAddress? = null
    @JvmField
    var usePreferredPaymentMethods: Boolean = false
    @JvmField
    var paymentReference: String = ""
    @JvmField
    var deliveryOption: String = ""
    @JvmField
    var couponCode: String = ""
    @JvmField
    var isFirstLoad: Boolean = true
    @JvmField
    var isAwaitingResult: Boolean = false
    @JvmField
    val idsByName: HashMap<String, Int> = HashMap()
    @JvmField
    var isRefreshNeeded: Boolean? = false

    interface CheckOutCallbacks : BaseCallbacks {
        fun showError(message: String?)

        fun onOrderPlaced(orderId: String?, identifiers: List<Identifier>?)

        fun onCheckoutClosed()

        fun onPaymentFailed()

        fun openPaymentPage(url: String?, flag: Boolean)

        fun showLoader()

        fun onCartValidated(model: CartValidationResModel?)

        fun hideLoader()

        fun onBackToMenu()

        fun setBottomBarVisible(visible: Boolean)

        fun onAmountUpdated(key: String?, amount: Float)

        fun onStepChanged(step: Int)

        fun onPaymentSuccess()

        fun termsConditionClicked()

        fun trackPayment(first: String?, second: String?, amount: Float)
    }


    fun showLightningPayTimer() {
        // This is set before the timer check, so it stays true whether or not the timer dialog is
        // shown.
        isAwaitingResult = true
        val configCount =
            presenter.repository.dataSource.prefManager.prefs.getInt("LIGHTNING_PAY_TIMER", 0)
        // A missing or zero timer value skips the countdown and starts payment at once.
        if (configCount > 0) {
            val model: LightningPopup =
                presenter.getLightningPopup(PopUpType.PRE_PAYMENT_LOADER)
            // The price shown in the sheet is copied from the total label, not recomputed.
            val finalPrice = tvTotalAmount.text.toString().trim { it <= ' ' }
            val context: Context? = activity
            val durationSeconds =
                presenter.repository.dataSource.prefManager.prefs.getInt("LIGHTNING_PAY_TIMER", 0)
            val timerListener = object : DialogUtils.LightningPopupListener {
                override fun onTimerFinished(result: String?) {
                    // The saved card's subscription identifier is used when present; otherwise an
                    // empty option is sent.
                    deliveryOption =
                        if (savedCard != null && savedCard!!.subscription != null)
                            savedCard!!.subscription.identifier
                        else ""
                    onMakePaymentClicked()
                }

                override fun onTimerCancelled() {}
            }
            // Seconds from preferences become milliseconds for the timer. For example, 10 becomes
            // 10000. The label divides back, so it shows 10.
            val durationMillis = durationSeconds * 1000
            val imageUrl = PrefManager.getInstance().getImageBaseUrl()
            val dialog = BottomSheetDialog(context!!, R.style.BottomSheetDialog)
            dialog.setContentView(R.layout.layout_lightning_pay_timer)
            val progressBar = dialog.findViewById<CircularProgressBar>(R.id.progressBar)!!
            val timerText = dialog.findViewById<AppCompatTextView>(R.id.tv_timer)!!
            val codLabel: TextView = dialog.findViewById<AppCompatTextView>(R.id.tv_cod_label)!!
            val header: TextView = dialog.findViewById<AppCompatTextView>(R.id.tv_header)!!
            val cancelButton = dialog.findViewById<AppCompatButton>(R.id.btn_cancel_order)!!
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
            // The maximum and the current value both equal the duration, so the ring starts full.
            val progress = durationSeconds.toFloat()
            progressBar.progressMax = progress
            progressBar.progress = progress
            OtpCountdownTimer(
                durationMillis.toLong(), timerText, durationMillis.toLong(), progressBar, dialog, timerListener
            ).start()
            cancelButton.setOnClickListener(CancelOrderClickListener(dialog, 0))
            dialog.show()
        } else {
            deliveryOption =
                if (savedCard != null && savedCard!!.subscription != null)
                    savedCard!!.subscription.identifier
                else ""
            onMakePaymentClicked()
        }
    }


    fun showPaymentDialog(otpListener: DialogUtils.OtpMethodListener) {
        val dialog: Dialog? = paymentDialog
        // The sheet is not opened again while one is already showing.
        if (dialog == null || !dialog.isShowing) {
            val emailId = PrefManager.getInstance().getEmail()
            val mobileNo = PrefManager.getInstance().getMobileNumber()

            // The sheet is offered only when both an email and a mobile number are stored.
            if (!TextFormatUtils.isEmpty(emailId) && !TextFormatUtils.isEmpty(mobileNo)) {
                paymentDialog = DialogUtils.showOtpSelectionSheet(context, emailId, mobileNo, otpListener)
            }
        }
    }

    fun updatePayButton() {
        // Nothing is updated until the method list has loaded.
        val methodsList = this.methodsList ?: return
        val appResources = AppResources.Companion
        // The pay controls are re-enabled and recoloured before any method is chosen, so they end
        // up active even when the views are reset below.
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
            // The alert is not stacked if one is already showing.
            if (!hasPreferredMethod && !DialogUtils.isAlertShowing()) {
                DialogUtils.showAlert()
            }
        }
        var card: SavedCard? = null
        var selectedMethod: MethodsData? = null
        // In preferred mode, the first method that is a wallet, cash-on-delivery or
        // card-on-delivery is picked. Otherwise the first method with defaultValue 1 is picked.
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
            if (deal != null && deal.couponType != null && deal.couponType.equals("binPromotion", ignoreCase = true)) {
                // For a BIN promotion, an active method that is not the deal's payment method is
                // not preselected.
                if (selectedMethod.active == 1 && selectedMethod.id.toInt() != deal.paymentMethod) {
                    resetPaymentViews()
                    return
                }
                // Preselection needs flow mode 0 and a one-time payment already recorded.
                // Otherwise the payment views are reset.
                if (selectedMethod.active == 1 && PrefManager.getInstance().getPaymentFlowMode() == 0 && PrefManager.getInstance().prefs
                        .getBoolean("IS_ONE_TIME_PAYMENT_DONE", false)
                ) {
                    // paymentOption2 must already be set on this path, or this throws.
                    val paymentOption = paymentOption2!!
                    if (paymentOption.userCards != null && paymentOption.userCards.size > 0 && paymentOption.isShowSavedCards) {
                        val cardType = deal.cardType
                        // A card whose brand matches the deal's cardType is preferred. Only when
                        // none matches is a card matched by type. In both cases the first match is
                        // used.
                        val brandMatches = paymentOption.userCards.stream()
                            .filter(CardBrandMatchPredicate(cardType)).collect(Collectors.toList())
                        if (brandMatches != null && brandMatches.size > 0) {
                            card = brandMatches[0]
                        } else {
                            val typeMatches = paymentOption.userCards.stream()
                                .filter(CardTypeMatchPredicate(cardType)).collect(Collectors.toList())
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
                // Without a BIN deal, the first saved card is used when saved cards are shown.
                // Otherwise card is still null here.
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
            // When no method qualifies, the button asks the user to pick one.
            tvMakePayment.setText(getString(R.string.select_payment_mode))
        }
    }

    fun selectPaymentMethod(data: MethodsData?, card: SavedCard?, deliveryMode: Boolean) {
        val paymentMethodView: View? = clPaymentMethod
        // Nothing changes without method data, an attached activity and the payment method view.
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
        // The token is cleared for every method and is set again only on the saved-card path.
        savedCardToken = null
        tvBinDiscount.setVisibility(View.GONE)

        // The card layout is used only for the card method with a saved card. Everything else goes
        // to the generic layout.
        if (data.id.toInt() == PrefManager.getInstance().getCardMethodId() && card != null) {
            val deal: Deal? = presenter.getAppliedDeal()
            // The BIN discount text appears only when the deal's cardType equals the card brand,
            // ignoring case.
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
            // The saved-card container is fixed at 170dp, converted to pixels.
            container.layoutParams.height = ViewUtils.dpToPx(170, App.instance)
            tvSaveCard.setVisibility(View.VISIBLE)
            rlOtherPayment.setVisibility(View.VISIBLE)
            rbCard.setVisibility(View.GONE)
            lottieCardCheck.setVisibility(View.GONE)
            tvCardBankName.setText(card.issuerName)
            if (!TextFormatUtils.isEmpty(card.cardNo)) {
                val cardNo = card.cardNo
                // cardNo needs at least four characters, or substring throws. For example,
                // "4111111111111111" gives "1111".
                val last4Digits = cardNo.substring(cardNo.length - 4)
                tvCardNumber.setText(last4Digits)
            }
            tvPaySelectedSmall.setVisibility(View.GONE)

            val cardType = card.type.lowercase(Locale.getDefault())
            val appResources = AppResources.Companion
            if (!TextFormatUtils.isEmpty(cardType)) {
                // The first letter is upper-cased and the rest is left as is. For example, type
                // "CREDIT" is lowered to "credit" and shown as "Credit" followed by the card
                // string.
                val formattedCardType = cardType.substring(0, 1).uppercase(Locale.getDefault()) + cardType.substring(1)
                tvCardBankName.setText("$formattedCardType ${appResources.getInstance(App.instance).getString(R.string.card)}")
            }

            // Load card logo and background based on brand
            if (!TextFormatUtils.isEmpty(card.brand)) {
                ivCardLogo.setVisibility(View.VISIBLE)
                val logoRequest = GlideWrapper.ImageRequest()
                val logoBaseUrl = PrefManager.getInstance().getImageBaseUrl()
                // The fallback URL is built the same way as the main URL, so both point at the
                // same file.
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
                // The brand is lowered and suffixed with "_new". For example, brand "VISA" loads
                // base + "py_card_bg_visa_new.png".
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
                // The card background is drawn with a corner radius of 45.
                backgroundRequest.transformation = RoundedCorners(45)
                backgroundRequest.load(ivCard)
            } else {
                ivCardLogo.setVisibility(View.GONE)
                ivCard.setVisibility(View.GONE)
            }

            // Without a subscription, deliveryOption keeps its earlier value.
            if (card.subscription != null) {
                deliveryOption = card.subscription.identifier
            }

            // This has no empty check, unlike the card-number label above, so an empty or short
            // cardNo throws here.
            tvSamsung.setText("XX " + card.cardNo.substring(card.cardNo.length - 4))
            // The Lightning Pay switch needs the feature enabled and the payment option not
            // blocked. paymentOption2 must be non-null here.
            if (presenter.isLightningPayEnabled() && !paymentOption2!!.isLightningBlocked) {
                // The switch listener is detached while the checked state is set from code.
                // Otherwise setChecked would fire onCheckedChanged as if the user had toggled it.
                // It is reattached once the state is settled.
                setSwitchListener(false)
                // enableLightningPayInNextPay 1 turns the switch on. 0 turns it on only when the
                // card's isLightningBlocked is 0. Any other value turns it off. The switch is
                // shown in every case.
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

                setSwitchListener(true)
                tvCardPayTerms.setVisibility(View.VISIBLE)
                ivCardTerms.setVisibility(View.VISIBLE)
                tvCardPayTerms.setText(PrefManager.getInstance().prefs.getString("LIGHTNING_PAY_TERMS", ""))

                // A new listener replaces the previous one on each selection.
                ivCardTerms.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        listener!!.onStepChanged(
                            presenter.repository.dataSource.prefManager.prefs.getInt(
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

            // Wallet methods take their label and mode from the child payment modes.
            if (data.id.toInt() == presenter.repository.dataSource.prefManager.getWalletMethodId()) {
                if (data.paymentModes != null && data.paymentModes.size > 0) {
                    // Once an inactive, non-default mode is met, it and every later mode are marked default
                    var defaultState = 1
                    // Once an inactive, non-default mode has been met, this loop marks it and
                    // every mode after it as default. The next loop therefore stops skipping those
                    // modes.
                    for (modes: PaymentModes in data.paymentModes) {
                        if (modes.active == 0 && modes.defaultPayment == 0) {
                            defaultState = 0
                        }
                        if (defaultState == 0) {
                            modes.setDefaultPayment(1)
                        }
                    }
                    // A mode is applied when it is marked default, or when it is the only mode. If
                    // several modes qualify, each one overwrites methodId and the labels in turn,
                    // so the last one in the list wins.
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
                // The names are set only when a display name resolves. Otherwise the previous text
                // stays.
                if (CheckoutUtils.getPaymentMethodName(data.name) != null) {
                    tvPaymentName.setText(CheckoutUtils.getPaymentMethodName(data.name))
                    tvSamsung.setText(CheckoutUtils.getShortPaymentMethodName(data.name))
                }
                if (!TextFormatUtils.isEmpty(data.name)) {
                    loadPaymentMethodImage(ivPayment, data.name.lowercase(Locale.getDefault()))
                }
            }
        }

        // The logo is loaded for every branch with a named method, including the card path.
        if (!TextFormatUtils.isEmpty(data.name)) {
            loadPaymentMethodImage(ivLogo, data.name.lowercase(Locale.getDefault()))
        }
        // The paid amount mirrors the total label's trimmed text.
        tvPaidAmount.setText(tvTotalAmount.getText().toString().trim { it <= ' ' })
        // couponCode is set to the method name.
        couponCode = data.name
        fetchLoyaltyPoints(cartValidation, cartItems)
    }

}
