/*
 * Shows a bottom-sheet form where the user completes a delivery address for an already chosen
 * location. The form holds the address text, one of three sub-forms (building and flat, villa, or
 * compound), delivery instructions and one tag out of home, office, hotel and other. onCreate
 * reads the arguments. onViewCreated dismisses at once when no current address was passed.
 * Otherwise it wires an activity-scoped EventViewModel, pre-fills fields from a selected address,
 * applies per-language length limits and hints, and decides which sub-form radios appear. Tag taps
 * and sub-form switches end in updateContinueButton, which enables Continue and recomputes
 * selectedTag, and the host is reached only by casting listener to LocationAddressSheetListener.
 */
package com.sydevan.me.ui.home.location.addlocation

import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sydevan.me.App
import com.sydevan.me.data.model.address_options.BuildingAddress
import com.sydevan.me.data.model.address_options.BuildingVillaAddressType
import com.sydevan.me.data.model.address_options.CompoundAddress
import com.sydevan.me.data.model.address_options.VillaAddress
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.util.AppConstants
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputLayout
import com.kfc.qatar.R
import com.torlevex.api.db.entity.address.Address
import com.torlevex.api.model.dpod.MenuConfigModel
import com.torlevex.api.model.location.LocationValidator
import lib.common.shared.support.core.internal.AddressRepository
import lib.common.shared.support.core.internal.AnalyticsTracker3
import lib.common.shared.support.core.internal.AppResources
import lib.common.shared.support.core.internal.AddOnShowListener
import lib.common.shared.support.core.internal.ConfigSyncManager
import lib.common.shared.support.core.internal.EventViewModel
import androidx.core.content.res.ResourcesCompat
import lib.common.shared.support.core.internal.LocaleManager2
import lib.common.shared.support.core.internal.NetworkUtils2
import lib.common.shared.support.core.internal.ServiceFactory
import lib.common.shared.support.core.internal.TextFormatUtils
import lib.common.shared.support.core.internal.ViewModelFactory
import kotlin.math.min

