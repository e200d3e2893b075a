/*
 * Shows the stored user, phone numbers, loyalty points and menu rows, and turns taps into calls on
 * the host activity or the view model. onAttach keeps the host only when the context implements
 * ProfileHost. onViewCreated builds the view model, hands each of its streams to an observer
 * constructed with this fragment, wires the text fields and fills the screen. The update methods
 * read PrefManager afresh on every call and return early once the views are unbound, so they can
 * be rerun after any change. onDestroyView removes pending handler work and closes the code dialog
 * before unbinding the views.
 */
package com.sydevan.me.ui.home.profile;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kfc.qatar.R;
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager;
import com.pelrolia.sdk.data.remote.ApiManager;
import com.pelrolia.sdk.data.repository.LoyaltyMemberRepositoryImpl;
import com.pelrolia.sdk.domain.use_case.profile.LoyaltyMemberProfileUseCase;
import com.pelrolia.sdk.presentation.member_profile.LoyaltyMemberViewModel;
import com.sydevan.me.App;
import com.sydevan.me.data.model.MultiProfileData;
import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.model.onboarding.UserModel;
import com.torlevex.api.repo.OnBoardingADPRepo;

import java.util.List;

import lib.common.shared.support.core.internal.BaseFragment2;
import lib.common.shared.support.core.internal.CartStateObserver;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import lib.common.shared.support.core.internal.CountryClickListener;
import lib.common.shared.support.core.internal.ProfileState;
import lib.common.shared.support.core.internal.TextFormatUtils;

/**
 * The user's profile: name, email and numbers (one per country the user has a profile in),
 * editing the name, the loyalty points, and the way to addresses, orders, favourites, saved
 * cards, support, the account of the login part, account deletion and logout. The hosting
 * activity implements {@link ProfileHost}.
 */
public class ProfileFragment extends BaseFragment2 {

    /** What the profile screen asks of its activity. */
    public interface ProfileHost {
        void onBackRequested();

        void openOtpVerification(String phoneNumber, String countryCode, String country, boolean fromCheckout,
                                 boolean fromEmail, String source, String otpId, String otpMethod);

        void openAddresses();

        void openOrders();

        void openFavourites();

        void openSavedCards();

        void openSupport();

        void openRewards();

        void openAddNumber();

        void openCompleteProfile();

        void openManageAccount();

        void openDeleteAccount();

        /**
         * Called after the app's own session has been cleared on logout.
         */
        void onLoggedOut();
    }

    // Views, bound by ProfileFragment_ViewBinding.
    public AppCompatImageView ivBack;
    /**
     * These views are null before onCreateView binds them and again after onDestroyView unbinds
     * them.
     */
    public AppCompatTextView tvToolbarTitle;
    public Toolbar toolbar;
    public AppCompatTextView tvImage;
    public AppCompatTextView tvManageAmrAccount;
    public AppCompatTextView tvName;
    public LinearLayout llNumber;
    public AppCompatTextView tvEmail;
    public AppCompatTextView tvEdit;
    public TextInputEditText etName;
    public TextInputLayout tlName;
    public NestedScrollView nsContainer;
    public LinearLayout tlNumber;
    public TextInputEditText etEmail;
    public TextInputLayout tlEmail;
    public AppCompatButton btSave;
    public ConstraintLayout clProfile;
    public AppCompatTextView tvFav;
    public AppCompatTextView tvAddresses;
    public AppCompatTextView tvOrders;
    public AppCompatTextView tvSupport;
    public AppCompatTextView tvLogout;
    public AppCompatTextView tvAddNewNumber;
    public AppCompatTextView tvEditProfile;
    public AppCompatTextView tvCompleteProfile;
    public AppCompatButton btCancel;
    public LinearLayout llRewards;
    public AppCompatTextView tvRewardsPoints;

