/*
 * Shows a bottom sheet with four buttons: cancel and the cross close it, one button closes it and
 * calls the host's navigateTo(2), and the delete button starts an account-delete precheck. The
 * host activity must be a LoginHost, and it receives the loader and navigation calls. A
 * fragment-scoped DeleteAccountViewModel receives feedback and the precheck, and separate observer
 * objects handle its failure and navigation LiveData. Views are reached through a binding that
 * exists only between onCreateView and onDestroyView.
 */
package com.sydevan.me.deleteaccount.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.kfc.qatar.R
import lib.common.shared.support.core.internal.AttentionPopupBinding
import lib.common.shared.support.core.internal.DeleteAccountViewModel
import lib.common.shared.support.core.internal.LoginHost
import lib.common.shared.support.core.internal.ServiceFactory

class DeleteAccountAttentionBottomsheet : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Set in onAttach; a context that is not a LoginHost makes attach throw IllegalStateException.
     */
    internal var host: LoginHost? = null
    private lateinit var viewModel: DeleteAccountViewModel
    private var binding: AttentionPopupBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is LoginHost) {
            host = context
        } else throw IllegalStateException(
            context.resources.getString(R.string.host_must_implement_iloginhost)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog is built after onCreate, and setStyle only affects a dialog not yet built, so
        // this call must stay here.
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val dialogView = inflater.inflate(R.layout.dialog_delete_account_attention, container, false)
        binding = AttentionPopupBinding.bind(dialogView)
        return dialogView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here and every later use
        // goes through binding?.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run {
            btnDeactivateAcc.setOnClickListener(this@DeleteAccountAttentionBottomsheet)
            btnDeleteAcc.setOnClickListener(this@DeleteAccountAttentionBottomsheet)
            btnNegative.setOnClickListener(this@DeleteAccountAttentionBottomsheet)
            ivCross.setOnClickListener(this@DeleteAccountAttentionBottomsheet)
        }

        // Scoped to this fragment, so it is not shared with the other sheet. The listeners are set
        // first, but no click can arrive before this assignment, since both run on the main
        // thread.
        viewModel = ViewModelProvider(
                this, ServiceFactory.createDeleteAccountViewModelFactory()
        ).get(DeleteAccountViewModel::class.java)

        viewModel.run {
            // A failed precheck hides the loader that the delete click showed: a 403 (an order in
            // progress) closes the sheet for the host's order sheet, any other failure shows its
            // message and the sheet stays open so the user can retry or cancel.
            failureLiveData.observe(this@DeleteAccountAttentionBottomsheet, DeleteAccountAttentionBottomsheetFailureObserver(this@DeleteAccountAttentionBottomsheet)::invoke)
            // A passed precheck closes the sheet before the host changes screens.
            navigationLiveData.observe(this@DeleteAccountAttentionBottomsheet, DeleteAccountAttentionBottomsheetSuccessObserver(this@DeleteAccountAttentionBottomsheet)::invoke)
        }

        // Only the Arabic case swaps the image; otherwise the layout's own image stays.
        if (viewModel.repository.isArabic()) {
            binding?.ivEmoji?.setImageResource(R.drawable.ic_attention_sign_ar)
        }
        if (viewModel.isLoyaltyEnabled()) {
            val first = resources.getString(R.string.s_all_your_n)
            val spannable = SpannableString(first)
            // Highlights the text from "and" up to and including the closing bracket.
            val startIndex = first.indexOf(resources.getString(R.string.and_), ignoreCase = true)
            // The span end is exclusive, so adding 1 keeps the bracket: with "and" at 12 and ")"
            // at 30, the span covers characters 12 through 30.
            val lastIndex = first.indexOf(")", ignoreCase = true) + 1
            val fcsCategory = ForegroundColorSpan(Color.BLACK)
            spannable.setSpan(fcsCategory, startIndex, lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(StyleSpan(Typeface.BOLD), startIndex, lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding?.tvTwo?.text = spannable
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_negative, R.id.iv_cross -> {
                viewModel.submitFeedback("AttentionPleasePopup", "Cancel", null, null)
                dismiss()
            }
            R.id.btn_delete_acc -> {
                viewModel.submitFeedback("AttentionPleasePopup", "Delete", null, null)
                // The sheet is not dismissed here; the observers set up in onViewCreated act on
                // the precheck's result.
                host?.showLoader(true)
                viewModel.preCheckAccountDelete()
            }
            R.id.btn_deactivate_acc -> {
                // This path sends no feedback and closes the sheet before calling the host.
                dismiss()
                host?.navigateTo(2)
            }
        }
    }
}
