package com.sydevan.me.ui.home.menu.checkout

import android.app.Dialog
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindView
import butterknife.Unbinder
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.util.DialogUtils
import com.kfc.qatar.R
import com.torlevex.api.db.entity.cart.CartTable
import com.torlevex.api.model.Amount
import com.torlevex.api.model.CheckoutViewsModel
import java.util.Locale
import lib.common.shared.support.core.internal.AmountInfoClickListener
import lib.common.shared.support.core.internal.BaseActivity2
import lib.common.shared.support.core.internal.BaseFragment2
import lib.common.shared.support.core.internal.CartViewModel
import lib.common.shared.support.core.internal.CheckoutListener
import lib.common.shared.support.core.internal.CheckoutUtils
import lib.common.shared.support.core.internal.CheckoutViewModel
import lib.common.shared.support.core.internal.ClickHandler
import lib.common.shared.support.core.internal.ConfigSyncManager
import lib.common.shared.support.core.internal.HomeDataRepository
import lib.common.shared.support.core.internal.LocaleManager2
import lib.common.shared.support.core.internal.LocalizationHelper
import lib.common.shared.support.core.internal.MenuViewModel2
import androidx.core.content.ContextCompat
import lib.common.shared.support.core.internal.SettingsClickListener
import lib.common.shared.support.core.internal.ShippingInfoClickListener
import lib.common.shared.support.core.internal.SmallOrderFeeClickListener
import lib.common.shared.support.core.internal.TaskListener
import lib.common.shared.support.core.internal.TextFormatUtils

// Checkout fragment. It shows the billing breakdown, the
// delivery instructions editor and the cart item summary.
class CheckOutFragment : BaseFragment2(), View.OnClickListener, CheckoutListener, TaskListener, CompoundButton.OnCheckedChangeListener {


    var cartItems: List<CartTable>? = null

    // region Views
    @BindView(R.id.tv_paid_amount)
    lateinit var tvPaidAmount: AppCompatTextView

    @BindView(R.id.tv_total_items)
    lateinit var tvTotalItems: AppCompatTextView

    @BindView(R.id.tv_detail)
    lateinit var tvDetail: AppCompatTextView

    @BindView(R.id.ll_amount_detail_items)
    lateinit var llAmountDetailItems: LinearLayout

    @BindView(R.id.iv_dis_wave)
    lateinit var ivDisWave: AppCompatImageView

    @BindView(R.id.tv_add_instructions)
    lateinit var tvAddInstructions: AppCompatTextView

    @BindView(R.id.cl_instruction_container)
    lateinit var clInstructionContainer: ConstraintLayout

    @BindView(R.id.tv_edit_instructions)
    lateinit var tvEditInstructions: AppCompatTextView

    @BindView(R.id.et_instruction)
    lateinit var etInstruction: AppCompatEditText

    @BindView(R.id.tv_instructions_done)
    lateinit var tvInstructionsDone: AppCompatTextView

    @BindView(R.id.tv_counter)
    lateinit var tvCounter: AppCompatTextView

    @BindView(R.id.cb_save_instructions)
    lateinit var cbSaveInstructions: AppCompatCheckBox

    @BindView(R.id.tv_total_amount)
    lateinit var tvTotalAmount: AppCompatTextView


    // endregion

    // region Fields
    lateinit var presenter: CheckoutViewModel
    var isFirstLoad2: Boolean = true
    var couponCode2: String? = null

    lateinit var cartViewModel: MenuViewModel2
    var addressStore: CartViewModel? = null
    var isBackEnabled = false
    var isFirstLoad:Boolean  = false
    var totalAmount: Float = 0f
    var deliveryFee: Float = 0f
    var amountDue: Float = 0f
    var discountApplied: Boolean = false


    var layoutParams: ViewGroup.LayoutParams? = null

    var lastClickTime: Long = 0
    var progressDialog: Dialog? = null

    var defaultMethodId: Int = -1
    var unbinder: Unbinder? = null

    var firestoreEnabled: Boolean = false
    var currentMessage:String?= null
    var animationDuration = 300


    // endregion

