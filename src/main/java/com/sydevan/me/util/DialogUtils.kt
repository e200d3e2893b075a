/*
 * Builds and shows the app's modal UI, each from a fixed layout: centred Dialogs,
 * BottomSheetDialogs and PopupWindows anchored to a view. Each show method runs the same steps:
 * set the layout, size the window (usually centred at 90% of screen width), fill the views with
 * caller text, server config or preference values, attach listener objects that carry the caller's
 * callback, and only then call show(). The user therefore never sees an unwired view. A few fields
 * hold state across calls: activeDialog, which showAlert and isAlertShowing can revisit;
 * popupWindow, the latest anchored popup, which dismissPopup closes; and the free-item and add-on
 * fields that the sheets update. Language is chosen per method by comparing an app language code
 * with "En" or "Ar" and sending every other value to the other branch.
 */
package com.sydevan.me.util

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sydevan.me.App
import com.sydevan.me.data.db.entity.ImageEtag
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.ui.adapter.AddOnItemsAdapter
import com.sydevan.me.ui.home.adapters.KioskAdapter
import com.sydevan.me.ui.home.menu.cart.viewholders.LoyaltyPotentialEarningWidgetViewHolder
import com.solmeno.common.preference.SolmeNoPrefManager
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kfc.qatar.R
import com.torlevex.api.db.entity.menu.ProductDbDto
import com.torlevex.api.model.Amount
import com.torlevex.api.model.DeliveryBreakupModel
import com.solmeno.common.base_response.Attributes
import com.torlevex.api.model.base.FailureResponse
import com.torlevex.api.model.cartModel.FreeItems
import com.torlevex.api.model.AmountInfoPopUpDetail
import com.torlevex.api.model.config.CountrySpecificValidation
import com.torlevex.api.model.config.CouponConfig
import com.torlevex.api.model.config.KioskQrLoginMessage
import com.torlevex.api.model.config.lightningpaypopup.LightningPopup
import com.torlevex.api.model.menu.BundleProductOptions
import com.torlevex.api.model.menu.ProductLinks
import com.torlevex.api.model.others.Identifier
import com.torlevex.api.model.promotions.Deal
import com.torlevex.countrymanager.model.CountriesData
import com.torlevex.preference.CountryPrefManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.maybe.MaybeCallbackObserver

import java.io.IOException
import java.lang.reflect.Type
import java.text.DecimalFormat
import java.util.Collections

import lib.common.shared.support.core.internal.AddOnShowListener
import lib.common.shared.support.core.internal.AmrAgreeListener
import lib.common.shared.support.core.internal.AmrCloseListener
import lib.common.shared.support.core.internal.AmrNotNowListener
import lib.common.shared.support.core.internal.AnalyticsTracker3
import lib.common.shared.support.core.internal.AppResources
import io.reactivex.schedulers.Schedulers
import lib.common.shared.support.core.internal.BottomSheetCloseListener
import lib.common.shared.support.core.internal.BreakupPopupCloseListener
import lib.common.shared.support.core.internal.CallStoreCloseListener
import lib.common.shared.support.core.internal.CallStoreNegativeListener
import lib.common.shared.support.core.internal.CallStorePositiveListener
import lib.common.shared.support.core.internal.CancelClickListener
import lib.common.shared.support.core.internal.CartActionHandler2
import lib.common.shared.support.core.internal.CartStepperRemoveClickListener
import lib.common.shared.support.core.internal.ChangeCountryDialog
import lib.common.shared.support.core.internal.CheckoutUtils
import lib.common.shared.support.core.internal.ClearPopupClickListener
import lib.common.shared.support.core.internal.CodecKeys
import lib.common.shared.support.core.internal.ConfigSyncManager
import lib.common.shared.support.core.internal.ConfirmClickListener
import lib.common.shared.support.core.internal.CountryCancelClickListener
import lib.common.shared.support.core.internal.CountryChangeBinding
import lib.common.shared.support.core.internal.CountryChangeDialog
import lib.common.shared.support.core.internal.CountryChangeDismissListener
import lib.common.shared.support.core.internal.CountryCodeProvider
import lib.common.shared.support.core.internal.CountryComparator
import lib.common.shared.support.core.internal.CountryListAdapter
import lib.common.shared.support.core.internal.CountryPopupCancelListener
import lib.common.shared.support.core.internal.CountrySelectionCallback
import lib.common.shared.support.core.internal.CtaPositiveClickListener
import lib.common.shared.support.core.internal.DialogClickHandler
import lib.common.shared.support.core.internal.DialogClickListener2
import lib.common.shared.support.core.internal.DialogClickListener3
import lib.common.shared.support.core.internal.DialogCloseClickListener
import lib.common.shared.support.core.internal.UpdateSkipClickListener
import lib.common.shared.support.core.internal.DismissBoldLinkSpanClickListener
import com.sydevan.me.util.PromotionsDismissClickListener
import lib.common.shared.support.core.internal.DismissPopupClickListener
import lib.common.shared.support.core.internal.DismissPopupClickListener2
import lib.common.shared.support.core.internal.DoneClickListener
import lib.common.shared.support.core.internal.ErrorConsumer
import com.bumptech.glide.signature.ObjectKey
import lib.common.shared.support.core.internal.ExploreClickListener
import lib.common.shared.support.core.internal.FAQArrowClickListener
import lib.common.shared.support.core.internal.FailureButtonClickListener
import lib.common.shared.support.core.internal.FailureOptionClickListener
import lib.common.shared.support.core.internal.FreeItemConfirmClickListener
import lib.common.shared.support.core.internal.FreeItemDismissListener
import lib.common.shared.support.core.internal.FreeItemSelectClickListener
import lib.common.shared.support.core.internal.FridayPrayerClickListener
import lib.common.shared.support.core.internal.FridayPreorderClickListener
import lib.common.shared.support.core.internal.HomeDataRepository
import lib.common.shared.support.core.internal.ImageRequestUtils
import lib.common.shared.support.core.internal.KioskCloseClickListener
import lib.common.shared.support.core.internal.LanguageHelper
import lib.common.shared.support.core.internal.LightningCloseClickListener
import lib.common.shared.support.core.internal.LightningLaterClickListener
import lib.common.shared.support.core.internal.LightningPopupClickListener
import lib.common.shared.support.core.internal.LocaleManager2
import lib.common.shared.support.core.internal.LocationDialogClickListener
import lib.common.shared.support.core.internal.LocationNotNowClickListener
import lib.common.shared.support.core.internal.LocationPopupClickListener
import lib.common.shared.support.core.internal.LocationRationaleClickListener
import lib.common.shared.support.core.internal.NextTimeClickListener
import lib.common.shared.support.core.internal.NumberExistsClickListener
import lib.common.shared.support.core.internal.OtpSelectClickListener
import lib.common.shared.support.core.internal.OtpWhatsappClickListener
import lib.common.shared.support.core.internal.PopupActionClickListener
import lib.common.shared.support.core.internal.PopupClickListener
import lib.common.shared.support.core.internal.PreferenceCheckProvider
import lib.common.shared.support.core.internal.PrimaryActionClickListener
import lib.common.shared.support.core.internal.ProductCancelListener
import lib.common.shared.support.core.internal.ProductErrorListener
import lib.common.shared.support.core.internal.RateLaterClickListener
import lib.common.shared.support.core.internal.RememberChoiceClickListener
import lib.common.shared.support.core.internal.RememberChoiceConfirmListener
import lib.common.shared.support.core.internal.RemoveItemNoClickListener
import lib.common.shared.support.core.internal.RemoveItemYesClickListener
import lib.common.shared.support.core.internal.ReorderClickListener
import androidx.core.content.ContextCompat
import lib.common.shared.support.core.internal.SecondaryActionClickListener
import lib.common.shared.support.core.internal.SettingsClickListener
import lib.common.shared.support.core.internal.SmallOrderFeeCloseListener
import lib.common.shared.support.core.internal.StringConcat as StringConcatUtils
import lib.common.shared.support.core.internal.TextFormatUtils as StringUtils
import lib.common.shared.support.core.internal.SuccessDismissListener
import lib.common.shared.support.core.internal.TempMenuCloseListener
import lib.common.shared.support.core.internal.TextFormatUtils
import lib.common.shared.support.core.internal.ToolbarSettingsClickListener
import lib.common.shared.support.core.internal.TrackOrderClickListener
import lib.common.shared.support.core.internal.UpdateClickListener
import lib.common.shared.support.core.internal.ViewClickListener
import lib.common.shared.support.core.internal.ViewClickListener2
import lib.common.shared.support.core.internal.ViewCloseListener
import lib.common.shared.support.core.internal.TextFormatUtils as ViewTextHelper
import lib.common.shared.support.core.internal.ViewUtils
import lib.common.shared.support.core.internal.ViewWindowCloseListener
import lib.common.shared.support.core.internal.WindowHelper
import lib.common.shared.support.core.internal.CountryChangeCloseListener
import lib.common.shared.support.core.internal.MultiCountryCloseListener
import lib.common.shared.support.core.internal.PopupDismissListener

/**
 * Manages dialogs such as minimum amount cart dialog and no store dialog.
 */
object DialogUtils
{
    // The bottom sheet that dismissActiveDialog closes and isDialogDismissed checks. No method in
    // DialogUtils assigns it, so it holds only what callers store in it. While it is null,
    // dismissActiveDialog does nothing and isDialogDismissed returns true.
    @JvmField
    var activeBottomSheet: BottomSheetDialog? = null
    // The dialog that showAlert can re-show and isAlertShowing reports on. Only
    // showMinimumAmountCartDialog, showMinimumAmountWithAction and showActionDialog write it, and
    // each replaces the reference without dismissing the dialog held before. Several other methods
    // declare a local val named activeDialog. That local shadows this field and leaves it
    // unchanged.
    @JvmField
    var activeDialog: Dialog? = null

    // The latest anchored popup from showSmallOrderFeePopup, showTaxesPopup, showAmountInfoPopup,
    // showDpodPopup or showDpodBreakupPopup, and the one dismissPopup closes. A new popup
    // overwrites the reference without dismissing the earlier one. showLoyaltyInfoPopup keeps its
    // window in a local variable, so this field never refers to it.
    @JvmField
    var popupWindow: PopupWindow? = null

    // showFreeItemSheet sets this to the same FreeItems object as selectedFreeItems when the sheet
    // opens. Both fields then point at one instance until something reassigns either of them.
    @JvmField
    var freeItemCache: FreeItems? = null

    // The free item treated as chosen while the free-item sheet is open. It is the caller's dto,
    // or a FreeItems built from the first entry of the drop-down's English list. showFreeItemSheet
    // passes it to updateFreeItemButton and uses its first item's id to pre-check a row.
    @JvmField
    var selectedFreeItems: FreeItems? = null

    // Reset to false each time showAddOnSheet opens a sheet. Nothing in DialogUtils sets it to
    // true, so a true value can only come from the sheet's listeners or from other callers.
    @JvmField
    var addOnSheetDismissed : Boolean = false

    // Whether any add-on in the open add-on sheet is selected.
    @JvmField
    var hasAddOnSelection : Boolean = false

    // The two-way callback that most dialogs here hand to their click-listener objects. Within
    // DialogUtils itself, showPaymentSuccessDialog's dismiss listener calls onConfirm on the cart
    // page and onCancel elsewhere. showChangeCountrySheet creates an instance with empty bodies
    // when multi-country is off.
    interface DialogActionListener
    {
        // In showPaymentSuccessDialog this runs on every dismissal of a popup opened from the cart
        // page, whether the user taps the button, presses back or touches outside.
        fun onConfirm()

        // In showPaymentSuccessDialog this runs on every dismissal of a popup opened with
        // isCartPage false, not only on a negative button.
        fun onCancel()
    }

    // Callback for the free-item sheet. The sheet never calls it itself. It goes to the cancel,
    // confirm and dismiss listener objects, and it may be null.
    interface FreeItemListener
    {
        fun onItemSelected(item: FreeItems)
        fun onConfirmed()
        fun onDismissed()
    }

    // Handed, together with the dialog and the optional response code, to the proceed action of
    // showBinPromotionDialog.
    interface DealActionListener
    {
        fun onDealAction()
    }

    // Callback for showLightningPayPopup. The same instance goes to the later, close, pay-now and
    // never-remind listeners, each time together with the navigation string.
    interface LightningPopupListener
    {
        fun onOptionSelected(option: String)
        fun onLightningCancelled()
    }

    // Receives the user's choice from showFridayPrayerDialog and showFailureDialog. The click
    // listeners there hold the whole FailureResponse, whose attributesList also supplies the
    // button labels.
    interface FailureActionListener
    {
        fun onAttributeSelected(attributes: Attributes, isClose: Boolean, identifiers: List<Identifier>)
    }

    // Callback for both terms sheets. It goes to the buttons and also into the link spans, so a
    // tap on a link inside the message text can reach it too.
    interface TermsListener
    {
        fun onSkip()
        fun onAgree()
        fun onSelected(status: Boolean)
        fun onToggled(status: Boolean)
    }

    // Callback for showAddOnSheet. The confirm, dismiss and do-not-ask listeners all hold the same
    // instance.
    interface AddOnSheetListener
    {
        fun onOptionsChanged(addOnMap : HashMap<String, String>)
        fun onAddOnCancelled()
        fun onAddOnConfirmed()
    }

    // Callback for showOtpSelectionSheet. The call and WhatsApp buttons each pass it, with the
    // sheet, to their own listener class.
    interface OtpMethodListener
    {
        fun onOtpMethodSelected(method : String)
    }

    // Receives the CountrySpecificValidation that CheckoutUtils.findValidationForCountry matches
    // for the picked country. It receives null when showChangeCountrySheet reports a validation
    // failure without a change of country.
    interface CountryChangeListener
    {
        fun onCountrySelected(validation: CountrySpecificValidation?)
    }

    interface SelectionCallback
    {
        fun onClose()
        fun onAction()
        fun onDismiss()
    }

    // Callback for showCtaSheet, whose single visible button passes it to
    // CtaPositiveClickListener.
    interface CtaListener
    {
        fun onCtaClicked()
    }

    /** The instructions sheet's caller: told the text entered (the table number for dine-in). */
    interface OrderListener
    {
        fun applyDeliveryInstructions(instructions: String?)
    }

    /** The payment sheet's caller: told the chosen method or card, and when a bin discount is dropped. */
    interface PaymentListener
    {
        fun onPaymentMethodSelected(methodsData: com.torlevex.api.model.checkoutapi.MethodsData?, savedCard: com.torlevex.api.model.savedcards.SavedCard?, z: Boolean)
        fun onBinDiscountCleared()
    }

    /** The caller of a store sheet (the home screen's product pick); the sheets only hold it. */
    interface CouponListener

    /** The caller of the add-on list. */
    interface StoreListener

    /** The checkout screen an OTP entry works for (CheckOutCallback); the listeners only hold it. */
    interface PromoListener

    /** The checkout screen the reorder sheet and the payment timers work for; they only hold it. */
    interface ItemActionListener

    /**
     * Show a minimum amount alert dialog
     *
     * @param context  activity context
     * @param message  alert message or null
     * @param listener a click listener to listen to button click
     */
    @JvmStatic
    fun showMinimumAmountAlert(context: Context, message: String, listener: DialogActionListener)
    {
        // Creates a fresh Dialog on every call and keeps no reference to it, so the caller has no
        // handle to close it later. The layout is shared with the other minimum-amount and
        // explore-menu dialogs; only the texts and listeners differ.
        val promotionsDialog = Dialog(context)
        promotionsDialog.setContentView(R.layout.dialog_minimum_amount_cart)
        val window = promotionsDialog.window
        // The window is centred, with wrap-content height and 90% of ViewUtils.getScreenWidth() as
        // width. A 1080 px screen gives (1080 * 0.9).toInt() = 972 px, and toInt() truncates, so
        // 1079 px gives 971. The edited params take effect when they are written back to
        // window.attributes.
        val lp = WindowHelper.layoutParams(0, window)
        lp.gravity = Gravity.CENTER
        lp.width = (ViewUtils.getScreenWidth() * 0.9).toInt()
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp

        val tvMessage = promotionsDialog.findViewById<AppCompatTextView>(R.id.tv_msg)
        val btnExplore = promotionsDialog.findViewById<AppCompatButton>(R.id.btn_explore_menu)
        val tvDismiss = promotionsDialog.findViewById<AppCompatTextView>(R.id.tv_dismiss)
        val tvHeader = promotionsDialog.findViewById<AppCompatTextView>(R.id.tv_header)
        tvHeader.text = context.getString(R.string.oops)
        tvMessage.text = message
        btnExplore.text = context.getString(R.string.change)
        // The secondary text is hidden, leaving the button as the only action. The dialog keeps
        // Dialog's default cancel behaviour and no cancel listener is set here, so back or an
        // outside touch closes it without this method calling the listener.
        tvDismiss.visibility = View.GONE

        btnExplore.text = context.getString(R.string.change)
        // ConfirmClickListener receives both the caller's listener and this dialog, so both the
        // callback and the closing are handled from that object.
        btnExplore.setOnClickListener(ConfirmClickListener(listener, promotionsDialog, 1))

        promotionsDialog.show()
    }

    /**
     * Shows a minimum amount popup with explore menu button
     *
     * @param activity activity context
     * @param message  alert message or null
     * @param listener click listener for positive & negative buttons
     */
    @JvmStatic
    fun showMinimumAmountWithMenu(activity: FragmentActivity?, message: String, listener: DialogActionListener)
    {
        // Nothing is created or shown for a null activity, and the listener is not called.
        if (activity != null)
        {
            val promotionsDialog = Dialog(activity)
            promotionsDialog.setContentView(R.layout.dialog_minimum_amount_cart)
            val window = promotionsDialog.window
            val lp = WindowHelper.layoutParams(0, window)
            lp.gravity = Gravity.CENTER
            lp.width = (ViewUtils.getScreenWidth() * 0.9).toInt()
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = lp

            val tvMessage = promotionsDialog.findViewById<AppCompatTextView>(R.id.tv_msg)
            val btnExplore = promotionsDialog.findViewById<AppCompatButton>(R.id.btn_explore_menu)
            val tvDismiss = promotionsDialog.findViewById<AppCompatTextView>(R.id.tv_dismiss)
            val tvHeader = promotionsDialog.findViewById<AppCompatTextView>(R.id.tv_header)
            tvHeader.text = activity.getString(R.string.oops)
            tvMessage.text = message
            btnExplore.text = activity.getString(R.string.change)
            // Unlike showMinimumAmountAlert, the secondary text stays visible as a second action
            // labelled explore_menu. The user therefore has two ways to answer.
            tvDismiss.text = activity.getString(R.string.explore_menu)

            // The secondary text and the button use different listener classes, but each receives
            // the same listener and dialog.
            tvDismiss.setOnClickListener(
                TrackOrderClickListener(
                    2,
                    listener,
                    promotionsDialog
                )
            )
            btnExplore.setOnClickListener(DialogClickListener3(1, listener, promotionsDialog))
            promotionsDialog.show()
        }
    }

