/*
 * Serves two roles, chosen by the constructor. Given a profile request and a phone pattern,
 * isProfileValid checks that the email is non-empty and matches a fixed address pattern, that the
 * phone number is non-empty and matches the supplied pattern, and that the name is non-empty.
 * Given two LiveData holders, success stores the order's single-click checkout flag in preferences
 * and then posts the order, or the failure response, as an Event to the matching holder.
 */
package lib.common.shared.support.core.internal;

import android.util.Log;

import com.sydevan.me.data.preference.PrefManager;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.torlevex.api.listener.ResponseListener;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.onboarding.ProfileRequest;

import java.util.regex.Pattern;
import androidx.lifecycle.MutableLiveData;

public final class ProfileValidator implements ResponseListener {

    public final Object payload;
    public final Object target;

    // Success observer in target, failure observer in payload.
    public ProfileValidator(MutableLiveData mutableLiveValue, MutableLiveData mutableLiveValue2) {
        this.target = mutableLiveValue;
        this.payload = mutableLiveValue2;
    }

    public ProfileValidator(Object obj, String str) {
        this.payload = obj;
        this.target = str;
    }

    /**
     * Works only after the (Object, String) constructor; the LiveData constructor leaves a payload
     * that fails this cast unless it is null.
     */
    public final boolean isProfileValid() {
        ProfileRequest profileRequest = (ProfileRequest) this.payload;
        if (profileRequest == null) {
            return false;
        }
        // The checks short-circuit in order, so an empty email never reaches a regex; the phone
        // pattern is compiled from target on every call, and matches() requires the whole string
        // to match.
        if ((!TextFormatUtils.isEmpty(profileRequest.getEmail()) && Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+").matcher(profileRequest.getEmail()).matches()) && !TextFormatUtils.isEmpty(profileRequest.getPhnNo()) && Pattern.compile((String) this.target).matcher(profileRequest.getPhnNo()).matches() && !TextFormatUtils.isEmpty(profileRequest.getName())) {
            return true;
        }
        return false;
    }

    @Override // com.torlevex.api.listener.ResponseListener
    public final void success(Result result) {
        // A null result updates neither holder.
        if (result != null && result.isSuccessful()) {
            PrefManager instance = PrefManager.getInstance();
            // The flag is written before the event is posted, and apply() saves it to disk in the
            // background.
            instance.preferences.edit().putBoolean("SINGLE_PAY_ORDER", ((OrderInfo) result.getData()).getPayment().isSingleClickCheckout()).apply();
            Event event = new Event((OrderInfo) result.getData());
            ((MutableLiveData) this.target).setValue(event);
        } else if (result != null) {
            // An unsuccessful result goes to the second holder, carrying its failure response.
            Event event = new Event(result.getFailureResponse());
            ((MutableLiveData) this.payload).setValue(event);
        }
    }

}