    /**
     * Set in onCreateView and released in onDestroyView. It is nulled after unbinding so a
     * repeated onDestroyView does not unbind again.
     */
    public Unbinder unbinder;
    /**
     * Stays null when the attached context does not implement ProfileHost. onViewClicked checks it
     * before navigating.
     */
    public ProfileHost host;
    /**
     * Obtained through ViewModelProvider with this fragment as owner, so the same instance comes
     * back each time the view is recreated while the fragment lives.
     */
    public ProfileState viewModel;
    /** The loyalty member view model; set for a loyalty member. */
    public LoyaltyMemberViewModel loyaltyViewModel;
    /**
     * Created anew in each onViewCreated on the main looper. onDestroyView drops all of its
     * pending posts.
     */
    public Handler handler;

    /** The sheet choosing how a number's code is sent. */
    public Dialog otpDialog;
    /** The country of the number being verified, and the screen that asked. */
    public String country = "";
    public String source = "ProfileFragment";
    public String selectedCountryName;
    /** SOCIAL for a number in Qatar, ADD_NUMBER elsewhere. */
    public String verificationType;
    /** Set when the edited name still has to reach the loyalty member profile. */
    public boolean pendingNameSync;
    /**
     * Mirrors the last argument passed to setEditing.
     */
    public boolean isEditing;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ProfileHost) {
            host = (ProfileHost) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Binds the view fields. Code reading them must run after this and before onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handler = new Handler(Looper.getMainLooper());
        viewModel = new ViewModelProvider(this).get(ProfileState.class);
        // The observers follow the view lifecycle, so they stop at onDestroyView and are attached
        // afresh with a new view, without stacking on old ones.
        viewModel.saveEnabled.observe(getViewLifecycleOwner(), new SaveButtonStateObserver(this));
        viewModel.nameError.observe(getViewLifecycleOwner(), new NameErrorObserver(this));
        viewModel.emailError.observe(getViewLifecycleOwner(), new EmailErrorObserver(this));
        viewModel.otpEvent.observe(getViewLifecycleOwner(), new ProfileOtpObserver(this));
        viewModel.userEvent.observe(getViewLifecycleOwner(), new CartStateObserver(this, 9));
        viewModel.failureMessage.observe(getViewLifecycleOwner(), new ProfileFailureObserver(this));
        // Only a loyalty member gets a loyalty view model. For anyone else it stays null, which
        // also makes pendingNameSync false on save.
        if (LoyaltyPrefManager.Instance.INSTANCE.getLoyaltyPrefManager().isPelroliaUser()) {
            loyaltyViewModel = new LoyaltyMemberViewModel(new LoyaltyMemberProfileUseCase(new LoyaltyMemberRepositoryImpl(
                    ApiManager.Instance.INSTANCE.getApiManagerInstance().getPelroliaService())));
        }
        // Text changes in either field go to watchers built with this fragment; the name field's
        // keyboard action gets a listener of its own.
        etName.addTextChangedListener(new NameTextWatcher(this));
        etEmail.addTextChangedListener(new EmailTextWatcher(this));
        etName.setOnEditorActionListener(new EmailNextActionListener(this));
        // Starts in view mode. This matters because updateUserDetails returns before its own
        // setEditing(false) when no user is saved.
        setEditing(false);
        updateUserDetails();
        updateLoyaltyDetails();
        updateMenuItems();
    }

    @Override
    public void onDestroyView() {
        // Removing every pending post first keeps the delayed cancel-button work from touching
        // views that are about to be unbound.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (otpDialog != null && otpDialog.isShowing()) {
            otpDialog.dismiss();
        }
        // Unbinding nulls the view fields, which is why the update methods check a field for null
        // before working.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    /**
     * Dispatches on the tapped view's id. The back, edit, cancel and save branches run without a
     * host (back checks it itself). Any later id does nothing when no host is attached.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            if (host != null) {
                host.onBackRequested();
            }
        } else if (id == R.id.tv_edit_profile) {
            setEditing(true);
        } else if (id == R.id.bt_cancel) {
            setEditing(false);
            updateUserDetails();
        } else if (id == R.id.bt_save) {
            hideKeyboard();
            showProgressDialog();
            // True only when a loyalty view model exists, marking that the saved name still has to
            // reach the loyalty member profile.
            pendingNameSync = loyaltyViewModel != null;
            // On failure, ProfileFailureObserver hides the progress dialog shown just above.
            viewModel.editProfile(String.valueOf(etName.getText()));
        } else if (host == null) {
            return;
        } else if (id == R.id.tv_addresses) {
            host.openAddresses();
        } else if (id == R.id.tv_orders) {
            host.openOrders();
        } else if (id == R.id.tv_fav) {
            host.openFavourites();
        } else if (id == R.id.tv_save_cards) {
            host.openSavedCards();
        } else if (id == R.id.tv_support) {
            host.openSupport();
        } else if (id == R.id.ll_rewards) {
            host.openRewards();
        } else if (id == R.id.tv_add_new_number) {
            host.openAddNumber();
        } else if (id == R.id.tv_complete_profile) {
            host.openCompleteProfile();
        } else if (id == R.id.tv_manage_amr_acc) {
            host.openManageAccount();
        } else if (id == R.id.tv_delete_acc) {
            host.openDeleteAccount();
        } else if (id == R.id.tv_logout) {
            // The server ends this session first (the request carries its token); the app's own
            // session is cleared once it has answered, whatever the answer.
            showProgressDialog();
            new OnBoardingADPRepo(ConfigSyncManager.getInstance().adpDataManager).logUserOut(result -> onLogoutAnswered());
        }
    }

    /**
     * Calls host without a check, so it relies on the host check onViewClicked made before
     * starting logout.
     */
    public void onLogoutAnswered() {
        hideProgressDialog();
        App.sessionManager.logout("Logout");
        host.onLoggedOut();
    }

    /** Name editing: the fields and the save button replace the name and email labels. */
    public void setEditing(boolean editing) {
        isEditing = editing;
        // The fields and labels swap: editing true makes the fields VISIBLE and the labels GONE,
        // and false does the reverse.
        int fields = editing ? View.VISIBLE : View.GONE;
        int labels = editing ? View.GONE : View.VISIBLE;
        tlName.setVisibility(fields);
        tlEmail.setVisibility(fields);
        btSave.setVisibility(fields);
        tvName.setVisibility(labels);
        tvEmail.setVisibility(labels);
        tvEditProfile.setVisibility(labels);
        // Hidden on every call; only the delayed post below can make it visible again.
        btCancel.setVisibility(View.GONE);
        if (editing) {
            etName.requestFocus();
            // The cancel button comes in once the form has settled, and the form scrolls to it.
            handler.postDelayed(new ShowCancelButtonRunnable(this), 300L);
        }
    }

    public void onCancelButtonShown() {
        // Scrolls vertically to the cancel button's bottom edge, a position measured within its
        // parent layout.
        nsContainer.smoothScrollTo(0, btCancel.getBottom());
    }

    /** The saved user: header, name, email and numbers. */
    public void updateUserDetails() {
        UserModel user = PrefManager.getInstance().getUserData();
        // tvName is null after unbinding, so a call arriving then changes nothing.
        if (user == null || tvName == null) {
            return;
        }
        // A missing or empty name becomes an empty string, so the isEmpty and charAt calls below
        // never see null.
        String name = TextFormatUtils.isEmpty(user.getName()) ? "" : user.getName();
        tvName.setText(name);
        // The header initial is the name's first character, so a name "Ola" shows "O"; an empty
        // name shows nothing.
        tvImage.setText(name.isEmpty() ? "" : String.valueOf(name.charAt(0)));
        tvEmail.setText(TextFormatUtils.isEmpty(user.getEmail()) ? "" : user.getEmail());
        etName.setText(name);
        etEmail.setText(TextFormatUtils.isEmpty(user.getEmail()) ? "" : user.getEmail());
        // A user without a name or email has not finished the profile yet.
        tvCompleteProfile.setVisibility(name.isEmpty() || TextFormatUtils.isEmpty(user.getEmail()) ? View.VISIBLE : View.GONE);
        refreshNumbers();
        // Ending in view mode means that cancel, which calls this method, reloads the saved values
        // over any typed edits.
        setEditing(false);
    }

    /** One row per country number; an unverified one is verified by a code. */
    public void refreshNumbers() {
        if (llNumber == null) {
            return;
        }
        // Cleared first so repeated calls rebuild the rows instead of appending duplicates.
        llNumber.removeAllViews();
        List<MultiProfileData> profiles = PrefManager.getInstance().getMultiProfileData();
        // With no per-country profiles, the saved user's single number is shown as one row with no
        // click listener, and only when that number is not empty.
        if (profiles == null || profiles.isEmpty()) {
            UserModel user = PrefManager.getInstance().getUserData();
            if (user != null && !TextFormatUtils.isEmpty(user.getPhnNo())) {
                AppCompatTextView row = new AppCompatTextView(requireContext());
                // The row reads code, a space, then the number, so "+1" and "5551234" give "+1
                // 5551234".
                row.setText(user.getcCode() + " " + user.getPhnNo());
                llNumber.addView(row);
            }
            return;
        }
        for (int i = 0; i < profiles.size(); i++) {
            MultiProfileData profile = profiles.get(i);
            AppCompatTextView row = new AppCompatTextView(requireContext());
            row.setText(profile.getCountryCode() + " " + profile.getPhoneNumber());
            // Any value other than 1 counts as unverified and makes the row tappable; a verified
            // row gets no listener.
            if (profile.getIsPhoneVerified() != 1) {
                // The listener receives the whole list plus the index, so it can look up the
                // tapped profile.
                row.setOnClickListener(new CountryClickListener(this, profiles, i));
            }
            llNumber.addView(row);
        }
    }

    /** The loyalty points, for a member. */
    public void updateLoyaltyDetails() {
        if (llRewards == null) {
            return;
        }
        boolean member = LoyaltyPrefManager.Instance.INSTANCE.getLoyaltyPrefManager().isPelroliaUser();
        llRewards.setVisibility(member ? View.VISIBLE : View.GONE);
        if (member) {
            // Points are read from the loyalty preferences, not from the loyalty view model.
            tvRewardsPoints.setText(String.valueOf(LoyaltyPrefManager.Instance.INSTANCE.getLoyaltyPrefManager().getRewardsPoints()));
        }
    }

    /** The rows a guest cannot use are hidden, and the login part's account row shown only for it. */
    public void updateMenuItems() {
        // tvLogout is checked as the sign that the views are still bound.
        if (tvLogout == null) {
            return;
        }
        PrefManager prefManager = PrefManager.getInstance();
        boolean loggedIn = prefManager.isLoggedIn();
        int loggedInOnly = loggedIn ? View.VISIBLE : View.GONE;
        tvLogout.setVisibility(loggedInOnly);
        tvFav.setVisibility(loggedInOnly);
        tvAddresses.setVisibility(loggedInOnly);
        tvOrders.setVisibility(loggedInOnly);
        // Shown only when the user is logged in and the matching preference flag is also on.
        tvManageAmrAccount.setVisibility(loggedIn && prefManager.isAmrLoginEnabled() ? View.VISIBLE : View.GONE);
        // The support row's text comes from a string resource formatted with the stored support
        // number.
        tvSupport.setText(getString(R.string.contact_shorty, prefManager.supportNumberValue()));
    }

    /** The profile after a change made elsewhere (a verified number, an edit). */
    public void refreshProfile() {
        // The same three calls, in the same order, that onViewCreated ends with.
        updateUserDetails();
        updateLoyaltyDetails();
        updateMenuItems();
    }

    /** A number was verified on the OTP screen (numberExisted: it was already the user's). */
    public void onVerificationUpdated(boolean numberExisted) {
        // Hides the loader opened before verification, then reloads everything from preferences.
        hideProgressDialog();
        refreshProfile();
    }
}
