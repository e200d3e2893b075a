package lib.common.shared.support.core.internal

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.Datum
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.FailureResponse
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.static_page.StaticPageData

/**
 * The static pages of the app (terms and conditions, FAQ): a loaded page is published in
 * staticPageResult, a failure in _staticPageErrorLiveData.
 */
class StaticPageViewModel(@JvmField val repository: TermsRepository) : ViewModel() {

    @JvmField
    val _staticPageLiveData = MediatorLiveData<Result<StaticPageData>>()

    @JvmField
    val _staticPageErrorLiveData = MutableLiveData<Event<FailureResponse>>()

    @JvmField
    val staticPageResult: LiveData<Result<StaticPageData>> = _staticPageLiveData

    /** A page shown under a title of the screen's own (nutrition information). */
    @JvmField
    val pageLiveData = MutableLiveData<Result<StaticPageData?>>()

    @JvmField
    val faqList = MediatorLiveData<Event<List<Datum>>>()

    @JvmField
    val eventResponse = MutableLiveData<Event<FailureResponse>>()

    @JvmField
    val errorEvent = MutableLiveData<Event<FailureResponse>>()

    /**
     * Hands each loaded page to the observer once, then clears it: a view or an activity built again
     * (back from the page, a language switch) is not handed the last page again.
     */
    fun observePagesOnce(owner: LifecycleOwner, observer: Observer<Any?>) {
        staticPageResult.observe(owner) { page ->
            if (page != null) {
                observer.onChanged(page)
                _staticPageLiveData.value = null
            }
        }
    }

    /** The screen the pages are opened from. */
    private var reference: String = ""

    fun setReference(reference: String) {
        this.reference = reference
    }

    /** Loads the page of the type (e.g. TERMS_CONDITION); the answer arrives in staticPageResult. */
    fun loadStaticPage(type: String) {
        val source = MutableLiveData<Any>()
        repository.getStaticPage(type, ResponseListener { result -> source.postValue(result) })
        val dispatcher = ObserverDispatcher3(this, 3)
        _staticPageLiveData.addSource(source) { dispatcher.onChanged(it) }
    }
}
