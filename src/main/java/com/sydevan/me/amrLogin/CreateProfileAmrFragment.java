package com.sydevan.me.amrLogin;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kfc.qatar.R;
import com.solmeno.data.remote.AMRApiManager;
import com.solmeno.data.repository.SolmeNoLoginFlowRepositoryImpl;
import com.solmeno.domain.model.request.LoginRequest;
import com.solmeno.domain.use_case.login.LoginUseCase;
import com.solmeno.presentation.viewModel.SolmeNoLoginViewModel;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.onboarding.profilecreation.EmailErrorObserver;
import com.sydevan.me.util.DialogUtils;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.onboarding.OTPRequestModel;
import com.torlevex.api.model.onboarding.ProfileRequestAMR;
import com.torlevex.api.model.onboarding.UserModel;

import java.util.List;

import lib.common.shared.support.core.internal.AppDependencies;
import lib.common.shared.support.core.internal.BaseCallbacks;
import lib.common.shared.support.core.internal.BaseFragment2;
import lib.common.shared.support.core.internal.CartStateObserver;
import lib.common.shared.support.core.internal.CheckoutUtils;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import lib.common.shared.support.core.internal.CountryListProvider;
import lib.common.shared.support.core.internal.CountryValidationHandler;
import lib.common.shared.support.core.internal.FragmentEventObserver;
import lib.common.shared.support.core.internal.ListUtils;
import lib.common.shared.support.core.internal.LoginViewModel;
import lib.common.shared.support.core.internal.MobileInputUtils;
import lib.common.shared.support.core.internal.MultiEventObserver;
import lib.common.shared.support.core.internal.ObserverDispatcher;
import lib.common.shared.support.core.internal.ObserverDispatcher2;
import lib.common.shared.support.core.internal.ProfileViewModel;
import lib.common.shared.support.core.internal.ResultObserver;
import lib.common.shared.support.core.internal.SharedViewModelFactory;
import lib.common.shared.support.core.internal.TextFormatUtils;

/**
 * The profile form of the single sign-on login: name, mobile number and email, the terms and the
 * marketing consent. It follows a code check for a number the brand does not know yet, or a
 * social sign-in without a number, and it is the first screen when checkout, the profile, home or
 * the side menu ask for a profile. A number not verified yet gets its code by SMS (through the
 * sign-on service) or WhatsApp first. Views are bound by CreateProfileAmrFragment_ViewBinding.
 */
public class CreateProfileAmrFragment extends BaseFragment2 {

    /** What the profile form asks of its activity. */
    public interface CreateProfileHost extends BaseCallbacks {
        void onBackRequested();

        void openTerms();

        void openPrivacyPolicy();

        void openPartnerBrands();

        /** The profile is complete and verified: the user is signed in. */
        void onUserLoggedIn(UserModel user, String loginSource);

        /** The brand has verified the user after a profile was completed. */
        void onUserUpdated(UserModel user, boolean success);

        /** A code was sent by the app's server for the number (or email). */
        void openOtpVerification(boolean isFromCheckout, String name, String phoneNumber, String countryCode,
                                 String otpId, String email, boolean verifyLater, String profileVia, int otpType);

        /** A code was sent by the sign-on service for the number. */
        void navigateToOtpVerification(boolean isFromCheckout, boolean isDone, boolean isOnboarding, String otpId,
                                       String email, boolean verifyLater, String profileVia, int otpType);
    }

    // Views, bound by CreateProfileAmrFragment_ViewBinding.
    public AppCompatButton btSave;
    public TextInputEditText etName;
    public TextInputEditText etMobileNumber;
    public AppCompatTextView tvCountryCode;
    public TextInputEditText etEmail;
    public TextInputLayout tlName;
    public TextInputLayout tlMobileNumber;
    public TextInputLayout tlEmail;
    public AppCompatTextView tvTitle;
    public AppCompatTextView tvDetail;
    public AppCompatImageView ivBack;
    public LinearLayout toolbar;
    public AppCompatTextView tvLogMeIn;
    public AppCompatTextView tvTC;
    public AppCompatCheckBox cb;
    public AppCompatImageView ivFlag;
    public AppCompatButton btnLogin;
    public ConstraintLayout clLogin;
    public ConstraintLayout clLoginButton;
    public AppCompatTextView tvOr;
    public AppCompatImageView ivDropDown;
    public LinearLayout llCountryCode;
    public AppCompatTextView tvCheckboxTmc;
    public AppCompatCheckBox checkboxTmc;
    public LinearLayout sendOTPLL;
    public AppCompatButton btnSendOTPSMS;
    public AppCompatButton btnSendOTPWhatsApp;
    public AppCompatCheckBox checkboxMarketing;

