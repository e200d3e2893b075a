package com.sydevan.me.ui.onboarding.profilecreation;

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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kfc.qatar.R;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.DialogUtils;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.onboarding.UserModel;

import java.util.List;

import lib.common.shared.support.core.internal.AppDependencies;
import lib.common.shared.support.core.internal.BaseFragment2;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import lib.common.shared.support.core.internal.LoginViewModel;
import lib.common.shared.support.core.internal.ProfileViewModel;
import lib.common.shared.support.core.internal.ResultConsumer2;
import lib.common.shared.support.core.internal.SharedViewModelFactory;
import lib.common.shared.support.core.internal.TextFormatUtils;

/**
 * Creates or completes the user's profile: name, mobile number and email, the terms and the
 * marketing consent. Sending the form creates the profile; when neither the number nor the email
 * is verified yet, the OTP screen follows (by SMS or WhatsApp). It is the first screen of the
 * sign-in activity when checkout, the profile, home or the side menu ask for a profile, and it
 * follows the sign-in of a new user.
 */
public class CreateProfileFragment extends BaseFragment2 {

    /** What the profile form asks of the sign-in activity. */
    public interface ProfileHost {
        void onBackRequested();

        void onLoginRequested(boolean allowSkip);

        void onContinue();

        void onUserLoaded(UserModel user, boolean success);

        void onOtpRequested(boolean isFromCheckout, boolean isDone, boolean isOnboarding, boolean isFromEmail,
                            String phnNo, String email, boolean verify, String profileVia, int isFromWhatsApp);

        void onVerificationChanged(boolean success);

        void onDismissed();

        void popToOnboarding();
    }

    /** The outcome of sending the form. */
    public interface ProfileListener {
        void openOtpVerification(boolean isFromCheckout, String name, String phoneNumber, String countryCode,
                                 String otpId, String email, String profileVia, int otpType, boolean verifyLater);

        void onProfileVerified(UserModel user, String name);
    }

    // Views, bound by CreateProfileFragment_ViewBinding.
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
    public ProfileHost host;
    public ProfileListener profileListener;
    /** The sign-in view model of the activity: the entered name and number, and the user. */
    public LoginViewModel viewModel;
    public ProfileViewModel profileViewModel;
    public Handler handler;

    /** The user being completed; null for a new profile. */
    public UserModel userModel;
    public List<CartTable> cartItems;
    /** The screen that asked for the profile ("screen" argument). */
    public String screenName;
    public String profileVia;
    public boolean verifyLater;
    public boolean isForEdit;

    // The OTP step that follows a new profile: from checkout, by which way, and whether it may
    // be verified later.
    public boolean otpFlowFlag;
    public String otpFlowSource;
    public int otpFlowMode;
    public boolean otpFlowExtra;

