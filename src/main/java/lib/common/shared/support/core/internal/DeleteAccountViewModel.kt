package lib.common.shared.support.core.internal

import com.torlevex.api.model.base.Event
import com.torlevex.api.model.deleteaccount.FeedbackKeyArea
import com.torlevex.api.repo.DeleteAccountAdpRepo
import androidx.lifecycle.MutableLiveData

class DeleteAccountViewModel constructor(val checkoutManager: CheckoutManager) :
    InstructionsViewModel(checkoutManager) {

    val resultLiveData = MutableLiveData<Event<Int>>()
    val navigationLiveData = MutableLiveData<Event<Int>>()

    val feedbackLiveData = MutableLiveData<Event<List<FeedbackKeyArea>>>()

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

        // The result of the precheck is posted to navigationLiveData, and failures go to the
        // inherited failureResponseLiveData.
        DeleteAccountAdpRepo(adpDataManager).hitPreCheckAccountDeleteApi(
            ModelRepository(navigationLiveData, failureResponseLiveData)
        )
    }


}
