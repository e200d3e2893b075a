/*
 * Supplies rows for a place-search dropdown backed by a fixed list of autocomplete predictions.
 * getView and getDropDownView both call createItemView, which inflates a fresh row on every call
 * without reusing convertView. Row 0 also shows a location prompt and a results header, the last
 * row shows a change-country link and a bottom line, and the two links call back into the
 * PlaceListener.
 */
package lib.common.shared.support.core.internal

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.kfc.qatar.R
import androidx.core.content.ContextCompat

class PlaceSuggestionAdapter constructor(
    context: Context,
    val suggestions: List<AutocompletePrediction>,
    val showCurrentLocation: Boolean,
    val listener: PlaceListener
) : ArrayAdapter<AutocompletePrediction>(context, R.layout.item_map_place_search, suggestions) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createItemView(parent, position)
    }

    override fun getItem(position: Int): AutocompletePrediction {
        return suggestions[position]
    }

    override fun getCount(): Int {
        return suggestions.size
    }

    /**
     * Inflates the row without attaching it to the parent, fills it for the given position and
     * wires its two click targets. getItem and getCount read the same suggestions list, so
     * positions here index that list directly.
     */
    fun createItemView(viewCon: ViewGroup?, position: Int): View {
        val itemView = ViewInflater.inflate(viewCon,
            R.layout.item_map_place_search,
            viewCon,
            false)


        val title = itemView.findViewById<AppCompatTextView>(butterknife.R.id.title)
        val txtStoreDetail = itemView.findViewById<AppCompatTextView>(R.id.txtStoreDetail)
        val txtMyCurrentLocation = itemView.findViewById<AppCompatTextView>(R.id.enableLocation)
        val txtCountry = itemView.findViewById<AppCompatTextView>(R.id.txtChangeCountry)
        val txtResult = itemView.findViewById<AppCompatTextView>(R.id.txtResult)
        val bottomLineView = itemView.findViewById<View>(R.id.bottomLineView)
        val grpStores = itemView.findViewById<Group>(R.id.storeResult)

        // Only row 0 shows the location prompt. Its text and background follow
        // showCurrentLocation: on gives a white prompt for the current location, off gives a blue
        // prompt asking to turn location on.
        txtMyCurrentLocation!!.visibility = if (position == 0) View.VISIBLE else View.GONE

        val localizationHelper = AppResources.localizationHelper
        if (showCurrentLocation) {
            val appContext = App.appContext
            txtMyCurrentLocation.text = localizationHelper.get(appContext).getString(R.string.s_my_current_loc)
            txtMyCurrentLocation.background = ContextCompat.getDrawable(txtMyCurrentLocation.context, R.drawable.map_drawable_white_5corner)
        } else {
            val appContext = App.appContext
            txtMyCurrentLocation.text = localizationHelper.get(appContext).getString(R.string.turn_on_your_location_to_see_stores_near_you)
            txtMyCurrentLocation.background =
                ContextCompat.getDrawable(txtMyCurrentLocation.context, R.drawable.map_drawable_blue_5corner)
        }

        // With an empty list the store group is hidden and the text views keep their inflated
        // content. For three suggestions, row 0 shows the results header, row 2 shows the country
        // link and bottom line, and row 1 shows neither.
        if (suggestions.isNotEmpty()) {
            title!!.text = suggestions[position].getPrimaryText(null).toString()
            txtStoreDetail!!.text = suggestions[position].getSecondaryText(null).toString()

            txtCountry!!.visibility = if (position == suggestions.size - 1) View.VISIBLE else View.GONE
            bottomLineView!!.visibility = if (position == suggestions.size - 1) View.VISIBLE else View.GONE
            txtResult!!.visibility = if (position == 0) View.VISIBLE else View.GONE
            val appContext = App.appContext
            val resultFormat = localizationHelper.get(appContext).getString(R.string.showing_results_for_country)
            PrefManager.getInstance()
            // Fills the localized format with the saved country name.
            txtResult.text = String.format(resultFormat, PrefManager.getCountryName())
            grpStores!!.visibility = View.VISIBLE
        } else {
            grpStores!!.visibility = View.GONE
        }

        // Listeners are attached on every row; where these views are GONE they can't be clicked.
        txtCountry!!.setOnClickListener { listener.onChangeCountry() }

        txtMyCurrentLocation.setOnClickListener { listener.onCurrentLocation() }

        return itemView
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createItemView(parent, position)
    }
}
