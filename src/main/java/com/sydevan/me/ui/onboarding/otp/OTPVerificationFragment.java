/*
 * Drives a four-box one-time-code screen: it reads the destination and flow flags from its
 * arguments, shows where the code went, counts down before a new code may be requested, and sends
 * the entered code to a LoginViewModel shared with the host activity. Digits pass through
 * TextWatcher and key listener classes that move focus, spread a pasted four-digit code across the
 * boxes and enable the verify button, and fillOtpDigits verifies at once. The countdown is a
 * Runnable that reposts itself every second and turns into a resend prompt at zero. viewModel is
 * set only in onViewCreated, so code that uses it must run after that, and onDestroyView stops the
 * timer, unbinds the views and unregisters the host's SMS receiver.
 */
package com.sydevan.me.ui.onboarding.otp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sydevan.me.App;
import com.sydevan.me.amrLogin.AmrOnBoardingActivity;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.sydevan.me.util.AppConstants;
import com.kfc.qatar.R;
import com.pelrolia.sdk.domain.model.member.request.LoyaltyAddNumberRequest;
import com.torlevex.api.model.onboarding.OTPRequestModel;
import com.torlevex.api.model.onboarding.OTPVerificationRequestModel;
import com.torlevex.api.model.onboarding.UserModel;

import java.lang.ref.WeakReference;
import java.util.Objects;

import lib.common.shared.support.core.internal.AppDependencies;
import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.BaseCallbacks;
import lib.common.shared.support.core.internal.BaseFragment2;
import lib.common.shared.support.core.internal.CartStateObserver;
import lib.common.shared.support.core.internal.CheckoutUtils;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import lib.common.shared.support.core.internal.CountryCodeProvider;
import lib.common.shared.support.core.internal.FragmentObserver;
import lib.common.shared.support.core.internal.FragmentObserver4;
import lib.common.shared.support.core.internal.LoginViewModel;
import lib.common.shared.support.core.internal.ListUtils;
import lib.common.shared.support.core.internal.PreferenceCheckProvider;
import androidx.core.content.ContextCompat;

import lib.common.shared.support.core.internal.SharedViewModelFactory;
import lib.common.shared.support.core.internal.SmsBroadcastReceiver;
import lib.common.shared.support.core.internal.StringJoiner;
import lib.common.shared.support.core.internal.TextFormatUtils;
import lib.common.shared.support.core.internal.StringConcat;
import lib.common.shared.support.core.internal.ViewUtils;

/**
 * The host must implement Callbacks (checked in onAttach), and the view fields are bound by
 * ButterKnife in onCreateView and released in onDestroyView.
 */
public class OTPVerificationFragment extends BaseFragment2 {
    /**
     * Taken from the activity-scoped ViewModelProvider in onViewCreated, so it is null before then
     * and is shared with other fragments of the same activity.
     */
    public LoginViewModel viewModel;

    @BindView(R.id.et1)
    AppCompatEditText et1;
    @BindView(R.id.et2)
    AppCompatEditText et2;
    @BindView(R.id.et3)
    AppCompatEditText et3;
    @BindView(R.id.et4)
    AppCompatEditText et4;
    @BindView(R.id.bt_verify)
    AppCompatButton btVerify;
    @BindView(R.id.tv_timer)
    AppCompatTextView tvTimer;
    @BindView(R.id.tv_resend)
    AppCompatTextView tvResend;
    @BindView(R.id.tv_detail)
    AppCompatTextView tvDetail;
    @BindView(R.id.tv_email_otp)
    AppCompatTextView tvOtpEmail;
    @BindView(R.id.tv_sms_otp)
    AppCompatTextView tvSmsOtp;
    @BindView(R.id.otp_btn_space)
    Space otpBtnSpace;

