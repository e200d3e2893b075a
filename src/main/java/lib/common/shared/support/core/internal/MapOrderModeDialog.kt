/*
 * Shows a bottom-sheet dialog that lets the user switch a chosen store to a different order mode,
 * offering only the modes that the store's services flags allow, and reports the choice through
 * the shared companion listener. onViewCreated builds the list of offered modes from the saved
 * address-type config, then switches between a single-mode layout and a scrolling list. Tapping a
 * list item goes through onOrderModeSelected, which stores selectedOrderMode, maps it to the
 * numeric orderMode code with syncOrderModeCode, and reshapes the detail field with
 * configureViewsForMode. updateProceedEnabled is re-run after each of these steps and on each text
 * edit. The proceed button hands the mode and the typed detail to the listener and closes the
 * dialog.
 */
package lib.common.shared.support.core.internal

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kfc.qatar.R
import com.torlevex.api.model.address.Location
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.config.AddressSubType
import androidx.core.content.ContextCompat

/**
 * Numeric order-mode codes used throughout: 1 is store pickup, 5 is dine-in, 2 is carhop and 3 is
 * drive-thru, matching the sub-type strings compared case-insensitively in syncOrderModeCode.
 */
class MapOrderModeDialog : BaseDialogFragment(), AddressTypeListener, View.OnClickListener {
    var binding: ChooseOrderModeBinding? = null

    /**
     * Starts as the mode passed in the arguments, which is the previous mode, and is overwritten
     * by syncOrderModeCode once a new mode is picked.
     */
    var orderMode: Int? = null

    var adapter: AddressTypeAdapter? = null

    var addressTypes: ArrayList<AddressSubType>? = null
    /**
     * Stays uninitialized until a mode is picked or auto-selected, and the code checks
     * isInitialized before reading it.
     */
    lateinit var selectedOrderMode: AddressSubType
    var store: Store? = null

    // names of the offered order modes, joined by " , "
    var orderModeNames: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            // Falls back to -1 when the key is absent, which matches none of the mode codes, so no
            // mode is excluded by it.
            orderMode = args.getInt("selectedOrderMode", -1)
            if (args.containsKey("store")) {
                store = args.getParcelable<Store?>("store")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.map_dialog_choose_order_mode, container, false)
        binding = ChooseOrderModeBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null config leaves the list empty; that takes the multiple-selection branch with
        // nothing to tap, and the proceed button stays disabled because no mode can be selected.
        val config = PrefManager.getInstance().addressTypeConfigs
        addressTypes = ArrayList()

        if (config != null) {
            for (addressConfig in config) {
                // Config entries of type DELIVERY are skipped, as are entries without sub-types.
                if (!addressConfig.type.equals(
                        "DELIVERY",
                        true
                    ) && addressConfig.subType != null && addressConfig.subType.size > 0
                ) {
                    for (subType in addressConfig.subType) {
                        // offer only the other order modes that the store provides
                        val type: String = subType.type
                        val services = store?.services
                        // Each mode is offered only if it is not the current mode and the store's
                        // matching flag equals 1. For example, with orderMode 1 and a store whose
                        // tak and din flags are both 1, the store sub-type is dropped and dinein
                        // is kept. If there is no store, nothing is offered.
                        val offered =
                            (orderMode != 1 && type.equals("store", ignoreCase = true) && services != null && services.tak == 1) ||
                                    (orderMode != 5 && type.equals("dinein", ignoreCase = true) && services != null && services.din == 1) ||
                                    (orderMode != 2 && type.equals("carhop", ignoreCase = true) && services != null && services.carHop == 1) ||
                                    (orderMode != 3 && type.equals("drivethru", ignoreCase = true) && services != null && services.driveThru == 1)
                        if (!offered) continue

                        // Even an offered mode is listed only when it is enabled and not flagged
                        // as coming soon.
                        if (subType.isEnable && !subType.isComingSoon) {
                            addressTypes!!.add(subType)
                        }
                    }
                }
            }
        }

        var nameOfModesAvailable: String
        val modeNames = StringBuffer()
        for (ad in addressTypes!!) {
            if (ad.type.equals("STORE", true)) modeNames.append("Pickup")
            else modeNames.append(ad.type)
            modeNames.append(" , ")
        }
        // The trailing two characters are cut off only when a separator was appended. For example,
        // "Pickup , carhop , " becomes "Pickup , carhop ", while an empty list stays as the empty
        // string.
        nameOfModesAvailable = if (modeNames.toString().contains(","))
            modeNames.toString().substring(0, modeNames.toString().length - 2)
        else modeNames.toString()
        orderModeNames = nameOfModesAvailable

