package com.sydevan.me.ui.home.menu.checkout

import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.util.TableNoTextWatcher
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.kfc.qatar.R
import com.torlevex.api.model.OptionalGoGreenConfig
import com.torlevex.api.model.SavedAddress
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.cartModel.CartValidationResModel
import com.torlevex.api.model.others.Identifier
import lib.common.shared.support.core.internal.AddToCartTitleClickListener
import lib.common.shared.support.core.internal.AppResources
import lib.common.shared.support.core.internal.BackPressHandler
import lib.common.shared.support.core.internal.BaseCallbacks
import lib.common.shared.support.core.internal.BaseFragment2
import lib.common.shared.support.core.internal.CheckoutListener
import lib.common.shared.support.core.internal.CheckoutUtils
import tools.core.common.shared.support.components.ClickListenerWithDismiss
import lib.common.shared.support.core.internal.PreferenceCheckProvider
import androidx.core.content.ContextCompat
import tools.core.common.shared.support.components.ResourceTextHelper
import lib.common.shared.support.core.internal.TextFormatUtils
import tools.core.common.shared.support.components.TableNoConfirmClickListener
import tools.core.common.shared.support.components.TaskListener
import java.util.List

/**
 * Checkout screen: shows the dining table bottom sheet and holds
 * the callback contract the checkout flow reports to.
 */
