/*
 * A bottom sheet for quick sign-in. It reads its accounts through UserSelectionBottomSheet's
 * loginUsers and fills its texts from SolmeNoPrefManager, keeping the layout's default label when
 * the configured text is empty. Continue and the other-number button both dismiss the sheet before
 * telling the listener, which is looked up on the parent fragment first and then on the activity.
 * The terms links reach back into the AmrOnBoardingFragment the sheet is shown on, when there is
 * one.
 */
package com.solmeno.presentation

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solmeno.common.preference.SolmeNoPrefManager
import com.solmeno.databinding.BottomsheetQuickLoginAmrBinding
import com.solmeno.presentation.adapter.AmrBenefitsQuickLoginAdapter
import com.solmeno.presentation.adapter.AmrUserAdapter
import com.sydevan.me.amrLogin.AmrOnBoardingFragment

/**
 * Quick sign-in for a known account: the accounts on this device, the benefits of signing in this
 * way and the terms. The choice goes to the same listener as [UserSelectionBottomSheet]'s.
 */
class QuickLoginBottomSheet : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView; reading it before then throws.
     */
    private lateinit var binding: BottomsheetQuickLoginAmrBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BottomsheetQuickLoginAmrBinding.inflate(inflater, container, false)
        val prefs = SolmeNoPrefManager.getInstance()
        // Reads the LOGIN_USERS key through the other sheet's helper, so getInstance must store
        // the list under that same key.
        val adapter = AmrUserAdapter(UserSelectionBottomSheet.loginUsers(arguments))
        binding.rvAccount.layoutManager = LinearLayoutManager(requireContext())
        binding.rvAccount.adapter = adapter
        // Benefits scroll sideways, while accounts scroll down.
        binding.rvBenefits.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvBenefits.adapter = AmrBenefitsQuickLoginAdapter(prefs.getBenefitsListAtLogin())
        binding.tvTitle.text = prefs.getQuickLoginTilteConsentText()
        binding.tvBenefits.text = prefs.getQuickLoginConsentText()
        // Its terms and privacy links open the pages of the login the sheet is shown on.
        val login = parentFragment as? AmrOnBoardingFragment
        // Each link first dismisses the sheet, then calls the login fragment. When the parent is
        // not an AmrOnBoardingFragment, login is null and the links only close the sheet.
        binding.tvTnc.text = AmrOnBoardingFragment.termsLine(requireContext(), prefs.getTNCConsentText(),
            { dismiss(); login?.openTerms() }, { dismiss(); login?.host?.openPrivacyPolicy() })
        // Without LinkMovementMethod the clickable parts of the text do not respond to taps.
        binding.tvTnc.movementMethod = LinkMovementMethod.getInstance()
        // An empty configured text keeps the button's label from the layout.
        binding.btnContinue.text = prefs.getQuickLoginCTAContinueConsentText().ifEmpty { binding.btnContinue.text.toString() }
        binding.btnAnother.text = prefs.getCTAotherOptionConsentText().ifEmpty { binding.btnAnother.text.toString() }
        binding.ivClose.setOnClickListener { dismiss() }
        binding.btnContinue.setOnClickListener {
            // With nothing selected the tap is ignored and the sheet stays open.
            val selected = adapter.getSelectedItem() ?: return@setOnClickListener
            dismiss()
            // If neither the parent fragment nor the activity implements the listener, the choice
            // is dropped.
            listener()?.onAccountSelected(selected)
        }
        binding.btnAnother.setOnClickListener {
            dismiss()
            listener()?.onLoginWithAnotherNumber()
        }
        return binding.root
    }

    /** The sheet opens whole: at its peek height a short screen cuts off its buttons. */
    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * The parent fragment is checked before the activity.
     */
    private fun listener(): UserSelectionBottomSheet.AccountSelectionListener? =
        parentFragment as? UserSelectionBottomSheet.AccountSelectionListener
            ?: activity as? UserSelectionBottomSheet.AccountSelectionListener

    companion object {
        /**
         * A null list is stored as is, and loginUsers later reads it as an empty list.
         */
        fun getInstance(loginUsers: ArrayList<com.solmeno.domain.model.response.Login>?): QuickLoginBottomSheet =
            QuickLoginBottomSheet().apply {
                arguments = Bundle().apply { putParcelableArrayList(UserSelectionBottomSheet.LOGIN_USERS, loginUsers) }
            }
    }
}
