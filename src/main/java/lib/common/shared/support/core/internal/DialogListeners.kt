/*
 * Turns taps and dismissals on the dialogs and sheets DialogUtils shows into calls on the caller's
 * listener. Most classes go through the four private helpers at the top, so the rule of dismissing
 * only a showing dialog lives in one place, and most buttons close first and report second. A few
 * hold no dialog and act on what DialogUtils keeps statically: its popup, its active dialog, and
 * the free-item pick. FreeItemSelectClickListener writes that pick and
 * FreeItemConfirmClickListener reads it later. The failure and prayer-time buttons report a
 * server-sent attribute by its index instead of a confirm or cancel.
 */
package lib.common.shared.support.core.internal

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.PopupWindow
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kfc.qatar.R
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.util.DialogUtils
import com.torlevex.api.model.base.FailureResponse
import com.torlevex.api.model.cartModel.FreeItems
import io.reactivex.functions.Action

/*
 * The click, dismiss and show listeners of the dialogs and sheets DialogUtils builds. Each one
 * closes its dialog and tells the caller's listener what was chosen: the positive buttons call
 * onConfirm, the negative ones onCancel, and the close buttons only close. The int argument some
 * of them take is the variant the dialog was built with; it does not change what they do.
 */

/** Closes a dialog or sheet. */
private fun close(dialog: Dialog?) {
    // A null or already hidden dialog is left alone, so a second tap or a dialog dismissed some
    // other way does not lead to another dismiss call.
    if (dialog != null && dialog.isShowing) {
        dialog.dismiss()
    }
}

/** The positive button of a dialog. */
private fun confirm(listener: DialogUtils.DialogActionListener?, dialog: Dialog?) {
    // The dialog is dismissed before the listener runs; with a null listener the tap only closes.
    close(dialog)
    listener?.onConfirm()
}

/** The negative button of a dialog. */
private fun cancel(listener: DialogUtils.DialogActionListener?, dialog: Dialog?) {
    close(dialog)
    listener?.onCancel()
}

/** The attribute (server-defined action) of a failure dialog's button at the index. */
private fun selectAttribute(listener: DialogUtils.FailureActionListener?, response: FailureResponse, index: Int, dialog: Dialog?) {
    // The dialog closes even when the response carries no attribute for this index.
    close(dialog)
    val attributes = response.attributesList
    // With a single attribute, index 1 fails the size check, and only the close happens.
    if (listener != null && attributes != null && attributes.size > index) {
        // The flag is false for the first action (index 0) and true for any other; a null
        // identifier list is passed as empty.
        listener.onAttributeSelected(attributes[index], index != 0, response.identifierList ?: emptyList())
    }
}

/** Opens the add-on sheet fully, without the half-open state. */
class AddOnShowListener : DialogInterface.OnShowListener {
    /**
     * Must be set on a BottomSheetDialog, since the cast has no fallback.
     */
    override fun onShow(dialog: DialogInterface) {
        // design_bottom_sheet is the Material container holding the sheet's content; if it is not
        // found, the sheet keeps its default state.
        val sheet = (dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet) ?: return
        // Set on every show, so a sheet shown again also opens fully.
        BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
    }
}

/** Accepts the login part's terms; the consent box says whether offers may be sent. */
class AmrAgreeListener(
    private val listener: DialogUtils.TermsListener?,
    private val checkBox: CheckBox,
    private val sheet: BottomSheetDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        close(sheet)
        // The box is read at tap time, after the sheet has been closed; the box's state is kept,
        // so the value is the user's last choice.
        listener?.onToggled(checkBox.isChecked)
    }
}

class AmrCloseListener(private val sheet: BottomSheetDialog, private val variant: Int) : View.OnClickListener {
    override fun onClick(v: View) = close(sheet)
}

class AmrNotNowListener(private val sheet: BottomSheetDialog, private val variant: Int) : View.OnClickListener {
    override fun onClick(v: View) = close(sheet)
}

class BottomSheetCloseListener(private val sheet: BottomSheetDialog, private val variant: Int) : View.OnClickListener {
    override fun onClick(v: View) = close(sheet)
}

/** The close button of a popup window DialogUtils keeps. */
class BreakupPopupCloseListener : View.OnClickListener {
    /**
     * Holds no popup of its own; whichever popup DialogUtils holds at tap time is closed.
     */
    override fun onClick(v: View) = DialogUtils.dismissPopup()
}

