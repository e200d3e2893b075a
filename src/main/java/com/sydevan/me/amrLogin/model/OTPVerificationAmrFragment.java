/*
 * Runs a four-box one-time-code screen: a countdown decides when resending and the email option
 * become available, and the entered code goes to one of two view models depending on the login
 * flags. onCreateView reads the arguments into fields, starts the countdown and shows a
 * placeholder. onViewCreated then gets the activity-scoped LoginViewModel, builds the loyalty
 * SolmeNoLoginViewModel, registers result observers and fills in the full description, which needs
 * viewModel.userModel. The click handlers switch between SMS, WhatsApp and email delivery by
 * changing isFromWhatsapp and isFromEmail and then resending with a request from buildOtpRequest.
 * onDestroyView releases the timer, the bindings and the host activity's SMS receiver.
 */
package com.sydevan.me.amrLogin.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.sydevan.me.util.treasure_data.TreasureDataManager;
import com.solmeno.data.remote.AMRApiManager;
import com.solmeno.data.repository.SolmeNoLoginFlowRepositoryImpl;
import com.solmeno.domain.model.request.OTPValidationRequest;
import com.solmeno.domain.use_case.login.LoginUseCase;
import com.solmeno.presentation.viewModel.SolmeNoLoginViewModel;
import com.kfc.qatar.R;
import com.pelrolia.sdk.domain.model.member.request.LoyaltyAddNumberRequest;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.config.ValidationError;
import com.torlevex.api.model.onboarding.OTPRequestModel;
import com.torlevex.api.model.onboarding.OTPVerificationRequestModel;
import com.torlevex.api.model.onboarding.UserModel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Objects;

import lib.common.shared.support.core.internal.AppDependencies;
import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.BaseCallbacks;
import lib.common.shared.support.core.internal.BaseFragment2;
import lib.common.shared.support.core.internal.CartObserver;
import lib.common.shared.support.core.internal.CheckoutUtils;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import lib.common.shared.support.core.internal.CountryCodeProvider;
import lib.common.shared.support.core.internal.FragmentEventObserver;
import lib.common.shared.support.core.internal.ListUtils;
import lib.common.shared.support.core.internal.LoginViewModel;
import lib.common.shared.support.core.internal.MultiObserver;
import lib.common.shared.support.core.internal.ObserverDispatcher2;
import lib.common.shared.support.core.internal.PreferenceCheckProvider;
import lib.common.shared.support.core.internal.RequestCallback;
import androidx.core.content.ContextCompat;
import lib.common.shared.support.core.internal.SharedViewModelFactory;
import lib.common.shared.support.core.internal.SmsBroadcastReceiver;
import lib.common.shared.support.core.internal.StringJoiner;
import lib.common.shared.support.core.internal.StringConcat;
import lib.common.shared.support.core.internal.TextFormatUtils;
import lib.common.shared.support.core.internal.ViewUtils;
import lib.common.shared.support.core.internal.AnalyticsTracker3;

/**
 * The host activity must implement OtpListener (enforced in onAttach). The result observers,
 * countdown and SMS receiver all depend on the view's lifecycle.
 */
public class OTPVerificationAmrFragment extends BaseFragment2 {

    /**
     * Shows where the code was sent: the phone number (with country code) or the email.
     */
    @BindView(R.id.tv_detail)
    AppCompatTextView tvDetail;

    /**
     * First of the four single-digit boxes; getEnteredOtp concatenates et1 to et4 in that order.
     */
    @BindView(R.id.et1)
    AppCompatEditText et1;

    @BindView(R.id.et2)
    AppCompatEditText et2;

    @BindView(R.id.et3)
    AppCompatEditText et3;

    @BindView(R.id.et4)
    AppCompatEditText et4;

    @BindView(R.id.tv_resend)
    AppCompatTextView tvResend;

    /**
     * Lets the user get the code by email. It stays hidden until the countdown ends. When
     * verifyLater is set, it reads "verify later" and triggers verifyLoginOtp instead.
     */
    @BindView(R.id.tv_email_otp)
    AppCompatTextView tvOtpEmail;

    /**
     * Switches delivery between SMS and WhatsApp. It is visible only in the phone flow when the
     * config enables both channels.
     */
    @BindView(R.id.tv_sms_otp)
    AppCompatTextView tvSmsOtp;

