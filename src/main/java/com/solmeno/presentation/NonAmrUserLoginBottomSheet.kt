package com.solmeno.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solmeno.common.preference.SolmeNoPrefManager
import com.solmeno.databinding.BottomsheetNonAmrLoginUserBinding
import com.solmeno.presentation.adapter.AmrBenefitsAdapter

/**
 * Invites a signed-in user who has no single sign-on account yet to activate one: the benefits,
 * the terms (which must be accepted) and the marketing consent. Activation goes to the parent
 * fragment, or else the activity, when it implements [ActivationListener]; the sheet counts how
 * often it was shown.
 */
class NonAmrUserLoginBottomSheet : BottomSheetDialogFragment() {

    interface ActivationListener {
        fun onActivateAmrLogin(isMarketingConsentGiven: Boolean)
    }

    private var binding: BottomsheetNonAmrLoginUserBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = BottomsheetNonAmrLoginUserBinding.inflate(inflater, container, false)
        binding = b
        val prefs = SolmeNoPrefManager.getInstance()
        prefs.incrementActivateBottomsheet()
        b.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        b.recyclerView.adapter = AmrBenefitsAdapter(prefs.getBenefitsList())
        b.tvAmrLoginTitle.text = prefs.getLoginTitleText()
        b.tvActivateAmr.text = prefs.getLoginButtonText().ifEmpty { b.tvActivateAmr.text.toString() }
        b.tvTerms.text = prefs.getTNCConsentText()
        b.tvTermsMarketing.text = prefs.getOfferUpdateConsentText()
        b.cbTerms.isChecked = prefs.getTermsDefaultCheck()
        b.cbTermsMarketing.isChecked = prefs.getOfferUpdateDefaultCheck()
        b.tvActivateAmr.isEnabled = b.cbTerms.isChecked
        b.cbTerms.setOnCheckedChangeListener { _, checked -> b.tvActivateAmr.isEnabled = checked }
        b.ivClose.setOnClickListener { dismiss() }
        b.tvActivateAmr.setOnClickListener {
            if (!b.cbTerms.isChecked) return@setOnClickListener
            val listener = parentFragment as? ActivationListener ?: activity as? ActivationListener
            listener?.onActivateAmrLogin(b.cbTermsMarketing.isChecked)
        }
        return b.root
    }

    /** Marks the terms as accepted, e.g. after the user agreed to them in the host's terms dialog. */
    fun setTermChecked() {
        binding?.cbTerms?.isChecked = true
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        fun getInstance(): NonAmrUserLoginBottomSheet = NonAmrUserLoginBottomSheet()
    }
}