    /**
     * When both alternative-delivery labels are visible, the spacer is shown and the labels are
     * aligned toward it (email to the end, SMS to the start) so they sit side by side. With one or
     * none visible, the spacer is removed and each label centres its own text. Call this after any
     * change to either label's visibility.
     */
    public final void updateOtpButtonsLayout() {
        if (tvOtpEmail.getVisibility() == View.VISIBLE &&
                tvSmsOtp.getVisibility() == View.VISIBLE) {

            otpBtnSpace.setVisibility(View.VISIBLE);
            tvOtpEmail.setGravity(Gravity.END);
            tvSmsOtp.setGravity(Gravity.START);

        } else {
            otpBtnSpace.setVisibility(View.GONE);
            tvOtpEmail.setGravity(Gravity.CENTER);
            tvSmsOtp.setGravity(Gravity.CENTER);
        }
    }
    /**
     * Posted on delayHandler 10 ms after the view is created and removed again in onDestroyView.
     */
    public ScheduledAction delayedTask;
    /**
     * Set in onAttach from the host context; of its methods, only onBackClicked and onOtpRequested
     * are called here.
     */
    public Callbacks listener;
    public boolean isNumberAlreadyExist;
    public boolean isFromAddNumber;
    public boolean isFromCheckout;
    public boolean isFromEmail;
    /**
     * otpId, email and profileVia come from the OTP_ID, EMAIL and PROFILE_VIA arguments and stay
     * null when those keys are missing; all three are copied into every request this fragment
     * builds.
     */
    public String otpId, email, profileVia;
    /**
     * Read from the IS_FROM_WHATSAPP argument (default 0). The value 1 selects the WhatsApp path
     * wherever it is compared, tapping tv_sms_otp flips it between 0 and 1, and both the email
     * request and the switch to email force 0.
     */
    public int whatsappMode;
    public boolean verifyLater;

    /**
     * Mirrors the verify button's last applied state so that setVerifyButtonEnabled can skip
     * repeated calls; it starts false.
     */
    public boolean buttonEnabled = false;

    // Timer
    public Handler timerHandler;
    /**
     * Created lazily in startTimer and reused for each restart; onDestroyView nulls both it and
     * timerHandler, so a later startTimer builds fresh ones.
     */
    public CountdownRunnable timerRunnable;
    public Handler delayHandler;
    /**
     * Countdown start value: the timer shows 00:46 first and reaches 00:00 on the 47th tick, about
     * 46 seconds later, and then shows the resend option.
     */
    public int secondsLeft = 46;
    /**
     * country, countryCode and phoneNumber stay empty unless the arguments supply them; empty
     * values make buildOtpRequest and verifyOtp fall back to default country and code values.
     */
    public String country = "";
    public String countryCode = "";
    public String phoneNumber = "";
    /**
     * Set true when the user asks for a new code by resend or by switching to email; nothing in
     * this class sets it back to false.
     */
    public boolean resendRequested = false;

    public Unbinder unbinder;

    /**
     * Implemented by the hosting activity; onAttach throws if the context does not implement it.
     */
    public interface Callbacks extends BaseCallbacks {

        void onOtpVerificationResult(String message, boolean isPhoneOTP);

        void onOtpRequested(OTPRequestModel model, String message);

        void onError(String message);

        void onUserLoaded(UserModel model, boolean isVerified);

        void addLoyaltyNumber(LoyaltyAddNumberRequest addNumberRequest);

        void onBackClicked();
    }

    /** Where the code went (number or email) and which way to resend it. */
    public final void initViews() {
        // The text set here is replaced when onViewCreated calls updateDetailText, which also sets
        // tvSmsOtp's visibility again.
        String destination = isFromEmail ? email : phoneNumber;
        if (!TextFormatUtils.isEmpty(destination)) {
            tvDetail.setText(destination);
        }
        // A code sent to the email can be sent to the number instead, and the other way round.
        tvOtpEmail.setVisibility(isFromEmail ? View.GONE : View.VISIBLE);
        tvSmsOtp.setVisibility(isFromEmail ? View.VISIBLE : View.GONE);
        updateOtpButtonsLayout();
    }

    /**
     * Clears only OTP numeric fields (keeps email intact)
     */
    public final void clearOtpFields() {
        et1.setText("");
        et2.setText("");
        et3.setText("");
        et4.setText("");
        et1.requestFocus();
    }


    public final void setVerifyButtonEnabled(boolean enable) {
        // An unchanged state returns early, so the drawable and colour are applied only on a real
        // change. Because buttonEnabled starts false, a first call with false leaves the button as
        // the layout drew it.
        if (buttonEnabled == enable) return;

        if (enable) {
            btVerify.setEnabled(true);
            btVerify.setBackgroundDrawable(ContextCompat.getDrawable(AppResources.helper.getInstance(App.instance).context, R.drawable.onboarding_selected_btn_state));

            btVerify.setTextColor(ContextCompat.getColor(AppResources.helper.getInstance(App.instance).context, R.color.white));

        } else {
            btVerify.setEnabled(false);
            btVerify.setBackgroundDrawable(ContextCompat.getDrawable(AppResources.helper.getInstance(App.instance).context, R.drawable.onboarding_unselected_btn_state));
            btVerify.setTextColor(ContextCompat.getColor(AppResources.helper.getInstance(App.instance).context, R.color.login_select_text_color));
        }

        buttonEnabled = enable;
    }


