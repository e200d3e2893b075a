package com.sydevan.me.ui.home.sidemenu;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kfc.qatar.R;
import com.pelrolia.sdk.domain.LoyaltySdkManager;
import com.solmeno.domain.SolmeNoSDKManager;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.model.onboarding.UserModel;

import lib.common.shared.support.core.internal.BaseActivity2;
import lib.common.shared.support.core.internal.BaseFragment2;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import lib.common.shared.support.core.internal.HomeViewModel;
import lib.common.shared.support.core.internal.TextFormatUtils;

/**
 * The side menu of the home screen, whose views share the home layout: the user header (or the
 * guest login row), the loyalty points, the menu rows, the language and country, contact and the
 * app version. The home screen subclasses it and performs the actions it reports through
 * {@link #onSideMenuAction(int)}.
 */
public abstract class SideMenuBaseFragment extends BaseFragment2 implements SideMenuAdapter.SideMenuListener {

    /** The actions of the side menu, passed to {@link #onSideMenuAction(int)}. */
    public static final int ACTION_TRACK_ORDER = 0;
    public static final int ACTION_ORDER_HISTORY = 1;
    public static final int ACTION_OFFERS = 2;
    public static final int ACTION_FAQ = 3;
    public static final int ACTION_LOGIN = 10;
    public static final int ACTION_PROFILE = 11;
    public static final int ACTION_CONTACT = 12;
    public static final int ACTION_CARE = 13;
    public static final int ACTION_REWARDS = 14;
    public static final int ACTION_NOTIFICATIONS = 15;

    // Views, bound by SideMenuBaseFragment_ViewBinding.
    public RecyclerView rvSideMenu;
    public AppCompatTextView tvImage;
    public AppCompatTextView tvName;
    public AppCompatTextView tvPhone;
    public AppCompatImageView ivNoti;
    public RelativeLayout rlGuestLogin;
    public RelativeLayout rlLogin;
    public AppCompatTextView tvLogin;
    public AppCompatImageView ivImage;
    public AppCompatTextView tvText;
    public FrameLayout flHeader;
    public AppCompatTextView tvChange;
    public AppCompatTextView tvLanguage;
    public AppCompatTextView tvCountry;
    public AppCompatImageView ivFlag;
    public View v;
    public View v2;
    public AppCompatTextView tvContact;
    public AppCompatImageView tvFooter;
    public AppCompatTextView tvVersion;
    public ConstraintLayout rlSideMenuContainer;
    public AppCompatTextView tvCountryName;
    public FrameLayout sideMenuContainer;
    public AppCompatImageView ivKfcCr;
    public AppCompatTextView tvRewardsPoints;
    public LinearLayout llRewards;
    public FrameLayout frameNoti;
    public NestedScrollView nestedScrollView;

    public SideMenuAdapter sideMenuAdapter;

    /** Performs a side menu action (one of the ACTION_ constants or a menu row). */
    public abstract void onSideMenuAction(int action);

    /** The user's answer to marketing notifications. */
    public abstract void onMarketingToggled(boolean accepted);

    /** Fills the menu and follows the login state and the user of the home view model. */
    public void setupSideMenu(HomeViewModel viewModel) {
        sideMenuAdapter = new SideMenuAdapter();
        sideMenuAdapter.menuItems = new String[]{getString(R.string.track_order), getString(R.string.order_history),
                getString(R.string.deals_and_offers), getString(R.string.kfc_rewards_program_faqs)};
        // Where the country's config offers marketing consent, a settings row and the consent switch follow.
        sideMenuAdapter.showMarketing = PrefManager.getInstance().canShowMarketingConsent();
        if (sideMenuAdapter.showMarketing) {
            sideMenuAdapter.menuItems = new String[]{sideMenuAdapter.menuItems[0], sideMenuAdapter.menuItems[1],
                    sideMenuAdapter.menuItems[2], sideMenuAdapter.menuItems[3], getString(R.string.settings),
                    getString(R.string.marketing_notifications)};
            sideMenuAdapter.marketingToggled = PrefManager.getInstance().isMarketingOptIn();
        }
        sideMenuAdapter.listener = this;
        rvSideMenu.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvSideMenu.setAdapter(sideMenuAdapter);
        viewModel.loadingState.observe(getViewLifecycleOwner(), new SideMenuLoginObserver(this));
        viewModel.userLiveData.observe(getViewLifecycleOwner(), new SideMenuUserObserver(this));
        tvVersion.setText(appVersion());
        sideMenuContainer.setOnClickListener(new SideMenuCloseListener(this));
        refreshUserInfo();
    }

