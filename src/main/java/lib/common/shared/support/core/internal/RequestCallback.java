package lib.common.shared.support.core.internal;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.sydevan.me.amrLogin.model.OTPVerificationAmrFragment;
import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment;
import com.sydevan.me.ui.home.menu.menu.MenuListFragmentCopy;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.marketing_consent.Marketing;
import com.torlevex.api.model.onboarding.OtpResponseData;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Observer of one request's result LiveData; {@code kind} says whose result it is, and the value
 * is passed on to {@code target}, which must be of the type that kind casts to:
 * 0 AddPhoneNumberViewModel (send-OTP result), 1 CheckoutViewModel (OTP verification at checkout),
 * 3 DriveThruFragment (QR progress flag), 5 HomeViewModel (marketing consent update),
 * 7 MenuListFragmentCopy (products of a category), 8 OTPVerificationAmrFragment (verification at
 * the brand), 9 OnBoardingActivity (text of a received SMS).
 */
public final class RequestCallback implements Observer<Object> {
    /** A one-time code in an SMS: the first run of four digits. */
    private static final Pattern SMS_CODE = Pattern.compile("\\d{4}");

    public final Object target;
    public final int kind;

    public RequestCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0:
                // The send result reaches the add-number screen as a one-shot event.
                ((AddPhoneNumberViewModel) target).addNumberEvent.setValue(new Event<>((Result<OtpResponseData>) value));
                return;
            case 1:
                // CheckOutFragment observes otpVerified and continues the checkout.
                ((CheckoutViewModel) target).otpVerified.setValue((Result<Object>) value);
                return;
            case 3: {
                DriveThruFragment fragment = (DriveThruFragment) target;
                if (Boolean.TRUE.equals(value)) {
                    fragment.showProgressDialog();
                } else {
                    fragment.hideProgressDialog();
                }
                return;
            }
            case 5:
                ((HomeViewModel) target).marketingEvent.setValue(new Event<>((Marketing) value));
                return;
            case 7: {
                // Observed with the activity as owner: a result that arrives after the fragment's
                // view is gone only ends the fetch.
                MenuListFragmentCopy fragment = (MenuListFragmentCopy) target;
                fragment.fetching = false;
                if (fragment.isAdded() && fragment.getView() != null) {
                    fragment.onProductsLoaded((List) value);
                }
                return;
            }
            case 8:
                ((OTPVerificationAmrFragment) target).onVerifyAtBrandResult(value);
                return;
            case 9: {
                // The code goes to the OTP screen when it is the one shown; it fills the boxes
                // and verifies.
                String message = (String) value;
                Fragment shown = ((OnBoardingActivity) target).getSupportFragmentManager().findFragmentByTag("OTPVerificationFragment");
                if (message != null && shown instanceof OTPVerificationFragment) {
                    Matcher code = SMS_CODE.matcher(message);
                    if (code.find()) {
                        ((OTPVerificationFragment) shown).fillOtpDigits(code.group());
                    }
                }
                return;
            }
        }
    }
}
