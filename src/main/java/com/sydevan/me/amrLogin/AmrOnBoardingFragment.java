package com.sydevan.me.amrLogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kfc.qatar.R;
import com.pelrolia.sdk.data.remote.ApiManager;
import com.pelrolia.sdk.data.repository.LottieRepositoryImpl;
import com.pelrolia.sdk.data.repository.LoyaltyConfigRepositoryImpl;
import com.pelrolia.sdk.domain.use_case.config.ConfigUseCase;
import com.pelrolia.sdk.domain.use_case.lottie.LottieUseCase;
import com.pelrolia.sdk.presentation.config.PelroliaConfigViewModel;
import com.pelrolia.sdk.presentation.lottie.LottieViewModel;
import com.solmeno.common.preference.SolmeNoPrefManager;
import com.solmeno.data.remote.AMRApiManager;
import com.solmeno.data.repository.SolmeNoLoginFlowRepositoryImpl;
import com.solmeno.domain.model.request.LoginRequest;
import com.solmeno.domain.model.response.Login;
import com.solmeno.domain.use_case.login.LoginUseCase;
import com.solmeno.presentation.UserSelectionBottomSheet;
import com.solmeno.presentation.viewModel.SolmeNoLoginViewModel;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.sydevan.me.util.DialogUtils;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.config.ValidationError;
import com.torlevex.api.model.onboarding.OTPRequestModel;
import com.torlevex.api.model.onboarding.UserModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lib.common.shared.support.core.internal.AppDependencies;
import lib.common.shared.support.core.internal.BannerObserver;
import lib.common.shared.support.core.internal.BaseActivity2;
import lib.common.shared.support.core.internal.BaseCallbacks;
import lib.common.shared.support.core.internal.BaseFragment2;
import lib.common.shared.support.core.internal.CartObserver;
import lib.common.shared.support.core.internal.CheckoutUtils;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import lib.common.shared.support.core.internal.CountryListProvider;
import lib.common.shared.support.core.internal.FragmentEventObserver;
import lib.common.shared.support.core.internal.ImageRequestUtils;
import lib.common.shared.support.core.internal.ListUtils;
import lib.common.shared.support.core.internal.LoginResponseListener;
import lib.common.shared.support.core.internal.LoginResultObserver;
import lib.common.shared.support.core.internal.LoginViewModel;
import lib.common.shared.support.core.internal.MobileInputUtils;
import lib.common.shared.support.core.internal.MultiEventObserver;
import lib.common.shared.support.core.internal.MultiObserver;
import lib.common.shared.support.core.internal.NetworkUtils2;
import lib.common.shared.support.core.internal.ObserverDispatcher;
import lib.common.shared.support.core.internal.ObserverDispatcher2;
import lib.common.shared.support.core.internal.ResultObserver;
import lib.common.shared.support.core.internal.SharedViewModelFactory;
import lib.common.shared.support.core.internal.SocialLoginManager;
import lib.common.shared.support.core.internal.StaticPageObserver;
import lib.common.shared.support.core.internal.StaticPageViewModel;
import lib.common.shared.support.core.internal.TargetCallback;
import lib.common.shared.support.core.internal.TermsRepository;
import lib.common.shared.support.core.internal.TermsViewModelFactory;
import lib.common.shared.support.core.internal.TextFormatUtils;

/**
 * The number screen of the single sign-on login: the number is signed in through the sign-on
 * service, which sends the code (the WhatsApp code comes from the app's own server); accounts the
 * service already knows on this device are offered in a sheet. Google, Facebook, guest access,
 * the language and the country work as on OnBoardingFragment. Views are bound by
 * AmrOnBoardingFragment_ViewBinding.
 */
