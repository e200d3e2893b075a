/*
 * Hosts the sign-in and profile flow in one fragment container, choosing the first screen from the
 * intent's "screen" extra. Checkout, profile, home and side-menu sources open profile creation
 * directly. Any other start shows the onboarding fragment and, unless
 * BaseActivity2.credentialsRequested is already set, asks the Google credentials API for a saved
 * account. Fragments report back through the host interfaces this class implements, and the
 * activity swaps fragments, recolours the status bar and decides how to leave. Leaving goes
 * through finishWithHome, openHome or setOnboardingResult, chosen by source, by isDone and
 * isOnboarding set in earlier callbacks, and by whether the stored language still matches the one
 * passed in.
 */
package com.sydevan.me.ui.onboarding;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.StaticPageFragment;
import com.sydevan.me.ui.home.profile.ProfileFragment;
import com.sydevan.me.ui.onboarding.onboarding.OnBoardingFragment;
import com.sydevan.me.ui.onboarding.otp.EmailVerificationFragment;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;
import com.sydevan.me.ui.onboarding.profilecreation.CreateProfileFragment;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.auth.api.credentials.CredentialsOptions;
import com.google.android.gms.auth.api.credentials.IdentityProviders;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;
import com.kfc.qatar.R;
import com.pelrolia.sdk.data.remote.ApiManager;
import com.pelrolia.sdk.data.repository.LoyaltyMemberRepositoryImpl;
import com.pelrolia.sdk.domain.model.member.request.LoyaltyAddNumberRequest;
import com.pelrolia.sdk.domain.use_case.profile.LoyaltyMemberProfileUseCase;
import com.pelrolia.sdk.presentation.member_profile.LoyaltyMemberViewModel;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.onboarding.OTPRequestModel;
import com.torlevex.api.model.onboarding.UserModel;
import com.torlevex.api.model.static_page.StaticPageData;

import lib.common.shared.support.core.internal.LanguageHelper;
import lib.common.shared.support.core.internal.ListUtils;
import lib.common.shared.support.core.internal.ActivityCallbacks;
import lib.common.shared.support.core.internal.CredentialRequestListener;
import lib.common.shared.support.core.internal.SmsBroadcastReceiver;
import lib.common.shared.support.core.internal.ViewUtils;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import lib.common.shared.support.core.internal.HomeAddressPresenter;
import lib.common.shared.support.core.internal.FragmentCallbacks;
import lib.common.shared.support.core.internal.RequestCallback;
import lib.common.shared.support.core.internal.TermsViewModelFactory;
import lib.common.shared.support.core.internal.TermsRepository;
import androidx.core.content.ContextCompat;

import lib.common.shared.support.core.internal.StaticPageViewModel;
import lib.common.shared.support.core.internal.StaticPageRepository;
import lib.common.shared.support.core.internal.HomeViewModel;
import lib.common.shared.support.core.internal.CheckoutManager;
import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.CredentialSaveListener;
import lib.common.shared.support.core.internal.BaseActivity2;
import androidx.core.os.BundleKt;
import kotlin.Pair;
import lib.common.shared.support.core.internal.AddNumberObserver;
import lib.common.shared.support.core.internal.CheckoutUtils;
import lib.common.shared.support.core.internal.TextFormatUtils;

