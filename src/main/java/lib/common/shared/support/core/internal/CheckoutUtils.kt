/*
 * Gathers stateless helpers for the checkout and ordering screens: text and date formatting,
 * styled spans, order amounts, address assembly from geocoder results, country lookups, and small
 * view, intent and system-service actions. The object holds no fields of its own, but many methods
 * read shared stored state from the PrefManager singleton (country code, language, prep-time
 * buffer, saved address) and the config held by ConfigSyncManager's network repository. Country
 * lookups return null or false until that app config is present. Address text flows from
 * formatFullAddress through getNeighborhoodName and getComponentLongName, then
 * trimTrailingSeparator, and ends in filterAddressText, which strips characters that do not fit
 * the current language.
 */
package lib.common.shared.support.core.internal

import android.animation.ObjectAnimator
import com.torlevex.api.utils.AppTimerTask
import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ShortcutManager
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.DisplayMetrics
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData

import com.sydevan.gms.map.LatLng
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.util.CustomTypefaceSpan
import com.solmeno.common.preference.SolmeNoPrefManager
import com.google.android.material.snackbar.Snackbar
import com.kfc.qatar.R
import com.pelrolia.sdk.domain.model.config.Modes
import com.torlevex.api.db.entity.cart.CartTable
import com.torlevex.api.db.entity.menu.CustomizationTable
import com.torlevex.api.db.entity.menu.ProductDbDto
import com.torlevex.api.model.Amount
import com.torlevex.api.model.SavedAddress
import com.torlevex.api.model.address.Location
import com.torlevex.api.model.config.AddressSubType
import com.torlevex.api.model.config.AddressTypeConfig
import com.torlevex.api.model.config.CountryConstants
import com.torlevex.api.model.config.CountrySpecificValidation
import com.torlevex.api.model.geocoder.AddressComponent
import com.torlevex.api.model.geocoder.Result
import com.torlevex.api.model.homeresponse.Medium
import com.torlevex.api.model.homeresponse.Time
import com.torlevex.api.model.marketing_consent.MarketingConsent
import com.torlevex.api.model.marketing_consent.Text
import com.torlevex.api.model.menu.BundleProductOptions
import com.torlevex.api.model.menu.ConfigurableProductOption
import com.torlevex.api.model.menu.Item
import com.torlevex.api.model.menu.utils.configure.ConfigItemSelected
import com.torlevex.api.model.orderpreptime.OrderPrepTime
import com.torlevex.countrymanager.model.CountriesData

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Matcher
import java.util.regex.Pattern
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.core.content.res.ResourcesCompat

object CheckoutUtils {

    /**
     * Scans in list order and returns the first entry that is enabled and whose type equals
     * subTypeToFind ignoring case. A disabled entry is passed over even if its type matches. It
     * returns null for an empty list or when nothing matches.
     */
    fun findEnabledSubType(
        subTypeToFind: String,
        subTypeList: ArrayList<AddressSubType>
    ): AddressSubType? {
        if (subTypeList.size > 0) {
            for (loop in 0 until subTypeList.size) {
                if (subTypeList[loop].isEnable && subTypeList[loop].type.equals(subTypeToFind, true)) {
                    return subTypeList[loop]
                }
            }
        }
        return null
    }

    /**
     * Parses input as "yyyy-MM-dd HH:mm" in device local time. A time on the current day is
     * rendered as the localized today label plus " | hh:mm a", and the next day uses the tomorrow
     * label. Any other day uses the full "dd MMM yyyy | hh:mm a" form. Null input is parsed as an
     * empty string, which throws ParseException, so null or malformed input yields "".
     */
    @JvmStatic
    fun formatScheduleTime(input: String?): String {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
        val inputFullFormat = SimpleDateFormat("dd MMM yyyy | hh:mm a", Locale.ENGLISH)
        val inputTimeFormat = SimpleDateFormat(" | hh:mm a", Locale.ENGLISH)
        return try {
            val date = format.parse(input ?: "")!!
            val dateCal = Calendar.getInstance()
            dateCal.timeInMillis = date.time
            val today = Calendar.getInstance()
            // The clone shares today's instant, so adding one day of year moves to the next
            // calendar day, including across a year end.
            val tomorrow = today.clone() as Calendar
            tomorrow.add(Calendar.DAY_OF_YEAR, 1)
            // Matches on year and day of year, so only the current calendar day is labelled as
            // today and only the next calendar day as tomorrow.
            if (isSameDay(today, dateCal)) {
                LanguageHelper.getInstance(App.appContext).getString(R.string.today) +
                        inputTimeFormat.format(date)
            } else if (isSameDay(tomorrow, dateCal)) {
                LanguageHelper.getInstance(App.appContext).getString(R.string.tomorrow) +
                        inputTimeFormat.format(date)
            } else {
                inputFullFormat.format(date)
            }
        } catch (e: ParseException) {
            ""
        }
    }

    /**
     * Maps an address sub-type code to its selected or unselected drawable. The match on the type
     * is exact and case-sensitive, so "store" in lower case falls through. Any unrecognised type
     * returns 0, which is not a valid resource id, so callers need to check for it before setting
     * an image.
     */
    @JvmStatic
    fun getAddressTypeIcon(addressSubType: AddressSubType, isSelected: Boolean): Int {
        when (addressSubType.type) {
            "STORE" -> return if (isSelected) R.drawable.ic_pickup_select else R.drawable.ic_pickup_unselect
            "DRIVETHRU" -> return if (isSelected) R.drawable.ic_drivethru_selected else R.drawable.ic_drivethru_unselected
            "DELIVERY" -> return if (isSelected) R.drawable.ic_delivery_select else R.drawable.ic_delivery_unselect
            "CARHOP" -> return if (isSelected) R.drawable.ic_carhop_selected else R.drawable.ic_carhop_unselected
            "DINEIN" -> return if (isSelected) R.drawable.ic_dinein_selected else R.drawable.ic_dinein_unselected
        }
        return 0
    }

    /**
     * Entries are not summed. Each amount whose action is exactly "subtract" overwrites the
     * previous one, so the last match wins: amounts 2.0 and 3.0 both marked subtract give 3.0.
     * With no such entry, the result is 0.
     */
    fun getSubtractAmount(amountList: List<Amount>): Float {
        var subtractAmount = 0f
        for (amount in amountList) {
            if (amount.action == "subtract") {
                subtractAmount = amount.amount
            }
        }
        return subtractAmount
    }

    /**
     * The flag starts false and the message starts as the local resource string, or "" when
     * context is null. Both are overridden only when the stored consent has an app sign-up screen.
     * The flag then becomes true when consent is enabled and the screen is visible, and the
     * message becomes the config text localized to the stored language.
     */
    @JvmStatic
    fun getMarketingConsentState(context: Context?): Pair<Boolean, String> {
        var displayEnable = false
        var messageText: String? = ""
        if (context != null) {
            messageText = context.getString(R.string.marketing_checkbox_message)
        }
        val consent: MarketingConsent? = PrefManager.getInstance().getMarketingConsent()
        if (consent?.app != null && consent.app?.signUpScreen != null) {
            if (consent.enabled && consent.app!!.signUpScreen.visible) {
                displayEnable = true
            }
            val text: Text = consent.app!!.signUpScreen.text
            messageText = text.getLocalizeMessage(PrefManager.getInstance().getLanguage())
        }
        return Pair<Boolean, String>(displayEnable, messageText)
    }

