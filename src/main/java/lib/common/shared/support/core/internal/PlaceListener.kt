package lib.common.shared.support.core.internal

/** The extra rows of the place search list (PlaceSuggestionAdapter). */
interface PlaceListener {
    fun onChangeCountry()

    fun onCurrentLocation()
}
