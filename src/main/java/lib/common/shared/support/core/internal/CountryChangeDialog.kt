/*
 * Builds an inline country-picker panel from a JSON country list and attaches it to a caller's
 * layout. showNonServiceableDialog parses countriesJson, styles title, description and buttons
 * from a style map with resource fallbacks, orders the countries and fills a three-column grid. A
 * tapped country enables Done only if it is available, and Done passes the selection to the
 * callback. bindCountryMessage separately fills a binding's sub-message from the stored profile
 * list. Both lazily create the shared CountryPrefManager instance.
 */
package lib.common.shared.support.core.internal

import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kfc.qatar.R
import com.torlevex.countrymanager.model.CountriesData
import com.torlevex.countrymanager.model.ProfileData
import com.torlevex.preference.CountryPrefManager

import java.util.Collections

class CountryChangeDialog {
    /**
     * Must hold a JSON country array before showNonServiceableDialog is called; while null, that
     * method returns without building anything.
     */
    @JvmField
    var countriesJson: String? = null

    companion object {
        @JvmField
        var instance: CountryChangeDialog? = null

        @JvmStatic
        fun bindCountryMessage(
            binding: CountryChangeBinding,
            postfix: String?,
            detectedCountryName: String?,
            countryStyle: HashMap<String, Int>,
            isFromLangScreen: Boolean,
        ) {
            // the message is hidden when opened from the language screen
            if (!isFromLangScreen) {
                // The shared preference manager is created on first use here and in
                // showNonServiceableDialog, whichever runs first.
                if (CountryPrefManager.instance == null) {
                    CountryPrefManager.instance = CountryPrefManager()
                }
                val preferences = CountryPrefManager.instance
                var profile: ProfileData? = null
                // We don't know the values that can be null so for safe, we have to check it
                val payload: List<ProfileData?>? = preferences!!.multiProfileData

                // Keeps the first profile whose countryName TextFormatUtils.equals matches
                // detectedCountryName; with no list or no match, the local-number message is
                // shown.
                if (payload != null) {
                    // count of the multi profile data
                    val count = payload.size
                    // looking for the profile of the detected country
                    for (i in 0 until count) {
                        if (TextFormatUtils.equals(
                                payload[i]?.countryName, detectedCountryName, true
                            )
                        ) {
                            profile = payload[i]
                            break
                        }
                    }
                }
                val desc: String = if (profile == null) {
                    binding.tvSubMsg.context.getString(R.string.you_need_to_have_a_local_mobile_number)
                } else {
                    // if current locale is english
                    if (TextFormatUtils.equals(
                            postfix, "En", true
                        )
                    ) {
                        String.format(
                            binding.tvSubMsg.context.getString(R.string.your_number_for_ordering),
                            profile.countryCode,
                            profile.phoneNumber
                        )
                    } else {
                        String.format(
                            binding.tvSubMsg.context.getString(R.string.your_number_for_ordering),
                            profile.phoneNumber,
                            profile.countryCode
                        )
                    }
                }
                binding.tvSubMsg.text = desc
                // A key missing from countryStyle falls back to the default style resource; every
                // styled view in showNonServiceableDialog follows the same rule.
                binding.tvSubMsg.setTextAppearance(
                    countryStyle["NEED_LOCAL_NUMBER_TEXT_STYLE"]
                        ?: R.style.ChangeCountryDescStyle
                )
            } else {
                binding.tvSubMsg.visibility = View.GONE
            }
        }
    }