    /**
     * Looks up a display name for the payment method key in the stored country constants and falls
     * back to the key itself when the constants, the map or the entry is missing.
     */
    fun getPaymentMethodName(paymentMethod: String): String {
        return if (getCountryConstants()?.paymentMethodHashmap?.get(paymentMethod) != null) {
            getCountryConstants()?.paymentMethodHashmap?.get(paymentMethod)!!
        } else paymentMethod
    }

    /**
     * Walks every geocoder result in order and returns the short name of the first component that
     * has a neighborhood type (counted only for KWT, BHR or EGY), is not "Unnamed Road" and passes
     * the language check. The name is passed through filterAddressText. With no match, it returns
     * an empty builder. The list must be non-null and hold Result objects.
     */
    fun getNeighborhoodName(results: ArrayList<*>?): CharSequence {
        val neighborhoodName = StringBuilder()
        for (i in results!!.indices) {
            val result = results[i] as Result
            for (addrComp in result.addressComponents) {
                if (hasNeighborhoodType(addrComp.types) && !addrComp.shortName.trim()
                        .equals("Unnamed Road", ignoreCase = true)
                    && TextFormatUtils.isLanguageCompatible(addrComp.shortName.trim())
                ) {
                    neighborhoodName.append(addrComp.shortName)
                    return filterAddressText(neighborhoodName)
                }
            }
        }
        return filterAddressText(neighborhoodName)
    }

    /**
     * Builds the prep-time badge text. With prepTime 15 and a stored buffer of 5, the label is "
     * 15-20 mins " (localized minutes word). With no buffer, it is " 15 mins ". A null prepTime
     * counts as 0.
     */
    fun buildPrepTimeText(
        context: Context,
        messageText: String,
        orderPrepTime: OrderPrepTime
    ): SpannableStringBuilder {
        val spam = PrefManager.getInstance().getPrepTimeBuffer()
        var max = orderPrepTime.prepTime
        if (max == null) {
            max = 0
        }
        val timeLabel = if (spam > 0) {
            " ${max}-${max + spam} ${
                LanguageHelper.getInstance(context).getString(R.string.s_mins)
            } "
        } else {
            " $max ${LanguageHelper.getInstance(context).getString(R.string.s_mins)} "
        }
        // The placeholder becomes a space plus the label, and the label's first occurrence is then
        // located, so the drawable span with the yellow text colour and bold font covers exactly
        // the inserted label.
        val finalText = messageText.replace("\${prepTimeRange}", " $timeLabel")
        val spannable = SpannableStringBuilder(finalText)
        val start = finalText.indexOf(timeLabel)
        val end = start + timeLabel.length
        val drawable = ContextCompat.getDrawable(LanguageHelper.getInstance(context).context, R.drawable.d_prep_time_bg_black)
        val span = DrawableTextSpan(
            drawable,
            ContextCompat.getColor(context, R.color.c_FECC3F),
            ResourcesCompat.getFont(App.appContext, R.font.rubik_bold)
        )
        spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /**
     * Appends fullText, then sets a bold span over the first occurrence of contactText. An empty
     * contactText gives an empty range at index 0. With a null context, no styling or suffix is
     * added and the plain text is returned.
     */
    @JvmStatic
    fun buildContactSpan(
        context: Context?,
        fullText: String,
        contactText: String?,
        isWhatsApp: Boolean
    ): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(fullText)
        val boldWords =
            if (TextFormatUtils.isEmpty(contactText)) "" else contactText
        val startIndex = fullText.indexOf(boldWords!!)
        val endIndex = startIndex + boldWords.length
        if (context != null) {
            spannableStringBuilder.setSpan(
                CustomTypefaceSpan(
                    ResourcesCompat.getFont(
                        context,
                        R.font.rubik_bold
                    )
                ), startIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            if (isWhatsApp) {
                val resizedImage: Drawable? =
                    ContextCompat.getDrawable(App.appContext, R.drawable.whatsapp_icon)
                if (resizedImage != null) {
                    // The icon's bounds are its intrinsic size minus 20 px on each axis. A 64 by
                    // 64 drawable is drawn at 44 by 44.
                    val scaleFactor: Int = 20
                    resizedImage.setBounds(0, 0, (resizedImage.intrinsicWidth - scaleFactor), (resizedImage.intrinsicHeight - scaleFactor))
                    val imageSpan = android.text.style.ImageSpan(resizedImage)
                    // ImageSpan replaces the characters it covers, so a one-space string carries
                    // the icon and a separate space keeps it apart from the text.
                    val icon = SpannableString(" ")
                    icon.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannableStringBuilder.append(" ").append(icon)
                }
            }else{
                // In the SMS case, the localized sms word is appended in bold instead of an icon.
                val icon = SpannableString(context.getString(R.string.sms))
                icon.setSpan(CustomTypefaceSpan(ResourcesCompat.getFont(context, R.font.rubik_bold)), 0 , icon.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableStringBuilder.append(" ").append(icon)
            }
        } else {
            return spannableStringBuilder
        }
        return spannableStringBuilder
    }

    /**
     * Plain-string version of the prep-time label without padding or span: prepTime 20 with buffer
     * 10 gives "20-30 mins", and buffer 0 gives "20 mins". A null OrderPrepTime or prepTime counts
     * as 0. The context is used with !!, so it must be non-null.
     */
    fun getPrepTimeText(context: Context?, orderPrepTime: OrderPrepTime?): String {
        val smin = PrefManager.getInstance().getPrepTimeBuffer()
        var omin = 0
        if (orderPrepTime != null) {
            if (orderPrepTime.prepTime != null) {
                omin = orderPrepTime.prepTime
            }
        }
        return if (smin > 0) {
            "$omin-${omin + smin} ${
                LanguageHelper.getInstance(context!!).getString(R.string.s_mins)
            }"
        } else {
            "$omin ${LanguageHelper.getInstance(context!!).getString(R.string.s_mins)}"
        }
    }

    /**
     * Sums the quantity of each cart row. A null list gives 0, an empty list also gives 0, and
     * each element is dereferenced with !!, so rows must be non-null.
     */
    @JvmStatic
    fun getCartQuantity(cartItems: List<CartTable?>?): Int {
        var qty = 0
        if (cartItems == null) {
            return 0
        } else if (cartItems.size > 0) {
            for (items in cartItems) {
                qty += items!!.quantity
            }
        }
        return qty
    }

    /**
     * Each call builds a fresh map that mixes strings, a string array of hosts, a boolean and
     * resource ids for drawables, colours and styles under fixed keys. The deeplink scheme and
     * country are stored as given and may be null.
     */
    @JvmStatic
    fun buildQrScannerConfig(currentCountry: String?, deeplinkScheme: String?): HashMap<String, Any?> {
        val mobUrls = arrayOf(
            "mobapi.example",
            "prod-api.example"
        )
        val configs = HashMap<String, Any?>()
        configs["DEEPLINK_SCHEME"] = deeplinkScheme
        configs["BRAND"] = "kfc"
        configs["MOB_URLS"] = mobUrls
        configs["CURRENT_COUNTRY"] = currentCountry
        configs["IS_PIZZAHUT"] = false
        configs["QR_LOTTIE_NAME"] = "LOADER_v13.json"
        configs["PERMISSION_IMAGE"] = R.drawable.ic_qr_camera_image
        configs["QR_BACKGROUND_COLOR"] = R.color.black_overlay
        configs["QR_SQUARE_IMAGE"] = R.drawable.ic_scan_border
        configs["QR_SQUARE_BAR_DRAWABLE"] = R.drawable.d_rectangle_qr_scanner
        configs["QR_TORCH_IMAGE"] = R.drawable.ic_qr_torch
        configs["QR_TORCH_ON"] = R.drawable.ic_qr_torch_on
        configs["QR_GALLERY_IMAGE"] = R.drawable.ic_qr_gallery
        configs["QR_SQUARE_ERROR_DRAWABLE"] = R.drawable.d_rectangle_qr_error
        configs["PERMISSION_TITLE"] = R.style.QrPermissionTitle
        configs["PERMISSION_DESCRIPTION"] = R.style.QrPermissionDescStyle
        configs["PERMISSION_BUTTON_TEXT"] = R.style.QrPermissionButtonText
        configs["PERMISSION_BUTTON_BG"] = R.drawable.d_qr_camera_permission_btn
        configs["PERMISSION_ROOT_CONTAINER"] = R.color.c_camera_permission_background
        return configs
    }