    public Unbinder unbinder;
    public CreateProfileHost host;
    /** The sign-in view model of the activity: the entered name and number, and the user. */
    public LoginViewModel sessionViewModel;
    /** The form's checks and the profile request. */
    public ProfileViewModel createProfileViewModel;
    /** The sign-on service's login, for a number still to verify. */
    public SolmeNoLoginViewModel loginViewModel;
    public Handler handler;

    /** The user known already (saved), null for a new profile. */
    public UserModel savedUser;
    public List<CartTable> cartItems;
    /** The screen that asked for the profile ("screen" argument). */
    public String sourceScreen;
    public String profileVia;
    public boolean verifyLater;
    public boolean fromCheckout;
    /** 1 for a WhatsApp code, 0 for SMS. */
    public int otpChannel;
    /** The number was verified by a code already (kept in the preferences by the code screen). */
    public boolean phoneVerified;

    public static CreateProfileAmrFragment newInstance(String profileVia, String source, boolean verifyLater) {
        Bundle bundle = new Bundle();
        bundle.putString("PROFILE_VIA", profileVia);
        bundle.putString("screen", source);
        bundle.putBoolean("VERIFY_LATER", verifyLater);
        CreateProfileAmrFragment fragment = new CreateProfileAmrFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof CreateProfileHost) {
            host = (CreateProfileHost) context;
        } else {
            throw new IllegalStateException("Host must imp");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            profileVia = arguments.getString("PROFILE_VIA");
            sourceScreen = arguments.getString("screen", "");
            verifyLater = arguments.getBoolean("VERIFY_LATER", false);
        }
        if (sourceScreen == null) {
            sourceScreen = "";
        }
        fromCheckout = sourceScreen.equalsIgnoreCase("CheckOutFragment");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_profile, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handler = new Handler(Looper.getMainLooper());
        SharedViewModelFactory factory = new SharedViewModelFactory(new AppDependencies(ConfigSyncManager.getInstance()));
        sessionViewModel = new ViewModelProvider(requireActivity(), factory).get(LoginViewModel.class);
        createProfileViewModel = new ViewModelProvider(this, factory).get(ProfileViewModel.class);
        AMRApiManager amrApiManager = AMRApiManager.Instance.INSTANCE.getAMRApiManagerInstance();
        loginViewModel = new SolmeNoLoginViewModel(new LoginUseCase(new SolmeNoLoginFlowRepositoryImpl(amrApiManager.getAMRPelroliaService())));
        sessionViewModel.setScreenName("CreateProfile");
        sessionViewModel.trackRegistrationStart();

        createProfileViewModel.profileResult.observe(getViewLifecycleOwner(), new UserInfoObserver(this));
        createProfileViewModel.formValid.observe(getViewLifecycleOwner(), new SaveButtonStateObserver(this));
        createProfileViewModel.nameErrorMessage.observe(getViewLifecycleOwner(), new NameObserver(this));
        createProfileViewModel.lengthErrorMessage.observe(getViewLifecycleOwner(), new MobileNumberObserver(this));
        createProfileViewModel.validationError.observe(getViewLifecycleOwner(), new EmailErrorObserver(this));
        createProfileViewModel.resetEvent.observe(getViewLifecycleOwner(), new ClearFocusObserver(this));
        createProfileViewModel.failureEvent.observe(getViewLifecycleOwner(), new MultiEventObserver(this, 2));
        sessionViewModel.otpResponse.observe(getViewLifecycleOwner(), new FragmentEventObserver(this, 3));
        sessionViewModel.errorEvent.observe(getViewLifecycleOwner(), new ObserverDispatcher2(this, 2));
        sessionViewModel.verifyAtBrandResult.observe(getViewLifecycleOwner(), new ResultObserver(this, 2));
        ConfigSyncManager.getInstance().adpDataManager.getDBManager().getCartTableDao().getCartsLiveData()
                .observe(getViewLifecycleOwner(), new ObserverDispatcher(this, 1));

        etName.addTextChangedListener(new NameTextWatcher(this));
        etEmail.addTextChangedListener(new EmailTextWatcher(this));
        etMobileNumber.addTextChangedListener(new MobileNumberTextWatcher(this));
        etName.setOnEditorActionListener(new EmailEditorActionListener(this));
        etMobileNumber.setOnEditorActionListener(new ContinueEditorActionListener(this));
        checkboxTmc.setOnCheckedChangeListener(new MarketingCheckedListener(this));
        checkboxMarketing.setChecked(PrefManager.getInstance().isOptedIn());