    public static CreateProfileFragment newInstance(String profileVia, String source, boolean verifyLater) {
        Bundle bundle = new Bundle();
        bundle.putString("PROFILE_VIA", profileVia);
        bundle.putString("screen", source);
        bundle.putBoolean("VERIFY_LATER", verifyLater);
        CreateProfileFragment fragment = new CreateProfileFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ProfileHost) {
            host = (ProfileHost) context;
        }
        profileListener = new ProfileFlowListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            profileVia = arguments.getString("PROFILE_VIA");
            screenName = arguments.getString("screen", "");
            verifyLater = arguments.getBoolean("VERIFY_LATER", false);
            isForEdit = arguments.getBoolean("isForEdit", false);
        }
        otpFlowFlag = "CheckOutFragment".equalsIgnoreCase(screenName);
        otpFlowSource = TextFormatUtils.isEmpty(profileVia) ? "OTP" : profileVia;
        otpFlowExtra = verifyLater;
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
        viewModel = new ViewModelProvider(requireActivity(), factory).get(LoginViewModel.class);
        profileViewModel = new ViewModelProvider(this, factory).get(ProfileViewModel.class);

        profileViewModel.profileResult.observe(getViewLifecycleOwner(), new SendOtpObserver(this));
        profileViewModel.formValid.observe(getViewLifecycleOwner(), new SaveButtonStateObserver(this));
        profileViewModel.nameErrorMessage.observe(getViewLifecycleOwner(), new NameErrorObserver(this));
        profileViewModel.lengthErrorMessage.observe(getViewLifecycleOwner(), new MobileErrorObserver(this));
        profileViewModel.validationError.observe(getViewLifecycleOwner(), new EmailErrorObserver(this));
        profileViewModel.resetEvent.observe(getViewLifecycleOwner(), new ResetFieldsObserver(this));
        // A refused request (a number linked to another account): the loader goes and the server's message is shown.
        profileViewModel.failureEvent.observe(getViewLifecycleOwner(), event -> { if (!event.isAlreadyHandled()) handleFailure(event.getData()); });

        etName.setOnEditorActionListener(new NameNextActionListener(this));
        etMobileNumber.setOnEditorActionListener(new MobileNextActionListener(this));
        checkboxTmc.setOnCheckedChangeListener(new TermsCheckedListener(this));
        btSave.setEnabled(checkboxTmc.isChecked());
        btSave.setAlpha(checkboxTmc.isChecked() ? 1.0F : 0.5F);

        fillForm();
        updateCountryViews();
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

    /** What is known of the user already; verified fields cannot be changed. */
    public void fillForm() {
        UserModel user = PrefManager.getInstance().getUserData();
        // A new user is not saved yet: the form takes the account the sign-in made (the verified
        // number, or the social account's name), as the activity's view model holds it.
        if (user == null) {
            user = viewModel.user;
        }
        userModel = user;
        if (user == null) {
            return;
        }
        if (!TextFormatUtils.isEmpty(user.getName())) {
            etName.setText(user.getName());
        }
        if (!TextFormatUtils.isEmpty(user.getPhnNo())) {
            etMobileNumber.setText(user.getPhnNo());
            etMobileNumber.setEnabled(user.getPhnVerified() != 1);
            // A verified number needs no code: the form is only saved.
            sendOTPLL.setVisibility(user.getPhnVerified() == 1 ? View.GONE : View.VISIBLE);
        }
        if (!TextFormatUtils.isEmpty(user.getEmail())) {
            etEmail.setText(user.getEmail());
            etEmail.setEnabled(user.getEmailVerified() != 1);
        }
        // A user signed in already, or whose number was just verified, only completes the profile;
        // the sign-in row is not offered.
        clLogin.setVisibility(PrefManager.getInstance().isLoggedIn() || user.getPhnVerified() == 1 ? View.GONE : View.VISIBLE);
    }

    /** The country code and flag of the selected country. */
    public void updateCountryViews() {
        PrefManager prefManager = PrefManager.getInstance();
        tvCountryCode.setText(prefManager.getDialCode());
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            hideKeyboard();
            if (host != null) {
                host.onBackRequested();
            }
        } else if (id == R.id.bt_save || id == R.id.bt_otp_sms) {
            otpFlowMode = 0;
            submitProfile();
        } else if (id == R.id.bt_otp_whatsapp) {
            otpFlowMode = 1;
            submitProfile();
        } else if (id == R.id.tv_country_code || id == R.id.iv_flag || id == R.id.iv_drop_down) {
            showCountrySheet();
        } else if (id == R.id.tv_t_c) {
            if (host != null) {
                host.onContinue();
            }
        } else if (id == R.id.btn_login) {
            if (host != null) {
                host.onLoginRequested(true);
            }
        }
    }

    /** Sends the form: the profile is created, or for a signed-in user completed. */
    public void submitProfile() {
        hideKeyboard();
        String name = textOf(etName);
        String phone = textOf(etMobileNumber);
        String email = textOf(etEmail);
        // An earlier try's field errors go; the checks below show this try's.
        tlName.setError(null);
        tlMobileNumber.setError(null);
        tlEmail.setError(null);
        profileViewModel.validateName(name);
        profileViewModel.validatePhone(phone);
        profileViewModel.validateEmail(email);
        profileViewModel.validateForm(name, email, phone);
        if (!Boolean.TRUE.equals(profileViewModel.formValid.getValue()) || !checkboxTmc.isChecked()) {
            return;
        }
        viewModel.name = name;
        viewModel.phoneNumber = phone;
        viewModel.countryCode = PrefManager.getInstance().getDialCode();
        PrefManager.getInstance().setMarketingConsent(checkboxMarketing.isChecked());
        showProgressDialog();
        // The button takes no second tap until the request has had a moment to start.
        btSave.setClickable(false);
        handler.postDelayed(new EnableSaveRunnable(this), 1000L);
        boolean registered = PrefManager.getInstance().isLoggedIn();
        profileViewModel.createProfile(name, email, phone, registered, isForEdit, "GUEST".equalsIgnoreCase(profileVia), otpFlowSource, otpFlowMode);
    }

    private static String textOf(TextInputEditText editText) {
        return editText.getText() == null ? "" : editText.getText().toString().trim();
    }

    /** The change-country sheet; the picked country goes through ResultConsumer2. */
    public void showCountrySheet() {
        String json = PrefManager.getInstance().preferences.getString("COUNTRY_SPECIFIC_DATA", null);
        List<CountrySpecificValidation> countries = TextFormatUtils.isEmpty(json) ? null
                : new Gson().fromJson(json, new TypeToken<List<CountrySpecificValidation>>() {}.getType());
        DialogUtils.showChangeCountrySheet(requireContext(), getString(R.string.change_country), getString(R.string.select_country),
                getString(R.string.change), countries, false, false, false, false, new ResultConsumer2(this));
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

    public void clearField(TextInputEditText editText) {
        if (editText != null && editText.isEnabled()) {
            editText.setText("");
        }
    }

    public void onFieldsReset() {
        tlName.setError(null);
        tlMobileNumber.setError(null);
        tlEmail.setError(null);
        etName.requestFocus();
    }

    /** A field left by a tap elsewhere is checked at once. */
    public void onFieldFocusChanged(View focused) {
        if (focused == etName) {
            return;
        }
        if (etName.getText() != null && etName.getText().length() > 0) {
            profileViewModel.validateName(textOf(etName));
        }
    }

    public void showFieldError(TextInputLayout layout, String message) {
        hideProgressDialog();
        if (layout != null) {
            layout.setError(message);
        }
    }

    /** The save button follows the terms checkbox. */
    public void refreshSaveButton() {
        btSave.setEnabled(checkboxTmc.isChecked());
        btSave.setAlpha(checkboxTmc.isChecked() ? 1.0F : 0.5F);
    }

    /** A new profile still to verify: the OTP screen of the sign-in activity follows. */
    public void openOtpVerification(boolean isFromCheckout, String name, String phoneNumber, String countryCode,
                                    String otpId, String email, String profileVia, int otpType, boolean verifyLater) {
        if (host != null) {
            host.onOtpRequested(isFromCheckout, true, false, false, otpId, email, verifyLater, profileVia, otpType);
        }
    }

    /** A profile whose number or email is verified: the user is signed in. */
    public void onProfileVerified(UserModel user, String name) {
        if (host != null) {
            host.onUserLoaded(user, true);
        }
    }
}