    /**
     * Spacer between the email and SMS options, shown only when both are visible.
     */
    @BindView(R.id.otp_btn_space)
    Space otpBtnSpace;

    @BindView(R.id.bt_verify)
    AppCompatButton btVerify;
    /**
     * Released in onDestroyView; after that, the bound view fields can no longer be used.
     */
    public Unbinder unbinder;

    /**
     * Shows the remaining seconds and, once the countdown ends, the "didn't receive code" text.
     */
    @BindView(R.id.tv_timer)
    AppCompatTextView tvTimer;

    // Countdown state
    public int secondsRemaining = 46;
    /**
     * Created lazily in startTimer and set to null when the view is torn down, so the next
     * startTimer builds a new one.
     */
    public Handler timerHandler;
    /**
     * A single runnable reposts itself once per second. It is reused across restarts and rebuilt
     * only after it has been set to null.
     */
    public Runnable countdownRunnable;
    /**
     * Caches the last state applied by setVerifyButtonState so repeated calls skip restyling. It
     * starts false, matching no styling applied yet.
     */
    public boolean verifyButtonEnabled = false;

    /**
     * Scoped to the host activity, so its userModel and result streams are shared with the
     * activity and its other fragments.
     */
    public LoginViewModel viewModel;

    /**
     * The host activity, set in onAttach; it receives back clicks, resend requests without an
     * email, and the signed-in user.
     */
    public OtpListener listener;

    /**
     * Passed unchanged to verifyOtpModel.
     */
    public boolean isNumberAlreadyExist;
    public boolean isFromAddNumber;
    /**
     * Chooses where delivery location data is added (order type 1) and which verification path
     * submitOtp takes.
     */
    public boolean isFromCheckout;
    public boolean isFromCheckoutFasterLogin;
    /**
     * True while the code goes to an email address. It changes buildOtpRequest, the description
     * text and whether the email option appears on expiry.
     */
    public boolean isFromEmail;
    /**
     * When set, the email option becomes "verify later" and calls verifyLoginOtp instead of
     * sending an email code.
     */
    public boolean verifyLater;
    /**
     * Country, countryCode and phoneNumber default to empty strings, so the isEmpty checks fall
     * back to the stored or provided country values when the argument is absent.
     */
    public String country = "";
    public String countryCode = "";
    public String phoneNumber = "";
    /**
     * Sent with every resend and verification request, and in each OTPValidationRequest.
     */
    public String otpId;
    public String email;
    public boolean resendRequested = false;
    /**
     * Passed through to every OTP request and verification request.
     */
    public String profileVia;
    public int isFromWhatsapp; //0 : Otp 1: Whatsapp
    /**
     * Built directly in onViewCreated rather than through ViewModelProvider, so each new view gets
     * its own instance. It handles the loyalty validation paths in submitOtp.
     */
    public SolmeNoLoginViewModel loginViewModel;

    /**
     * Posts focusFirstDigit shortly after the view is inflated; the callback is removed in
     * onDestroyView.
     */
    public Handler delayHandler;
    public Runnable delayedRunnable;

    /**
     * When both options are visible, they sit on either side of the spacer: email is right-aligned
     * and SMS left-aligned, so they meet in the middle. Otherwise each is centred. Call this after
     * every visibility change of either option.
     */
    public final void updateOtpViewGravity() {
        if (tvOtpEmail.getVisibility() == View.VISIBLE && tvSmsOtp.getVisibility() == View.VISIBLE) {
            otpBtnSpace.setVisibility(View.VISIBLE);
            tvOtpEmail.setGravity(Gravity.END);
            tvSmsOtp.setGravity(Gravity.START);
            return;
        }
        otpBtnSpace.setVisibility(View.GONE);
        tvOtpEmail.setGravity(Gravity.CENTER);
        tvSmsOtp.setGravity(Gravity.CENTER);
    }

    /**
     * Focus goes back to the first box so the next code can be typed from the start.
     */
    public final void clearOtpFields() {
        et1.setText("");
        et2.setText("");
        et3.setText("");
        et4.setText("");
        et1.requestFocus();
    }