public class AmrOnBoardingFragment extends BaseFragment2 implements CompoundButton.OnCheckedChangeListener,
        UserSelectionBottomSheet.AccountSelectionListener {

    /** What the number screen asks of its activity. */
    public interface OnBoardingListener extends BaseCallbacks {
        void onOtpRequested(boolean isFromCheckout, boolean isDone, boolean isOnboarding, boolean isFromEmail,
                            String otpId, String email, boolean verifyLater, String profileVia, int otpType);

        void openOtpVerification(boolean isFromCheckout, String name, String phoneNumber, String countryCode,
                                 String otpId, String email, boolean verifyLater, String profileVia, int otpType);

        /** The brand has verified the signed-in user. */
        void onUserUpdated(UserModel user, boolean success);

        /** A social sign-in with an email. */
        void onLoginSuccess(UserModel user, String loginSource);

        /** A guest session (user null) or a finished sign-in. */
        void onUserLoggedIn(UserModel user, String loginSource);

        /** The screen was opened by the cart: the caller goes on with the session. */
        void continueWithArguments();

        void openCreateProfile(String via);

        void openPartnerBrands();

        void openPrivacyPolicy();

        void onContinue();
    }

    // Views, bound by AmrOnBoardingFragment_ViewBinding.
    public AppCompatRadioButton rbArabic;
    public AppCompatRadioButton rbEnglish;
    public TextInputLayout tlPhoneNumber;
    public TextInputEditText etMobileNumber;
    public AppCompatButton btSelect;
    public LinearLayoutCompat amrLoginPwrd;
    public LinearLayoutCompat amrLogin;
    public AppCompatButton btWhatsApp;
    public RadioGroup rgLanguage;
    public TextView tvLoginTittleLang;
    public TextView tvLoginTittleLangArabic;
    public TextView tvAmrLogin;
    public TextView tvAmrLoginDetail;
    public View view3;
    public AppCompatImageView ivFlag;
    public AppCompatImageView ivDropDown;
    public AppCompatTextView tvCountryCode;
    public AppCompatImageView imageBanner;
    public AppCompatTextView tvCheckboxTmc;
    public AppCompatCheckBox checkboxTmc;
    public AppCompatTextView tvCheckboxAmr;
    public View amrView;
    public AppCompatCheckBox checkboxAmr;
    public AppCompatButton btnFacebook;
    public AppCompatButton btnGoogle;

    public Unbinder unbinder;
    public OnBoardingListener host;
    /** The sign-in view model of the activity, shared with the code and profile screens. */
    public LoginViewModel onBoardingViewModel;
    /** The sign-on service's login and its known accounts. */
    public SolmeNoLoginViewModel loginViewModel;
    public StaticPageViewModel termsViewModel;
    public PelroliaConfigViewModel configViewModel;
    public LottieViewModel lottieViewModel;
    public SocialLoginManager socialLoginHelper;

    /** Opened by the cart ("data" argument): the session goes back to the caller. */
    public boolean hasDataArgument;
    /** The provider of a social sign-in in progress, so activity results reach it. */
    public String socialProvider = "";
    /** 1 for a WhatsApp code, 0 for SMS. */
    public int otpType;
    /** The offers consent sent with the sign-on login. */
    public boolean consentGiven;
    /** The terms page was opened; the sign-on status change that follows restarts the login. */
    public boolean termsShown;
    public boolean countryChanged;
    /** The first language callback only reflects the initial state. */
    public boolean ignoreNextCheck = true;
    public ArrayList<Login> loginUsers;
    /** The known accounts were asked for: once per login, not again when a page (the terms) is left with Back. */
    public boolean ssoInfoAsked;
    public List<CartTable> cartItems;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnBoardingListener) {
            host = (OnBoardingListener) context;
        } else {
            throw new IllegalStateException("Host must imp");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("data")) {
            hasDataArgument = getArguments().getBoolean("data");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding_amr, container, false);
        if (ImageRequestUtils.isSocialLoginHidden()) {
            view.findViewById(R.id.rl_social_login).setVisibility(View.INVISIBLE);
        }
        unbinder = ButterKnife.bind(this, view);
        ignoreNextCheck = true;
        rbArabic.setOnCheckedChangeListener(this);
        rbEnglish.setOnCheckedChangeListener(this);
        socialLoginHelper = new SocialLoginManager();
        if (!NetworkUtils2.isConnected()) {
            showMessage(getString(R.string.txt_no_internet));
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SharedViewModelFactory factory = new SharedViewModelFactory(new AppDependencies(ConfigSyncManager.getInstance()));
        onBoardingViewModel = new ViewModelProvider(requireActivity(), factory).get(LoginViewModel.class);
        onBoardingViewModel.trackScreen("Login");
        onBoardingViewModel.setCurrentScreen("Login");
        onBoardingViewModel.isLoginFlow = true;

        AMRApiManager amrApiManager = AMRApiManager.Instance.INSTANCE.getAMRApiManagerInstance();
        loginViewModel = new SolmeNoLoginViewModel(new LoginUseCase(new SolmeNoLoginFlowRepositoryImpl(amrApiManager.getAMRPelroliaService())));
        termsViewModel = new ViewModelProvider(this, new TermsViewModelFactory(new TermsRepository(ConfigSyncManager.getInstance())))
                .get(StaticPageViewModel.class);
        configViewModel = new PelroliaConfigViewModel(new ConfigUseCase(new LoyaltyConfigRepositoryImpl(
                ApiManager.Instance.INSTANCE.getApiManagerInstance().getPelroliaService())));
        lottieViewModel = new LottieViewModel(new LottieUseCase(new LottieRepositoryImpl(
                ApiManager.Instance.INSTANCE.getApiManagerInstance().getPelroliaService())));

        boolean arabic = "Ar".equalsIgnoreCase(PrefManager.getLanguage());
        tlPhoneNumber.setLayoutDirection(arabic ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        imageBanner.setImageResource(arabic ? R.drawable.splash_screen_logo_arab : R.drawable.splash_screen_logo);
        // Checking the radio of the current language makes the first callback, which is skipped.
        (arabic ? rbArabic : rbEnglish).setChecked(true);
        updateCountryViews();
        etMobileNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PrefManager.getInstance().getMobileNumberLength())});

        onBoardingViewModel.otpResponse.observe(getViewLifecycleOwner(), new ResultObserver(this, 0));
        onBoardingViewModel.errorEvent.observe(getViewLifecycleOwner(), new MultiEventObserver(this, 1));
        onBoardingViewModel.socialLoginResponse.observe(getViewLifecycleOwner(), new ObserverDispatcher2(this, 0));
        onBoardingViewModel.verifyAtBrandResult.observe(getViewLifecycleOwner(), new ObserverDispatcher(this, 0));
        onBoardingViewModel.userResponse.observe(getViewLifecycleOwner(), new CartObserver(this, 0));
        onBoardingViewModel.messageEvent.observe(getViewLifecycleOwner(), new FragmentEventObserver(this, 0));
        // Messages raised by the preferences (the sign-on status change among them) reach this screen.
        onBoardingViewModel.dependencies.configSyncManager.prefManager.messageEvent = onBoardingViewModel.messageEvent;
        // Each page is handed on once: the login's next view (back from the page) is not handed it again.
        termsViewModel.observePagesOnce(getViewLifecycleOwner(), new StaticPageObserver(this, 0));
        ConfigSyncManager.getInstance().adpDataManager.getDBManager().getCartTableDao().getCartsLiveData()
                .observe(getViewLifecycleOwner(), new MultiObserver(this, 1));

        setupTermsAndConsent();
        // Home stores the sign-on service's texts; before any home (a first run) the login loads them.
        if (TextFormatUtils.isEmpty(SolmeNoPrefManager.getInstance().getTNCConsentText())) {
            loginViewModel.getConfigData().observe(getViewLifecycleOwner(), config -> {
                if (config != null) {
                    SolmeNoPrefManager.getInstance().saveConfigData(config);
                    setupTermsAndConsent();
                    // The accounts' sheets show these texts: they are offered once the texts are stored.
                    ssoInfoAsked = true;
                    loginViewModel.getSSoInfo().observe(getViewLifecycleOwner(), new BannerObserver(this, 0));
                }
            });
        } else if (!ssoInfoAsked) {
            ssoInfoAsked = true;
            // Accounts the sign-on service already knows on this device are offered at once.
            loginViewModel.getSSoInfo().observe(getViewLifecycleOwner(), new BannerObserver(this, 0));
        }
        updateButtonVisibility();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /** The terms text, the single sign-on texts and the offers consent of the sign-on service. */
    public void setupTermsAndConsent() {
        SolmeNoPrefManager amrPrefs = SolmeNoPrefManager.getInstance();
        checkboxTmc.setChecked(PrefManager.getInstance().isTermsAccepted() || amrPrefs.getTermsDefaultCheck());
        tvCheckboxTmc.setText(termsLine(requireContext(), amrPrefs.getTNCConsentText(), this::openTerms, host::openPrivacyPolicy));
        tvCheckboxTmc.setMovementMethod(LinkMovementMethod.getInstance());
        tvAmrLogin.setText(amrPrefs.getLoginTitleText());
        tvAmrLoginDetail.setText(amrPrefs.getLoginButtonText());
        String offers = amrPrefs.getOfferUpdateConsentText();
        boolean showOffers = !TextFormatUtils.isEmpty(offers);
        tvCheckboxAmr.setText(offers);
        tvCheckboxAmr.setVisibility(showOffers ? View.VISIBLE : View.GONE);
        checkboxAmr.setVisibility(showOffers ? View.VISIBLE : View.GONE);
        amrView.setVisibility(showOffers ? View.VISIBLE : View.GONE);
        checkboxAmr.setChecked(amrPrefs.getOfferUpdateDefaultCheck());
    }

    /**
     * The sign-on terms line with its marked words as two links, terms and privacy, as the phone
     * login (OnBoardingFragment.setupTermsAndMarketing) makes them.
     */
    public static SpannableString termsLine(Context context, String consentText, Runnable terms, Runnable privacy) {
        String termsText = consentText.replace("##", "");
        SpannableString text = new SpannableString(termsText);
        boolean arabic = "Ar".equalsIgnoreCase(PrefManager.getLanguage());
        // A missing keyword leaves the text without that link.
        try {
            int first = termsText.indexOf(arabic ? "\u0627\u0644\u0634\u0631\u0648\u0637" : "Terms");
            text.setSpan(new Link(context, terms), first, arabic ? first + 15 : first + 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (IndexOutOfBoundsException ignored) {
            // shown without the terms link
        }
        try {
            int second = termsText.indexOf(arabic ? "\u0627\u0644\u062e\u0635\u0648\u0635\u064a\u0629" : "Privacy");
            text.setSpan(new Link(context, privacy), second, arabic ? second + 8 : second + 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (IndexOutOfBoundsException ignored) {
            // shown without the privacy link
        }
        return text;
    }

    /** A link of the terms line, in the colour of the phone login's links. */
    static final class Link extends ClickableSpan {
        private final int color;
        private final Runnable open;

        Link(Context context, Runnable open) {
            this.color = context.getColor(R.color.c_3a3a3a);
            this.open = open;
        }

        @Override
        public void onClick(@NonNull View widget) {
            open.run();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(color);
        }
    }

    /** Each code button is shown only when its channel is enabled in the config. */
    public void updateButtonVisibility() {
        PrefManager prefManager = onBoardingViewModel.dependencies.configSyncManager.prefManager;
        btSelect.setVisibility(prefManager.isSmsOtpEnabled() ? View.VISIBLE : View.GONE);
        btWhatsApp.setVisibility(prefManager.isWhatsAppOtpEnabled() ? View.VISIBLE : View.GONE);
    }

    /** The code, flag and number hint of the selected country. */
    public void updateCountryViews() {
        tvCountryCode.setText(PrefManager.getCountryCode().toUpperCase(Locale.getDefault()));
        Glide.with(ivFlag.getContext().getApplicationContext())
                .load(TextFormatUtils.appendPath(ConfigSyncManager.getInstance().prefManager.getImageBaseUrl(), PrefManager.getFlagCode()))
                .into(ivFlag);
        tlPhoneNumber.setHelperText(getString(R.string.eg_hint) + " "
                + onBoardingViewModel.dependencies.configSyncManager.prefManager.preferences.getString("MOBILE_NUMBER_HINT", "5XXXXXXX"));
    }

    /**
     * A country picked locally: saved with its dial code and number rules (as the phone login's
     * MenuConfigObserver applies them), and the number is entered again.
     */
    public void applyCountry(CountrySpecificValidation validation) {
        onBoardingViewModel.isCountrySwitched = true;
        PrefManager.setCountry(validation.getCountry());
        onBoardingViewModel.dependencies.applyConfig();
        // A country without the sign-on login logs in by phone, as the splash opens its login.
        if (!PrefManager.getInstance().isAmrLoginEnabled()) {
            startActivity(new Intent(requireActivity().getIntent()).setClass(requireContext(), OnBoardingActivity.class));
            requireActivity().finish();
            return;
        }
        updateCountryViews();
        etMobileNumber.setText("");
        etMobileNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PrefManager.getInstance().getMobileNumberLength())});
    }

    /** The server has moved the session to the country. */
    public void switchCountry(CountrySpecificValidation validation) {
        PrefManager.getInstance().setCountryChanged(true);
        applyCountry(validation);
    }

    public void openTerms() {
        termsShown = true;
        showProgressDialog();
        termsViewModel.loadStaticPage("TERMS_CONDITION");
    }

    public void showError(String message) {
        showErrorMessage(message);
    }

    public void showError(FailureResponse failureResponse) {
        handleFailure(failureResponse);
    }

    /** The number is signed in through the sign-on service, or a WhatsApp code is asked of the app's server. */
    public void requestLogin(View view) {
        otpType = view.getId() == R.id.bt_otp_whatsapp ? 1 : 0;
        checkboxTmc.setChecked(true);
        consentGiven = checkboxAmr.isChecked();
        String phone = MobileInputUtils.getText(etMobileNumber);
        onBoardingViewModel.isResendOtp = false;
        // A code for the number: the email flag an earlier email code left set is cleared.
        onBoardingViewModel.isMarketingConsentGiven = false;
        onBoardingViewModel.logTermsAccepted(tvCheckboxTmc.getText().toString(), hasDataArgument ? "LoginViaCart" : "Login");
        showProgressDialog();
        if (otpType == 1) {
            onBoardingViewModel.requestOtp(new OTPRequestModel(phone, ListUtils.getCountryCode(), PrefManager.getCountry(),
                    "PHONE", "OTP", "", otpType), "Login", true);
        } else {
            signIn(PrefManager.getInstance().getDialCode(), phone, null);
        }
    }

    /** The sign-on login of a number; existingEmail is known for an account picked from the sheet. */
    public void signIn(String countryCode, String phone, String existingEmail) {
        if (!onBoardingViewModel.validatePhoneNumber(phone)) {
            hideProgressDialog();
            tlPhoneNumber.setError(onBoardingViewModel.getValidationMessage(TextFormatUtils.isEmpty(phone)
                    ? ValidationError.EMPTY_DATA : ValidationError.INCORRECT_LENGTH));
            return;
        }
        // The code screen and the brand check read the number from the shared user.
        onBoardingViewModel.userModel.setcCode(countryCode);
        onBoardingViewModel.userModel.setPhnNo(phone);
        onBoardingViewModel.countryCode = countryCode;
        onBoardingViewModel.phoneNumber = phone;
        loginViewModel.login(new LoginRequest(countryCode, phone, consentGiven))
                .observe(getViewLifecycleOwner(), new LoginResultObserver(this, existingEmail, 0));
    }

    @Override
    public void onAccountSelected(@NonNull Login login) {
        etMobileNumber.setText(login.getPhnNo());
        checkboxTmc.setChecked(true);
        consentGiven = checkboxAmr.isChecked();
        otpType = 0;
        showProgressDialog();
        signIn(login.getCCode(), login.getPhnNo(), login.getEmail());
    }

    @Override
    public void onLoginWithAnotherNumber() {
        etMobileNumber.requestFocus();
    }

    /** A saved phone credential fills the number; the user still asks for the code. */
    public void onCredentialRetrieved(Credential credential) {
        hideProgressDialog();
        if (credential == null) {
            return;
        }
        String[] data = credential.getId().split(" - ");
        if (data.length == 2) {
            etMobileNumber.setText(data[1]);
        }
    }

    public void loginWithGoogle() {
        onBoardingViewModel.logGoogleClick();
        if (NetworkUtils2.isConnected()) {
            socialProvider = "GOOGLE";
            socialLoginHelper.startLogin("GOOGLE", "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com",
                    (BaseActivity2) requireActivity(), new LoginResponseListener(this));
        } else {
            showMessage(getString(R.string.txt_no_internet));
        }
    }

    public void loginWithFacebook() {
        onBoardingViewModel.logFacebookClick();
        if (NetworkUtils2.isConnected()) {
            socialProvider = "FACEBOOK";
            socialLoginHelper.startLogin("FACEBOOK", "", (BaseActivity2) requireActivity(), new LoginResponseListener(this));
        } else {
            showMessage(getString(R.string.txt_no_internet));
        }
    }

    /** The terms are accepted in the sign-on terms sheet before the action goes on. */
    public void showConsentSheet(Runnable action) {
        DialogUtils.showTermsConcernAmrSheet(requireActivity(), SolmeNoPrefManager.getInstance().getOfferUpdateConsentText(),
                "Ar".equalsIgnoreCase(PrefManager.getLanguage()), new DialogUtils.TermsListener() {
                    /** The privacy link. */
                    @Override
                    public void onSkip() {
                        host.openPrivacyPolicy();
                    }

                    /** The terms link. */
                    @Override
                    public void onAgree() {
                        openTerms();
                    }

                    @Override
                    public void onSelected(boolean status) {
                        checkboxAmr.setChecked(status);
                    }

                    @Override
                    public void onToggled(boolean status) {
                        checkboxTmc.setChecked(true);
                        checkboxAmr.setChecked(status);
                        action.run();
                    }
                });
    }

    public void onViewClicked(View view) {
        socialProvider = "";
        int id = view.getId();
        if (id == R.id.tv_skip_continue) {
            if (NetworkUtils2.isConnected()) {
                showProgressDialog();
                onBoardingViewModel.skipLogin();
            } else {
                showMessage(getString(R.string.txt_no_internet));
            }
        } else if (id == R.id.iv_drop_down || id == R.id.iv_flag || id == R.id.tv_country_code) {
            if (ConfigSyncManager.getInstance().homeDataRepository.getConfig() != null) {
                DialogUtils.showChangeCountrySheet(requireActivity(), getString(R.string.select_country),
                        getString(R.string.please_select_country), getString(R.string.done),
                        CountryListProvider.getCountryValidations(),
                        cartItems != null && cartItems.size() > 0, true, false, false, new TargetCallback(this, 1));
            }
        } else if (id == R.id.bt_select || id == R.id.bt_otp_whatsapp) {
            if (TextFormatUtils.isEmpty(MobileInputUtils.getText(etMobileNumber))) {
                tlPhoneNumber.setError(onBoardingViewModel.getValidationMessage(ValidationError.EMPTY_DATA));
            } else if (!checkboxTmc.isChecked()) {
                showConsentSheet(() -> requestLogin(view));
            } else {
                requestLogin(view);
            }
        } else if (id == R.id.ll_amr_login_powered) {
            host.openPartnerBrands();
        } else if (id == R.id.tv_facebook) {
            if (!checkboxTmc.isChecked()) {
                showConsentSheet(this::loginWithFacebook);
            } else {
                loginWithFacebook();
            }
        } else if (id == R.id.tv_google) {
            if (!checkboxTmc.isChecked()) {
                showConsentSheet(this::loginWithGoogle);
            } else {
                loginWithGoogle();
            }
        }
    }

    /**
     * The first callback after the listeners are attached only reflects the initial language; later
     * ones switch the language and start the login again in it.
     */
    @Override
    public void onCheckedChanged(@NonNull CompoundButton compoundButton, boolean isChecked) {
        if (ignoreNextCheck) {
            ignoreNextCheck = false;
            return;
        }
        if (!isChecked) {
            return;
        }
        rbArabic.setOnCheckedChangeListener(null);
        rbEnglish.setOnCheckedChangeListener(null);
        onBoardingViewModel.changeLanguage(compoundButton.getId() == R.id.rb_arabic ? "Ar" : "En");
        Intent intent = new Intent(getActivity(), AmrOnBoardingActivity.class);
        intent.putExtra("current_language", ((AmrOnBoardingActivity) requireActivity()).language);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The Facebook callback manager sees every result while a Facebook login is pending.
        if ("FACEBOOK".equalsIgnoreCase(socialProvider) && socialLoginHelper != null && socialLoginHelper.facebookSession != null
                && socialLoginHelper.facebookSession.callbackManager != null && data != null) {
            socialLoginHelper.facebookSession.callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && data != null && resultCode == Activity.RESULT_OK && socialLoginHelper != null) {
            socialLoginHelper.handleSignInResult(data);
        }
    }
}
