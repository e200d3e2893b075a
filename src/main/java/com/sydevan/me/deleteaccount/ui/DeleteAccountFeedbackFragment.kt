/*
 * Collects exit feedback before an account deletion: the key areas the user picks and up to a
 * counted number of characters of free text. onAttach requires a LoginHost. onViewCreated wires
 * the clicks and the text watcher, gets the DeleteAccountViewModel, observes its four LiveData
 * streams through observer objects bound to this fragment, and then asks for the key areas. The
 * shared keyAreas list feeds both the submit-button check and the submission. Submitting sends the
 * feedback and opens the confirm sheet. deleteAccount and handleFailure finish the flow through
 * the host.
 */
package com.sydevan.me.deleteaccount.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.kfc.qatar.R
import com.torlevex.api.model.base.FailureResponse
import com.torlevex.api.model.deleteaccount.FeedbackKeyArea
import lib.common.shared.support.core.internal.BaseFragment2
import lib.common.shared.support.core.internal.DeleteAccountTextWatcher
import lib.common.shared.support.core.internal.DeleteAccountViewModel
import lib.common.shared.support.core.internal.FeedbackKeyAreaAdapter
import lib.common.shared.support.core.internal.FragmentDeleteAccountFeedbackBinding
import lib.common.shared.support.core.internal.LoginHost
import lib.common.shared.support.core.internal.ServiceFactory

/**
 * The step between the attention sheet and the deletion: the user picks the key areas that made
 * them leave and may write more, then confirms in the "are you sure" sheet (type 3). When its
 * precheck passes, the host calls [deleteAccount].
 */
class DeleteAccountFeedbackFragment : BaseFragment2(), FeedbackKeyAreaAdapter.KeyAreaClickListener,
    View.OnClickListener {

    /**
     * Set in onAttach, which throws for any context that is not a LoginHost.
     */
    var host: LoginHost? = null
    /**
     * Lives from onCreateView to onDestroyView; every later use goes through ?. so calls made
     * without a view do nothing.
     */
    var binding: FragmentDeleteAccountFeedbackBinding? = null
    var feedbackViewModel: DeleteAccountViewModel? = null
    /**
     * May hold null entries: updateSubmitButton counts them as unselected and onClick drops them.
     */
    var keyAreas: List<FeedbackKeyArea?> = emptyList()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is LoginHost) {
            host = context
        } else throw IllegalStateException(
            context.resources.getString(R.string.host_must_implement_iloginhost)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDeleteAccountFeedbackBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            ivBack.setOnClickListener(this@DeleteAccountFeedbackFragment)
            btnSubmit.setOnClickListener(this@DeleteAccountFeedbackFragment)
            etFeedback.addTextChangedListener(DeleteAccountTextWatcher(this@DeleteAccountFeedbackFragment))
        }
        // Scoped to this fragment, so the same view model outlives a recreated view.
        feedbackViewModel = ViewModelProvider(this, ServiceFactory.createDeleteAccountViewModelFactory()).get(DeleteAccountViewModel::class.java)
        feedbackViewModel?.run {
            // Bound to viewLifecycleOwner, so a recreated view does not stack a second set of
            // observers.
            feedbackLiveData.observe(viewLifecycleOwner, DeleteAccountFeedbackFragmentKeyAreasObserver(this@DeleteAccountFeedbackFragment)::invoke)
            resultLiveData.observe(viewLifecycleOwner, DeleteAccountFeedbackFragmentSuccessObserver(this@DeleteAccountFeedbackFragment)::invoke)
            deleteResultLiveData.observe(viewLifecycleOwner, DeleteAccountFeedbackFragmentDeleteAccountObserver(this@DeleteAccountFeedbackFragment)::invoke)
            failureLiveData.observe(viewLifecycleOwner, DeleteAccountFeedbackFragmentFailureObserver(this@DeleteAccountFeedbackFragment)::invoke)
            // Requested after the observers are registered.
            loadKeyAreas()
        }
        // Starts at "0/250" with the button off while no area is picked and the field is empty.
        updateCharCount()
        updateSubmitButton()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun updateCharCount() {
        // With 37 characters typed, the counter reads "37/250".
        binding?.run { tvCharCount.text = "${etFeedback.length()}/$MAX_CHARACTERS" }
    }

    /** Submitting needs a picked key area or some written feedback. */
    fun updateSubmitButton() {
        binding?.run {
            // Blank text does not count: "   " alone leaves the button off.
            btnSubmit.isEnabled = keyAreas.any { it?.isSelected == true } || !etFeedback.text.isNullOrBlank()
        }
    }

    override fun onKeyAreaSelectionChanged() {
        updateSubmitButton()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> activity?.onBackPressed()
            R.id.btn_submit -> {
                // Picked areas are sent as their En values joined by commas, for example
                // "Price,Service". The confirm sheet opens at once, without waiting for the
                // submission result.
                val picked = keyAreas.filterNotNull().filter { it.isSelected }
                feedbackViewModel?.submitFeedback(
                    "FeedbackScreen", binding?.etFeedback?.text?.toString(), null, picked.joinToString(",") { it.En }
                )
                val sheet = DeleteAccountBottomsheet()
                sheet.arguments = Bundle().apply { putInt("bottmsheet_type", 3) }
                sheet.show(parentFragmentManager, "DeleteAccountBottomsheet")
            }
        }
    }

    /** The confirmed deletion, after its precheck passed. */
    fun deleteAccount() {
        // The loader is shown before the request; nothing here hides it.
        host?.showLoader(true)
        feedbackViewModel?.deleteAccount()
    }

    /** A refused deletion (403: an order is in progress) shows the order sheet; others their message. */
    override fun handleFailure(failureResponse: FailureResponse?) {
        // A null response has no code, so it goes to the default handling.
        if (failureResponse?.code == 403) {
            host?.handleForbidden(4)
        } else {
            super.handleFailure(failureResponse)
        }
    }

    companion object {
        const val MAX_CHARACTERS = 250
    }
}
