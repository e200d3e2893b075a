/*
 * Reports a cancelled change-country popup to analytics. flags[0] is read when the dialog is
 * cancelled, not when the listener is made, so code holding the same array can set it to skip the
 * "Not now" event. The UseMyLocation location event is sent on every cancel either way.
 */
package lib.common.shared.support.core.internal;

import android.content.DialogInterface;

import com.torlevex.api.model.config.CountrySpecificValidation;

public final class CountryPopupCancelListener implements DialogInterface.OnCancelListener {
    public final boolean[] flags;
    public final String screenName;
    public final CountrySpecificValidation validation;

    public CountryPopupCancelListener(boolean[] flags, String screenName, CountrySpecificValidation validation) {
        this.flags = flags;
        this.screenName = screenName;
        this.validation = validation;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        boolean handled = this.flags[0];
        String screenName = this.screenName;
        CountrySpecificValidation validation = this.validation;
        if (!handled) {
            AnalyticsTracker3.trackCountryChange(screenName, validation.getCountry(), "Not now");
        }
        AnalyticsTracker.INSTANCE.trackLocation("UseMyLocation", screenName, "Change country popup-click", validation.getCountry(), screenName, null, false, null, null, null, null);
    }
}