    /**
     * Joins the four trimmed boxes in order; an empty box adds nothing, so with et3 empty and the
     * others holding 1, 2 and 4 the result is the three-character "124".
     */
    public final String getEnteredOtp() {
        return et1.getText().toString().trim() + et2.getText().toString().trim() + et3.getText().toString().trim() + et4.getText().toString().trim();
    }
    /**
     * The parameter shadows the phoneNumber field, so callers choose which number is sent. Both
     * branches fall back to ListUtils' default code and the stored selected country when the
     * fields are empty. The email variant always sends "EMAIL" with whatsapp mode 0 and attaches
     * the email, and the phone variant sends "PHONE" with the current whatsappMode.
     */
    public final OTPRequestModel buildOtpRequest(String phoneNumber) {

        if (isFromEmail) {
            String cCode = TextFormatUtils.isEmpty(countryCode) ?
                    ListUtils.getDefaultCountryCode() : countryCode;
            String srcCountry = TextFormatUtils.isEmpty(country) ?
                    PrefManager.getInstance().getSelectedCountry() : country;
            OTPRequestModel emailRequest = new OTPRequestModel(
                    phoneNumber, cCode, srcCountry, "EMAIL",
                    profileVia, otpId, 0);
            emailRequest.setEmail(email);
            return emailRequest;
        } else {
            String cCode = TextFormatUtils.isEmpty(countryCode) ?
                    ListUtils.getDefaultCountryCode() : countryCode;
            String srcCountry = TextFormatUtils.isEmpty(country) ?
                    PrefManager.getInstance().getSelectedCountry() : country;
            return new OTPRequestModel(phoneNumber,
                    cCode,
                    srcCountry,
                    "PHONE",
                    profileVia, otpId, whatsappMode);
        }
    }

    /**
     * Static, holding only a weak reference, so pending posts on the handler do not keep the
     * fragment alive.
     */
    private static class CountdownRunnable implements Runnable {

        private final WeakReference<OTPVerificationFragment> wr;
        CountdownRunnable(OTPVerificationFragment fragment) {
            wr = new WeakReference<>(fragment);
        }
        @Override
        public void run() {
            OTPVerificationFragment fragment = wr.get();
            // Returning without reposting ends the tick chain once the fragment is collected or
            // detached.
            if (fragment == null || fragment.getActivity() == null) {
                return;
            }
            String text = String.format("00:%02d",
                    fragment.secondsLeft);
            fragment.tvTimer.setText(text);
            // Counts down one second per post: secondsLeft 46 shows "00:46", becomes 45 and
            // reposts after 1000 ms. At 0 it shows "00:00", posts nothing more and reveals the
            // resend option.
            if (fragment.secondsLeft > 0) {
                fragment.secondsLeft--;

                fragment.timerHandler.postDelayed(this, 1000);
            } else {
                fragment.showResendOption();
            }
        }
    }

    /**
     * Restarts the 46-second countdown with the resend link disabled and greyed, then asks the
     * host to listen for the incoming SMS. Any host other than the two onboarding activities is
     * cast to HomeActivity, so this fragment may only be hosted by one of those three types.
     */
    public final void startResendCountdown() {
        secondsLeft = 46;
        tvResend.setEnabled(false);
        tvResend.setTextColor(ContextCompat.getColor(AppResources.helper.getInstance(App.instance).context, R.color.login_select_back_color));
        startTimer();
        if (getActivity() instanceof OnBoardingActivity) {
            ((OnBoardingActivity) Objects.requireNonNull(getActivity())).startSmsRetriever();
        } else if (getActivity() instanceof AmrOnBoardingActivity) {
            ((AmrOnBoardingActivity) Objects.requireNonNull(getActivity())).startSmsRetriever();
        } else {
            ((HomeActivity) Objects.requireNonNull(getActivity())).startSmsRetrieval();
        }
    }

    public final void cancelTimer() {
        // Null checks let this run before the first startTimer and after onDestroyView has dropped
        // the handler and runnable.
        if (timerHandler != null && timerRunnable != null) {
            timerHandler.removeCallbacks(timerRunnable);
        }
    }

