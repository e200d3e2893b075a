package com.app.ridertrackinglibrary.model

/**
 * One-off events the rider tracking view models send to their screens. The common ones live here;
 * each view model adds its own states as subclasses.
 */
abstract class UIEvent {
    object ShowLoading : UIEvent()

    object HideLoading : UIEvent()

    object NoInternet : UIEvent()

    object ShowGenericError : UIEvent()

    /**
     * A call failed; the screen shows the server's message when there is one.
     */
    data class ApiError(val apiErrorResponse: APIErrorResponse?) : UIEvent()
}
