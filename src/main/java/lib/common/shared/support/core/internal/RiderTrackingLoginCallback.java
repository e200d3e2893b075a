/*
 * Handles the rider-tracking login response: it stores the data in shared preferences as JSON,
 * then publishes the same data, possibly null, to LiveData wrapped in an Event.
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

public final class RiderTrackingLoginCallback extends NetworkCallbackWithoutBaseResponse<RiderTrackingLoginModel> {
    public final RiderTrackingRepo repository;
    public final MutableLiveData<Event<RiderTrackingLoginModel>> liveData;

     public RiderTrackingLoginCallback(RiderTrackingRepo repository, MutableLiveData<Event<RiderTrackingLoginModel>> liveData) {
        super();
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public final void onResponse(Result<RiderTrackingLoginModel> result) {
         PrefManager prefManager = repository.localSource.prefManager;
         RiderTrackingLoginModel data = result != null ? result.getData() : null;
         SharedPreferences preferences = prefManager.preferences;
         // A null result and a result without data are handled alike: the stored entry is written
         // as null.
         if (data != null) {
             // apply() updates the in-memory preferences at once and writes to disk later, so
             // readers after this line see the new JSON.
             preferences.edit().putString("RIDER_TRACKING_LOGIN_DATA", new Gson().toJson(data)).apply();
         } else {
             PrefWriter.putString(preferences, "RIDER_TRACKING_LOGIN_DATA", null);
         }
         // setValue must run on the main thread; observers get a null payload when login data was
         // absent.
         liveData.setValue(new Event<>(result != null ? result.getData() : null));
    }
}
