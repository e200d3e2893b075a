/*
 * Runs the sign-in screen. The user supplies a phone number, typed or chosen from the Google phone
 * hint picker, accepts the terms, and asks for a one-time code by SMS or WhatsApp, or signs in
 * with Facebook or Google instead. ButterKnife binds the views in onCreateView. onViewCreated then
 * gets the activity-scoped LoginViewModel and attaches LiveData observers, each built with this
 * fragment. A config observer reapplies the phone hint, the terms and marketing texts, and which
 * buttons are shown. hintShown and the field's focusable flag decide whether a tap opens the
 * picker or the keyboard, and socialProvider routes activity results to the Facebook callback
 * manager.
 */
package com.sydevan.me.ui.onboarding.onboarding

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.ui.onboarding.OnBoardingActivity
import com.sydevan.me.util.DialogUtils
import com.bumptech.glide.Glide
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.kfc.qatar.R
import com.pelrolia.sdk.data.remote.ApiManager
import com.pelrolia.sdk.data.repository.LottieRepositoryImpl
import com.pelrolia.sdk.data.repository.LoyaltyConfigRepositoryImpl
import com.pelrolia.sdk.domain.use_case.config.ConfigUseCase
import com.pelrolia.sdk.domain.use_case.lottie.LottieUseCase
import com.pelrolia.sdk.presentation.config.PelroliaConfigViewModel
import com.pelrolia.sdk.presentation.lottie.LottieViewModel
import com.torlevex.api.db.entity.cart.CartTable
import com.torlevex.api.model.config.CountrySpecificValidation
import com.torlevex.api.model.config.ValidationError
import com.torlevex.api.model.onboarding.OTPRequestModel
import com.torlevex.api.model.onboarding.UserModel

import java.util.Locale

import lib.common.shared.support.core.internal.AppDependencies
import lib.common.shared.support.core.internal.AppResources
import lib.common.shared.support.core.internal.BaseActivity2
import lib.common.shared.support.core.internal.BaseCallbacks
import lib.common.shared.support.core.internal.BaseFragment2
import lib.common.shared.support.core.internal.CheckoutUtils
import lib.common.shared.support.core.internal.ConfigSyncManager
import lib.common.shared.support.core.internal.CountryListProvider
import lib.common.shared.support.core.internal.FragmentObserver2
import lib.common.shared.support.core.internal.FragmentObserver3
import lib.common.shared.support.core.internal.ListUtils
import lib.common.shared.support.core.internal.LocaleManager2
import lib.common.shared.support.core.internal.LoginViewModel
import lib.common.shared.support.core.internal.MobileInputUtils
import lib.common.shared.support.core.internal.MultiTargetHandler
import lib.common.shared.support.core.internal.NetworkUtils2
import lib.common.shared.support.core.internal.ObserverDispatcher4
import androidx.core.content.ContextCompat
import lib.common.shared.support.core.internal.SharedViewModelFactory
import lib.common.shared.support.core.internal.SocialLoginManager
import lib.common.shared.support.core.internal.TextFormatUtils
import lib.common.shared.support.core.internal.ViewUtils

/**
 * This Class responsible for showing OnBoarding Flow
 */