    fun showAmountDetails(cartObj: CheckoutViewsModel?) {
        if (cartObj == null) return
        if (cartObj.amountDistributions == null) return
        // The wave stays hidden unless a "subtract" line is found in this pass.
        ivDisWave.visibility = View.GONE

        // Rows are rebuilt from scratch on every call, so repeated updates never stack duplicate
        // billing lines.
        if (llAmountDetailItems.childCount > 0) {
            llAmountDetailItems.removeAllViews()
        }
        // Without the country's label map nothing is drawn, and the list stays empty because it
        // was already cleared.
        if (CheckoutUtils.getCountryConstants() == null || CheckoutUtils.getCountryConstants().cartAmountHashmap == null) return
        val cartAmountHashMap = CheckoutUtils.getCountryConstants().cartAmountHashmap
        for (amount in cartObj.amountDistributions) {
            // Null entries and entries with an empty type are skipped, so no row is drawn for
            // them.
            if (amount == null || TextFormatUtils.isEmpty(amount.type)
            ) continue
            var layoutContainer: View
            var rlStrikePrice: ConstraintLayout? = null
            var tvStrikeAmount: AppCompatTextView? = null

            // The TOTAL row uses its own layout and also fills the header and paid amount labels;
            // it has no strike price views, so those stay null for it.
            if (amount.type.equals("TOTAL", ignoreCase = true)) {
                layoutContainer = LayoutInflater.from(llAmountDetailItems.context).inflate(R.layout.layout_single_item_cart_billing_total, llAmountDetailItems, false)
                val tvVatInfo = layoutContainer.findViewById<AppCompatTextView>(R.id.tv_vat_info)

                // VAT text shows only when the preference equals 1 and the VAT amount is above
                // zero.
                if (PrefManager.getInstance().vatTaxVisibility() == 1) {
                    if (cartObj.vat != null && cartObj.vat.amount > 0f) {
                        tvVatInfo.visibility = View.VISIBLE
                        val vatInfoFormat = LocalizationHelper.getInstance(App.context).getString(R.string.vat_format)
                        var cartAmountType = cartObj.vat.type
                        // Amount types are shown by their mapped label when the map has one, else
                        // by the raw type.
                        if (cartAmountHashMap != null && cartAmountHashMap.get(cartAmountType) != null) {
                            cartAmountType = cartAmountHashMap.get(cartAmountType)
                        }
                        tvVatInfo.text = String.format(vatInfoFormat, cartAmountType, TextFormatUtils.formatDecimal(cartObj.vat.amount), HomeDataRepository.getStoreId())
                    } else {
                        tvVatInfo.visibility = View.GONE
                    }
                } else {
                    tvVatInfo.visibility = View.GONE
                }
                // totalAmount keeps the TOTAL line's amount for later use.
                totalAmount = amount.amount
                tvTotalAmount.text = String.format(Locale.ENGLISH, LocalizationHelper.getInstance(App.context).getString(R.string.format_product_price), "", TextFormatUtils.formatDecimal(amount.amount), HomeDataRepository.getStoreId())
                tvPaidAmount.text = String.format(Locale.ENGLISH, LocalizationHelper.getInstance(App.context).getString(R.string.format_product_price), "", TextFormatUtils.formatDecimal(amount.amount), HomeDataRepository.getStoreId())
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
                        // The old price is struck out only when the shipping charge is lower than
                        // strikeOutAmount, e.g. 5 against 10 shows "10" struck out.
                        if (amount.amount < amount.strikeOutAmount) {
                            rlStrikePrice.visibility = View.VISIBLE
                            tvStrikeAmount.text = TextFormatUtils.formatDecimal(amount.strikeOutAmount) + " " + HomeDataRepository.getStoreId()
                        } else {
                            rlStrikePrice.visibility = View.GONE
                        }
                    } else {
                        rlStrikePrice.visibility = View.GONE
                    }
                }
                var icTaxInfo = layoutContainer.findViewById<AppCompatImageView>(R.id.ic_tax_info)
                // The shipping info icon depends on the "enableDynamicDeliveryText" preference,
                // default false.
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
                // amountDue takes the SUB_TOTAL amount, not the TOTAL one.
                amountDue = amount.amount
            }
            // Locale.ENGLISH keeps the digits Western whatever the app language is.
            tvItemAmount.text = String.format(Locale.ENGLISH, tvItemAmount.context.getString(R.string.format_product_price), "", TextFormatUtils.formatDecimal(amount.amount), HomeDataRepository.getStoreId())
            // Any "subtract" line is shown with a leading "- " in the coupon colour and reveals
            // the wave image; its amount is kept in deliveryFee, and with several such lines only
            // the last one stays.
            if (amount.action.equals("subtract", ignoreCase = true)) {
                deliveryFee = amount.amount;
                ivDisWave.visibility = View.VISIBLE
                tvItemAmount.text = String.format(Locale.ENGLISH, LocalizationHelper.getInstance(App.context).getString(R.string.format_product_price), "- ", TextFormatUtils.formatDecimal(amount.amount), HomeDataRepository.getStoreId())
                tvItemAmount.setTextColor(ContextCompat.getColor(LocalizationHelper.getInstance(App.context).context, R.color.cart_coupon_apply))
            }