/**
 * Same behaviour as BreakupPopupCloseListener.
 */
class DismissPopupClickListener : View.OnClickListener {
    override fun onClick(v: View) = DialogUtils.dismissPopup()
}

class DismissPopupClickListener2 : View.OnClickListener {
    override fun onClick(v: View) = DialogUtils.dismissPopup()
}

class SmallOrderFeeCloseListener : View.OnClickListener {
    override fun onClick(v: View) = DialogUtils.dismissPopup()
}

/**
 * A PopupWindow, not a Dialog, so close() does not apply; a null window makes the tap do nothing.
 */
class ViewWindowCloseListener(private val popupWindow: PopupWindow?, private val variant: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        popupWindow?.dismiss()
    }
}

/**
 * Holds a listener but calls neither of its methods; the sheet is only closed.
 */
class CallStoreCloseListener(
    private val variant: Int,
    private val sheet: BottomSheetDialog,
    private val listener: DialogUtils.DialogActionListener?
) : View.OnClickListener {
    override fun onClick(v: View) = close(sheet)
}

class CallStoreNegativeListener(
    private val variant: Int,
    private val sheet: BottomSheetDialog,
    private val listener: DialogUtils.DialogActionListener?
) : View.OnClickListener {
    override fun onClick(v: View) = cancel(listener, sheet)
}

class CallStorePositiveListener(
    private val variant: Int,
    private val sheet: BottomSheetDialog,
    private val listener: DialogUtils.DialogActionListener?
) : View.OnClickListener {
    override fun onClick(v: View) = confirm(listener, sheet)
}

class CancelClickListener(private val dialog: Dialog, private val listener: DialogUtils.DialogActionListener?) :
    View.OnClickListener {
    /**
     * The same listener with the arguments in the other order, so callers can pass either order.
     */
    constructor(listener: DialogUtils.DialogActionListener?, dialog: Dialog) : this(dialog, listener)

    override fun onClick(v: View) = cancel(listener, dialog)
}

class ClearPopupClickListener(private val dialog: Dialog, private val variant: Int) : View.OnClickListener {
    override fun onClick(v: View) = close(dialog)
}

class SuccessDismissListener(private val dialog: Dialog, private val variant: Int) : View.OnClickListener {
    override fun onClick(v: View) = close(dialog)
}

class DismissBoldLinkSpanClickListener(private val dialog: Dialog, private val variant: Int) : View.OnClickListener {
    override fun onClick(v: View) = close(dialog)
}

class KioskCloseClickListener(private val sheet: BottomSheetDialog, private val variant: Int) : View.OnClickListener {
    override fun onClick(v: View) = close(sheet)
}

class ViewCloseListener(private val sheet: BottomSheetDialog, private val variant: Int) : View.OnClickListener {
    override fun onClick(v: View) = close(sheet)
}

class ConfirmClickListener(
    private val listener: DialogUtils.DialogActionListener?,
    private val dialog: Dialog,
    private val variant: Int
) : View.OnClickListener {
    override fun onClick(v: View) = confirm(listener, dialog)
}

/**
 * Reports onConfirm after closing.
 */
class CountryCancelClickListener(private val listener: DialogUtils.DialogActionListener?, private val dialog: Dialog) :
    View.OnClickListener {
    override fun onClick(v: View) = confirm(listener, dialog)
}

class ExploreClickListener(
    private val listener: DialogUtils.DialogActionListener?,
    private val dialog: Dialog,
    private val variant: Int
) : View.OnClickListener {
    override fun onClick(v: View) = confirm(listener, dialog)
}

class PopupActionClickListener(
    private val listener: DialogUtils.DialogActionListener?,
    private val dialog: Dialog,
    private val variant: Int
) : View.OnClickListener {
    override fun onClick(v: View) = confirm(listener, dialog)
}

class FAQArrowClickListener(
    private val variant: Int,
    private val dialog: Dialog,
    private val listener: DialogUtils.DialogActionListener?
) : View.OnClickListener {
    override fun onClick(v: View) = confirm(listener, dialog)
}

class NumberExistsClickListener(
    private val variant: Int,
    private val listener: DialogUtils.DialogActionListener?,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View) = confirm(listener, dialog)
}

class ToolbarSettingsClickListener(
    private val listener: DialogUtils.DialogActionListener?,
    private val dialog: Dialog,
    private val variant: Int
) : View.OnClickListener {
    /**
     * Reports onCancel after closing.
     */
    override fun onClick(v: View) = cancel(listener, dialog)
}