    /**
     * Returns early when the state is unchanged. Because verifyButtonEnabled starts false, a first
     * call with false leaves the button exactly as the layout defines it.
     */
    public final void setVerifyButtonState(boolean enabled) {
        if (verifyButtonEnabled == enabled) {
            return;
        }
        if (enabled) {
            btVerify.setEnabled(true);
            btVerify.setBackgroundDrawable(ContextCompat.getDrawable(AppResources.Companion.getInstance(App.instance).context, R.drawable.onboarding_selected_btn_state));
            btVerify.setTextColor(ContextCompat.getColor(AppResources.Companion.getInstance(App.instance).context, R.color.white));
        } else {
            btVerify.setEnabled(false);
            btVerify.setBackgroundDrawable(ContextCompat.getDrawable(AppResources.Companion.getInstance(App.instance).context, R.drawable.onboarding_unselected_btn_state));
            btVerify.setTextColor(ContextCompat.getColor(AppResources.Companion.getInstance(App.instance).context, R.color.login_select_text_color));
        }
        verifyButtonEnabled = enabled;
    }

    /**
     * Each box is trimmed and an empty box adds nothing. For example, boxes "1", "", "3", "4" give
     * "134", whose length of 3 submitOtp rejects in its loyalty branch.
     */
    public final String getEnteredOtp() {
        return et1.getText().toString().trim() + et2.getText().toString().trim() + et3.getText().toString().trim() + et4.getText().toString().trim();
    }

    /**
     * Both variants resolve the country code and country the same way: arguments first, then
     * ListUtils and PrefManager. The email request uses channel "EMAIL", a fixed 0 in the last
     * position, and the email address. The phone request uses "PHONE" and passes isFromWhatsapp,
     * so 1 requests WhatsApp delivery.
     */
    public final OTPRequestModel buildOtpRequest(String originalPhone) {
        if (isFromEmail) {
            String resolvedCountryCode = TextFormatUtils.isEmpty(countryCode) ? ListUtils.getCountryCode() : countryCode;
            String resolvedCountry = TextFormatUtils.isEmpty(country) ? PrefManager.getInstance().getCountry() : country;
            OTPRequestModel emailRequest = new OTPRequestModel(originalPhone, resolvedCountryCode, resolvedCountry, "EMAIL", profileVia, otpId, 0);
            emailRequest.setEmail(email);
            return emailRequest;
        } else {
            String resolvedCountryCode = TextFormatUtils.isEmpty(countryCode) ? ListUtils.getCountryCode() : countryCode;
            String resolvedCountry = TextFormatUtils.isEmpty(country) ? PrefManager.getInstance().getCountry() : country;
            return new OTPRequestModel(originalPhone, resolvedCountryCode, resolvedCountry, "PHONE", profileVia, otpId, isFromWhatsapp);
        }
    }

    /**
     * Delivery location id and type name are added only for order type 1 when the flow came from
     * checkout; otherwise both stay null. The country falls back to CountryCodeProvider when the
     * argument is empty.
     */
    public final OTPVerificationRequestModel buildOtpVerificationRequest(String otp) {
        String deliveryLocationId = null;
        String deliveryTypeName = null;
        if (PrefManager.getInstance().getOrderType() == 1 && isFromCheckout) {
            deliveryLocationId = viewModel.getDeliveryLocationId();
            deliveryTypeName = viewModel.getDeliveryTypeName();
        }
        if(getArguments() != null && getArguments().containsKey("phone_number"))
        {
            return new OTPVerificationRequestModel(otp, AppConstants.DEVICE_TYPE,!TextFormatUtils.isEmpty(country)?country:CountryCodeProvider.getCountry(),0,otpId,profileVia,deliveryLocationId,deliveryTypeName, false);
        }else
        {
            return new OTPVerificationRequestModel(otp, AppConstants.DEVICE_TYPE,!TextFormatUtils.isEmpty(country)?country:CountryCodeProvider.getCountry(),0,otpId,profileVia,deliveryLocationId,deliveryTypeName, false);
        }
    }

    /**
     * Resets the countdown to 46 and greys out resend until onTimerExpired re-enables it. It then
     * asks the host activity to start listening for the incoming SMS. Any host other than the two
     * onboarding activities is cast to HomeActivity.
     */
    public final void onResendRequested() {
        secondsRemaining = 46;
        tvResend.setEnabled(false);
        tvResend.setTextColor(ContextCompat.getColor(AppResources.Companion.getInstance(App.instance).context, R.color.login_select_back_color));
        startTimer();
        if(getActivity() instanceof OnBoardingActivity){
            ((OnBoardingActivity) Objects.requireNonNull(getActivity())).startSmsRetriever();
        }else if(getActivity() instanceof AmrOnBoardingActivity){
            ((AmrOnBoardingActivity) Objects.requireNonNull(getActivity())).startSmsRetriever();
        } else {
            ((HomeActivity) Objects.requireNonNull(getActivity())).startSmsRetrieval();
        }

    }