            // Tax, shipping and small order fee rows already set their own icon action, so the
            // generic amount info popup is kept off them to avoid replacing that listener.
            val showInfoForItemWithHeading = !(amount.type.equals("EXCLUSIVE_TAX", ignoreCase = true) || amount.type.equals("SHIPPING", ignoreCase = true) || amount.type.equals("SMALL_ORDER_FEE", ignoreCase = true))
            if (amount.getAmountInfoPopUpDetail() != null && showInfoForItemWithHeading) {
                val icAmountInfo = layoutContainer.findViewById<AppCompatImageView>(R.id.ic_tax_info)
                // The icon may be absent from the inflated layout, so it is checked before use.
                if (icAmountInfo != null) {
                    icAmountInfo.visibility = View.VISIBLE
                    icAmountInfo.setOnClickListener(AmountInfoClickListener(this, amount, icAmountInfo, 0))
                }
            }
            llAmountDetailItems.addView(layoutContainer)
        }
    }


    fun notifyActivity() {
        // Any failure, including an activity that is not a BaseActivity2, is swallowed, leaving
        // the language unchanged.
        try {
            (activity as BaseActivity2).applyLanguage(PrefManager.getSelectedLanguage());
        } catch (e: Exception) {
        }
    }


    fun updateCartItems(cartItems: List<CartTable>?) {
        // A null list leaves the previous items and labels untouched.
        if (cartItems == null) return
        this.cartItems = cartItems

        //do not handle this if not allowed

        isBackEnabled = presenter.repository.dataManager.prefManager.preferences.getBoolean("SHOW_DELIVERY_INSTRUCTIONS", false)
        val isInstructionEnabled: Boolean = isBackEnabled
        // Listeners and the input filter are set up only on the first call with instructions
        // enabled; later cart updates skip this so watchers are not added twice to etInstruction.
        if (isFirstLoad2 && isInstructionEnabled) {
            discountApplied = false

            // Makes sure the locale manager singleton exists
            LocaleManager2.getInstance()
            if (PrefManager.getSelectedLanguage().equals("En", ignoreCase = true)) {
                animationDuration = 300
            } else {
                animationDuration = 300
            }

            // The instruction length limit and the counter both come from animationDuration, so
            // changing it changes the maximum characters; with 300 the counter starts at
            // "300/300", the remaining count.
            etInstruction.filters = arrayOf(InputFilter.LengthFilter(animationDuration))
            tvCounter.text = String.format(Locale.ENGLISH, "%d/%d", animationDuration, animationDuration)
            // The container's layout params are kept so they can be reused later.
            layoutParams = clInstructionContainer.getLayoutParams()

            tvAddInstructions.setOnClickListener(ClickHandler(this, 0))
            tvEditInstructions.setOnClickListener(SettingsClickListener(this, 0))
            etInstruction.setOnEditorActionListener(InstructionEditorActionListener(this))
            etInstruction.setOnKeyListener(InstructionKeyListener(this))
            etInstruction.addTextChangedListener(InstructionTextWatcher(this))
            tvInstructionsDone.setOnClickListener(InstructionSubmitClickListener(this))
            cbSaveInstructions.setOnClickListener(SaveInstructionsClickListener(this))
            isFirstLoad2 = false

            // Instructions are loaded for the id of the first cart item, so an empty but non-null
            // list throws here when instructions are enabled.
            presenter.loadInstructions(cartItems.get(0).id, true)
        }
        tvAddInstructions.visibility = if (isBackEnabled) View.VISIBLE else View.GONE

        // The count sums item quantities, while the summary lists each item as "<quantity> <name>"
        // joined by ", ".
        var quantity = 0
        val stringBuilder = StringBuilder()
        cartItems.forEach {
            quantity += it.quantity
            stringBuilder.append("${if (stringBuilder.isEmpty()) "" else ", "}${it.quantity} ${it.name}")
        }

        if(ConfigSyncManager.getInstance().networkRepository.homeFreeItems!=null && ConfigSyncManager.getInstance().networkRepository.homeFreeItems.enFreeItemDbDtoList!=null && ConfigSyncManager.getInstance().networkRepository.homeFreeItems.enFreeItemDbDtoList.size>0) {
            stringBuilder.append("${if (stringBuilder.isEmpty()) "" else ", "}${ConfigSyncManager.getInstance().networkRepository.homeFreeItems.enFreeItemDbDtoList.get(0).qty} ${ConfigSyncManager.getInstance().networkRepository.homeFreeItems.enFreeItemDbDtoList.get(0).name}")
            quantity += if(ConfigSyncManager.getInstance().networkRepository.homeFreeItems!=null) 1 else 0
        }

        // Exactly 1 uses the singular string; 0 and anything above 1 use the plural one.
        if(quantity==1){
            tvTotalItems.text = String.format(LocalizationHelper.getInstance(App.context).getString(R.string._item), quantity.toString())
        }else{
            tvTotalItems.text = String.format(LocalizationHelper.getInstance(App.context).getString(R.string._items), quantity.toString())
        }
         tvDetail.text = stringBuilder.toString()
    }
}