class RemoveItemYesClickListener(
    private val variant: Int,
    private val listener: DialogUtils.DialogActionListener?,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View) = confirm(listener, dialog)
}

class RemoveItemNoClickListener(
    private val listener: DialogUtils.DialogActionListener?,
    private val dialog: Dialog,
    private val variant: Int
) : View.OnClickListener {
    override fun onClick(v: View) = cancel(listener, dialog)
}

/** The positive button of a dialog (variant 2) or sheet (variant 1). */
class DoneClickListener private constructor(
    private val variant: Int,
    private val listener: DialogUtils.DialogActionListener?,
    private val dialog: Dialog
) : View.OnClickListener {
    constructor(variant: Int, dialog: Dialog, listener: DialogUtils.DialogActionListener?) : this(variant, listener, dialog)
    /**
     * The sheet is stored as its Dialog supertype, so one field and one onClick serve both cases.
     */
    constructor(variant: Int, listener: DialogUtils.DialogActionListener?, sheet: BottomSheetDialog) : this(variant, listener, sheet as Dialog)

    override fun onClick(v: View) = confirm(listener, dialog)
}

/** The negative button of a dialog (variant 1), or the done button of the change-country sheet (variant 0). */
class PopupClickListener private constructor(
    private val variant: Int,
    private val dialog: Dialog?,
    private val listener: DialogUtils.DialogActionListener?,
    private val countryDialog: ChangeCountryDialog?,
    private val countryAdapter: CountryListAdapter?
) : View.OnClickListener {
    /**
     * Each constructor fills exactly one mode: a plain dialog with its listener, or the country
     * sheet with its adapter, and the other pair stays null.
     */
    constructor(variant: Int, dialog: Dialog, listener: DialogUtils.DialogActionListener?) :
            this(variant, dialog, listener, null, null)
    constructor(variant: Int, countryDialog: ChangeCountryDialog, countryAdapter: CountryListAdapter) :
            this(variant, null, null, countryDialog, countryAdapter)

    override fun onClick(v: View) {
        // In country mode nothing is closed here and no DialogActionListener exists; the adapter's
        // current selection goes to the country dialog as it is, possibly null.
        if (countryDialog != null) {
            countryDialog.onCountrySelected(countryAdapter?.getSelectedCountryData())
        } else {
            cancel(listener, dialog)
        }
    }
}

class PopupDismissListener(private val sheet: BottomSheetDialog, private val listener: DialogUtils.DialogActionListener?) :
    View.OnClickListener {
    override fun onClick(v: View) = confirm(listener, sheet)
}

class MultiCountryCloseListener(private val sheet: BottomSheetDialog, private val listener: DialogUtils.DialogActionListener?) :
    View.OnClickListener {
    override fun onClick(v: View) = cancel(listener, sheet)
}

/** The positive button of a sheet; the rate sheet passes its arguments the other way round. */
class TempMenuCloseListener(private val sheet: BottomSheetDialog, private val listener: DialogUtils.DialogActionListener?) :
    View.OnClickListener {
    /**
     * Swapped arguments for the rate sheet, which builds it the other way round.
     */
    constructor(listener: DialogUtils.DialogActionListener?, sheet: BottomSheetDialog) : this(sheet, listener)

    override fun onClick(v: View) = confirm(listener, sheet)
}

class RateLaterClickListener(
    private val variant: Int,
    private val listener: DialogUtils.DialogActionListener?,
    private val sheet: BottomSheetDialog
) : View.OnClickListener {
    override fun onClick(v: View) = cancel(listener, sheet)
}

/** The only button of the dialogs DialogUtils keeps as its active dialog. */
class DialogCloseClickListener(private val listener: DialogUtils.DialogActionListener?, private val variant: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // The dialog is reached through DialogUtils instead of a stored reference, so the one that
        // is active at tap time is the one closed.
        DialogUtils.dismissActiveDialog()
        listener?.onConfirm()
    }
}

class PrimaryActionClickListener(private val listener: DialogUtils.DialogActionListener?, private val variant: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        DialogUtils.dismissActiveDialog()
        // The sheet itself is kept in activeDialog (showMinimumAmountWithAction), not in the bottom-sheet slot.
        close(DialogUtils.activeDialog)
        // Reported only after both dismiss steps.
        listener?.onConfirm()
    }
}

