/*
 * Collects a mobile number for a chosen country, along with terms and marketing consent, and
 * submits it to request an OTP by SMS or WhatsApp. onCreate reads the IS_PROFILE argument.
 * onCreateView binds views, creates a fragment-scoped AddPhoneNumberViewModel and an
 * activity-scoped LoginViewModel, registers observers and preselects a country. onViewCreated
 * builds the terms text with clickable spans and sets up the marketing checkbox. A submit either
 * sends the number at once or first opens a terms sheet, and every country change goes through
 * applyCountry, which resets the number field and its limits.
 */
package com.sydevan.me.ui.home.profile.addnumber

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sydevan.me.data.model.MultiProfileData
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.util.DialogUtils
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.kfc.qatar.R
import com.torlevex.api.model.config.CountrySpecificValidation
import lib.common.shared.support.core.internal.AddNumberPresenter
import lib.common.shared.support.core.internal.AddNumberViewModelFactory
import lib.common.shared.support.core.internal.AddPhoneNumberViewModel
import lib.common.shared.support.core.internal.AppDependencies
import lib.common.shared.support.core.internal.BaseFragment2
import lib.common.shared.support.core.internal.CheckoutUtils
import lib.common.shared.support.core.internal.ConfigSyncManager
import lib.common.shared.support.core.internal.CountryListProvider
import lib.common.shared.support.core.internal.LocaleManager2
import lib.common.shared.support.core.internal.LoginViewModel
import lib.common.shared.support.core.internal.MobileInputUtils
import lib.common.shared.support.core.internal.MultiEventObserver
import lib.common.shared.support.core.internal.ServiceFactory
import lib.common.shared.support.core.internal.SharedViewModelFactory

class AddNumberFragment : BaseFragment2() {

    @BindView(R.id.tv_toolbar_title)
    lateinit var tvToolbarTitle: AppCompatTextView

    @BindView(R.id.tv_description)
    lateinit var tvDescription: AppCompatTextView

    @BindView(R.id.iv_flag)
    lateinit var ivFlag: AppCompatImageView

    @BindView(R.id.tv_country_code)
    lateinit var tvCountryCode: AppCompatTextView

    @BindView(R.id.et_mobile_number)
    lateinit var etMobileNumber: TextInputEditText

    @BindView(R.id.tl_mobile_number)
    lateinit var tlMobileNumber: TextInputLayout

    @BindView(R.id.checkbox_tmc)
    public lateinit var checkboxTmc: AppCompatCheckBox

    @BindView(R.id.tv_checkbox_tmc)
    public lateinit var tvCheckboxTmc: AppCompatTextView

    @BindView(R.id.checkbox_marketing)
    public lateinit var checkboxMarketing: AppCompatCheckBox

    @BindView(R.id.bt_select)
    public lateinit var btSelect: AppCompatButton

    @BindView(R.id.bt_otp_whatsapp)
    public lateinit var btOtpWhatsapp: AppCompatButton

