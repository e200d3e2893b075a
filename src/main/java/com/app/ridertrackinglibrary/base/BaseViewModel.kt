/*
 * Routes UI events from subclasses into two observable streams and loads an API access token from
 * Firestore into the shared SDK configuration. emitData picks the stream by event type: error
 * events and NORMALLOADER loading events go to the modal stream, and everything else goes to the
 * plain stream. getAlmpApiAccessToken is a suspend call, so subclasses must run it inside a
 * coroutine.
 */
package com.app.ridertrackinglibrary.base

import androidx.lifecycle.viewModelScope
import com.app.ridertrackinglibrary.firesbaseclient.FirestoreManager
import com.app.ridertrackinglibrary.model.UIEvent
import com.app.ridertrackinglibrary.utils.AppLogger
import com.app.ridertrackinglibrary.utils.helper.DispatcherProviderHelper
import com.app.ridertrackinglibrary.utils.helper.LoaderType
import com.app.ridertrackinglibrary.utils.helper.SingleLiveEvent
import com.app.ridertrackinglibrary.utils.initializesdk.SDKConfig
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModel

open class BaseViewModel(private val dispatcherProviderHelper: DispatcherProviderHelper? = null) :
    ViewModel() {

    /**
     * Modal stream: observers get NORMALLOADER loading events and generic, no-internet and API
     * error events here.
     */
    private val _uiModalState = SingleLiveEvent<UIEvent>()
    val uiModalState: SingleLiveEvent<UIEvent> = _uiModalState

    /**
     * Plain stream: loading events for other loader types and every other event type land here.
     */
    private val _uiState = SingleLiveEvent<UIEvent>()
    val uiState: SingleLiveEvent<UIEvent> = _uiState

    val localeEng = "En"
    val localeAr = "Ar"
    val localeFr = "Fr"

    open fun emitData(uiEvent: UIEvent, loaderType: LoaderType = LoaderType.NORMALLOADER) {
        // Without a dispatcher helper this block never runs, so every event is dropped; otherwise
        // it runs in viewModelScope and is cancelled once the view model is cleared.
        dispatcherProviderHelper?.main()?.let {
            viewModelScope.launch(it) {
                if (uiEvent is UIEvent.ShowLoading)
                {
                    // show loader
                    if (loaderType == LoaderType.NORMALLOADER)
                        _uiModalState.value = uiEvent
                    else
                        _uiState.value = uiEvent
                } else if (uiEvent is UIEvent.HideLoading){
                    // hide loader
                    if (loaderType == LoaderType.NORMALLOADER)
                        _uiModalState.value = uiEvent
                    else
                        _uiState.value = uiEvent
                }else if (uiEvent is UIEvent.ShowGenericError || uiEvent is UIEvent.NoInternet || uiEvent is UIEvent.ApiError) {
                    _uiModalState.value = uiEvent
                } else {
                    _uiState.value = uiEvent
                }
            }
        }
    }

    suspend fun getAlmpApiAccessToken(
        firestoreManager: FirestoreManager,
        sdkConfig: SDKConfig
    ) {
        try {
            val response = firestoreManager.getDocumentDataOnce(
                "rider_rating",
                "token"
            )
            // A null response or a null token stores an empty string, not null.
            sdkConfig.environmentData.apiAccessToken = response?.accessToken ?: ""
        } catch (e: Exception) {
            AppLogger.d("Error:", e.message.toString())
        }
    }
}