    public final void showResendOption() {

        // ButterKnife's unbind sets the bound views to null, so this guard skips the update once
        // the view has been torn down.
        if (tvResend != null) {
            tvTimer.setText(getString(R.string.didnt_receive_code));

            tvResend.setEnabled(true);
            tvResend.setTextColor(ContextCompat.getColor(AppResources.helper.getInstance(App.instance).context, R.color.customise_blue));

            // Only in the phone flow is the email option revealed when the countdown ends; if
            // verifyLater was passed, the label reads verify_later instead.
            if (!isFromEmail) {
                if (verifyLater) {
                    tvOtpEmail.setText(getString(R.string.verify_later));
                }
                tvOtpEmail.setVisibility(View.VISIBLE);
                updateOtpButtonsLayout();
            }
        }
    }

    public final void fillOtpDigits(String otp) {
        // Any length other than exactly 4 is ignored. On a match, setting et2, et3 and et4 fires
        // their watchers: focus moves to et3 and then et4, and et4 enables the verify button.
        // After that the code is sent at once without a tap.
        if (otp.length() == 4) {
            et1.setText(String.valueOf(otp.charAt(0)));
            et2.setText(String.valueOf(otp.charAt(1)));
            et3.setText(String.valueOf(otp.charAt(2)));
            et4.setText(String.valueOf(otp.charAt(3)));
            et4.setSelection(et4.getText().length());
            verifyOtp();
        }
    }

    /**
     * Needs viewModel, so it must not run before onViewCreated. The number shown comes from the
     * fields when the arguments carry "country_code", and from viewModel.userModel otherwise.
     */
    public final void updateDetailText() {
        AppResources resources = AppResources.helper.getInstance(App.instance);

        tvOtpEmail.setText(Html.fromHtml(resources.getString(R.string.get_otp_on_email), Html.FROM_HTML_MODE_LEGACY));

        if (!isFromEmail) {
            updateSmsOptionVisibility(true);
            updateOtpButtonsLayout();

            String cc = null, phoneNumber = null;
            if (getArguments() != null && getArguments().containsKey("country_code")) {
                cc = countryCode;
            } else {
                cc = viewModel.userModel.getcCode();
            }

            if (getArguments() != null && getArguments().containsKey("country_code")) {
                phoneNumber = this.phoneNumber;
            } else {
                phoneNumber = viewModel.userModel.getNumber();
            }


            // For Arabic the plus sign is removed from the code and the parts are passed as
            // number, space, code, plus. Otherwise a missing plus is added (974 becomes +974) and
            // the parts are code, space, number. An empty code leaves the number unchanged.
            if (com.sydevan.me.data.preference.PrefManager.getLanguage().equalsIgnoreCase("Ar")) {
                if (!TextFormatUtils.isEmpty(cc) && cc.contains("+")) {
                    cc = cc.replace("+", "");
                }
                if (!TextFormatUtils.isEmpty(cc)) {
                    phoneNumber = StringJoiner.join(phoneNumber, " ", cc, "+");
                }
            } else {
                if (!TextFormatUtils.isEmpty(cc) && !cc.contains("+")) {
                    cc = "+" + cc;
                }
                if (!TextFormatUtils.isEmpty(cc)) {
                    phoneNumber = StringConcat.join(cc, " ", phoneNumber);
                }
            }
            // The heading and the toggle label depend on the current channel: with whatsappMode 1
            // the toggle offers get_otp_on_sms, and otherwise it offers get_otp_on_whatsapp.
            // Tapping it flips whatsappMode and calls this method again, so the label always names
            // the other channel.
            if (whatsappMode == 1) {
                tvDetail.setText(CheckoutUtils.buildContactSpan(
                        tvDetail.getContext(), String.format(resources.getString(R.string.otp_sub_heading), phoneNumber), phoneNumber, true));
                tvSmsOtp.setText(Html.fromHtml(resources.getString(R.string.get_otp_on_sms), Html.FROM_HTML_MODE_LEGACY));
            } else {
                tvDetail.setText(CheckoutUtils.buildContactSpan(
                        tvDetail.getContext(), String.format(resources.getString(R.string.otp_sub_heading_sms), phoneNumber), phoneNumber, false));
                tvSmsOtp.setText(Html.fromHtml(App.instance.getString(R.string.get_otp_on_whatsapp), Html.FROM_HTML_MODE_LEGACY));
            }


        } else {
            updateSmsOptionVisibility(false);
            // Shows the user model's email and falls back to the EMAIL argument when the model has
            // none.
            tvDetail.setText(" " + resources.getString(R.string.please_enter_the_4_digit_otp_sent_to_your_mobile_number) + " " + (TextFormatUtils.isEmpty(viewModel.userModel.getEmail()) ? email : viewModel.userModel.getEmail()));

        }

    }