        // With exactly one offered mode, it is auto-selected and shown with a title and icon
        // instead of the list.
        if (addressTypes!!.size == 1) {
            binding?.singleOrderModeTitle?.visibility = View.VISIBLE
            binding?.title?.visibility = View.GONE
            binding?.singleOrderModeTitle?.text = String.format(
                AppResources.getString(App.getAppContext(), R.string.s_single_order_available),
                addressTypes!![0].localizedName
            )
            selectedOrderMode = addressTypes!![0]
            addressTypes!![0].setSelected(true)

            // Single order mode selection mode.
            binding?.singleSelectionGroup?.visibility = View.VISIBLE
            binding?.multipleSelectionView?.visibility = View.GONE
            // Here orderMode still holds the code from the arguments; the icon is set again after
            // syncOrderModeCode further down, which uses the new mode's code.
            updateModeIcon() // Update single mode icon
        } else {
            binding?.singleOrderModeTitle?.visibility = View.GONE
            binding?.title?.visibility = View.VISIBLE

            // Multiple order mode selection mode.
            binding?.singleSelectionGroup?.visibility = View.GONE
            binding?.multipleSelectionView?.visibility = View.VISIBLE
            binding?.title?.text = AppResources.getString(App.getAppContext(), R.string.choose_a_service)
        }

        // Runs before the adapter and listeners are attached; with no store and a selected mode it
        // returns without touching the button.
        updateProceedEnabled()

        // The adapter holds the same list instance, so setSelected changes made later in
        // onOrderModeSelected show up after notifyDataSetChanged.
        adapter = AddressTypeAdapter(addressTypes!!, this)
        binding?.rcyOrderMode?.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding?.rcyOrderMode?.adapter = adapter

        binding?.storeDetail?.root?.setBackgroundResource(R.drawable.map_store_selector_red_6corner)

        val store = store
        if (store != null) {
            // The feature flag picks the Arabic name and address over the English ones.
            val isArabic = PreferenceCheckProvider.isFeatureEnabled()
            val isDirection =
                PrefManager.getInstance().sharedPreferences.getBoolean("MAP_ENABLE_STORE_SHOW_DIRECTION", false)
            binding?.storeDetail?.nameText?.text =
                if (isArabic) store.nameAr else store.nameEn
            binding?.storeDetail?.addressText?.text = if (isArabic) store.addressAr else store.addressEn
            binding?.storeDetail?.txtDirection?.text = StoreMapManager.DistanceFormatter.formatDistance(
                store.isApproxDistanceShowing,
                (store.distance ?: "0").toLong(),
                AppResources.getString(App.getAppContext(), R.string.s_km),
                AppResources.getString(App.getAppContext(), R.string.s_meter)
            )
            binding?.storeDetail?.radioButton?.isChecked = true
            binding?.storeDetail?.radioButton?.isClickable = false
            binding?.storeDetail?.txtDirection?.visibility =
                if (isDirection && NetworkUtils4.isGpsEnabled(activity)) View.VISIBLE else View.GONE
            val statusText = binding?.storeDetail?.statusText!!
            val statusMessage = binding?.storeDetail?.statusMessage!!

            // Type 1 shows the server message in orange with an error icon; types 2 and 3 show the
            // open or closed label with the server message beneath. Any other value leaves both
            // views as inflated.
            when (store.storeStatusType) {
                1 -> {
                    statusText.text = store.storeStatusMessage
                    statusMessage.text = ""
                    val drawable =
                        ContextCompat.getDrawable(statusText.context, R.drawable.ic_map_error_small)!!
                    statusText.setTextColor(statusText.context.getColor(R.color.color_orange_add_number))
                    statusText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                }

                2 -> {
                    statusText.text = getStoreStatusText(store.storeStatusType, statusText.context)
                    statusMessage.text = store.storeStatusMessage
                    statusText.setTextColor(statusText.context.getColor(R.color.map_green))
                    statusText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }

                3 -> {
                    statusText.text = getStoreStatusText(store.storeStatusType, statusText.context)
                    statusMessage.text = store.storeStatusMessage
                    statusText.setTextColor(statusText.context.getColor(R.color.c_edit_cursor))
                    statusText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
            }
        }

        binding?.btnProceed?.setOnClickListener(this)
        binding?.storeDetail?.txtDirection?.setOnClickListener(this)
        binding?.ivCross?.setOnClickListener { dismiss() }

        binding?.edtDetail?.addTextChangedListener(textWatcher)

        // analytics: view event
        val orderModeName = MarkerIconFactory.instance.orderModeLabel(orderMode!!, requireContext())
        val bundle = BundleFactory.createBundle(
            "page_type", "map_page",
            "order_type", orderModeName
        )
        bundle.putString("action", "view")
        bundle.putString("available_order_mode", orderModeNames)
        bundle.putString("previous_order_mode", orderModeName)
        AnalyticsTracker3.sendEvent(bundle, "choose_a_service_view", "MapStoreSelection")

        // analytics: auto/single selection event
        if (addressTypes!!.size == 1) {
            val code = MarkerIconFactory.instance.orderModeName(orderMode!!)
            val selection =
                if (addressTypes!![0].type.equals("STORE", true)) "Pickup" else addressTypes!![0].type
            val proceed = binding?.btnProceed?.text
            AnalyticsTracker3.trackChangeServiceClick(
                orderModeNames, code, selection,
                proceed.toString().trim(),
                OrderModeTag::class.java.simpleName
            )
        }

        // Runs after the analytics above, which must still read the original orderMode before
        // syncOrderModeCode replaces it.
        if (addressTypes?.size == 1) {
            syncOrderModeCode()
            updateModeIcon()
            configureViewsForMode()
        }
        binding?.edtDetail?.setOnFocusChangeListener(FocusListener(this))
    }

