/*
 * Network callback that saves the rider tracking login data to preferences and publishes it to
 * live data. onResponse writes the data through the repository's local preferences, then wraps the
 * same data, possibly null, in a new Event and sets it on the live data, so observers see one
 * event per response.
 */
package lib.common.shared.support.core.internal;

import android.content.SharedPreferences;

import com.sydevan.me.data.model.NetworkCallbackWithoutBaseResponse;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.riderTracking.repo.RiderTrackingRepo;
import com.google.gson.Gson;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.riderTracking.model.RiderTrackingLoginModel;
import androidx.lifecycle.MutableLiveData;

public final class RiderTrackingWebViewLoginCallback extends NetworkCallbackWithoutBaseResponse<RiderTrackingLoginModel> {
    public final MutableLiveData<Event<RiderTrackingLoginModel>> liveData;
    public final RiderTrackingRepo repository;

    public RiderTrackingWebViewLoginCallback(RiderTrackingRepo repository, MutableLiveData<Event<RiderTrackingLoginModel>> liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override // com.sydevan.me.data.model.NetworkCallbackWithoutBaseResponse
    public void onResponse(Result<RiderTrackingLoginModel> result) {
        // The preferences are reached through the repository's local data source rather than a
        // global PrefManager instance.
        PrefManager prefManager = this.repository.localDataSource.prefManager;
        RiderTrackingLoginModel data = result != null ? result.getData() : null;
        SharedPreferences preferences = prefManager.preferences;
        // Non-null data is stored as JSON under this key. A null result or null data writes null
        // to the same key through PrefWriter.
        if (data != null) {
            // Gson turns the model into a JSON string, and apply updates the in-memory preferences
            // at once while writing to disk in the background.
            preferences.edit().putString("RIDER_TRACKING_WEB_VIEW_DATA", new Gson().toJson(data)).apply();
        } else {
            PrefWriter.putString(preferences, "RIDER_TRACKING_WEB_VIEW_DATA", null);
        }
        this.liveData.setValue(new Event((result != null ? result.getData() : null)));
    }
}