    public final void updateSmsOptionVisibility(boolean showOption) {
        // tvSmsOtp ends up visible only when showOption is true and
        // prefManager.isWhatsAppOtpEnabled() returns true; both locals read that same preference.
        boolean isWhatsAppEnabled = viewModel.dependencies.host.prefManager.isWhatsAppOtpEnabled();
        boolean isWhatsAppOTPDisabled = viewModel.dependencies.host.prefManager.isWhatsAppOtpEnabled();
        if (!isWhatsAppOTPDisabled || !isWhatsAppEnabled || !showOption) {
            tvSmsOtp.setVisibility(View.GONE);
        } else {
            tvSmsOtp.setVisibility(View.VISIBLE);
        }
    }
    public final void startTimer() {
        // Cancelling first removes any pending tick, so repeated calls never run two countdowns on
        // the same handler; the runnable then starts at once with the current secondsLeft.
        cancelTimer();
        if (timerHandler == null) {
            timerHandler = new Handler();
        }
        if (timerRunnable == null) {
            timerRunnable = new CountdownRunnable(this);
        }
        timerHandler.post(timerRunnable);
    }

    /**
     * Watches the first box and also catches a pasted code. It removes itself during the edit
     * because its own setText calls on et1 would otherwise re-enter afterTextChanged.
     */
    class OtpPasteWatcher implements TextWatcher {
        private final WeakReference<OTPVerificationFragment> wr;
        OtpPasteWatcher(OTPVerificationFragment f) {
            wr = new WeakReference<>(f);
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override
        public void afterTextChanged(Editable s) {
            OTPVerificationFragment f = wr.get();
            if (f == null) return;
            f.et1.removeTextChangedListener(this);
            // Zero or one character is the normal single-digit case and only disables the verify
            // button; note that the listener is re-added before the early return.
            if (s == null || s.length() == 0 || s.length() ==
                    1) {
                f.et1.addTextChangedListener(this);
                f.setVerifyButtonEnabled(false);
                return;
            }
            String v = s.toString().trim();
            // Input is trimmed first, so " 1234 " still fills all four boxes. Input such as "12"
            // or "12a4" is cut to its first character, giving "1".
            if (v.length() == 4 && TextUtils.isDigitsOnly(v)) {
                f.fillOtpDigits(v);
            } else {
                f.et1.setText(s.subSequence(0,
                        1));
            }
            f.et1.addTextChangedListener(this);
        }
    }
    class SecondDigitWatcher implements TextWatcher {
        private final WeakReference<OTPVerificationFragment> wr;
        SecondDigitWatcher(OTPVerificationFragment f) {
            wr = new WeakReference<>(f);
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override
        public void afterTextChanged(Editable s) {
            OTPVerificationFragment f = wr.get();
            if (f == null) return;
            // A digit in the second box moves focus on to the third, and clearing it moves focus
            // back to the first, with the cursor put at the end of the text.
            if (s != null && !s.toString().trim().isEmpty()) {
                f.et3.requestFocus();
                f.et3.setSelection(f.et3.getText().length());
                return;
            }
            f.et1.requestFocus();
            f.et1.setSelection(f.et1.getText().length());
        }
    }

    class FourthDigitWatcher implements TextWatcher {
        private final WeakReference<OTPVerificationFragment> wr;
        FourthDigitWatcher(OTPVerificationFragment f) {
            wr = new WeakReference<>(f);
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override
        public void afterTextChanged(Editable s) {
            OTPVerificationFragment f = wr.get();
            if (f == null) return;
            // The verify button follows only the fourth box: it becomes enabled when et4 holds a
            // non-blank character and disabled when et4 is cleared.
            f.setVerifyButtonEnabled(
                    s != null && !s.toString().trim().isEmpty());
        }
    }
    class ThirdDigitWatcher implements TextWatcher {
        private final WeakReference<OTPVerificationFragment> wr;
        ThirdDigitWatcher(OTPVerificationFragment f) {
            wr = new WeakReference<>(f);
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override
        public void afterTextChanged(Editable s) {
            OTPVerificationFragment f = wr.get();
            if (f == null) return;
            // A digit in the third box moves focus to the fourth; clearing it moves focus back to
            // the second.
            if (s != null && !s.toString().trim().isEmpty()) {
                f.et4.requestFocus();
                f.et4.setSelection(f.et4.getText().length());
                return;
            }
            f.et2.requestFocus();
            f.et2.setSelection(f.et2.getText().length());
        }
    }