class LocationAddressBottomSheet :
    BottomSheetDialogFragment() {
    /**
     * Filled from the "current_address" argument and shown in tvAddress; when it is empty or
     * absent, onViewCreated dismisses the sheet without wiring anything else.
     */
    var currentAddress: String? = null

    /**
     * Filled from the "selected_address" argument. Null means a fresh address, so only the home
     * tag is preselected; non-null pre-fills the sub-form, instructions and tag.
     */
    var selectedAddress: Address? = null
    /**
     * Every use casts this to LocationAddressSheetListener, so the runtime object must be of that
     * type. When it is null, Continue and dismissal do nothing with the host, but change-location
     * still dismisses.
     */
    var listener: BottomSheetListener? = null

    @BindView(R.id.iv_cross)
    lateinit var ivCross: AppCompatImageView

    @BindView(R.id.tv_change_location)
    lateinit var tvChangeLocation: AppCompatButton

    @BindView(R.id.tv_address)
    lateinit var tvAddress: AppCompatEditText

    @BindView(R.id.et_building_name)
    lateinit var etBuildingName: AppCompatEditText

    /**
     * Holds delivery instructions; unlike the other inputs, its text is passed on Continue without
     * trimming and has no length filter.
     */
    @BindView(R.id.et_reach)
    lateinit var etDeliveryInstructions: AppCompatEditText

    @BindView(R.id.et_flat_no)
    lateinit var etFlatNo: AppCompatEditText

    /**
     * Its hint comes from a stored preference with a string-resource fallback, set in
     * onViewCreated.
     */
    @BindView(R.id.til_reach)
    lateinit var tilReach: TextInputLayout

    @BindView(R.id.til_building_name)
    lateinit var tilBuildingName: TextInputLayout

    @BindView(R.id.til_flat_label)
    lateinit var tilFlatLabel: TextInputLayout

    @BindView(R.id.til_address)
    lateinit var tilAddress: TextInputLayout

    /**
     * The isSelected flag of the four tag layouts is the only record of the chosen tag;
     * hasTagSelected and selectedTag both read it.
     */
    @BindView(R.id.ll_home)
    lateinit var llHome: LinearLayout

    @BindView(R.id.ll_office)
    lateinit var llOffice: LinearLayout

    @BindView(R.id.ll_hotel)
    lateinit var llHotel: LinearLayout

    @BindView(R.id.ll_other)
    lateinit var llOther: LinearLayout

    /**
     * Tick icons are VISIBLE only while their tag layout is selected and GONE otherwise.
     */
    @BindView(R.id.iv_tick_home)
    lateinit var ivTickHome: ImageView

    @BindView(R.id.iv_tick_office)
    lateinit var ivTickOffice: ImageView

    @BindView(R.id.iv_tick_hotel)
    lateinit var ivTickHotel: ImageView

    @BindView(R.id.iv_tick_other)
    lateinit var ivTickOther: ImageView

    /**
     * Its enabled state is written only by updateContinueButton.
     */
    @BindView(R.id.btn_continue)
    lateinit var btnContinue: AppCompatButton

    @BindView(R.id.tag_scroll_view)
    lateinit var tagScrollView: HorizontalScrollView

    @BindView(R.id.nested_scroll)
    lateinit var nestedScroll: NestedScrollView

    @BindView(R.id.tv_tag_label)
    lateinit var tvTagLabel: AppCompatTextView

    @BindView(R.id.tv_complete_addrss_label)
    lateinit var tvCompleteAddrssLabel: AppCompatTextView

    @BindView(R.id.tv_home)
    lateinit var tvHome: AppCompatTextView

    @BindView(R.id.tv_office)
    lateinit var tvOffice: AppCompatTextView

    @BindView(R.id.tv_hotel)
    lateinit var tvHotel: AppCompatTextView

    @BindView(R.id.tv_other)
    lateinit var tvOther: AppCompatTextView

    /**
     * Derived from the tag layouts on each updateContinueButton call: "HOME", "OFFICE", "HOTEL",
     * "OTHER" or null when none is selected; the Continue handler reads it.
     */
    var selectedTag: String? = null
    /**
     * Read from "isLocValid" only when "current_address" is also present, else it stays false and
     * Continue can never be enabled.
     */
    var isLocationValid = false

    /**
     * Null until onViewCreated runs with a non-empty current address; it is obtained from the
     * activity's ViewModelProvider, so it is shared with anything else requesting EventViewModel
     * from that activity.
     */
    var viewModel: EventViewModel? = null

    /**
     * Declares no members; all callers cast the listener to LocationAddressSheetListener to reach
     * locationFragment.
     */
    interface BottomSheetListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog style has to be set here, before the dialog is created, for the adjust-size
        // bottom-sheet theme to apply.
        setStyle(
            STYLE_NORMAL,
            R.style.BottomSheetDialogWithAdjustSize
        )
        // Both the dialog and its window may be null at this point; if either is, the soft-input
        // mode is simply not changed here.
        if (dialog != null) {
            if (dialog!!.window != null) {
                dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
        }
        val bundle = arguments
        // isLocValid is read only together with current_address; a bundle with isLocValid but no
        // current_address leaves isLocationValid false.
        if (bundle != null && bundle.containsKey("current_address")) {
            currentAddress = bundle.getString("current_address")
            isLocationValid = bundle.getBoolean("isLocValid", false)
        }
        if (bundle != null && bundle.containsKey("selected_address")) {
            // A missing key leaves selectedAddress null, which later means the form starts empty
            // with the home tag chosen.
            selectedAddress = bundle.getParcelable("selected_address")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        val view = inflater.inflate(R.layout.bottomsheet_delivery, container, false)
        // Binds every @BindView field on this class, including those declared further down;
        // onViewCreated relies on all of them being set.
        ButterKnife.bind(this, view)

        return view
    }

    /**
     * After the sheet closes, the host activity window is switched to ADJUST_PAN; this needs the
     * host fragment to still have an activity with a window, else nothing changes.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.let {
            it as LocationAddressSheetListener
            val locationFragment = it.locationFragment
            if (locationFragment.activity != null && locationFragment.activity!!.window != null) {
                locationFragment.activity!!.window
                    .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                    )
            }
        }
    }


    /**
     * One handler serves Continue, the four tag rows, the close icon and the change-location
     * button, switching on the clicked view's id.
     */
    @OnClick(
        R.id.btn_continue,
        R.id.ll_other,
        R.id.ll_home,
        R.id.ll_hotel,
        R.id.ll_office,
        R.id.iv_cross,
        R.id.tv_change_location
    )
    fun onViewClicked(view: View) {
        val id = view.id
        when (id) {
            // Network is checked first; offline shows the no-internet message through the host
            // fragment, and nothing is submitted.
            R.id.btn_continue -> if (NetworkUtils2.isNetworkAvailable()) {
                listener?.let {
                    // All form values are read now and passed by value, so the store-details
                    // observer works on a snapshot of the form at click time.
                    val buildingName = etBuildingName.text.toString().trim()
                    val flatNo =  etFlatNo.text.toString().trim()
                    val selectedTag = selectedTag
                    val deliveryVal = etDeliveryInstructions.text.toString()
                    // Villa and compound texts are read whatever the chosen option.
                    // updateAddressFields clears the fields of hidden sub-forms, so normally only
                    // the chosen sub-form has text.
                    val villaNameOrNumber =  etVillaName.text.toString().trim()
                    val compoundName =  etCompoundName.text.toString().trim()
                    // Maps the checked radio to an address option; when no radio is checked (id
                    // -1) the else branch falls back to BUILDING.
                    val selectedOption = when (buildingAndVillaRadioGroup.checkedRadioButtonId) {
                        R.id.buildingRadio -> {
                            AppConstants.BuildingVillaAddressOption.BUILDING
                        }
                        R.id.villaRadio -> {
                           AppConstants.BuildingVillaAddressOption.VILLA
                        }
                        R.id.compoundRadio -> {
                            AppConstants.BuildingVillaAddressOption.COMPOUND
                        }
                        else -> {
                            AppConstants.BuildingVillaAddressOption.BUILDING
                        }
                    }
                    it as LocationAddressSheetListener
                    val locationFragment = it.locationFragment
                    // The network is checked again inside the listener branch; if it fails here,
                    // the same no-internet message is shown.
                    if (NetworkUtils2.isNetworkAvailable()) {
                        val locationValidator: LocationValidator? = locationFragment.locationValidator
                        // Without a validator or a resolved store, the click ends here silently:
                        // no request and no message.
                        if (locationValidator != null && locationValidator.store != null) {
                            val menuConfigModel: MenuConfigModel? =
                                locationFragment.locationViewModel.repository.menuConfig
                            val storeId = locationFragment.locationValidator.store.storeId
                            // Store details are fetched for delivery and observed with the host
                            // fragment's view lifecycle, so the observation is tied to the host's
                            // view and not to this sheet.
                            locationFragment.locationViewModel.getStoreDetails(storeId, "DELIVERY")
                                .observe(
                                    locationFragment.getViewLifecycleOwner(),
                                    StoreDetailsObserver(
                                        it,
                                        menuConfigModel,
                                        buildingName,
                                        flatNo,
                                        selectedTag,
                                        deliveryVal,
                                        villaNameOrNumber,
                                        compoundName,
                                        selectedOption
                                    )
                                )
                        }
                    } else {
                        locationFragment.showErrorMessage(locationFragment.getString(R.string.txt_no_internet))
                    }
                }
            } else {
                // Offline path: only the message is shown, and only when a listener is set.
                listener?.let {
                    it as LocationAddressSheetListener
                    val locationFragment = it.locationFragment
                    val msg = getString(R.string.txt_no_internet)
                    locationFragment.showErrorMessage(msg)
                }
            }
            // Closing runs onDismiss, which restores the host window's soft-input mode.
            R.id.iv_cross -> this.dismiss()
            // Each tag row toggles its own tag and deselects the others; see selectTag.
            R.id.ll_office -> selectTag(ivTickOffice, llOffice, tvOffice)
            R.id.ll_home -> selectTag(ivTickHome, llHome, tvHome)
            R.id.ll_hotel -> selectTag(ivTickHotel, llHotel, tvHotel)
            R.id.ll_other -> selectTag(ivTickOther, llOther, tvOther)
            // Asks the host to change location and logs an analytics event with category
            // CompleteYourAddressPopUp and action ClickedOnChange.
            R.id.tv_change_location ->
                listener?.let {
                    it as LocationAddressSheetListener
                    val locationFragment = it.locationFragment
                    locationFragment.onChangeLocation()

                    val params = Bundle()
                    params.putString(
                        "EventCategory",
                        "CompleteYourAddressPopUp"
                    )
                    params.putString(
                        "EventAction",
                        "ClickedOnChange"
                    )
                    AnalyticsTracker3.sendEvent(
                        params, "AddressSuccess",
                        "Delivery"
                    )
                }.let {
                    this@LocationAddressBottomSheet.dismiss()
                }
        }
    }

    /**
     * These fields are declared after the click handler but are bound by the same ButterKnife.bind
     * call in onCreateView.
     */
    @BindView(R.id.til_compound_name)
    lateinit var tilCompoundName: TextInputLayout

    @BindView(R.id.til_villa_name)
    lateinit var tilVillaName: TextInputLayout

    @BindView(R.id.villaRadio)
    lateinit var villaRadio: RadioButton

    @BindView(R.id.buildingRadio)
    lateinit var buildingRadio: RadioButton

    @BindView(R.id.compoundRadio)
    lateinit var compoundRadio: RadioButton

    @BindView(R.id.et_compound_name)
    lateinit var etCompoundName: AppCompatEditText

    @BindView(R.id.et_villa_name)
    lateinit var etVillaName: AppCompatEditText

    /**
     * The group holds the building, villa and compound radios; its checked id drives
     * updateAddressFields, updateContinueButton and the option sent on Continue.
     */
    @BindView(R.id.buildingAndVillaRadioGroup)
    lateinit var buildingAndVillaRadioGroup: RadioGroup

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Makes the material design_bottom_sheet container transparent so only the inflated
        // layout's own background shows; this expects the dialog and its window to exist once the
        // view is created.
        dialog!!.window!!.findViewById<View>(R.id.design_bottom_sheet)
            .setBackgroundResource(android.R.color.transparent)
        isCancelable = true
        // The building field gets initial focus; later pre-fill steps may move focus to the villa
        // or compound field.
        etBuildingName.requestFocus()
        etBuildingName.isFocusable = true
        etBuildingName.isCursorVisible = true

        dialog?.setOnShowListener(AddOnShowListener())

        // Everything below runs only with a non-empty current address; otherwise the sheet is
        // dismissed at once.
        if (!TextFormatUtils.isEmpty(currentAddress)) {
            tvAddress.setText(currentAddress)
            val activity = activity

            ServiceFactory.getInstance()
            val configSyncManager = ConfigSyncManager.getInstance()
            val repository = AddressRepository(configSyncManager)
            val factory = ViewModelFactory(repository)
            // ViewModelProvider returns the activity's existing EventViewModel if one is present;
            // the factory is used only when none exists yet.
            viewModel = ViewModelProvider(activity!!, factory).get(
                EventViewModel::class.java
            )

            // Both observers get this fragment as lifecycle owner and a reference to the sheet.
            viewModel!!.validationErrorData.observe(
                this,
                BuildingNameErrorObserver(this)
            )
            viewModel!!.emptyFieldError.observe(this, FlatNameErrorObserver(this))

            val selectedLang: String = viewModel!!.pickupRepo.getSelectedLanguage()

            // The locale singleton is created lazily before the language is compared
            if (LocaleManager2.instance == null) {
                LocaleManager2.instance = LocaleManager2()
            }
            // The language test ignores case: "en", "EN" and "En" all choose the English limits,
            // and any other value chooses the Arabic ones.
            val isBuildingAddrLangEn: Boolean =
                selectedLang.equals("En", ignoreCase = true)
            val flatNoMaxLengthAr = flatNoMaxAr
            val buildingNameMaxLengthAr = buildingNameMaxAr
            val flatNoMaxLengthEn = flatNoMaxEn
            val buildingNameMaxLengthEn = buildingNameMaxEn


            // Limits are 50 and 12 characters for English and 25 and 6 otherwise. They are
            // installed before pre-filling, so a pre-filled value longer than the limit is cut by
            // the filter when set.
            if (isBuildingAddrLangEn) {
                etBuildingName.setFilters(
                    arrayOf<InputFilter>(InputFilter.LengthFilter(buildingNameMaxLengthEn))
                )
                etFlatNo.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(flatNoMaxLengthEn)))
            } else {
                etBuildingName.setFilters(
                    arrayOf<InputFilter>(InputFilter.LengthFilter(buildingNameMaxLengthAr))
                )
                etFlatNo.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(flatNoMaxLengthAr)))
            }

            // A new address starts with the home tag; a selected address instead takes its tag
            // further down.
            if (selectedAddress == null) selectTag(ivTickHome, llHome, tvHome)
            else {
                // Pre-fill precedence is villa name, then compound name, then building and flat,
                // so one saved address fills only one sub-form.
                if (!TextFormatUtils.isEmpty(selectedAddress!!.villaName)) {
                    etVillaName.setText(selectedAddress!!.villaName)
                    etVillaName.setSelection(selectedAddress!!.villaName.length)
                    // Clearing the helper text hides the example, since the field already has a
                    // value.
                    tilVillaName.setHelperText("")
                    // The checked-change listener is attached only further down, so checking here
                    // triggers nothing; the matching visibility is applied later by
                    // updateAddressFields.
                    villaRadio.setChecked(true)
                    etVillaName.requestFocus()
                    etVillaName.isFocusable = true
                    etVillaName.isCursorVisible = true

                }else if (!TextFormatUtils.isEmpty(selectedAddress!!.compoundName)) {
                    etCompoundName.setText(selectedAddress!!.compoundName)
                    etCompoundName.setSelection(selectedAddress!!.compoundName.length)
                    tilCompoundName.setHelperText("")
                    compoundRadio.setChecked(true)
                    etCompoundName.requestFocus()
                    etCompoundName.isFocusable = true
                    etCompoundName.isCursorVisible = true

                }
                else {
                    // The building radio is checked whenever neither villa nor compound name is
                    // set, even if the building name and flat number are also empty.
                    if (!TextFormatUtils.isEmpty(selectedAddress!!.buildingName)) {
                        etBuildingName.setText(selectedAddress!!.buildingName)
                        if (LocaleManager2.instance == null) {
                            LocaleManager2.instance = LocaleManager2()
                        }
                        val pos: Int = if ("En".equals(
                                viewModel!!.pickupRepo.getSelectedLanguage(),
                                ignoreCase = true
                            )
                        ) buildingNameMaxEn
                        else buildingNameMaxAr

                        // The cursor is clamped to the limit because the filter may have shortened
                        // the text: a 30-character building name in Arabic mode is cut to 25
                        // characters, so the selection is min(30, 25) = 25.
                        etBuildingName.setSelection(min(selectedAddress!!.buildingName.length, pos))
                        tilBuildingName.setHelperText("")
                        etBuildingName.requestFocus()
                        etBuildingName.isFocusable = true
                        etBuildingName.isCursorVisible = true

                    }

                    if (!TextFormatUtils.isEmpty(selectedAddress!!.flatNum)) {
                        etFlatNo.setText(selectedAddress!!.flatNum)
                        if (LocaleManager2.instance == null) {
                            LocaleManager2.instance = LocaleManager2()
                        }
                        val pos: Int = if ("En".equals(
                                viewModel!!.pickupRepo.getSelectedLanguage(),
                                ignoreCase = true
                            )
                        ) flatNoMaxEn else flatNoMaxAr

                        // Same clamp for the flat number: an 8-character value with the Arabic
                        // limit of 6 becomes 6 characters, and the cursor goes to position 6.
                        etFlatNo.setSelection(min(selectedAddress!!.flatNum.length, pos))
                        tilFlatLabel.setHelperText("")
                    }
                    buildingRadio.setChecked(true)
                }

                // Instructions have no length filter, so the cursor can safely go to the full
                // saved length.
                if (!TextFormatUtils.isEmpty(selectedAddress!!.howToReach)) {
                    etDeliveryInstructions.setText(selectedAddress!!.howToReach)
                    etDeliveryInstructions.setSelection(selectedAddress!!.howToReach.length)
                }

                // A null tag leaves all tags deselected, so Continue stays disabled until the user
                // picks one; any unrecognised tag string selects home.
                if (selectedAddress!!.tag != null) {
                    when (selectedAddress!!.tag) {
                        "HOME" -> selectTag(ivTickHome, llHome, tvHome)
                        "HOTEL" -> selectTag(ivTickHotel, llHotel, tvHotel)
                        "OTHER" -> selectTag(ivTickOther, llOther, tvOther)
                        "OFFICE" -> selectTag(ivTickOffice, llOffice, tvOffice)
                        else -> selectTag(ivTickHome, llHome, tvHome)
                    }
                }
            }

            val currentViewModel: EventViewModel? =
                viewModel
            if (currentViewModel != null) {
                val pickupRepository: AddressRepository? = currentViewModel.pickupRepo
                // The how-to-reach hint comes from the HOW_TO_REACH_PLACEHOLDER preference, with
                // the string resource as its default; without a repository the hint becomes null.
                val reachHint: String? = if (pickupRepository != null) {
                    val prefManager: PrefManager = pickupRepository.localDataSource.prefManager
                    val reachText = AppResources.getInstance(App.context).getString(R.string.how_to_reach_hint)
                    prefManager.sharedPreferences.getString("HOW_TO_REACH_PLACEHOLDER", reachText)
                } else {
                    null
                }
                tilReach.hint = reachHint
            }

            // Watchers are attached after pre-filling, so the pre-fill setText calls don't reach
            // them, but the later clearing in updateAddressFields does.
            etBuildingName.addTextChangedListener(BuildingNameTextWatcher(this))
            etFlatNo.addTextChangedListener(FlatLabelTextWatcher(this))

            etVillaName.addTextChangedListener(VillaNameTextWatcher(this))
            etCompoundName.addTextChangedListener(CompoundNameTextWatcher(this))

            // Attached after the pre-fill radio checks, so from here on every change of the
            // checked option goes through AddressOptionCheckedListener.
            buildingAndVillaRadioGroup.setOnCheckedChangeListener(AddressOptionCheckedListener(this))

            // Each sub-form's config is taken from the first element of addressSubType in the
            // stored BuildingVillaAddressType; a null type, a null or empty list, or a null first
            // element leaves it null.
            val villaNameAddress: BuildingVillaAddressType? = viewModel!!.pickupRepo.localDataSource.prefManager.getBuildingVillaAddressType()
            var villaAddress: VillaAddress? = null
            if(villaNameAddress!=null&&villaNameAddress.addressSubType!=null&&!villaNameAddress.addressSubType.isEmpty()&&villaNameAddress.addressSubType.get(0)!=null&&villaNameAddress.addressSubType.get(0).villaAddress!=null){
                villaAddress = villaNameAddress.addressSubType.get(0).villaAddress
            }

            val buildingNameAddress: BuildingVillaAddressType? = viewModel!!.pickupRepo.localDataSource.prefManager.getBuildingVillaAddressType()
            var buildingNameAddressObj: BuildingAddress? = null
            if(buildingNameAddress!=null&&buildingNameAddress.addressSubType!=null&&!buildingNameAddress.addressSubType.isEmpty()&&buildingNameAddress.addressSubType.get(0)!=null&&buildingNameAddress.addressSubType.get(0).buildingAddress!=null){
                buildingNameAddressObj = buildingNameAddress.addressSubType.get(0).buildingAddress
            }

            val compoundNameAddress: BuildingVillaAddressType? = viewModel!!.pickupRepo.localDataSource.prefManager.getBuildingVillaAddressType()
            var compoundAddress: CompoundAddress? = null
            if(compoundNameAddress!=null&&compoundNameAddress.addressSubType!=null&&!compoundNameAddress.addressSubType.isEmpty()&&compoundNameAddress.addressSubType.get(0)!=null&&compoundNameAddress.addressSubType.get(0).compoundAddress!=null){
                compoundAddress = compoundNameAddress.addressSubType.get(0).compoundAddress
            }


            val selectedLa: String = viewModel!!.pickupRepo.getSelectedLanguage()

            // A sub-form counts as offered only if its config exists and reports itself visible; a
            // null config counts as not visible.
            val isVillaNameVisible: Boolean = villaAddress != null && villaAddress.isVisible()
            val isBuildingVisible: Boolean = buildingNameAddressObj != null && buildingNameAddressObj.isVisible()
            val isCompoundNameVisible: Boolean = compoundAddress != null && compoundAddress.isVisible()

            // The option group is hidden by default and shown only in the branches below where at
            // least two sub-forms are offered.
            buildingAndVillaRadioGroup.setVisibility(View.GONE)

            // Two or more offered sub-forms: the group is shown, with the radios of sub-forms that
            // are not offered set to GONE. The checked radio stays as the pre-fill left it; if
            // none is checked, updateAddressFields takes its last branch.
            if(isVillaNameVisible&&isBuildingVisible&&isCompoundNameVisible){
                buildingRadio.setVisibility(View.VISIBLE)
                villaRadio.setVisibility(View.VISIBLE)
                compoundRadio.setVisibility(View.VISIBLE)
                if(!isBuildingVisible){
                    buildingRadio.setVisibility(View.GONE)
                }
                if (!isVillaNameVisible){
                    villaRadio.setVisibility(View.GONE)
                }
                if(!isCompoundNameVisible){
                    compoundRadio.setVisibility(View.GONE)
                }
                buildingAndVillaRadioGroup.setVisibility(View.VISIBLE)
            } else if(isVillaNameVisible&&isBuildingVisible){
                buildingRadio.setVisibility(View.VISIBLE)
                villaRadio.setVisibility(View.VISIBLE)
                compoundRadio.setVisibility(View.VISIBLE)
                 if(!isBuildingVisible){
                     buildingRadio.setVisibility(View.GONE)
                }
                if (!isVillaNameVisible){
                     villaRadio.setVisibility(View.GONE)
                }
                if(!isCompoundNameVisible){
                    compoundRadio.setVisibility(View.GONE)
                }
                buildingAndVillaRadioGroup.setVisibility(View.VISIBLE)
            }else if(isBuildingVisible&&isCompoundNameVisible){
                buildingRadio.setVisibility(View.VISIBLE)
                villaRadio.setVisibility(View.VISIBLE)
                compoundRadio.setVisibility(View.VISIBLE)

                if(!isBuildingVisible){
                    buildingRadio.setVisibility(View.GONE)
                }
                if (!isVillaNameVisible){
                    villaRadio.setVisibility(View.GONE)
                }

                if(!isCompoundNameVisible){
                    compoundRadio.setVisibility(View.GONE)
                }
                buildingAndVillaRadioGroup.setVisibility(View.VISIBLE)
            }else if(isVillaNameVisible&&isCompoundNameVisible){
                buildingRadio.setVisibility(View.VISIBLE)
                villaRadio.setVisibility(View.VISIBLE)
                compoundRadio.setVisibility(View.VISIBLE)
                if(!isBuildingVisible){
                    buildingRadio.setVisibility(View.GONE)
                }
                if (!isVillaNameVisible){
                    villaRadio.setVisibility(View.GONE)
                }

                if(!isCompoundNameVisible){
                    compoundRadio.setVisibility(View.GONE)
                }
                buildingAndVillaRadioGroup.setVisibility(View.VISIBLE)
            } else {
                if(isBuildingVisible){
                    buildingAndVillaRadioGroup.check(R.id.buildingRadio)
                }else if(isVillaNameVisible){
                    buildingAndVillaRadioGroup.check(R.id.villaRadio)
                }else if(isCompoundNameVisible){
                    buildingAndVillaRadioGroup.check(R.id.compoundRadio)
                }else{
                    buildingAndVillaRadioGroup.check(R.id.buildingRadio)
                }
            }

            // Applies the field visibility for the checked radio and clears the text of the other
            // sub-forms, so pre-filled values survive only in the sub-form checked now.
            updateAddressFields(buildingAndVillaRadioGroup)


            // Compound hint and example come from the config in the selected language; the example
            // helper is shown only while the field is empty, keeping the cleared helper of a
            // pre-filled field.
            if(compoundAddress!=null&&compoundAddress.isVisible){
                if (LocaleManager2.instance == null) {
                    LocaleManager2.instance = LocaleManager2()
                }
                if (selectedLa.equals("En", ignoreCase = true) ) {
                    tilCompoundName.hint = compoundAddress.compoundName
                    if (TextFormatUtils.isEmpty(etCompoundName.getText().toString().trim())) tilCompoundName.setHelperText(compoundAddress.compoundExample)

                } else {
                    tilCompoundName.hint = compoundAddress.compoundNameAr
                    if (TextFormatUtils.isEmpty(etCompoundName.getText().toString().trim())) tilCompoundName.setHelperText(compoundAddress.compoundExampleAr)
                }
            }

            // Villa hint and example follow the same language and empty-field rules as the
            // compound ones.
            if(villaAddress!=null&&villaAddress.isVisible){
                if (LocaleManager2.instance == null) {
                    LocaleManager2.instance = LocaleManager2()
                }
                if (selectedLa.equals("En", ignoreCase = true)) {
                    tilVillaName.hint = villaAddress.villaNoOrName
                    if (TextFormatUtils.isEmpty(etVillaName.getText().toString().trim())) tilVillaName.setHelperText(villaAddress.villaExample)

                } else {
                    tilVillaName.hint = villaAddress.villaNoOrNameAr
                    if (TextFormatUtils.isEmpty(etVillaName.getText().toString().trim())) tilVillaName.setHelperText(villaAddress.villaExampleAr)
                }
            }


            // Building and flat hints and examples come from the config when it is offered.
            // Otherwise they come from stored preferences, with string resources as defaults.
            if(buildingNameAddressObj!=null&&buildingNameAddressObj.isVisible){
                if (LocaleManager2.instance == null) {
                    LocaleManager2.instance = LocaleManager2()
                }

                if (selectedLa.equals("En", ignoreCase = true)) {
                    tilBuildingName.setHint(buildingNameAddressObj.buildingNoOrName)
                    tilFlatLabel.setHint(buildingNameAddressObj.flatNumber)
                    if (TextFormatUtils.isEmpty(etBuildingName.getText().toString().trim())) tilBuildingName.setHelperText(
                        buildingNameAddressObj.buildingExample
                    )
                    if (TextFormatUtils.isEmpty(etFlatNo.getText().toString().trim())) tilFlatLabel.setHelperText(
                        buildingNameAddressObj.flatExample
                    )
                } else {
                    tilBuildingName.setHint(buildingNameAddressObj.buildingNoOrNameAr)
                    tilFlatLabel.setHint(buildingNameAddressObj.flatNumberAr)
                    if (TextFormatUtils.isEmpty(etBuildingName.getText().toString().trim())) tilBuildingName.setHelperText(
                        buildingNameAddressObj.buildingExampleAr
                    )
                    if (TextFormatUtils.isEmpty(etFlatNo.getText().toString().trim())) tilFlatLabel.setHelperText(
                        buildingNameAddressObj.flatExampleAr
                    )
                }
            }else{
                if (currentViewModel != null) {
                   val buildingHint = AppResources.getInstance(App.context).getString(R.string.building_hint)
                    tilBuildingName.hint = currentViewModel.pickupRepo.localDataSource.prefManager.sharedPreferences.getString("BUILDING_NAME_TEXT_HINT", buildingHint)
                    val exampleBuilding = AppResources.getInstance(App.context).getString(R.string.example_building_name)
                    tilBuildingName.setHelperText(currentViewModel.pickupRepo.localDataSource.prefManager.sharedPreferences.getString("BUILDING_NAME_HELPER_TEXT", exampleBuilding))
                    val flatLabel = AppResources.getInstance(App.context).getString(R.string.example_flat_number)
                    tilFlatLabel.setHelperText(currentViewModel.pickupRepo.localDataSource.prefManager.sharedPreferences.getString("FLAT_NOTE", flatLabel))
                    val flatHint = AppResources.getInstance(App.context).getString(R.string.flat_hint)
                    tilFlatLabel.hint = currentViewModel.pickupRepo.localDataSource.prefManager.sharedPreferences.getString("FLAT_PLACEHOLDER", flatHint)
                }
            }

            // Run once after fields and radios are settled, so Continue reflects the pre-filled
            // state before the user edits anything.
            updateContinueButton()

            val language: String = viewModel!!.pickupRepo.getSelectedLanguage()

            if (LocaleManager2.instance == null) {
                LocaleManager2.instance = LocaleManager2()
            }
            // English uses the Rubik bold font and other languages use Cairo bold; if the font
            // can't be loaded, the radios keep their default typeface.
            val tf: Typeface? = if (language.equals("En", ignoreCase = true))
                ResourcesCompat.getFont(App.context, R.font.rubik_bold)
            else
                ResourcesCompat.getFont(App.context, R.font.cairo_bold)

            if (tf != null){
                villaRadio.setTypeface(tf)
                buildingRadio.setTypeface(tf)
                compoundRadio.setTypeface(tf)
            }

        }else dismiss()
    }

    /**
     * Character limits used both for the input filters and for clamping the pre-fill cursor, with
     * English allowing twice the Arabic building-name length.
     */
    val buildingNameMaxEn = 50
    val buildingNameMaxAr = 25
    val flatNoMaxEn = 12
    val flatNoMaxAr = 6

    /**
     * Shows only the fields of the checked sub-form and clears the hidden ones, so stale text from
     * another sub-form is never submitted. Building is handled first, then villa, and any other
     * state, including nothing checked, shows compound.
     */
    fun updateAddressFields(group: RadioGroup) {
        if (group.checkedRadioButtonId == R.id.buildingRadio) {
            // INVISIBLE rather than GONE keeps the hidden fields' space in the layout, so the
            // sheet's height does not jump when switching options.
            tilVillaName.visibility = View.INVISIBLE
            tilCompoundName.visibility = View.INVISIBLE
            tilBuildingName.visibility = View.VISIBLE
            tilFlatLabel.visibility = View.VISIBLE
            etVillaName.text = null
            etCompoundName.text = null
            etBuildingName.requestFocus()
            etBuildingName.isFocusable = true
            etBuildingName.isCursorVisible = true
        } else if (group.checkedRadioButtonId == R.id.villaRadio) {
            tilVillaName.visibility = View.VISIBLE
            tilCompoundName.visibility = View.INVISIBLE

            tilBuildingName.visibility = View.INVISIBLE
            tilFlatLabel.visibility = View.INVISIBLE
            etBuildingName.text = null
            etFlatNo.text = null
            etCompoundName.text = null
            etVillaName.requestFocus()
            etVillaName.isFocusable = true
            etVillaName.isCursorVisible = true
        } else {
            tilCompoundName.visibility = View.VISIBLE
            tilVillaName.visibility = View.INVISIBLE
            tilBuildingName.visibility = View.INVISIBLE
            tilFlatLabel.visibility = View.INVISIBLE
            etBuildingName.text = null
            etFlatNo.text = null
            etFlatNo.text = null
            etVillaName.text = null

            etCompoundName.requestFocus()
            etCompoundName.isFocusable = true
            etCompoundName.isCursorVisible = true
        }

        // Clearing fields can change which required inputs are empty, so Continue is re-evaluated
        // after every switch.
        updateContinueButton()

    }

    /**
     * True when any of the four tag layouts is selected; selectTag keeps at most one selected.
     */
    fun hasTagSelected(): Boolean {
        return llHome.isSelected || llOther.isSelected || llOffice.isSelected || llHotel.isSelected
    }

    /**
     * Makes the tags act as a single choice that can be cleared. All other tags are deselected,
     * then the tapped one is toggled: tapping Home while it is selected leaves no tag, and
     * Continue turns disabled.
     */
    fun selectTag(
        iconView: ImageView,
        layout: LinearLayout,
        textView: TextView
    ) {
        // Identity comparison on the view objects picks out which row was tapped.
        if (llHome !== layout) deselectTag(ivTickHome, llHome, tvHome)
        if (llHotel !== layout) deselectTag(ivTickHotel, llHotel, tvHotel)
        if (llOffice !== layout) deselectTag(ivTickOffice, llOffice, tvOffice)
        if (llOther !== layout) deselectTag(ivTickOther, llOther, tvOther)
        if (!layout.isSelected) {
            layout.isSelected = true
            iconView.visibility = View.VISIBLE
            textView.isSelected = true
        } else {
            deselectTag(iconView, layout, textView)
        }

        updateContinueButton()
    }

    @Synchronized
    fun updateContinueButton() {
        // Returns without change until the fragment is added and its view exists, so early calls
        // before binding touch no views.
        if (isAdded && view != null && btnContinue != null) {
            // Building needs a valid location, a non-empty address, a building name, a flat number
            // and a tag. For example, with everything filled but the flat number blank, Continue
            // stays disabled.
            if (buildingAndVillaRadioGroup.checkedRadioButtonId == R.id.buildingRadio) {
                btnContinue.isEnabled = isLocationValid && !TextFormatUtils.isEmpty(
                    tvAddress.getText().toString().trim()
                ) && !TextFormatUtils.isEmpty(
                    etBuildingName.getText().toString().trim()
                ) && !TextFormatUtils.isEmpty(
                    etFlatNo.getText().toString().trim()
                ) && hasTagSelected()
            } else if(buildingAndVillaRadioGroup.checkedRadioButtonId == R.id.villaRadio){
                // Villa needs a valid location, a non-empty address, a villa name and a tag;
                // building name and flat number are not required.
                btnContinue.isEnabled = isLocationValid && !TextFormatUtils.isEmpty(
                    tvAddress.getText().toString().trim()
                ) && !TextFormatUtils.isEmpty(
                    etVillaName.getText().toString().trim()
                ) && hasTagSelected()
            } else{
                btnContinue.isEnabled = isLocationValid && !TextFormatUtils.isEmpty(
                    tvAddress.getText().toString().trim()
                ) && !TextFormatUtils.isEmpty(
                    etCompoundName.getText().toString().trim()
                ) && hasTagSelected()
            }

            // At most one layout is selected, so the order of checks only matters if that rule
            // were broken; no selection gives null.
            selectedTag = if (llHome.isSelected) "HOME"
            else if (llOffice.isSelected) "OFFICE"
            else if (llHotel.isSelected) "HOTEL"
            else if (llOther.isSelected) "OTHER"
            else null

        }
    }

    companion object {
        @JvmStatic
        fun deselectTag(
            iconView: ImageView,
            layout: LinearLayout,
            textView: TextView
        ) {
            // Clears both the row's and the label's selected state and hides the tick with GONE,
            // the reverse of what selectTag sets.
            layout.isSelected = false
            textView.isSelected = false
            iconView.visibility = View.GONE
        }
    }

}