    fun showNonServiceableDialog(
        parentView: RelativeLayout,
        title: String,
        description: String,
        buttonPositive: String,
        buttonNegative: String,
        isFromLangScreen: Boolean,
        detectedShortCountryName: String,
        detectedCountryName: String,
        postfix: String?,
        imageBaseUrl: String,
        countryStyle: HashMap<String, Int>,
        callback: ChangeCountryDialog?
    ) {
        if (countriesJson == null) {
            return
        }
        val gson = Gson()
        val type = object : TypeToken<List<CountriesData?>?>() {}.type
        var countries = gson.fromJson<MutableList<CountriesData>>(countriesJson, type)
        // A null or empty parse result builds no panel.
        if (countries == null || countries.isEmpty()) return
        val inflater = LayoutInflater.from(parentView.context)
        val binding: CountryChangeBinding =
            CountryChangeBinding.inflate(inflater);
        //initialize buttons
        val negativeButtonView = binding.btnDismiss
        val positiveButtonView = binding.btnDone

        positiveButtonView.text = buttonPositive
        positiveButtonView.setTextAppearance(
            countryStyle["BUTTON_DONE_STYLE"]
                ?: R.style.BottomsheetDialogConfirm
        )
        negativeButtonView.text = buttonNegative
        negativeButtonView.visibility = View.VISIBLE
        negativeButtonView.setTextAppearance(
            countryStyle["BUTTON_DISMISS_STYLE"]
                ?: R.style.BottomsheetDialogDismiss
        )

        binding.tvCountryChangeTitle.text = title
        binding.tvCountryChangeTitle.setTextAppearance(
            countryStyle["TITLE_STYLE"]
                ?: R.style.ChangeCountryTitleStyle
        )
        if (CountryPrefManager.instance == null) {
            CountryPrefManager.instance = CountryPrefManager()
        }
        val preferences = CountryPrefManager.instance
        // The stored full country name fills the description's format slot, with an empty default
        // when the key is absent.
        val country = preferences!!.preferences?.getString("COUNTRY_FULL_NAME", "")

        val desc = String.format(
            description,
            country
        )
        binding.tvCountryChangeDesc.text = desc
        binding.tvCountryChangeDesc.setTextAppearance(
            countryStyle["DESCRIPTION_STYLE"]
                ?: R.style.ChangeCountryDescStyle
        )
        if (CountryPrefManager.instance == null) {
            CountryPrefManager.instance = CountryPrefManager()
        }
        val prefManager = CountryPrefManager.instance
        val currentCountry = prefManager!!.country

        // Collections.sort is stable, so the second pass puts the detected country first while
        // keeping the current country ahead of the rest: for A, B, C, D with current C and
        // detected B, the first pass gives C, A, B, D and the second gives B, C, A, D.
        Collections.sort(countries, CountryComparator(currentCountry.orEmpty()))

        Collections.sort(countries, CountryComparator(detectedCountryName))

        val imageUrlFinal = imageBaseUrl

        val adapter = CountryGridAdapter(
            countries,
            detectedShortCountryName,
            postfix.orEmpty(),
            countryStyle,
            imageUrlFinal,
            object : CountryItemClickCallback<CountriesData> {
                // Done and the description are enabled and shown only for an item whose
                // isAvailable is "1"; any other item, null included, disables and hides them.
                override fun onItemClicked(item: CountriesData?) {
                    if (TextFormatUtils.equals(
                            item?.isAvailable, "1", true
                        )
                    ) {
                        binding.btnDone.isEnabled = true
                        binding.tvCountryChangeDesc.visibility = View.VISIBLE
                    } else {
                        binding.tvCountryChangeDesc.visibility = View.GONE
                        binding.btnDone.isEnabled = false
                    }
                }
            })

        val recyclerView = binding.rvCountryList
        recyclerView.apply {
            layoutManager = GridLayoutManager(context, 3)
            setHasFixedSize(true)
            this.adapter = adapter
        }

        val onPositiveButtonClickListener = View.OnClickListener {
            val data = adapter.selectedCountry

            // Availability is checked again because the Done button's enabled state changes only
            // on item clicks, so a click before any selection must not pass an unavailable or null
            // country on.
            if (TextFormatUtils.equals(
                    data?.isAvailable, "1", true
                )
            ) {
                callback?.onCountrySelected(data)
            }
        }
        positiveButtonView.setOnClickListener(onPositiveButtonClickListener)

        negativeButtonView.setOnClickListener {
            callback?.dismiss()
        }

        // The panel is added to the caller's layout and never removed here; the dismiss button
        // only calls the callback.
        parentView.addView(binding.root)
    }
}