    fun syncOrderModeCode() {
        // With nothing selected it returns early, so orderMode keeps its previous value.
        val selected = if (this::selectedOrderMode.isInitialized) selectedOrderMode else return
        if (selected.type.equals("store", true)) orderMode = 1
        else if (selected.type.equals("dinein", true)) orderMode = 5
        else if (selected.type.equals("carhop", true)) orderMode = 2
        else if (selected.type.equals("drivethru", true)) orderMode = 3
    }

    /**
     * Shows the detail input only for dine-in (5) and carhop (2), and sets its hint, title, length
     * limit and input type for that mode. For every other code it hides the input and returns
     * early.
     */
    fun configureViewsForMode() {
        if (orderMode != 5 && orderMode != 2) {
            // only dine-in and carhop take order details
            binding?.dividerDetail?.visibility = View.GONE
            binding?.txtchooeTitle?.text = getString(R.string.selected_pizza_hut_outlet)
            binding?.detailGroup?.visibility = View.GONE
            updateProceedEnabled()
            return
        }
        binding?.detailGroup?.visibility = View.VISIBLE
        binding?.dividerDetail?.visibility = View.VISIBLE
        orderMode?.let { code ->
            val pref = PrefManager.getInstance()
            if (code == 5) {
                binding?.txtCharLimit?.text =
                    AppResources.getString(App.getAppContext(), R.string.s_dine_in_max)
                binding?.edtDetail?.hint = pref.dineInHint
                binding?.txtHint?.text = pref.dineInHintText
                binding?.txtchooeTitle?.text = getString(R.string.dine_at)
                binding?.deliveryInstruction?.text = getString(R.string.dinein_detail_optional)
                // Dine-in detail is numeric and at most 3 characters long.
                binding?.edtDetail?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(3))
                binding?.edtDetail?.inputType = InputType.TYPE_CLASS_NUMBER
            } else {
                binding?.txtCharLimit?.text =
                    AppResources.getString(App.getAppContext(), R.string.max_characters_dinein)
                binding?.deliveryInstruction?.text = getString(R.string.delivery_instructions)
                binding?.txtchooeTitle?.text = getString(R.string.park_your_car_in_the_parking_area_of)
                binding?.edtDetail?.hint = pref.deliveryHint
                binding?.txtHint?.text = pref.deliveryHintText
                binding?.edtDetail?.let { editText ->
                    val language = LanguageHelper.currentLanguage()
                    // makes sure the locale manager exists
                    LocaleManager2.getInstance()
                    // Carhop detail is limited to 20 characters when the language is "En" and to
                    // 10 otherwise.
                    editText.filters =
                        arrayOf<InputFilter>(InputFilter.LengthFilter(if (language == "En") 20 else 10))
                }
                binding?.edtDetail?.inputType = InputType.TYPE_CLASS_TEXT
                val detailText = binding?.edtDetail!!
                val appLanguage = PrefManager.getAppLanguage()
                // makes sure the locale manager exists
                LocaleManager2.getInstance()
                // Applies a second filter with a character list and the same 20-or-10 limit, this
                // time deciding by the app-language preference.
                ViewUtils.applyInputFilters(
                    detailText,
                    "\u00a3\u20a9\u00a4\u2661\u300a\u300b\u00a1\u00bf\u00a6\u00ac\u00a7\u20b9\u2022\u221a\u03c0\u00f7\u00d7\u00b6\u2206\u20ac\u00a5\u00a2\u00b0\u00a9\u00ae\u2122\u2713[`~!@#_\$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014+-|{}\u3010\u3011[]\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]\"",
                    if (appLanguage == "En") 20 else 10
                )
            }
            ViewUtils.disableTextSelection(binding?.edtDetail!!)
        }
        val bottomSheetDialog = dialog as? BottomSheetDialog
        // Only reached for dine-in and carhop, and it expands the sheet so the newly shown detail
        // field is on screen.
        bottomSheetDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Reports the directions tap and then passes the store location, which may be null, on
            // to the listener.
            R.id.txtDirection -> {
                AnalyticsTracker3.trackGetDirectionClick(
                    store?.storeId ?: -1,
                    MarkerIconFactory.instance.orderModeLabel(
                        orderMode!!,
                        requireContext()
                    ),
                    store?.nameEn ?: "",
                    OrderModeTag::class.java.simpleName
                )
                listener?.onStoreLocationChosen(store?.location)
            }
            R.id.btnProceed -> {
                // Throws if proceed is clicked before any mode was selected; updateProceedEnabled
                // keeps the button disabled in that state.
                listener?.onOrderModeSelected(selectedOrderMode, binding?.edtDetail?.text?.toString() ?: "")
                dialog?.dismiss()
            }
        }
    }

    val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        // Re-evaluates the button on each edit, so carhop's required detail enables proceed once
        // the text is non-empty.
        override fun afterTextChanged(s: Editable?) {
            if (s != null) updateProceedEnabled()
        }
    }

    /**
     * With no store and a mode selected, this returns and leaves the button as it is. Otherwise,
     * with no selection the button is disabled. It is also disabled for carhop while the detail
     * field is shown and empty. Dine-in detail is optional, so dine-in is enabled even with empty
     * text.
     */
    fun updateProceedEnabled() {
        if (store == null && this::selectedOrderMode.isInitialized) return
        val btnProceed = binding?.btnProceed ?: return
        btnProceed.isEnabled = if (!this::selectedOrderMode.isInitialized) false
        else if (orderMode == 2 && binding?.detailGroup?.visibility == View.VISIBLE) binding?.edtDetail?.text.toString().length > 0
        else true
    }

    override fun onOrderModeSelected(addressType: AddressSubType, detail: String?) {
        // Read before syncOrderModeCode overwrites orderMode, so the event records the mode being
        // left.
        val previousCode = MarkerIconFactory.instance.orderModeName(orderMode!!)
        // The analytics selection is taken from the tapped addressType.
        val selectedName = if (addressType.type.equals("STORE", true)) "Pickup" else addressType.type
        val proceedLabel = binding?.btnProceed?.text
        AnalyticsTracker3.trackChangeServiceClick(
            orderModeNames,
            previousCode,
            selectedName,
            proceedLabel.toString().trim(),
            OrderModeTag::class.java.simpleName
        )

        selectedOrderMode = addressType

        // A single-mode list was already marked selected when it was built, so only the list
        // layout needs re-marking and a redraw.
        if (addressTypes!!.size != 1) {
            for (ad in addressTypes!!) {
                // Compares the type strings exactly, unlike the case-insensitive matches
                // elsewhere.
                ad.setSelected(ad.type == selectedOrderMode.type)
            }
            adapter?.notifyDataSetChanged()
        }

        syncOrderModeCode()

        // Dinein / Carhop mode
        configureViewsForMode()
        // Needed because the dine-in and carhop branch of configureViewsForMode does not update
        // the button itself.
        updateProceedEnabled()
    }

    override fun onNoteChanged(note: String?) {
    }

    /**
     * Codes outside 1, 2, 3 and 5 leave the current image unchanged.
     */
    fun updateModeIcon() {
        when (orderMode) {
            2 -> binding?.imgSingleSelection?.setImageResource(R.drawable.ic_carhop_single_selected)
            5 -> binding?.imgSingleSelection?.setImageResource(R.drawable.ic_dinein_single_selection)
            3 -> binding?.imgSingleSelection?.setImageResource(R.drawable.ic_drivethru_single_selection)
            1 -> binding?.imgSingleSelection?.setImageResource(R.drawable.ic_pickup_single_selection)
        }
    }

    /**
     * Forwards the location unchanged to the shared listener.
     */
    override fun onStoreLocationChosen(location: Location?) {
        listener?.onStoreLocationChosen(location)
    }

    /**
     * Its simple class name is sent as the screen label in the analytics calls.
     */
    class OrderModeTag

    companion object {
        /**
         * Held in the companion, so one listener is shared by every instance of this dialog. While
         * it is null, the selection and location callbacks are dropped.
         */
        var listener: AddressTypeListener? = null

        /**
         * Uses the open string only for status 2 and the closed string for any other value, and
         * passes it with a space separator to JoinUtils.join.
         */
        fun getStoreStatusText(storeStatus: Int, context: Context): String {
            return JoinUtils.join(
                if (storeStatus == 2) context.getString(R.string.open)
                else context.getString(R.string.closed), " "
            )
        }
    }
}