    /**
     * Show a confirmation dialog with positive and negative buttons
     *
     * @param context  activity context
     * @param listener click listener for positive & negative buttons
     * @param header   dialog heading
     * @param message  dialog message
     * @param positive positive button text
     * @param negative negative button text
     * @return returns the configured dialog box
     */
    @JvmStatic
    fun showConfirmDialog(
            context: Context,
            listener: DialogActionListener,
            header: String,
            message: String,
            positive: String,
            negative: String
    ): Dialog
    {
        // This local val shadows the activeDialog field. The caller gets the dialog through the
        // return value, but showAlert and isAlertShowing never see it.
        val activeDialog = Dialog(context)
        activeDialog.setContentView(R.layout.dialog_view)
        val window = activeDialog.window
        // Only the window animation style is set. Width and gravity stay as the layout and theme
        // give them, unlike the 90%-width dialogs elsewhere in this object.
        window.attributes.windowAnimations = R.style.MyAlertDialogTheme
        val tvHeader = activeDialog.findViewById<AppCompatTextView>(R.id.tv_dialog_header)
        val tvMessage = activeDialog.findViewById<AppCompatTextView>(R.id.tv_dialog_msg)
        val btnPositive = activeDialog.findViewById<AppCompatTextView>(R.id.btn_positive)
        val btnNegative = activeDialog.findViewById<AppCompatTextView>(R.id.btn_negative)
        tvHeader.text = header
        tvMessage.text = message
        btnNegative.text = negative
        btnPositive.text = positive

        btnPositive.setOnClickListener(
            FAQArrowClickListener(
                1,
                activeDialog,
                listener
            )
        )
        btnNegative.setOnClickListener(
            CancelClickListener(
                activeDialog,
                listener
            )
        )

        // Back and outside touches are both disabled, so the dialog closes only through its two
        // buttons' listeners or through the Dialog returned to the caller.
        activeDialog.setCanceledOnTouchOutside(false)
        activeDialog.setCancelable(false)
        activeDialog.show()
        return activeDialog
    }

    /**
     * Shows a cart validation popup
     *
     * @param activity activity context
     * @param header   popup heading
     * @param message  popup message
     * @param positive positive button text
     * @param listener click listener to get positive button's callback
     * @return returns the configured dialog box
     */
    @JvmStatic
    fun showCartValidationDialog(
            activity: FragmentActivity,
            header: String,
            message: String,
            positive: String,
            listener: DialogActionListener
    ): Dialog
    {
        // A one-button variant of showConfirmDialog with its own layout. The local val shadows the
        // activeDialog field, so only the returned reference reaches this dialog.
        val activeDialog = Dialog(activity)
        activeDialog.setContentView(R.layout.dialog_view_cart_validation_checkout)
        val window = activeDialog.window
        window.attributes.windowAnimations = R.style.MyAlertDialogTheme
        val tvHeader = activeDialog.findViewById<AppCompatTextView>(R.id.tv_dialog_header)
        val tvMessage = activeDialog.findViewById<AppCompatTextView>(R.id.tv_dialog_msg)
        val btnPositive = activeDialog.findViewById<AppCompatTextView>(R.id.btn_positive)
        tvHeader.text = header
        tvMessage.text = message
        btnPositive.text = positive
        btnPositive.setOnClickListener(DoneClickListener(2, activeDialog, listener))

        // With cancel disabled, the positive button is the only way to close the dialog from its
        // own UI.
        activeDialog.setCanceledOnTouchOutside(false)
        activeDialog.setCancelable(false)
        activeDialog.show()
        return activeDialog
    }

    /**
     * Shows a store closed popup
     *
     * @param activity     activity context
     * @param header       popup heading
     * @param message      popup message
     * @param negativeText negative button text
     * @param listener     click listener to get positive button's callback
     * @return popup dialog obj
     */
    @JvmStatic
    fun showNoStoreDialog(
            activity: FragmentActivity,
            header: String,
            message: String,
            negativeText: String,
            listener: DialogActionListener
    ): Dialog
    {
        // Centred at 90% width like showMinimumAmountAlert. The local val shadows the activeDialog
        // field, so the returned dialog is the caller's only handle.
        val activeDialog = Dialog(activity)
        activeDialog.setContentView(R.layout.dialog_view_no_store)
        val window = activeDialog.window
        val lp = WindowHelper.layoutParams(0, window)
        lp.gravity = Gravity.CENTER
        lp.width = (ViewUtils.getScreenWidth() * 0.9).toInt()
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp

        val tvHeader = activeDialog.findViewById<AppCompatTextView>(R.id.tv_dialog_header)
        val tvMessage = activeDialog.findViewById<AppCompatTextView>(R.id.tv_dialog_msg)
        val btnNegative = activeDialog.findViewById<AppCompatButton>(R.id.btn_negative)
        tvHeader.text = header
        tvMessage.text = message
        btnNegative.text = negativeText

        // This is the only button. The next lines disable back and outside touches, so
        // PopupClickListener is the sole way to leave from inside the dialog.
        btnNegative.setOnClickListener(PopupClickListener(1, activeDialog, listener))
        activeDialog.setCancelable(false)
        activeDialog.setCanceledOnTouchOutside(false)
        activeDialog.show()
        return activeDialog
    }

    /**
     * show free item sheet for a product
     *
     * @param activity   activity context
     * @param dto        default dto to be highlighted
     * @param dropDownDto drop down dto which holds free item details
     * @param showOption true will have two button else one
     * @param listener   a call back to get callbacks
     * @return returns the sheet view
     */
    @JvmStatic
    fun showFreeItemSheet(activity: FragmentActivity?,
                          dto: FreeItems?,
                          dropDownDto: FreeItems?,
                          showOption: Boolean,
                          listener: FreeItemListener?): BottomSheetDialog?
    {
        // Stays null, and is returned as null, when the activity is null or the drop-down has no
        // English list. In those cases no sheet is shown and selectedFreeItems keeps its old
        // value.
        var sheetView: BottomSheetDialog? = null
        if (activity != null)
        {
            if (dropDownDto != null && dropDownDto.enFreeItemDbDtoList != null)
            {
                // Without a caller dto, the default selection wraps the first entry of
                // enFreeItemDbDtoList, so that list must hold at least one entry or the index
                // access throws. The rows below are built from freeItemDbDtoList, a different list
                // on the same object.
                val items =
                        dto ?: FreeItems(dropDownDto.enFreeItemDbDtoList[0]
                        )
                // Both fields receive the same object, so a later change made through either
                // reference is visible through the other.
                selectedFreeItems = items
                freeItemCache = selectedFreeItems
                val language = LanguageHelper.currentLanguage()
                if (LocaleManager2.instance == null)
                {
                    LocaleManager2.instance = LocaleManager2()
                }
                // eng is 1 only when LanguageHelper.currentLanguage() returns exactly "En",
                // case-sensitive, and 0 for any other value. The flag is written onto the caller's
                // drop-down object, not a copy made here.
                dropDownDto.eng = if (language == "En") 1 else 0
                sheetView = BottomSheetDialog(activity)
                // Requests the expanded state up front, before the content is set. Other sheets in
                // this object set the state after show() or through BottomSheetBehavior.from on
                // the design_bottom_sheet view.
                sheetView.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                sheetView.setContentView(R.layout.bottomsheet_free_item)
                // Clearing design_bottom_sheet's background makes the standard sheet container
                // transparent, so only the layout's own background is visible.
                sheetView.window
                        .findViewById<View>(R.id.design_bottom_sheet)
                        .setBackgroundResource(android.R.color.transparent)

                // These five views are required. Each !! throws if bottomsheet_free_item has no
                // view with that id.
                val btnCancel = sheetView.findViewById<AppCompatButton>(R.id.btn_cancel)!!
                val btnConfirm = sheetView.findViewById<AppCompatButton>(R.id.btn_confirm)!!
                val ivCross = sheetView.findViewById<AppCompatImageView>(R.id.iv_cross)!!
                val tvCongratsDes = sheetView.findViewById<TextView>(R.id.tv_congrats_des)!!
                val tvTitle = sheetView.findViewById<TextView>(R.id.tv_title)!!

                tvCongratsDes.text = activity.getString(R.string.discount_item_congrats_des)
                tvTitle.text = activity.getString(R.string.discount_item_title)
                // With showOption the confirm button reads update_cart; without it the cancel
                // button reads delete. Only that one label changes, and the other button keeps the
                // layout's text.
                if (showOption)
                {
                    btnConfirm.text = activity.getString(R.string.update_cart)
                }
                else
                {
                    btnCancel.text = activity.getString(R.string.delete)
                }
                // The cancel, confirm and dismiss listeners all receive the caller's listener,
                // which may be null. The confirm listener also receives showOption.
                btnCancel.setOnClickListener(CartStepperRemoveClickListener(3, sheetView, listener))
                btnConfirm.setOnClickListener(FreeItemConfirmClickListener(sheetView, showOption, listener))
                sheetView.setOnDismissListener(FreeItemDismissListener(listener))

                val llFreeItem = sheetView.findViewById<LinearLayout>(R.id.ll_free_item)

                // childCount is 0 when ll_free_item is not found. Any children already in the
                // container are removed before the rows are added.
                val childCount = llFreeItem?.childCount ?: 0

                if (childCount > 0)
                {
                    llFreeItem!!.removeAllViews()
                }

                // viewList holds the row views in the same order as freeItemDbDtoList, so index i
                // in one matches index i in the other. The pre-check loop below depends on that
                // pairing.
                val viewList: ArrayList<View> = ArrayList()

                for (i in 0 until dropDownDto.freeItemDbDtoList.size)
                {
                    // Each free item's qty is overwritten with 1 on the caller's list, whatever
                    // value it held before.
                    dropDownDto.freeItemDbDtoList[i].qty = 1
                    val view = LayoutInflater.from(llFreeItem!!.context).inflate(R.layout.layout_free_item_new, llFreeItem, false)
                    val view1Divider = view.findViewById<View>(R.id.view_divider)
                    val tvName = view.findViewById<AppCompatTextView>(R.id.tv_name)
                    val tvPrice = view.findViewById<AppCompatTextView>(R.id.tv_price)
                    val tvFree = view.findViewById<AppCompatTextView>(R.id.tv_free)
                    val ivImage = view.findViewById<AppCompatImageView>(R.id.iv_image)
                    // Only the last row hides its divider. For three items, rows 0 and 1 show it
                    // and row 2 does not.
                    if (i == dropDownDto.freeItemDbDtoList.size - 1)
                    {
                        view1Divider.visibility = View.GONE
                    }
                    else
                    {
                        view1Divider.visibility = View.VISIBLE
                    }
                    // Glide is bound to the application context, so the load follows the
                    // application's lifecycle rather than the activity's. The placeholder stays
                    // until the image arrives.
                    com.bumptech.glide.Glide.with(
                        ivImage.context.applicationContext
                    ).load(dropDownDto.freeItemDbDtoList[i].image).placeholder(R.drawable.placeholder_bg).into(ivImage)

                    tvName.text = dropDownDto.freeItemDbDtoList[i].name

                    val previousPrice = dropDownDto.freeItemDbDtoList[i].originalPrice.toDouble()
                    val localization = AppResources.getLocalization()

                    // In the free case the price view is hidden and tvFree shows the free string.
                    // Otherwise both prices are formatted with txt_product_price, each with
                    // HomeDataRepository.getStoreId() as the second argument. For example,
                    // originalPrice 10 with specialPrice 0 takes the priced branch, because only
                    // one of them is zero.
                    if (previousPrice == 0.0 && dropDownDto.freeItemDbDtoList[i].specialPrice.toDouble() == 0.0)
                    {
                        tvPrice.visibility = View.GONE
                        ViewTextHelper.setLocalizedText(localization, App.applicationContext, R.string.free, tvFree)
                    }
                    else
                    {
                        tvPrice.visibility = View.VISIBLE
                        tvPrice.text =
                            String.format(localization.forContext(App.applicationContext).getString(R.string.txt_product_price),
                                TextFormatUtils.formatDecimal(dropDownDto.freeItemDbDtoList[i].originalPrice),
                                HomeDataRepository.getStoreId())
                        tvFree.text =
                                String.format(localization.forContext(App.applicationContext).getString(R.string.txt_product_price),
                                        TextFormatUtils.formatDecimal(
                                            dropDownDto.freeItemDbDtoList[i].specialPrice
                                        ),
                                    HomeDataRepository.getStoreId())
                    }
                    // Each row's listener receives the drop-down, the whole viewList and the
                    // confirm button, not just its own row.
                    view.setOnClickListener(FreeItemSelectClickListener(dropDownDto, viewList, btnConfirm, 0))

                    // The cross listener is set again on every pass, each time as a new listener
                    // for the same sheet. After the loop, the one set last stays attached.
                    ivCross.setOnClickListener(DismissSheetClickListener(sheetView))

                    viewList.add(view)
                    // Tags the row view with its free item's id.
                    view.tag = dropDownDto.freeItemDbDtoList[i].id
                    llFreeItem.addView(view)
                }
                // Enables and colours the confirm button when the current selection has at least
                // one free item, and disables it otherwise (see updateFreeItemButton).
                updateFreeItemButton(btnConfirm, selectedFreeItems)

                selectedFreeItems?.let {
                    // The size check uses !!, so a selection whose freeItemDbDtoList is null
                    // throws here instead of skipping the pre-check.
                    if (selectedFreeItems?.freeItemDbDtoList?.size!! > 0)
                    {
                        for (i in 0 until dropDownDto.freeItemDbDtoList.size )
                        {
                            // Checks the radio button of the first row whose id equals the id of
                            // the selection's first item, then stops. If no id matches, every row
                            // stays unchecked.
                            if (selectedFreeItems?.freeItemDbDtoList?.get(0)?.id == dropDownDto.freeItemDbDtoList[i].id)
                            {
                                val rbFreeItem = viewList[i].findViewById<RadioButton>(R.id.rb_free_item)
                                rbFreeItem.isChecked = true
                                break
                            }
                        }
                    }
                }


                // The sheet is shown only after every row and every listener is in place.
                sheetView.show()
            }
        }
        return sheetView
    }

    /**
     * Show Friday prayer alert popup
     *
     * @param dialog        empty dialog
     * @param item          failure response dts
     * @param activity      activity context
     * @param listener      a callback to get callbacks
     */
    @JvmStatic
    fun showFridayPrayerDialog(dialog: Dialog, item: FailureResponse, activity: FragmentActivity?, listener: FailureActionListener)
    {
        // The caller supplies the dialog; this method only fills and shows it. With a null
        // activity the dialog is left untouched and not shown.
        if (activity != null)
        {
            dialog.setContentView(R.layout.dialog_friday_prayer)
            val window = dialog.window
            val lp = WindowHelper.layoutParams(0, window)
            lp.gravity = Gravity.CENTER
            lp.width = (ViewUtils.getScreenWidth() * 0.9).toInt()
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = lp

            val tvMessage = dialog.findViewById<AppCompatTextView>(R.id.tv_msg)

            val tvTitle = dialog.findViewById<AppCompatTextView>(R.id.tv_title)

            val tvTiming = dialog.findViewById<AppCompatTextView>(R.id.tv_timing)
            val btnNotify = dialog.findViewById<AppCompatButton>(R.id.btn_notify)
            val btnPreOrder = dialog.findViewById<AppCompatButton>(R.id.btn_pre_order)

            // The title changes only when a heading exists. "En" in any letter case gives the
            // English header, and every other language code gives the Arabic one. Without a
            // heading, the layout's title text stays.
            if (item.heading != null)
            {
                val preferredLocale = PrefManager.appLanguage()
                if (LocaleManager2.instance == null)
                {
                    LocaleManager2.instance = LocaleManager2()
                }
                tvTitle.text = if (preferredLocale.equals("En", ignoreCase = true))
                {
                    item.heading.englishHeader
                }
                else
                {
                    item.heading.arabicHeader
                }
            }

            tvMessage.text = item.message


            // The first attribute labels the notify button. With no attributes the button keeps
            // its layout text but still receives a listener.
            if (item.attributesList != null && item.attributesList.size > 0)
            {
                val preferredLocale = PrefManager.appLanguage()
                if (LocaleManager2.instance == null)
                {
                    LocaleManager2.instance = LocaleManager2()
                }
                btnNotify.text = if (preferredLocale.equals("En", ignoreCase = true)) item.attributesList[0].en else item.attributesList[0].ar
            }

            // The notify listener holds the caller's listener, the whole FailureResponse and the
            // dialog.
            btnNotify.setOnClickListener(FridayPrayerClickListener(listener, item, dialog))
            // A second attribute both labels the pre-order button and gives it a listener. With
            // fewer than two attributes the button is hidden, so a one-attribute response offers a
            // single action.
            if (item.attributesList != null && item.attributesList.size > 1)
            {
                val preferredLocale = PrefManager.appLanguage()
                if (LocaleManager2.instance == null)
                {
                    LocaleManager2.instance = LocaleManager2()
                }
                btnPreOrder.text = if (preferredLocale.equals("En", ignoreCase = true)) item.attributesList[1].en else item.attributesList[1].ar

                btnPreOrder.setOnClickListener(
                    FridayPreorderClickListener(
                        listener,
                        item,
                        dialog
                    )
                )
            }
            else
            {
                btnPreOrder.visibility = View.GONE
            }

            dialog.show()
        }
    }