class SecondaryActionClickListener(private val listener: DialogUtils.DialogActionListener?, private val variant: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        DialogUtils.dismissActiveDialog()
        // The sheet itself is kept in activeDialog (showMinimumAmountWithAction), not in the bottom-sheet slot.
        close(DialogUtils.activeDialog)
        listener?.onCancel()
    }
}

/** Any dismissal of the coupon success dialog counts as done. */
class CountryChangeCloseListener(private val listener: DialogUtils.DialogActionListener?) : DialogInterface.OnDismissListener {
    /**
     * Fires once for each dismissal, whether it comes from a button, the back key or a touch
     * outside.
     */
    override fun onDismiss(dialog: DialogInterface) {
        listener?.onConfirm()
    }
}

class CtaPositiveClickListener(
    private val variant: Int,
    private val listener: DialogUtils.CtaListener?,
    private val sheet: BottomSheetDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        close(sheet)
        // The sheet is closed first, and then the CTA callback runs.
        listener?.onCtaClicked()
    }
}

/** The first action of a failure dialog. */
class FailureButtonClickListener(
    private val dialog: Dialog,
    private val listener: DialogUtils.FailureActionListener?,
    private val response: FailureResponse,
    private val message: String?,
    private val navigation: String?
) : View.OnClickListener {
    /**
     * Index 0, so the listener gets the first attribute with the flag false.
     */
    override fun onClick(v: View) = selectAttribute(listener, response, 0, dialog)
}

/** The second action of a failure dialog. */
class FailureOptionClickListener(
    private val dialog: Dialog,
    private val listener: DialogUtils.FailureActionListener?,
    private val response: FailureResponse,
    private val message: String?,
    private val navigation: String?
) : View.OnClickListener {
    /**
     * Index 1, so the flag is true; a response with only one attribute makes this tap only close.
     */
    override fun onClick(v: View) = selectAttribute(listener, response, 1, dialog)
}

/** "Notify me" of the prayer-time dialog: the first action. */
class FridayPrayerClickListener(
    private val listener: DialogUtils.FailureActionListener?,
    private val response: FailureResponse,
    private val dialog: Dialog
) : View.OnClickListener {
    /**
     * Same as the failure dialog's first action: attribute 0, flag false.
     */
    override fun onClick(v: View) = selectAttribute(listener, response, 0, dialog)
}

/** "Pre-order" of the prayer-time dialog: the second action. */
class FridayPreorderClickListener(
    private val listener: DialogUtils.FailureActionListener?,
    private val response: FailureResponse,
    private val dialog: Dialog
) : View.OnClickListener {
    /**
     * Attribute 1, flag true.
     */
    override fun onClick(v: View) = selectAttribute(listener, response, 1, dialog)
}

/** Picks one free item of the sheet: its row is marked, its radio checked, and the confirm button takes the pick. */
class FreeItemSelectClickListener(
    private val items: FreeItems,
    private val rows: ArrayList<View>,
    private val confirmButton: AppCompatButton,
    private val variant: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The clicked view must be one of the rows; tapping the third row gives index 2, and any
        // other view gives -1.
        val index = rows.indexOf(v)
        // Out-of-range taps change nothing, neither the marks nor the stored pick.
        if (index < 0 || items.freeItemDbDtoList == null || index >= items.freeItemDbDtoList.size) {
            return
        }
        for (row in rows) {
            // Compared by identity, so exactly the tapped row ends up selected and all the others
            // are cleared.
            row.isSelected = row === v
            // Each row must contain an rb_free_item radio button.
            row.findViewById<RadioButton>(R.id.rb_free_item).isChecked = row === v
        }
        // The English list holds the same items in the same order; the cart keeps the English item.
        val list = items.enFreeItemDbDtoList ?: items.freeItemDbDtoList
        // Replaces any earlier pick with a FreeItems holding just this one item.
        DialogUtils.selectedFreeItems = FreeItems(list[index])
        // The button is refreshed from the stored pick, so it shows the latest choice.
        DialogUtils.updateFreeItemButton(confirmButton, DialogUtils.selectedFreeItems)
    }
}

class FreeItemConfirmClickListener(
    private val sheet: BottomSheetDialog,
    private val showOption: Boolean,
    private val listener: DialogUtils.FreeItemListener?
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Set by FreeItemSelectClickListener; it is null when no row was tapped, and then
        // onItemSelected is skipped.
        val selected = DialogUtils.selectedFreeItems
        if (listener != null && selected != null) {
            listener.onItemSelected(selected)
        }
        // onConfirmed runs whether or not an item was picked, and it runs before the sheet closes.
        listener?.onConfirmed()
        close(sheet)
    }
}

