/*
 * Prepares store records for a store picker. flattenStores merges the stores of every pickup
 * location. filterStores gives each store with activeStatus 0 a status code and message, its
 * distance from the user, and whether the chosen order mode is offered. filterByDistance and
 * sortStoresByStatus then read the displacement and storeStatusType fields that filterStores
 * wrote. filterStores changes the Store objects passed in rather than copying them, so every list
 * returned here shares those same instances. Order mode codes 1, 2, 3 and 5 are mapped three times
 * over: to services flags, to string resources and to uppercase names.
 */
package lib.common.shared.support.core.internal

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.util.Log

import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.kfc.qatar.R
import com.torlevex.api.model.address.PickupLocation
import com.torlevex.api.model.address.Services
import com.torlevex.api.model.address.Store

import java.text.DateFormatSymbols
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Comparator
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import androidx.core.content.ContextCompat

object MarkerIconFactory {
    @JvmField
    val instance: AnalyticsIdMapper = AnalyticsIdMapper()

    /**
     * Has no fields of its own; its methods work on their arguments plus the App.appInstance and
     * PrefManager singletons.
     */
    class AnalyticsIdMapper {
        fun flattenStores(pickupList: ArrayList<PickupLocation>): List<Store> {
            var list: List<Store> = emptyList()
            for (pl in pickupList) {
                val storesFromPickup: List<Store> = pl.stores
                // Because list is a read-only List held in a var, += builds a new list on each
                // pass, so stores keep the order of the pickup locations and then their order
                // within each location.
                list += storesFromPickup
            }
            return list  // all stores from all cities
        }
        // Renders the drawable at its intrinsic size onto a new ARGB_8888 bitmap; the !! throws
        // NullPointerException when resId resolves to no drawable.
        fun getDrawableBitmap(resId : Int, context: Context): Bitmap {
            val vectorDrawable = ContextCompat.getDrawable(context, resId)
            return Bitmap.createBitmap(vectorDrawable!!.intrinsicWidth, vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888).also { bitmap ->
                val canvas = Canvas(bitmap)
                // Bounds must be set before draw, because a drawable with empty bounds paints
                // nothing onto the canvas.
                vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
                vectorDrawable.draw(canvas)
            }
        }
        // Reads the pattern in the device's default time zone. The ParsePosition overload returns
        // null on bad input instead of throwing, and it ignores text after the match, so a
        // trailing ":00" seconds field from filterStores is dropped.
        fun parseDateTime(dateStr: String): Date? {
            val format = SimpleDateFormat("dd-MM-yyyy HH:mm", DateFormatSymbols.getInstance(Locale.ROOT))
            return format.parse(dateStr, ParsePosition(0))
        }
        // Puts open stores whose current order mode is active first, then open stores without it,
        // then every other status. Each group is sorted by displacement through
        // java.lang.Double.compare. Any exception returns the input list in its original
        // order.
        fun sortStoresByStatus(tempStoreList: ArrayList<Store>): ArrayList<Store> {
             try {
                 val ss: ArrayList<Store> = ArrayList<Store>()
                 val listOpenAvailable: ArrayList<Store> = ArrayList<Store>()
                 val listOpenNotAvailable: ArrayList<Store> = ArrayList<Store>()
                 val listClose: ArrayList<Store> = ArrayList<Store>()
                 // Only storeStatusType 2 counts as open, so types 1 and 3 and any other value end
                 // up in listClose.
                 for (store in tempStoreList) {
                     // if store is open and orderMode is available
                     if (store.storeStatusType == 2 && store.isCurrentOrderModeActive()) {
                         listOpenAvailable.add(store)
                     } else if (store.storeStatusType == 2 && !store.isCurrentOrderModeActive()) {
                         listOpenNotAvailable.add(store)
                     } else {
                         listClose.add(store)
                     }
                 }
                 // Collections.sort is stable, so stores at equal displacement keep their input
                 // order; a null element hits the !! and the catch returns the unsorted input.
                 if (listOpenAvailable.size > 1) {
                     java.util.Collections.sort(listOpenAvailable, Comparator<Store?> { obj: Store?, store2: Store? ->
                         java.lang.Double.compare(obj!!.displacement, store2!!.displacement)
                     })
                 }
                 if (listOpenNotAvailable.size > 1) {
                     java.util.Collections.sort(listOpenNotAvailable, Comparator<Store?> { obj: Store?, store2: Store? ->
                         java.lang.Double.compare(obj!!.displacement, store2!!.displacement)
                     })
                 }
                 if (listClose.size > 1) {
                     java.util.Collections.sort(listClose, Comparator<Store?> { obj: Store?, store2: Store? ->
                         java.lang.Double.compare(obj!!.displacement, store2!!.displacement)
                     })
                 }
                 // The order of these appends sets the display priority. For example, an open
                 // store 3 km away that offers the mode comes before an open store 1 km away that
                 // doesn't.
                 ss.addAll(listOpenAvailable)
                 ss.addAll(listOpenNotAvailable)
                 ss.addAll(listClose)
                 return ss
             } catch (e:Exception){
                return tempStoreList
             }
        }

