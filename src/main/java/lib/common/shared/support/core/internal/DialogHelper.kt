package lib.common.shared.support.core.internal

import android.content.Context
import androidx.fragment.app.Fragment
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.sydevan.me.data.preference.PrefManager

/**
 * The landmark search of the store map (Google Places): the predictions for a typed query, in the
 * current country, and the coordinates of the one the user picks.
 */
class DialogHelper(private val listener: Listener) {

    interface Listener {
        /** null or empty when nothing was found or the search failed. */
        fun onPredictionsReceived(predictions: List<AutocompletePrediction>?)

        fun onPlaceSelected(place: Place?)
    }

    private var token: AutocompleteSessionToken? = null

    private fun client(): PlacesClient? {
        val context: Context = (listener as? Fragment)?.context ?: return null
        if (!Places.isInitialized()) {
            val key = PrefManager.getMapApiKey()
            if (key.isEmpty()) return null
            Places.initializeWithNewPlacesApiEnabled(context.applicationContext, key)
        }
        return Places.createClient(context)
    }

    fun search(query: String) {
        val client = client() ?: return
        val sessionToken = token ?: AutocompleteSessionToken.newInstance().also { token = it }
        val request = FindAutocompletePredictionsRequest.builder()
            .setSessionToken(sessionToken)
            .setCountries(PrefManager.getInstance().getCountryCode())
            .setQuery(query)
            .build()
        client.findAutocompletePredictions(request)
            .addOnSuccessListener { response -> listener.onPredictionsReceived(response.autocompletePredictions) }
            .addOnFailureListener { listener.onPredictionsReceived(null) }
    }

    /** The chosen prediction's place, with its coordinates; ends the search session. */
    fun fetchPlaceDetails(placeId: String) {
        val client = client() ?: return
        val request = FetchPlaceRequest.builder(placeId, listOf(Place.Field.ID, Place.Field.DISPLAY_NAME, Place.Field.LOCATION))
            .setSessionToken(token)
            .build()
        token = null
        client.fetchPlace(request)
            .addOnSuccessListener { response -> listener.onPlaceSelected(response.place) }
            .addOnFailureListener { listener.onPlaceSelected(null) }
    }
}