public class OnBoardingActivity extends BaseActivity2 implements
        ChooseCountryAndLanguageFragment.CountryLanguageHost,
        OnBoardingFragment.OnBoardingListener, OTPVerificationFragment.Callbacks,
        CreateProfileFragment.ProfileHost, StaticPageFragment.StaticPageHost, EmailVerificationFragment.OtpVerificationHost,
        FragmentCallbacks, ActivityCallbacks {

    /**
     * Created in onCreate and used for two things: requesting a stored Google account at start,
     * and saving the signed-in user's credential in saveCredentialAndFinish.
     */
    public CredentialsClient credentialsClient;
    /**
     * The caller's "screen" extra, or null when absent. Each branch compares it case-insensitively
     * against a fragment or activity name, so "checkoutfragment" matches "CheckOutFragment".
     */
    public String source = null;
    /**
     * Read from "forEdit" and passed on only in the bundle built for the checkout start.
     */
    public boolean isForEdit;
    /**
     * Compared with the back-stack count in onBackPressed to detect that profile creation is the
     * root screen.
     */
    public static final int initialValue = 0;
    /**
     * Language passed in as "current_language". On leaving, if it is non-empty and differs from
     * the stored preference, openHome runs instead of the normal exit.
     */
    public String language;
    /**
     * Taken from the "PROFILE_VIA" extra and forwarded to profile creation; onLoginRequested
     * overwrites it with "OTP".
     */
    public String profileVia;
    /**
     * Stays false unless the caller sends "VERIFY_LATER".
     */
    public boolean verifyLater = false;
    /**
     * Loads the terms page for onContinue; its result is observed in onCreate.
     */
    public StaticPageViewModel termsViewModel;
    /**
     * Only supplies the privacy policy URL for openPrivacyPolicy.
     */
    public HomeViewModel staticPageViewModel;
    /**
     * Created on the first startSmsRetriever call; the null check there keeps later OTP requests
     * from registering a second receiver.
     */
    public SmsBroadcastReceiver smsReceiver;

    /**
     * Whether sign-in finished successfully. It is sent as the "data" extra by
     * setOnboardingResult. With source "ProfileFragment", it decides in finishWithHome between
     * returning result 102 and starting home.
     */
    public boolean isDone;
    /**
     * Set from the OTP request; onBackRequested keeps the activity open for checkout only while it
     * is true, and it is returned as the "ONBOARDING" extra.
     */
    public boolean isOnboarding;
    /**
     * When a result comes back with this code, onActivityResult ends the flow through
     * finishWithHome.
     */
    public final int requestCode = 1001;

    /**
     * Static so the terms-page observer can call it with the activity. It casts the result's data
     * to StaticPageData for title and URL, then stacks the page under the "StaticPageFragment" tag
     * that onProgressStatusChanged looks up.
     */
    public static void showStaticPage(OnBoardingActivity activity, Result result) {
        activity.addFragment(R.id.fl_container,
                StaticPageFragment.newInstance(((StaticPageData) result.getData()).getTitle(),
                        ((StaticPageData) result.getData()).getUrl()), "StaticPageFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_on_boarding);

        // forceEnableSaveDialog is set here so the later save of the user's credential can show
        // its prompt.
        credentialsClient = Credentials.getClient(this, new CredentialsOptions.Builder()
                .forceEnableSaveDialog()
                .build());
        Bundle bundle;
        // All extras are read before any branch. A missing "screen" leaves source null, which
        // falls through to the onboarding fragment.
        if (getIntent() != null) {
            source = getIntent().getStringExtra("screen");
            isForEdit = getIntent().getBooleanExtra("forEdit", false);
            language = getIntent().getStringExtra("current_language");
            profileVia = getIntent().getStringExtra("PROFILE_VIA");
            // The hasExtra guard keeps the field's false default when the caller sends nothing.
            if (getIntent().hasExtra("VERIFY_LATER"))
                verifyLater = getIntent().getBooleanExtra("VERIFY_LATER", false);
        }

        // The checkout start builds its bundle by hand, adding the edit flag; the profile, home
        // and side-menu starts use newInstance with profileVia, source and verifyLater only.
        if (source != null && source.equalsIgnoreCase("CheckOutFragment")) {
            bundle = new Bundle();
            bundle.putBoolean("isForEdit", isForEdit);
            bundle.putString("PROFILE_VIA", profileVia);
            bundle.putBoolean("VERIFY_LATER", verifyLater);
            bundle.putString("screen", source);
            CreateProfileFragment createProfileFragment = new CreateProfileFragment();
            createProfileFragment.setArguments(bundle);
            setRootFragment(createProfileFragment, "CreateProfileFragment");
        } else if (source != null && source.equalsIgnoreCase("ProfileFragment")) {
            // Profile and the two home-side sources open the same screen; only the source string
            // passed in differs.
            setRootFragment(CreateProfileFragment.newInstance(profileVia, source, verifyLater), "CreateProfileFragment");
        } else if (source != null && (source.equalsIgnoreCase("HomeFragment") || source.equalsIgnoreCase("SideMenuBaseFragment"))) {
            setRootFragment(CreateProfileFragment.newInstance(profileVia, source, verifyLater), "CreateProfileFragment");
        } else {
            // Two optional boolean extras are checked in order, and only the first one present is
            // forwarded with the source to the onboarding fragment.
            if (getIntent() != null && getIntent().hasExtra("kfcare")) {
                bundle = new Bundle();
                bundle.putString("source", source);
                bundle.putBoolean("kfcare", getIntent().getBooleanExtra("kfcare", false));
                OnBoardingFragment onBoardingFragment = new OnBoardingFragment();
                onBoardingFragment.setArguments(bundle);
                setRootFragment(onBoardingFragment, "OnBoardingFragment");
            } else if (getIntent() != null && getIntent().hasExtra("notiCentre")) {
                bundle = new Bundle();
                bundle.putString("source", source);
                bundle.putBoolean("notiCentre", getIntent().getBooleanExtra("notiCentre", false));
                OnBoardingFragment onBoardingFragment = new OnBoardingFragment();
                onBoardingFragment.setArguments(bundle);
                setRootFragment(onBoardingFragment, "OnBoardingFragment");
            } else {
                // With neither extra, the fragment gets just the source, which may be null.
                bundle = BundleKt.bundleOf(new Pair<>("source", source));
                OnBoardingFragment onBoardingFragment = new OnBoardingFragment();
                onBoardingFragment.setArguments(bundle);
                setRootFragment(onBoardingFragment, "OnBoardingFragment");
            }
            // Request saved Google credentials
            if (!BaseActivity2.credentialsRequested) {
                // Asks for password and Google accounts only, and CredentialRequestListener gets
                // the outcome with this activity. The request is never made on the
                // profile-creation starts above.
                CredentialRequest credentialRequest = new CredentialRequest.Builder()
                        .setPasswordLoginSupported(true)
                        .setAccountTypes(IdentityProviders.GOOGLE)
                        .build();
                credentialsClient.request(credentialRequest).addOnCompleteListener(new CredentialRequestListener(this));
            }
        }

        // Both view models are built on every start path, after the first fragment is set.
        // ViewModelProvider hands back the same instances to this activity across configuration
        // changes.
        StaticPageRepository staticPageRepository = new StaticPageRepository(new HomeAddressPresenter(ConfigSyncManager.getInstance()));
        staticPageViewModel = new ViewModelProvider(this, staticPageRepository).get(HomeViewModel.class);

        TermsViewModelFactory factory = new TermsViewModelFactory(new TermsRepository(ConfigSyncManager.getInstance()));
        termsViewModel = new ViewModelProvider(this, factory).get(StaticPageViewModel.class);
        // The terms page reaches showStaticPage once it loads.
        termsViewModel.staticPageResult.observe(this, new StaticPageResultObserver(this));
    }

    @Override
    public void onBackPressed() {
        // Hidden first so the keyboard doesn't stay up over whatever screen comes next.
        ViewUtils.hideKeyboard(this);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (fragment instanceof OnBoardingFragment) {
            // A completed login in the onboarding view model takes priority over every source: the
            // result is set and the activity closes.
            boolean success = ((OnBoardingFragment) fragment).viewModel.loginCompleted;
            if (success) {
                isDone = success;
                setOnboardingResult();
                finishAfterTransition();
                return;
            }
            // From checkout, back unwinds added screens one entry at a time. With an empty stack,
            // the caller receives result code 1122 instead of the onboarding result.
            if (source != null && source.equalsIgnoreCase("CheckOutFragment")) {
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    setResult(1122);
                    finish();
                } else {
                    getSupportFragmentManager().popBackStack();
                }
            } else {
                // Elsewhere, a language changed during the flow sends the user to a new home task
                // instead of back. For example, "En" passed in with "Ar" now stored calls
                // openHome.
                if (!TextFormatUtils.isEmpty(language)) {
                    if (!language.equals(PrefManager.getInstance().getLanguage())) {
                        openHome();
                        return;
                    }
                }
                finishAfterTransition();
            }
        } else if (fragment instanceof CreateProfileFragment) {
            // With profile creation as the root screen the activity starts finishing, and
            // onBackRequested still runs its own back handling afterwards.
            if (getSupportFragmentManager().getBackStackEntryCount() == initialValue) {
                finishAfterTransition();
            }
            onBackRequested();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Ends the flow by one of three routes. A language mismatch restarts home. HomeActivity or
     * checkout callers get the onboarding result. Any other caller marks the user logged in, then
     * either returns 102 or 103 with a home intent, or starts HomeActivity itself.
     */
    public void finishWithHome() {
        if (!TextFormatUtils.isEmpty(language)) {
            if (!language.equals(PrefManager.getInstance().getLanguage())) {
                openHome();
                return;
            }
        }
        if (source != null && source.equalsIgnoreCase("HomeActivity")) {
            setOnboardingResult();
        } else if (source != null && source.equalsIgnoreCase("CheckOutFragment")) {
            setOnboardingResult();
        } else {
            // Written before home is started or the result is returned, so whichever side reads it
            // next sees the logged-in state.
            PrefManager.getInstance().setLoggedIn(true);
            Intent intent = new Intent(OnBoardingActivity.this, HomeActivity.class);
            intent.putExtra("source", 1);
            intent.putExtra("is_login", true);
            if (getIntent() != null && getIntent().hasExtra("kfcare"))
                intent.putExtra("kfcare", getIntent().getBooleanExtra("kfcare", false));
            else if (getIntent() != null && getIntent().hasExtra("notiCentre"))
                intent.putExtra("notiCentre", getIntent().getBooleanExtra("notiCentre", false));
            // Only a finished profile flow returns 102. Example: source "ProfileFragment" with
            // isDone false skips both result branches and starts HomeActivity.
            if (source != null && source.equalsIgnoreCase("ProfileFragment") && isDone) {
                setResult(102, intent);
            } else if (source != null && (source.equalsIgnoreCase("HomeFragment") || source.equalsIgnoreCase("SideMenuBaseFragment"))) {
                setResult(103, intent);
            } else {
                startActivity(intent);
            }
            finishAfterTransition();
        }
        finishAfterTransition();

    }

    /**
     * Starts HomeActivity with the login flag and whichever optional extra the caller sent. It
     * calls no finish itself.
     */
    public void openHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        // Start home in a new task, clearing the current one
        intent.setFlags(268468224);
        intent.putExtra("is_login", true);
        if (getIntent() != null && getIntent().hasExtra("kfcare"))
            intent.putExtra("kfcare", getIntent().getBooleanExtra("kfcare", false));
        else if (getIntent() != null && getIntent().hasExtra("notiCentre"))
            intent.putExtra("notiCentre", getIntent().getBooleanExtra("notiCentre", false));
        startActivity(intent);
    }

    @Override
    public void onDismissed() {

    }

    @Override
    public void onSkip() {
        // Skipping uses the same finish path with no user, which leads to openHome rather than
        // finishWithHome.
        saveCredentialAndFinish(null, true);
    }

    @Override
    public void onVerificationChanged(boolean success) {
        // Result 102 is set either way; only a failed verification closes the activity here, and a
        // success leaves it open.
        setResult(102);
        if (!success)
            finishAfterTransition();
    }

    /** The back arrow of the OTP screen. */
    @Override
    public void onBackClicked() {
        onBackPressed();
    }

    @Override
    public void onBackRequested() {
        // Restores the red status bar used by the onboarding screen before deciding where back
        // leads.
        ViewUtils.hideKeyboard(this);
        setStatusBarColor(ContextCompat.getColor(AppResources.holder.get(App.instance).context, R.color.red), false);

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // Only the checkout flow with isOnboarding set stays on this branch. A completed login
        // sets the result without finishing; otherwise one back-stack entry is popped.
        if (fragment instanceof OnBoardingFragment && source.equalsIgnoreCase("CheckOutFragment") && isOnboarding) {
            boolean success = ((OnBoardingFragment) fragment).viewModel.loginCompleted;
            if (success) {
                isDone = success;
                setOnboardingResult();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finishAfterTransition();
        } else {
            // Go back to the onboarding screen
            getSupportFragmentManager().popBackStack("OnBoardingFragment", 0);
            // Flag 0 pops down to the "OnBoardingFragment" entry but keeps it, and a new
            // OnBoardingFragment then replaces whatever the container holds.
            replaceFragment(R.id.fl_container, new OnBoardingFragment(), "OnBoardingFragment");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On every touch-down while profile creation is shown, the currently focused view is
        // handed to the fragment first; the event is always passed on to super afterwards.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (fragment instanceof CreateProfileFragment) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                ((CreateProfileFragment) fragment).onFieldFocusChanged(getCurrentFocus());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onContinueClicked() {
        // After the language choice, a new onboarding fragment becomes the root, carrying only the
        // source argument.
        Bundle bundle = BundleKt.bundleOf(new Pair<>("source", source));
        OnBoardingFragment onBoardingFragment = new OnBoardingFragment();
        onBoardingFragment.setArguments(bundle);
        setRootFragment(onBoardingFragment, "OnBoardingFragment");
    }

    @Override
    public void onContinue() {
        // Shows a progress dialog and asks for the terms page; the observer registered in onCreate
        // then calls showStaticPage with the result.
        setStatusBarColor(ContextCompat.getColor(AppResources.holder.get(App.instance).context, R.color.white), false);
        showProgressDialog();
        termsViewModel.loadStaticPage("TERMS_CONDITION");
    }

    @Override
    public void openPrivacyPolicy() {
        setStatusBarColor(ContextCompat.getColor(AppResources.holder.get(App.instance).context, R.color.white), false);
        // Stacks the page on top under the same "StaticPageFragment" tag as the terms page, so
        // progress updates reach either.
        addFragment(R.id.fl_container, StaticPageFragment.newInstance(getString(R.string.privacy_policy), staticPageViewModel.getPrivacyPolicyUrl()), "StaticPageFragment");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The onboarding fragment, when shown, gets every result first; only then does the
        // activity act on its own two request codes.
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (fragment instanceof OnBoardingFragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == this.requestCode) {
            finishWithHome();
        } else if (requestCode == 1002) {
            // A 1002 result without a credential extra is ignored. With one, the progress dialog
            // stays up while the onboarding fragment handles the credential, and is hidden here
            // only if that fragment is no longer shown.
            if (data != null && data.hasExtra(Credential.EXTRA_KEY)) {
                showProgressDialog();
                Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                Fragment onBoardingFragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
                if (onBoardingFragment instanceof OnBoardingFragment) {
                    ((OnBoardingFragment) onBoardingFragment).onCredentialRetrieved(credential);
                } else {
                    hideProgressDialog();
                }
            }
        }
    }

    @Override
    public void onProgressStatusChanged(int type) {
        // Looked up by tag rather than by container id, since the static page is added on top and
        // both ways of showing it share this tag.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("StaticPageFragment");
        if (fragment instanceof StaticPageFragment) {
            ((StaticPageFragment) fragment).onProgressStatusChanged(type);
        }
    }

    @Override
    public void onUserLoaded(UserModel user, boolean success) {
        // Set before saving so any result built later reports the outcome.
        isDone = success;
        saveCredentialAndFinish(user, false);
    }

    /**
     * With no user, skip chooses openHome and any other call chooses finishWithHome. With a user,
     * a credential is built and handed to the client's save, and CredentialSaveListener gets this
     * activity for what follows. finishWithHome runs directly only when the client is missing.
     */
    public void saveCredentialAndFinish(UserModel user, boolean skip) {
        if(source != null && source.equalsIgnoreCase("CheckOutFragment")){
            // The sign-in for the checkout keeps the guest's cart and places: the checkout opens with them.
        } else {
            // Runs on every other finish path, before the user branch, including skip.
            new CheckoutManager(ConfigSyncManager.getInstance()).handleSyncFailure();
        }

        if (user == null) {
            if (skip) {
                openHome();
            } else {
                finishWithHome();
            }
        } else {
            Credential credential = null;
            // The medium is compared ignoring case, so "google" also takes the email route. Other
            // sign-ins use "code - number" as the id, e.g. "+1" and "5550100" give "+1 - 5550100".
            if (user.getMedium().equalsIgnoreCase("GOOGLE")) {
                credential = new Credential.Builder(user.getEmail())
                        .setName(user.getName())
                        .setAccountType(IdentityProviders.GOOGLE)
                        .build();
            } else {
                credential = new Credential.Builder(user.getCountryCode() + " - " + user.getPhnNo())
                        .setName(user.getName())
                        .build();
            }
            if (credential != null && credentialsClient != null) {
                credentialsClient.save(credential).addOnCompleteListener(new CredentialSaveListener(this));
            } else {
                finishWithHome();
            }
        }
    }

    @Override
    public void onError(String source) {
        setStatusBarColor(ContextCompat.getColor(AppResources.holder.get(App.instance).context, R.color.white), false);
        addFragment(R.id.fl_container, CreateProfileFragment.newInstance(source, this.source, false), "OnBoardingFragment");
    }

    @Override
    public void onOtpRequested(OTPRequestModel request, String medium) {
        // The usual back handling runs first, leaving the current screen before the verification
        // screen is added on top.
        onBackPressed();
        addFragment(R.id.fl_container, EmailVerificationFragment.newInstance(request, medium), "EmailVerificationFragment");
    }

    @Override
    public void onOtpVerificationResult(String email, boolean result) {
        // An add-number screen still present is popped first; a profile screen found by tag is
        // then told the result.
        if (getSupportFragmentManager().findFragmentByTag("AddNumberFragment") != null) {
            popToOnboarding();
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("ProfileFragment");
        if (fragment instanceof ProfileFragment) {
            ((ProfileFragment) fragment).onVerificationUpdated(result);
        }
    }

    /**
     * Sets result 101 but does not finish. onBackPressed finishes after calling it, while
     * onBackRequested leaves the activity open. The data holds isDone under "data", isOnboarding,
     * and the first optional extra present.
     */
    public void setOnboardingResult() {
        Intent data = new Intent();
        data.putExtra("data", isDone);
        data.putExtra("ONBOARDING", isOnboarding);

        if (getIntent() != null && getIntent().hasExtra("kfcare"))
            data.putExtra("kfcare", getIntent().getBooleanExtra("kfcare", false));
        else if (getIntent() != null && getIntent().hasExtra("notiCentre"))
            data.putExtra("notiCentre", getIntent().getBooleanExtra("notiCentre", false));
        setResult(101, data);
    }

    public void onAddNumberRequested(LoyaltyAddNumberRequest request) {
        // Forwarded to home's member view model when a HomeFragment is in this activity's manager;
        // otherwise (home lives in HomeActivity) the request goes through a member view model of its own.
        Fragment home = getSupportFragmentManager().findFragmentByTag("HomeFragment");
        if (home instanceof HomeFragment) {
            HomeFragment homeFragment = (HomeFragment) home;
            // The add-number result is observed on the home fragment's lifecycle, so the observer
            // stops when that fragment is destroyed.
            homeFragment.loyaltyMemberViewModel.callAddNumberApi(request).observe(homeFragment, new AddNumberObserver(homeFragment, 2));
        } else {
            new LoyaltyMemberViewModel(new LoyaltyMemberProfileUseCase(new LoyaltyMemberRepositoryImpl(
                    ApiManager.Instance.INSTANCE.getApiManagerInstance().getPelroliaService()))).callAddNumberApi(request);
        }
    }

    /** A number added on the OTP screen joins the loyalty programme too. */
    @Override
    public void addLoyaltyNumber(LoyaltyAddNumberRequest request) {
        onAddNumberRequested(request);
    }

    public void startSmsRetriever() {
        // Starts listening for a matching SMS and sends a start failure to a ListUtils listener.
        // The receiver is built and registered only on the first call, with its message observed
        // on this activity's lifecycle.
        SmsRetrieverClient client = SmsRetriever.getClient(this);
        Task<Void> task = client.startSmsRetriever();
        task.addOnSuccessListener(unused -> { });
        task.addOnFailureListener(new ListUtils());
        if (smsReceiver == null) {
            smsReceiver = new SmsBroadcastReceiver();
            smsReceiver.message.observe(this, new RequestCallback(this, 9));
            IntentFilter filter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
            // Registration goes through registerReceiverCompat for the SMS_RETRIEVED_ACTION
            // filter.
            CheckoutUtils.INSTANCE.registerReceiverCompat(this, smsReceiver, filter);
        }
    }

    @Override
    public void onLoginRequested(boolean allowSkip) {
        // Marks the route as "OTP" and stacks a new onboarding screen, passing allowSkip under
        // "data". Unlike the other starts, no source argument is given.
        profileVia = "OTP";
        Bundle bundle = new Bundle();
        bundle.putBoolean("data", allowSkip);
        OnBoardingFragment fragment = new OnBoardingFragment();
        fragment.setArguments(bundle);
        addFragment(R.id.fl_container, fragment, "OnBoardingFragment");
    }

    @Override
    public void popToOnboarding() {
        ViewUtils.hideKeyboard(this);
        // The pop is immediate so that the container lookup below already sees the screen
        // underneath.
        getSupportFragmentManager().popBackStackImmediate();

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // The status bar turns red only when the onboarding screen is showing again.
        if (fragment != null && fragment instanceof OnBoardingFragment) {
            setStatusBarColor(ContextCompat.getColor(AppResources.holder.get(App.instance).context, R.color.red), false);
        }
    }

    @Override
    public void onPageStateChanged(boolean loading) {

    }

    @Override
    public void onOtpRequested(boolean isFromCheckout, boolean isDone, boolean isOnboarding,
                               boolean isFromEmail, String phnNo, String email, boolean verify, String profileVia, int isFromWhatsApp) {
        // These two flags are kept for setOnboardingResult and onBackRequested. The other
        // arguments only go into the OTP screen's bundle, with phnNo stored as "OTP_ID".
        this.isDone = isDone;
        this.isOnboarding = isOnboarding;
        setStatusBarColor(ContextCompat.getColor(AppResources.holder.get(App.instance).context, R.color.white), false);
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_FROM_EMAIL", isFromEmail);
        bundle.putInt("IS_FROM_WHATSAPP", isFromWhatsApp);
        bundle.putString("OTP_ID", phnNo);
        bundle.putString("EMAIL", email);
        bundle.putBoolean("IS_FROM_CHECKOUT", isFromCheckout);
        bundle.putString("PROFILE_VIA", profileVia);
        bundle.putBoolean("VERIFY_LATER", verify);
        OTPVerificationFragment fragment = new OTPVerificationFragment();
        fragment.setArguments(bundle);
        addFragment(R.id.fl_container, fragment, "OTPVerificationFragment");
        // SMS listening restarts on every OTP request, while the receiver itself is registered
        // only once.
        startSmsRetriever();
    }
}