        // The store qualifies only when the flag for the mode equals 1: code 1 uses tak, 2 carHop,
        // 3 driveThru and 5 din. Null services or any other code, such as 4, gives false.
        fun isOrderModeAvailable(currentOrderMode : Int , store : Store) : Boolean{
            val services: Services? = store.services
            when (currentOrderMode) {
                2 -> {
                    return services != null && services.carHop == 1
                }
                3 -> {
                    return services != null && services.driveThru == 1
                }
                1 -> {
                    return services != null && services.tak == 1
                }
                5 -> {
                    return services != null && services.din == 1
                }
            }
            return false

        }


        // Code 2 and every unlisted code fall through to the curbside label, whereas
        // isOrderModeAvailable returns false for unlisted codes.
        fun orderModeLabel(currentOrderMode : Int , context: Context): String {
            when (currentOrderMode) {
                3 -> {
                    return context.getString(R.string.drive_through)
                }
                1 -> {
                    return context.getString(R.string.pickup)
                }
                5 -> {
                    return context.getString(R.string.dine_in)
                }
            }
            return context.getString(R.string.curbside)

        }
        // Mirrors orderModeLabel as fixed names; null and unlisted codes give CARHOP.
        fun orderModeName(currentOrderMode: Int?): String {
            when (currentOrderMode) {
                3 -> {
                    return "DRIVETHRU"
                }
                1 -> {
                    return "PICKUP"
                }
                5 -> {
                    return "DINEIN"
                }
            }
            return "CARHOP"


        }

            /**
             * Pull the store list for a selected city.
             */
        fun findStoresForCity(cityId: Int, cityList: ArrayList<PickupLocation>): List<Store> {
                // Returns the first city with a matching id and a non-empty store list. A match
                // with null or empty stores is skipped and the search goes on.
                for (city in cityList) {
                    if (city.cityId == cityId && city.stores != null && city.stores.size > 0) {
                        return city.stores
                    }
                }
                return emptyList()
            }

        // --- Distance helpers ----------------------
        fun distanceMeters(storeLocation: com.torlevex.api.model.address.Location, userLocation: Location): Float {
                val loc = Location("")
                // Only latitude and longitude are set on loc; distanceTo returns meters as a
                // Float, for example about 1000 for points 1 km apart.
                loc.latitude = storeLocation.latitude.toDouble()
                loc.longitude = storeLocation.longitude.toDouble()
                return userLocation.distanceTo(loc)

            }

            // --- Timezone/status helpers ----------------------------------------------
            fun formatEndTime(
                locationModel: Store,
                endTime: Date?,
                sdf_date_hour_only: SimpleDateFormat
            ): String {
                // A null endTime returns an empty label; otherwise the label comes either from
                // GeoFenceChecker.formatDate on the store's raw endTime or from the supplied
                // formatter.
                if (endTime != null) {
                    val calEndTime = Calendar.getInstance()
                    calEndTime.time = endTime
                    // an end time at :59:59 is labelled from the raw end time string
                    if (calEndTime[Calendar.MINUTE] == 59 && calEndTime[Calendar.SECOND] == 59) {
                        calEndTime[Calendar.HOUR] = 11
                        calEndTime[Calendar.MINUTE] = 0
                        calEndTime[Calendar.SECOND] = 0

                        return GeoFenceChecker.formatDate(
                            locationModel.endTime,
                            "yyyy-MM-dd'T'HH:mm:ss'Z'"
                        )
                    } else {
                        // With the "hh aa" formatter used in filterStores, 22:00 prints as "10
                        // PM".
                        return sdf_date_hour_only.format(calEndTime.time)
                    }
                }
                return ""
            }