    class BackspaceToFirstListener implements View.OnKeyListener {
        private final WeakReference<OTPVerificationFragment> wr;
        BackspaceToFirstListener(OTPVerificationFragment f) {
            wr = new WeakReference<>(f);
        }
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            OTPVerificationFragment f = wr.get();
            if (f == null) return false;
            // Backspace in an already empty second box jumps to the first box and consumes the
            // key; in any other case the key is passed on. The next two listeners do the same for
            // boxes three and four.
            if (keyCode == KeyEvent.KEYCODE_DEL && f.et2.getText().length() == 0) {
                f.et1.requestFocus();
                return true;
            }
            return false;
        }
    }
    class BackspaceToSecondListener implements View.OnKeyListener {
        private final WeakReference<OTPVerificationFragment> wr;
        BackspaceToSecondListener(OTPVerificationFragment f) {
            wr = new WeakReference<>(f);
        }
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            OTPVerificationFragment f = wr.get();
            if (f == null) return false;
            if (keyCode == KeyEvent.KEYCODE_DEL && f.et3.getText().length() == 0) {
                f.et2.requestFocus();
                return true;
            }
            return false;
        }
    }
    class BackspaceToThirdListener implements View.OnKeyListener {
        private final WeakReference<OTPVerificationFragment> wr;
        BackspaceToThirdListener(OTPVerificationFragment f) {
            wr = new WeakReference<>(f);
        }
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            OTPVerificationFragment f = wr.get();
            if (f == null) return false;
            if (keyCode == KeyEvent.KEYCODE_DEL && f.et4.getText().length() == 0) {
                f.et3.requestFocus();
                return true;
            }
            return false;
        }
    }

    public final void verifyOtp() {

        // The progress dialog is shown before the request. Hiding it is left to the
        // verifyOtpResult observer.
        // A refused code: the errorEvent observer (onViewCreated) hides it and shows the server's message.
        showProgressDialog();
        String otp = getEnteredOtp();
        int deviceType = AppConstants.DEVICE_TYPE;
        boolean isOptedIn = PrefManager.getInstance().isOptedIn();
        String deliveryLocationId = null;
        String deliveryTypeName = null;
        // delivery details are only sent when verifying from checkout
        if (PrefManager.getInstance().getOrderType() == 1 && isFromCheckout) {
            deliveryLocationId = viewModel.getDeliveryLocationId();
            deliveryTypeName = viewModel.getDeliveryTypeName();
        }
        // An empty country falls back to CountryCodeProvider's default, and whatsappMode is
        // reduced to a boolean (true only for 1) for the view model.
        viewModel.verifyOtpModel(new OTPVerificationRequestModel(otp, deviceType,
                        TextFormatUtils.isEmpty(country) ? CountryCodeProvider.getDefaultCountry() : country, 0, otpId, profileVia,
                        deliveryLocationId, deliveryTypeName
                        , isOptedIn)
                , isNumberAlreadyExist, isFromAddNumber, isFromCheckout, whatsappMode == 1);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Failing fast here means listener is never null once the fragment is attached.
        if (context instanceof Callbacks) {
            listener = (Callbacks) context;
        } else {

            throw new IllegalStateException("Host must imp");
        }
    }

    public OTPVerificationFragment() {
        // Required empty public constructor
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_otpverification, container, false);
        unbinder = ButterKnife.bind(this, view);

        // delayHandler and delayedTask are created before the arguments are read, and
        // onDestroyView later removes the task.
        delayHandler = new Handler();
        delayedTask = new ScheduledAction(this, 2);
        delayHandler.postDelayed(delayedTask, 10);

