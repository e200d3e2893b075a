/*
 * Shows a one-time-password request screen where the user types an email address, or sees one
 * prefilled, and asks for a code to be sent there. Arguments carry an OTP request model and an
 * optional email. onAttach requires the host activity to implement OtpVerificationHost, and
 * onViewCreated gets the activity-scoped LoginViewModel and starts observing its OTP result.
 * Submitting fills the request for email delivery, sends it through the view model and records
 * sign-in-start analytics; the back icon defers to the host.
 */
package com.sydevan.me.ui.onboarding.otp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.util.treasure_data.TreasureDataManager;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kfc.qatar.R;
import com.torlevex.api.model.onboarding.OTPRequestModel;

import kotlin.Pair;

import lib.common.shared.support.core.internal.AnalyticsTracker3;
import lib.common.shared.support.core.internal.AppDependencies;
import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.BaseFragment2;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import lib.common.shared.support.core.internal.LoginViewModel;
import lib.common.shared.support.core.internal.NetworkUtils2;
import androidx.core.content.ContextCompat;
import lib.common.shared.support.core.internal.SharedViewModelFactory;
import lib.common.shared.support.core.internal.TextFormatUtils;
import lib.common.shared.support.core.internal.ViewUtils;

public class EmailVerificationFragment extends BaseFragment2 {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String OTP_REQUEST_MODEL = "OTP_REQUEST_MODEL";
    private static final String EMAIL = "EMAIL";
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_email_label)
    AppCompatTextView tvEmailLabel;
    @BindView(R.id.tv_otp_label)
    AppCompatTextView tvOtpLabel;
    @BindView(R.id.et_email)
    TextInputEditText etEmail;
    @BindView(R.id.til_email)
    TextInputLayout tilEmail;
    @BindView(R.id.bt_submit)
    AppCompatButton btSubmit;
    /**
     * Obtained in onViewCreated from the activity's ViewModelProvider, so it is the same instance
     * other fragments of that activity get.
     */
    public LoginViewModel viewModel;
    public OTPRequestModel otpRequest;
    public String email;
    /**
     * Set in onAttach; back clicks are routed to it.
     */
    public OtpVerificationHost host;

    public static EmailVerificationFragment newInstance(OTPRequestModel otpRequestModel, String email) {
        EmailVerificationFragment fragment = new EmailVerificationFragment();
        Bundle args = new Bundle();
        args.putParcelable(OTP_REQUEST_MODEL, otpRequestModel);
        // An empty email is not stored, so onCreate leaves the field unset and the screen keeps
        // the email input editable.
        if (!TextFormatUtils.isEmpty(email)) {
            args.putString(EMAIL, email);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // Attaching to a context that lacks the host interface throws, which is what lets
        // onViewClicked call host without a check.
        if (context instanceof OtpVerificationHost) {
            host = ((OtpVerificationHost) context);
        } else {
            throw new IllegalStateException("Host must imp");
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each value is read only when its key is present; a missing key leaves the field at its
        // default null.
        if (getArguments() != null) {
            if (getArguments().containsKey(OTP_REQUEST_MODEL))
                otpRequest = getArguments().getParcelable(OTP_REQUEST_MODEL);
            if (getArguments().containsKey(EMAIL))
                email = getArguments().getString(EMAIL);
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_email_otp, container, false);
        // Binding fills the annotated view fields and attaches the debounced click listeners
        // through the binding class.
        ButterKnife.bind(this, root);
        return root;
    }

    @OnClick({R.id.iv_back, R.id.bt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                host.onBackPressed();
                break;
            case R.id.bt_submit:
                // When offline, a connection message is shown and nothing is sent.
                if (NetworkUtils2.isNetworkAvailable()) {
                    showProgressDialog();
                    // Channel, address and WhatsApp flag are rewritten on every submit, so the
                    // reused request always carries the latest typed email; trimming keeps
                    // surrounding spaces out of it.
                    otpRequest.setOtpVia("EMAIL");
                    otpRequest.setEmail(etEmail.getText().toString().trim());
                    otpRequest.setIsWhatsapp(0);
                    // Not a consent: the login screens' OTP observers pass this flag on as the code
                    // screen's IS_FROM_EMAIL, so that screen names the email; a phone request clears it.
                    viewModel.isMarketingConsentGiven = true;
                    // Whatever result the view model posts to otpRequestResult reaches the
                    // OtpResponseObserver registered in onViewCreated.
                    viewModel.requestOtp(otpRequest, "Email", false);
                    AnalyticsTracker3.trackSignInStart("email", "Email");
                    String loginMethod = TextFormatUtils.isEmpty("email") ? "" : "email";
                    // Mirrors the sign-in start into a second tracker, tagged with login method,
                    // action and category.
                    TreasureDataManager.trackEvent(8, "sign_in_start", "Email",
                            kotlin.collections.MapsKt.hashMapOf(new Pair<>("login_method", loginMethod), new Pair<>("event_action", "SignInStart"),
                            new Pair<>("event_category", "sign_in")));
                } else {
                    showMessage(getString(R.string.txt_failed_to_connect));
                }
                break;
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvToolbarTitle.setText(getString(R.string.one_time_password));
        // A prefilled email is locked: the field is disabled, the cursor moves to its end, and
        // submit is enabled with white text without waiting for input.
        if(!TextFormatUtils.isEmpty(email)){
            etEmail.setText(email);
            etEmail.setSelection(email.length());
            etEmail.setEnabled(false);
            btSubmit.setEnabled(true);
            btSubmit.setTextColor(ContextCompat.getColor(AppResources.Companion.getInstance(App.instance).context, R.color.white));
        }
        // Passing getActivity() as owner scopes the view model to the host activity, so it
        // outlives this fragment's view.
        SharedViewModelFactory emailVerificationFactory = new SharedViewModelFactory(new AppDependencies(ConfigSyncManager.getInstance()));
        viewModel = new ViewModelProvider(getActivity(), emailVerificationFactory).get(LoginViewModel.class);
        viewModel.setLoginType("Email");
        // Observed with the view lifecycle as owner, so the observer is removed when the view is
        // destroyed.
        viewModel.otpRequestResult.observe(getViewLifecycleOwner(), new OtpResponseObserver(this));
        // Added after the prefill, so setting the prefilled text does not reach the watcher.
        etEmail.addTextChangedListener(new EmailTextWatcher(this));
        ViewUtils.showKeyboard(requireActivity());
    }

    /**
     * Implemented by the host activity. onBackPressed serves the back icon, and onOtpRequested
     * takes the valid-channel flags, the addresses, the resend flag, the channel name and the
     * WhatsApp flag.
     */
    public interface OtpVerificationHost {
        void onOtpRequested(boolean isValidEmail, boolean isValidMobile, boolean isValidWhatsapp, boolean isValidVoice,
                            String email, String mobile, boolean isResend, String via, int whatsApp);

        void onBackPressed();
    }
}
