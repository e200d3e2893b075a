/*
 * Hosts the single sign-on login's screens in R.id.fl_container and receives every callback of its
 * number, code, profile, email and static-page fragments. onCreate reads the launch extras, builds
 * one view model for the terms page and one for the privacy link, and, on a first creation only,
 * picks the root fragment from the "screen" extra. The screens report progress through the
 * listener methods, which store isDone and isOnboarding and then funnel into finishWithHome or
 * openHome, so those fields must be set before the flow ends. Back presses, touches and activity
 * results are routed to whichever fragment currently sits in the container.
 */
package com.sydevan.me.amrLogin;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.auth.api.credentials.CredentialsOptions;
import com.google.android.gms.auth.api.credentials.IdentityProviders;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;
import com.kfc.qatar.R;
import com.pelrolia.sdk.data.remote.ApiManager;
import com.pelrolia.sdk.data.repository.LoyaltyMemberRepositoryImpl;
import com.pelrolia.sdk.domain.model.member.request.LoyaltyAddNumberRequest;
import com.pelrolia.sdk.domain.use_case.profile.LoyaltyMemberProfileUseCase;
import com.pelrolia.sdk.presentation.member_profile.LoyaltyMemberViewModel;
import com.sydevan.me.App;
import com.sydevan.me.amrLogin.model.OTPVerificationAmrFragment;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.onboarding.otp.EmailVerificationFragment;
import com.sydevan.me.ui.home.StaticPageFragment;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.onboarding.OTPRequestModel;
import com.torlevex.api.model.onboarding.UserModel;
import com.torlevex.api.model.static_page.StaticPageData;

import androidx.core.content.ContextCompat;
import lib.common.shared.support.core.internal.AddNumberObserver;
import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.BaseActivity2;
import lib.common.shared.support.core.internal.CheckoutManager;
import lib.common.shared.support.core.internal.CheckoutUtils;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import lib.common.shared.support.core.internal.EventObserver2;
import lib.common.shared.support.core.internal.HomeAddressPresenter;
import lib.common.shared.support.core.internal.HomeViewModel;
import lib.common.shared.support.core.internal.ListUtils;
import lib.common.shared.support.core.internal.SmsBroadcastReceiver;
import lib.common.shared.support.core.internal.StaticPageFragment2;
import lib.common.shared.support.core.internal.StaticPageRepository;
import lib.common.shared.support.core.internal.StaticPageViewModel;
import lib.common.shared.support.core.internal.TabTitleAdapter;
import lib.common.shared.support.core.internal.TermsRepository;
import lib.common.shared.support.core.internal.TermsViewModelFactory;
import lib.common.shared.support.core.internal.TextFormatUtils;
import lib.common.shared.support.core.internal.ViewUtils;

/**
 * Hosts the single sign-on login in R.id.fl_container: the number screen, its code screen and
 * the profile form. Picked instead of OnBoardingActivity when the single sign-on login is enabled;
 * the "screen" extra picks the first fragment and how the activity ends, as there.
 */
