/*
 * Handles a click on one row of the profile fragment's country list: it stores the row's country
 * name and a verification type on the fragment, then opens an OTP selection sheet for that row's
 * country code and phone number, with an OtpSheetCallback bound to the same list and position.
 */
package lib.common.shared.support.core.internal;

import android.app.Dialog;
import android.view.View;

import com.sydevan.me.data.model.MultiProfileData;
import com.sydevan.me.ui.home.profile.ProfileFragment;
import com.sydevan.me.util.DialogUtils;

import java.util.List;

public final class CountryClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;
    public final List profileData;
    public final int position;

    public CountryClickListener(ProfileFragment profileFragment, List list, int i) {
        this.fragment = profileFragment;
        this.profileData = list;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        ProfileFragment this$0 = this.fragment;
        this$0.getClass();
        List profileData = this.profileData;
        int i = this.position;
        this$0.selectedCountryName = ((MultiProfileData) profileData.get(i)).getCountryName();
        // A name equal to "QAT" in any case (e.g. "qat") gives SOCIAL; every other name gives
        // ADD_NUMBER.
        this$0.verificationType = ((MultiProfileData) profileData.get(i)).getCountryName().equalsIgnoreCase("QAT") ? "SOCIAL" : "ADD_NUMBER";
        String countryCode = ((MultiProfileData) profileData.get(i)).getCountryCode();
        String phoneNumber = ((MultiProfileData) profileData.get(i)).getPhoneNumber();
        OtpSheetCallback otpSheetCallback = new OtpSheetCallback(this$0, profileData, i);
        Dialog dialog = this$0.otpDialog;
        // Both fields above are already set before this check, so a click while the OTP dialog is
        // showing, or one with an empty code or number, only updates them.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        if (TextFormatUtils.isEmpty(countryCode) || TextFormatUtils.isEmpty(phoneNumber)) {
            return;
        }
        this$0.otpDialog = DialogUtils.showOtpSelectionSheet(this$0.getContext(), countryCode, phoneNumber, otpSheetCallback);
    }
}