class CheckOutFragment : BaseFragment2(), View.OnClickListener, CheckoutListener, TaskListener,
    CompoundButton.OnCheckedChangeListener {


    var selectedStore: Store? = null
    var bottomSheetDialog: BottomSheetDialog? = null
    var methodId: Int = 0
    var goGreenConfig: OptionalGoGreenConfig? = null
    var deliveryFee: Float = 0f
    var snackbar: Snackbar? = null
    var savedAddress: SavedAddress? = null
    val backPressHandler = BackPressHandler(this)

    var isBinDiscountShown: Boolean = false

    fun showDiningTableBottomSheet() {
        // Returns early so a second tap cannot stack another dining table sheet on top of the one
        // already showing.
        if (bottomSheetDialog?.isShowing == true) {
            return
        }

        // selectedStore must be set before this is called; a null store throws here before any
        // dialog is built.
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
                // The flag swaps the background image and which side gets the wide padding: 85dp
                // on the left when enabled, 50dp on the right otherwise. This keeps the text clear
                // of the artwork in the image.
                if (PreferenceCheckProvider.isFeatureEnabled()) {
                    ivTableBg.setImageResource(R.drawable.dine_background_en)
                    etTableNo.setPadding(
                        AppResources.from(etTableNo.context)
                            .getDimensionPixelSize(R.dimen.dp_85),
                        AppResources.from(etTableNo.context)
                            .getDimensionPixelSize(R.dimen.dp_8),
                        AppResources.from(etTableNo.context)
                            .getDimensionPixelSize(R.dimen.dp_8),
                        AppResources.from(etTableNo.context)
                            .getDimensionPixelSize(R.dimen.dp_8)
                    )
                } else {
                    ivTableBg.setImageResource(R.drawable.dine_background)
                    etTableNo.setPadding(
                        AppResources.from(etTableNo.context)
                            .getDimensionPixelSize(R.dimen.dp_8),
                        AppResources.from(etTableNo.context)
                            .getDimensionPixelSize(R.dimen.dp_8),
                        AppResources.from(etTableNo.context)
                            .getDimensionPixelSize(R.dimen.dp_50),
                        AppResources.from(etTableNo.context)
                            .getDimensionPixelSize(R.dimen.dp_8)
                    )

                }

                etTableNo.setHint(PrefManager.getInstance().getTableNoHint())
                tvTableInstruction.setText(
                    PrefManager.getInstance().getTableInstruction()
                )

                ResourceTextHelper.setText(
                    AppResources,
                    App.appContext,
                    R.string.s_dine_in_max,
                    tvMaxChar
                )
                // The button starts enabled with the active colours; it is switched to the
                // disabled look only for an empty, editable field with a mandatory table number.
                btnOrderNow.isEnabled = true
                btnOrderNow.setCardBackgroundColor(
                    ContextCompat.getColor(
                        AppResources
                            .from(App.appContext).resources,
                        R.color.c_edit_cursor
                    )
                )
                proceed.setTextColor(
                    ContextCompat.getColor(
                        AppResources
                            .from(App.appContext).resources,
                        R.color.white
                    )
                )
                val tableID = store.dineInTableNoObj

                // A null table config, or any mandatory value other than 1, is labelled optional.
                rootView.text = if (tableID?.mandatory == 1) {
                    AppResources.from(requireActivity()).getString(R.string.s_mandatory)
                } else {
                    AppResources.from(requireActivity()).getString(R.string.s_optional)
                }

                tableID?.let {
                    // When the table number is mandatory and the store has no prefilled
                    // instructions, the close icon is hidden so the sheet can only be left by
                    // confirming a number.
                    if (it.mandatory == 1 && TextFormatUtils.isEmpty(store.deliveryInstructions)) {
                        ivCross.visibility = View.GONE
                    }

                }
                ivCross.setOnClickListener(
                    ClickListenerWithDismiss(
                        this,
                        1
                    )
                )

                btnOrderNow.setOnClickListener(
                    AddToCartTitleClickListener(
                        this,
                        1
                    )
                )
                // An editable table config keeps the field open. Otherwise a prefilled store value
                // locks it. With neither, the field keeps its default enabled state.
                if (tableID?.editable == 1) {
                    etTableNo.isEnabled = true
                    etTableNo.isFocusable = true
                    etTableNo.isFocusableInTouchMode = true
                } else if (!TextFormatUtils.isEmpty(store.deliveryInstructions)) {
                    etTableNo.isEnabled = false
                    etTableNo.isFocusable = false
                    etTableNo.isFocusableInTouchMode = false
                }
                // This runs before the store's instructions are written into the field, so the
                // text is always empty at this point. A mandatory table therefore starts with the
                // button disabled even when a prefill follows.
                if (etTableNo.isEnabled) {
                    if (etTableNo.text.toString().trim().isEmpty()) {
                        tableID?.let {
                            if (it.mandatory == 1) {
                                proceed.setTextColor(
                                    ContextCompat.getColor(
                                        AppResources
                                            .from(App.appContext).resources,
                                        R.color.c_c9d5e3
                                    )
                                )

                                btnOrderNow.setCardBackgroundColor(
                                    ContextCompat.getColor(
                                        AppResources
                                            .from(App.appContext).resources,
                                        R.color.c_back_button
                                    )
                                )
                                btnOrderNow.isEnabled = false
                            }
                        }
                    }
                    // The watcher is attached before the prefill below, so it receives that text
                    // change and can update the button and counter from it.
                    etTableNo.addTextChangedListener(
                        TableNoTextWatcher(
                            tableID,
                            tvMaxChar,
                            btnOrderNow,
                            proceed
                        )
                    )
                }
                // A prefilled value hides the character counter and fills the field.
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
                // The 3-character limit and numeric keyboard are applied after the prefill. A
                // longer stored value is therefore shown in full, and the limit only affects what
                // the user types afterwards.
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
                // A mandatory table number also blocks the back button. Touching outside is
                // blocked in every case on the next line.
                tableID?.let {
                    if (it.mandatory == 1) {
                        setCancelable(false)
                    }
                }
                setCanceledOnTouchOutside(false)
                behavior.y0 = false
                // Focus and the keyboard are raised only when there is nothing prefilled to
                // confirm.
                if (TextFormatUtils.isEmpty(etTableNo.text.toString())) {
                    etTableNo.requestFocus()
                    etTableNo.isCursorVisible = true
                    CheckoutUtils.toggleKeyboard(requireActivity(), etTableNo)

                }
                // Expanding fully, together with SOFT_INPUT_ADJUST_RESIZE above, keeps the field
                // and the button in view once the keyboard opens.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                show()
            }
        }
    }

    /**
     * Events the checkout flow reports to its host.
     */
    interface CheckOutCallbacks : BaseCallbacks {
        fun showErrorMessage(message: String)
        fun onPaymentCancelled()
        fun onCouponApplied()
        fun onCheckoutStarted()
        fun onBackRequested()
        fun onOrderPlaced()
        fun onStepChanged(position: Int)
        fun onAddressSelected(address: String, region: String, distance: Float)
        fun onLoadingChanged(isVisible: Boolean)
        /**
         * isRemoved separates removing a coupon from applying or changing one; couponCode may be
         * null.
         */
        fun onCouponChanged(couponCode: String?, isRemoved: Boolean)
        fun onAmountUpdated(type: String, amount: Float)
        fun dismissLoader()
        fun onCartValidated(cartValidation: CartValidationResModel)
        fun termsConditionClicked()
        /**
         * Delivers the identifiers loaded for the given type.
         */
        fun onIdentifiersLoaded(type: String, identifierList: List<Identifier>)
    }
}
