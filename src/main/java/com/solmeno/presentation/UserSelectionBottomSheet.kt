/*
 * A bottom sheet that lists the accounts passed in its arguments and reports the user's choice
 * through AccountSelectionListener. Its companion holds the argument key and the loginUsers
 * reader, which QuickLoginBottomSheet also uses, so both sheets pass accounts the same way. Texts
 * come from SolmeNoPrefManager, and the sheet opens fully expanded in onStart.
 */
package com.solmeno.presentation

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solmeno.common.preference.SolmeNoPrefManager
import com.solmeno.databinding.BottomsheetLoginWithAmrBinding
import com.solmeno.domain.model.response.Login
import com.solmeno.presentation.adapter.AmrUserAdapter

/**
 * Lists the accounts the sign-on service knows on this device; the first is preselected. Continue
 * signs in with the selected one, the other button goes back to entering a number. The choice goes
 * to the parent fragment, or else the activity, when it implements [AccountSelectionListener].
 */
class UserSelectionBottomSheet : BottomSheetDialogFragment() {

    interface AccountSelectionListener {
        fun onAccountSelected(login: Login)
        fun onLoginWithAnotherNumber()
    }

    private lateinit var binding: BottomsheetLoginWithAmrBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BottomsheetLoginWithAmrBinding.inflate(inflater, container, false)
        // Never null: a missing Bundle or key gives an empty list.
        val users = loginUsers(arguments)
        val adapter = AmrUserAdapter(users)
        binding.rvAccount.layoutManager = LinearLayoutManager(requireContext())
        binding.rvAccount.adapter = adapter
        val prefs = SolmeNoPrefManager.getInstance()
        binding.tvTitle.text = prefs.getLoginTitleText()
        binding.tvExisting.text = prefs.getExistProfileConsentText()
        // An empty configured text keeps the layout's label; the title and existing-account texts
        // are set as they come.
        binding.btnAnother.text = prefs.getCTAotherOptionConsentText().ifEmpty { binding.btnAnother.text.toString() }
        binding.ivClose.setOnClickListener { dismiss() }
        binding.btnContinue.setOnClickListener {
            // With nothing selected the tap is ignored and the sheet stays open.
            val selected = adapter.getSelectedItem() ?: return@setOnClickListener
            // The sheet closes before the listener hears of the choice. With no listener found,
            // the choice is dropped.
            dismiss()
            listener()?.onAccountSelected(selected)
        }
        binding.btnAnother.setOnClickListener {
            dismiss()
            listener()?.onLoginWithAnotherNumber()
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * The parent fragment is checked first, then the activity.
     */
    private fun listener(): AccountSelectionListener? =
        parentFragment as? AccountSelectionListener ?: activity as? AccountSelectionListener

    companion object {
        /**
         * Public, because QuickLoginBottomSheet stores its accounts under this key too.
         */
        const val LOGIN_USERS = "LOGIN_USERS"

        fun getInstance(loginUsers: ArrayList<Login>?): UserSelectionBottomSheet =
            UserSelectionBottomSheet().apply {
                arguments = Bundle().apply { putParcelableArrayList(LOGIN_USERS, loginUsers) }
            }

        /**
         * From API 33 the typed getParcelableArrayList is used; below it, the untyped overload,
         * which is deprecated, hence the suppression. For example, getInstance(null) gives an
         * empty list here and so no rows.
         */
        @Suppress("DEPRECATION")
        internal fun loginUsers(arguments: Bundle?): List<Login> =
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                arguments?.getParcelableArrayList(LOGIN_USERS, Login::class.java)
            else arguments?.getParcelableArrayList(LOGIN_USERS)) ?: emptyList()
    }
}
