/*
 * Fetches place predictions for typed text and then the details of the one picked, and reports
 * both through Listener on the main thread. Each of search and fetchPlaceDetails takes one of two
 * routes, chosen by whether mapsUrl is set. The first is a plain HTTP GET to that host's JSON
 * endpoints on a background thread. The second is the Places SDK client. On the SDK route the two
 * calls share one session token: search creates it and reuses it for later queries, and
 * fetchPlaceDetails sends it and clears it. The host route builds the same SDK model objects from
 * the JSON, so listeners see the same types either way.
 */
package lib.common.shared.support.core.internal

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonObject
import com.google.gson.JsonParser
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
 * current country, and the coordinates of the one the user picks. With the maps hosts' setting
 * (app.maps_url) the search asks that host's Places web service, as the geocoding does, instead of
 * the Places SDK's own servers.
 */
class DialogHelper(private val listener: Listener) {

    /**
     * Both callbacks arrive on the main thread: the host route posts them to the main looper, and
     * the SDK route's task listeners are registered without an executor.
     */
    interface Listener {
        /** null or empty when nothing was found or the search failed. */
        fun onPredictionsReceived(predictions: List<AutocompletePrediction>?)

        /**
         * null when the fetch failed or, on the host route, when the answer had no geometry
         * location.
         */
        fun onPlaceSelected(place: Place?)
    }

    /**
     * Shared between the SDK searches of one session and the details fetch that ends it; the host
     * route never reads or sets it.
     */
    private var token: AutocompleteSessionToken? = null

    /**
     * Works only while the listener is a Fragment attached to a context; otherwise, or with no
     * stored key, it returns null and the SDK route ends with no callback at all.
     */
    private fun client(): PlacesClient? {
        val context: Context = (listener as? Fragment)?.context ?: return null
        if (!Places.isInitialized()) {
            val key = PrefManager.getMapApiKey()
            if (key.isEmpty()) return null
            // Initialized once per process with the application context, so later clients reuse it
            // without the key check.
            Places.initializeWithNewPlacesApiEnabled(context.applicationContext, key)
        }
        return Places.createClient(context)
    }

    /**
     * Read once per instance. The paths below are appended with no separator, so a value ending in
     * a slash gives host/maps/api/...
     */
    private val mapsUrl: String? = System.getProperty("app.maps_url")

    fun search(query: String) {
        if (mapsUrl != null) {
            // The query is percent-encoded, so "two words" is sent as "two%20words", and a stored
            // country code "AB" becomes components=country:ab.
            val url = mapsUrl + "maps/api/place/autocomplete/json?input=" + Uri.encode(query) +
                "&components=country:" + PrefManager.getInstance().getCountryCode().lowercase() +
                "&language=" + PrefManager.getLanguageCode()
            // A failed request or an answer without "predictions" reaches the listener as a null
            // list.
            askMapsHost(url) { answer ->
                listener.onPredictionsReceived(answer?.getAsJsonArray("predictions")?.map {
                    val prediction = it.asJsonObject
                    val texts = prediction.getAsJsonObject("structured_formatting")
                    // place_id, description and main_text are read without checks; only
                    // secondary_text may be missing, and then it becomes "".
                    AutocompletePrediction.builder(prediction.get("place_id").asString)
                        .setFullText(prediction.get("description").asString)
                        .setPrimaryText(texts.get("main_text").asString)
                        .setSecondaryText(texts.get("secondary_text")?.asString ?: "")
                        .build()
                })
            }
            return
        }
        val client = client() ?: return
        // The first query creates the token, and every later query reuses it until
        // fetchPlaceDetails clears it.
        val sessionToken = token ?: AutocompleteSessionToken.newInstance().also { token = it }
        val request = FindAutocompletePredictionsRequest.builder()
            .setSessionToken(sessionToken)
            .setCountries(PrefManager.getInstance().getCountryCode())
            .setQuery(query)
            .build()
        // A failure is reported as null, just as on the host route.
        client.findAutocompletePredictions(request)
            .addOnSuccessListener { response -> listener.onPredictionsReceived(response.autocompletePredictions) }
            .addOnFailureListener { listener.onPredictionsReceived(null) }
    }

    /** The chosen prediction's place, with its coordinates; ends the search session. */
    fun fetchPlaceDetails(placeId: String) {
        if (mapsUrl != null) {
            askMapsHost(mapsUrl + "maps/api/place/details/json?place_id=" + Uri.encode(placeId)) { answer ->
                val result = answer?.getAsJsonObject("result")
                // A missing result, geometry or location yields a null place rather than one
                // without coordinates.
                val location = result?.getAsJsonObject("geometry")?.getAsJsonObject("location")
                listener.onPlaceSelected(if (location == null) null else Place.builder().setId(placeId)
                    .setDisplayName(result.get("name").asString)
                    .setLocation(LatLng(location.get("lat").asDouble, location.get("lng").asDouble))
                    .build())
            }
            return
        }
        val client = client() ?: return
        // Asks only for the three fields that the host route also fills in.
        val request = FetchPlaceRequest.builder(placeId, listOf(Place.Field.ID, Place.Field.DISPLAY_NAME, Place.Field.LOCATION))
            .setSessionToken(token)
            .build()
        // Cleared once the request holds it, so the next search opens a fresh session; a fetch
        // with no search before it sends a null token.
        token = null
        client.fetchPlace(request)
            .addOnSuccessListener { response -> listener.onPlaceSelected(response.place) }
            .addOnFailureListener { listener.onPlaceSelected(null) }
    }

    /** A GET to the maps host off the main thread; the answer (null on any failure) reaches onAnswer on it. */
    private fun askMapsHost(url: String, onAnswer: (JsonObject?) -> Unit) {
        // A new thread is started for each request, and nothing cancels it, so answers arrive in
        // the order the requests finish.
        Thread {
            val answer = try {
                // use closes the stream. A network error, bad JSON or a top-level value that is
                // not an object all end in the catch and yield null.
                java.net.URL(url).openStream().use { JsonParser.parseReader(it.reader()).asJsonObject }
            } catch (e: Exception) {
                null
            }
            // The listener therefore runs on the UI thread even though the request ran on this
            // thread.
            Handler(Looper.getMainLooper()).post { onAnswer(answer) }
        }.start()
    }
}