class OnBoardingFragment : BaseFragment2(), CompoundButton.OnCheckedChangeListener {
    /**
     * Phone input. onViewCreated caps its length from PrefManager, and its text is the number that
     * requestOtp sends.
     */
    @BindView(R.id.et_mobile_number)
    lateinit var etMobileNumber:TextInputEditText
    @BindView(R.id.iv_flag)
    lateinit var ivFlag:AppCompatImageView
    @BindView(R.id.tv_checkbox_tmc)
    lateinit var tvCheckboxTmc:AppCompatTextView
    /**
     * Terms checkbox. In onViewClicked its state gates the SMS, WhatsApp, Facebook and Google
     * buttons: if it is unticked they open the consent sheet instead.
     */
    @BindView(R.id.checkbox_tmc) lateinit var checkboxTmc:AppCompatCheckBox
    @BindView(R.id.tl_phone_number)
    lateinit var tlPhoneNumber:TextInputLayout
    @BindView(R.id.tv_chanage_language_arabic)
    lateinit var tvLoginTittleLangArabic: TextView
    @BindView(R.id.tv_chanage_language_english)
    lateinit var tvLoginTittleLang: TextView
    /**
     * Shows the upper-cased country code that updateCountryFlag writes.
     */
    @BindView(R.id.tv_country_code)
    lateinit var tvCountryCode:AppCompatTextView
    @BindView(R.id.rg_language)
    lateinit var rgLanguage:RadioGroup
    /**
     * Both language radio buttons report to onCheckedChanged, which restarts the host activity in
     * the chosen language.
     */
    @BindView(R.id.rb_english)
    lateinit var rbEnglish:AppCompatRadioButton
    @BindView(R.id.rb_arabic)
    lateinit var rbArabic:AppCompatRadioButton
    /**
     * Requests the code with otpType 1. It is visible only when the config enables WhatsApp codes.
     */
    @BindView(R.id.bt_otp_whatsapp)
    lateinit var btWhatsApp:AppCompatButton
    /**
     * Requests the code with otpType 0. It is visible only when the config enables SMS codes.
     */
    @BindView(R.id.bt_select)
    lateinit var btSelect:AppCompatButton
    @BindView(R.id.tv_facebook)
    lateinit var btnFacebook:AppCompatButton
    @BindView(R.id.tv_google)
    lateinit var btnGoogle:AppCompatButton
    /**
     * Visible only when CheckoutUtils reports that marketing consent should be offered. Its state
     * is mirrored into marketingOptIn.
     */
    @BindView(R.id.checkbox_marketing)
    lateinit var checkboxMarketing: AppCompatCheckBox
    /**
     * Set in onViewCreated to the Arabic or the default logo, depending on the repository
     * language.
     */
    @BindView(R.id.image)
    lateinit var imageBanner: AppCompatImageView
    @BindView(R.id.v_3)
    lateinit var view3: View

    /**
     * Scoped to the host activity through ViewModelProvider(activity!!), so other fragments of
     * that activity share it. It is assigned in onViewCreated, and any use before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: LoginViewModel
    /**
     * The context captured in onCreateView. showPhoneHintPicker casts it to Activity to start the
     * picker, so it must be the host activity.
     */
    var appContext: Context? = null
    /**
     * Set in onAttach. A host that does not implement OnBoardingListener makes onAttach throw.
     */
    @JvmField var listener: OnBoardingListener? = null
    /**
     * Starts true, so the first onCheckedChanged call is swallowed. It becomes false after that
     * call.
     */
    var ignoreNextCheck = true
    /**
     * False until the hint picker has been offered, cancelled or has failed. While it is false, a
     * tap on the phone field opens the picker.
     */
    var hintShown = false
    /**
     * The delayed focus task posted after the picker is cancelled or fails. onDestroyView removes
     * it so it does not outlive the view.
     */
    var retryFocusRunnable: Runnable? = null
    /**
     * Created in onCreateView and null before that. Both picker fallback paths dereference it with
     * !!.
     */
    var handler:Handler? = null
    @BindView(R.id.iv_drop_down)
    lateinit var ivDropDown:AppCompatImageView

    /**
     * Follows checkboxMarketing through the listener set in onViewCreated. It is logged as "Yes"
     * or "No" when a code is requested.
     */
    @JvmField var marketingOptIn = false

    /** A switch to the AMR sign-in was asked for; the status change event completes it. */
    var awaitingAmrStatus = false

    // Social login: need to know provider to route onActivityResult callbacks
    @JvmField var socialProvider = ""
    /**
     * Created in onCreateView and recreated by either login method if null. It holds the Facebook
     * session whose callback manager onActivityResult feeds.
     */
    var socialLoginHelper: SocialLoginManager? = null
    var pendingFlag = false
    /**
     * The stored terms text with "##" removed. The clickable spans are placed in it, and it goes
     * to the consent sheet and the terms log. It is null until setupTermsAndMarketing runs.
     */
    var termsText:String? = null
    /**
     * 0 for SMS and 1 for WhatsApp, chosen from the button that reached requestOtp.
     */
    @JvmField var otpType = 0
    /**
     * Read from the "data" argument. It picks "LoginViaCart" over "Login" as the label of the
     * terms-accepted log.
     */
    @JvmField var fromCart = false
    var configViewModel: PelroliaConfigViewModel? = null
    var lottieViewModel: LottieViewModel? = null
    /**
     * null and empty count the same. When the cart has items, a country switch shows a dialog
     * rather than a plain message, and the country sheet is told the cart has items.
     */
    @JvmField var cartItems: List<CartTable>? = null

    /**
     * Logs only while the marketing box is visible, so consent that was never offered is not
     * reported. Both login methods and requestOtp call it first.
     */
    fun trackMarketingConsent() {
        if (checkboxMarketing.getVisibility() == View.VISIBLE) {
            viewModel.logMarketingConsent("Login", checkboxMarketing.isChecked)
        }
    }

