/*
 * Binds a list of countries into RecyclerView rows, each showing a flag loaded with Glide, a name
 * and a radio button or a tick view, and tracks which country the user picks. Which row is checked
 * depends on shared state: the last clicked position, the country stored in CountryPrefManager,
 * and, when autoSelect is on, the initial country found from the stored multi-profile data. A
 * click stores the position, reports the country to the selection listener and rebinds every row
 * through notifyDataSetChanged, so only the clicked row stays checked. With autoSelect, rows whose
 * country already has a stored profile are dimmed and made unclickable.
 */
package lib.common.shared.support.core.internal

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.kfc.qatar.R
import com.torlevex.countrymanager.model.CountriesData
import com.torlevex.preference.CountryPrefManager

/**
 * textStyles maps string keys such as COUNTRY_TEXT_STYLE or FLAT_ITEM_ELEVATION to resource ids or
 * values; a missing map or key keeps the default style or leaves the view as inflated.
 */
class CountryListAdapter(
    private val countries: List<CountriesData>,
    private val showCountryCode: Boolean,
    private val autoSelect: Boolean,
    private var tickmarkUrl: String?,
    private val textStyles: HashMap<String, Int>?,
    private var imageBaseUrl: String?,
    private var language: String?,
    selectionCallback: CountrySelectionCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Keep track of the selected position
    private var selectedPosition: Int = RecyclerView.NO_POSITION
    /**
     * Set by clicks and, under autoSelect, by binding a checked and enabled row.
     */
    private var selectedCountry: CountriesData? = null
    /** The country picked in the list; null before any pick. */
    fun getSelectedCountryData(): CountriesData? = selectedCountry

    private val flatViewType = 1
    private val lottieViewType = 2

    private val selectionListener: CountrySelectionListener? = selectionCallback

    /**
     * Resolved once at construction; every use also requires autoSelect and that no row has been
     * clicked yet.
     */
    private val initialCountry: CountriesData? = CountryUtils.findInitialCountry(
        countries,
        CountryPrefManager.instance.multiProfileData
    )
    private val noElevation = false
    private val showLocalNumber = false
    private val flatMode = false
    override fun getItemCount(): Int {
        return countries.size
    }

    /**
     * flatMode is false, so every position reports lottieViewType and onCreateViewHolder builds a
     * LottieViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (flatMode) {
            flatViewType
        } else {
            lottieViewType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = holder.itemViewType
        // Uses the COUNTRY_TEXT_STYLE entry, or the library default when the map or key is
        // missing.
        val myStyle =
            textStyles?.get("COUNTRY_TEXT_STYLE") ?: R.style.ChangeCountryCountryTextStyle

        when (viewType) {
            lottieViewType -> {
                if (holder !is LottieViewHolder) return
                val countryData = countries[position]
                val selectedCountryData =
                    countryData.country.isEqual(CountryPrefManager.instance.country, true)
                holder.binding.apply {
                    // Checked when this is the last clicked position, or, before any click and
                    // without autoSelect, when its country matches the stored country ignoring
                    // case. The listener is called on every such bind, so a click reports the
                    // country once from onClick and again when the rebind reaches the checked row.
                    if ((selectedCountryData == true && selectedPosition.isInvalidPosition() &&
                                !autoSelect) || selectedPosition == holder.adapterPosition
                    ) {
                        radioButton.isChecked = true
                        tickmark.visibility = View.VISIBLE
                        // Call the selection callback method
                        selectionListener!!.onCountrySelected(countryData.country.orEmpty())
                        lottieView.visibility = View.VISIBLE
                        radioButton.visibility = View.GONE
                    } else {
                        // Otherwise, with autoSelect and no click yet, the initial country is
                        // checked by a case-sensitive match and reported the same way.
                        if (initialCountry?.let {
                                it.country.isEqual(
                                    countryData.country,
                                    ignoreCase = false
                                ) == true
                            } == true && autoSelect && selectedPosition.isInvalidPosition()) {
                            radioButton.isChecked = true
                            tickmark.visibility = View.VISIBLE
                            // Call the selection callback method
                            selectionListener!!.onCountrySelected(countryData.country.orEmpty())
                            lottieView.visibility = View.VISIBLE
                            radioButton.visibility = View.GONE
                        } else {
                            // Unchecked rows show the plain radio and hide both tick views.
                            radioButton.isChecked = false
                            tickmark.visibility = View.INVISIBLE
                            radioButton.visibility = View.VISIBLE
                            lottieView.visibility = View.GONE
                        }
                    }
                    // Without the tick's animation the checked radio button stays as the mark.
                    if (tickmarkUrl.isNullOrEmpty()) {
                        radioButton.visibility = View.VISIBLE
                        lottieView.visibility = View.GONE
                    }
                    countryName.text = countryData.fullCountryName
                    // Arabic shows the Arabic name when the country has one.
                    if (language.isEqual("Ar", true) && !countryData.countryAr.isNullOrEmpty()) {
                        countryName.text = countryData.countryAr
                    }
                    countryName.setTextAppearance(myStyle)
                    if (showCountryCode) {
                        defaultCode.visibility = View.VISIBLE
                        // Example: defaultCCode 968 is shown as "( 968 )".
                        defaultCode.text = "( ${countryData.defaultCCode} )"
                    } else {
                        defaultCode.visibility = View.GONE
                    }
                    Glide.with(flagImage.context)
                        .load(CountryUtils.getFlagUrl(imageBaseUrl, countryData.country))
                        .into(flagImage)

                    // A stored profile for this country, with autoSelect on, dims the row to 0.3
                    // alpha and blocks clicks; such a row is never recorded as selectedCountry
                    // here.
                    val countriesData = CountryUtils.findProfile(
                        countryData.country,
                        CountryPrefManager.instance.multiProfileData
                    )
                    if (countriesData != null && autoSelect) {
                        holder.setItemState(0.3f, false)
                    } else {
                        holder.setItemState(1f, true)
                        // Under autoSelect, binding records the checked row as selectedCountry, so
                        // getSelectedCountryData returns the preselected country without a click;
                        // NO_POSITION is skipped because countries[-1] would throw.
                        if (radioButton.isChecked && autoSelect && !holder.adapterPosition.isInvalidPosition()) {
                            selectedCountry = countries[holder.adapterPosition]
                        }
                    }
                }
            }

            else -> {
                if (holder !is FlatViewHolder) return
                val countryData = countries[position]
                // Kotlin's && binds tighter than ||, so this reads (stored-country match && no
                // click && !autoSelect) || clicked row || (initial-country match && autoSelect &&
                // no click), the same rule as the lottie rows. This local name shadows the
                // selectedCountry field, which is why the field is later written through
                // this@CountryListAdapter.
                val selectedCountry = countryData.country.isEqual(CountryPrefManager.instance.country, true) &&
                        selectedPosition.isInvalidPosition() && !autoSelect || selectedPosition == holder.adapterPosition ||
                        initialCountry != null && initialCountry.country.isEqual(countryData.country, false) && autoSelect && selectedPosition.isInvalidPosition()
                holder.binding.apply {
                    container.isSelected = selectedCountry
                    // Optional map entries override the background, elevation and shadow colour; a
                    // missing key leaves the inflated value.
                    textStyles?.get("FLAT_ITEM_SELECTOR_BG")?.let {
                        container.setBackgroundResource(it)
                    }

                    textStyles?.get("FLAT_ITEM_ELEVATION")?.let {
                        container.elevation = it.toFloat()
                    }

                    textStyles?.get("FLAT_ITEM_SHADOW_COLOR")?.let {
                        container.outlineAmbientShadowColor =
                            container.context.resources.getColor(it)
                        container.outlineSpotShadowColor =
                            container.context.resources.getColor(it)
                    }
                    if (selectedCountry) {
                        // noElevation is false, so a selected row keeps its elevation.
                        if (noElevation) {
                            container.elevation = 0f
                        }
                    }
                    radioButton.isChecked = selectedCountry
                    textStyles?.get("FLAT_ITEM_RADIO_SELECTION")?.let {
                        radioButton.setButtonDrawable(it)
                    }

                    // Example: name Oman with defaultCCode 968 gives "Oman (968)"; an empty code
                    // gives just the name, and a null name gives an empty string.
                    val countryLable: String = if (!TextUtils.isEmpty(countryData.defaultCCode)) {
                        "${countryData.fullCountryName} (${countryData.defaultCCode})"
                    } else {
                        countryData.fullCountryName.orEmpty()
                    }
                    countryName.text = countryLable
                    countryName.setTextAppearance(myStyle)
                    val countriesData = CountryUtils.findProfile(
                        countryData.country,
                        CountryPrefManager.instance.multiProfileData
                    )
                    // Without a stored profile the row asks for a local number; with one, English
                    // passes the country code then the phone number to the same format string, and
                    // other languages pass them in the reverse order.
                    subMessage.text = if (countriesData == null) {
                        subMessage.context.getString(R.string.you_need_to_have_a_local_mobile_number)
                    } else if (language.isEqual("En", true)) {
                        String.format(
                            subMessage.context.getString(R.string.your_number_for_ordering),
                            countriesData.countryCode, countriesData.phoneNumber
                        )
                    } else {
                        String.format(
                            subMessage.context.getString(R.string.your_number_for_ordering),
                            countriesData.phoneNumber, countriesData.countryCode
                        )
                    }
                    subMessage.setTextAppearance(textStyles?.get("NEED_LOCAL_NUMBER_TEXT_STYLE")
                        ?: R.style.ChangeCountryDescStyle)
                    // showLocalNumber is false, so this is always false and subMessage stays
                    // hidden; the initial-country test here ignores case, unlike the selection
                    // check above.
                    val isAutoSelect =
                        (showLocalNumber
                                && (countryData.country.isEqual(
                            CountryPrefManager.instance.country,
                            true
                        ) == true && selectedPosition.isInvalidPosition() && !autoSelect || selectedPosition == holder.adapterPosition
                                || initialCountry != null && initialCountry.country.isEqual(
                            countryData.country,
                            true
                        ) && autoSelect && selectedPosition.isInvalidPosition()))
                    subMessage.visibility = if (isAutoSelect) View.VISIBLE else View.GONE
                    // Same dimming and selectedCountry recording as the lottie rows.
                    if (countriesData != null && autoSelect) {
                        holder.setItemState(0.3f, false)
                    } else {
                        holder.setItemState(1f, true)
                        if (radioButton.isChecked && autoSelect && !holder.adapterPosition.isInvalidPosition()) {
                            this@CountryListAdapter.selectedCountry =
                                countries[holder.adapterPosition]
                        }
                    }
                    Glide.with(flagImage.context)
                        .load(CountryUtils.getFlagUrl(imageBaseUrl, countryData.country))
                        .into(flagImage)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any view type other than lottieViewType gets the flat layout.
        return if (viewType == lottieViewType) {
            val binding = AdapterCountryItemBinding.inflate(
                LayoutInflater.from(parent.context)
            )
            LottieViewHolder(binding)
        } else {
            val flatBinding = LayoutChangeCountryFlatBinding.inflate(
                LayoutInflater.from(parent.context)
            )
            FlatViewHolder(flatBinding)
        }
    }

    inner class LottieViewHolder(val binding: AdapterCountryItemBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            // With a non-empty tickmarkUrl, that string and the name stored under
            // TICKMARK_LOTTIE_NAME are passed to setAnimationFromJson.
            tickmarkUrl?.takeIf { it.isNotEmpty() }?.let {
                val lottieName: String? =
                    CountryPrefManager.instance.preferences?.getString(
                        "TICKMARK_LOTTIE_NAME",
                        ""
                    )
                var tickMarkName = lottieName ?: ""
                if (tickMarkName.isNotEmpty()) {
                    // Keep only the part after the last "/"
                    tickMarkName = tickMarkName.substring(
                        if (tickMarkName.contains("/")) tickMarkName.lastIndexOf("/") + 1 else 0
                    )
                }
                // Example: a stored name "anim/tick.json" becomes "tick.json"; a name without a
                // slash is kept whole, and a missing preference or preferences object gives an
                // empty name.
                binding.lottieView.setAnimationFromJson(it, tickMarkName)
            }
            binding.container.setOnClickListener(this)
            binding.radioButton.setOnClickListener(this)
            binding.container.setOnClickListener(this)
            binding.overlay.setOnClickListener(this)
        }

        /**
         * Toggles clickability of the container, radio, name and overlay, but fades only the name
         * and flag.
         */
        fun setItemState(alpha: Float, clickable: Boolean) {
            binding.container.isClickable = clickable
            binding.radioButton.isClickable = clickable
            binding.countryName.isClickable = clickable
            binding.countryName.alpha = alpha
            binding.flagImage.alpha = alpha
            binding.overlay.isClickable = clickable
        }

        override fun onClick(v: View) {
            // If the holder has no adapter position, selectedCountry keeps its previous value, so
            // the listener gets the earlier pick, while selectedPosition becomes NO_POSITION and
            // the preselection rules apply again on the rebind.
            val holderAdapterPosition = adapterPosition
            if (!holderAdapterPosition.isInvalidPosition()) {
                // Update the selectedCountry variable immediately
                selectedCountry = countries[holderAdapterPosition]
            }
            selectedPosition = holderAdapterPosition
            selectionListener?.onCountrySelected(selectedCountry?.country ?: "")
            // Rebinding every row clears the old check and applies the new one.
            notifyDataSetChanged()
        }
    }

    /**
     * True for RecyclerView.NO_POSITION, which is the starting selectedPosition and what
     * adapterPosition returns for a holder without a position.
     */
    private fun Int.isInvalidPosition() = this == RecyclerView.NO_POSITION

    // FlatViewHolder class representing the flat view item
    inner class FlatViewHolder(val binding: LayoutChangeCountryFlatBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            binding.container.setOnClickListener(this)
            binding.radioButton.setOnClickListener(this)
            binding.flagImage.setOnClickListener(this)
            binding.countryName.setOnClickListener(this)
            binding.subMessage.setOnClickListener(this)
        }

        /**
         * Unlike the lottie holder, this also toggles the flag's clickability and has no overlay
         * to toggle.
         */
        fun setItemState(alpha: Float, clickable: Boolean) {
            binding.container.isClickable = clickable
            binding.radioButton.isClickable = clickable
            binding.countryName.isClickable = clickable
            binding.flagImage.isClickable = clickable
            binding.countryName.alpha = alpha
            binding.flagImage.alpha = alpha
        }

        /**
         * Same click handling as LottieViewHolder: record the country, store the position, notify
         * the listener and rebind all rows.
         */
        override fun onClick(v: View) {
            val holderAdapterPosition = adapterPosition

            if (!holderAdapterPosition.isInvalidPosition()) {
                selectedCountry = countries[holderAdapterPosition]
            }
            selectedPosition = holderAdapterPosition
            selectionListener?.onCountrySelected(selectedCountry?.country ?: "")
            notifyDataSetChanged()
        }
    }
}
