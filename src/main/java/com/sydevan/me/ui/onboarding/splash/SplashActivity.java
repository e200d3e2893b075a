package com.sydevan.me.ui.onboarding.splash;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.kfc.qatar.R;
import com.pelrolia.sdk.domain.LoyaltySdkManager;
import com.pelrolia.sdk.domain.model.config.LoyaltyConfigResponse;
import com.solmeno.domain.SolmeNoSDKManager;
import com.sydevan.me.App;
import com.sydevan.me.amrLogin.AmrOnBoardingActivity;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.StaticPageFragment;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.static_page.StaticPageData;

import lib.common.shared.support.core.internal.BaseActivity2;
import lib.common.shared.support.core.internal.CheckoutManager;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import lib.common.shared.support.core.internal.StaticPageObserver;
import lib.common.shared.support.core.internal.StaticPageViewModel;
import lib.common.shared.support.core.internal.TermsRepository;
import lib.common.shared.support.core.internal.TermsViewModelFactory;

/**
 * The launcher: fetches the app config for the stored language, shows the intro video with the
 * country and language choice, and moves on to the home screen (as a guest or a signed-in user) or
 * to the login. A language switch restarts this screen in the new language and layout direction.
 */
public class SplashActivity extends BaseActivity2 implements SplashVideoFragment.SplashListener,
        StaticPageFragment.StaticPageHost {

    public StaticPageViewModel termsViewModel;
    /** A deep link received while the splash was shown; it goes on to the home screen. */
    public Bundle deepLinkData;

    /**
     * Shows an HTML page of the server (the terms) over the splash; result.getData() must be a
     * StaticPageData.
     */
    public static void showStaticPage(SplashActivity activity, Result result) {
        StaticPageData page = (StaticPageData) result.getData();
        activity.replaceFragment(R.id.fl_container, StaticPageFragment.newInstance(page.getTitle(), page.getUrl()),
                "StaticPageFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_boarding);

        // The config (countries, their settings, the asset hosts) in the current language; it is
        // saved when it arrives and the country shown on the splash follows it.
        new CheckoutManager(ConfigSyncManager.getInstance()).fetchConfig();

        TermsViewModelFactory factory = new TermsViewModelFactory(new TermsRepository(ConfigSyncManager.getInstance()));
        termsViewModel = new ViewModelProvider(this, factory).get(StaticPageViewModel.class);
        // Each page is handed on once: the splash built again (a language switch) is not handed it again.
        termsViewModel.observePagesOnce(this, new StaticPageObserver(this, 1));

        if (savedInstanceState == null) {
            // The launch extras (a deep link's linkType among them) become the video screen's
            // arguments.
            SplashVideoFragment fragment = new SplashVideoFragment();
            if (getIntent() != null && getIntent().getExtras() != null) {
                fragment.setArguments(new Bundle(getIntent().getExtras()));
            }
            setRootFragment(fragment, "SplashVideoFragment");
        }
    }

    @Override
    public void onLoginClicked() {
        Intent intent = PrefManager.getInstance().isAmrLoginEnabled()
                ? new Intent(this, AmrOnBoardingActivity.class)
                : new Intent(this, OnBoardingActivity.class);
        intent.putExtra("current_language", PrefManager.getLanguage());
        if (deepLinkData != null) {
            intent.putExtras(deepLinkData);
        }
        startActivity(intent);
    }

    /** The guest or signed-in user goes on to the home screen; the splash is closed. */
    @Override
    public void onSplashContinue() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("source", 0);
        if (deepLinkData != null) {
            intent.putExtras(deepLinkData);
        }
        // A link the app was opened with (an exampleapp:// link) is handled by the home screen.
        if (getIntent() != null && getIntent().getData() != null) {
            intent.setData(getIntent().getData());
        }
        startActivity(intent);
        finish();
    }

    /** The loyalty and login parts follow the country now set. */
    @Override
    public void onCountrySelected(String countryCode, boolean isFreshSelection) {
        LoyaltySdkManager.INSTANCE.updateCountryCode(countryCode);
        LoyaltySdkManager.INSTANCE.updateCountryName(PrefManager.getCountryName());
        SolmeNoSDKManager.INSTANCE.updateCountryName(PrefManager.getCountryName());
        if (isFreshSelection) {
            App.analytics.setUserProperty("select_country", countryCode);
        }
    }

    @Override
    public void onDeepLinkReceived(Bundle bundle) {
        deepLinkData = bundle;
    }

    @Override
    public void onTermsClicked() {
        showProgressDialog();
        termsViewModel.loadStaticPage("TERMS_CONDITION");
    }

    /** The language was switched on the splash: the screen is built again in that language. */
    @Override
    public void onLanguageChanged() {
        recreate();
    }

    /**
     * The loyalty config of the chosen country arrived; the loyalty part saved it itself and the
     * splash has nothing that waits on it.
     */
    @Override
    public void onConfigLoaded(LoyaltyConfigResponse configResponse) {
    }

    /** Back from a page shown over the splash. */
    @Override
    public void onBackRequested() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

}