    /** The validation of [country] (its code) in the stored config's country list, or null. */
    @JvmStatic
    fun getCountryValidation(country: String?): CountrySpecificValidation? =
        ConfigSyncManager.getInstance().networkRepository.getConfig()?.configModel?.contrySpecificValidation
            ?.firstOrNull { it.country.equals(country, ignoreCase = true) }

    /**
     * Matches the country code in countriesData against each validation entry ignoring case and
     * returns the first hit. Null for either argument, or no match, gives null.
     */
    fun findValidationForCountry(
        contrySpecificValidation: List<CountrySpecificValidation>?,
        countriesData: CountriesData?
    ): CountrySpecificValidation? {
        if (contrySpecificValidation != null && countriesData != null) {
            for (loop in 0 until contrySpecificValidation.size) {
                if (contrySpecificValidation[loop].country.equals(
                        countriesData.country,
                        ignoreCase = true
                    )
                ) {
                    return contrySpecificValidation[loop]
                }
            }
        }
        return null
    }

    /**
     * Each element is cast to Amount. The first entry whose type is TOTAL, ignoring case, is
     * turned into text by string concatenation, so 12.5f becomes "12.5". A null list or no TOTAL
     * gives "0.0".
     */
    fun getTotalAmountText(amountList: List<*>?): String {
        if (amountList != null) {
            for (loop in amountList.indices) {
                if ((amountList[loop] as Amount).type.equals("TOTAL", ignoreCase = true)) {
                    return "" + (amountList[loop] as Amount).amount
                }
            }
        }
        return "0.0"
    }

    /**
     * Same lookup as getPaymentMethodName but against the short-name map, with the key returned
     * unchanged when no short name exists.
     */
    fun getShortPaymentMethodName(paymentMethod: String): String {
        return if (getCountryConstants()?.shortPaymentMethodHashmap?.get(paymentMethod) != null) {
            getCountryConstants()?.shortPaymentMethodHashmap?.get(paymentMethod)!!
        } else paymentMethod
    }

    /**
     * The upper-case form with a trailing colon is applied only when the short-name map exists. A
     * short name "Card" gives "CARD:", and an unmapped "cash" gives "CASH:". Without the map, the
     * input is returned as is, with no colon.
     */
    fun getShortPaymentMethodUpper(paymentMethod: String): String {
        var string = paymentMethod
        val shortPaymentMethodHashmap = getCountryConstants()?.shortPaymentMethodHashmap
        if (shortPaymentMethodHashmap != null) {
            val shortName = shortPaymentMethodHashmap[paymentMethod]
            if (shortName != null) {
                string = shortName
            }
            string = string.uppercase(Locale.getDefault()) + ":"
        }
        return string
    }

    /**
     * Returns the amount of the first TOTAL entry, ignoring case, and 0 for a null list or when no
     * entry has that type.
     */
    fun getTotalAmount(amountList: List<Amount>?): Float {
        if (amountList != null) {
            for (loop in amountList.indices) {
                if (amountList[loop].type.equals("TOTAL", ignoreCase = true)) {
                    return amountList[loop].amount
                }
            }
        }
        return 0f
    }