    /** The phone field after the hint picker: editable, focused, with the keyboard up. */
    fun focusPhoneField() {
        // It runs from a delayed runnable, so the view may already be gone. The guard stops it
        // from touching a destroyed layout.
        if (!isAdded || view == null) return
        etMobileNumber.isFocusableInTouchMode = true
        etMobileNumber.requestFocus()
        // With no context the safe cast gives null, and no keyboard is requested.
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? android.view.inputmethod.InputMethodManager
        imm?.showSoftInput(etMobileNumber, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT)
    }

    /** A failed sign-in request (other than the send and social codes 100 and 103). */
    fun onFailure(failure: com.torlevex.api.model.base.FailureResponse?) {
        // The progress dialog is always dismissed. A null failure only dismisses it.
        hideProgressDialog()
        if (failure != null) handleFailure(failure)
    }

    fun showError(message: String?) {
        // A null message is shown as an empty string.
        showErrorMessage(message ?: "")
    }

    /** A message that stays until the user closes it (a country switch with a full cart). */
    fun showAlertMessage(message: String) {
        // Returns without showing anything when the fragment is detached.
        val act = activity ?: return
        androidx.appcompat.app.AlertDialog.Builder(act)
            .setMessage(message)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    /**
     * Enables both code buttons at full opacity. setupTermsAndMarketing calls it, so the buttons
     * never depend on the terms box.
     */
    fun enableButtons() {
        btSelect.isEnabled = true
        btSelect.alpha = 1f
        btWhatsApp.isEnabled = true
        btWhatsApp.alpha = 1f
    }

    fun showConsentDialog(view: View) {
        // first is a Boolean telling whether marketing consent is offered, and second is its text.
        // The casts throw if the values have other types.
        val pair = CheckoutUtils.getMarketingConsentState(context)
        // Passes the terms text, or "" before setup has run, the current marketing choice, the
        // language, and the clicked view for the handler.
        DialogUtils.showTermsConcernSheet(requireActivity(), termsText ?: "",
            checkboxMarketing.isChecked, viewModel.repository.isArabic(),
            pair.first as Boolean, pair.second as String,
            OnBoardingCheckboxHandler(this, pair, view))
    }

    fun loginWithFacebook() {
        trackMarketingConsent()
        viewModel.logFacebookClick()
        // The click is logged before the connectivity check, so it is counted even when offline.
        if (NetworkUtils2.isConnected()) {
            activity?.let { act ->
                socialProvider = "FACEBOOK"
                if (socialLoginHelper == null) socialLoginHelper = SocialLoginManager()
                // The cast throws ClassCastException if the host is not a BaseActivity2.
                socialLoginHelper!!.startLogin("FACEBOOK", "", act as BaseActivity2, SocialLoginResultHandler(this))
            }
        } else {
            showMessage(getString(R.string.txt_no_internet))
        }
    }

    fun loginWithGoogle() {
        trackMarketingConsent()
        viewModel.logGoogleClick()
        if (NetworkUtils2.isConnected()) {
            activity?.let { act ->
                socialProvider = "GOOGLE"
                if (socialLoginHelper == null) socialLoginHelper = SocialLoginManager()
                // Google uses SocialLoginSubmitHandler as its result handler, while Facebook uses
                // SocialLoginResultHandler.
                socialLoginHelper!!.startLogin("GOOGLE", "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com",
                    act as BaseActivity2, SocialLoginSubmitHandler(this))
            }
        } else {
            showMessage(getString(R.string.txt_no_internet))
        }
    }
    fun onCredentialRetrieved(credential: Credential?) {
        // A missing credential only dismisses the progress dialog.
        if (credential == null) { hideProgressDialog(); return }

        if (credential.accountType != null && credential.accountType == "https://accounts.google.com") {
            // Google saved credential — silent sign-in
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build()
            // activity!! throws when detached. GoogleSignInListener receives the silent sign-in
            // result.
            GoogleSignIn.getClient(activity!!, gso).silentSignIn().addOnCompleteListener(GoogleSignInListener(this))
        } else {
            // The credential id holds the phone number after " - "
            val data = credential.id.split(" - ").dropLastWhile { it.isEmpty() }
            // Any shape other than exactly two parts dismisses the dialog and stops.
            if (data.size != 2) { hideProgressDialog(); return }
            // Cut to the configured length. With a length of 8, "5512345678" becomes "55123456".
            val phone = data[1].let { if (it.length > PrefManager.getInstance().getMobileNumberLength())
            it.substring(0, PrefManager.getInstance().getMobileNumberLength()) else it }
            etMobileNumber.setText(phone)
            viewModel.isResendOtp = false
            // Always requests an SMS code (type 0), whatever otpType holds.
            viewModel.requestOtp(createOtpRequest(0, phone), "Login", true)
        }
    }

    fun requestOtp(view: View) {
        // The WhatsApp button gives type 1, and any other view gives 0.
        otpType = if (view.id == R.id.bt_otp_whatsapp) 1 else 0
        this@OnBoardingFragment.showProgressDialog()
        // Setting the box to checked fires its listener, which stores consent as true.
        checkboxTmc.isChecked = true
        viewModel.isResendOtp = false
        trackMarketingConsent()
        viewModel.logOtpEvent("PhoneNumberVerification",
            if (otpType==1) "RequestOTPViaWhatsapp" else "RequestOTP",
            "ClickOnSubmit", null, null, if (marketingOptIn) "Yes" else "No")
        // A code for the number: the email flag an earlier email code left set is cleared, as the
        // keyboard path does, so the code screen is about the number.
        viewModel.isMarketingConsentGiven = false
        // Sends the number from MobileInputUtils with the chosen type.
        viewModel.requestOtp(createOtpRequest(otpType, MobileInputUtils.getText(etMobileNumber)), "Login", true)
        // Logged after the request, with the source taken from fromCart.
        viewModel.logTermsAccepted(termsText, if (fromCart) "LoginViaCart" else "Login")
    }

    /**
     * Request code 27 is matched in onActivityResult. The call throws if the picker intent cannot
     * be sent, and onViewClicked catches that.
     */
    @Throws(IntentSender.SendIntentException::class)
    fun showPhoneHintPicker() {
        // Construct a request for phone numbers and show the picker
        val hintRequest = HintRequest.Builder()
            .setPhoneNumberIdentifierSupported(true)
            .build()

        // activity!! throws if the fragment is detached.
        val pendingI = Credentials.getClient(activity!!).getHintPickerIntent(hintRequest)
        // The extra intent flags passed to startIntentSenderForResult are 0 on every API level.
        (appContext as Activity?)!!.startIntentSenderForResult(pendingI.intentSender,
            27, null, 0, 0, 0)
    }

    // Updates the displayed country code and flag from preferences
    fun updateCountryFlag() {
        // The flag URL is the base URL plus the lower-cased flag code plus ".png", so a flag code
        // "QA" loads ".../qa.png".
        tvCountryCode.text = PrefManager.getCountryCode().uppercase(Locale.getDefault())
        Glide.with(ivFlag.context.applicationContext)
            .load(ConfigSyncManager.getInstance().prefManager.getFlagBaseUrl()
                + PrefManager.getFlagCode().lowercase(Locale.getDefault()) + ".png")
            .into(ivFlag)
    }

    // Switches to the validated country and observes the menu config
    fun applyCountryValidation(validation: CountrySpecificValidation) {
        // The switched flag is set before the country is saved and the menu config is observed.
        viewModel.isCountrySwitched = true
        PrefManager.setCountry(validation.country)
        viewModel.getMenuConfig().observe(viewLifecycleOwner, MenuConfigObserver(this))
    }

    fun updatePhoneHint() {
        // The helper text is the "e.g." string, a space, and the saved hint. "5XXXXXXX" is used
        // when the hint is not stored.
        tlPhoneNumber.helperText = getString(R.string.eg_hint) + " " + viewModel.dependencies.configSyncManager.prefManager.preferences.getString("MOBILE_NUMBER_HINT", "5XXXXXXX")
    }

    fun setupTermsAndMarketing() {
        enableButtons()
        checkboxTmc.setOnCheckedChangeListener { _, checked ->
            // Ticking the box is the consent; the OTP buttons stay enabled either way (an
            // unticked box opens the consent sheet instead).
            PrefManager.getInstance().preferences.edit().putBoolean("user_consent_checked_from_cms", checked).apply()
        }
        // The listener is already attached, so if the stored value differs from the box, the
        // change writes that same value back.
        checkboxTmc.isChecked = PrefManager.getInstance().isTermsAccepted()
        termsText = PrefManager.getInstance().getTermsText().replace("##","")

        // TMC Spannable text
        val ssb = SpannableString(termsText)
        val termsClickableSpan = TermsClickableSpan(this)
        val privacyPolicyClickableSpan = PrivacyPolicyClickableSpan(this)
        // If a keyword is missing, indexOf returns -1 and setSpan throws. The exception is
        // swallowed, so the terms text is still shown, just without that link.
        try {
            // The keyword to look up depends on the language. The span ends at a fixed offset from
            // its start that differs per language.
            val firstIndex = termsText!!.indexOf(if (viewModel.repository.isArabic()) "\u0627\u0644\u0634\u0631\u0648\u0637" else "Terms")
            ssb.setSpan(termsClickableSpan, firstIndex,
                if (viewModel.repository.isArabic()) firstIndex + 15 else firstIndex + 18,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (ignore: IndexOutOfBoundsException) {}
        try {
            // The privacy link is placed the same way, with its own keyword and its own
            // per-language offsets.
            val secondIndex = termsText!!.indexOf(if (viewModel.repository.isArabic()) "\u0627\u0644\u062e\u0635\u0648\u0635\u064a\u0629" else "Privacy")
            ssb.setSpan(privacyPolicyClickableSpan, secondIndex,
                if (viewModel.repository.isArabic()) secondIndex + 8 else secondIndex + 14,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (ignore: IndexOutOfBoundsException) {}

        tvCheckboxTmc.text = ssb
        // ClickableSpans only get taps when a LinkMovementMethod is set.
        tvCheckboxTmc.setMovementMethod(LinkMovementMethod.getInstance())

        // Marketing checkbox
        context?.let {
            // Skipped while detached, so the marketing box keeps its earlier state.
            val pair = CheckoutUtils.getMarketingConsentState(it)
            val show = pair.first as Boolean
            checkboxMarketing.visibility = if (show) View.VISIBLE else View.GONE
            // The stored opt-in is restored. Its listener, attached in onViewCreated before the
            // first call, copies it into marketingOptIn.
            checkboxMarketing.isChecked = PrefManager.getInstance().isMarketingOptIn()
            checkboxMarketing.text = pair.second as CharSequence
        }
    }

    fun updateButtonVisibility() {
        val showWhatsApp = viewModel.dependencies.configSyncManager.prefManager.isWhatsAppOtpEnabled()
        val showSms = viewModel.dependencies.configSyncManager.prefManager.isSmsOtpEnabled()
        // Each button follows its own flag. If both flags are off, no code button is shown.
        btSelect.visibility = if (showSms) View.VISIBLE else View.GONE
        btWhatsApp.visibility = if (showWhatsApp) View.VISIBLE else View.GONE
    }
    fun setStatusBarColor() {
        activity?.let {
            // The red status bar is applied only when the host is a BaseActivity2.
            if(activity  is BaseActivity2){
                (activity as BaseActivity2).setStatusBarColor(ContextCompat.getColor(
                    AppResources.getInstance(App.appContext).context,
                    R.color.red), false)
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Facebook results are forwarded before super and before any request-code check, so they
        // reach the callback manager whatever the code is.
        if(!TextFormatUtils.isEmpty(socialProvider)&&socialProvider.equals("FACEBOOK", ignoreCase = true)){
            val session = socialLoginHelper?.facebookSession
            if (session != null && data != null) {
                session.callbackManager.onActivityResult(requestCode, resultCode, data)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
        // 27 is the code showPhoneHintPicker uses.
        if (requestCode == 27) {
            // If the user selects a hint, the result code will be RESULT_OK and the Credential
            // represents the selected credential.
            if (resultCode == Activity.RESULT_OK && data != null) {
                val credential = data.getParcelableExtra<Credential>(
                "com.google.android.gms.credentials.Credential")
                if (credential != null) {
                    when {
                        // A number in the current country loses its dial code. With dial code
                        // "+974", "+97455123456" becomes "55123456".
                        credential.id.startsWith(PrefManager.getInstance().getDialCode()) -> {
                            etMobileNumber.setText(credential.id.replace(PrefManager.getInstance().getDialCode(),""))
                        }
                        // The number belongs to some other country in the validation list, or to
                        // none of them.
                        CountryListProvider.getCountryValidations() != null -> {
                            val list = CountryListProvider.getCountryValidations()
                            if (CheckoutUtils.startsWithDialCode(credential.id,list)) {
                                val countryList = CountryListProvider.getCountryValidations()!!.toMutableList()
                                val validation = CheckoutUtils.findCountryByDialCode(credential.id, countryList)
                                if(validation!=null){
                                    viewModel.logCountryChange(viewModel.repository.getCurrentCountry(), validation.country,
                                        "ChangeCountryFromAutoSuggest",
                                        "Done", true)

                                    val country = validation.country
                                    // A null or empty cart counts as empty.
                                    val cartEmpty = cartItems == null || cartItems!!.size == 0
                                    if (country != null) {
                                        // The new country is saved before the dependencies
                                        // refresh, so the refresh uses it.
                                        PrefManager.setCountry(country)
                                        viewModel.dependencies.refreshData()
                                        val dependencies = viewModel.dependencies
                                        if (!cartEmpty) {
                                            dependencies.clearCart()
                                        }
                                        if (cartEmpty) {
                                            dependencies.clearCart()
                                        }
                                    }

                                    updateCountryFlag()
                                    // Strips the dial code of the matched country.
                                    etMobileNumber.setText(credential.id.replace(validation.defaultCCode,""))
                                    val raiseError =  getString(R.string.your_country_has_been_switch) + " " +
                                            validation.fullCountryName.uppercase(Locale.getDefault())
                                    // The switch is always shown as a field error. An empty cart
                                    // also gets a short message, and a cart with items gets a
                                    // dialog that stays until closed, but only when the country
                                    // name is non-empty.
                                    tlPhoneNumber.error = raiseError
                                    if(cartItems == null|| cartItems!!.size == 0){
                                        showMessage(raiseError)
                                    }else{
                                        if(!TextFormatUtils.isEmpty(validation.fullCountryName)){
                                            showAlertMessage( String.format(AppResources.getInstance(App.appContext).getString(
                                                R.string.your_country_has_been_switch_if_cart),validation.fullCountryName.uppercase(Locale.getDefault())))

                                        }
                                    }

                                }
                            }else{
                                // The invalid-code message needs loaded config error messages.
                                // Manual entry is unlocked either way.
                                val configModel = ConfigSyncManager.getInstance().homeDataRepository.getConfig()?.configModel
                                if (configModel?.errorMessages != null)
                                showMessage(configModel.errorMessages.VALIDATION.iNVALIDCOUNTRYCODE)
                                hintShown = true
                                etMobileNumber.isFocusableInTouchMode = true
                            }
                        }
                        else -> {
                            // Without a validation list the number is left as it is, and manual
                            // entry is unlocked.
                            hintShown = true
                            etMobileNumber.isFocusableInTouchMode = true
                        }
                    }

                }
            } else {
                // Hint picker canceled/failed — allow manual entry
                retryFocusRunnable = Runnable { focusPhoneField() }
                // focusPhoneField runs again 10 ms later, after the immediate requestFocus below,
                // to raise the keyboard.
                handler!!.postDelayed(retryFocusRunnable!!, 10)
                etMobileNumber.isFocusableInTouchMode = true
                hintShown = true
                etMobileNumber.requestFocus()
            }
            // Picker results return here and never reach the social sign-in branch.
            return
        }

        // Social sign-in result
        if (requestCode == 1 && data != null && resultCode == Activity.RESULT_OK) {
            // Only a successful result with data on request code 1 goes to the helper.
            socialLoginHelper?.handleSignInResult(data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity is the listener. Any other host fails at attach time.
        if (context is OnBoardingListener) {
            listener = context
        } else {
            throw IllegalStateException("Host must imp")
        }
    }

    /**
     * Both radio buttons report here. The language comes from the id of the button that fired, and
     * isChecked is not read.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        // Skip the first trigger which sets the initial language state
        if (ignoreNextCheck) {
            ignoreNextCheck = false
            return
        }
        // Detach listeners, switch language, reset the config repository and restart OnBoardingActivity.
        rbArabic.setOnCheckedChangeListener(null)
        rbEnglish.setOnCheckedChangeListener(null)
        viewModel.changeLanguage(if (compoundButton.id == R.id.rb_arabic) {
            LocaleManager2.getInstance()
            "Ar"
        } else {
            LocaleManager2.getInstance()
            "En"
        })
        // The config is read again in the new language before the screen restarts.
        viewModel.repository.fetchConfig()

        val intent = Intent(activity, OnBoardingActivity::class.java)
        // The host cast throws if it is not an OnBoardingActivity. FLAG_ACTIVITY_CLEAR_TOP
        // restarts it in place of the current instance.
        intent.putExtra("current_language",
            (activity as OnBoardingActivity?)!!.language)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor()
        if (arguments != null) {
            // "data" is read first. "source" is checked only when "data" is absent.
            if (arguments!!.containsKey("data")) {
                fromCart = arguments!!.getBoolean("data")
            } else if (arguments!!.containsKey("source")) {
                val source = arguments!!.getString("source")
                if (!TextFormatUtils.isEmpty(source)) {
                    if (source.equals("LocationFragment", ignoreCase = true)) {

                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        val view =
            inflater.inflate(R.layout.fragment_onboarding, container, false)
        // INVISIBLE hides the social block but keeps its space in the layout.
        if(PrefManager.getInstance().preferences.getBoolean("HIDE_SOCIAL_LOGIN", false)){
            view.findViewById<View>(R.id.rl_social_login).visibility=View.INVISIBLE
        }
        // Every bound field is unusable until this call, so the listener setup has to follow it.
        ButterKnife.bind(this, view)
        appContext = context
        // The handler is bound to the thread running onCreateView. The delayed focus tasks are
        // posted to it.
        handler = Handler()
        rbArabic.setOnCheckedChangeListener(this@OnBoardingFragment)
        rbEnglish.setOnCheckedChangeListener(this@OnBoardingFragment)
        etMobileNumber.addTextChangedListener(PhoneNumberTextWatcher(this))
        etMobileNumber.setOnEditorActionListener(PhoneEditorActionListener(this))
        socialLoginHelper = SocialLoginManager()

        if(!NetworkUtils2.isConnected()){
            showMessage(getString(R.string.txt_no_internet))
        }
        // Until the phone hint picker was offered, a tap on the field opens the picker instead of
        // the keyboard.
        etMobileNumber.isFocusableInTouchMode = false
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the pending focus task stops it from running after the view is gone.
        val pending = retryFocusRunnable
        if (pending != null) handler?.removeCallbacks(pending)
    }

    @OnClick(R.id.iv_drop_down, R.id.et_mobile_number, R.id.bt_select, R.id.bt_otp_whatsapp,
        R.id.tv_facebook, R.id.tv_google,R.id.iv_flag,R.id.tv_country_code,R.id.tv_skip_continue)
    fun onViewClicked(view: View) {
        // Every click clears the provider, and only the login methods set it again. Older Facebook
        // routing is dropped.
        socialProvider =""
        when (view.id) {
            R.id.tv_skip_continue -> {
                if (NetworkUtils2.isConnected()) {
                    this@OnBoardingFragment.showProgressDialog()
                    viewModel.skipLogin()
                } else {
                    showMessage(getString(R.string.txt_no_internet))
                }
            }
            R.id.iv_drop_down,R.id.iv_flag,R.id.tv_country_code-> {
                viewModel.logEvent("ChangeCountryDialogOnLogin", "")
                // Without loaded config the sheet is not shown, and the tap does nothing.
                if (ConfigSyncManager.getInstance().homeDataRepository.getConfig() != null) {
                    DialogUtils.showChangeCountrySheet(
                        requireActivity(),
                        getString(R.string.select_country),
                        getString(R.string.please_select_country),
                        getString(R.string.done),
                        CountryListProvider.getCountryValidations(),
                        cartItems != null && cartItems!!.size > 0, true,
                        false, false,
                        MultiTargetHandler(this, 3))
                }
            }
            // "Get OTP" button
            R.id.bt_select,R.id.bt_otp_whatsapp -> if (TextFormatUtils.isEmpty(etMobileNumber.text.toString().trim())) {
                // The text is trimmed, so only spaces counts as empty. The order of checks is
                // empty number, then unticked terms, then request.
                tlPhoneNumber.error = viewModel.getValidationMessage(ValidationError.EMPTY_DATA)
            } else if (!checkboxTmc.isChecked) {
                showConsentDialog(view)
            } else {
                requestOtp(view)
            }

            R.id.et_mobile_number -> {
                // The picker is offered once. After that the field is focusable and a tap just
                // types.
                if (!hintShown) {
                    try {
                        // Any exception, not only SendIntentException, falls through to manual
                        // entry.
                        showPhoneHintPicker()
                    } catch (e: Exception) {
                        // Hint picker unavailable: fall back to manual entry
                        retryFocusRunnable = Runnable { focusPhoneField() }
                        handler!!.postDelayed(retryFocusRunnable!!, 10)
                        etMobileNumber.isFocusableInTouchMode = true
                        hintShown = true
                        etMobileNumber.requestFocus()
                    }
                }
            }
            R.id.tv_facebook->{
                // Social sign-in needs the terms box too. Unticked, it opens the consent sheet.
                if (!checkboxTmc.isChecked) {
                    showConsentDialog(view)
                }else{
                    loginWithFacebook()
                }
            }
            R.id.tv_google->{
               if (!checkboxTmc.isChecked) {
                    showConsentDialog(view)
                }else{
                    loginWithGoogle()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factory wraps the ConfigSyncManager singleton in AppDependencies.
        val factory = SharedViewModelFactory(AppDependencies(ConfigSyncManager
            .getInstance()))
        viewModel =
            ViewModelProvider(activity!!, factory).get(LoginViewModel::class.java)
        viewModel.trackScreen("Login")
        viewModel.setCurrentScreen("Login")

        val language = viewModel.language
        LocaleManager2.getInstance()
        // Arabic sets the phone layout right-to-left, and any other language sets it
        // left-to-right.
        tlPhoneNumber.layoutDirection =
            if (language.equals("Ar", ignoreCase =
                    true)) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        configViewModel = PelroliaConfigViewModel(
            ConfigUseCase(
                LoyaltyConfigRepositoryImpl(
                    ApiManager.Instance.apiManagerInstance.pelroliaService!!
                )
            )
        )
        lottieViewModel = LottieViewModel(
            LottieUseCase(
                LottieRepositoryImpl(
                    ApiManager.Instance.apiManagerInstance.pelroliaService!!
                )
            )
        )
        if(viewModel.repository.isArabic()){
            imageBanner.setImageResource(R.drawable.splash_screen_logo_arab)
        } else {
            imageBanner.setImageResource(R.drawable.splash_screen_logo)

        }
        viewModel.isLoginFlow = true
        updateCountryFlag()

        // The observer is attached before setValue, so it receives the stored language.
        viewModel.selectedLanguage.observe(viewLifecycleOwner, LanguageObserver(this))

        PrefManager.getLanguage()
        viewModel.selectedLanguage.setValue(PrefManager.getLanguage())
        updatePhoneHint()

        viewModel.otpResponse.observe(viewLifecycleOwner, OtpResponseObserver(this))

        viewModel.loadingState.observe(viewLifecycleOwner, ObserverDispatcher4(this, 6))

        viewModel.validationError.observe(viewLifecycleOwner, ValidationErrorObserver(this))

        viewModel.socialLoginResponse.observe(viewLifecycleOwner, SocialLoginObserver(this))

        viewModel.messageEvent.observe(viewLifecycleOwner, FragmentObserver3(this, 5))
        // The same LiveData is handed to the shared pref manager's messageEvent.
        viewModel.messageEvent.also { viewModel.dependencies.configSyncManager.prefManager.messageEvent = it }

        viewModel.userResponse.observe(viewLifecycleOwner, FragmentObserver2(this, 4))
        // A config that arrives later (or again, in another language) updates the texts and
        // buttons that come from it.
        ConfigSyncManager.getInstance().homeDataRepository.configMediator.observe(viewLifecycleOwner) { config ->
            if (config != null) {
                updatePhoneHint()
                setupTermsAndMarketing()
                updateButtonVisibility()
            }
        }

        // Applied once here. With a length of 8, a ninth digit is rejected.
        etMobileNumber.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(PrefManager.getInstance()
            .getMobileNumberLength()))

        // Keeps marketingOptIn in step with the box. It must be set before setupTermsAndMarketing
        // restores the box.
        checkboxMarketing.setOnCheckedChangeListener { _, checked -> marketingOptIn = checked }

        // The first pass uses whatever config is stored now. The mediator observer repeats it when
        // config arrives.
        setupTermsAndMarketing()
        updateButtonVisibility()

    }
    /**
     * The host activity must implement this interface, and onAttach enforces it.
     */
    interface OnBoardingListener : BaseCallbacks {
        fun onOtpRequested(
            isTermsConditionSelected: Boolean, isTempCustomer: Boolean,
            isChangeNumber: Boolean, extraFlag: Boolean,
            source: String?, firstName: String?, isMarketingOptIn: Boolean, extraValue: String, otpType:Int
        )

        fun onSkip()
        fun onUserLoaded(userModel: UserModel?, isTempCustomer: Boolean)
        fun openPrivacyPolicy()
        fun onContinue()

        fun onError(errorMessage: String)
    }

    companion object {
        /**
         * Builds a request from the phone number, the country code from ListUtils, the upper-cased
         * country, fixed "PHONE" and "OTP" values, an empty field, and the chosen type.
         */
        @JvmStatic
        fun createOtpRequest(otpType: Int, phoneNumber: String): OTPRequestModel {
            return OTPRequestModel(
                phoneNumber, ListUtils.getCountryCode(),
                PrefManager.getCountry().uppercase(Locale.getDefault()),
                "PHONE", "OTP", "", otpType)
        }
    }
}
