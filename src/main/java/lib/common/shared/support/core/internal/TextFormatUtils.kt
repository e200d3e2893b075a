/*
 * Static text helpers for a menu and ordering UI: language checks, region and placeholder
 * formatting, decimal formatting driven by a saved digit count, address lines, and messages read
 * from preferences with resource defaults. The richer helpers collect bullet lines from
 * customization and bundle data in StringBuilders and style them only at the end. highlightBullets
 * colours each bullet, and prependCustomizedLabel puts a smaller, coloured, custom-font label in
 * front. customizationSummary is the central path: it builds base and customized product data
 * through CustomizationBuilder, may pick a bundle item by sku, and fills two summaries. Strings,
 * fonts and colours come from AppResources, the App context and PrefManager on every call.
 */
package lib.common.shared.support.core.internal

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.sydevan.me.App
import com.torlevex.api.model.menu.utils.configure.ConfigItemSelected
import com.sydevan.me.data.model.CustomizationData
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.util.CustomTypefaceSpan
import com.kfc.qatar.R
import com.torlevex.api.db.entity.address.Address
import com.torlevex.countrymanager.model.CountriesData
import com.torlevex.api.db.entity.menu.Customization
import com.torlevex.api.db.entity.menu.CustomizationDetailData
import com.torlevex.api.db.entity.menu.ProductDbDto
import com.torlevex.api.model.menu.BundleProductOptions
import com.torlevex.api.model.menu.CustomizationDetailRawInterface
import com.torlevex.api.model.menu.Item
import com.torlevex.api.model.menu.ProductLinks
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.regex.Pattern

object TextFormatUtils {

    /**
     * Returns false when the language is English and the text has any character in the Arabic
     * Unicode block, or when the language is Arabic and the text has an ASCII Latin letter. Both
     * language checks ignore case. Any other text or language gives true, e.g. "Hello" is true
     * under "En" and false under "Ar".
     */
    @JvmStatic
    fun isLanguageCompatible(text: String): Boolean {
        val lang = LanguageHelper.getLanguage()
        // makes sure the locale manager instance exists
        LocaleManager2.getInstance()
        if (lang.equals("En", ignoreCase = true)) {
            //check for arabic chars
            val arr = text.toCharArray()
            for (c in arr) {
                if (Character.UnicodeBlock.of(c) == Character.UnicodeBlock.ARABIC) {
                    return false
                }
            }
        }

        val currentLang = LanguageHelper.getLanguage()
        LocaleManager2.getInstance()
        // The Arabic check reads the language a second time, and String.matches needs the whole
        // text to fit the pattern.
        return !currentLang.equals("Ar", ignoreCase = true) || !(text.matches(".*[a-zA-Z].*".toRegex()))
    }

    /**
     * A null value gives an empty string. Otherwise the placeholder receives the saved region in
     * upper case, a hyphen and the value, e.g. region "qa", format "No. %s" and value "12" give
     * "No. QA-12".
     */
    @JvmStatic
    fun formatWithRegion(format: String, value: String?): String =
        if (value == null) "" else String.format(
            Locale.ENGLISH, format,
            "${PrefManager.getInstance().region.uppercase(Locale.getDefault())}-$value"
        )

    /** Formats [value] into [format] and colours the value red. */
    @JvmStatic
    fun formatHighlighted(format: String, value: String?): SpannableString {
        // Formatting uses English digits whatever the device locale. The value string is then
        // passed to styleText as the part to colour.
        val text = String.format(Locale.ENGLISH, format, value)
        return SpannableHelper.styleText(App.getAppContext(), text, R.color.red, value)
    }