        // Missing keys keep the field defaults: empty strings, false, null or 0. The arguments
        // must be read before startTimer and initViews, because initViews uses isFromEmail, email
        // and phoneNumber.
        if (getArguments() != null) {
            if (getArguments().containsKey("country")) {
                country = getArguments().getString("country");
            }
            if (getArguments().containsKey("country_code")) {
                countryCode = getArguments().getString("country_code");
            }
            if (getArguments().containsKey("phone_number")) {
                phoneNumber = getArguments().getString("phone_number");
            }

            if (getArguments().containsKey("IS_NUMBER_ALREDY_EXIST")) {
                isNumberAlreadyExist = getArguments().getBoolean("IS_NUMBER_ALREDY_EXIST");
            }
            if (getArguments().containsKey("IS_FROM_ADD_NUMBER")) {
                isFromAddNumber = getArguments().getBoolean("IS_FROM_ADD_NUMBER");
            }
            if (getArguments().containsKey("IS_FROM_CHECKOUT")) {
                isFromCheckout = getArguments().getBoolean("IS_FROM_CHECKOUT");
            }
            if (getArguments().containsKey("IS_FROM_EMAIL")) {
                isFromEmail = getArguments().getBoolean("IS_FROM_EMAIL");
            }
            if (getArguments().containsKey("OTP_ID")) {
                otpId = getArguments().getString("OTP_ID");
            }
            if (getArguments().containsKey("EMAIL")) {
                email = getArguments().getString("EMAIL");
            }
            if (getArguments().containsKey("VERIFY_LATER")) {
                verifyLater = getArguments().getBoolean("VERIFY_LATER");
            }
            if (getArguments().containsKey("PROFILE_VIA")) {
                profileVia = getArguments().getString("PROFILE_VIA");
            }
            if (getArguments().containsKey("IS_FROM_WHATSAPP")) {
                whatsappMode = getArguments().getInt("IS_FROM_WHATSAPP", 0);
            }
        }
        startTimer();
        initViews();
        et1.requestFocus();

        // Watchers are attached after the initial focus request, and each one gets the fragment
        // through a weak reference.
        et1.addTextChangedListener(new OtpPasteWatcher(this));

        et2.addTextChangedListener(new SecondDigitWatcher(this));

        et3.addTextChangedListener(new ThirdDigitWatcher(this));

        et4.addTextChangedListener(new FourthDigitWatcher(this));

        et2.setOnKeyListener(new BackspaceToFirstListener(this));

        et3.setOnKeyListener(new BackspaceToSecondListener(this));

        et4.setOnKeyListener(new BackspaceToThirdListener(this));


        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Nulling the runnable and handler lets a recreated view start a new timer bound to fresh
        // objects.
        if (timerRunnable != null) {
            cancelTimer();
            timerRunnable = null;
            timerHandler = null;
        }
        unbinder.unbind();
        delayHandler.removeCallbacks(delayedTask);
        // Safely unregister SMS receiver
        if (getActivity() != null) {
            // The receiver is nulled after unregistering so it is not unregistered twice.
            // unregisterReceiver throws for a receiver that is not registered, and that exception
            // is caught and ignored here.
            if (getActivity() instanceof OnBoardingActivity) {
                OnBoardingActivity activity = (OnBoardingActivity) getActivity();
                try {
                    SmsBroadcastReceiver receiver = activity.smsReceiver;
                    if (receiver != null) {
                        activity.unregisterReceiver(receiver);
                        activity.smsReceiver = null;
                    }
                } catch (Exception ignored) {
                    // failures while unregistering are ignored
                }
            } else if (getActivity() instanceof AmrOnBoardingActivity) {
                AmrOnBoardingActivity activity = (AmrOnBoardingActivity) getActivity();
                try {
                    SmsBroadcastReceiver receiver = activity.smsReceiver;
                    if (receiver != null) {
                        activity.unregisterReceiver(receiver);
                        activity.smsReceiver = null;
                    }
                } catch (Exception ignored) {
                    // failures while unregistering are ignored
                }
            } else {
                HomeActivity activity = (HomeActivity) getActivity();
                try {
                    SmsBroadcastReceiver receiver = activity.smsReceiver;
                    if (receiver != null) {
                        activity.unregisterReceiver(receiver);
                        activity.smsReceiver = null;
                    }
                } catch (Exception ignored) {
                    // failures while unregistering are ignored
                }
            }
        }
    }