class FreeItemDismissListener(private val listener: DialogUtils.FreeItemListener?) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        // Runs on every dismissal of the sheet, including the one caused by the confirm button.
        listener?.onDismissed()
    }
}

class LightningCloseClickListener(
    private val listener: DialogUtils.LightningPopupListener?,
    private val navigation: String?,
    private val dialog: Dialog,
    private val variant: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        close(dialog)
        // Closes first, then reports the cancel.
        listener?.onLightningCancelled()
    }
}

class LightningLaterClickListener(
    private val listener: DialogUtils.LightningPopupListener?,
    private val label: AppCompatTextView,
    private val navigation: String?,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Unlike most buttons, this one reports first, sends the analytics event second and closes
        // last.
        listener?.onOptionSelected("LATER")
        // The label's current text is sent as the event label together with the navigation value.
        AnalyticsTracker3.trackLightningPay("Popup click", label.text.toString(), navigation)
        close(dialog)
    }
}

/** "OK" of the location rationale: the permission is asked for next. */
class LocationRationaleClickListener(
    private val listener: DialogUtils.DialogActionListener?,
    private val message: String?,
    private val navigation: String?,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View) = confirm(listener, dialog)
}

class LocationNotNowClickListener(
    private val listener: DialogUtils.DialogActionListener?,
    private val message: String?,
    private val navigation: String?,
    private val dialog: Dialog
) : View.OnClickListener {
    /**
     * Reports onCancel after closing.
     */
    override fun onClick(v: View) = cancel(listener, dialog)
}

/** The code by SMS. */
class OtpSelectClickListener(
    private val variant: Int,
    private val sheet: BottomSheetDialog,
    private val listener: DialogUtils.OtpMethodListener?
) : View.OnClickListener {
    override fun onClick(v: View) {
        close(sheet)
        // The method is passed as the plain string "SMS"; the sheet is already closed when the
        // listener runs.
        listener?.onOtpMethodSelected("SMS")
    }
}

/** The code by WhatsApp. */
class OtpWhatsappClickListener(
    private val variant: Int,
    private val sheet: BottomSheetDialog,
    private val listener: DialogUtils.OtpMethodListener?
) : View.OnClickListener {
    override fun onClick(v: View) {
        close(sheet)
        // Same flow as OtpSelectClickListener, but with the other method string.
        listener?.onOtpMethodSelected("WHATSAPP")
    }
}

/** Accepts the terms; the newsletter choice is kept for next time. */
class RememberChoiceConfirmListener(
    private val newsletter: CheckBox,
    private val listener: DialogUtils.TermsListener?,
    private val showNewsletter: Boolean,
    private val sheet: BottomSheetDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Saved before the listener runs, and saved even when the newsletter box is not shown.
        PrefManager.getInstance().setRememberChoice(newsletter.isChecked)
        // With the box hidden, consent is reported as true whatever the box holds.
        listener?.onToggled(if (showNewsletter) newsletter.isChecked else true)
        close(sheet)
    }
}

/** "Update" of the app-update dialog opens the app's page in the store. */
class UpdateClickListener(
    private val action: Int,
    private val dialog: Dialog,
    private val label: AppCompatTextView
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The click is recorded before the store is opened, so it is counted even when no app can
        // open the link.
        AnalyticsTracker3.trackAppUpdateClick(action, "Update")
        val context = v.context
        // A market: URI for this app's own package; the store app resolves it to the app's page.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
        // Needed because the view's context is not guaranteed to be an Activity, and starting one
        // from another context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // If no installed app handles the URI, nothing starts and no error is raised.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
        // A forced update (action 1) keeps the dialog up.
        if (action != 1) {
            // Any action other than 1 closes the dialog after the store is opened.
            close(dialog)
        }
    }
}

class NextTimeClickListener(private val dialog: Dialog, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Closes first, then records the click.
        close(dialog)
        AnalyticsTracker3.trackAppUpdateClick(action, "NextTime")
    }
}

/** A product the remove sheet could not load keeps the placeholder image. */
class ProductErrorListener(
    private val variant: Int,
    private val itemId: String,
    private val image: AppCompatImageView?
) : Action {
    override fun run() {
        // Runs as an Rx completion Action; a null image leaves nothing to change.
        image?.setImageResource(R.drawable.placeholder_bg)
    }
}