    /**
     * Only removes pending ticks. The handler and runnable are kept so startTimer can reuse them.
     */
    public final void stopTimer() {
        if (timerHandler != null && countdownRunnable != null) {
            timerHandler.removeCallbacks(countdownRunnable);
        }
    }

    /**
     * Runs from the handler, so it first checks that the bound views still exist. The email option
     * appears only in the phone flow, because in the email flow it would offer the channel already
     * in use.
     */
    public final void onTimerExpired() {
        if (tvResend != null) {
            tvTimer.setText(getString(R.string.didnt_receive_code));
            tvResend.setEnabled(true);
            tvResend.setTextColor(ContextCompat.getColor(AppResources.Companion.getInstance(App.instance).context, R.color.customise_blue));
            if (!isFromEmail) {
                if (verifyLater) {
                    tvOtpEmail.setText(getString(R.string.verify_later));
                }
                tvOtpEmail.setVisibility(View.VISIBLE);
                updateOtpViewGravity();
            }
        }
    }

    /**
     * Accepts only a code of exactly four characters; any other length is ignored. For example,
     * "4821" fills the boxes with 4, 8, 2 and 1, moves the cursor to the end of the last box, and
     * submits "4821" at once.
     */
    public final void fillOtpFields(final String code) {
        if (code.length() == 4) {
            et1.setText(String.valueOf(code.charAt(0)));
            et2.setText(String.valueOf(code.charAt(1)));
            et3.setText(String.valueOf(code.charAt(2)));
            et4.setText(String.valueOf(code.charAt(3)));

            et4.setSelection(Objects.requireNonNull(et4.getText()).length());

            submitOtp(new OTPValidationRequest(getEnteredOtp(), otpId));
        }
    }

    /**
     * What can be shown before the view model is there: where the code went. The email option
     * stays hidden until the timer runs out.
     */
    public final void updateOtpDescriptionPlaceholder() {
        // An empty destination leaves the layout's own text in place.
        String destination = isFromEmail ? email : phoneNumber;
        if (!TextFormatUtils.isEmpty(destination)) {
            tvDetail.setText(destination);
        }
        tvOtpEmail.setVisibility(View.GONE);
        updateOtpViewGravity();
    }

    /**
     * Needs viewModel when the "country_code" argument is missing, so call it only after
     * onViewCreated has set the view model.
     */
    public final void updateOtpDescription() {
        AppResources t = AppResources.Companion.getInstance(App.instance);

        tvOtpEmail.setText(Html.fromHtml(t.getString(R.string.get_otp_on_email),Html.FROM_HTML_MODE_LEGACY));

        if (!isFromEmail) {
            updateSmsOtpVisibility(true);
            updateOtpViewGravity();

            String currentCountryCode;
            String displayPhone;

            // When the caller passed the country code, both the code and the number come from the
            // arguments. Otherwise both come from the shared user model.
            if (getArguments() != null && getArguments().containsKey("country_code")) {
                currentCountryCode = countryCode;
            }else {
                currentCountryCode = viewModel.userModel.getcCode();
            }
            if (getArguments() != null && getArguments().containsKey("country_code")) {
                displayPhone = phoneNumber;
            }else {
                displayPhone = viewModel.userModel.getNumber();
            }

            // With the feature enabled, any "+" is stripped and StringConcat.join receives the
            // number first and the "+" last. Otherwise a "+" is added when missing and
            // StringJoiner.join puts the code before the number. In both cases an empty code
            // leaves just the number.
            if (PreferenceCheckProvider.isFeatureEnabled()) {
                if (!TextFormatUtils.isEmpty(currentCountryCode) && currentCountryCode.contains("+")) {
                    currentCountryCode = currentCountryCode.replace("+", "");
                }
                if (!TextFormatUtils.isEmpty(currentCountryCode)) {
                    displayPhone = StringConcat.join(displayPhone, " ", currentCountryCode, "+");
                }
            } else {
                if (!TextFormatUtils.isEmpty(currentCountryCode) && !currentCountryCode.contains("+")) {
                    currentCountryCode = "+" + currentCountryCode;
                }
                if (!TextFormatUtils.isEmpty(currentCountryCode)) {
                    displayPhone = StringJoiner.join(currentCountryCode, " ", displayPhone);
                }
            }

            // In the WhatsApp flow, the heading uses the WhatsApp text and the switch offers SMS.
            // Otherwise the SMS heading is used and the switch offers WhatsApp.
            if (isFromWhatsapp == 1) {
                tvDetail.setText(CheckoutUtils.buildContactSpan(tvDetail.getContext(),
                        String.format(t.getString(R.string.otp_sub_heading), displayPhone),
                        displayPhone,
                        true));
                tvSmsOtp.setText(Html.fromHtml(t.getString(R.string.get_otp_on_sms),Html.FROM_HTML_MODE_LEGACY));
            } else {

                tvDetail.setText(CheckoutUtils.buildContactSpan(tvDetail.getContext(),
                        String.format(t.getString(R.string.otp_sub_heading_sms), displayPhone),
                        displayPhone,
                        false));

                tvSmsOtp.setText(Html.fromHtml(App.instance.getString(R.string.get_otp_on_whatsapp),Html.FROM_HTML_MODE_LEGACY));
            }
        } else {
            // The email from the user model takes precedence; the email argument is used only when
            // the model's email is empty.
            updateSmsOtpVisibility(false);
            tvDetail.setText(" " + t.getString(R.string.please_enter_the_4_digit_otp_sent_to_your_mobile_number) + " " +
                    (!TextFormatUtils.isEmpty(viewModel.userModel.getEmail()) ? viewModel.userModel.getEmail() : email));

        }
    }