    /**
     * shows an item remove confirmation box
     *
     * @param context     activity context
     * @param itemId      item id to be removed
     * @param listener    a listener to get callbacks
     */
    @JvmStatic
    fun showRemoveItemSheet(context: Context, itemId: String, listener: DialogActionListener)
    {
        // A new sheet is created and shown on each call, and no reference to it is stored. Only
        // its own buttons, the cross or a swipe can close it.
        val sheet = BottomSheetDialog(context)
        sheet.setContentView(R.layout.bottomsheet_remove_item)

        // iv_product_image is read as nullable and is passed to the image callbacks as it is.
        val ivImage = sheet.findViewById<AppCompatImageView>(R.id.iv_product_image)
        sheet.window.findViewById<View>(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent)
        // The product lookup runs on AppSchedulers.io(), and results arrive on the main thread,
        // where ivImage may be updated. The sheet is shown without waiting for the lookup.
        val productRequest =
            ConfigSyncManager.getInstance().dbHelper.imageEtagDao().findByUrl(itemId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        // MaybeCallbackObserver takes its handlers in the order success, error, completion.
        // CartActionHandler2 receives a found ImageEtag, ErrorConsumer receives an error, and
        // ProductErrorListener runs when the lookup completes with no result.
        productRequest.subscribe(
          MaybeCallbackObserver<ImageEtag>(
            CartActionHandler2(
              2,
              ivImage,
              itemId
            ), ErrorConsumer(2), ProductErrorListener(1, itemId, ivImage)))
        // These three views are required; each !! throws if bottomsheet_remove_item has no view
        // with that id.
        val btnCancel = sheet.findViewById<AppCompatButton>(R.id.btn_cancel)!!
        val btnConfirm = sheet.findViewById<AppCompatButton>(R.id.btn_confirm)!!
        val ivCross = sheet.findViewById<AppCompatImageView>(R.id.iv_cross)!!
        btnCancel.setOnClickListener(ViewClickListener2(sheet, 2))
        // Only the confirm button receives the caller's listener. Cancel and the cross close the
        // sheet through listeners that are not given it.
        btnConfirm.setOnClickListener(ReorderClickListener(3, sheet, listener))
        ivCross.setOnClickListener { sheet.dismiss() }

        sheet.show()
    }

    /**
     * shows possibility as cart product alert
     *
     * @param context  activity context
     * @param message  message to be displayed
     * @param _dto     dto which holds item information to be added to cart
     * @param location location at which the alert is needed to be shown
     */
    @JvmStatic
    fun showProductAlertDialog(context: Context, message: String, _dto: ProductDbDto, location: String)
    {
        // Reuses the minimum-amount layout for a product alert. Unlike most dialogs here, it edits
        // window.attributes directly instead of going through WindowHelper, and it gives the
        // window a transparent background.
        val promotionsDialog = Dialog(context)
        promotionsDialog.setContentView(R.layout.dialog_minimum_amount_cart)
        val window = promotionsDialog.window
        promotionsDialog.setCancelable(true)
        // A transparent window background leaves only the layout's own background visible around
        // the content.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val lp = window.attributes
        lp.gravity = Gravity.CENTER
        lp.width = (ViewUtils.getScreenWidth() * 0.9).toInt()
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp

        val tvMessage = promotionsDialog.findViewById<AppCompatTextView>(R.id.tv_msg)
        val btnExplore = promotionsDialog.findViewById<AppCompatButton>(R.id.btn_explore_menu)
        val tvDismiss = promotionsDialog.findViewById<AppCompatTextView>(R.id.tv_dismiss)
        val tvHeader = promotionsDialog.findViewById<AppCompatTextView>(R.id.tv_header)
        tvDismiss.visibility = View.GONE
        tvHeader.text = context.getString(R.string.oops)
        tvMessage.text = message
        tvDismiss.visibility = View.GONE
        val localization = AppResources.getLocalization()
        // The button label is read through AppResources.getLocalization() for
        // App.applicationContext, while the header uses the passed context.
        btnExplore.text = localization.forContext(App.applicationContext).getString(R.string.ok_got_it)

        // The button's listener and the cancel listener receive the same product, location and
        // message, so both ways of leaving carry the same data.
        btnExplore.setOnClickListener(DialogClickListener2(_dto, location, message, promotionsDialog))
        // Because the dialog is cancelable, this listener handles back and outside touches, while
        // the button goes through DialogClickListener2.
        promotionsDialog.setOnCancelListener(ProductCancelListener(_dto, location, message))
        promotionsDialog.show()
    }

    /**
     * shows lightning pay feature
     *
     * @param activity   activity context
     * @param popup      which holds lightning pay popup information
     * @param popupType  popup type
     * @param listener   a callback to get callbacks
     * @param navigation at which the popup is  shown
     */
    @JvmStatic
    fun showLightningPayPopup(activity: FragmentActivity?, popup: LightningPopup, popupType: String, listener: LightningPopupListener, navigation: String)
    {
        if (activity != null)
        {
            // This local val shadows the activeDialog field. Every listener below receives this
            // dialog instead.
            val activeDialog = Dialog(activity)
            activeDialog.setContentView(R.layout.layout_dialog_lightning_pay)
            val window = activeDialog.window
            val lp = WindowHelper.layoutParams(0, window)
            lp.gravity = Gravity.CENTER
            lp.width = (ViewUtils.getScreenWidth() * 0.9).toInt()
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = lp
            val tvMessage = activeDialog.findViewById<TextView>(R.id.tv_dialog_msg)
            val ivCross = activeDialog.findViewById<AppCompatImageView>(R.id.iv_cross)
            val btnPayNow = activeDialog.findViewById<AppCompatTextView>(R.id.txt_enable)
            val btnActivated = activeDialog.findViewById<TextView>(R.id.text_active)
            val btnLater = activeDialog.findViewById<AppCompatTextView>(R.id.btn_later)
            val btnNeverRemind = activeDialog.findViewById<AppCompatTextView>(R.id.btn_no_remind_me)
            val tvHeader = activeDialog.findViewById<TextView>(R.id.tv_dialog_header)
            val shimmerFrameLayout = activeDialog.findViewById<ShimmerFrameLayout>(R.id.shimmer_layout)
            val imError = activeDialog.findViewById<AppCompatImageView>(R.id.iv_error)
            // The image path is appended to the stored base URL with no separator added.
            // popup.image must be non-null, or the !! throws before anything is shown.
            val baseUrl =
                            PrefManager.getInstance().imageBaseUrl + popup.image!!

            com.bumptech.glide.Glide.with(
                activity.applicationContext
            ).load(baseUrl).into(imError)

            tvHeader.text = popup.title
            // popup.action needs at least three entries: index 0 labels pay-now and its activated
            // text, index 1 the later button, and index 2 the never-remind link. With fewer
            // entries the index access throws.
            btnPayNow.text = popup.action[0].title
            btnActivated.text = popup.action[0].description
            btnLater.text = popup.action[1].title
            btnNeverRemind.text = popup.action[2].title
            // Adds the underline flag while keeping the view's other paint flags.
            btnNeverRemind.paintFlags = btnNeverRemind.paintFlags or Paint.UNDERLINE_TEXT_FLAG

            val spannableStringBuilder = SpannableStringBuilder()
            // Both placeholders are literal text; the backslash stops Kotlin from reading them as
            // string templates. The amount is the float stored under LIGHTNING_PAY_MAX_AMOUNT (0
            // when unset), formatted by TextFormatUtils.formatDecimal. The currency is
            // PrefManager's currencyCode(). A description without placeholders passes through
            // unchanged.
            val description = popup.description.replace("\${lightningAmount}",
                    "" + TextFormatUtils.formatDecimal(PrefManager.getInstance().preferences.getFloat("LIGHTNING_PAY_MAX_AMOUNT", 0f))
            )
                    .replace("\${currency}",
                            PrefManager.getInstance().currencyCode())
            spannableStringBuilder.append(description)
            tvMessage.text = spannableStringBuilder
            btnLater.setOnClickListener(LightningLaterClickListener(listener, btnLater, navigation, activeDialog))
            ivCross.setOnClickListener(LightningCloseClickListener(listener, navigation, activeDialog, 1))
            // The pay-now click is attached to the shimmer layout, not to btnPayNow; btnPayNow is
            // passed to the listener as an argument.
            shimmerFrameLayout.setOnClickListener(DialogClickListener2(listener, btnPayNow, navigation, activeDialog))
            btnNeverRemind.setOnClickListener(LightningPopupClickListener(listener, btnNeverRemind, navigation, activeDialog))

            // The view event is tracked before show(), with popupType and navigation passed as
            // given.
            AnalyticsTracker3.trackLightningPay("Popup view", popupType, navigation)
            activeDialog.show()
        }
    }

    /**
     * shows loyalty cart information
     *
     * @param anchor                view at which the popup is needed to be attached
     * @param info                  information to be displayed
     * @param onLoyaltyActionClick  a callback to get callbacks
     */
    @JvmStatic
    fun showLoyaltyInfoPopup(
            anchor: View,
            info: String,
            onLoyaltyActionClick: LoyaltyPotentialEarningWidgetViewHolder.TermsConditionListener
    )
    {
        // Builds an anchored popup in a local PopupWindow that is not stored in the popupWindow
        // field, so dismissPopup cannot close it. The cross, an outside touch or back can.
        val inflater = anchor.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Inflated with a null parent, so the popup's size comes from the wrap-content dimensions
        // given to the PopupWindow.
        val popupView = inflater.inflate(
                R.layout.loyalty_cart_info_popup_window,
                null,
                false
        )

        val popupWindow = PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Being focusable and outside-touchable, with a background set, lets outside taps and the
        // back key dismiss the popup.
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true

        val ivCross = popupView?.findViewById<AppCompatImageView>(R.id.iv_cross)
        val tvLoyaltyTerms = popupView?.findViewById<AppCompatTextView>(R.id.tv_kfc_terms_apply)
        val tvLoyaltyInfo = popupView?.findViewById<AppCompatTextView>(R.id.tv_msg)
        // An empty info string keeps the layout's default message.
        if (!TextFormatUtils.isEmpty(info))
            tvLoyaltyInfo?.text = info
        val rlMain = popupView?.findViewById<RelativeLayout>(R.id.rl_main)
        // With the feature flag off, rl_main gets 35 px of right padding and the popup aligns
        // START. With the flag on, no padding is added and the popup aligns END.
        if (!PreferenceCheckProvider.isFeatureEnabled())
        {
            rlMain?.setPadding(0, 0, 35, 0)
        }
        // The terms link holds the loyalty callback and this local popup.
        tvLoyaltyTerms?.setOnClickListener(CartStepperRemoveClickListener(2, onLoyaltyActionClick, popupWindow))
        ivCross?.setOnClickListener(ViewWindowCloseListener(popupWindow, 0))

        // The x offset is -8 px. The y offset is -dpToPx(5, …), and dpToPx maps 5 to 100 dp, so on
        // a density-2.0 screen the popup sits 200 px above the plain drop-down position.
        popupWindow.showAsDropDown(
                anchor,
                -8,
                -dpToPx(5, anchor.context),
                if (PreferenceCheckProvider.isFeatureEnabled()) Gravity.END else Gravity.START
        )
    }

    /**
     * shows location permission request dialog
     *
     * @param context   activity context
     * @param listener  a callback to get callbacks
     * @param navigation at which the dialog is  shown
     */
    @JvmStatic
    fun showLocationPermissionDialog(context: FragmentActivity?, listener: DialogActionListener, message: String, navigation: String)
    {
        // All four texts come from App.applicationContext rather than the activity passed in.
        if (context != null)
        {
            val activeDialog = Dialog(context)
            activeDialog.setContentView(R.layout.dialog_view)

            val tvHeader = activeDialog.findViewById<AppCompatTextView>(R.id.tv_dialog_header)
            val tvMessage = activeDialog.findViewById<AppCompatTextView>(R.id.tv_dialog_msg)
            val btnPositive = activeDialog.findViewById<AppCompatTextView>(R.id.btn_positive)
            val btnNegative = activeDialog.findViewById<AppCompatTextView>(R.id.btn_negative)


            tvHeader.text = App.applicationContext.getString(R.string.location_permission_header)
            tvMessage.text = App.applicationContext.getString(R.string.permission_rationale)
            btnNegative.text = App.applicationContext.getString(R.string.not_sure)
            btnPositive.text = App.applicationContext.getString(R.string.ok)

            // message and navigation are not displayed. Both button listeners receive them,
            // together with the callback and the dialog.
            btnPositive.setOnClickListener(
                    LocationRationaleClickListener(
                            listener,
                            message,
                            navigation,
                            activeDialog
                    )
            )
            btnNegative.setOnClickListener(
                    LocationNotNowClickListener(
                            listener,
                            message,
                            navigation,
                            activeDialog
                    )
            )


            // Back and outside touches keep Dialog's defaults here, so the user can also leave
            // without tapping either button.
            activeDialog.show()
        }
    }

    /**
     * show coupon success popup
     *
     * @param activity    activity context
     * @param config      configuration which has success popup information
     * @param isCartPage  determines at which the view is being shown
     * @param amount      which has coupon amount
     * @param isFreeSelected determined free item is selected or not
     * @param deal        deal
     * @param listener    a callback to get callbacks
     */
    @JvmStatic
    fun showPaymentSuccessDialog(activity: Context?, config: CouponConfig?, isCartPage: Boolean, amount: Float, isFreeSelected: Boolean, deal: Deal?, listener: DialogActionListener)
    {
        // Shows nothing when either the context or the config is null, and in that case the
        // listener is never called.
        if (activity != null && config != null)
        {
            val activeDialog = Dialog(activity)
            activeDialog.setContentView(R.layout.layout_payment_success_dialog)
            val window = activeDialog.window
            val lp = WindowHelper.layoutParams(0, window)
            lp.gravity = Gravity.CENTER
            // This popup uses 80% of the screen width, so a 1080 px screen gives 864 px.
            lp.width = (ViewUtils.getScreenWidth() * 0.8).toInt()
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = lp
            val tvMessage = activeDialog.findViewById<AppCompatTextView>(R.id.tv_success_msg)
            val tvWoohoo = activeDialog.findViewById<TextView>(R.id.tv_woohoo)
            val btnGotIt = activeDialog.findViewById<AppCompatTextView>(R.id.tv_got_it)
            val localization = AppResources.getLocalization()
            // These defaults are set first. Each config branch below overwrites them only with
            // non-empty values, so any text missing from the config falls back to these strings.
            tvWoohoo.text = localization.forContext(activity).getString(R.string.free_item_congrats_title)
            tvMessage.text = localization.forContext(activity).getString(R.string.offer_applied_disc_item)


            // Arabic is chosen only for "Ar" in any letter case; every other language code reads
            // the English fields.
            val isInstructionArabic = PrefManager.appLanguage().equals("Ar", ignoreCase = true)

            // The home branch applies when not on the cart page and couponHome exists; a non-empty
            // actionName then relabels the button as menu. On the cart page with a null
            // couponPopupCart, or off the cart page with a null couponHome, the defaults above
            // stay.
            if (config.couponHome != null && !isCartPage)
            {
                if (!TextFormatUtils.isEmpty(if (isInstructionArabic) config.couponHome.descriptionAr else config.couponHome.descriptionEn))
                {
                    tvMessage.text = if (isInstructionArabic) config.couponHome.descriptionAr else config.couponHome.descriptionEn
                }
                if (!TextFormatUtils.isEmpty(if (isInstructionArabic) config.couponHome.titleAr else config.couponHome.titleEn))
                {
                    tvWoohoo.text = if (isInstructionArabic) config.couponHome.titleAr else config.couponHome.titleEn
                }
                if (!TextFormatUtils.isEmpty(config.couponHome.actionName))
                {
                    ViewTextHelper.setLocalizedText(localization, App.applicationContext, R.string.menu, btnGotIt)
                }
            }
            else if (isCartPage && config.couponPopupCart != null)
            {
                // A free-item selection still gets the discount text when the deal's couponType is
                // non-empty and is not "freeitem" in any letter case. A null deal, an empty type
                // or "freeitem" takes the free-item text instead.
                if (isFreeSelected)
                {
                    if (deal != null && !TextFormatUtils.isEmpty(deal.couponType) && !deal.couponType.equals("freeitem", ignoreCase = true))
                    {
                        if (!TextFormatUtils.isEmpty(if (isInstructionArabic) config.couponPopupCart.descriptionAr else config.couponPopupCart.descriptionEn))
                        {
                            tvMessage.text = if (isInstructionArabic)
                            {
                                // "${DISCOUNT}" becomes the formatted amount, a space and the
                                // currency code. With descriptionEn "You saved ${DISCOUNT}",
                                // amount 5 and code "XYZ", the text is "You saved " +
                                // formatDecimal(5) + " XYZ".
                                config.couponPopupCart.descriptionAr.replace("\${DISCOUNT}", TextFormatUtils.formatDecimal(amount) + " " + PrefManager.getInstance().currencyCode())
                            }
                            else
                            {
                                config.couponPopupCart.descriptionEn.replace("\${DISCOUNT}", TextFormatUtils.formatDecimal(amount) + " " + PrefManager.getInstance().currencyCode())
                            }
                        }
                        else
                        {
                            // When the config description for the chosen language is empty, the
                            // text falls back to the offer_disc_item_cart_popup string.
                            ViewTextHelper.setLocalizedText(localization, App.applicationContext, R.string.offer_disc_item_cart_popup, tvMessage)
                        }
                    }
                    else
                    {
                        // descriptionFreeItem has no language split, so the same text shows in
                        // both languages.
                        if (!TextFormatUtils.isEmpty(config.couponPopupCart.descriptionFreeItem))
                        {
                            tvMessage.text = config.couponPopupCart.descriptionFreeItem
                        }
                        else
                        {
                            ViewTextHelper.setLocalizedText(localization, App.applicationContext, R.string.offer_applied_free_item, tvMessage)
                        }
                    }
                }
                else
                {
                    // Without a free item, an empty description leaves the default
                    // offer_applied_disc_item text; there is no cart-specific fallback in this
                    // branch.
                    if (!TextFormatUtils.isEmpty(if (isInstructionArabic) config.couponPopupCart.descriptionAr else config.couponPopupCart.descriptionEn))
                    {
                        tvMessage.text = if (isInstructionArabic)
                        {
                            config.couponPopupCart.descriptionAr.replace("\${DISCOUNT}", TextFormatUtils.formatDecimal(amount) + " " + PrefManager.getInstance().currencyCode())
                        }
                        else
                        {
                            config.couponPopupCart.descriptionEn.replace("\${DISCOUNT}", TextFormatUtils.formatDecimal(amount) + " " + PrefManager.getInstance().currencyCode())
                        }
                    }
                }
                // The title and the button label are applied on every cart-page path, whether a
                // free item was selected or not.
                if (!TextFormatUtils.isEmpty(if (isInstructionArabic) config.couponPopupCart.titleAr else config.couponPopupCart.titleEn))
                {
                    tvWoohoo.text = if (isInstructionArabic) config.couponPopupCart.titleAr else config.couponPopupCart.titleEn
                }
                if (!TextFormatUtils.isEmpty(config.couponPopupCart.actionName))
                {
                    ViewTextHelper.setLocalizedText(localization, App.applicationContext, R.string.got_it, btnGotIt)
                }
            }

            btnGotIt.setOnClickListener(ClearPopupClickListener(activeDialog, 0))

            // Runs each time the popup is dismissed, whether by the button, back or an outside
            // touch. It calls onConfirm when opened from the cart page and onCancel otherwise.
            activeDialog.setOnDismissListener {
                if (isCartPage)
                {
                    listener.onConfirm()
                }
                else
                {
                    listener.onCancel()
                }
            }
            activeDialog.show()
        }
    }

    /**
     * show coupon success popup
     *
     * @param activity    activity context
     * @param config      configuration which has success popup information
     * @param listener    a callback to get callbacks
     */
    @JvmStatic
    fun showCouponSuccessDialog(activity: FragmentActivity?, config: CouponConfig?, listener: DialogActionListener)
    {
        // The home-only form of showPaymentSuccessDialog: same layout, width and default texts,
        // but only couponHome is read. The caller's listener goes to CountryChangeCloseListener on
        // dismissal instead of an inline lambda.
        if (activity != null && config != null)
        {
            val activeDialog = Dialog(activity)
            activeDialog.setContentView(R.layout.layout_payment_success_dialog)
            val window = activeDialog.window
            val lp = WindowHelper.layoutParams(0, window)
            lp.gravity = Gravity.CENTER
            lp.width = (ViewUtils.getScreenWidth() * 0.8).toInt()
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = lp
            val tvMessage = activeDialog.findViewById<AppCompatTextView>(R.id.tv_success_msg)
            val tvWoohoo = activeDialog.findViewById<TextView>(R.id.tv_woohoo)
            val btnGotIt = activeDialog.findViewById<AppCompatTextView>(R.id.tv_got_it)
            val localization = AppResources.getLocalization()
            tvWoohoo.text = localization.forContext(activity).getString(R.string.free_item_congrats_title)
            tvMessage.text = localization.forContext(activity).getString(R.string.offer_applied_disc_item)


            val isInstructionArabic = PrefManager.appLanguage().equals("Ar", ignoreCase = true)

            // With a null couponHome, the default title and message stay and the button keeps its
            // layout label.
            if (config.couponHome != null)
            {
                if (!TextFormatUtils.isEmpty(if (isInstructionArabic) config.couponHome.descriptionAr else config.couponHome.descriptionEn))
                {
                    tvMessage.text = if (isInstructionArabic) config.couponHome.descriptionAr else config.couponHome.descriptionEn
                }
                if (!TextFormatUtils.isEmpty(if (isInstructionArabic) config.couponHome.titleAr else config.couponHome.titleEn))
                {
                    tvWoohoo.text = if (isInstructionArabic) config.couponHome.titleAr else config.couponHome.titleEn
                }
                if (!TextFormatUtils.isEmpty(config.couponHome.actionName))
                {
                    ViewTextHelper.setLocalizedText(localization, App.applicationContext, R.string.menu, btnGotIt)
                }
            }

            btnGotIt.setOnClickListener(SuccessDismissListener(activeDialog, 0))

            activeDialog.setOnDismissListener(CountryChangeCloseListener(listener))
            activeDialog.show()
        }
    }

    // Shows a sheet that cannot be cancelled, offering ways to receive an OTP for the given
    // number, and returns it so the caller can dismiss it.
    @JvmStatic
    fun showOtpSelectionSheet(context: Context, countryCode: String, phoneNumber: String, listener: OtpMethodListener) : BottomSheetDialog
    {
        val sheet = BottomSheetDialog(
            context,
            R.style.OtpSelectionBottomSheet
        )

        sheet.setContentView(R.layout.bottomsheet_otp_selection)

        val tvHeading = sheet.findViewById<AppCompatTextView>(R.id.tv_heading)!!
        val btnSelect : AppCompatButton = sheet.findViewById(R.id.bt_select)!!
        val btnWhatsapp : AppCompatButton = sheet.findViewById(R.id.bt_otp_whatsapp)!!
        val ivCross : AppCompatImageView = sheet.findViewById(R.id.iv_cross)!!

        // The formatted resource string is parsed as HTML with FROM_HTML_MODE_LEGACY, so any
        // markup in it is rendered. countryCode and phoneNumber fill its two format arguments in
        // that order.
        tvHeading.text = Html.fromHtml(
            App.applicationContext.getString(
                R.string.you_will_got_a_4_digit_otp, countryCode, phoneNumber
            ), Html.FROM_HTML_MODE_LEGACY)

        val isWhatsappOtpEnabled: Boolean = PrefManager.getInstance().isWhatsappOtpEnabled()
        val isOtpCallingEnabled : Boolean = PrefManager.getInstance().isSelectOtpEnabled()

        // Each button is shown only when its preference flag is on. With both flags off, only the
        // cross remains, because back and outside touches are disabled below.
        btnSelect.visibility = if (isOtpCallingEnabled) View.VISIBLE else View.GONE
        btnWhatsapp.visibility = if (isWhatsappOtpEnabled) View.VISIBLE else View.GONE

        btnSelect.setOnClickListener(OtpSelectClickListener(1, sheet, listener))
        btnWhatsapp.setOnClickListener(OtpWhatsappClickListener(1, sheet, listener))
        ivCross.setOnClickListener(ViewClickListener(sheet, 2))

        sheet.setCanceledOnTouchOutside(false)
        sheet.setCancelable(false)
        sheet.show()

        return sheet
    }

    /**
     * show a alert while QR scan
     *
     * @param context      activity context
     * @param listener     a callback to get callbacks
     * @param header       header to be displayed
     * @param message      message to be displayed
     * @param negative     cancel button text
     * @param positive     select store button text
     */
    @JvmStatic
    fun showQrAlertDialog(context: Context?, listener: DialogActionListener, header: String, message: String, negative: String, positive: String)
    {
        // Nothing is shown for a null context. Back and outside touches are turned off, so only
        // the two buttons close the dialog.
        if (context != null)
        {
            val promotionsDialog = Dialog(context)
            promotionsDialog.setContentView(R.layout.dialog_qr_alert)
            val window = promotionsDialog.window
            val lp = WindowHelper.layoutParams(0, window)
            lp.gravity = Gravity.CENTER
            lp.width = (ViewUtils.getScreenWidth() * 0.9).toInt()
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = lp

            val tvHeader = promotionsDialog.findViewById<AppCompatTextView>(R.id.tv_header)
            val tvMessage = promotionsDialog.findViewById<AppCompatTextView>(R.id.tv_msg)
            val btnSelectStore = promotionsDialog.findViewById<Button>(R.id.btn_select_store)
            val btnCancel = promotionsDialog.findViewById<Button>(R.id.btn_cacel)


            promotionsDialog.setCancelable(false)
            promotionsDialog.setCanceledOnTouchOutside(false)

            tvHeader.text = header
            tvMessage.text = message
            btnCancel.text = negative
            btnSelectStore.text = positive

            btnCancel.setOnClickListener(CancelClickListener(listener, promotionsDialog))
            btnSelectStore.setOnClickListener(PopupActionClickListener(listener, promotionsDialog, 0))

            promotionsDialog.show()
        }
    }

    /**
     * show minimum amount alert popup
     *
     * @param context  activity context
     * @param positive positive button text
     * @param title    title to be displayed
     * @param message  message to be displayed
     * @param listener a callback to get callbacks
     */
    @JvmStatic
    fun showMinimumAmountCartDialog(context: FragmentActivity, title: String, message: String, positive: String, listener: DialogActionListener)
    {
        // Stores the new dialog in the activeDialog field, replacing any earlier reference without
        // dismissing that dialog. showAlert can then re-show this dialog, and isAlertShowing
        // reports on it.
        activeDialog = Dialog(context)
        activeDialog!!.setContentView(R.layout.dialog_minimum_amount_cart)
        val window = activeDialog!!.window
        val lp = WindowHelper.layoutParams(0, window)
        lp.gravity = Gravity.CENTER
        lp.width = (ViewUtils.getScreenWidth() * 0.9).toInt()
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp

        val tvMessage = activeDialog!!.findViewById<AppCompatTextView>(R.id.tv_msg)
        val btnExplore = activeDialog!!.findViewById<AppCompatButton>(R.id.btn_explore_menu)
        val tvDismiss = activeDialog!!.findViewById<AppCompatTextView>(R.id.tv_dismiss)
        val tvHeader = activeDialog!!.findViewById<AppCompatTextView>(R.id.tv_header)
        tvHeader.text = title
        tvMessage.text = message
        tvDismiss.visibility = View.GONE
        btnExplore.text = positive

        // DialogCloseClickListener receives the listener but not the dialog; after this call the
        // dialog is reachable only through the activeDialog field.
        btnExplore.setOnClickListener(DialogCloseClickListener(listener, 0))
        activeDialog!!.setCancelable(false)
        activeDialog!!.setCanceledOnTouchOutside(false)

        activeDialog!!.show()
    }

    /**
     * show small order fee popup
     *
     * @param anchor      view at which the popup is needed to be attached
     * @param orderAmount order amount without the fee
     * @param fee         small order fee
     */
    @JvmStatic
    fun showSmallOrderFeePopup(anchor: View, orderAmount: Float, fee: Float)
    {
        // Shares layout_small_order_fee with showAmountInfoPopup and, like it, stores the window
        // in the popupWindow field so that dismissPopup can close it.
        val inflater = anchor.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val popupView = inflater.inflate(R.layout.layout_small_order_fee, null, false)

        popupWindow = PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        popupWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow!!.isFocusable = true
        popupWindow!!.isOutsideTouchable = true

        val constraintLayout = popupView.findViewById<ConstraintLayout>(R.id.cl_container)
        // With the feature flag on, the container gets a right margin. The dimension is read in
        // pixels and passed to dpToPx, which maps any value other than 1 to 5 to 50 dp. If dp_70
        // resolves to 140 px on a density-2.0 screen, the margin is 50 × 2.0 = 100 px.
        if (PreferenceCheckProvider.isFeatureEnabled())
        {
            val parameters = constraintLayout.layoutParams as RelativeLayout.LayoutParams
            parameters.setMargins(0, 0, dpToPx(popupView.context.resources.getDimension(R.dimen.dp_70).toInt(), popupView.context), 0)
            constraintLayout.layoutParams = parameters
        }

        // totalAmount includes the fee: an order of 18 with a fee of 2 gives 20 for the title.
        val totalAmount = orderAmount + fee
        val description = SpannableStringBuilder()
        val feeText = TextFormatUtils.formatDecimal(fee) + " " + HomeDataRepository.getStoreId()
        // The "{amount}" placeholder in small_order_fee_desc becomes the fee text, and the whole
        // resulting sentence is coloured red, not just the amount.
        val feeSpan = SpannableString(popupView.context.getString(R.string.small_order_fee_desc).replace("{amount}", feeText))
        feeSpan.setSpan(ForegroundColorSpan(Color.RED), 0, feeSpan.length, 0)
        description.append(feeSpan)
        description.append(" ")
        // A space and then the second sentence follow, coloured with explore_text_color.
        val partSpan = SpannableString(popupView.context.getString(R.string.small_order_fee_desc_part))
        partSpan.setSpan(ForegroundColorSpan(popupView.context.getColor(R.color.explore_text_color)), 0, partSpan.length, 0)
        description.append(partSpan)
        val totalText = TextFormatUtils.formatDecimal(totalAmount) + " " + HomeDataRepository.getStoreId()

        val tvTitle = popupView.findViewById<AppCompatTextView>(R.id.tv_title)
        val prefManager = PrefManager.getInstance()
        val isArabic = PrefManager.isArabicLanguage()
        val preferences = prefManager.preferences
        // The title is read from preferences under small_order_fee_title_ar or
        // small_order_fee_title_en, chosen by language, with the small_order_fee_title resource as
        // the default. Its "{amount}" is replaced with the formatted total followed by
        // HomeDataRepository.getStoreId().
        val title = if (isArabic)
            preferences.getString("small_order_fee_title_ar", App.applicationContext.getString(R.string.small_order_fee_title))
        else
            preferences.getString("small_order_fee_title_en", App.applicationContext.getString(R.string.small_order_fee_title))
        tvTitle.text = title!!.replace("{amount}", totalText)
        // BufferType.SPANNABLE keeps the colour spans on the description text.
        popupView.findViewById<AppCompatTextView>(R.id.tv_description).setText(description, TextView.BufferType.SPANNABLE)

        val ivCross = popupView.findViewById<AppCompatImageView>(R.id.iv_cross)
        ivCross.setOnClickListener(SmallOrderFeeCloseListener())

        // The x offset is -68 px and the y offset is -dpToPx(2) = -136 dp, which is -272 px at
        // density 2.0. Gravity is END with the feature flag on and START otherwise.
        popupWindow!!.showAsDropDown(anchor, -68, -dpToPx(2, anchor.context),
            if (PreferenceCheckProvider.isFeatureEnabled()) Gravity.END else Gravity.START)
    }

    /**
     * Loads product image
     *
     * @param ivImage  image holder
     * @param imageUrl complete image url
     */
    @JvmStatic
    fun loadProductImage(ivImage: AppCompatImageView, imageUrl: String)
    {
        // imageUrl is a path appended to the stored base URL, whereas loadEtagImage takes a
        // complete URL. The same drawable serves as both the loading placeholder and the error
        // image.
        val url = PrefManager.getInstance().imageBaseUrl + imageUrl
        // Bound to the application context, so the request is not tied to the activity that shows
        // the image view.
        val imageRequest = com.bumptech.glide.Glide.with(
            ivImage.context.applicationContext
        ).load(url)
        val localization = AppResources.getLocalization()
        imageRequest.error(ContextCompat.getDrawable(localization.forContext(App.applicationContext).context, R.drawable.placeholder_bg)).placeholder(
          ContextCompat.getDrawable(
            localization.forContext(
              App.applicationContext
            ).context, R.drawable.placeholder_bg
          )
        ).into(ivImage)
    }

    /**
     * show operational alert popup
     *
     * @param context  activity context
     * @param location store location name
     * @param header   title to be displayed
     */
    @JvmStatic
    fun showOperationalDialog(context: Context?, header: String, location: String)
    {
        // Reuses the QR alert layout as a one-button notice. Nothing is shown for a null context,
        // and only its button closes it because cancelling is disabled.
        if (context != null)
        {
            val promotionsDialog = Dialog(context)
            promotionsDialog.setContentView(R.layout.dialog_qr_alert)
            val window = promotionsDialog.window
            val lp = WindowHelper.layoutParams(0, window)
            lp.gravity = Gravity.CENTER
            lp.width = (ViewUtils.getScreenWidth() * 0.9).toInt()
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = lp

            val tvHeader = promotionsDialog.findViewById<AppCompatTextView>(R.id.tv_header)
            val tvMessage = promotionsDialog.findViewById<AppCompatTextView>(R.id.tv_msg)
            val btnSelectStore = promotionsDialog.findViewById<Button>(R.id.btn_select_store)
            val btnCancel = promotionsDialog.findViewById<Button>(R.id.btn_cacel)


            promotionsDialog.setCancelable(false)
            promotionsDialog.setCanceledOnTouchOutside(false)

            tvHeader.text = header
            val localization = AppResources.getLocalization()
            // The message is two localized strings joined around location with single spaces. For
            // location "Downtown" it reads we_are_operational_for, then " Downtown ", then
            // services_at_moment.
            tvMessage.text = localization.forContext(App.applicationContext).getString(R.string.we_are_operational_for) + " " + location + " " + localization.forContext(App.applicationContext).getString(R.string.services_at_moment)
            btnCancel.visibility = View.GONE
            btnSelectStore.text = localization.forContext(App.applicationContext).getString(R.string.got_it)

            btnSelectStore.setOnClickListener { promotionsDialog.dismiss() }

            promotionsDialog.show()
        }
    }

    /**
     * show a plain message with a got-it button
     *
     * @param context activity context
     * @param title   title to be displayed
     * @param message message to be displayed
     */
    @JvmStatic
    fun showMessageDialog(context: Context?, title: String?, message: String?)
    {
        // Same one-button QR-alert layout as showOperationalDialog, but the cancel flags keep
        // their defaults, so back and outside touches also close it.
        if (context != null)
        {
            val messageDialog = Dialog(context)
            messageDialog.setContentView(R.layout.dialog_qr_alert)
            val window = messageDialog.window
            val lp = WindowHelper.layoutParams(0, window)
            lp.gravity = Gravity.CENTER
            lp.width = (ViewUtils.getScreenWidth() * 0.9).toInt()
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = lp

            val tvHeader = messageDialog.findViewById<AppCompatTextView>(R.id.tv_header)
            val tvMessage = messageDialog.findViewById<AppCompatTextView>(R.id.tv_msg)
            val btnOk = messageDialog.findViewById<Button>(R.id.btn_select_store)
            val btnCancel = messageDialog.findViewById<Button>(R.id.btn_cacel)

            // A null title or message shows as empty text rather than the layout's default text.
            tvHeader.text = title ?: ""
            tvMessage.text = message ?: ""
            btnCancel.visibility = View.GONE
            btnOk.text = AppResources.getLocalization().forContext(App.applicationContext).getString(R.string.got_it)

            btnOk.setOnClickListener { messageDialog.dismiss() }

            messageDialog.show()
        }
    }

    /**
     * show explore menu popup
     *
     * @param context  activity context
     * @param message  message to be displayed
     * @param listener a callback to get callbacks
     */
    @JvmStatic
    fun showExploreMenuDialog(context: Context, message: String, listener: DialogActionListener)
    {
        // Same layout and sizing as showMinimumAmountAlert. The button reads change and goes to
        // CountryCancelClickListener with the listener and the dialog.
        val promotionsDialog = Dialog(context)
        promotionsDialog.setContentView(R.layout.dialog_minimum_amount_cart)
        val window = promotionsDialog.window
        val lp = WindowHelper.layoutParams(0, window)
        lp.gravity = Gravity.CENTER
        lp.width = (ViewUtils.getScreenWidth() * 0.9).toInt()
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp

        val tvMessage = promotionsDialog.findViewById<AppCompatTextView>(R.id.tv_msg)
        val btnExplore = promotionsDialog.findViewById<AppCompatButton>(R.id.btn_explore_menu)
        val tvDismiss = promotionsDialog.findViewById<AppCompatTextView>(R.id.tv_dismiss)
        val tvHeader = promotionsDialog.findViewById<AppCompatTextView>(R.id.tv_header)
        tvHeader.text = context.getString(R.string.oops)
        tvMessage.text = message
        tvDismiss.visibility = View.GONE
        btnExplore.text = context.getString(R.string.change)

        btnExplore.setOnClickListener(CountryCancelClickListener(listener, promotionsDialog))
        promotionsDialog.show()
    }

    /**
     * show explore menu popup
     *
     * @param activity activity context
     * @param message  message to be displayed
     * @param listener a callback to get callbacks
     */
    @JvmStatic
    fun showExploreMenuMessage(activity: FragmentActivity, message: String, listener: DialogActionListener)
    {
        // Unlike showExploreMenuDialog, an empty message falls back to feel_free_to_explore_menu,
        // and the button keeps the layout's label.
        val promotionsDialog = Dialog(activity)
        promotionsDialog.setContentView(R.layout.dialog_minimum_amount_cart)
        val window = promotionsDialog.window
        val lp = WindowHelper.layoutParams(0, window)
        lp.gravity = Gravity.CENTER
        lp.width = (ViewUtils.getScreenWidth() * 0.9).toInt()
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp

        val tvMessage = promotionsDialog.findViewById<AppCompatTextView>(R.id.tv_msg)
        val btnExplore = promotionsDialog.findViewById<AppCompatButton>(R.id.btn_explore_menu)
        val tvDismiss = promotionsDialog.findViewById<AppCompatTextView>(R.id.tv_dismiss)
        val tvHeader = promotionsDialog.findViewById<AppCompatTextView>(R.id.tv_header)
        tvHeader.text = activity.getString(R.string.oops)
        if (TextFormatUtils.isEmpty(message))
        {
            tvMessage.text = activity.getString(R.string.feel_free_to_explore_menu)
        }
        else
        {
            tvMessage.text = message
        }
        tvDismiss.visibility = View.GONE

        btnExplore.setOnClickListener(ExploreClickListener(listener, promotionsDialog, 1))
        promotionsDialog.show()
    }

    /**
     * show taxes explanation popup
     *
     * @param anchor        view at which the popup is needed to be attached
     * @param taxes         taxation object
     * @param taxTypesLabel taxation type text
     * @param info          additional information
     * @param isNutrition   determined event is needed to be tracked if yes then true
     * @param screenName    a screen at which the popup is needed to be attached
     */
    @JvmStatic
    fun showTaxesPopup(anchor: View, taxes: List<Amount>, taxTypesLabel: HashMap<String, String>?, info: String, isNutrition: Boolean, screenName: String)
    {
        // Builds one row per tax into the popup and stores the window in popupWindow, replacing
        // the reference to any earlier popup.
        val inflater = anchor.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val popupView = inflater.inflate(
                R.layout.layout_taxes_popup_window,
                null,
                false
        )

        popupWindow = PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        popupWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow!!.isFocusable = true
        popupWindow!!.isOutsideTouchable = true

        val tvInfo = popupView?.findViewById<AppCompatTextView>(R.id.tv_item_info)
        tvInfo?.text = info
        val llContainer = popupView?.findViewById<LinearLayout>(R.id.ll_container)
        val rlContainer = popupView?.findViewById<RelativeLayout>(R.id.rl_container)
        // The container is emptied before rows are added, so only the taxes passed in appear.
        llContainer?.removeAllViews()
        for (amount in taxes)
        {
            val view = LayoutInflater.from(anchor.context).inflate(R.layout.layout_taxes_sub_view, llContainer, false)
            val tvTaxesInfo = view.findViewById<AppCompatTextView>(R.id.tv_taxes_info)
            // The label is the tax type unless taxTypesLabel maps that type. With an entry "VAT" →
            // "Value added tax", the row shows the mapped text; an unmapped type shows as it is.
            var taxLabel = amount.type
            if (taxTypesLabel != null && taxTypesLabel[taxLabel] != null)
            {
                taxLabel = taxTypesLabel[amount.type]!!
            }
            tvTaxesInfo.text = taxLabel
            val tvTaxesInfoCharge = view.findViewById<AppCompatTextView>(R.id.tv_taxes_info_charge)
            val charges = TextFormatUtils.formatDecimal(amount.amount)
            tvTaxesInfoCharge.text = charges + " " + HomeDataRepository.getStoreId()
            // ll_container must be found in the layout, or the first row throws here. An empty tax
            // list never enters the loop.
            llContainer!!.addView(view)
        }


        // The analytics event is sent only when isNutrition is true, and before the popup is
        // shown.
        if (isNutrition)
        {
            val bundle = Bundle()
            bundle.putString("EventCategory", "Taxation")
            AnalyticsTracker3.sendEvent(bundle, "TaxationClick", screenName)
        }
        if (PreferenceCheckProvider.isFeatureEnabled())
        {
            // rl_container must be found when the feature flag is on. Its right margin is
            // dpToPx(70), and because 70 is outside dpToPx's table it becomes 50 dp.
            val parameters = rlContainer!!.layoutParams as RelativeLayout.LayoutParams
            parameters.setMargins(0, 0, dpToPx(70, popupView.context), 0)
            rlContainer.layoutParams = parameters
        }

        val ivCross = popupView!!.findViewById<AppCompatImageView>(R.id.iv_cross)
        // The cross reads the popupWindow field at tap time and dismisses whichever popup it holds
        // then.
        ivCross.setOnClickListener { popupWindow!!.dismiss() }

        // The y offset depends on the number of taxes through dpToPx's table: 1 tax gives 90 dp, 2
        // give 136, 3 give 165, 4 give 196, 5 give 100, and none or more than 5 give 50. The value
        // is then scaled by density and negated.
        popupWindow!!.showAsDropDown(anchor, -8, -dpToPx(taxes.size, anchor.context),
                if (PreferenceCheckProvider.isFeatureEnabled()) Gravity.END else Gravity.START
        )
    }

    /**
     * show terms concern popup
     *
     * @param activity              activity context
     * @param message               message to be displayed
     * @param isNewsLetterSubcribed determines the current signed in user already subscribed to news letter or not
     * @param showNewsletterSheet   determines the news letter sheet is needed to be shown or not
     * @param isInstructionArabic   determined the sheet in asking for Arabic data or En data
     * @param instructionTitle      title of the instruction
     * @param onTermsActionClick    a callback to get callbacks
     */
    @JvmStatic
    fun showTermsConcernSheet(activity: FragmentActivity, message: String, isNewsLetterSubcribed: Boolean, isInstructionArabic: Boolean, showNewsletterSheet: Boolean, instructionTitle: String, onTermsActionClick: TermsListener)
    {
        // Opens a sheet asking the user to accept terms, optionally with a newsletter checkbox,
        // and turns the terms and privacy keywords in message into tappable links.
        val sheet = BottomSheetDialog(activity)
        sheet.setContentView(R.layout.bottomsheet_onboarding_term_concern)
        sheet.window.findViewById<View>(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent)
        val ivCross = sheet.findViewById<AppCompatImageView>(R.id.iv_cross)!!
        ivCross.setOnClickListener(BottomSheetCloseListener(sheet, 1))

        val view = sheet.findViewById<View>(R.id.view)!!
        val newsLetter = sheet.findViewById<CheckBox>(R.id.checkbox_marketing)!!
        // The checkbox appears only when the caller asks for the newsletter and the user is not
        // yet subscribed. In that branch isNewsLetterSubcribed is false, so the box always starts
        // unchecked.
        if (showNewsletterSheet && !isNewsLetterSubcribed)
        {
            view.visibility = View.VISIBLE
            newsLetter.visibility = View.VISIBLE
            newsLetter.isChecked = isNewsLetterSubcribed
            // An empty instructionTitle falls back to the marketing_checkbox_message string.
            newsLetter.text = if (TextFormatUtils.isEmpty(instructionTitle)) activity.getString(R.string.marketing_checkbox_message) else instructionTitle
        }
        else
        {
            view.visibility = View.GONE
            newsLetter.visibility = View.GONE
        }

        val btnSkip = sheet.findViewById<AppCompatButton>(R.id.btn_negative)!!
        val tvTitle = sheet.findViewById<TextView>(R.id.tv_title)!!
        val tvTandC = sheet.findViewById<TextView>(R.id.tv_msg)!!

        // Skip and accept each receive the checkbox, the callback, the showNewsletterSheet flag
        // and the sheet.
        btnSkip.setOnClickListener(RememberChoiceClickListener(newsLetter, onTermsActionClick, showNewsletterSheet, sheet))

        val btnAccept = sheet.findViewById<AppCompatButton>(R.id.btn_positive)!!
        btnAccept.setOnClickListener(RememberChoiceConfirmListener(newsLetter, onTermsActionClick, showNewsletterSheet, sheet))

        val ss = SpannableString(message)
        // Both spans hold the callback and the activity. They respond to taps once
        // LinkMovementMethod is set below.
        val tandCBol = TermsLinkSpan(onTermsActionClick, activity)
        val privacyBol = PrivacyLinkSpan(onTermsActionClick, activity)
        try
        {
            // The keyword is searched in message, the same string that ss wraps, so the positions
            // match. The terms link covers 15 characters from the Arabic keyword or 18 from
            // "Terms". A missing keyword gives index -1, which makes setSpan throw
            // IndexOutOfBoundsException, as does an end beyond the text; the empty catch then
            // leaves that part as plain text.
            val posTandC = message.indexOf(if (isInstructionArabic) "الشروط" else "Terms")
            ss.setSpan(tandCBol, posTandC, if (isInstructionArabic) posTandC + 15 else posTandC + 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        catch(e: IndexOutOfBoundsException)
        {
        }
        try
        {
            val posPrivacy = message.indexOf(if (isInstructionArabic) "الخصوصية" else "Privacy")
            // The privacy link covers 14 characters from the English keyword and 8 from the Arabic
            // one. It has a try of its own, so a failure on either span keeps the other link.
            ss.setSpan(privacyBol, posPrivacy, if (isInstructionArabic) posPrivacy + 8 else posPrivacy + 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        catch(e: IndexOutOfBoundsException)
        {
        }

        // LinkMovementMethod routes taps on the text to the clickable spans; without it the spans
        // would not receive clicks.
        tvTandC.text = ss
        tvTandC.movementMethod = LinkMovementMethod.getInstance()
        sheet.show()
        // 3 is BottomSheetBehavior.STATE_EXPANDED, set after show() so that the sheet opens fully.
        sheet.behavior.state = 3
    }

    /**
     * show AMR terms concern popup
     *
     * @param activity              activity context
     * @param message               message to be displayed
     * @param isInstructionArabic   determined the sheet in asking for Arabic data or En data
     * @param onTermsActionClick    a callback to get callbacks
     */
    @JvmStatic
    fun showTermsConcernAmrSheet(activity: FragmentActivity, message: String, isInstructionArabic: Boolean, onTermsActionClick: TermsListener)
    {
        // A variant of showTermsConcernSheet whose consent text comes from SolmeNoPrefManager
        // instead of the caller. Here message only labels the checkbox.
        val sheet = BottomSheetDialog(activity)
        sheet.setContentView(R.layout.bottomsheet_onboarding_term_concern_amr)
        sheet.window.findViewById<View>(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent)
        val ivCross = sheet.findViewById<AppCompatImageView>(R.id.iv_cross)!!
        ivCross.setOnClickListener(AmrCloseListener(sheet, 0))


        val btnSkip = sheet.findViewById<AppCompatButton>(R.id.btn_negative)!!
        val tvTitle = sheet.findViewById<TextView>(R.id.tv_title)!!

        val checkTermsCondition = sheet.findViewById<CheckBox>(R.id.checkbox_tmc)!!
        val tvTandC = sheet.findViewById<TextView>(R.id.tv_msg)!!
        val tvCheckBoxTitle = sheet.findViewById<TextView>(R.id.tv_checkbox_amr)!!

        // Not-now and the cross receive only the sheet. The callback is reached only from the
        // agree button and the two link spans.
        btnSkip.setOnClickListener(AmrNotNowListener(sheet, 0))

        val btnAccept = sheet.findViewById<AppCompatButton>(R.id.btn_positive)!!
        // Agree receives the callback, the checkbox and the sheet.
        btnAccept.setOnClickListener(AmrAgreeListener(onTermsActionClick, checkTermsCondition, sheet))

        tvCheckBoxTitle.text = message
        // The checkbox starts from the stored default rather than a value passed by the caller.
        checkTermsCondition.isChecked = SolmeNoPrefManager.Instance.instance.getOfferUpdateDefaultCheck()
        // Every "##" is removed first, and the keyword positions below are found in this stripped
        // text, so the spans fall on the text actually displayed.
        val termsCSpannableText = SolmeNoPrefManager.Instance.instance.getTNCConsentText().replace("##", "")
        val ss = SpannableString(termsCSpannableText)
        val tandCBol = ClosingBoldLinkSpan(onTermsActionClick, sheet, activity)
        val privacyBol = DismissBoldLinkSpan(onTermsActionClick, sheet, activity)
        try
        {
            // Same spans and lengths as showTermsConcernSheet (15 or 18 for terms, 8 or 14 for
            // privacy), each inside its own catch. Here the spans also hold the sheet.
            val posTandC = termsCSpannableText.indexOf(if (isInstructionArabic) "الشروط" else "Terms")
            ss.setSpan(tandCBol, posTandC, if (isInstructionArabic) posTandC + 15 else posTandC + 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        catch(e: IndexOutOfBoundsException)
        {
        }
        try
        {
            val posPrivacy = termsCSpannableText.indexOf(if (isInstructionArabic) "الخصوصية" else "Privacy")
            ss.setSpan(privacyBol, posPrivacy, if (isInstructionArabic) posPrivacy + 8 else posPrivacy + 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        catch(e: IndexOutOfBoundsException)
        {
        }

        tvTandC.text = ss
        tvTandC.movementMethod = LinkMovementMethod.getInstance()
        sheet.show()
        sheet.behavior.state = 3
    }

    /**
     * show a update available alert popup
     *
     * @param action  action needed to be done
     * @param context activity context
     */
    @JvmStatic
    fun showUpdateAvailableDialog(action: Int, context: Context)
    {
        // action picks the layout's mode. With 1, only the update button remains and the
        // forceUpdate message shows. With 3, skip is hidden and the skipUpdate message shows. Any
        // other value leaves all three choices visible with the layout's message.
        val promotionsDialog = Dialog(context)
        promotionsDialog.setContentView(R.layout.dialog_update_available)
        val window = promotionsDialog.window
        // Only the width is set, to 90% of the screen; gravity and height keep their defaults.
        val lp = window.attributes
        lp.width = (ViewUtils.getScreenWidth() * 0.9).toInt()
        window.attributes = lp

        val tvUpdate = promotionsDialog.findViewById<AppCompatTextView>(R.id.tv_update)
        val tvNextTime = promotionsDialog.findViewById<AppCompatTextView>(R.id.tv_next_time)
        val tvMessage = promotionsDialog.findViewById<AppCompatTextView>(R.id.tv_dialog_msg)
        val tvSkip = promotionsDialog.findViewById<AppCompatTextView>(R.id.tv_skip)
        when (action)
        {
            1 ->
            {
                // Mode 1 cannot be cancelled by back or an outside touch, and it hides next-time
                // and skip, leaving update as the only button.
                promotionsDialog.setCancelable(false)
                promotionsDialog.setCanceledOnTouchOutside(false)
                tvNextTime.visibility = View.GONE
                tvSkip.visibility = View.GONE

                // Only config is null-checked before its message chain is read. With no config,
                // the layout's message stays.
                if (ConfigSyncManager.getInstance().networkRepository.config != null)
                {
                    tvMessage.text = ConfigSyncManager.getInstance().networkRepository.config.configModel.errorMessages.otherErrorMsg.forceUpdate
                }
            }
            3 ->
            {
                tvSkip.visibility = View.GONE
                if (ConfigSyncManager.getInstance().networkRepository.config != null)
                {
                    tvMessage.text = ConfigSyncManager.getInstance().networkRepository.config.configModel.errorMessages.otherErrorMsg.skipUpdate
                }
            }
        }

        // All three buttons receive listeners whatever the mode; a hidden one simply cannot be
        // tapped. Each listener is given action.
        tvUpdate.setOnClickListener(UpdateClickListener(action, promotionsDialog, tvUpdate))

        tvSkip.setOnClickListener(UpdateSkipClickListener(promotionsDialog, action))
        tvNextTime.setOnClickListener(NextTimeClickListener(promotionsDialog, action))

        promotionsDialog.show()
    }

    /**
     * show failure popup
     *
     * @param failureResponse which has failure information
     * @param activity        activity context
     * @param message         message to be displayed
     * @param listener        a callback to get callbacks
     * @param navigationText  a location text at which the popup is  shown
     */
    @JvmStatic
    fun showFailureDialog(failureResponse: FailureResponse, activity: FragmentActivity?, message: String, listener: FailureActionListener, navigationText: String)
    {
        // Same structure as showFridayPrayerDialog on the minimum-amount layout. The heading picks
        // English for "En" and Arabic otherwise. Attribute 0 labels the main button, and attribute
        // 1, when present, labels and activates the secondary text.
        if (activity != null)
        {
            val promotionsDialog = Dialog(activity)
            promotionsDialog.setContentView(R.layout.dialog_minimum_amount_cart)
            val window = promotionsDialog.window
            val lp = WindowHelper.layoutParams(0, window)
            lp.gravity = Gravity.CENTER
            lp.width = (ViewUtils.getScreenWidth() * 0.9).toInt()
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = lp

            val tvMessage = promotionsDialog.findViewById<AppCompatTextView>(R.id.tv_msg)
            val btnExplore = promotionsDialog.findViewById<AppCompatButton>(R.id.btn_explore_menu)
            val tvDismiss = promotionsDialog.findViewById<AppCompatTextView>(R.id.tv_dismiss)
            val tvHeader = promotionsDialog.findViewById<AppCompatTextView>(R.id.tv_header)
            if (failureResponse.heading != null)
            {
                val preferredLocale = PrefManager.appLanguage()
                if (LocaleManager2.instance == null)
                {
                    LocaleManager2.instance = LocaleManager2()
                }
                tvHeader.text = if (preferredLocale.equals("En", ignoreCase = true))
                {
                    failureResponse.heading.englishHeader
                }
                else
                {
                    failureResponse.heading.arabicHeader
                }
            }
            tvMessage.text = failureResponse.message

            if (failureResponse.attributesList != null && failureResponse.attributesList.size > 0)
            {
                val preferredLocale = PrefManager.appLanguage()
                if (LocaleManager2.instance == null)
                {
                    LocaleManager2.instance = LocaleManager2()
                }
                btnExplore.text = if (preferredLocale.equals("En", ignoreCase = true)) failureResponse.attributesList[0].en else failureResponse.attributesList[0].ar
            }

            // The main button gets its listener even with no attributes, in which case it keeps
            // the layout's label.
            btnExplore.setOnClickListener(FailureButtonClickListener(promotionsDialog, listener, failureResponse, message, navigationText))
            if (failureResponse.attributesList != null && failureResponse.attributesList.size > 1)
            {
                val preferredLocale = PrefManager.appLanguage()
                if (LocaleManager2.instance == null)
                {
                    LocaleManager2.instance = LocaleManager2()
                }
                tvDismiss.text = if (preferredLocale.equals("En", ignoreCase = true)) failureResponse.attributesList[1].en else failureResponse.attributesList[1].ar

                tvDismiss.setOnClickListener(FailureOptionClickListener(promotionsDialog, listener, failureResponse, message, navigationText))
            }
            else
            {
                tvDismiss.visibility = View.GONE
            }
            // A payment-failure event is tracked only when message is non-empty, with an empty
            // string as the second argument.
            if (!TextFormatUtils.isEmpty(message))
            {
                AnalyticsTracker3.trackPaymentFailure(message, "", navigationText)
            }

            promotionsDialog.show()
        }
    }

    /**
     * show a alert if the entered phone number exists with another user
     *
     * @param context     activity context
     * @param countryCode country code of the entered phone number
     * @param phoneNumber phone number to be displayed
     * @param listener    a callback to get callbacks
     */
    @JvmStatic
    fun showNumberAlreadyExistDialog(context: Context?, countryCode: String, phoneNumber: String, listener: DialogActionListener)
    {
        // This local val shadows the activeDialog field. Both buttons receive the listener and
        // this dialog.
        if (context != null)
        {
            val activeDialog = Dialog(context)
            activeDialog.setContentView(R.layout.dialog_number_already_exit)
            val window = activeDialog.window
            val lp = WindowHelper.layoutParams(0, window)
            lp.gravity = Gravity.CENTER
            lp.width = (ViewUtils.getScreenWidth() * 0.9).toInt()
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = lp
            val tvDialogHeader = activeDialog.findViewById<AppCompatTextView>(R.id.tv_dialog_header)
            val tvDialogMessage = activeDialog.findViewById<TextView>(R.id.tv_msg)
            val btnReject = activeDialog.findViewById<AppCompatButton>(R.id.btn_change_number)
            val btnAccept = activeDialog.findViewById<AppCompatButton>(R.id.btn_proceed)


            // The language comes from LanguageHelper.currentLanguage(), not from
            // PrefManager.appLanguage() as in the failure dialogs.
            val preferredLocale = LanguageHelper.currentLanguage()
            if (LocaleManager2.instance == null)
            {
                LocaleManager2.instance = LocaleManager2()
            }
            // For "En" in any case, already_added_number is formatted with "<code> <number>";
            // "+12" and "3456" fill the slot with "+12 3456".
            if (preferredLocale.equals("En", ignoreCase = true))
            {
                tvDialogMessage.text = String.format(AppResources.getLocalization().forContext(App.applicationContext).getString(R.string.already_added_number), StringConcatUtils.concat(countryCode, " ", phoneNumber))
            }
            else
            {
                try
                {
                    // For other languages the pieces are joined with the plus sign after the
                    // digits: "+12" and "3456" give another_number, a newline and a space, then
                    // "3456 12+ ", then already_added_number. Any exception leaves the layout's
                    // message text in place.
                    val message = AppResources.getLocalization().forContext(App.applicationContext).getString(R.string.another_number) + "\n " + phoneNumber + " " + countryCode.replace("+", "") + "+ " + AppResources.getLocalization().forContext(App.applicationContext).getString(R.string.already_added_number)
                    tvDialogMessage.text = message
                }
                catch(ignore: Exception)
                {
                }
            }

            btnAccept.setOnClickListener(NumberExistsClickListener(2, listener, activeDialog))
            btnReject.setOnClickListener(ToolbarSettingsClickListener(listener, activeDialog, 1))

            activeDialog.show()
        }
    }

    /**
     * show a call store popup
     *
     * @param activity activity context
     * @param listener a callback to get callbacks
     */
    @JvmStatic
    fun showCallStoreSheet(activity: FragmentActivity?, listener: DialogActionListener)
    {
        // A full-width sheet pinned to the bottom, with every text localized through
        // TextFormatUtils.setLocalizedText. Nothing is shown for a null activity.
        if (activity != null)
        {
            val sheet = BottomSheetDialog(activity, R.style.BottomSheetDialog)
            sheet.setContentView(R.layout.bottomsheet_call_store)
            val window = sheet.window
            val lp = WindowHelper.layoutParams(0, window)
            lp.gravity = Gravity.BOTTOM
            lp.width = ViewUtils.getScreenWidth()
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = lp
            val tvTitle = sheet.findViewById<AppCompatTextView>(R.id.tv_title)!!
            val localization = AppResources.getLocalization()
            ViewTextHelper.setLocalizedText(localization, App.applicationContext, R.string.cc_title, tvTitle)
            val tvMessage = sheet.findViewById<AppCompatTextView>(R.id.tv_msg)!!
            ViewTextHelper.setLocalizedText(localization, App.applicationContext, R.string.cc_msg, tvMessage)

            val btnPositive = sheet.findViewById<RelativeLayout>(R.id.view_pos_btn)!!
            val tvPositive = sheet.findViewById<AppCompatTextView>(R.id.txt_positive)!!
            ViewTextHelper.setLocalizedText(localization, App.applicationContext, R.string.cc_call_store, tvPositive)
            val btnNegative = sheet.findViewById<AppCompatTextView>(R.id.tv_negative)!!
            ViewTextHelper.setLocalizedText(localization, App.applicationContext, R.string.cancel, btnNegative)
            val ivCross = sheet.findViewById<AppCompatImageView>(R.id.iv_cross)!!
            // The cross, cancel and call-store actions each receive the listener and the sheet.
            // The call-store action is the RelativeLayout wrapper, not its inner text view.
            ivCross.setOnClickListener(CallStoreCloseListener(2, sheet, listener))
            btnNegative.setOnClickListener(CallStoreNegativeListener(2, sheet, listener))
            btnPositive.setOnClickListener(CallStorePositiveListener(3, sheet, listener))
            sheet.show()
        }
    }

    /**
     * show a popup before changing menu
     *
     * @param activity activity context
     * @param listener a callback to get callbacks
     * @param header   header to be displayed
     * @param message  message to be displayed
     * @param negative negative button text
     * @param positive positive button text
     */
    @JvmStatic
    fun showTempMenuChangeSheet(activity: FragmentActivity, listener: DialogActionListener, header: String, message: String, negative: String, positive: String)
    {
        // Every view lookup is null-checked, so an id that is not found skips that text or
        // listener instead of throwing. setCancelable(false) blocks both back and outside-touch
        // dismissal.
        val sheet = BottomSheetDialog(activity, R.style.BottomSheetDialog)
        sheet.setContentView(R.layout.bottomsheet_temp_menu_change_dialog)
        val window = sheet.window
        val lp = WindowHelper.layoutParams(0, window)
        lp.gravity = Gravity.BOTTOM
        lp.width = ViewUtils.getScreenWidth()
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        val tvTitle = sheet.findViewById<AppCompatTextView>(R.id.tv_title)
        if (tvTitle != null)
        {
            tvTitle.text = header
        }
        val tvMessage = sheet.findViewById<AppCompatTextView>(R.id.tv_msg)
        if (tvMessage != null)
        {
            tvMessage.text = message
        }
        val btnPositive = sheet.findViewById<AppCompatButton>(R.id.txt_positive)
        if (btnPositive != null)
        {
            btnPositive.text = positive
        }
        if (btnPositive != null)
        {
            btnPositive.setOnClickListener(TempMenuCloseListener(sheet, listener))
        }
        val tvNegative = sheet.findViewById<AppCompatTextView>(R.id.txt_negative)
        if (tvNegative != null)
        {
            tvNegative.visibility = View.VISIBLE
            tvNegative.text = negative
            // The negative text is forced visible here. It uses TrackOrderClickListener with 1,
            // the class showMinimumAmountWithMenu uses with 2.
            tvNegative.setOnClickListener(TrackOrderClickListener(1, sheet, listener))
        }
        sheet.setCancelable(false)
        sheet.show()
    }

    /**
     * Dismisses the popup if it's already displayed on screen
     */
    @JvmStatic
    fun dismissPopup()
    {
        // Closes only the popup held in the popupWindow field. The reference is kept after
        // dismissal, so a second call finds it not showing and does nothing.
        if (popupWindow != null && popupWindow!!.isShowing)
        {
            popupWindow!!.dismiss()
        }
    }

    /**
     * Dismiss active bottom sheet dialog.
     */
    @JvmStatic
    fun dismissActiveDialog()
    {
        // Acts on activeBottomSheet only; the activeDialog field is not touched.
        if (activeBottomSheet != null && activeBottomSheet!!.isShowing)
        {
            activeBottomSheet!!.dismiss()
        }
    }

    /**
     * Converts the dp into px
     *
     * @param value   value which has dp to be converted to px
     * @param context an application context
     * @return returns a px value of the given dp
     */
    @JvmStatic
    fun dpToPx(value: Int, context: Context): Int
    {
        // value is not scaled directly. It selects a fixed dp amount from this table, and only
        // that amount is converted: 1 gives 90, 2 gives 2 × 68 = 136, 3 gives 165, 4 gives 196, 5
        // gives 100, and anything else (0, negatives, 70, a pixel dimension) gives 50.
        val paddingDp = when (value)
        {
            1 ->
                90
            2 ->
                value * 68
            3 ->
                165
            4 ->
                196
            5 ->
                100
            else ->
                50
        }
        // px = round(dp × density). At density 2.75, value 2 gives round(136 × 2.75) = 374, and
        // value 9 gives round(50 × 2.75) = 138, since 137.5 rounds up.
        val density = context.resources.displayMetrics.density
        return Math.round(paddingDp.toFloat() * density)
    }

    /**
     * shows or hide free item button based on availability of free item
     *
     * @param button which has free item  information
     * @param item   a free item object
     */
    @JvmStatic
    fun updateFreeItemButton(button: AppCompatButton, item: FreeItems?)
    {
        // The enabled style needs a non-null item with at least one entry in freeItemDbDtoList. A
        // null item or an empty list disables the button and switches to the select_background
        // drawable and login_select_text_color.
        val localization = AppResources.getLocalization()
        if (item != null && item.freeItemDbDtoList.size > 0)
        {
            button.background = ContextCompat.getDrawable(localization.forContext(App.applicationContext).context, R.drawable.customize_btn_cont_bg)
            button.setTextColor(ContextCompat.getColor(localization.forContext(App.applicationContext).context, R.color.white))
            button.isEnabled = true
        }
        else
        {
            button.isEnabled = false
            button.background = ContextCompat.getDrawable(localization.forContext(App.applicationContext).context, R.drawable.select_background)
            button.setTextColor(ContextCompat.getColor(localization.forContext(App.applicationContext).context, R.color.login_select_text_color))
        }
    }

    /**
     * shows or hide free item button based on availability of free item
     *
     * @param button which has free item  information
     * @param item   a free item object
     */
    @JvmStatic
    fun updateProductButton(button: AppCompatButton, item: ProductDbDto?)
    {
        // Same two styles as updateFreeItemButton, but the only test is whether a product is
        // given.
        val localization = AppResources.getLocalization()
        if (item != null)
        {
            button.background = ContextCompat.getDrawable(localization.forContext(App.applicationContext).context, R.drawable.customize_btn_cont_bg)
            button.setTextColor(ContextCompat.getColor(localization.forContext(App.applicationContext).context, R.color.white))
            button.isEnabled = true
        }
        else
        {
            button.isEnabled = false
            button.background = ContextCompat.getDrawable(localization.forContext(App.applicationContext).context, R.drawable.select_background)
            button.setTextColor(ContextCompat.getColor(localization.forContext(App.applicationContext).context, R.color.login_select_text_color))
        }
    }

    // Builds a fresh map from style keys to style resource ids for the country sheets. Callers
    // read each key with their own default style for keys it lacks. Each CodecKeys.putStyles call
    // receives the map and two style-id/key pairs, and NEED_LOCAL_NUMBER_TEXT_STYLE is put
    // directly.
    @JvmStatic
    fun buildStyleMap(): HashMap<String, Int>
    {
        val styleMap = HashMap<String, Int>()

        CodecKeys.putStyles(
            R.style.titleTextStyle, styleMap,
            "TITLE_STYLE",
            R.style.descriptionTextStyle,
            "DESCRIPTION_STYLE"
        )
        CodecKeys.putStyles(
          R.style.ChangeCountryCountryTextStyle, styleMap,
          "COUNTRY_TEXT_STYLE",
          R.style.BottomsheetDialogConfirm,
          "BUTTON_DONE_STYLE"
        )
        CodecKeys.putStyles(
          R.style.BottomsheetDialogDismiss, styleMap,
          "BUTTON_DISMISS_STYLE",
          R.style.cartDropTextStyle,
          "CART_DROP_TEXT_STYLE"
        )

        styleMap["NEED_LOCAL_NUMBER_TEXT_STYLE"] = R.style.localNumberTextStyle


        return styleMap
    }

    // Reads the whole tickMark.json asset as text. use closes the reader even when reading fails,
    // and an IOException, such as a missing asset, yields an empty string that callers pass on
    // unchanged.
    @JvmStatic
    fun loadTickMarkJson(context: Context): String {
        return try {
            context.assets.open("tickMark.json").bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            ""
        }
    }

    /**
     * Check whether declared active dialog is dismissed or not.
     *
     * @return returns true if the dialog is dismissed else false.
     */
    @JvmStatic
    fun isDialogDismissed() : Boolean
    {
        // Returns true when activeBottomSheet is null or not showing. Nothing in DialogUtils
        // assigns that field, so the result describes whatever sheet callers last stored.
        return !(activeBottomSheet !=  null && activeBottomSheet!!.isShowing)
    }

    /**
     * Check whether the dialog held in activeDialog is on screen.
     *
     * @return true if the active dialog is showing
     */
    @JvmStatic
    fun isAlertShowing() : Boolean
    {
        // Reads only the activeDialog field. Dialogs built with a local activeDialog val are not
        // counted.
        return activeDialog != null && activeDialog!!.isShowing
    }

    /**
     * Shows the dialog held in activeDialog again, if there is one.
     */
    @JvmStatic
    fun showAlert()
    {
        // Re-shows a held dialog that is not on screen. A dialog that is still showing, or a null
        // field, is left alone.
        if (activeDialog != null && !activeDialog!!.isShowing)
        {
            activeDialog!!.show()
        }
    }

    /**
     * Loads images with an Etag
     *
     * @param ivImage    image holder
     * @param imageUrl   complete image url
     * @param etag       etag to be added to image fetch
     */
    @JvmStatic
    fun loadEtagImage(ivImage: AppCompatImageView, imageUrl: String, etag: ImageEtag)
    {
        // The etag string becomes the Glide signature, so cached images are keyed by URL plus
        // etag: a changed etag forces a fresh load, and the same etag reuses the cache. imageUrl
        // is used exactly as given.
        val imageRequest = com.bumptech.glide.Glide.with(
            ivImage.context.applicationContext
        ).load(imageUrl)
        val localization = AppResources.getLocalization()
        imageRequest.error(
          ContextCompat.getDrawable(
            localization.forContext(App.applicationContext).context,
            R.drawable.placeholder_bg
          )
        ).signature(
          ObjectKey(etag.etag)).placeholder(
          ContextCompat.getDrawable(
            localization.forContext(
              App.applicationContext
            ).context, R.drawable.placeholder_bg
          )
        ).into(ivImage)
    }

    /**
     * show location  popup
     *
     * @param activity activity context
     * @param listener a callback to get callbacks
     * @param header   header text to be displayed
     * @param message  message text to be displayed
     */
    @JvmStatic
    fun showLocationBottomSheet(activity: FragmentActivity,listener: DialogActionListener,header: String,message: String)
    {
        // header and message are not displayed here. Both button listeners receive them, together
        // with the callback and the sheet.
        val sheet = BottomSheetDialog(activity)
        sheet.setContentView(R.layout.bottomsheet_location)

        // Both buttons are required; each !! throws if bottomsheet_location has no view with that
        // id.
        sheet.findViewById<View>(R.id.btn_not_sure)!!.setOnClickListener(
            LocationDialogClickListener(
                listener,
                header,
                message,
                sheet
            )
        )
        sheet.findViewById<View>(R.id.btn_ok)!!.setOnClickListener(
            LocationPopupClickListener(
                listener,
                header,
                message,
                sheet
            )
        )

        sheet.show()
    }

    // Shows a full-width sheet that cannot be cancelled, saying multi-country is not enabled, with
    // the country names filled into its texts. Only its button or cross can close it, and each of
    // them receives the caller's listener.
    @JvmStatic
    fun showMultiCountryNotEnabledSheet(context: Context, listener: DialogActionListener, header: String, message: String, subMessage: String, cta: String)
    {
        val sheet = BottomSheetDialog(context, R.style.BottomSheetDialog)
        sheet.setContentView(R.layout.bottomsheet_multi_country_not_enable_dialog)
        val window = sheet.window
        val lp = WindowHelper.layoutParams(0, window)
        lp.gravity = Gravity.BOTTOM
        lp.width = ViewUtils.getScreenWidth()
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        // 3 is STATE_EXPANDED, set here before show().
        sheet.behavior.state = 3
        // "{}" becomes the short country name and "{full}" the full name. "{}" is replaced first,
        // which cannot affect "{full}" because that text does not contain "{}". With short "XY"
        // and full "Xyland", "Not in {} ({full})" becomes "Not in XY (Xyland)". The sub-message
        // gets only the "{}" replacement.
        val messageMcne = message.replace(
          "{}",
          PrefManager.getCountryShortName()
        ).replace("{full}", PrefManager.getCountryFullName())
        val subMessageMcne = subMessage.replace(
          "{}",
          PrefManager.getCountryShortName()
        )
        val tvTitle = sheet.findViewById<AppCompatTextView>(R.id.tv_title)
        if (tvTitle != null)
        {
            tvTitle.text = header
        }
        val tvMessage = sheet.findViewById<AppCompatTextView>(R.id.tv_msg)
        if (tvMessage != null)
        {
            tvMessage.text = messageMcne
        }
        val tvSubMessage = sheet.findViewById<AppCompatTextView>(R.id.tv_sub_msg)
        if (tvSubMessage != null)
        {
            tvSubMessage.text = subMessageMcne
        }
        val btnPositive = sheet.findViewById<AppCompatButton>(R.id.txt_positive)
        if (btnPositive != null)
        {
            btnPositive.text = cta
        }
        if (btnPositive != null)
        {
            btnPositive.setOnClickListener(PopupDismissListener(sheet, listener))
        }
        val ivCross = sheet.findViewById<AppCompatImageView>(R.id.iv_cross)
        if (ivCross != null)
        {
            ivCross.setOnClickListener(MultiCountryCloseListener(sheet, listener))
        }
        sheet.setCancelable(false)
        sheet.show()
    }

    // Shows and returns a sheet listing every add-on product link of the given bundle options. The
    // list adapter gets a listener tied to the proceed button, and confirm, dismiss, the cross and
    // the do-not-ask checkbox each report through their own listener class.
    @JvmStatic
    fun showAddOnSheet(header: String, description: String,
                       context: FragmentActivity,
                       productDbDto: ArrayList<BundleProductOptions>?,
                       onAddOnItemClick: AddOnSheetListener)
            : BottomSheetDialog
    {
        val sheet = BottomSheetDialog(context)
        sheet.setContentView(R.layout.bottomsheet_add_on)
        // Reset before the sheet is built, so a value left by an earlier sheet does not carry
        // over.
        addOnSheetDismissed = false
        val rvLocalList = sheet.findViewById<RecyclerView>(R.id.rv_add_ons)
        val btnProceed = sheet.findViewById<AppCompatButton>(R.id.btn_proceed)!!
        val cbDoNotAsk = sheet.findViewById<CompoundButton>(R.id.cb_do_not_ask)!!
        val tvHeader = sheet.findViewById<AppCompatTextView>(R.id.tv_dialog_header)!!
        val tvDescription = sheet.findViewById<AppCompatTextView>(R.id.tv_dialog_sub_header)!!
        val ivCross = sheet.findViewById<AppCompatImageView>(R.id.iv_cross)!!
        tvHeader.text = header
        tvDescription.text = description
        // dismissWithAnimation makes dismiss() slide the sheet down instead of closing it at once.
        sheet.dismissWithAnimation = true
        sheet.window.findViewById<View>(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent)
        sheet.setOnShowListener(AddOnShowListener())

        // Flattens every option's productLinksList into one list in option order. Options with 2
        // and 3 links give 5 rows, and a null option list gives an empty list.
        val addOnList: ArrayList<ProductLinks> = ArrayList()
        if(productDbDto != null)
        {
            for (productDto in productDbDto)
            {
                addOnList.addAll(productDto.productLinksList)
            }
        }
        // The adapter's item listener holds the proceed button.
        val listener = AddOnProceedButtonListener(btnProceed)
        val addOnItemsAdapter = AddOnItemsAdapter().apply {
            this.items = addOnList
            itemListener = listener
        }

        // rv_add_ons is optional: if it is not found, the list is skipped but the sheet is still
        // shown.
        rvLocalList?.apply {
          val context: Context = App.applicationContext
          // The layout manager is built on the application context App.applicationContext, not on the activity.
          layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
          adapter = addOnItemsAdapter
        }
        // Confirm receives the callback, the adapter and the sheet.
        btnProceed.setOnClickListener(AddOnConfirmListener(onAddOnItemClick, addOnItemsAdapter, sheet))
        sheet.setOnDismissListener(AddOnSheetDismissListener(onAddOnItemClick))
        ivCross.setOnClickListener(DialogCancelClickListener(sheet))
        cbDoNotAsk.setOnCheckedChangeListener(AddOnDoNotAskListener(onAddOnItemClick, sheet))

        sheet.show()
        return sheet
    }


    /**
     * show a popup before change country
     *
     * @param activity activity context
     * @param listener a callback to get callbacks
     */
    @JvmStatic
    fun showChangeCountryConfirmation(activity: Context?, listener: DialogActionListener)
    {
        // A confirmation dialog whose texts stay as its layout gives them. Nothing is shown for a
        // null context.
        if (activity != null)
        {
            val promotionsDialog = Dialog(activity)
            promotionsDialog.setContentView(R.layout.dialog_change_country_confirmation)
            val window = promotionsDialog.window
            val lp = WindowHelper.layoutParams(0, window)
            lp.gravity = Gravity.CENTER
            lp.width = (ViewUtils.getScreenWidth() * 0.9).toInt()
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = lp


            val btnExplore = promotionsDialog.findViewById<AppCompatButton>(R.id.btn_explore_menu)
            val tvDismiss = promotionsDialog.findViewById<AppCompatTextView>(R.id.tv_dismiss)

            // The dismiss text and the button each hold the listener and the dialog. They use the
            // same listener classes as showMinimumAmountWithMenu and showMinimumAmountAlert, with
            // 0 as the integer argument.
            tvDismiss.setOnClickListener(DialogClickListener3(0, listener, promotionsDialog))

            btnExplore.setOnClickListener(ConfirmClickListener(listener, promotionsDialog, 0))

            promotionsDialog.show()
        }
    }

    /**
     * Shows a Kiosk QR scan success bottom sheet dialog
     *
     * @param activity     activity context
     * @param name         customer name
     * @param phoneNumber  customer phone number
     * @param orderId      order id
     * @param successResponse success message
     * @param listener     click listener
     */
    @JvmStatic
    fun showKioskSuccessSheet(
            activity: Context?,
            name: String,
            phoneNumber: String,
            orderId: String,
            successResponse: KioskQrLoginMessage.SuccessfulScan,
            listener: DialogActionListener)
    {

        // Nothing is shown for a null context.
        if (activity != null)
        {
            val sheet = BottomSheetDialog(activity)
            sheet.setContentView(R.layout.bottomsheet_kios_success)

            sheet.window
                    .findViewById<View>(R.id.design_bottom_sheet)
                    .setBackgroundResource(android.R.color.transparent)

            val ivClose = sheet.findViewById<AppCompatImageView>(R.id.iv_cross)!!
            val tvMessage = sheet.findViewById<TextView>(R.id.tv_msg)!!
            val btnDone = sheet.findViewById<AppCompatButton>(R.id.btn_positive)!!
            val tvTitle = sheet.findViewById<TextView>(R.id.tv_header)!!
            val recyclerView = sheet.findViewById<RecyclerView>(R.id.rvMessages)!!

            // The heading and the message go through the same placeholder replacement, with
            // phoneNumber, orderId and name passed in that order.
            tvTitle.text = CheckoutUtils.replaceTemplatePlaceholders(successResponse.heading, phoneNumber, orderId, name)
            tvMessage.text = CheckoutUtils.replaceTemplatePlaceholders(successResponse.message, phoneNumber, orderId, name)

            val subMessages = successResponse.subMessages
            // The sub-messages list feeds KioskAdapter, whose customerName receives phoneNumber
            // and whose defaultName receives orderId.
            recyclerView.adapter = KioskAdapter().apply {
                items = subMessages
                customerName = phoneNumber
                defaultName = orderId
            }

            ivClose.setOnClickListener(KioskCloseClickListener(sheet, 1))
            btnDone.setOnClickListener(DoneClickListener(1, listener, sheet))

            sheet.show()
        }
    }

    // Shows a single-action sheet built from a FailureResponse. The heading is picked by language,
    // the note appears only when present, the response's type labels the button, and the negative
    // text is hidden.
    @JvmStatic
    fun showCtaSheet(
            failureResponse: FailureResponse,
            activity: Context?,
            listener: CtaListener)
    {

        if (activity != null)
        {
            val sheet = BottomSheetDialog(activity)
            sheet.setContentView(R.layout.bottomsheet_cta)

            sheet.window
                    .findViewById<View>(R.id.design_bottom_sheet)
                    .setBackgroundResource(android.R.color.transparent)

            val tvMessage = sheet.findViewById<AppCompatTextView>(R.id.tv_msg)!!
            val btnPositive = sheet.findViewById<AppCompatButton>(R.id.btn_positive)!!
            val btnNegative = sheet.findViewById<AppCompatTextView>(R.id.tv_negative)!!
            val tvHeader = sheet.findViewById<AppCompatTextView>(R.id.tv_header)!!
            val tvNote = sheet.findViewById<AppCompatTextView>(R.id.tv_note)!!
            if (failureResponse.heading != null)
            {
                val preferredLocale = PrefManager.appLanguage()
                if (LocaleManager2.instance == null)
                {
                    LocaleManager2.instance = LocaleManager2()
                }
                tvHeader.text = if (preferredLocale.equals("En", ignoreCase = true))
                {
                    failureResponse.heading.englishHeader
                }
                else
                {
                    failureResponse.heading.arabicHeader
                }
            }
            tvMessage.text = failureResponse.message
            // tvNote stays as the layout sets it unless the note is non-null and has non-empty
            // text.
            if (failureResponse.note != null && !TextFormatUtils.isEmpty(failureResponse.note.note))
            {
                tvNote.visibility = View.VISIBLE
                tvNote.text = failureResponse.note.note

            }
            if (!TextFormatUtils.isEmpty(failureResponse.type))
            {
                btnPositive.text = failureResponse.type
            }
            btnPositive.setOnClickListener(CtaPositiveClickListener(1, listener, sheet))
            btnNegative.visibility = View.GONE
            sheet.show()
        }
    }

    // Shows a rating prompt that cannot be cancelled. With isShowLaterButton false it becomes a
    // single got-it button.
    @JvmStatic
    fun showRateOnStoreSheet(activity: FragmentActivity, onPlayStoreAction: DialogActionListener, isShowLaterButton : Boolean)
    {
        val sheet = BottomSheetDialog(activity)
        sheet.setContentView(R.layout.bottomsheet_rate_on_playstore)

        val tvDesc = sheet.findViewById<AppCompatTextView>(R.id.tv_desc)
        val btnLater = sheet.findViewById<AppCompatButton>(R.id.btn_later)!!
        val btnRateNow = sheet.findViewById<AppCompatButton>(R.id.btn_sure)!!

        // The Huawei text is set first. When isShowLaterButton is false, we_value_feedback
        // overwrites it below, so that text wins.
        if (ImageRequestUtils.isHuaweiPlayService() && tvDesc != null)
        {
            tvDesc.setText(R.string.please_take_a_minute_to_rate_is_on_huawei_play_store)
        }

        // tv_desc must be found in this case, because the !! throws on null, whereas the Huawei
        // check above tolerates a missing view.
        if (isShowLaterButton.not()) {
            btnLater.visibility = View.GONE
            btnRateNow.setText(R.string.got_it)
            tvDesc!!.setText(R.string.we_value_feedback)
        }

        btnLater.setOnClickListener(RateLaterClickListener(2, onPlayStoreAction, sheet))
        // TempMenuCloseListener is built here with the callback first and the sheet second, the
        // opposite order from showTempMenuChangeSheet.
        btnRateNow.setOnClickListener(TempMenuCloseListener(onPlayStoreAction, sheet))

        sheet.setCancelable(false)
        sheet.setCanceledOnTouchOutside(false)
        sheet.show()
    }

    /**
     * show amount info popup
     *
     * @param anchor view at which the popup is needed to be attached
     * @param info   information to be displayed in the popup
     */
    @JvmStatic
    fun showAmountInfoPopup(anchor: AppCompatImageView, info: AmountInfoPopUpDetail)
    {
        // Same layout, margin and offsets as showSmallOrderFeePopup, but the texts come from the
        // AmountInfoPopUpDetail.
        val inflater = anchor.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val popupView = inflater.inflate(R.layout.layout_small_order_fee, null, false)

        popupWindow = PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        popupWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow!!.isFocusable = true
        popupWindow!!.isOutsideTouchable = true

        val constraintLayout = popupView?.findViewById<ConstraintLayout>(R.id.cl_container)
        val isFeatureEnabled = PreferenceCheckProvider.isFeatureEnabled()
        if (isFeatureEnabled)
        {
            val parameters = constraintLayout!!.layoutParams as RelativeLayout.LayoutParams
            parameters.setMargins(0, 0, dpToPx(popupView.context.resources.getDimension(R.dimen.dp_70).toInt(), popupView.context), 0)
            constraintLayout.layoutParams = parameters
        }

        // The feature flag picks the language: with it on the ar fields are read, with it off the
        // en fields. A null title or description object, or an empty string, hides that view.
        val title = if (isFeatureEnabled) info.title?.ar else info.title?.en
        val description = if (isFeatureEnabled) info.description?.ar else info.description?.en

        if (!TextFormatUtils.isEmpty(title))
        {
            popupView.findViewById<AppCompatTextView>(R.id.tv_title).text = title
        }
        else
        {
            popupView.findViewById<AppCompatTextView>(R.id.tv_title).visibility = View.GONE
        }

        if (!TextFormatUtils.isEmpty(description))
        {
            popupView.findViewById<AppCompatTextView>(R.id.tv_description).text = description
        }
        else
        {
            popupView.findViewById<AppCompatTextView>(R.id.tv_description).visibility = View.GONE
        }
        val ivCross = popupView!!.findViewById<AppCompatImageView>(R.id.iv_cross)
        ivCross.setOnClickListener(DismissPopupClickListener())

        // Same offsets as showSmallOrderFeePopup: -68 px across and -dpToPx(2) = -136 dp up.
        popupWindow!!.showAsDropDown(anchor, -68, -dpToPx(2, anchor.context),
            if (PreferenceCheckProvider.isFeatureEnabled()) Gravity.END else Gravity.START)
    }

    @JvmStatic
    fun showBinPromotionDialog(
        activity: FragmentActivity?,
        deal: Deal?,
        response: Int?,
        result: String,
        paymentAmount: Float,
        listener: DealActionListener
    ) {
        // Nothing happens for a null deal. With a deal present, activity must be non-null because
        // of the !! below.
        deal?.let {
            // The payment method's display name comes from getPaymentMethodName, falling back to
            // getShortPaymentMethodName when that returns null.
            var shortPaymentType = CheckoutUtils.getPaymentMethodName(result)
            if (shortPaymentType == null)
            {
                shortPaymentType = CheckoutUtils.getShortPaymentMethodName(result)
            }
            val promotionsDialog = Dialog(activity!!)
            promotionsDialog.setContentView(R.layout.dialog_bin_promotion_alert)
            val window = promotionsDialog.window
            val lp = WindowHelper.layoutParams(0, window)
            lp.gravity = Gravity.CENTER
            // The width is 90% of the system display width from Resources.getSystem(), not of
            // ViewUtils.getScreenWidth() as elsewhere.
            lp.width = (Resources.getSystem().displayMetrics.widthPixels * 0.9).toInt()
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = lp
            val btnGetDiscount = promotionsDialog.findViewById<LinearLayout>(R.id.btn_get_discount)
            val btnProceed = promotionsDialog.findViewById<AppCompatTextView>(R.id.btn_bin_proceed)
            val alertMessage = promotionsDialog.findViewById<AppCompatTextView>(R.id.tv_alert_label)
            val getDisLabel = promotionsDialog.findViewById<AppCompatTextView>(R.id.tv_get_dis_label)
            val ivCross = promotionsDialog.findViewById<AppCompatImageView>(R.id.iv_cross)
            val localization = AppResources.getLocalization()
            getDisLabel.text = String.format(localization.forContext(App.applicationContext).getString(R.string.s_pay_via), deal.cardType)
            // DecimalFormat("####0.##") keeps up to two decimals and drops trailing zeros: 45.0
            // gives "45", 45.5 gives "45.5" and 7.25 gives "7.25". A space and
            // HomeDataRepository.getStoreId() follow.
            val finalPrice = DecimalFormat("####0.##").format(paymentAmount) + " " + HomeDataRepository.getStoreId()
            alertMessage.text = String.format(localization.forContext(App.applicationContext).getString(R.string.s_selecting_bin_alert), shortPaymentType, deal.couponCode, finalPrice)
            btnProceed.text = String.format(localization.forContext(App.applicationContext).getString(R.string.s_proceed_with), shortPaymentType)

            // The spans are computed on the trimmed text actually displayed, so the coupon code
            // and the price must appear in it exactly as formatted.
            val binAlertMessage = alertMessage.text.toString().trim()
            val couponCode = deal.couponCode
            val binLabelSpan = SpannableString(binAlertMessage)
            if (!TextFormatUtils.isEmpty(binAlertMessage) && !TextFormatUtils.isEmpty(couponCode) && !TextFormatUtils.isEmpty(finalPrice))
            {
                // Three colour ranges are applied: black from the start to the end of the first
                // coupon code, c_263238 from one character after the code to one before the price,
                // and c_e0383d from the price to the end. In "Use SAVE10 to get 45.5 X", SAVE10
                // starts at 4, so black covers 0–10, the middle colour 11–17 and the last colour
                // everything from 18.
                binLabelSpan.setSpan(ForegroundColorSpan(ContextCompat.getColor(localization.forContext(App.applicationContext).context, R.color.black)), 0, couponCode!!.length + binAlertMessage!!.indexOf(couponCode), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                binLabelSpan.setSpan(ForegroundColorSpan(ContextCompat.getColor(localization.forContext(App.applicationContext).context, R.color.c_263238)), couponCode!!.length + binAlertMessage!!.indexOf(couponCode) + 1, binAlertMessage.indexOf(finalPrice!!) - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                binLabelSpan.setSpan(ForegroundColorSpan(ContextCompat.getColor(localization.forContext(App.applicationContext).context, R.color.c_e0383d)), binAlertMessage.indexOf(finalPrice), binAlertMessage.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            alertMessage.text = binLabelSpan
            btnGetDiscount.setOnClickListener(PromotionsDismissClickListener(promotionsDialog))
            // Proceed receives the dialog, the deal listener and the response code, which may be
            // null.
            btnProceed.setOnClickListener(DialogClickHandler(promotionsDialog, listener, response))
            ivCross.setOnClickListener(DismissBoldLinkSpanClickListener(promotionsDialog, 0))

            promotionsDialog.show()
        }
    }

    @JvmStatic
    fun showMinimumAmountWithAction(activity: FragmentActivity, header: String, message: String, positive: String, negative: String, showAction: Boolean, listener: DialogActionListener)
    {
        // Stored in the activeDialog field like showMinimumAmountCartDialog, replacing the
        // previous reference. The secondary action is visible only when showAction is true.
        activeDialog = Dialog(activity)
        activeDialog!!.setContentView(R.layout.dialog_minimum_amount_cart)
        val window = activeDialog!!.window
        val lp = WindowHelper.layoutParams(0, window)
        lp.gravity = Gravity.CENTER
        lp.width = (ViewUtils.getScreenWidth() * 0.9).toInt()
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp

        val tvMessage = activeDialog!!.findViewById<AppCompatTextView>(R.id.tv_msg)
        val btnExplore = activeDialog!!.findViewById<AppCompatButton>(R.id.btn_explore_menu)
        val tvDismiss = activeDialog!!.findViewById<AppCompatTextView>(R.id.tv_dismiss)
        val tvHeader = activeDialog!!.findViewById<AppCompatTextView>(R.id.tv_header)
        tvHeader.text = header
        tvMessage.text = message
        tvDismiss.visibility = if (showAction) View.VISIBLE else View.GONE
        btnExplore.text = positive
        tvDismiss.text = negative

        // Both actions receive only the listener, not the dialog. After this call the dialog is
        // reachable through the activeDialog field.
        btnExplore.setOnClickListener(PrimaryActionClickListener(listener, 0))
        tvDismiss.setOnClickListener(SecondaryActionClickListener(listener, 0))
        activeDialog!!.setCancelable(false)
        activeDialog!!.setCanceledOnTouchOutside(false)
        activeDialog!!.show()
    }

    /**
     * show a popup with a single action button, kept as the active dialog
     *
     * @param activity activity context
     * @param title    header to be displayed
     * @param message  message to be displayed
     * @param action   action button text
     * @param listener told through onCancel when the action button is tapped
     * @return the dialog, or null without an activity
     */
    @JvmStatic
    fun showActionDialog(activity: FragmentActivity?, title: String, message: String, action: String, listener: DialogActionListener): Dialog?
    {
        // Returns null, without creating anything, for a null activity.
        if (activity == null)
        {
            return null
        }
        val dialog = Dialog(activity)
        // Assigned to the field before the content is set; the same dialog is also returned to the
        // caller.
        activeDialog = dialog
        dialog.setContentView(R.layout.dialog_minimum_amount_cart)
        val window = dialog.window
        val lp = WindowHelper.layoutParams(0, window)
        lp.gravity = Gravity.CENTER
        lp.width = (ViewUtils.getScreenWidth() * 0.9).toInt()
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp

        val tvMessage = dialog.findViewById<AppCompatTextView>(R.id.tv_msg)
        val btnAction = dialog.findViewById<AppCompatButton>(R.id.btn_explore_menu)
        val tvDismiss = dialog.findViewById<AppCompatTextView>(R.id.tv_dismiss)
        val tvHeader = dialog.findViewById<AppCompatTextView>(R.id.tv_header)
        tvHeader.text = title
        tvMessage.text = message
        tvDismiss.visibility = View.GONE
        btnAction.text = action

        // Uses the same listener class and argument order as showConfirmDialog's negative button.
        btnAction.setOnClickListener(CancelClickListener(dialog, listener))
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        return dialog
    }

    /**
     * show country change popup
     *
     * @param context        activity context
     * @param header         header to be displayed
     * @param message        message to be displayed
     * @param buttonText     done button text
     * @param countries      list which has all the countries
     * @param listener       a callback to get callbacks
     */
    @JvmStatic
    fun showChangeCountrySheet(context: Context, header: String, message: String, buttonText: String, countries: List<CountrySpecificValidation>?, multiProfile: Boolean, cartPage: Boolean, legacyAppCountryChange: Boolean, validationFailure: Boolean, listener: CountryChangeListener)
    {
        // With multi-country off, the not-enabled sheet is shown instead, using a listener whose
        // callbacks do nothing, and the caller's listener is never called.
        if (!PrefManager.getInstance().isMultiCountryEnabled)
        {
            val listener1: DialogActionListener = object : DialogActionListener
            {
                override fun onConfirm()
                {
                }

                override fun onCancel()
                {
                }
            }
            val localization = AppResources.getLocalization()
            showMultiCountryNotEnabledSheet(context, listener1, localization.forContext(App.applicationContext).getString(R.string.mcne_title), localization.forContext(App.applicationContext).getString(R.string.mcne_msg), localization.forContext(App.applicationContext).getString(R.string.mcne_sub_msg), localization.forContext(App.applicationContext).getString(R.string.mcne_cta))
            return
        }
        // A null list shows nothing. An empty list is not saved, but the sheet is still shown.
        if (countries == null)
        {
            return
        }
        if (!countries.isEmpty())
        {
            // The list is saved through both the instance and the static store before the sheet is
            // built.
            PrefManager.getInstance().saveCountries(countries)
            PrefManager.saveCountriesList(countries)
        }
        ArrayList(countries)
        val sheet = BottomSheetDialog(context, R.style.BottomSheetDialog)
        sheet.setContentView(R.layout.bottomsheet_change_country)

        val ivCross = sheet.findViewById<AppCompatImageView>(R.id.iv_cross)!!
        val rlCountry = sheet.findViewById<RelativeLayout>(R.id.rl_country)!!

        sheet.window
                .findViewById<View>(R.id.design_bottom_sheet)
                .setBackgroundResource(android.R.color.transparent)

        ivCross.setOnClickListener(SettingsClickListener(sheet, 1))
        // Expanded through BottomSheetBehavior.from on the design_bottom_sheet view, which must be
        // found after setContentView or the !! throws.
        BottomSheetBehavior.from(sheet.findViewById<View>(R.id.design_bottom_sheet)!!).state =
                BottomSheetBehavior.STATE_EXPANDED

        // CountryChangeDialog.instance is created once and reused by later sheets; its
        // countriesJson supplies the country list below.
        if (CountryChangeDialog.instance == null)
        {
            CountryChangeDialog.instance = CountryChangeDialog()
        }
        val instance = CountryChangeDialog.instance!!
        val tickMarkJson = loadTickMarkJson(context)
        val preferredLocale = LanguageHelper.currentLanguage()
        val styleMap = buildStyleMap()
        val imageBaseUrl = PrefManager.getInstance().imageBaseUrl
        val listener1: ChangeCountryDialog = object : ChangeCountryDialog {
            override fun onCountrySelected(countryResult: CountriesData?) {
                // The sheet is dismissed before the result is examined, whatever the user picked.
                sheet.dismiss()
                // && binds tighter than ||, so the test reads (a non-null result for a different
                // country, ignoring case) or legacyAppCountryChange. With current "AB", a pick of
                // "ab" and legacy off, nothing changes, and the listener receives null only when
                // validationFailure is true. With legacy on, even a null result counts as a
                // change.
                if (countryResult != null && !CountryCodeProvider.getCountryCode().equals(countryResult.country, ignoreCase = true) || legacyAppCountryChange) {
                    if (multiProfile) {
                        // The change is tracked only with multiProfile, and the country passed may
                        // be null when legacy mode lets a null result through.
                        AnalyticsTracker3.trackCountryChange(null, countryResult?.country, "ChangeCountry")
                    }
                    // The change time is saved before the listener runs, so anything the listener
                    // triggers already sees the new timestamp.
                    PrefManager.setLastCountryChangeTime(System.currentTimeMillis())
                    listener.onCountrySelected(CheckoutUtils.findValidationForCountry(countries, countryResult))
                } else if (validationFailure) {
                    listener.onCountrySelected(null)
                }
            }

            override fun dismiss() {
                sheet.dismiss()
            }
        }

        val currentCountriesJson = instance.countriesJson
        // With no stored JSON, or JSON that parses to null or an empty list, the sheet still
        // opens, with only its cross and an empty country area.
        if (currentCountriesJson != null) {
            // The TypeToken keeps the generic list type at runtime, so Gson builds CountriesData
            // elements rather than generic maps.
            val listType: Type = object : TypeToken<List<CountriesData?>?>() {}.type
            val countriesRawList: MutableList<CountriesData?>? = Gson().fromJson(currentCountriesJson, listType)
            if (countriesRawList != null && !countriesRawList.isEmpty()) {
                val layoutInflater = LayoutInflater.from(rlCountry.context)
                val binding: CountryChangeBinding = CountryChangeBinding.inflate(layoutInflater)

                binding.btnDone.text = buttonText
                // Each style comes from buildStyleMap, with a ChangeCountry style as the default
                // when the key is absent.
                binding.btnDone.setTextAppearance(
                    styleMap["BUTTON_DONE_STYLE"]
                        ?: R.style.ChangeCountryDoneStyle
                )
                binding.tvTitle.text = header
                binding.tvTitle.setTextAppearance(
                    styleMap["TITLE_STYLE"]
                        ?: R.style.ChangeCountryTitleStyle
                )
                binding.tvDescription.text = message
                binding.tvDescription.setTextAppearance(
                    styleMap["DESCRIPTION_STYLE"]
                        ?: R.style.ChangeCountryDescStyle
                )


                val currentCountry = CountryPrefManager.getInstance().country ?: ""

                // The list is sorted with a CountryComparator built from the current country. It
                // is sorted again below with a comparator built the same way before the adapter is
                // created.
                Collections.sort(countriesRawList, CountryComparator(currentCountry))
                val matchCountriesData = StringUtils.findCountry(
                    countriesRawList,
                    CountryPrefManager.getInstance().savedCountry
                )
                // On the cart page, when the saved country matches an entry with a non-empty code,
                // the message names that saved country; otherwise it names the current country.
                if (cartPage && matchCountriesData != null && !StringUtils.isEmpty(matchCountriesData.country)) {
                    CountryChangeDialog.bindCountryMessage(
                        binding,
                        preferredLocale,
                        matchCountriesData.country,
                        styleMap,
                        false
                    )
                } else {
                    CountryChangeDialog.bindCountryMessage(
                        binding,
                        preferredLocale,
                        CountryPrefManager.getInstance().country,
                        styleMap,
                        false
                    )
                }

                if (StringUtils.isEmpty("")) {
                    binding.layoutLanguage.visibility = View.GONE
                } else {
                    binding.layoutLanguage.visibility = View.VISIBLE
                    binding.tvLanguageMessage.text = ""
                    binding.tvLanguageMessage.setTextAppearance(
                        styleMap["COUNTRY_LANGUAGE_MSG_STYLE"]
                            ?: R.style.ChangeCountryDescLanguageStyle
                    )
                }
                val mainCurrentCountry = CountryPrefManager.getInstance().country ?: ""
                Collections.sort(countriesRawList, CountryComparator(mainCurrentCountry))
                val adapterListener = CountrySelectionCallback(
                    binding,
                    instance,
                    preferredLocale,
                    styleMap,
                    legacyAppCountryChange,
                    multiProfile
                )
                // Null entries are dropped for the adapter, so its list can be shorter than
                // countriesRawList.
                val countryListAdapter = CountryListAdapter(
                    countriesRawList.filterNotNull(),
                    cartPage,
                    legacyAppCountryChange,
                    tickMarkJson,
                    styleMap,
                    imageBaseUrl,
                    preferredLocale,
                    adapterListener)

                // The countries are laid out in a three-column grid.
                binding.rvCountries.layoutManager = GridLayoutManager(
                    binding.rvCountries.context,
                    3
                )
                binding.rvCountries.adapter = countryListAdapter
                // Done receives listener1 and the adapter.
                binding.btnDone.setOnClickListener(PopupClickListener(0, listener1, countryListAdapter))

                // The inflated binding is added to rl_country, the container the sheet layout
                // provides.
                rlCountry.addView(binding.root)
            }
        }

        sheet.show()
    }

    @JvmStatic
    fun showNonServiceablePickupSheet(context: FragmentActivity, header: String, message: String, countries: List<CountrySpecificValidation>, countryCode: CountrySpecificValidation, onCountryChange: CountryChangeListener, pickupLabel: String): BottomSheetDialog?
    {
        // Returns null and shows nothing when multi-country is off. Otherwise the country list is
        // saved and the sheet is returned.
        if (!PrefManager.getInstance().isMultiCountryEnabled)
        {
            return null
        }
        PrefManager.saveCountriesList(countries)
        val sheet = BottomSheetDialog(context, R.style.BottomSheetDialog)
        sheet.setContentView(R.layout.bottomsheet_change_country_non_servicable_pickup)
        // A one-element array lets the dismiss listener, the cancel listener and
        // CountryChangeCallback share one writable Boolean, because all three hold the same array.
        val wasCountryChangeClicked = BooleanArray(1)
        val rlCountry = sheet.findViewById<RelativeLayout>(R.id.rl_country)!!
        val ivCross = sheet.findViewById<AppCompatImageView>(R.id.iv_cross)!!

        sheet.window
                .findViewById<View>(R.id.design_bottom_sheet)
                .setBackgroundResource(android.R.color.transparent)

        ivCross.setOnClickListener(ViewCloseListener(sheet, 1))
        BottomSheetBehavior.from(sheet.findViewById<View>(R.id.design_bottom_sheet)!!).state =
                BottomSheetBehavior.STATE_EXPANDED

        // Both a dismiss and a cancel listener are set. A cancel by back or an outside touch fires
        // both, since Dialog dismisses after cancelling.
        sheet.setOnDismissListener(CountryChangeDismissListener(wasCountryChangeClicked, pickupLabel, countryCode))

        sheet.setOnCancelListener(CountryPopupCancelListener(wasCountryChangeClicked, pickupLabel, countryCode))

        if (CountryChangeDialog.instance == null)
        {
            CountryChangeDialog.instance = CountryChangeDialog()
        }
        val instance = CountryChangeDialog.instance!!

        val localization = AppResources.getLocalization()
        // When the app is in Arabic, the message's English country names are replaced with their
        // Arabic ones before it is handed over. The button labels are change_country and not_now.
        instance.showNonServiceableDialog(rlCountry,
                header, localizeCountryNames(message, countries),
                localization.forContext(App.applicationContext).getString(R.string.change_country),
                localization.forContext(App.applicationContext).getString(R.string.not_now),
                false,
                countryCode.shortCountryName,
                countryCode.country,
                loadTickMarkJson(context),
                PrefManager.getInstance().imageBaseUrl,
                buildStyleMap(),
                CountryChangeCallback(sheet, wasCountryChangeClicked, pickupLabel, countryCode, onCountryChange, countries)
        )

        sheet.show()
        return sheet
    }

    /**
     * The not-serviceable message as the callers format it names a country by its English name
     * (fullCountryName); in Arabic each name is the Arabic one the server sends (countryAr), where
     * it sends one.
     */
    @JvmStatic
    fun localizeCountryNames(message: String, countries: List<CountrySpecificValidation?>): String =
        countries.filterNotNull().filter { LanguageHelper.currentLanguage().equals("Ar", true) && !it.countryAr.isNullOrEmpty() && !it.fullCountryName.isNullOrEmpty() }
            .fold(message) { text, country -> text.replace(country.fullCountryName, country.countryAr) }

    // A yes/no dialog asking to remove an item, using the customization_present_in_cart_msg text.
    // All texts come from App.applicationContext, and both buttons receive the listener and the
    // dialog.
    @JvmStatic
    fun showRemoveItemConfirm(activity: Context?, listener: DialogActionListener)
    {
        if (activity != null)
        {
            val activeDialog = Dialog(activity)
            activeDialog.setContentView(R.layout.dialog_view)
            val tvHeader = activeDialog.findViewById<AppCompatTextView>(R.id.tv_dialog_header)
            val tvBody = activeDialog.findViewById<AppCompatTextView>(R.id.tv_dialog_msg)
            val btnYes = activeDialog.findViewById<AppCompatTextView>(R.id.btn_positive)
            val btnNo = activeDialog.findViewById<AppCompatTextView>(R.id.btn_negative)

            tvHeader.text = App.applicationContext.getString(R.string.remove_item)
            tvBody.text = App.applicationContext.getString(R.string.customization_present_in_cart_msg)
            btnNo.text = App.applicationContext.getString(R.string.no)
            btnYes.text = App.applicationContext.getString(R.string.yes)

            btnYes.setOnClickListener(RemoveItemYesClickListener(0, listener, activeDialog))
            btnNo.setOnClickListener(RemoveItemNoClickListener(listener, activeDialog, 0))

            activeDialog.show()
        }
    }

    // A single-message anchored popup stored in popupWindow. With the feature flag on it gets a
    // right margin of dpToPx of a pixel dimension, which is 50 dp for values outside 1 to 5. It is
    // then placed at -8 px across and -136 dp up.
    @JvmStatic
    fun showDpodPopup(anchor: View, info: String)
    {
        val inflater = anchor.context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val popupView = inflater.inflate(R.layout.layout_dpod_popup_window, null, false)

        popupWindow = PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        popupWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow!!.isFocusable = true
        popupWindow!!.isOutsideTouchable = true

        val rlContainer = popupView?.findViewById<RelativeLayout>(R.id.rl_container)
        if (PreferenceCheckProvider.isFeatureEnabled())
        {
            val parameters = rlContainer!!.layoutParams as RelativeLayout.LayoutParams
            parameters.setMargins(0, 0, dpToPx(popupView.context.resources.getDimension(R.dimen.dp_70).toInt(), popupView.context), 0)
            rlContainer.layoutParams = parameters
        }

        popupView.findViewById<AppCompatTextView>(R.id.tv_msg).text = info

        val ivCross = popupView!!.findViewById<AppCompatImageView>(R.id.iv_cross)
        ivCross.setOnClickListener(DismissPopupClickListener2())

        popupWindow!!.showAsDropDown(anchor, -8, -dpToPx(2, anchor.context),
            if (PreferenceCheckProvider.isFeatureEnabled()) Gravity.END else Gravity.START)
    }

    // Lists each delivery breakup line under the info text, colouring discounts and marking
    // surcharges, and stores the window in popupWindow.
    @JvmStatic
    fun showDpodBreakupPopup(anchor: View, info: String, deliveryModelList: List<DeliveryBreakupModel>, isArabic: Boolean)
    {
        val inflater = anchor.context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val popupView = inflater.inflate(R.layout.layout_dpod_breakup_popup_window, null, false)

        popupWindow = PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        popupWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow!!.isFocusable = true
        popupWindow!!.isOutsideTouchable = true

        val rlContainer = popupView?.findViewById<RelativeLayout>(R.id.rl_container)
        popupView.findViewById<AppCompatTextView>(R.id.tv_msg).text = info
        val llContainer = popupView.findViewById<LinearLayout>(R.id.ll_container)
        llContainer.removeAllViews()
        // The loop variable reuses the parameter's name, so inside the loop deliveryModelList is
        // one entry; after the loop the name refers to the whole list again.
        for (deliveryModelList in deliveryModelList)
        {
            val view = LayoutInflater.from(anchor.context).inflate(R.layout.layout_dpod_sub_view, llContainer, false)
            val tvInfoCharge = view.findViewById<AppCompatTextView>(R.id.tv_taxes_info_charge)
            val tvInfo = view.findViewById<AppCompatTextView>(R.id.tv_taxes_info)
            // getLocalizedName receives the caller's isArabic flag rather than looking up the
            // language itself.
            tvInfo.text = deliveryModelList.label.getLocalizedName(isArabic)
            val charges: String = TextFormatUtils.formatDecimal(deliveryModelList.value)
            tvInfoCharge.text = charges + " " + HomeDataRepository.getStoreId()
            val ivArrow = view.findViewById<AppCompatImageView>(R.id.iv_price_increase)
            ivArrow.visibility = View.GONE
            // The type "discount" colours the amount price_discount, and any other non-empty type
            // colours it black; only "surcharge" shows the arrow. An empty type gives black with
            // the arrow hidden. Matching ignores letter case.
            if (!TextFormatUtils.isEmpty(deliveryModelList.type))
            {
                if ("discount".equals(deliveryModelList.type, ignoreCase = true))
                {
                    tvInfoCharge.setTextColor(ContextCompat.getColor(tvInfoCharge.context, R.color.price_discount))
                }
                else
                {
                    tvInfoCharge.setTextColor(ContextCompat.getColor(tvInfoCharge.context, R.color.black))
                }
                val ivOverLap = view.findViewById<AppCompatImageView>(R.id.iv_price_increase)
                ivOverLap.visibility = if ("surcharge".equals(deliveryModelList.type, ignoreCase = true)) View.VISIBLE else View.GONE
            }
            else
            {
                tvInfoCharge.setTextColor(ContextCompat.getColor(tvInfoCharge.context, R.color.black))
                view.findViewById<AppCompatImageView>(R.id.iv_price_increase).visibility = View.GONE
            }
            llContainer.addView(view)
        }
        if (PreferenceCheckProvider.isFeatureEnabled())
        {
            val parameters = rlContainer!!.layoutParams as RelativeLayout.LayoutParams
            parameters.setMargins(0, 0, dpToPx(popupView!!.context.resources.getDimension(R.dimen.dp_70).toInt(), popupView.context), 0)
            rlContainer.layoutParams = parameters
        }

        val ivCross = popupView!!.findViewById<AppCompatImageView>(R.id.iv_cross)
        ivCross.setOnClickListener(BreakupPopupCloseListener())
        // The y offset uses size + 1 in dpToPx: 0 lines give 90 dp, 1 gives 136, 2 give 165, 3
        // give 196, 4 give 100, and 5 or more give 50.
        popupWindow!!.showAsDropDown(anchor, -8, -dpToPx(deliveryModelList.size + 1, anchor.context),
            if (PreferenceCheckProvider.isFeatureEnabled()) Gravity.END else Gravity.START)
    }

}