    /** Bullet list of the selected add-ons, prefixed with a styled "ADD-ONS" label. */
    @JvmStatic
    fun addOnsText(list: List<CustomizationDetailData>?): SpannableString {
        // Only entries whose addons equals 1 are listed. Each one becomes the bullet, then " qty-"
        // when qty is positive, then the title and a space, e.g. qty 2 and title "Cheese" give
        // bullet + " 2-Cheese ", while qty 0 gives bullet + "Cheese ".
        val builder = StringBuilder()
        if (list != null) {
            for (i in list.indices) {
                if (list[i].addons == 1) {
                    builder.append(AppResources.getInstance(App.getAppContext()).getString(R.string.bullet))
                    if (list[i].qty > 0) {
                        builder.append(" ")
                        builder.append(list[i].qty)
                        builder.append("-")
                    }
                    builder.append(list[i].title)
                    builder.append(" ")
                }
            }
        }
        val string: SpannableString
        // The label goes in at index 0 only when at least one add-on was written, so spans over 0
        // until label.length cover exactly the label. With no add-ons an empty SpannableString is
        // returned.
        if (!isEmpty(builder)) {
            val label = AppResources.getInstance(App.getAppContext()).getString(R.string.add_ons)
                .uppercase(Locale.getDefault())
            builder.insert(0, label)
            string = SpannableString(builder)
            val typeface = ResourcesCompat.getFont(App.getAppContext(), R.font.rubik_bold)
            val span = CustomTypefaceSpan(typeface)
            // The label alone gets three spans: 0.8 relative size, the add-on description colour
            // and the bold Rubik font.
            string.setSpan(RelativeSizeSpan(0.8f), 0, label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            string.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        AppResources.getInstance(App.getAppContext()).context,
                        R.color.colorAddOnDescText
                    )
                ), 0, label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            string.setSpan(span, 0, label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The bullet resource is compiled as a regex, and matching runs on the builder after
            // the label was inserted, so match offsets line up with positions in string.
            val matcher = Pattern.compile(
                AppResources.getInstance(App.getAppContext()).getString(R.string.bullet),
                Pattern.CASE_INSENSITIVE
            ).matcher(builder)
            while (matcher.find()) {
                string.setSpan(
                    ForegroundColorSpan(Color.parseColor("#A8C6E5")),
                    matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        } else {
            string = SpannableString(builder)
        }
        return string
    }

    /**
     * Builds two summaries of a product: the base selection and, compared against the
     * non-customized product, what the customer customized.
     */
    @JvmStatic
    fun customizationSummary(dto: ProductDbDto, customization: Customization?): Array<CharSequence> {
        // Returns two entries: the base summary first, then the customized summary, which carries
        // the CUSTOMIZED label only when it is not empty.
        val baseText = StringBuilder()
        val customizedText = StringBuilder()
        val customizedData: CustomizationData
        val baseData: CustomizationData
        val baseOptions: MutableList<CustomizationDetailRawInterface>
        val customizedOptions: List<CustomizationDetailRawInterface>
        try {
            customizedData = CustomizationBuilder(dto, customization, null, 0, false).build()
            baseData = CustomizationBuilder(dto, null, null, 0, false).build()
            baseOptions = baseData.customizationData
            customizedOptions = customizedData.customizationData
        } catch (e: Exception) {
            // If either build fails, both builders are still empty here, so two empty results come
            // back.
            return arrayOf<CharSequence>(
                highlightBullets(baseText),
                if (!isEmpty(customizedText)) highlightBullets(prependCustomizedLabel(customizedText)) else customizedText
            )
        }

        val item: Item? = try {
            // Only bundle groups get an item. If the customized selected sku differs from the base
            // one, the customized item's title goes into customizedText. Otherwise the base item's
            // title goes into baseText and is copied into customizedText, so both summaries begin
            // with it. Any exception leaves the item null.
            if (dto.typeId.equals("bundle_group", ignoreCase = true)) {
                if (customizedData.getcOnfigItemSelected().selectedItem
                    != baseData.getcOnfigItemSelected().selectedItem
                ) {
                    findSelectedItem(dto.itemsList, customizedText, customizedData.getcOnfigItemSelected())
                } else {
                    val selectedItem = findSelectedItem(dto.itemsList, baseText, baseData.getcOnfigItemSelected())
                    customizedText.append(baseText)
                    selectedItem
                }
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }

        try {
            // Without a customization only baseText gains options. Options are skipped when both
            // isDependent and ingredient are 1. Stepper options list each link with a positive
            // selectionQty as bullet " 2 - Name ", and other types list links with selected == 1
            // by title. customizedText can still hold a bundle title from above.
            if (customization == null) {
                for (i in baseOptions.indices) {
                    val raw = baseOptions[i]
                    if (raw is BundleProductOptions) {
                        if (raw.isDependent != 1 || raw.ingredient != 1) {
                            for (linkIndex in raw.productLinksList.indices) {
                                val links = raw.productLinksList[linkIndex]
                                if (raw.type.equals("stepper")) {
                                    if (links.selectionQty > 0) {
                                        baseText.append(AppResources.getInstance(App.getAppContext()).getString(R.string.bullet))
                                        baseText.append(" ")
                                        baseText.append(links.selectionQty)
                                        baseText.append(" -")
                                        baseText.append(" ")
                                        baseText.append(links.name)
                                        baseText.append(" ")
                                    }
                                } else if (links.selected == 1) {
                                    baseText.append(AppResources.getInstance(App.getAppContext()).getString(R.string.bullet))
                                    baseText.append(" ")
                                    baseText.append(links.title)
                                    baseText.append(" ")
                                }
                            }
                        }
                    }
                }
            } else {
                // When a bundle item was found, its own options replace the base options. Clearing
                // mutates the list taken from baseData.
                if (item != null) {
                    baseOptions.clear()
                    baseOptions.addAll(item.bundleProductOptions)
                }
                for (i in baseOptions.indices) {
                    // A non-BundleProductOptions entry makes this cast throw, which the outer
                    // catch absorbs, keeping whatever text was already written.
                    val options = baseOptions[i] as BundleProductOptions
                    if (options.isDependent != 1 || options.ingredient != 1) {
                        var selectedLink: ProductLinks? = null
                        var customizedLinks: List<ProductLinks>? = null
                        var baseLinks: List<ProductLinks>? = null
                        // the first customized option with the same position and link count decides
                        var index = 0
                        // Only the first customized option with an equal position and an equal
                        // link count is examined. The break at the end of the loop body stops the
                        // search after it, even if that option has no selected link.
                        while (index < customizedOptions.size) {
                            val candidate = customizedOptions[index]
                            if (candidate !is BundleProductOptions
                                || candidate.position != options.position
                                || candidate.productLinksList.size != options.productLinksList.size
                            ) {
                                index++
                                continue
                            }
                            for (candidateIndex in candidate.productLinksList.indices) {
                                // The first selected link of that candidate decides, and only when
                                // the candidate is not an ingredient. Among the base links,
                                // matchingLink is the last one with the same position and id.
                                // selectedLink falls back to the last base link with selected == 1
                                // when nothing matches.
                                if (candidate.productLinksList[candidateIndex].selected == 1 && candidate.ingredient == 0) {
                                    val customizedLink = candidate.productLinksList[candidateIndex]
                                    var matchingLink: ProductLinks? = null
                                    for (baseIndex in options.productLinksList.indices) {
                                        if (options.productLinksList[baseIndex].position == customizedLink.position
                                            && options.productLinksList[baseIndex].id == customizedLink.id
                                        ) {
                                            matchingLink = options.productLinksList[baseIndex]
                                        }
                                        if (options.productLinksList[baseIndex].selected == 1) {
                                            selectedLink = options.productLinksList[baseIndex]
                                        }
                                    }
                                    if (matchingLink != null) {
                                        selectedLink = matchingLink
                                    }
                                    // When both options are steppers, quantities come from the
                                    // candidate's links only if a matching base link existed. Base
                                    // links are always kept for names.
                                    if (options.type.equals("stepper") && candidate.type.equals("stepper")) {
                                        customizedLinks = if (matchingLink != null) candidate.productLinksList else null
                                        baseLinks = options.productLinksList
                                    }
                                    break
                                }
                            }
                            break
                        }
                        // The single-line case writes the chosen link's title. Nothing is written
                        // when no candidate or selected link was found.
                        if (customizedLinks == null && baseLinks == null) {
                            if (selectedLink != null) {
                                customizedText.append(AppResources.getInstance(App.getAppContext()).getString(R.string.bullet))
                                customizedText.append(" ")
                                customizedText.append(selectedLink.title)
                                customizedText.append(" ")
                            }
                        } else {
                            // baseLinks is always set in this branch, because customizedLinks is
                            // only set together with it, and link counts were required to be
                            // equal. So names come from the base links by index, e.g. base [Pepsi,
                            // Water] with customized quantities [2, 0] yields bullet " 2 - Pepsi
                            // ".
                            val links = customizedLinks ?: baseLinks!!
                            for (linkIndex in links.indices) {
                                if (links[linkIndex].selectionQty > 0) {
                                    var name = links[linkIndex].name
                                    if (baseLinks != null && baseLinks.size > linkIndex) {
                                        name = baseLinks[linkIndex].name
                                    }
                                    customizedText.append(AppResources.getInstance(App.getAppContext()).getString(R.string.bullet))
                                    customizedText.append(" ")
                                    customizedText.append(links[linkIndex].selectionQty)
                                    customizedText.append(" -")
                                    customizedText.append(" ")
                                    customizedText.append(name)
                                    customizedText.append(" ")
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // whatever was collected so far is still returned
        }
        // Bullets are coloured in both summaries. The customized one is labelled only when
        // non-empty and is otherwise returned as the bare empty builder.
        return arrayOf<CharSequence>(
            highlightBullets(baseText),
            if (!isEmpty(customizedText)) highlightBullets(prependCustomizedLabel(customizedText)) else customizedText
        )
    }

    /**
     * Lists every entry, or with excludeAddOns only those whose addons is 0, as the bullet, an
     * optional " qty-", a space and the title, e.g. qty 2 and "Fries" give bullet " 2- Fries". The
     * trailing append adds nothing, so the next bullet follows the title directly. The single
     * result is the labelled text, or "" when nothing was written.
     */
    @JvmStatic
    fun customizationDetails(list: List<CustomizationDetailData>?, excludeAddOns: Boolean): Array<CharSequence> {
        val builder = StringBuilder()
        if (list != null && list.size > 0) {
            for (data in list) {
                if (excludeAddOns && data.addons != 0) {
                    continue
                }
                builder.append(AppResources.getInstance(App.getAppContext()).getString(R.string.bullet))
                if (data.qty > 0) {
                    builder.append(" ")
                    builder.append(data.qty)
                    builder.append("-")
                }
                builder.append(" ")
                builder.append(data.title)
                builder.append("")
            }
        }
        return arrayOf<CharSequence>(if (!isEmpty(builder)) highlightBullets(prependCustomizedLabel(builder)) else "")
    }

    /** Appends the title of the item whose sku is selected and returns that item. */
    @JvmStatic
    fun findSelectedItem(list: List<Item>, builder: StringBuilder, selected: ConfigItemSelected): Item? {
        // Matches an item whose sku equals selectedItem, and the first match is returned. An empty
        // title appends nothing but still returns the item. Null when no sku matches.
        for (item in list) {
            if (item.sku == selected.selectedItem) {
                if (!isEmpty(item.title)) {
                    builder.append(AppResources.getInstance(App.getAppContext()).getString(R.string.bullet))
                    builder.append(" ")
                    builder.append(item.title)
                    builder.append(" ")
                }
                return item
            }
        }
        return null
    }

    // ========================================================================================
    // HTML / ENTITY HELPERS
    // ========================================================================================

    @JvmStatic
    fun toHtmlEntity(entity: String): String =
        try { " &#" + entity.toLong(16) + ";" } catch (e: Exception) { ""  }

    /** Float amounts are formatted like the same amount as a Double. */
    @JvmStatic
    fun formatDecimal(amount: Float): String = formatDecimal(amount.toDouble())

    /**
     * Reads DECIMAL_DIGITS (default 2). Values 2 to 5 choose that many fraction digits, and any
     * other value falls back to 2. DecimalFormat rounds half-even, so 0.125 with 2 digits gives
     * "0.12". An all-zero fraction is then stripped, e.g. with 3 digits 12.5 gives "12.500" but
     * 12.0 gives "12".
     */
    @JvmStatic
    fun formatDecimal(priceToBePaid: Double): String {
        val pref = PrefManager.getInstance().prefs
        val decimalDigits = pref.getInt("DECIMAL_DIGITS", 2)
        var digits: String
        when (decimalDigits) {
            3 -> {
                digits = "000"
            }
            4 -> {
                digits = "0000"
            }
            5 -> {
                digits = "00000"
            }
            2 -> {
                digits = "00"
            }
            else -> {
                digits = "00"
            }
        }

        val decimalPattern = "0.$digits"

        // English symbols guarantee the '.' separator that the stripping regex looks for.
        val decimalFormat = DecimalFormat(decimalPattern, DecimalFormatSymbols(Locale.ENGLISH))
        return String.format(Locale.ENGLISH, decimalFormat.format(priceToBePaid))
            .replace("\\.$digits".toRegex(), "")
    }

    // ========================================================================================
    // ADDRESS FORMATTING
    // ========================================================================================

    @JvmStatic
    fun formatAddress(address: Address?, withDescription: Boolean): String {
        // Uses the first non-empty of compoundName and villaName, and otherwise flat number and
        // building name. withDescription appends ", " and the description. A null address gives
        // "".
        return if (address == null) ""
        else if (!isEmpty(address.compoundName)) {
            return if (withDescription)
                "${address.compoundName}, ${address.description}"
            else "" + address.compoundName
        } else if (!isEmpty(address.villaName)) {
            return if (withDescription)
                "${address.villaName}, ${address.description}"
            else "" + address.villaName
        } else {
            return if (withDescription)
                "${address.flatNum}, ${address.buildingName}, ${address.description}"
            else
                "${address.flatNum}, ${address.buildingName}"
        }
    }

    // ========================================================================================
    // MIN-CART MESSAGE
    // ========================================================================================

    @JvmStatic
    fun minCartMessage(
        minCartValueFinal: Float,
        minCartValue: Float,
        totalAmount: Float,
        colorId: Int,
        isSelected: Boolean
    ): SpannableString {
        // When isSelected, the amount is minCartValue - minCartValueFinal with the not-applied
        // message. Otherwise it is totalAmount - minCartValueFinal + minCartValue with the applied
        // message, e.g. total 30, final 50 and min 40 give 20.
        val prefManager = PrefManager.getInstance()
        val notAppliedDefault = AppResources.getInstance(App.getAppContext()).getString(R.string.min_cart_place_order)
        // The preference overrides the resource text. The non-null assertion relies on the default
        // being returned when the key is absent.
        var message = prefManager.prefs.getString("MIN_CART_MSG_C_NOT_APPLIED", notAppliedDefault)!!
        var minCartPayableValue = minCartValue - minCartValueFinal

        if (!isSelected) {
            minCartPayableValue = totalAmount - minCartValueFinal + minCartValue
            val appliedDefault = AppResources.getInstance(App.getAppContext()).getString(R.string.min_cart_c_applied)
            message = PrefManager.getInstance().prefs.getString("MIN_CART_MSG_C_APPLIED", appliedDefault)!!
        }

        val currency = formatDecimal(minCartPayableValue.toDouble()) +
                " " + PrefManager.getInstance().getCurrency()

        // The escaped dollar makes this the literal placeholder "${minCartValue}". It is replaced
        // by the formatted amount and currency, and that same string is what styleText colours.
        val text = message.replace("\${minCartValue}", currency)

        val textWithSymbol = formatDecimal(minCartPayableValue.toDouble()) +
                " " + PrefManager.getInstance().getCurrency()

        return SpannableHelper.styleText(App.getAppContext(), text, colorId, textWithSymbol)
    }

    // ========================================================================================
    // PRODUCT SERVICE TYPE / AVAILABILITY MSGs
    // ========================================================================================

    @JvmStatic
    fun serviceTypeTitle(serviceType: String): String {
        // The stored title template, or the resource default, has every "{service_type}" replaced
        // by serviceType.
        val pre = PrefManager.getInstance()
        val def = AppResources.getInstance(App.getAppContext()).getString(R.string.service_type_not_avaible)
        return pre.prefs.getString("SERVICE_TYPE_TITLE", def)!!.replace("{service_type}", serviceType)
    }

    @JvmStatic
    fun serviceTypeDescription(serviceType: String): String {
        // Same lookup as the title, using the SERVICE_TYPE_DESCRIPTION key and its own default.
        val pre = PrefManager.getInstance()
        val def = AppResources.getInstance(App.getAppContext()).getString(R.string.service_type_description)
        return pre.prefs.getString("SERVICE_TYPE_DESCRIPTION", def)!!.replace("{service_type}", serviceType)
    }

    /**
     * Null or zero length only. Whitespace counts as content here, unlike isBlank.
     */
    @JvmStatic
    fun isEmpty(sequence: CharSequence?): Boolean {
        return sequence == null || sequence.length == 0
    }

    /** Colours every bullet in [sequence]. */
    @JvmStatic
    fun highlightBullets(sequence: CharSequence): SpannableStringBuilder {
        // Copies sequence and gives each match of the bullet resource, used as a case-insensitive
        // regex, a fixed foreground colour. Matching runs on the unstyled input, so its offsets
        // equal those in the copy.
        val builder = SpannableStringBuilder(sequence)
        val matcher = Pattern.compile(
            AppResources.getInstance(App.getAppContext()).getString(R.string.bullet),
            Pattern.CASE_INSENSITIVE
        ).matcher(sequence)
        while (matcher.find()) {
            builder.setSpan(
                ForegroundColorSpan(Color.parseColor("#A8C6E5")),
                matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        return builder
    }

    /** Inserts the styled "CUSTOMIZED" label in front of [builder]. */
    @JvmStatic
    fun prependCustomizedLabel(builder: StringBuilder): SpannableString {
        // Inserts the label into the caller's builder, so that StringBuilder is changed too. The
        // label is drawn smaller, in the customise colour, with Rubik semi-bold when the saved
        // language is "En" (ignoring case) and Cairo semi-bold otherwise.
        val label = AppResources.getInstance(App.getAppContext()).getString(R.string.customized)
            .uppercase(Locale.getDefault())
        builder.insert(0, label)
        val string = SpannableString(builder)
        val fontRes = if (PrefManager.getInstance().language.equals("En", ignoreCase = true)) {
            R.font.rubik_semi_bold
        } else {
            R.font.cairo_semibold
        }
        val typeface = ResourcesCompat.getFont(App.getAppContext(), fontRes)
        val span = CustomTypefaceSpan(typeface)
        string.setSpan(RelativeSizeSpan(0.8f), 0, label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        string.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    AppResources.getInstance(App.getAppContext()).context,
                    R.color.customise_blue
                )
            ), 0, label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        string.setSpan(span, 0, label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return string
    }

    /** A price in the country's format: the decimal digits the config sets, no currency. */
    @JvmStatic
    fun formatPrice(price: Number): String = formatDecimal(price.toDouble())

    /**
     * Gives the same result as formatPrice: both convert to Double and go through formatDecimal.
     */
    @JvmStatic
    fun formatAmount(amount: Number): String = formatDecimal(amount.toDouble())

    /** Fills the single placeholder of [format], e.g. "Order ID: %s". */
    @JvmStatic
    fun formatLabel(format: String, value: String?): String = String.format(Locale.ENGLISH, format, value)

    /**
     * Alias of formatLabel, so a null value is formatted the same way.
     */
    @JvmStatic
    fun formatString(format: String, value: String?): String = formatLabel(format, value)

    /**
     * Another alias of formatLabel.
     */
    @JvmStatic
    fun joinLabel(format: String, value: String?): String = formatLabel(format, value)

    /**
     * A null side counts as empty, so two nulls give "".
     */
    @JvmStatic
    fun concat(first: String?, second: String?): String = (first ?: "") + (second ?: "")

    /** The flag image of [country] (e.g. "QA") under the image host [baseUrl]. */
    @JvmStatic
    fun appendPath(baseUrl: String?, country: String?): String =
        (baseUrl ?: "") + "icon_countryflag_" + (country ?: "").lowercase(Locale.ROOT) + ".png"

    /**
     * Kotlin's nullable equals applies, so two nulls count as equal and a single null does not.
     */
    @JvmStatic
    fun equals(first: String?, second: String?, ignoreCase: Boolean): Boolean = first.equals(second, ignoreCase)

    @JvmStatic
    fun isNullOrEmpty(sequence: CharSequence?): Boolean = isEmpty(sequence)

    /**
     * Unlike isEmpty, text made only of whitespace also counts as blank.
     */
    @JvmStatic
    fun isBlank(sequence: CharSequence?): Boolean = sequence == null || sequence.isBlank()

    /** The country of [countries] whose code is [country], ignoring case; null if none. */
    @JvmStatic
    fun findCountry(countries: List<CountriesData?>?, country: String?): CountriesData? =
        countries?.firstOrNull { it != null && it.country.equals(country, ignoreCase = true) }

    /**
     * Resolves the string through the helper's context for the given context, then sets it on the
     * view.
     */
    @JvmStatic
    fun setLocalizedText(helper: AppResources.LocalizationHelper, context: Context, @StringRes id: Int, target: TextView) {
        target.text = helper.forContext(context).getString(id)
    }

    /** A click with no arguments, handed to views that report taps on an info icon. */
    fun interface ClickCallback {
        fun onClick()
    }

    interface Marker2
}