    /**
     * SMS and WhatsApp must both be enabled in config, and the screen must be in the phone flow;
     * otherwise there is nothing to switch to.
     */
    public final void updateSmsOtpVisibility(boolean isPhoneFlow) {
        boolean isSmsEnabledInConfig = viewModel.dependencies.configSyncManager.prefManager.isSmsOtpEnabled();
        if (viewModel.dependencies.configSyncManager.prefManager.isWhatsAppOtpEnabled() && isSmsEnabledInConfig && isPhoneFlow) {
            tvSmsOtp.setVisibility(View.VISIBLE);
        } else {
            tvSmsOtp.setVisibility(View.GONE);
        }
    }

    /**
     * stopTimer runs first so a restart never leaves two chains of ticks. The first tick is posted
     * immediately and decrements first: starting from 46, the display shows 45 right away, then
     * counts down once per second until it shows 00 about 45 seconds later and onTimerExpired
     * runs.
     */
    public final void startTimer() {
        stopTimer();
        if (timerHandler == null) {
            timerHandler = new Handler();
        }
        if (countdownRunnable == null) {
            countdownRunnable = new Runnable() {
                @Override
                public void run() {
                    // Ticks only while the fragment is attached and has a view. Otherwise the
                    // runnable tears itself down and nulls the fields so the next startTimer
                    // starts fresh.
                    if (getActivity() != null && getView() != null && isAdded()) {
                        secondsRemaining--;
                        if (tvTimer != null) {
                            tvTimer.setText(String.format(Locale.ENGLISH,
                                    AppResources.Companion.getInstance(App.instance).getString(R.string.timer_format),
                                    new DecimalFormat("00", new DecimalFormatSymbols(Locale.ENGLISH))
                                            .format(secondsRemaining)));
                        }

                        if (secondsRemaining > 0) {
                            timerHandler.postDelayed(this, 1000);
                        } else {
                            stopTimer();
                            onTimerExpired();
                        }
                    } else {
                        // The view is gone: drop the countdown
                        if (countdownRunnable != null) {
                            stopTimer();
                            countdownRunnable = null;
                            timerHandler = null;
                        }
                    }
                }
            };
        }
        timerHandler.post(countdownRunnable);
    }