        fillForm();
        updateCountryViews();
        setupTerms();
        updateOtpButtonVisibility();
    }

    @Override
    public void onDestroyView() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    /** What is known already: the saved user, and a number verified by the code screen. */
    public void fillForm() {
        savedUser = PrefManager.getInstance().getUserData();
        String phone = PrefManager.getInstance().preferences.getString("phone", "");
        phoneVerified = !TextFormatUtils.isEmpty(phone) && PrefManager.getInstance().preferences.getInt("phnVerified", 0) == 1;
        if (savedUser != null) {
            if (!TextFormatUtils.isEmpty(savedUser.getName())) {
                etName.setText(savedUser.getName());
            }
            if (!TextFormatUtils.isEmpty(savedUser.getEmail())) {
                etEmail.setText(savedUser.getEmail());
                etEmail.setEnabled(savedUser.getEmailVerified() != 1);
            }
            if (TextFormatUtils.isEmpty(phone) && !TextFormatUtils.isEmpty(savedUser.getPhnNo())) {
                phone = savedUser.getPhnNo();
                phoneVerified = savedUser.getPhnVerified() == 1;
            }
        }
        if (!TextFormatUtils.isEmpty(phone)) {
            etMobileNumber.setText(phone);
        }
        // A verified number cannot be changed, nor its country.
        etMobileNumber.setEnabled(!phoneVerified);
        ivFlag.setClickable(!phoneVerified);
        tvCountryCode.setClickable(!phoneVerified);
        ivDropDown.setClickable(!phoneVerified);
        clLogin.setVisibility(PrefManager.getInstance().isLoggedIn() ? View.GONE : View.VISIBLE);
    }

    /** The terms text with its terms and privacy links. */
    public void setupTerms() {
        String termsText = PrefManager.getInstance().getTermsText().replace("##", "");
        SpannableString text = new SpannableString(termsText);
        boolean arabic = "Ar".equalsIgnoreCase(PrefManager.getLanguage());
        // A missing keyword leaves the text without that link.
        try {
            int terms = termsText.indexOf(arabic ? "\u0627\u0644\u0634\u0631\u0648\u0637" : "Terms");
            text.setSpan(new TermsSpan(this), terms, arabic ? terms + 15 : terms + 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (IndexOutOfBoundsException ignored) {
            // shown without the terms link
        }
        try {
            int privacy = termsText.indexOf(arabic ? "\u0627\u0644\u062e\u0635\u0648\u0635\u064a\u0629" : "Privacy");
            text.setSpan(new PrivacyPolicySpan(this), privacy, arabic ? privacy + 8 : privacy + 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (IndexOutOfBoundsException ignored) {
            // shown without the privacy link
        }
        tvCheckboxTmc.setText(text);
        tvCheckboxTmc.setMovementMethod(LinkMovementMethod.getInstance());
        checkboxTmc.setChecked(PrefManager.getInstance().isTermsAccepted());
        btSave.setEnabled(!fromCheckout || checkboxTmc.isChecked());
    }

    /** The code and flag of the selected country. */
    public void updateCountryViews() {
        tvCountryCode.setText(PrefManager.getInstance().getDialCode());
    }

    /**
     * A verified number saves the profile at once; otherwise the number gets its code first, by
     * each channel the config enables.
     */
    public void updateOtpButtonVisibility() {
        if (phoneVerified) {
            sendOTPLL.setVisibility(View.GONE);
            btSave.setVisibility(View.VISIBLE);
            return;
        }
        PrefManager prefManager = sessionViewModel.dependencies.configSyncManager.prefManager;
        btnSendOTPSMS.setVisibility(prefManager.isSmsOtpEnabled() ? View.VISIBLE : View.GONE);
        btnSendOTPWhatsApp.setVisibility(prefManager.isWhatsAppOtpEnabled() ? View.VISIBLE : View.GONE);
        sendOTPLL.setVisibility(View.VISIBLE);
        btSave.setVisibility(View.GONE);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back || id == R.id.btn_login) {
            hideKeyboard();
            host.onBackRequested();
        } else if (id == R.id.bt_save) {
            if (checkboxTmc.isChecked()) {
                submitProfile();
            } else {
                showConsentSheet();
            }
        } else if (id == R.id.bt_otp_sms || id == R.id.bt_otp_whatsapp) {
            otpChannel = id == R.id.bt_otp_whatsapp ? 1 : 0;
            requestOtp();
        } else if (id == R.id.tv_country_code || id == R.id.iv_flag || id == R.id.iv_drop_down) {
            DialogUtils.showChangeCountrySheet(requireContext(), getString(R.string.change_country), getString(R.string.select_country),
                    getString(R.string.change), CountryListProvider.getCountryValidations(),
                    false, false, false, false, new CountryValidationHandler(this, 0));
        } else if (id == R.id.tv_t_c) {
            host.openTerms();
        }
    }

    /** The terms are accepted in the terms sheet, with the marketing choice, before the profile is sent. */
    public void showConsentSheet() {
        Pair<Boolean, String> pair = CheckoutUtils.getMarketingConsentState(getContext());
        DialogUtils.showTermsConcernSheet(requireActivity(), PrefManager.getInstance().getTermsText().replace("##", ""),
                checkboxMarketing.isChecked(), "Ar".equalsIgnoreCase(PrefManager.getLanguage()), pair.first, pair.second,
                new ConsentCallback(this, pair));
    }

    /** Sends the form: the profile of the verified number is created at the brand. */
    public void submitProfile() {
        hideKeyboard();
        checkboxTmc.setChecked(true);
        String name = etName.getText() == null ? "" : etName.getText().toString().trim();
        String phone = MobileInputUtils.readText(etMobileNumber);
        String email = MobileInputUtils.readText(etEmail);
        createProfileViewModel.validateName(name);
        createProfileViewModel.validatePhone(phone);
        createProfileViewModel.validateEmail(email);
        createProfileViewModel.validateForm(name, email, phone);
        if (!Boolean.TRUE.equals(createProfileViewModel.formValid.getValue())) {
            return;
        }
        sessionViewModel.name = name;
        sessionViewModel.phoneNumber = phone;
        sessionViewModel.countryCode = PrefManager.getInstance().getDialCode();
        PrefManager.getInstance().setMarketingConsent(checkboxMarketing.isChecked());
        showProgressDialog();
        // The button takes no second tap until the request has had a moment to start.
        btSave.setClickable(false);
        handler.postDelayed(new EnableSaveRunnable(this), 1000L);
        createProfileViewModel.createAmrProfile(new ProfileRequestAMR(phone, email, name, sessionViewModel.countryCode,
                otpChannel, checkboxMarketing.isChecked()));
    }

    /** The number gets its code: by SMS through the sign-on service, by WhatsApp from the app's server. */
    public void requestOtp() {
        String phone = MobileInputUtils.readText(etMobileNumber);
        if (!sessionViewModel.validatePhoneNumber(phone)) {
            createProfileViewModel.validatePhone(phone);
            return;
        }
        String countryCode = PrefManager.getInstance().getDialCode();
        sessionViewModel.name = etName.getText() == null ? "" : etName.getText().toString().trim();
        sessionViewModel.phoneNumber = phone;
        sessionViewModel.countryCode = countryCode;
        sessionViewModel.userModel.setcCode(countryCode);
        sessionViewModel.userModel.setPhnNo(phone);
        showProgressDialog();
        if (otpChannel == 1) {
            sessionViewModel.requestOtp(new OTPRequestModel(phone, ListUtils.getCountryCode(), PrefManager.getInstance().getNeoToken(),
                    "PHONE", profileVia, "", otpChannel), "CreateProfile", false);
        } else {
            loginViewModel.login(new LoginRequest(countryCode, phone, checkboxMarketing.isChecked()))
                    .observe(getViewLifecycleOwner(), new CartStateObserver(this, 2));
        }
    }

    /** The partner brands of the sign-on service. */
    public void openPartnerBrands() {
        host.openPartnerBrands();
    }

    /** A field left by a tap elsewhere is checked at once. */
    public void onFieldFocusLost(View field) {
        if (field == etName && etName.getText() != null && etName.getText().length() > 0) {
            createProfileViewModel.validateName(etName.getText().toString().trim());
        } else if (field == etEmail && etEmail.getText() != null && etEmail.getText().length() > 0) {
            createProfileViewModel.validateEmail(MobileInputUtils.readText(etEmail));
        } else if (field == etMobileNumber && etMobileNumber.getText() != null && etMobileNumber.getText().length() > 0) {
            createProfileViewModel.validatePhone(MobileInputUtils.readText(etMobileNumber));
        }
    }

    public void resetFormState() {
        tlName.setError(null);
        tlMobileNumber.setError(null);
        tlEmail.setError(null);
    }

    public void showFieldError(TextInputLayout layout, String message) {
        hideProgressDialog();
        if (layout != null) {
            layout.setError(message);
        }
    }

    /** A new country for the profile; with confirmed set the server has switched the user too. */
    public void onCountryChanged(CountrySpecificValidation validation, boolean confirmed) {
        if (validation == null) {
            return;
        }
        PrefManager.getInstance().saveCountry(validation.getCountry());
        PrefManager.getInstance().saveCountryValidation(validation);
        updateCountryViews();
        etMobileNumber.setText("");
    }
}
