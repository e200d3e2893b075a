/*
 * When the user picks how a one-time code should reach one of the numbers on the profile screen,
 * the chosen method is set on the fragment's view model and the number's country on the fragment.
 * A progress dialog then shows, and the view model is asked to send the code to that number.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.data.model.MultiProfileData;
import com.sydevan.me.ui.home.profile.ProfileFragment;
import com.sydevan.me.util.DialogUtils;

import java.util.List;

/** The way to send the code chosen for one of the user's numbers on the profile screen. */
public final class OtpSheetCallback implements DialogUtils.OtpMethodListener {
    public final ProfileFragment fragment;
    public final List profileData;
    public final int position;

    public OtpSheetCallback(ProfileFragment fragment, List profileData, int position) {
        this.fragment = fragment;
        this.profileData = profileData;
        this.position = position;
    }

    @Override
    public void onOtpMethodSelected(String method) {
        // The list is raw, so each element is cast. An element that is not a MultiProfileData, or
        // a position outside the list, throws here before anything is set.
        MultiProfileData profile = (MultiProfileData) profileData.get(position);
        fragment.viewModel.otpMethod = method;
        fragment.country = profile.getCountryName();
        fragment.showProgressDialog();
        fragment.viewModel.sendOtp(profile.getCountryCode(), profile.getPhoneNumber(), profile.getCountryName());
    }
}