    @OnClick({R.id.bt_verify, R.id.tv_resend, R.id.iv_back, R.id.tv_email_otp, R.id.tv_sms_otp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_verify:
                Intent intent = new Intent();
                intent.setAction("com.app1.SEND_MESSAGE");
                intent.putExtra("message", "Brand");
                intent.setPackage("com.pizzahutapp");
                getActivity().sendBroadcast(intent);
                verifyOtp();
                break;
            case R.id.iv_back:
                listener.onBackClicked();
                break;
            case R.id.tv_resend:
                // A resend clears the boxes, hides the email option and sends the request to the
                // phone_number argument when present, or to the user model's number otherwise.
                // Because buildOtpRequest checks isFromEmail, a resend in email mode goes out by
                // email.
                resendRequested = true;
                showProgressDialog();
                clearOtpFields();
                tvResend.setText(getString(R.string.request_again));
                tvOtpEmail.setVisibility(View.GONE);
                updateOtpButtonsLayout();
                if (getArguments() != null && getArguments().containsKey("phone_number")) {
                    viewModel.resendOtp(buildOtpRequest(phoneNumber));
                } else {
                    viewModel.resendOtp(buildOtpRequest(viewModel.userModel.getPhnNo()));
                }
                startResendCountdown();
                break;
            case R.id.tv_sms_otp:
                // Any value other than 1 becomes 1, so 0 and 2 both switch to WhatsApp and 1
                // switches back to 0. updateDetailText runs before the new request is built so the
                // labels already match the new channel.
                whatsappMode = (whatsappMode == 1) ? 0 : 1;
                showProgressDialog();
                updateDetailText();
                clearOtpFields();
                tvOtpEmail.setVisibility(View.GONE);
                updateOtpButtonsLayout();
                startResendCountdown();
                if (getArguments() != null && getArguments().containsKey("phone_number")) {
                    viewModel.resendOtp(buildOtpRequest(phoneNumber));
                } else {
                    viewModel.resendOtp(buildOtpRequest(viewModel.userModel.getPhnNo()));
                }
                break;
            case R.id.tv_email_otp:
                // The timer is stopped on every path through this case and restarted only when an
                // email is known.
                cancelTimer();
                if (!verifyLater) {
                    viewModel.trackLoginEvent("RequestVerificationViaEmail",
                            "RequestVerificationViaEmail", "ClickOnGetOTPOnEmail",
                            TextFormatUtils.isEmpty(email) ? "Existing" : "New", null, null);
                    if (!TextFormatUtils.isEmpty(email)) {
                        whatsappMode = 0;
                        showProgressDialog();
                        // Built while isFromEmail is still false, so this is the PHONE variant
                        // with whatsapp mode 0 (set just above); it is then switched to EMAIL with
                        // the trimmed address.
                        OTPRequestModel otpModel =
                                buildOtpRequest(viewModel.userModel.getPhnNo());
                        otpModel.setOtpVia("EMAIL");
                        otpModel.setEmail(email.trim());
                        viewModel.isMarketingConsentGiven = true;
                        // isFromEmail must be set before updateDetailText so the screen shows the
                        // email prompt and hides the SMS option.
                        isFromEmail = true;
                        resendRequested = true;
                        tvOtpEmail.setVisibility(View.GONE);
                        updateOtpButtonsLayout();
                        clearOtpFields();
                        updateDetailText();
                        startResendCountdown();
                        viewModel.resendOtp(otpModel);
                    } else {
                        whatsappMode = 0;
                        // With no email known, the host receives a phone request together with the
                        // empty email and handles the switch itself.
                        listener.onOtpRequested(buildOtpRequest(viewModel.userModel.getPhnNo()), email);
                    }
                } else {
                    showProgressDialog();
                    // In verify-later mode the stored otpId is sent without the entered digits.
                    viewModel.verifyLoginOtp(otpId, isFromCheckout, whatsappMode == 1, profileVia, country);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The factory builds the shared LoginViewModel with ConfigSyncManager's dependencies.
        // Observers use the view lifecycle, so they are removed when the view is destroyed and
        // registered again when it is recreated.
        viewModel = new ViewModelProvider(getActivity(),
                new SharedViewModelFactory(new AppDependencies(ConfigSyncManager.getInstance())))
                .get(LoginViewModel.class);
        viewModel.setScreenName("OTP");
        viewModel.resendOtpResult.observe(getViewLifecycleOwner(), new FragmentObserver4(this, 6));
        viewModel.verifyOtpResult.observe(getViewLifecycleOwner(),new CartStateObserver(this, 8));
        // A refused code (failureEvent), unless the login's OnBoardingFragment under this screen showed it already.
        viewModel.errorEvent.observe(getViewLifecycleOwner(), event -> { if (!event.isAlreadyHandled()) handleFailure(event.getData()); });
        viewModel.networkStatus.observe(getViewLifecycleOwner(), online -> {
            // Offline, the code cannot be checked: the user is told at once.
            if (online != null && !online) {
                showErrorMessage(getString(R.string.txt_no_internet));
            }
        });

        // Runs after viewModel is assigned, because both branches read viewModel (the user model
        // or the WhatsApp preference).
        updateDetailText();
        ViewUtils.disableTextSelection(et1);
        ViewUtils.disableTextSelection(et2);
        ViewUtils.disableTextSelection(et3);
        ViewUtils.disableTextSelection(et4);
    }
}