            fun filterByDistance(
                distanceFilter: Int,
                nearestStore: java.util.ArrayList<Store>
            ): kotlin.Pair<java.util.ArrayList<Store>, Int> {
                // displacement is in meters and distanceFilter in kilometers. A store 2500 m away
                // passes a filter of 3 (2.5 <= 3) and fails a filter of 2. A filter of 0 returns
                // an unfiltered copy, with the count fixed at 0.
                if (distanceFilter == 0) return kotlin.Pair(ArrayList(nearestStore), 0)
                val filtered = ArrayList<Store>()
                for (storeObj in nearestStore) {
                    if (storeObj.displacement / 1000 <= distanceFilter) {
                        filtered.add(storeObj)
                    }
                }
                // number of open stores within the distance
                val openStoreCount = filtered.filter { it.storeStatusType == 2 }.size
                return kotlin.Pair(filtered, openStoreCount)
            }

            // Returns a pair: whether the point is in the preferred country, and whether it is in
            // an allowed one. The preferred match is tested first, so it yields (true, false) even
            // when that country is also allowed. The geocoder call is synchronous and blocks the
            // calling thread.
            fun checkCountry(latitude: Double, longitude: Double): kotlin.Pair<Boolean, Boolean> {
                val geocoder = Geocoder(App.appInstance, Locale.getDefault())
                return try {
                    val addresses: List<Address>? = geocoder.getFromLocation(latitude, longitude, 1)
                    if (addresses.isNullOrEmpty()) {
                        kotlin.Pair(false, false)
                    } else {
                        val countryCode = addresses[0].countryCode
                        when {
                            countryCode.equals(PrefManager.getInstance().getCountryCode(), ignoreCase = true) -> kotlin.Pair(
                                true,
                                false
                            )

                            PrefManager.getInstance().getAllowedCountries().contains(countryCode) -> kotlin.Pair(false, true)
                            else -> kotlin.Pair(false, false)
                        }
                    }
                } catch (ex: Exception) {
                    Log.w("My Current loction ", "Canont get Address!")
                    kotlin.Pair(false, false)

                }
            }
        // Stores whose activeStatus is not 0 are left out. Inactive stores (active 0) are listed
        // as offline only when showClosedStore is true; otherwise they go through the
        // opening-hours check like active stores.
        fun filterStores(filterList : List<Store> , criterialCall : Location? , context : Context ,cureentOrderMode : Int ,showClosedStore : Boolean):ArrayList<Store> {

            val tempStoreList = ArrayList<Store>()

            for (storeObj in filterList) {
                if (storeObj.activeStatus == 0) {
                    if (storeObj.active == 0 && showClosedStore) {
                        // inactive store is listed as offline
                        storeObj.storeStatusType = 1
                        storeObj.storeStatusMessage = context.getString(R.string.offline)

                        if (criterialCall != null) {
                            val loc = storeObj.location
                            if (loc != null && loc.latitude != 0.0 && loc.longitude != 0.0) {
                                storeObj.displacement = distanceMeters(loc, criterialCall).toDouble()
                                storeObj.isApproxDistanceShowing = true
                                storeObj.distance = "${storeObj.displacement.toInt()}"
                            }
                        }

                        storeObj.isCurrentOrderModeActive = isOrderModeAvailable(cureentOrderMode,storeObj)

                        tempStoreList.add(storeObj)
                        continue
                    }

                    // 'Z' is a quoted literal, so these timestamps are read in the device's
                    // default time zone, not as UTC.
                    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
                    val sdf_time_only = SimpleDateFormat("HH:mm:ss")
                    val sdf_time_only_hours = SimpleDateFormat("hh aa")
                    try {
                        val storeTimeZone = PrefManager.getInstance().getTimeZone()
                        // Only the time of day of endTime and startTime is kept; their dates are
                        // discarded and replaced by the store's current date below.
                        val endTimeOnly = sdf_time_only.format(sdf.parse(storeObj.endTime))
                        val startTimeOnly = sdf_time_only.format(sdf.parse(storeObj.startTime))
                        val currentDate = Calendar.getInstance().time
                        // now get today date of the store and set the time with open close times
                        val inputFormat = SimpleDateFormat("dd-MM-yyyy", DateFormatSymbols.getInstance(Locale.ROOT))

                        inputFormat.timeZone = TimeZone.getTimeZone(if (!storeTimeZone.isBlank()) storeTimeZone else "Asia/Dubai")
                        val varStoreCurrentDate = inputFormat.format(currentDate)
                        val calTodayDate = Calendar.getInstance()
                        val dateTimeFormat =  SimpleDateFormat("dd-MM-yyyy HH:mm", DateFormatSymbols.getInstance(Locale.ROOT))
                        val localDateTimeFormat = SimpleDateFormat("dd-MM-yyyy HH:mm", DateFormatSymbols.getInstance(Locale.ROOT))
                        dateTimeFormat.timeZone = inputFormat.timeZone
                        // Formats the current instant as wall-clock text in the store zone, then
                        // parses that text in the device zone. Example: with the device on UTC and
                        // the store four hours ahead, 18:00 UTC becomes 22:00, so now can be
                        // compared with the times built by parseDateTime.
                        val parsed: Date? = localDateTimeFormat.parse(dateTimeFormat.format(Calendar.getInstance(TimeZone.getTimeZone(storeTimeZone)).time))
                        calTodayDate.time = parsed
                        val cal_store_start_time = Calendar.getInstance()
                        // parseDateTime reads only HH:mm, so a start of 09:30:45 becomes 09:30.
                        cal_store_start_time.time = parseDateTime(varStoreCurrentDate + " " + startTimeOnly)
                        val cal_store_end_time = Calendar.getInstance()
                        cal_store_end_time.time = parseDateTime(varStoreCurrentDate + " " + endTimeOnly)

                        // nextday 1 marks hours that run past midnight. Take 18:00 to 02:00 at
                        // 01:00: now is before today's 02:00, so it moves to tomorrow at 01:00,
                        // and tomorrow's 02:00 becomes the end, so the store counts as open.
                        if(storeObj.nextday == 1){
                            if (calTodayDate.time < cal_store_end_time.time) {
                                calTodayDate[Calendar.DATE] = calTodayDate[Calendar.DATE] + 1
                            }
                            // The day after is taken from the device calendar and then written as
                            // a date in the store's zone.
                            val df = inputFormat.format(Calendar.getInstance().let { it[Calendar.DATE] += 1; it.time })

                            cal_store_end_time.time = parseDateTime(df + " " + endTimeOnly)
                        }

                        // Both comparisons are strict, so exactly at the start or end time the
                        // store counts as closed, with status 3 and an open-at message.
                        if (cal_store_start_time.time < calTodayDate.time && cal_store_end_time.time > calTodayDate.time) {
                            storeObj.storeStatusType = 2
                            storeObj.storeStatusMessage = context.getString(R.string.close_at) + " " + formatEndTime(
                                storeObj,
                                sdf.parse(storeObj.endTime),
                                sdf_time_only_hours
                            )
                        } else {
                            storeObj.storeStatusType = 3
                            val startTime = sdf.parse(storeObj.startTime)
                            storeObj.storeStatusMessage = context.getString(R.string.open_at) + " " + sdf_time_only_hours.format(startTime)
                        }
                    } catch (e: Exception) {

                        // Any parse failure, including a null or malformed startTime or endTime,
                        // marks the store offline with status 1.
                        storeObj.storeStatusType = 1
                        storeObj.storeStatusMessage = context.getString(R.string.offline)
                    }

                    // check distance of store logic
                    if (criterialCall != null) {
                        val loc = storeObj.location
                        if (loc != null && loc.latitude != 0.0 && loc.longitude != 0.0) {
                            // The distance is updated only when a user location is given and both
                            // store coordinates are nonzero; otherwise the store keeps its earlier
                            // displacement and distance. distance holds whole meters, truncated,
                            // so 1534.7 gives "1534".
                            storeObj.displacement = distanceMeters(loc, criterialCall).toDouble()
                            storeObj.isApproxDistanceShowing = true
                            storeObj.distance = "${storeObj.displacement.toInt()}"
                        }
                    }
                    // Current OrderMode is Available or not?

                    storeObj.isCurrentOrderModeActive = isOrderModeAvailable(cureentOrderMode,storeObj)

                    // The same objects from filterList are added here, now carrying the status and
                    // distance fields set above.
                    tempStoreList.add(storeObj)
                }
            }
            return tempStoreList


        }

        fun roundTo4Decimals(value: Double): Double {
            val symbols = DecimalFormatSymbols(Locale.ENGLISH)
            val formatter = DecimalFormat("#.####").apply {
                decimalFormatSymbols = symbols
            }
            val formatted = formatter.format(value)
            return formatted.toDouble()
        }
    }
}
