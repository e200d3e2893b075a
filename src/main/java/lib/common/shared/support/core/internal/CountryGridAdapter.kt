package lib.common.shared.support.core.internal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.kfc.qatar.R
import com.torlevex.countrymanager.model.CountriesData

/**
 * The country grid of the non-serviceable sheet (CountryChangeDialog.showNonServiceableDialog):
 * flag and name of each country, the picked one checked. It starts on the detected country (by its
 * short name), which the callback is told as if tapped, so the sheet's buttons match it; every tap
 * then moves the pick and tells the callback again. The callers pass the tick's animation (as to
 * CountryListAdapter) third; the grid marks the pick with its radio button and names the countries
 * in the app's language.
 */
class CountryGridAdapter(
    private val countries: List<CountriesData>,
    detectedShortCountryName: String,
    tickMarkJson: String,
    private val countryStyle: HashMap<String, Int>,
    private val imageBaseUrl: String,
    private val callback: CountryItemClickCallback<CountriesData>
) : RecyclerView.Adapter<CountryGridAdapter.ViewHolder>() {

    /** The picked country; null while nothing is picked. */
    var selectedCountry: CountriesData? =
        countries.firstOrNull { it.shortCountryName.isEqual(detectedShortCountryName, true) }
        private set

    init {
        selectedCountry?.let { callback.onItemClicked(it) }
    }

    override fun getItemCount(): Int = countries.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(AdapterCountryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val country = countries[position]
        val checked = country === selectedCountry
        holder.binding.apply {
            // Arabic shows the Arabic name when the country has one.
            countryName.text = if (LanguageHelper.currentLanguage().equals("Ar", true) && !country.countryAr.isNullOrEmpty()) {
                country.countryAr
            } else {
                country.fullCountryName
            }
            countryName.setTextAppearance(countryStyle["COUNTRY_TEXT_STYLE"] ?: R.style.ChangeCountryCountryTextStyle)
            radioButton.isChecked = checked
            tickmark.visibility = if (checked) View.VISIBLE else View.INVISIBLE
            lottieView.visibility = View.GONE
            defaultCode.visibility = View.GONE
            Glide.with(flagImage.context)
                .load(CountryUtils.getFlagUrl(imageBaseUrl, country.country))
                .into(flagImage)
        }
    }

    inner class ViewHolder(val binding: AdapterCountryItemBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            binding.container.setOnClickListener(this)
            binding.radioButton.setOnClickListener(this)
            binding.overlay.setOnClickListener(this)
        }

        /** A tap while the row is unbound (NO_POSITION) is ignored. */
        override fun onClick(v: View) {
            val position = bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return
            selectedCountry = countries[position]
            callback.onItemClicked(selectedCountry)
            // Rebinds all rows so the previously checked one is unchecked.
            notifyDataSetChanged()
        }
    }
}
