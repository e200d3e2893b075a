package lib.common.shared.support.core.internal

import com.google.gson.Gson
import com.solmeno.common.base_response.Result as LoginResult
import com.solmeno.common.preference.SolmeNoPrefManager
import com.solmeno.data.remote.AMRApiManager
import com.solmeno.data.repository.SolmeNoLoginFlowRepositoryImpl
import com.solmeno.domain.model.request.DeleteRequest
import com.solmeno.domain.model.response.DeleteResponse
import com.solmeno.domain.use_case.login.LoginUseCase
import com.sydevan.me.data.preference.PrefManager
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.FailureResponse
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.config.CountrySpecificValidation
import com.torlevex.api.model.deleteaccount.FeedbackKeyArea
import com.torlevex.api.repo.DeleteAccountAdpRepo
import androidx.lifecycle.MutableLiveData

class DeleteAccountViewModel constructor(val checkoutManager: ModelRepository) :
    InstructionsViewModel(checkoutManager) {

    /** The screens' repository under its own type (the base class holds it as a CheckoutManager). */
    val repository: ModelRepository = checkoutManager

    val resultLiveData = MutableLiveData<Event<Int?>>()
    val navigationLiveData = MutableLiveData<Event<Int?>>()
    val failureLiveData = MutableLiveData<Event<FailureResponse?>>()
    /** The answer of the single sign-on's deletion, when that login is on. */
    val deleteResultLiveData = MutableLiveData<LoginResult<DeleteResponse>>()

    val feedbackLiveData = MutableLiveData<Event<List<FeedbackKeyArea?>?>>()

    fun submitFeedback(
        feedback: String?,
        title: String?,
        feedbackKeyAreaId: String?,
        feedbackKeyArea: String?
    ) {
        // Only tracking happens here; no request is sent.
        DeleteAccountTracker.trackAccountDeletion(feedback, title, feedbackKeyAreaId, feedbackKeyArea)
    }

    fun preCheckAccountDelete() {
        val adpDataManager = checkoutManager.context.adpDataManager

        // The status code of the precheck is posted to navigationLiveData, and failures go to
        // failureLiveData.
        DeleteAccountAdpRepo(adpDataManager).hitPreCheckAccountDeleteApi(statusListener(navigationLiveData))
    }

    /** Deletes the account: through the single sign-on when that login is on, else on the app's server. */
    fun deleteAccount() {
        if (checkoutManager.context.prefManager.isAmrLoginEnabled()) {
            val service = AMRApiManager.Instance.getAMRApiManagerInstance().getAMRPelroliaService()!!
            LoginUseCase(SolmeNoLoginFlowRepositoryImpl(service))
                .deleteAmrAccount(DeleteRequest(SolmeNoPrefManager.getInstance().getBrandName()), deleteResultLiveData)
        } else {
            DeleteAccountAdpRepo(checkoutManager.context.adpDataManager).hitDeleteAccountApi(statusListener(resultLiveData))
        }
    }

    /** The key areas the user can pick, from the config of the current country. */
    fun loadKeyAreas() {
        val validation = Gson().fromJson(PrefManager.getCountryValidation(), CountrySpecificValidation::class.java)
        feedbackLiveData.value = Event(validation?.deleteAccountKeyAreas)
    }

    fun isLoyaltyEnabled(): Boolean = checkoutManager.isLoyaltyEnabled

    private fun statusListener(target: MutableLiveData<Event<Int?>>) = object : ResponseListener<Any> {
        override fun success(result: Result<Any>) {
            if (result.isSuccessful) target.value = Event(result.statusCode)
            else failureLiveData.value = Event(result.failureResponse)
        }
    }


}