    /**
     * Both calendars are switched to UTC before fields are read, so hours and days are UTC values.
     * It returns true only when now is after the target and the current UTC hour is at least
     * hours. The current day of month must then be later than the target's, or be the same day
     * with a target hour of 0. On the same day with a target hour from 1 to hours minus 1, the
     * result is target hour minus hours compared against minutes. Every other case gives false.
     */
    fun isWithinTimeWindow(hours: Int, minutes: Int, targetTimeMillis: Long): Boolean {
        val targetCalendar = Calendar.getInstance()
        targetCalendar.timeInMillis = targetTimeMillis
        targetCalendar.timeZone = TimeZone.getTimeZone("UTC")
        val currentCalendar = Calendar.getInstance()
        currentCalendar.timeZone = TimeZone.getTimeZone("UTC")
        if (currentCalendar.compareTo(targetCalendar) > 0 && currentCalendar[Calendar.HOUR_OF_DAY] >= hours) {
            if (currentCalendar[Calendar.DAY_OF_MONTH] > targetCalendar[Calendar.DAY_OF_MONTH]) {
                return true
            } else if (currentCalendar[Calendar.DAY_OF_MONTH] == targetCalendar[Calendar.DAY_OF_MONTH]) {
                if (targetCalendar[Calendar.HOUR_OF_DAY] > 0 && targetCalendar[Calendar.HOUR_OF_DAY] < hours) {
                    return targetCalendar[Calendar.HOUR_OF_DAY] - hours > minutes
                } else if (targetCalendar[Calendar.HOUR_OF_DAY] == 0) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Both strings have hyphens removed and are lower-cased. The mode matches when type equals its
     * name or merely contains it, so "Dine-In" matches a mode named DINEIN. A matched mode counts
     * as active only when its active field is exactly 1, and an unmatched one is always false.
     */
    @JvmStatic
    fun isModeActive(mode: Modes, type: String): Boolean {
        if (type.replace(
                "-",
                ""
            ).lowercase(Locale.getDefault()).equals(
                mode.name.replace("-", "").lowercase(Locale.getDefault()),
                ignoreCase = true
            ) ||
            type.replace("-", "").lowercase(Locale.getDefault()).contains(
                mode.name.replace("-", "").lowercase(
                    Locale.getDefault()
                )
            )
        ) {
            return mode.active == 1
        }
        return false
    }

    /**
     * Counts a neighborhood type only when the stored country code is KWT, BHR or EGY. For other
     * countries, it returns false whatever the types are. Empty entries are skipped.
     */
    fun hasNeighborhoodType(types: List<String?>): Boolean {
        for (type in types) {
            if (!TextFormatUtils.isEmpty(type)) {
                if (("KWT" == PrefManager.getInstance().getCountryCode()
                            || "BHR" == PrefManager.getInstance().getCountryCode()
                            || "EGY" == PrefManager.getInstance().getCountryCode())
                    && type.equals("neighborhood", ignoreCase = true)
                ) return true
            }
        }
        return false
    }

    /**
     * When the window, decor view or root view is missing, it reports true rather than false.
     */
    fun isRootViewShown(activity: FragmentActivity): Boolean {
        return if (activity.window != null && activity.window.decorView != null && activity.window.decorView.rootView != null) {
            activity.window.decorView.rootView.isShown
        } else true
    }

    /**
     * A menu with no display-day schedule, or an empty one, is treated as open. With a schedule,
     * an unset server time (0) means closed. Otherwise the server time is converted to local time
     * and the slots for that weekday are checked. The first slot that covers the current time is
     * copied onto the menu's from and to fields, so this call changes the medium it inspects.
     */
    fun isMediumOpenNow(menu: Medium): Boolean {
        var timingAvailable = true
        var menuTimings: List<Time>? = null
        val displayDay = menu.displayDay
        if (displayDay != null && !displayDay.isEmpty()) {
            val timeStampInLong: Long = AppTimerTask.serverTime
            if (timeStampInLong == 0L) {
                return false
            }
            val date = Date(TimeUtils.toLocalTime(timeStampInLong))
            val calendar: Calendar = Calendar.getInstance()
            calendar.time = date
            val day = calendar[Calendar.DAY_OF_WEEK]
            // Fields are joined without zero padding, so 9:05:00 becomes "9:5:0".
            // TimeUtils.isTimeInRange receives this form.
            val currentTimeStamp = calendar[Calendar.HOUR_OF_DAY].toString() + ":" + calendar[Calendar.MINUTE].toString() + ":" + calendar[Calendar.SECOND].toString()
            when (day) {
                Calendar.SUNDAY -> menuTimings = displayDay.sun
                Calendar.MONDAY -> menuTimings = displayDay.mon
                Calendar.TUESDAY -> menuTimings = displayDay.tue
                Calendar.WEDNESDAY -> menuTimings = displayDay.wed
                Calendar.THURSDAY -> menuTimings = displayDay.thu
                Calendar.FRIDAY -> menuTimings = displayDay.fri
                Calendar.SATURDAY -> menuTimings = displayDay.sat
                else -> {}
            }
            if (menuTimings != null) {
                for (time in menuTimings) {
                    if (TimeUtils.isTimeInRange(currentTimeStamp, time.from, time.to)) {
                        menu.to = time.to
                        menu.from = time.from
                        return true
                    }
                }
            }
            // No slot of the current day covers the current time
            timingAvailable = false
        }
        return timingAvailable
    }

    /**
     * An empty pattern accepts any number. For input longer than one character, lookingAt only
     * requires the pattern to match a prefix, so "[0-9]{3}" accepts "12345". An empty or
     * one-character input must match the whole pattern.
     */
    fun matchesPattern(
        number: String,
        curCountryPattern: String?
    ): Boolean {
        return if (TextFormatUtils.isEmpty(curCountryPattern)) {
            true
        } else {
            val pattern: Pattern = Pattern.compile(curCountryPattern)
            if (!TextFormatUtils.isEmpty(number) && number.length > 1) {
                pattern.matcher(number).lookingAt()
            } else {
                pattern.matcher(number).matches()
            }
        }
    }

    /**
     * Builds a Google Maps driving-navigation URL with an empty start, so the current position is
     * used, and "lat,lng" as the destination. A null location leaves the destination empty.
     */
    @JvmStatic
    fun openNavigation(curLocation: Location?, activity: FragmentActivity) {
        val navigateTo: String = if (curLocation != null) {
            curLocation.latitude.toString() + "," + curLocation.longitude
        } else {
            ""
        }
        val intentUri: Uri = Uri
            .parse("http://maps.google.com/maps?saddr=&daddr=$navigateTo&mode=driving&dir_action=navigate")
        val mapIntent: Intent =
            Intent(Intent.ACTION_VIEW, intentUri).apply {
                // Pinning the package means only that app may handle the intent. If it is missing,
                // startActivity throws ActivityNotFoundException, which is swallowed, and nothing
                // opens.
                setPackage("com.google.android.apps.maps")
            }
        try {
            activity.startActivity(mapIntent)
        } catch (ignored: ActivityNotFoundException) {
        }
    }

    /**
     * LiveData.observeForever must run on the main thread, so calls from other threads are posted
     * to the main looper and take effect later. The observer is never removed automatically, and
     * the caller has to call removeObserver.
     */
    @JvmStatic
    fun <T> observeOnMainThread(data: LiveData<T>, listener: Observer<T>) {
        if (Looper.getMainLooper() === Looper.myLooper()) {
            data.observeForever(listener)
        } else {
            Handler(Looper.getMainLooper()).post { data.observeForever(listener) }
        }
    }

    /**
     * From API 33, the registration passes RECEIVER_NOT_EXPORTED so broadcasts from other apps are
     * not delivered. Older versions use the plain call. A null context does nothing.
     */
    @JvmStatic
    fun registerReceiverCompat(
        context: Context?,
        receiver: BroadcastReceiver,
        filter: IntentFilter
    ) {
        if (context == null) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(
                receiver,
                filter,
                Context.RECEIVER_NOT_EXPORTED
            ) // Receiver within the app
        } else {
            context.registerReceiver(receiver, filter)
        }
    }

    /**
     * Animates translationY from its current value back to 0 over 200 ms. animateSlideOut moves
     * the same property to 20 px, so the two undo each other.
     */
    fun animateSlideIn(view: View) {
        val animator = ObjectAnimator.ofFloat(view, "translationY", 0f)
        animator.duration = 200
        animator.start()
    }

    /**
     * Removes only the dynamic shortcut with the reorder id. A null ShortcutManager is skipped,
     * and any exception from the system service is swallowed.
     */
    fun removeReorderShortcut(context: Context) {
        try {
            val shortcutManager = context.getSystemService(ShortcutManager::class.java)
            val shortcutIds = Collections.singletonList("REORDER_SHORT_CUT_ID")
            shortcutManager?.removeDynamicShortcuts(shortcutIds)
        } catch (ignored: Exception) {
        }
    }

    fun animateSlideOut(view: View) {
        val animator = ObjectAnimator.ofFloat(view, "translationY", 20f)
        animator.duration = 200
        animator.start()
    }

    /**
     * Removes one trailing comma or one trailing space. Calling it twice strips a ", " pair: "A,
     * B, " becomes "A, B". It reads the last character, so the builder must be non-empty, and
     * formatFullAddress calls it only after that check.
     */
    fun trimTrailingSeparator(address: StringBuilder) {
        val trimStat = address.toString().get((address.length - 1)).toString()
        if (trimStat == "," || trimStat == " ") {
            address.replace((address.length - 1), address.length, "")
        }
    }

    /**
     * Reports true only when the first entry of the running-process list has this app's package
     * name and foreground importance. A null list gives false.
     */
    @JvmStatic
    fun isAppInForeground(context: Context): Boolean {
        val appProcesses = (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses ?: return false
        return appProcesses.size > 0
                && appProcesses[0].processName.equals(
            context.packageName,
            ignoreCase = true
        )
                && appProcesses[0].importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }

    /**
     * First cuts the first "Unnamed Road," (13 characters) out of the builder in place. It then
     * copies characters into a new builder. With the current language "En", characters in the
     * Arabic Unicode block are dropped. With any other language, ASCII letters a to z and A to Z
     * are dropped, so digits, spaces and punctuation always survive.
     */
    fun filterAddressText(neighborhoodName: StringBuilder): StringBuilder {
        val index = neighborhoodName.indexOf("Unnamed Road,")
        if (!TextFormatUtils.isEmpty(neighborhoodName) && index >= 0) {
            neighborhoodName.replace(index, neighborhoodName.indexOf("Unnamed Road,") + 13, "")
        }
        val result = StringBuilder()
        if (!TextFormatUtils.isEmpty(neighborhoodName)) {
            for (oneChar in neighborhoodName.toString().toCharArray()) {
                val currentLanguage = PrefManager.getInstance().getCurrentLanguage()
                // Makes sure the locale manager singleton exists
                LocaleManager2.getInstance()
                if (currentLanguage.equals("En", ignoreCase = true)) {
                    val charUnicodeBlock: Character.UnicodeBlock =
                        Character.UnicodeBlock.of(oneChar)
                    if (charUnicodeBlock === Character.UnicodeBlock.ARABIC) {
                        continue
                    }
                    result.append(oneChar)
                } else {
                    if (!Pattern.matches(
                            "[a-zA-Z]+",
                            oneChar.toString()
                        )
                    ) result.append(
                        oneChar
                    )
                }
            }
        }
        return result
    }

    /**
     * Returns true when s equals, ignoring case, the country of any validation entry in the app
     * config. An empty s, or a missing config, gives false.
     */
    fun isCountryCodeSupported(s: String?): Boolean {
        if (!TextFormatUtils.isEmpty(s)) {
            if (ConfigSyncManager.getInstance().networkRepository.getAppConfig() != null) {
                val contryValidationList = ConfigSyncManager.getInstance().networkRepository.getAppConfig()!!.configModel.contrySpecificValidation
                for (loop in contryValidationList.indices) {
                    if (s.equals(contryValidationList[loop].country, true)) return true
                }
            }
        }
        return false
    }

    /**
     * Replaces each placeholder only when it appears. ${brand} always becomes a fixed brand
     * string, and ${storeNo} is left in place when currentStoreId is null. Country and
     * formattedNumber are used with !!, so they must be non-null whenever their placeholder is
     * present. A null template passes through as null.
     */
    fun replaceTemplatePlaceholders(
        template: String?,
        country: String?,
        formattedNumber: String?,
        currentStoreId: String?
    ): String? {
        var _template = template
        _template = if (_template?.contains("\${country}") == true) {
            _template.replace("\${country}", country!!)
        } else {
            _template
        }
        _template = if (_template?.contains("\${brand}") == true) {
            _template.replace(
                "\${brand}",
                "KFC"
            )
        } else {
            _template
        }
        _template = if (_template?.contains("\${fullPhnNo}") == true) {
            _template.replace("\${fullPhnNo}", formattedNumber!!)
        } else {
            _template
        }
        _template = if (_template?.contains("\${storeNo}") == true && currentStoreId != null) {
            _template.replace("\${storeNo}", currentStoreId)
        } else {
            _template
        }
        return _template
    }

    /**
     * Returns clones of the add-on options (isAddon == 1) for a bundle or bundle_group product. It
     * returns null for a null product, another type, a bundle with no options, or a bundle_group
     * whose matched item has no bundle options. A clone that throws CloneNotSupportedException is
     * skipped, so the list can be shorter than the add-on count.
     */
    @JvmStatic
    fun getAddonBundleOptions(
        dto: ProductDbDto?,
        customizationTable: CustomizationTable?
    ): ArrayList<BundleProductOptions>? {

        if (dto != null) {
            val addonBundleList = ArrayList<BundleProductOptions>()
            if (dto.typeId == "bundle") {
                if (dto.bundleProductOptions != null && dto.bundleProductOptions.size > 0) {
                    for (j in dto.bundleProductOptions.indices) {
                        if (dto.bundleProductOptions[j].isAddon == 1) {
                            try {
                                addonBundleList.add(dto.bundleProductOptions[j].clone() as BundleProductOptions)
                            } catch (ignored: CloneNotSupportedException) {
                            }
                        }
                    }
                    // For a plain bundle with options, the list is returned even if no option is
                    // an add-on, so an empty list means a bundle without add-ons.
                    return addonBundleList
                }
            } else if (dto.typeId == "bundle_group") {
                val bundleItemDialog = BundleItemFactory()
                val selectedBundleItem = ConfigItemSelected()
                selectedBundleItem.createHashMapForItems()
                val itemList: List<Item>? = dto.itemsList
                if (itemList != null) {
                    for (j in itemList.indices) {
                        val item = itemList[j]
                        // Each item is keyed by "sel1-sel2-sel3". After the loop, the selector
                        // values left on the selection are those of the last item, and the matched
                        // item overwrites them below.
                        selectedBundleItem.hashMapForItems[item.sel1Value.toString() + "-" + item.sel2Value + "-" + item.sel3Value] =
                            item
                        selectedBundleItem.sel1Value = item.sel1Value
                        selectedBundleItem.sel2Value = item.sel2Value
                        selectedBundleItem.sel3Value = item.sel3Value
                    }
                }
                val productOptionList = ArrayList<ConfigurableProductOption>()
                // With saved customizations, the options are cloned before BundleItemMatcher
                // restores the saved variant choices, so the product's own option objects stay
                // unchanged. Without them, the product's options are used directly.
                if (customizationTable != null) {
                    val customizations = customizationTable.customization
                    val configurableProductOption = ArrayList<ConfigurableProductOption>()
                    for (productOption in dto.configurableProductOptions) {
                        try {
                            configurableProductOption.add(productOption.clone() as ConfigurableProductOption)
                        } catch (ignored: CloneNotSupportedException) {
                        }
                    }
                    BundleItemMatcher.restoreVariantSelections(
                        customizations,
                        configurableProductOption
                    )
                    productOptionList.addAll(configurableProductOption)
                } else {
                    productOptionList.addAll(dto.configurableProductOptions)
                }
                val bundleItem = BundleItemMatcher.findMatchingItem(
                    selectedBundleItem,
                    productOptionList
                )
                if (bundleItem != null) {
                    selectedBundleItem.item = bundleItem
                    selectedBundleItem.price = bundleItem.finalSpecialPrice
                    selectedBundleItem.selectedItem = bundleItem.sku
                    selectedBundleItem.sel1Value = bundleItem.sel1Value
                    selectedBundleItem.sel2Value = bundleItem.sel2Value
                    selectedBundleItem.sel3Value = bundleItem.sel3Value
                }
                if (selectedBundleItem.item != null && selectedBundleItem.item.bundleProductOptions != null && selectedBundleItem.item.bundleProductOptions.size > 0) {
                    for (bundleProductOptions in selectedBundleItem.item.bundleProductOptions) {
                        if (bundleProductOptions.isAddon == 1) {
                            try {
                                addonBundleList.add(bundleProductOptions.clone() as BundleProductOptions)
                            } catch (ignored: CloneNotSupportedException) {
                            }
                        }
                    }
                    return addonBundleList
                }
            }
        }
        return null
    }

    /**
     * Colours the first occurrence of qualify with the colour resource given, resolved through the
     * app context, and enlarges it to 1.2 times. An empty or absent qualify returns the source
     * unstyled.
     */
    fun highlightSubstring(
        color: Int,
        source: String,
        qualify: String?
    ): SpannableString {
        val spannable = SpannableString(source)
        if (!TextFormatUtils.isEmpty(qualify) && source.contains(qualify!!)) {
            val foregroundSpan = ForegroundColorSpan(
                ContextCompat.getColor(
                    App.appContext,
                    color
                )
            )
            spannable.setSpan(
                foregroundSpan,
                source.indexOf(qualify),
                source.indexOf(qualify) + qualify.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            if (source.contains(qualify) && source.indexOf(qualify) < source.indexOf(
                    qualify
                ) + qualify.length
            ) {
                spannable.setSpan(
                    RelativeSizeSpan(1.2f),
                    source.indexOf(qualify),
                    source.indexOf(qualify) + qualify.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        }
        return spannable
    }

    /**
     * True when any non-empty type is street_address or route, or is neighborhood while the stored
     * country code is KWT, BHR or EGY.
     */
    fun hasRequiredAddressField(types: List<String?>): Boolean {
        for (type in types) {
            if (!TextFormatUtils.isEmpty(type)) {
                if (type.equals("street_address", ignoreCase = true)
                    || (("KWT" == PrefManager.getInstance().getCountryCode()
                            || "BHR" == PrefManager.getInstance().getCountryCode()
                            || "EGY" == PrefManager.getInstance().getCountryCode())
                            && type.equals("neighborhood", ignoreCase = true))
                    || type.equals("route", ignoreCase = true)
                ) return true
            }
        }
        return false
    }

    /**
     * Toggling shows the keyboard when hidden and hides it when shown. It uses the window token of
     * the given view. Any failure, such as a detached view, is swallowed.
     */
    fun toggleKeyboard(context: Context, mEditText: View) {
        try {
            val imm =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInputFromWindow(mEditText.applicationWindowToken, InputMethodManager.SHOW_FORCED, 0)
        } catch (ignored: Exception) {
        }
    }

    /**
     * For each configured country, it looks the entry up again by its code, builds the polygon
     * from its geofence coordinates and returns the first country whose polygon contains the
     * point. Countries without coordinates are skipped, and a missing config gives null.
     */
    @JvmStatic
    fun findCountryByLatLng(latLng: LatLng): CountrySpecificValidation? {
        if (ConfigSyncManager.getInstance().networkRepository.getAppConfig() != null) {
            val contrySpecificValidation = CountryListProvider.getCountryValidations(ConfigSyncManager.getInstance().networkRepository)
            if (contrySpecificValidation != null) {
                for (loop in contrySpecificValidation.indices) {
                    val countryData = findCountryByCode(contrySpecificValidation[loop].country)
                    val geofenceCords: ArrayList<LatLng> = getGeoFenceLatLngs(countryData)
                    if (geofenceCords.size > 0 && countryData != null) {
                        if (GeoFenceChecker.containsLocation(latLng, geofenceCords)) return countryData
                    }
                }
            }
        }
        return null
    }

    /**
     * Shows an indefinite snackbar whose built-in text is hidden and replaced by a custom layout
     * with the message and a retry button. Retry calls onRetry without dismissing, so the caller
     * must keep the returned snackbar and dismiss it. The cancel button is hidden but still
     * dismisses if shown. A null activity or root view gives null.
     */
    fun showCustomSnackbar(
        activity: FragmentActivity?,
        rootView: ConstraintLayout?,
        message: String, checkoutScreenInterface: OrderDetailsListener?
    ): Snackbar? {
        if (activity != null && rootView != null) {
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            val snackbar = Snackbar.make(
                rootView,
                message,
                Snackbar.LENGTH_INDEFINITE
            )
            val snackBarLayout = snackbar.view as Snackbar.SnackbarLayout
            snackBarLayout.setPadding(0, 0, 0, 0)
            val textView =
                snackBarLayout.findViewById<View>(R.id.snackbar_text) as TextView
            textView.visibility = View.INVISIBLE
            val inflater: LayoutInflater =
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val snackView = inflater.inflate(R.layout.view_customize_snackbar, null)
            val btnAction = snackView.findViewById<AppCompatTextView>(R.id.tv_retry)
            val btnActionCross = snackView.findViewById<AppCompatTextView>(R.id.tv_cancel)
            btnActionCross.visibility = View.GONE
            val textViewTop = snackView.findViewById<AppCompatTextView>(R.id.tv_snackbar_msg)
            textViewTop.text = message
            btnActionCross.setOnClickListener { snackbar.dismiss() }
            btnAction.setOnClickListener {
                checkoutScreenInterface?.onRetry()
            }
            snackBarLayout.addView(snackView, params)
            snackbar.show()
            return snackbar
        }
        return null
    }

    /**
     * Matches shortCountryName ignoring case, unlike findCountryByCode, which matches the country
     * field. It returns null without app config or a match.
     */
    @JvmStatic
    fun findCountryByShortName(countryShortName: String): CountrySpecificValidation? {
        if (ConfigSyncManager.getInstance().networkRepository.getAppConfig() != null) {
            val contrySpecificValidation = CountryListProvider.getCountryValidations(ConfigSyncManager.getInstance().networkRepository)
            if (contrySpecificValidation != null) {
                for (loop in contrySpecificValidation.indices) {
                    if (contrySpecificValidation[loop].shortCountryName.equals(
                            countryShortName,
                            ignoreCase = true
                        )
                    ) return contrySpecificValidation[loop]
                }
            }
        }
        return null
    }

    /**
     * True when the detected dial code starts with any country's default code, so "+12345" matches
     * an entry with "+12". Each element is cast to CountrySpecificValidation, and its default code
     * is used with !!.
     */
    fun startsWithDialCode(detectedCountryDialCode: String, allCountries: List<*>?): Boolean {
        if (allCountries != null) {
            if (allCountries.size > 0) {
                for (loop in allCountries.indices) {
                    if (detectedCountryDialCode.startsWith(
                            (allCountries[loop] as CountrySpecificValidation).defaultCCode!!
                        )
                    ) return true
                }
            }
        }
        return false
    }

    /**
     * Returns true as soon as any country's schema exists and contains place. A missing config,
     * list or match gives false.
     */
    fun hasCountrySchema(place: String): Boolean {
        if (ConfigSyncManager.getInstance().networkRepository.getAppConfig() != null) {
            val contrySpecificValidation = CountryListProvider.getCountryValidations(ConfigSyncManager.getInstance().networkRepository)
            if (contrySpecificValidation != null) {

                for (loop in contrySpecificValidation.indices) {
                    if (contrySpecificValidation[loop].countrySchema != null && contrySpecificValidation[loop].countrySchema.contains(
                            place
                        )
                    ) return true
                }
            }
        }
        return false
    }

    /**
     * Replaces only the first "0x" hex token with the character for that code point, so "A is
     * 0x41" becomes "A is A". A code outside the Unicode range, or too long to parse, leaves the
     * input unchanged, with errors printed to stderr.
     */
    fun replaceHexEmoji(input: String?): String? {
        if (input == null || input.isEmpty()) {
            return input
        }
        try {
            val hexPattern: Pattern =
                Pattern.compile("0x[0-9A-Fa-f]+")
            val matcher: Matcher = hexPattern.matcher(input)
            if (matcher.find()) {
                val hexCode: String = matcher.group().substring(2)
                val codePoint: Int = hexCode.toInt(16)
                if (Character.isValidCodePoint(codePoint)) {
                    return matcher.replaceFirst(String(Character.toChars(codePoint)))
                }
            }
        } catch (e: NumberFormatException) {
            System.err.println("Invalid hexadecimal format in input: " + e.message)
        } catch (e: IllegalArgumentException) {
            System.err.println("Error converting hex code to emoji: " + e.message)
        } catch (e: Exception) {
            System.err.println("Unexpected error: " + e.message)
        }
        return input
    }

    /**
     * Keeps at most 8 characters and adds "..." when cut: "Chocolate" (9) becomes "Chocolat...".
     * Null gives "".
     */
    fun truncateText(text: String?): String {
        var text = text
        if (text == null) return ""
        if (text.length > 8) {
            text = text.substring(0, 8) + "..."
        }
        return text
    }


    fun getCountryConstants(): CountryConstants? = PrefManager.getInstance().getCountryConstants()


    /**
     * Scales by the screen's horizontal physical dpi over 160 and rounds the result. With xdpi
     * 320, 10 dp gives 20 px.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int {
        val displayMetrics: DisplayMetrics = App.appContext.resources.displayMetrics
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT))
    }

    /**
     * The quality prefix is joined with no separator, and the country is lower-cased with the
     * device locale, so ("hd_", "QAT") gives "hd_icon_countryflag_qat.png".
     */
    @JvmStatic
    fun getCountryFlagIcon(quality: String, country: String): String {
        return (quality + "icon_countryflag_" + country.lowercase(Locale.getDefault()) + ".png")
    }

    /**
     * Appends "?" and the query parameters, so baseUrl is expected to carry no query of its own.
     * The trueCountry value is always QAT, while country comes from the stored country code.
     */
    fun appendQueryParams(baseUrl: String): String {
        val deviceId = SolmeNoPrefManager.Instance.instance.deviceId
        val clientId = SolmeNoPrefManager.Instance.instance.clientId
        return StringBuffer().append(baseUrl)
            .append("?language=" + PrefManager.getInstance().getLanguage())
            .append("&brand=KFC")
            .append("&country=" + PrefManager.getInstance().getCountryCode())
            .append("&trueCountry=" + "QAT".uppercase(Locale.getDefault()))
            .append("&deviceId=$deviceId")
            .append("&channel=app")
            .append("&clientId=$clientId").append("&deviceType=ANDROID")
            .toString()
    }

    /**
     * Returns the long name of the first component with a type equal to componentName, ignoring
     * case, and "" when none has it.
     */
    fun getComponentLongName(
        componentName: String,
        addressComponents: List<AddressComponent>
    ): String {
        for (addrComp in addressComponents) {
            for (type in addrComp.types) {
                if (componentName.equals(type, ignoreCase = true)) return addrComp.longName
            }
        }
        return ""
    }

    /**
     * A null orgResult gives "". Outside EGY, the address is built from orgResult alone. In EGY,
     * it is built from the results list, which must then be non-null.
     */
    fun formatFullAddress(
        floorAndBuildingNo: String?,
        orgResult: Result?,
        results: ArrayList<Result>?
    ): CharSequence {
        if (orgResult == null) return ""
        if (!PrefManager.getInstance().getCountryCode().equals("EGY", ignoreCase = true)) {
            val formattedAddress = StringBuilder()
            if (!TextFormatUtils.isEmpty(floorAndBuildingNo)) {
                formattedAddress.append(floorAndBuildingNo)
            }
            val addrComponents = orgResult.addressComponents
            var i = 0
            while (i < addrComponents.size) {
                val addrComp = addrComponents[i]
                val addrTypes = addrComp.types
                // The break after an append stops scanning the remaining types, so each component
                // is added at most once even when several of its types qualify.
                for (addrType in addrTypes) {
                    if (TextFormatUtils.isEmpty(addrType)) continue
                    if (addrType.equals(
                            "street_address",
                            ignoreCase = true
                        )
                        || (("KWT" == PrefManager.getInstance().getCountryCode()
                                || "BHR" == PrefManager.getInstance().getCountryCode()) && addrType.equals(
                            "neighborhood",
                            ignoreCase = true
                        ))
                        || addrType.equals("sublocality", ignoreCase = true)
                        || addrType.equals("locality", ignoreCase = true)
                        || addrType.equals("route", ignoreCase = true)
                    ) {
                        if (!addrComp.longName.trim().equals(
                                "Unnamed Road",
                                ignoreCase = true
                            ) && TextFormatUtils.isLanguageCompatible(
                                addrComp.longName.trim()
                            )
                        ) {
                            if (!TextFormatUtils.isEmpty(formattedAddress)) {
                                formattedAddress.append(", ")
                            }
                            formattedAddress.append(addrComp.longName)
                            break
                        }
                    }
                }
                ++i
            }
            // When no component qualified, the geocoder's own formatted address is used.
            // Otherwise, two trims remove a trailing ", " left by the floor or building prefix.
            if (TextFormatUtils.isEmpty(formattedAddress)) {
                // Fall back to the result's formatted address
                formattedAddress.append(orgResult.formattedAddress)
            } else {
                trimTrailingSeparator(formattedAddress)
                trimTrailingSeparator(formattedAddress)
            }
            return filterAddressText(formattedAddress)
        } else {
            // egypt specific address format

            val formattedAddress = StringBuilder()
            var validNeighborhoodResult: Result? = null
            var validStreetAddrResult: Result? = null

            // Keeps the first result with a neighborhood type and the first other result with a
            // street_address or route type. Later matches of either kind are ignored.
            for (result in results!!) {

                if (hasNeighborhoodType(result.types)) {
                    if (null == validNeighborhoodResult) {
                        validNeighborhoodResult = result
                    }
                } else {
                    val addrTypes = result.types

                    for (addrType in addrTypes) {
                        if (TextFormatUtils.isEmpty(addrType))
                            continue

                        if (addrType.equals("street_address", ignoreCase = true) || addrType.equals("route", ignoreCase = true)) {
                            if (null == validStreetAddrResult) {
                                validStreetAddrResult = result
                            }
                            break
                        }
                    }
                }
            }
            var neighborhood = ""
            // A neighborhood without a street result returns that result's formatted address
            // directly. With both present, the neighborhood name comes from getNeighborhoodName
            // over all results.
            if (validNeighborhoodResult != null) {
                if (null == validStreetAddrResult) {
                    formattedAddress.append(validNeighborhoodResult.formattedAddress)
                    return filterAddressText(formattedAddress)
                } else {
                    neighborhood = getNeighborhoodName(results).toString()
                }
            }

            // Parts are joined in a fixed order: route (or street_address when route is missing),
            // neighborhood, then administrative levels 3, 2 and 1. Each non-empty part is followed
            // by ", " except level 1. If all parts are empty, the street result's formatted
            // address is used. With neither kind of result, the output is empty.
            if (validStreetAddrResult != null) {
                var streetAddress = getComponentLongName("route", validStreetAddrResult.addressComponents)
                if (TextFormatUtils.isEmpty(streetAddress)) {
                    streetAddress = getComponentLongName("street_address", validStreetAddrResult.addressComponents)
                }
                if (!TextFormatUtils.isEmpty(streetAddress)) {
                    formattedAddress.append(streetAddress).append(", ")
                }
                if (!TextFormatUtils.isEmpty(neighborhood)) {
                    formattedAddress.append(neighborhood).append(", ")
                }
                val govArea = getComponentLongName("administrative_area_level_3", validStreetAddrResult.addressComponents)
                if (!TextFormatUtils.isEmpty(govArea)) {
                    formattedAddress.append(govArea).append(", ")
                }
                val area = getComponentLongName("administrative_area_level_2", validStreetAddrResult.addressComponents)
                if (!TextFormatUtils.isEmpty(area)) {
                    formattedAddress.append(area).append(", ")
                }
                val state = getComponentLongName("administrative_area_level_1", validStreetAddrResult.addressComponents)
                if (!TextFormatUtils.isEmpty(state)) {
                    formattedAddress.append(state)
                }

                if (TextFormatUtils.isEmpty(formattedAddress)) {
                    formattedAddress.append(validStreetAddrResult.formattedAddress)
                }
            }

            return filterAddressText(formattedAddress)
        }
    }

    /** Whether both times fall on the same calendar day: the same year and day of year. */
    private fun isSameDay(first: Calendar, second: Calendar): Boolean =
        first[Calendar.YEAR] == second[Calendar.YEAR] && first[Calendar.DAY_OF_YEAR] == second[Calendar.DAY_OF_YEAR]

    /**
     * Uses the device's default time zone for both the order time and now, and falls back to "dd
     * MMM" in English for days other than today and tomorrow.
     */
    fun formatDayLabel(millis: Long): String {
        val dateFormat = SimpleDateFormat("dd MMM", Locale.ENGLISH)
        val date = Date(millis)

        val orderCal = Calendar.getInstance().apply { timeInMillis = millis }
        val today = Calendar.getInstance()
        val tomorrow = today.clone() as Calendar
        tomorrow.add(Calendar.DAY_OF_YEAR, 1)

        return when {
            // Matches on year and day of year, as formatScheduleTime does, so only the current
            // calendar day is labelled as today and only the next calendar day as tomorrow.
            isSameDay(today, orderCal) ->
                LanguageHelper.getInstance(App.appContext).getString(R.string.today)
            isSameDay(tomorrow, orderCal) ->
                LanguageHelper.getInstance(App.appContext).getString(R.string.tomorrow)
            else -> dateFormat.format(date)
        }
    }

    /**
     * Applies the Arabic font when the stored language is Arabic and the Rubik font otherwise,
     * over the first occurrence of spanText. If spanText is absent, setSpan gets index -1 and
     * throws, the exception is swallowed, and the unstyled text is returned.
     */
    fun styleTextSpan(activity : FragmentActivity, text : String, spanText : String) : SpannableString {
        val span = SpannableString(text)
        try {
            var typeface: Typeface
            typeface = if (PrefManager.getInstance().isArabic()) {
                ResourcesCompat.getFont(activity, R.font.cairo)!!
            }else {
                ResourcesCompat.getFont(activity, R.font.rubik)!!
            }
            span.setSpan(
                CustomTypefaceSpan(typeface),
                text.indexOf(spanText),
                text.indexOf(spanText) + spanText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (ignored: Exception) {

        }
        return span
    }

    /**
     * Formats in the named time zone with an English locale. TimeZone.getTimeZone falls back to
     * GMT for an unknown id, so millis 0 with "HH:mm" and "UTC" gives "00:00".
     */
    fun formatDate(millis: Long, pattern: String, timeZone: String): String {
        return SimpleDateFormat(pattern, Locale.ENGLISH).apply {
            this.timeZone = TimeZone.getTimeZone(timeZone)
        }.format(Date(millis))
    }

    /**
     * Returns the first entry whose default code prefixes the detected code, so list order decides
     * between overlapping codes such as "+1" and "+12". Elements are cast, and the code is used
     * with !!.
     */
    fun findCountryByDialCode(
        detectedCountryDialCode: String,
        allCountries: MutableList<*>
    ): CountrySpecificValidation? {
        for (loop in allCountries.indices) {
            if (detectedCountryDialCode.startsWith(
                    (allCountries[loop] as CountrySpecificValidation).defaultCCode!!
                )
            ) return allCountries[loop] as CountrySpecificValidation
        }
        return null
    }



    /**
     * Compares countryName with each entry's country field, the same field findCountryByCode uses,
     * ignoring case.
     */
    fun findCountryByName(countryName: String): CountrySpecificValidation? {
        if (ConfigSyncManager.getInstance().networkRepository.getAppConfig() != null) {
            val contrySpecificValidation = CountryListProvider.getCountryValidations(ConfigSyncManager.getInstance().networkRepository)
            if (contrySpecificValidation != null) {
                for (loop in contrySpecificValidation.indices) {
                    if (contrySpecificValidation[loop].country.equals(
                            countryName,
                            ignoreCase = true
                        )
                    ) return contrySpecificValidation[loop]
                }
            }
        }
        return null
    }


    /**
     * Each coordinate entry is read as a list of at least two Doubles, taken as latitude then
     * longitude. Shorter entries are skipped. A null country or no coordinates gives an empty
     * list.
     */
    @JvmStatic
    fun getGeoFenceLatLngs(countryData: CountrySpecificValidation?): ArrayList<LatLng> {
        val geofenceCords = ArrayList<LatLng>()
        if (countryData != null && countryData.countryGeoFenceCoords != null && countryData.countryGeoFenceCoords.size > 0) {

            for (i in 0 until countryData.countryGeoFenceCoords.size) {
                val countryGeoFenceCoords = countryData.countryGeoFenceCoords[i] as List<*>
                if (countryGeoFenceCoords.size > 1) {
                    geofenceCords.add(LatLng(countryGeoFenceCoords[0] as Double, countryGeoFenceCoords[1] as Double))
                }
            }
        }
        return geofenceCords
    }

    /**
     * Returns the validation entry whose country field equals the given code, ignoring case, or
     * null when config or a match is missing. findCountryByLatLng relies on this to reload each
     * entry.
     */
    @JvmStatic
    fun findCountryByCode(countryShortName: String): CountrySpecificValidation? {
        if (ConfigSyncManager.getInstance().networkRepository.getAppConfig() != null) {
            val contrySpecificValidation = CountryListProvider.getCountryValidations(ConfigSyncManager.getInstance().networkRepository)
            if (contrySpecificValidation != null) {
                for (loop in contrySpecificValidation.indices) {
                    if (contrySpecificValidation[loop].country.equals(
                            countryShortName,
                            ignoreCase = true
                        )
                    ) return contrySpecificValidation[loop]
                }
            }
        }
        return null
    }


    /**
     * With a saved address, the type comes from its delivery type. 1 counts as CARHOP only when
     * the saved store's sub-type is CARHOP. Unknown values fall back to DELIVERY.
     */
    fun getDefaultPickupType(): String {
        var defaultPickupType: String = "STORE"
        val savedLocation: SavedAddress? = PrefManager.getInstance().getSavedAddress()
        return if (savedLocation != null) {
            when (savedLocation.deliveryType) {
                0 -> "DELIVERY"
                1 -> if (savedLocation.store != null &&
                    savedLocation.store!!.addressSubType
                        .equals("CARHOP", ignoreCase = true)
                ) "CARHOP" else "STORE"
                4 -> "DINEIN"
                5 -> "DRIVETHRU"
                6 -> "CARHOP"
                else -> "DELIVERY"
            }
        } else {
            val typeConfigs: List<AddressTypeConfig>? = PrefManager.getInstance().getAddressTypeConfigs()
            // Without a saved address, the stored default screen (STORE when unset) is the
            // starting value. Each enabled config's first enabled default sub-type then replaces
            // it. The break ends only the inner loop, so the last such config in the list wins.
            defaultPickupType = PrefManager.getInstance().preferences.getString("DEFAULT_PICKUP_SCREEN", "STORE").toString()
            if (typeConfigs != null) {
                if (typeConfigs.size > 0) {
                    val count = typeConfigs.size
                    for (i in 0 until count) {
                        val addressTypeConfig = typeConfigs[i]
                        if (addressTypeConfig.isEnable) {
                            if (addressTypeConfig.subType != null) {
                                if (addressTypeConfig.subType.size > 0) {
                                    for (addressSubType in addressTypeConfig.subType) {
                                        if (addressSubType != null && addressSubType.isEnable) {
                                            if (addressSubType.isDefault) {
                                                defaultPickupType = addressSubType.type
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            defaultPickupType
        }
    }

}