public class AmrOnBoardingActivity extends BaseActivity2 implements
        AmrOnBoardingFragment.OnBoardingListener, OTPVerificationAmrFragment.OtpListener,
        CreateProfileAmrFragment.CreateProfileHost, StaticPageFragment.StaticPageHost,
        StaticPageFragment2.StaticPageHost, EmailVerificationFragment.OtpVerificationHost {

    /** No step of the flow is pending yet. */
    public static final int DEFAULT_STATE = 0;

    /**
     * Built with forceEnableSaveDialog; used only for the saved-account request made in onCreate.
     */
    public CredentialsClient credentialsClient;
    /** The screen that opened the login ("screen" extra). */
    public String source;
    /**
     * The "current_language" extra; when it differs from the stored language, back and
     * finishWithHome restart home instead of returning a result.
     */
    public String language;
    public String profileVia;
    public boolean verifyLater;
    /**
     * Set by the listener callbacks; sent back as the "data" extra of result 101 and required for
     * result 102 to a ProfileFragment caller.
     */
    public boolean isDone;
    /**
     * Set only through onOtpRequested and sent back as the "ONBOARDING" extra.
     */
    public boolean isOnboarding;
    /**
     * Null until startSmsRetriever first runs; once set, later code screens reuse it instead of
     * registering again.
     */
    public SmsBroadcastReceiver smsReceiver;
    public StaticPageViewModel termsViewModel;
    public HomeViewModel staticPageViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_boarding);

        credentialsClient = Credentials.getClient(this, new CredentialsOptions.Builder()
                .forceEnableSaveDialog()
                .build());
        // Without an intent all four keep their defaults: null strings and verifyLater false, so
        // isProfileSource(null) is false and the number screen is shown.
        if (getIntent() != null) {
            source = getIntent().getStringExtra("screen");
            language = getIntent().getStringExtra("current_language");
            profileVia = getIntent().getStringExtra("PROFILE_VIA");
            verifyLater = getIntent().getBooleanExtra("VERIFY_LATER", false);
        }

        StaticPageRepository staticPageRepository = new StaticPageRepository(new HomeAddressPresenter(ConfigSyncManager.getInstance()));
        staticPageViewModel = new ViewModelProvider(this, staticPageRepository).get(HomeViewModel.class);
        termsViewModel = new ViewModelProvider(this, new TermsViewModelFactory(new TermsRepository(ConfigSyncManager.getInstance())))
                .get(StaticPageViewModel.class);
        // Registered before the savedInstanceState check, so a restored activity still receives
        // terms pages.
        termsViewModel.staticPageResult.observe(this, this::showStaticPage);

        // On a restore the fragment manager brings back the existing fragments; adding a root here
        // as well would stack a second copy.
        if (savedInstanceState != null) {
            return;
        }
        // Checkout, profile, home and side menu ask for the profile form; everyone else signs in.
        if (isProfileSource(source)) {
            setRootFragment(CreateProfileAmrFragment.newInstance(profileVia, source, verifyLater), "CreateProfileAmrFragment");
        } else {
            // The fragment gets every launch extra (its "data" flag among them) plus "source";
            // copying keeps the intent's own extras unchanged.
            Bundle bundle = getIntent() != null && getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
            bundle.putString("source", source);
            AmrOnBoardingFragment fragment = new AmrOnBoardingFragment();
            fragment.setArguments(bundle);
            setRootFragment(fragment, "AmrOnBoardingFragment");
            // Saved accounts are offered once per process; the answer comes back in handleCredential.
            if (!BaseActivity2.credentialsRequested) {
                BaseActivity2.credentialsRequested = true;
                CredentialRequest credentialRequest = new CredentialRequest.Builder()
                        .setPasswordLoginSupported(true)
                        .setAccountTypes(IdentityProviders.GOOGLE)
                        .build();
                credentialsClient.request(credentialRequest).addOnCompleteListener(new TabTitleAdapter(this));
            }
        }
    }

    /**
     * Case-insensitive match against four caller names; null gives false. Example:
     * "checkoutfragment" is true, "CartFragment" is false.
     */
    public static boolean isProfileSource(String source) {
        return source != null && (source.equalsIgnoreCase("CheckOutFragment") || source.equalsIgnoreCase("ProfileFragment")
                || source.equalsIgnoreCase("HomeFragment") || source.equalsIgnoreCase("SideMenuBaseFragment"));
    }

    /** A saved account picked from the credentials client fills the number screen. */
    public void handleCredential(Credential credential) {
        // Only the number screen can use a credential; on any other screen the progress dialog
        // shown in onActivityResult is hidden so it does not stay up.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (fragment instanceof AmrOnBoardingFragment) {
            ((AmrOnBoardingFragment) fragment).onCredentialRetrieved(credential);
        } else {
            hideProgressDialog();
        }
    }

    /** The terms or privacy page: HTML pages open here, a PDF in a viewer app. */
    public void showStaticPage(Result<StaticPageData> result) {
        // Hidden before the checks, so the dialog from openTerms closes even when no page can be
        // shown.
        hideProgressDialog();
        if (result == null || result.getData() == null || TextFormatUtils.isEmpty(result.getData().getUrl())) {
            return;
        }
        StaticPageData page = result.getData();
        // Matched case-insensitively, so "pdf" also goes to a viewer; any other type, null
        // included, opens in the container.
        if ("PDF".equalsIgnoreCase(page.getType())) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(page.getUrl())));
            } catch (android.content.ActivityNotFoundException ignored) {
                // no viewer: the page is not shown
            }
        } else {
            addFragment(R.id.fl_container, StaticPageFragment.newInstance(page.getTitle(), page.getUrl()), "StaticPageFragment");
        }
    }

    @Override
    public void onBackPressed() {
        ViewUtils.hideKeyboard(this);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // Only the number screen as root with nothing pushed decides the result. Example: a
        // checkout caller who has not signed in gets 1122; one who has gets 101 with "data" true.
        if (fragment instanceof AmrOnBoardingFragment && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            // The login state lives in the shared view model, so it survives the pops of the code
            // and profile screens.
            if (((AmrOnBoardingFragment) fragment).onBoardingViewModel.loginCompleted) {
                isDone = true;
                setOnboardingResult();
            } else if (source != null && source.equalsIgnoreCase("CheckOutFragment")) {
                setResult(1122);
            } else if (!TextFormatUtils.isEmpty(language) && !language.equals(PrefManager.getLanguage())) {
                // The language was switched here: home is started again in that language.
                openHome();
                // No finish here: openHome clears the whole task.
                return;
            }
            finishAfterTransition();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // Code, profile and page screens pushed on the root are removed one per press.
            getSupportFragmentManager().popBackStack();
        } else {
            // Reached with the profile form as root; no result is set here.
            finishAfterTransition();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // The number screen takes the social sign-in results.
        if (fragment instanceof AmrOnBoardingFragment) {
            // Forwarded explicitly; the number screen passes results to Facebook's callback
            // manager and handles request 1 as the Google sign-in.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        // 1002: the saved-account picker of the credentials client.
        if (requestCode == 1002 && data != null && data.hasExtra(Credential.EXTRA_KEY)) {
            // Closed again by handleCredential or by the number screen's onCredentialRetrieved.
            showProgressDialog();
            handleCredential(data.getParcelableExtra(Credential.EXTRA_KEY));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // A field of the profile form left by a tap elsewhere is checked at once.
        if (fragment instanceof CreateProfileAmrFragment && ev.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null) {
            ((CreateProfileAmrFragment) fragment).onFieldFocusLost(getCurrentFocus());
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Ends the flow as OnBoardingActivity does: a language change restarts home; callers from
     * HomeActivity or checkout get result 101; otherwise the user is signed in and home follows,
     * as result 102 or 103 to the profile, home or side menu, or started directly.
     */
    public void finishWithHome() {
        // Runs on every ending, before the language check.
        new CheckoutManager(ConfigSyncManager.getInstance()).handleSyncFailure();
        if (!TextFormatUtils.isEmpty(language) && !language.equals(PrefManager.getLanguage())) {
            openHome();
            return;
        }
        // These callers get 101 and do their own follow-up; the logged-in flag is not set here.
        if (source != null && (source.equalsIgnoreCase("HomeActivity") || source.equalsIgnoreCase("CheckOutFragment"))) {
            setOnboardingResult();
        } else {
            // Set before home is started or returned, so home opens signed in.
            PrefManager.getInstance().setLoggedIn(true);
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("source", 1);
            intent.putExtra("is_login", true);
            // Example: a ProfileFragment caller with isDone false matches neither result branch
            // and gets home started directly.
            if (source != null && source.equalsIgnoreCase("ProfileFragment") && isDone) {
                setResult(102, intent);
            } else if (source != null && (source.equalsIgnoreCase("HomeFragment") || source.equalsIgnoreCase("SideMenuBaseFragment"))) {
                setResult(103, intent);
            } else {
                startActivity(intent);
            }
        }
        // Every path except the language restart finishes here.
        finishAfterTransition();
    }

    public void openHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        // Home becomes the only activity of a new task, so this activity and its caller are
        // removed and no result reaches the caller.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("is_login", true);
        startActivity(intent);
    }

    public void setOnboardingResult() {
        Intent data = new Intent();
        // Tells the caller whether the login completed.
        data.putExtra("data", isDone);
        data.putExtra("ONBOARDING", isOnboarding);
        setResult(101, data);
    }

    /** Listens for the code's SMS; the receiver is registered once per activity. */
    public void startSmsRetriever() {
        // The retriever is started again for every code screen; only the receiver is created once.
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnFailureListener(new ListUtils());
        if (smsReceiver == null) {
            smsReceiver = new SmsBroadcastReceiver();
            // Observed with the activity as owner, so delivery stops when the activity is
            // destroyed.
            smsReceiver.message.observe(this, new EventObserver2(this, 0));
            CheckoutUtils.registerReceiverCompat(this, smsReceiver, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION));
        }
    }

    /** The code screen for the number (or email) the code went to. */
    public void showOtpScreen(Bundle bundle) {
        setStatusBarColor(ContextCompat.getColor(AppResources.holder.get(App.instance).context, R.color.white), false);
        OTPVerificationAmrFragment fragment = new OTPVerificationAmrFragment();
        fragment.setArguments(bundle);
        addFragment(R.id.fl_container, fragment, "OTPVerificationAmrFragment");
        startSmsRetriever();
    }

    /**
     * "IS_FROM_WHATSAPP" carries the int code channel, as the number screen sets it: 1 for
     * WhatsApp, 0 for SMS.
     */
    public static Bundle otpArguments(boolean isFromCheckout, String otpId, String email, boolean verifyLater, String profileVia, int otpType) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_FROM_CHECKOUT", isFromCheckout);
        bundle.putString("OTP_ID", otpId);
        bundle.putString("EMAIL", email);
        bundle.putBoolean("VERIFY_LATER", verifyLater);
        bundle.putString("PROFILE_VIA", profileVia);
        bundle.putInt("IS_FROM_WHATSAPP", otpType);
        return bundle;
    }

    // The number screen

    @Override
    public void onOtpRequested(boolean isFromCheckout, boolean isDone, boolean isOnboarding, boolean isFromEmail,
                               String otpId, String email, boolean verifyLater, String profileVia, int otpType) {
        // Stored before the code screen opens, so a later back press or finishWithHome returns
        // them.
        this.isDone = isDone;
        this.isOnboarding = isOnboarding;
        Bundle bundle = otpArguments(isFromCheckout, otpId, email, verifyLater, profileVia, otpType);
        // Only this path sets the email flag; openOtpVerification leaves it out of the bundle.
        bundle.putBoolean("IS_FROM_EMAIL", isFromEmail);
        showOtpScreen(bundle);
    }

    @Override
    public void openOtpVerification(boolean isFromCheckout, String name, String phoneNumber, String countryCode,
                                    String otpId, String email, boolean verifyLater, String profileVia, int otpType) {
        // Name, number and country code are not passed on, and isDone and isOnboarding keep their
        // values.
        showOtpScreen(otpArguments(isFromCheckout, otpId, email, verifyLater, profileVia, otpType));
    }

    @Override
    public void navigateToOtpVerification(boolean isFromCheckout, boolean isDone, boolean isOnboarding, String otpId,
                                          String email, boolean verifyLater, String profileVia, int otpType) {
        onOtpRequested(isFromCheckout, isDone, isOnboarding, false, otpId, email, verifyLater, profileVia, otpType);
    }

    @Override
    public void onUserUpdated(UserModel user, boolean success) {
        // finishWithHome runs even when success is false; a ProfileFragment caller then has home
        // started instead of receiving 102.
        isDone = success;
        finishWithHome();
    }

    @Override
    public void onLoginSuccess(UserModel user, String loginSource) {
        isDone = true;
        finishWithHome();
    }

    @Override
    public void onUserLoggedIn(UserModel user, String loginSource) {
        isDone = user != null;
        // A null user is a guest session: no user is saved and no result is set.
        if (user == null) {
            // A guest session: home without a signed-in user.
            openHome();
            finish();
        } else {
            // Saved before finishWithHome marks the session as logged in.
            PrefManager.getInstance().saveUser(user);
            finishWithHome();
        }
    }

    @Override
    public void continueWithArguments() {
        finishWithHome();
    }

    @Override
    public void openCreateProfile(String via) {
        setStatusBarColor(ContextCompat.getColor(AppResources.holder.get(App.instance).context, R.color.white), false);
        // The profile form opened from the flow always has verifyLater false, unlike the root one
        // in onCreate.
        addFragment(R.id.fl_container, CreateProfileAmrFragment.newInstance(via, source, false), "CreateProfileAmrFragment");
    }

    @Override
    public void openPartnerBrands() {
        addFragment(R.id.fl_container, new StaticPageFragment2(), "StaticPageFragment2");
    }

    @Override
    public void onContinue() {
        openTerms();
    }

    @Override
    public void openTerms() {
        showProgressDialog();
        // The page arrives through the staticPageResult observer set in onCreate and is shown by
        // showStaticPage, which hides this dialog.
        termsViewModel.loadStaticPage("TERMS_CONDITION");
    }

    @Override
    public void openPrivacyPolicy() {
        addFragment(R.id.fl_container, StaticPageFragment.newInstance(getString(R.string.privacy_policy),
                staticPageViewModel.getPrivacyPolicyUrl()), "StaticPageFragment");
    }

    // The code screen

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onBackRequested() {
        onBackPressed();
    }

    @Override
    public void onVerificationComplete() {
        // Sets the result without finishing; the activity stays open.
        setResult(102);
    }

    @Override
    public void onOtpSuccess(String country, boolean isNumberAlreadyExist) {
        isDone = true;
        finishWithHome();
    }

    @Override
    public void updateNumber(LoyaltyAddNumberRequest request) {
        addLoyaltyNumber(request);
    }

    /**
     * A number added on the code screen joins the loyalty programme too, through home's member view model,
     * or (home lives in HomeActivity) through a member view model of its own.
     */
    @Override
    public void addLoyaltyNumber(LoyaltyAddNumberRequest request) {
        Fragment home = getSupportFragmentManager().findFragmentByTag("HomeFragment");
        // Only a HomeFragment found by that tag in this activity's fragment manager gets the
        // result observed, with itself as lifecycle owner.
        if (home instanceof HomeFragment) {
            HomeFragment homeFragment = (HomeFragment) home;
            homeFragment.loyaltyMemberViewModel.callAddNumberApi(request).observe(homeFragment, new AddNumberObserver(homeFragment, 2));
        } else {
            new LoyaltyMemberViewModel(new LoyaltyMemberProfileUseCase(new LoyaltyMemberRepositoryImpl(
                    ApiManager.Instance.INSTANCE.getApiManagerInstance().getPelroliaService()))).callAddNumberApi(request);
        }
    }

    /** The code goes to an email instead: the email screen takes over. */
    @Override
    public void onResendOtpRequested(OTPRequestModel request, String email) {
        // Back runs first, so the code screen is left before the email screen is added over what
        // remains.
        onBackPressed();
        addFragment(R.id.fl_container, EmailVerificationFragment.newInstance(request, email), "EmailVerificationFragment");
    }

    @Override
    public void openStaticPage(String title) {
        // The title is not used; every static page asked for here is the terms page.
        openTerms();
    }
}