    /**
     * Read from the IS_PROFILE argument; it picks the toolbar title and the country preselection
     * rule, and is passed to the country sheet.
     */
    @JvmField
    var isProfile = false
    lateinit var host: AddNumberHost
    lateinit var termsText: String
    /**
     * Stays null until applyCountry accepts a country, and is passed to submitNumber as it stands.
     */
    @JvmField
    var selectedCountry: CountrySpecificValidation? = null
    lateinit var viewModel: AddPhoneNumberViewModel
    /**
     * 0 for the SMS button and 1 for WhatsApp, stored on each click before either submit path
     * runs.
     */
    @JvmField
    var otpMethod = 0
    /**
     * Scoped to the activity, so fragments of the same activity share it; here it supplies the OTP
     * channel flags.
     */
    lateinit var sharedViewModel: LoginViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AddNumberHost) {
            this.host = context
        } else {
            // A host that does not implement AddNumberHost stops attachment with an
            // IllegalStateException.
            throw IllegalStateException(
                context.resources.getString(R.string.host_must_implement_iloginhost)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment must be created with an arguments bundle; a missing IS_PROFILE key reads as
        // false.
        isProfile = arguments!!.getBoolean("IS_PROFILE")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View? = inflater.inflate(
            R.layout.fragment_add_number,
            container,
            false
        )
        ButterKnife.bind(this, view!!)
        ServiceFactory.getInstance()
        // Built in onCreateView, but ViewModelProvider returns the existing instance when the view
        // is re-created.
        val factory = AddNumberViewModelFactory(AddNumberPresenter(ConfigSyncManager.getInstance()))
        viewModel = ViewModelProvider(
            this, factory
        ).get(
            AddPhoneNumberViewModel::class.java
        )
        // Requires an attached activity, since activity!! is the scope.
        sharedViewModel = ViewModelProvider(
            activity!!, SharedViewModelFactory(
                    AppDependencies(
                        ConfigSyncManager.getInstance()
                    )
                )
        ).get(
            LoginViewModel::class.java
        )
        val language = viewModel.language
        LocaleManager2.getInstance()
        tlMobileNumber.setLayoutDirection(
            if (language.equals(
                    "Ar",
                    ignoreCase = true
                )
            ) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        )
        viewModel.logScreenView("PhoneNumber")
        // Bound to the view lifecycle, so the observers are removed when the view is destroyed.
        viewModel.validationError.observe(
            viewLifecycleOwner, ValidationErrorObserver(
                this
            )
        )
        viewModel.otpSent.observe(
            viewLifecycleOwner, OtpSentObserver(
                this
            )
        )
        viewModel.viewEvent.observe(
            viewLifecycleOwner, MultiEventObserver(
                this, 0
            )
        )
        viewModel.addNumberResult.observe(
            viewLifecycleOwner, AddNumberResultObserver(
                this
            )
        )

        // for a profile, pick the first country that has no profile yet; otherwise the saved country
        val configSyncManager = ConfigSyncManager.getInstance()
        val profiles: List<MultiProfileData>? = configSyncManager.prefManager.getMultiProfileData()
        var validation: CountrySpecificValidation? = null
        // Without a loaded config model no country is chosen, selectedCountry stays null and the
        // country fields keep their layout defaults.
        if (configSyncManager.homeDataRepository.getConfig()?.configModel != null) {
            val countries: List<CountrySpecificValidation>? =
                CountryListProvider.getCountryValidations()
            // Countries whose name matches an existing profile (case-insensitive) are removed. For
            // example, with countries A, B, C and profiles for A and C, B is chosen. If all are
            // taken, no country is preselected.
            // With no profile list stored (nothing stores one), the app's country is chosen, as on the login.
            if (isProfile && profiles != null) {
                if (countries != null && profiles != null) {
                    // Removal happens on a copy while the loops walk the original list, so the
                    // list being iterated never changes.
                    val remaining = ArrayList(countries)
                    for (i in countries.indices) {
                        for (j in profiles.indices) {
                            if (countries[i].country
                                    .equals(profiles[j].countryName, ignoreCase = true)
                            ) {
                                remaining.remove(countries[i])
                                break
                            }
                        }
                    }
                    // The first remaining country, in the provider's order, is chosen.
                    if (remaining.size > 0) {
                        validation = remaining[0]
                    }
                }
            } else if (countries != null) {
                // Compared case-insensitively; if no country matches the saved one, nothing is
                // preselected.
                val savedCountry = configSyncManager.prefManager.getSelectedCountry()
                for (i in countries.indices) {
                    if (savedCountry.equals(countries[i].country, ignoreCase = true)) {
                        validation = countries[i]
                        break
                    }
                }
            }
        }
        selectedCountry = validation
        if (validation != null) {
            applyCountry(validation)
        }

        // Each toggle is written to preferences at once, not only on submit.
        checkboxMarketing.setOnCheckedChangeListener { _, checked ->
            PrefManager.getInstance().setMarketingConsent(checked)
        }
        tvToolbarTitle.setText(if (!isProfile) R.string.fill_your_details else R.string.add_number)
        etMobileNumber.addTextChangedListener(
            MobileNumberTextWatcher(this)
        )
        // MobileEditorActionListener handles the keyboard's action key for the number field.
        etMobileNumber.setOnEditorActionListener(MobileEditorActionListener(this))
        // Digits only: the number is typed without its country code.
        etMobileNumber.keyListener = android.text.method.DigitsKeyListener.getInstance("0123456789")
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restores the stored terms acceptance.
        checkboxTmc!!.setChecked(
            PrefManager.getInstance().isTermsAccepted()
        )
        // The "##" markers are removed before any index is taken, so span positions refer to the
        // text actually shown.
        termsText = PrefManager.getInstance().getTermsText().replace("##", "")
        val spannableStringBuilder = SpannableString(termsText)
        val termsClickableSpan = TermsClickableSpan(this)
        val privacyClickableSpan = PrivacyClickableSpan(this)
        try {
            // If the word is missing, indexOf returns -1 and setSpan throws
            // IndexOutOfBoundsException, which is caught, and the text shows without that link.
            // The same happens when the fixed span length of 15 or 18 characters runs past the
            // end. Example: "Terms" found at index 10 in English gives a span from 10 to 28.
            val termsStart = termsText.indexOf(if (isArabic()) "الشروط" else "Terms")
            spannableStringBuilder.setSpan(
                (termsClickableSpan), termsStart, termsStart + if (isArabic()) 15 else 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (unused: IndexOutOfBoundsException) {
        }
        try {
            val privacyStart =
                termsText.indexOf(if (isArabic()) "الخصوصية" else "Privacy")
            // Same rule with fixed lengths of 8 or 14 characters from the start of the privacy
            // word.
            spannableStringBuilder.setSpan(
                (privacyClickableSpan),
                privacyStart,
                privacyStart + if (isArabic()) 8 else 14,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (unused: IndexOutOfBoundsException) {
        }
        tvCheckboxTmc.setText(spannableStringBuilder)
        // Needed for the ClickableSpans to react to taps.
        tvCheckboxTmc.setMovementMethod(LinkMovementMethod.getInstance())
        if (context != null) {
            // The pair's first value decides the checkbox visibility and the second is its label.
            val marketingVisibilityAndContent = CheckoutUtils.getMarketingConsentState(context)
            checkboxMarketing.setVisibility(
                if ((marketingVisibilityAndContent.first as Boolean)) View.VISIBLE else View.GONE
            )
            checkboxMarketing.setChecked(
                PrefManager.getInstance().isMarketingAccepted()
            )
            checkboxMarketing.setText(marketingVisibilityAndContent.second as CharSequence)
        }
        updateButtonVisibility()
    }

    @OnClick(R.id.bt_select, R.id.bt_otp_whatsapp, R.id.iv_back, R.id.ll_country)
    fun onViewClicked(view: View) {
        when (view.id) {
            // Both buttons share one path and differ only in otpMethod.
            R.id.bt_select, R.id.bt_otp_whatsapp -> {
                this.otpMethod = if (view.id == R.id.bt_otp_whatsapp) 1 else 0
                // The number is sent at once only when the terms checkbox is visible and ticked;
                // otherwise requestOtp opens the terms sheet.
                if (this.checkboxTmc!!.getVisibility() == View.VISIBLE && this.checkboxTmc!!.isChecked) {
                    // Marketing consent is logged only when its checkbox is shown.
                    if (this.checkboxMarketing.visibility == View.VISIBLE) {
                        viewModel.logMarketingConsent("AddNumber", checkboxMarketing.isChecked)
                    }
                    showProgressDialog()
                    viewModel.submitNumber(
                        selectedCountry, MobileInputUtils.getNumber(
                            etMobileNumber!!
                        ), otpMethod
                    )
                } else {
                    requestOtp()
                }
            }
            R.id.iv_back -> {
                hideKeyboard()
                this.host.onBackClicked()
            }
            R.id.ll_country -> {
                // The click is ignored until the config model is loaded, because the sheet needs
                // the country list.
                if (ConfigSyncManager.getInstance().homeDataRepository.getConfig()?.configModel == null) {
                    return
                }
                DialogUtils.showChangeCountrySheet(
                    requireActivity(),
                    getString(R.string.select_country),
                    getString(R.string.please_select_country),
                    getString(R.string.confirm),
                    CountryListProvider.getCountryValidations(),
                    false,
                    true,
                    isProfile,
                    false,
                    object : DialogUtils.CountryChangeListener {
                        override fun onCountrySelected(validation: CountrySpecificValidation?) {
                            // A null selection is ignored by applyCountry.
                            applyCountry(validation)
                        }
                    }
                )
            }
            else -> {
            }
        }
    }

    /**
     * Switching country clears the typed number, because its length limit and hint change.
     * setFilters replaces the earlier filters, so only the new length limit applies.
     */
    fun applyCountry(countrySpecificValidation: CountrySpecificValidation?) {
        if (countrySpecificValidation != null) {
            selectedCountry = countrySpecificValidation
            etMobileNumber.setText("")
            etMobileNumber.setFilters(
                arrayOf(InputFilter.LengthFilter(countrySpecificValidation.phnLength))
            )
            tvCountryCode.setText(countrySpecificValidation.defaultCCode)
            tlMobileNumber.setHelperText(
                getString(R.string.eg_hint) + " " + countrySpecificValidation.mobilNumberHint
            )
            tvDescription.setText(
                getString(R.string.checkout_add_number) + " " + countrySpecificValidation.fullCountryName
            )
            // The flag URL is the base URL, the lowercased country value and ".png"; for example,
            // a country value "AB" loads base + "ab.png".
            Glide.with(requireContext()).load(
                ConfigSyncManager.getInstance().prefManager.getFlagBaseUrl() +
                    countrySpecificValidation.country.lowercase() + ".png"
            ).into(this.ivFlag)
            updateButtonVisibility()
        }
    }

    /**
     * Each button follows its own preference flag, so both can be hidden at once.
     */
    fun updateButtonVisibility() {
        val showWhatsapp = sharedViewModel.dependencies.configSyncManager.prefManager.isWhatsappOtpEnabled()
        val showSMS = sharedViewModel.dependencies.configSyncManager.prefManager.isSmsOtpEnabled()
        btSelect.setVisibility(if (showSMS) View.VISIBLE else View.GONE)
        btOtpWhatsapp.setVisibility(if (showWhatsapp) View.VISIBLE else View.GONE)
    }

    fun requestOtp() {
        val marketingVisibilityAndContent = CheckoutUtils.getMarketingConsentState(context)
        // The sheet gets the terms text, the current marketing choice, the language and the
        // marketing config, and reports back through AddNumberDialogCallbacks.
        DialogUtils.showTermsConcernSheet(
            requireActivity(),
            termsText,
            checkboxMarketing.isChecked,
            isArabic(),
            marketingVisibilityAndContent.first as Boolean,
            marketingVisibilityAndContent.second as String,
            AddNumberDialogCallbacks(this)
        )
    }

    private fun isArabic(): Boolean = PrefManager.getLanguage().equals("Ar", ignoreCase = true)

    /** A failed request: its message, if it has one. */
    fun showError(failure: com.torlevex.api.model.base.FailureResponse?) {
        // The dialog is hidden even when no failure is given; only a non-null failure is passed on
        // to handleFailure.
        hideProgressDialog()
        if (failure != null) handleFailure(failure)
    }

    /**
     * Must be implemented by the activity hosting this fragment, as enforced in onAttach.
     */
    interface AddNumberHost {
        fun onBackClicked()

        fun openOtpScreen(
            mobileNumber: String?,
            countryCode: String?,
            country: String?,
            isProfile: Boolean,
            marketingChecked: Boolean,
            otpId: String?,
            otpReference: String?,
            otpMethod: Int
        )

        fun termsConditionClicked()

        fun onNumberAdded()

        fun privacyPolicyClicked()

        /** The number's country has been switched to and its menu config loaded. */
        fun onCountryChanged()
    }

}