    /**
     * There are three paths. Checkout faster login with loyalty validates the given request at
     * once, with no length check. Loyalty outside checkout builds a verification request only for
     * analytics, the guest flag and a four-digit length check, sets failure code 102, then
     * validates through loginViewModel. Every other case sends the shared view model a
     * verification request with the screen's flags; that result arrives through verifyOtpResult.
     */
    public final void submitOtp(OTPValidationRequest otpRequest) {
        if (isFromCheckoutFasterLogin && viewModel.isLoyaltyLogin()) {
            showProgressDialog();
            loginViewModel.otpValidate(otpRequest).observe(getViewLifecycleOwner(), new ObserverDispatcher2(this, 8));
        } else if (viewModel.isLoyaltyLogin() && !isFromCheckout) {
            OTPVerificationRequestModel verificationRequest = buildOtpVerificationRequest(getEnteredOtp());
            AnalyticsTracker3.sendEvent(new Bundle(), "OtpClick", "OTP");
            TreasureDataManager.trackEvent(10, "otp_click", "otp", null);
            verificationRequest.setIsGuest(viewModel.userModel.getIsGuest());
            // A short code does not reach the network; the length error is posted to the shared
            // view model instead.
            if (verificationRequest.getOtp().length() != 4) {
                viewModel.validationError.setValue(ValidationError.INCORRECT_LENGTH);
            } else {
                viewModel.failureResponse.setCode(102);
                showProgressDialog();
                loginViewModel.otpValidate(otpRequest).observe(getViewLifecycleOwner(), new ObserverDispatcher2(this, 8));
            }
        } else {
            showProgressDialog();
            viewModel.verifyOtpModel(buildOtpVerificationRequest(getEnteredOtp()), isNumberAlreadyExist, isFromAddNumber, isFromCheckout, isFromWhatsapp == 1);
        }
    }

