/*
 * Shows one confirmation bottom sheet whose image, texts and positive-button action depend on an
 * integer type read from the fragment arguments in onCreate. Type 2 uses the deactivation
 * resources, and its positive button calls the host's navigateTo(4). Type 3 asks for confirmation
 * and starts the delete precheck on a fragment-scoped DeleteAccountViewModel. Type 4 shows
 * order-tracking texts and calls navigateTo(5). Cancel sends feedback for every type, and so does
 * the positive button except in type 2, each under a popup name derived from the type. The host
 * must be a LoginHost; the host and view model are dropped in onDestroy and the binding in
 * onDestroyView, so every access is null-safe.
 */
package com.sydevan.me.deleteaccount.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.sydevan.me.App
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.kfc.qatar.R
import lib.common.shared.support.core.internal.ConfirmationPopupBinding
import lib.common.shared.support.core.internal.DeleteAccountViewModel
import lib.common.shared.support.core.internal.LanguageHelper
import lib.common.shared.support.core.internal.LoginHost
import androidx.core.content.ContextCompat
import lib.common.shared.support.core.internal.ServiceFactory

class DeleteAccountBottomsheet : BottomSheetDialogFragment(), View.OnClickListener {

    internal var host: LoginHost? = null
    private var sheetType = 3
    private var viewModel: DeleteAccountViewModel? = null
    private var binding: ConfirmationPopupBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is LoginHost) {
            host = context
        } else
            throw IllegalStateException(
                context.resources.getString(R.string.host_must_implement_iloginhost)
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialog)
        arguments?.let {
            // getInt keeps the current value, 3, when the arguments lack this key, so a sheet
            // created without the key acts as type 3.
            sheetType = it.getInt("bottmsheet_type", sheetType)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val dialogView = inflater.inflate(R.layout.dialog_delete_account_confirmation, container, false)
        binding = ConfirmationPopupBinding.bind(dialogView)
        return dialogView
    }

    /**
     * Once these are null, any later call through host?. or viewModel?. does nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        host = null
        viewModel = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A type other than 2, 3 or 4 leaves the inflated layout unchanged, but the listeners
        // below are still attached.
        when (sheetType) {
            2 -> {
                binding?.run {
                    ivEmoji.setImageResource(R.drawable.ic_emoji_account_deactivation)
                    // Texts are read through the context that LanguageHelper returns for the app
                    // context, not through this fragment's resources; all three branches do the
                    // same.
                    tvDialogHeader.text = LanguageHelper.getInstance(App.getAppContext()).context.getString(R.string.s_hope_this)
                    tvDialogDescription.text = LanguageHelper.getInstance(App.getAppContext()).context.getString(R.string.s_your_info)
                    btnPositive.text = LanguageHelper.getInstance(App.getAppContext()).context.getString(R.string.s_deactivate_acc)
                    btnNegative.text = LanguageHelper.getInstance(App.getAppContext()).context.getString(R.string.cancel)
                    // Only type 2 restyles the positive button; types 3 and 4 keep the layout's
                    // background and text color.
                    btnPositive.setBackgroundResource(R.drawable.d_deactivate_acc_btn_bg)
                    btnPositive.setTextColor(
                        ContextCompat.getColor(
                            LanguageHelper.getInstance(App.getAppContext()).context, R.color.white
                        )
                    )
                }
            }
            3 -> {
                binding?.run {
                    ivEmoji.setImageResource(R.drawable.ic_emoji_delete_acc_confirmation)
                    tvDialogHeader.text = LanguageHelper.getInstance(App.getAppContext()).context.getString(R.string.s_are_you_sure)
                    tvDialogDescription.text = LanguageHelper.getInstance(App.getAppContext()).context.getString(R.string.s_we_will)
                    btnPositive.text = LanguageHelper.getInstance(App.getAppContext()).context.getString(R.string.s_confirm_del)
                    btnNegative.text = LanguageHelper.getInstance(App.getAppContext()).context.getString(R.string.cancel)
                }
            }
            4 ->{
                binding?.run {
                    ivEmoji.setImageResource(R.drawable.ic_emoji_delete_acc_track_order)
                    tvDialogHeader.text = LanguageHelper.getInstance(App.getAppContext()).context.getString(R.string.s_oops_order)
                    tvDialogDescription.text = LanguageHelper.getInstance(App.getAppContext()).context.getString(R.string.s_account_deletion_and_deactivation)
                    // Only this label is uppercased in code; the others are shown exactly as their
                    // string resources give them.
                    btnPositive.text = LanguageHelper.getInstance(App.getAppContext()).context.getString(R.string.track_order).uppercase()
                    btnNegative.text = LanguageHelper.getInstance(App.getAppContext()).context.getString(R.string.cancel)

                }

            }
        }

        binding?.run {
            btnPositive.setOnClickListener(this@DeleteAccountBottomsheet)
            btnNegative.setOnClickListener(this@DeleteAccountBottomsheet)
            ivCross.setOnClickListener(this@DeleteAccountBottomsheet)
        }

        // Scoped to this fragment, so each sheet instance gets its own view model and its own
        // observers.
        viewModel = ViewModelProvider(
                this, ServiceFactory.createDeleteAccountViewModelFactory()
        ).get(DeleteAccountViewModel::class.java)

        viewModel?.run {
            failureLiveData.observe(this@DeleteAccountBottomsheet, DeleteAccountBottomsheetFailureObserver(this@DeleteAccountBottomsheet)::invoke)
            // For type 3 the positive click has already dismissed before the precheck starts.
            navigationLiveData.observe(this@DeleteAccountBottomsheet, DeleteAccountBottomsheetSuccessObserver(this@DeleteAccountBottomsheet)::invoke)
        }

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_negative, R.id.iv_cross -> {
                // The popup name comes from sheetType, so the same cancel click is reported under
                // a different name for each type.
                viewModel?.submitFeedback(getPopupName(), "Cancel", null, null)
                dismiss()
            }
            R.id.btn_positive -> {
                // Type 3 stays open until the precheck answers (its observers close it); the other
                // types close first.
                if (sheetType != 3) dismiss()
                // An unknown type has already been dismissed and matches no branch here, so the
                // click only closes the sheet.
                when(sheetType) {
                    // Type 2 sends no feedback; the sheet is already closed when the host
                    // navigates.
                    2 -> host?.navigateTo(4)
                    3 -> {
                        viewModel?.submitFeedback(getPopupName(), "ConfirmDeletion", null, null)
                        host?.showLoader(true)
                        viewModel?.preCheckAccountDelete()
                    }
                    4 -> {
                        viewModel?.submitFeedback(getPopupName(), "TrackOrder", null, null)
                        host?.navigateTo(5)
                    }
                }
            }
        }
    }

    /**
     * Maps the type to the name sent with feedback: 2 gives "AttentionPleasePopup" and 4 gives
     * "OrderInProgressPopup"; 3 or any unknown type, such as 7, gives "AreYouSurePopup".
     */
    private fun getPopupName(): String{
        return when(sheetType) {
            2 -> "AttentionPleasePopup"
            4 -> "OrderInProgressPopup"
            else -> "AreYouSurePopup"
        }
    }
}