    public void openSideMenu() {
        if (sideMenuContainer != null) {
            refreshUserInfo();
            nestedScrollView.scrollTo(0, 0);
            sideMenuContainer.setVisibility(View.VISIBLE);
        }
    }

    public void closeSideMenu() {
        if (sideMenuContainer != null) {
            sideMenuContainer.setVisibility(View.GONE);
        }
    }

    public boolean isSideMenuOpen() {
        return sideMenuContainer != null && sideMenuContainer.getVisibility() == View.VISIBLE;
    }

    /** The header, the language and the country from what is saved. */
    public void refreshUserInfo() {
        if (tvName == null) {
            return;
        }
        PrefManager prefManager = PrefManager.getInstance();
        boolean loggedIn = prefManager.isLoggedIn();
        rlGuestLogin.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        rlLogin.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        UserModel user = prefManager.getUserData();
        if (loggedIn && user != null) {
            String name = user.getName();
            tvName.setText(TextFormatUtils.isEmpty(name) ? "" : name);
            tvImage.setText(TextFormatUtils.isEmpty(name) ? "" : String.valueOf(name.charAt(0)));
            tvPhone.setText(TextFormatUtils.isEmpty(user.getPhnNo()) ? "" : user.getcCode() + " " + user.getPhnNo());
        }
        tvLogin.setText(prefManager.isArabic() ? R.string.login_ar : R.string.login_en);
        tvCountry.setText(prefManager.getLocalizedCountryName());
        tvCountryName.setText(prefManager.getLocalizedCountryName());
        tvContact.setText(getString(R.string.contact_shorty, prefManager.supportNumberValue()));
    }

    /** The clicks of the side menu's own views. */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_language) {
            switchLanguage();
            return;
        }
        closeSideMenu();
        if (id == R.id.rl_guest_login) {
            onSideMenuAction(ACTION_LOGIN);
        } else if (id == R.id.rl_login) {
            onSideMenuAction(ACTION_PROFILE);
        } else if (id == R.id.tv_contact) {
            onSideMenuAction(ACTION_CONTACT);
        } else if (id == R.id.iv_kfc_cr) {
            onSideMenuAction(ACTION_CARE);
        } else if (id == R.id.ll_rewards) {
            onSideMenuAction(ACTION_REWARDS);
        } else if (id == R.id.frame_noti) {
            onSideMenuAction(ACTION_NOTIFICATIONS);
        }
    }

    /** A menu row. */
    public void onSideMenuItemClicked(int position) {
        closeSideMenu();
        onSideMenuAction(position);
    }

    /**
     * English to Arabic or back: the language is saved for the app and its parts, and the screen
     * starts again in the new language and layout direction.
     */
    public void switchLanguage() {
        String language = PrefManager.getInstance().isArabic() ? "En" : "Ar";
        PrefManager.getInstance().setLanguage(language);
        LoyaltySdkManager.INSTANCE.updateLanguage(language);
        SolmeNoSDKManager.INSTANCE.updateLanguage(language);
        App.getInstance().updateRiderTrackingConfig();
        App.analytics.setUserProperty("select_language", language);
        // The menu's products cached in the old language are dropped, so the menu fetches them in the new one.
        ConfigSyncManager.getInstance().homeDataRepository.clearProductCache();
        if (getActivity() instanceof BaseActivity2) {
            ((BaseActivity2) getActivity()).updateLanguage(language);
        }
        Intent intent = new Intent(requireContext(), requireActivity().getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        requireActivity().finish();
    }

    private String appVersion() {
        try {
            return requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