    /**
     * Fails at attach time rather than at the first callback when the host does not implement
     * OtpListener.
     */
    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OtpListener) {
            listener = (OtpListener) context;
        } else {
            throw new IllegalStateException("Host must imp");
        }
    }

    /**
     * Arguments are read only when a key is present, so absent keys keep the field defaults. The
     * timer and placeholder run here because neither needs the view model, which is not set until
     * onViewCreated.
     */
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_otpverification, container, false);
        unbinder = ButterKnife.bind(this, view);

        delayHandler     = new Handler();
        // Focusing and opening the keyboard are delayed by 10 ms so they run after the view has
        // been returned and attached, not during inflation.
        delayedRunnable  = this::focusFirstDigit;
        delayHandler.postDelayed(delayedRunnable, 10);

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
            if (getArguments().containsKey("IS_FROM_CHECKOUT_FASTER_LOGIN")) {
                isFromCheckoutFasterLogin = getArguments().getBoolean("IS_FROM_CHECKOUT_FASTER_LOGIN");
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
            if(getArguments().containsKey("VERIFY_LATER")){
                verifyLater = getArguments().getBoolean("VERIFY_LATER");
            }
            if(getArguments().containsKey("PROFILE_VIA")){
                profileVia = getArguments().getString("PROFILE_VIA");
            }
            if(getArguments().containsKey("IS_FROM_WHATSAPP")){
                isFromWhatsapp = getArguments().getInt("IS_FROM_WHATSAPP",0);
            }

        }
        startTimer();
        updateOtpDescriptionPlaceholder();
        et1.requestFocus();

        et1.addTextChangedListener(new OtpTextWatcherEt1(this));
        et2.addTextChangedListener(new OtpTextWatcherEt2(this));
        et3.addTextChangedListener(new OtpTextWatcherEt3(this));
        et4.addTextChangedListener(new OtpTextWatcherEt4(this));
        et2.setOnKeyListener(new OtpKeyListenerEt2(this));
        et3.setOnKeyListener(new OtpKeyListenerEt3(this));
        et4.setOnKeyListener(new OtpKeyListenerEt4(this));

        return view;
    }

    /**
     * The timer is stopped and cleared before unbinding, and the delayed focus is cancelled, so
     * neither can touch views after unbinding. The host's SMS receiver is then unregistered; its
     * field is set to null so it is never unregistered twice.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (countdownRunnable != null) {
            stopTimer();
            countdownRunnable = null;
            timerHandler = null;
        }
        unbinder.unbind();
        delayHandler.removeCallbacks(delayedRunnable);
        // Unregister the host activity's SMS receiver
        if (getActivity() != null) {
            // Each host type keeps its own receiver field, so the cast decides which one is
            // released. Any other host is treated as HomeActivity.
            if (getActivity() instanceof OnBoardingActivity) {
                OnBoardingActivity activity = (OnBoardingActivity) getActivity();
                try {
                    SmsBroadcastReceiver receiver = activity.smsReceiver;
                    if (receiver != null) {
                        activity.unregisterReceiver(receiver);
                        activity.smsReceiver = null;
                    }
                } catch (Exception ignored) {
                    // unregistering is best effort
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
                    // unregistering is best effort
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
                    // unregistering is best effort
                }
            }
        }
    }

    /** Once the screen is built the first box takes the focus and the keyboard opens. */
    public final void focusFirstDigit() {
        // The delayed call can land after the host is gone, so it does nothing when there is no
        // activity or bound box.
        if (getActivity() == null || et1 == null) {
            return;
        }
        et1.requestFocus();
        InputMethodManager keyboard = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (keyboard != null) {
            keyboard.showSoftInput(et1, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** The message of a wrong or expired code. */
    public final void showError(String message) {
        showErrorMessage(message);
    }

    /**
     * Passes the failure to the base fragment's handleFailure.
     */
    public final void showFailure(FailureResponse failureResponse) {
        handleFailure(failureResponse);
    }

    /**
     * The brand's answer after the sign-on service verified the code: a user of the selected
     * country with a verified number or email is signed in; otherwise the message is shown.
     */
    public final void onVerifyAtBrandResult(Object value) {
        // Returns without action on a null or already-handled event, so a value delivered again to
        // a new observer does not sign the user in twice.
        Event event = (Event) value;
        if (event == null || event.isAlreadyHandled()) {
            return;
        }
        hideProgressDialog();
        Result result = (Result) event.getData();
        UserModel user = result == null ? null : (UserModel) result.getData();
        // The country match ignores case, so "qa" matches "QA", and either a verified phone or a
        // verified email is enough. The timer stops and the user is saved as logged in before the
        // host is told, so the host sees the stored session.
        if (user != null && CountryCodeProvider.getCountryCode().equalsIgnoreCase(user.getCountry())
                && (user.getPhnVerified() == 1 || user.getEmailVerified() == 1)) {
            stopTimer();
            PrefManager.getInstance().setLoggedIn(true);
            PrefManager.getInstance().saveUser(user);
            viewModel.onUserVerified();
            listener.onUserLoggedIn(user, viewModel.loginSource);
        } else if (result != null) {
            showError(result.getMsg());
        }
    }

    /**
     * Callbacks the host activity must provide. This screen calls onBackClick, onUserLoggedIn and
     * onResendOtpRequested itself; the others are part of the host contract.
     */
    public interface OtpListener extends BaseCallbacks {
        void addLoyaltyNumber(LoyaltyAddNumberRequest loyaltyAddNumberRequest);

        void onOtpSuccess(String message, boolean isLoginSuccess);

        /**
         * Receives the verified user and the login source kept by the shared view model.
         */
        void onUserLoggedIn(UserModel userModel, String loginSource);

        /**
         * Used when the email option is chosen but no email is known, so the host can collect one.
         */
        void onResendOtpRequested(OTPRequestModel request, String phoneNumber);

        void openStaticPage(String title);

        void onBackClick();

        /** The number passed in the arguments is verified. */
        void onVerificationComplete();

        void updateNumber(LoyaltyAddNumberRequest loyaltyAddNumberRequest);

        /** The brand does not know the verified user yet: the profile form follows. */
        void openCreateProfile(String via);
    }

    /**
     * All five controls share this handler. Each delivery switch updates its flags before building
     * requests or text, so both reflect the newly chosen channel.
     */
    @OnClick({R.id.iv_back, R.id.tv_resend, R.id.bt_verify, R.id.tv_email_otp, R.id.tv_sms_otp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                listener.onBackClick();
                break;
            case R.id.bt_verify:
                submitOtp(new OTPValidationRequest(getEnteredOtp(), otpId));
                break;
            // The countdown stops first in every case. With verifyLater set, this runs
            // verifyLoginOtp instead of sending anything.
            case R.id.tv_email_otp:
                stopTimer();
                if (!verifyLater) {
                    // The analytics label is "Existing" when no email is set and "New" otherwise.
                    viewModel.logAnalyticsEvent("RequestVerificationViaEmail", "RequestVerificationViaEmail",
                            "ClickOnGetOTPOnEmail", TextFormatUtils.isEmpty(email) ? "Existing" : "New", null, null);
                    // With an email already known, the switch to email happens on this screen.
                    // isFromEmail is set before updateOtpDescription so the email text is shown,
                    // and the countdown restarts before the request is sent.
                    if (!TextFormatUtils.isEmpty(email)) {
                        isFromWhatsapp = 0;
                        showProgressDialog();
                        OTPRequestModel emailRequest = buildOtpRequest(viewModel.userModel.getPhnNo());
                        emailRequest.setOtpVia("EMAIL");
                        emailRequest.setEmail(email.trim());
                        viewModel.isMarketingConsentGiven = true;
                        isFromEmail = true;
                        resendRequested = true;
                        tvOtpEmail.setVisibility(View.GONE);
                        updateOtpViewGravity();
                        clearOtpFields();
                        updateOtpDescription();
                        onResendRequested();
                        viewModel.resendOtp(emailRequest);
                    } else {
                        isFromWhatsapp = 0;
                        listener.onResendOtpRequested(buildOtpRequest(viewModel.userModel.getPhnNo()), email);
                    }
                } else {
                    showProgressDialog();
                    viewModel.verifyLoginOtp(otpId, isFromCheckout, isFromWhatsapp == 1,
                            profileVia, country);
                }
                break;
            // The number from the arguments takes precedence over the user model's number, the
            // same rule the SMS switch below follows.
            case R.id.tv_resend:
                resendRequested = true;
                showProgressDialog();
                clearOtpFields();
                tvResend.setText(getString(R.string.request_again));
                tvOtpEmail.setVisibility(View.GONE);
                updateOtpViewGravity();
                if (getArguments() != null && getArguments().containsKey("phone_number")) {
                    viewModel.resendOtp(buildOtpRequest(phoneNumber));
                } else {

                    viewModel.resendOtp(buildOtpRequest(viewModel.userModel.getPhnNo()));
                }
                onResendRequested();
                break;
            // Flips between SMS (0) and WhatsApp (1), then refreshes the text and resends through
            // the newly chosen channel.
            case R.id.tv_sms_otp:

                if (isFromWhatsapp == 1) {
                    isFromWhatsapp = 0;
                } else {
                    isFromWhatsapp = 1;
                }
                showProgressDialog();
                updateOtpDescription();
                clearOtpFields();
                tvOtpEmail.setVisibility(View.GONE);
                updateOtpViewGravity();
                onResendRequested();
                if (getArguments() != null && getArguments().containsKey("phone_number")) {
                    viewModel.resendOtp(buildOtpRequest(phoneNumber));
                } else {
                    viewModel.resendOtp(buildOtpRequest(viewModel.userModel.getPhnNo()));
                }
        }
    }

    /**
     * The shared view model comes from the activity's ViewModelProvider, so it outlives this view.
     * The loyalty view model is rebuilt from the API manager on every view. updateOtpDescription
     * runs only after both view models exist, replacing the placeholder shown in onCreateView.
     */
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SharedViewModelFactory factory = new SharedViewModelFactory(new AppDependencies(ConfigSyncManager.getInstance()));
        viewModel = new ViewModelProvider(getActivity(), factory).get(LoginViewModel.class);

        AMRApiManager loyaltyApiManager = AMRApiManager.Instance.INSTANCE.getAMRApiManagerInstance();
        SolmeNoLoginFlowRepositoryImpl loginRepository = new SolmeNoLoginFlowRepositoryImpl(loyaltyApiManager.getAMRPelroliaService());
        LoginUseCase loginUseCase = new LoginUseCase(loginRepository);
        loginViewModel = new SolmeNoLoginViewModel(loginUseCase);


        viewModel.setScreenName("OTP");
        // These observers are tied to the view's lifecycle, so they are removed when the view is
        // destroyed and registered again for the next view.
        viewModel.resendOtpResult.observe(getViewLifecycleOwner(), new FragmentEventObserver(this, 8));
        viewModel.verifyOtpResult.observe(getViewLifecycleOwner(), new CartObserver(this, 7));
        viewModel.errorEvent.observe(getViewLifecycleOwner(), new MultiObserver(this,6));
        viewModel.verifyAtBrandResult.observe(getViewLifecycleOwner(), new RequestCallback(this, 8));

        updateOtpDescription();
        // Blocks text selection in each digit box.
        ViewUtils.disableTextSelection(et1);
        ViewUtils.disableTextSelection(et2);
        ViewUtils.disableTextSelection(et3);
        ViewUtils.disableTextSelection(et4);

    }
}
