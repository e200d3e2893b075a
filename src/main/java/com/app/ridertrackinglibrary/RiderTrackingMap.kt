package com.app.ridertrackinglibrary

import android.animation.ValueAnimator
import android.content.Context
import android.location.Location
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import com.app.ridertrackinglibrary.R
import com.app.ridertrackinglibrary.utils.CommonMapHelper
import com.app.ridertrackinglibrary.utils.Utils
import com.app.ridertrackinglibrary.utils.extensions.bitmapDescriptorFromVector
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.PolyUtil
import com.google.maps.android.SphericalUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.sin

/**
 * Draws store, destination and rider state on one GoogleMap. initData must run before any other
 * method, because context, lifecycleScope, storeLatLng and destinationLatLng are lateinit and
 * throw until set.
 */
class RiderTrackingMap(
    private val googleMap: GoogleMap,
) : CommonMapHelper() {

    lateinit var context: Context
    private lateinit var lifecycleScope: LifecycleCoroutineScope
    private lateinit var storeLatLng: LatLng
    private lateinit var destinationLatLng: LatLng
    var riderDeviation = 0.0
    private var polylines: Polyline? = null
    private var circle: Circle? = null
    var bikeBitmap: BitmapDescriptor? = null
    var mBikeMarker: Marker? = null

    private val markerList = arrayListOf<Marker?>()

    fun getMap(): GoogleMap = googleMap

    /**
     * @param context This param is used for getting the context
     * @param lifecycleOwner This param is used for getting the lifecycleOwner
     * @param storeLatLng This param is used for getting the store location
     * @param destinationLatLng This param is used for getting the destination location
     * @param riderDeviation This param is used for getting the deviation point
     */
    fun initData(
        context: Context,
        lifecycleOwner: LifecycleCoroutineScope,
        storeLatLng: LatLng,
        destinationLatLng: LatLng,
        riderDeviation: Double,
    ) {
        this.context = context
        this.lifecycleScope = lifecycleOwner
        this.storeLatLng = storeLatLng
        this.destinationLatLng = destinationLatLng
        this.riderDeviation = riderDeviation
        // Zoom gestures are turned off so the zoom levels chosen by the camera helpers below are
        // not changed by pinches.
        googleMap.uiSettings.isZoomGesturesEnabled = false
        initResources()
    }

    private fun initResources() {
        // The bike icon loads in a coroutine, so bikeBitmap can still be null just after initData.
        // Every drawing method that uses it checks for null and loads it again first.
        lifecycleScope.launch {
            initResourcesBitMap()
        }

    }

    internal suspend fun initResourcesBitMap() {
        bikeBitmap = context.bitmapDescriptorFromVector(
            "map_google",
            R.drawable.ic_icon_rider_bike
        )
    }

    /**
     * This method is used for adjust camera zoom label between two points
     * @param start The start location
     * @param end The end location
     */
    private fun adjustMapZoom(start: LatLng, end: LatLng) {
        val distance = calculateDistance(start, end)
        val bounds = LatLngBounds.builder().include(start).include(end).build()
        val zoomLevel = getZoomLevelForDistance(distance)
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(bounds.center, zoomLevel)
        googleMap.animateCamera(cameraUpdate)
    }

    /**
     * This method is used for adjust camera zoom label between two points in picture in picture
     * @param start The start location
     * @param end The end location
     */
    private fun adjustMapZoomPipMode(start: LatLng, end: LatLng) {
        val distance = calculateDistance(start, end)
        val bounds = LatLngBounds.builder().include(start).include(end).build()
        val zoomLevel = getZoomLevelForDistanceInPipMode(distance)
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(bounds.center, zoomLevel)
        googleMap.animateCamera(cameraUpdate)
    }

    /**
     * This method is used for calculating the distance between two points
     * @param start The start location
     * @param end The end location
     */
    private fun calculateDistance(start: LatLng, end: LatLng): Float {
        val startLocation = Location("start").apply {
            latitude = start.latitude
            longitude = start.longitude
        }

        val endLocation = Location("end").apply {
            latitude = end.latitude
            longitude = end.longitude
        }

        return startLocation.distanceTo(endLocation) // Distance in meters
    }


    /**
     * This method is used for drawing Polyline on the Google Map on First time load.
     * @param pollyLineData this param is used for passing the Encoded PolyLine
     */
    fun drawPollyLineFirstTime(pollyLineData: String) {
        lifecycleScope.launch {
            // The decoded path must have at least one point, because first() and last() below
            // throw NoSuchElementException on an empty list.
            val decodedPath = PolyUtil.decode(pollyLineData)
            // googleMap.clear() removes every marker, polyline and circle on the map, so
            // everything drawn earlier is lost before this route is drawn.
            clearMarkers()
            val polylineOptions = PolylineOptions()
            polylineOptions.color(
                ContextCompat.getColor(context, pollyLineColor)
            )
            polylineOptions.width(9f)
            polylineOptions.addAll(decodedPath)

            // Loading here makes sure the rider marker gets an icon even if the load started by
            // initData has not finished yet.
            if (bikeBitmap == null) {
                initResourcesBitMap()
            }

            polylines = googleMap.addPolyline(polylineOptions)
            googleMap.addMarker(
                MarkerOptions().position(decodedPath.last()).title(
                    context.getString(com.app.ridertrackinglibrary.R.string.title_home)
                ).icon(
                    context.bitmapDescriptorFromVector(
                        "map_google",
                        R.drawable.ic_pin_desti
                    )
                ).anchor(0.5f, 0.7f)
            )
            // zIndex 2 keeps the rider above the destination pin where the two overlap.
            mBikeMarker = googleMap.addMarker(
                MarkerOptions().position(decodedPath.first()).anchor(0.5f, 0.7f).icon(bikeBitmap)
                    .zIndex(2.0f)
            )
            // Frames the whole route from its first point to its last.
            adjustMapZoom(decodedPath.first(), decodedPath.last())
        }
    }

    /**
     * This method is used for drawing marker on the Google Map.
     * @param riderLatLng this param is used for passing the rider LatLng
     */
    fun drawMapMarkerForClubbedAndNoPollyLineOrder(riderLatLng: LatLng) {
        lifecycleScope.launch {
            // Clears the map first, so this view replaces any route or arc drawn before.
            clearMarkers()
            if (bikeBitmap == null) {
                initResourcesBitMap()
            }
            googleMap.addMarker(
                MarkerOptions().position(destinationLatLng).title(
                    context.getString(com.app.ridertrackinglibrary.R.string.title_home)
                ).icon(
                    context.bitmapDescriptorFromVector(
                        "map_google",
                        R.drawable.ic_pin_desti
                    )
                ).anchor(0.5f, 0.7f)
            )
            mBikeMarker = googleMap.addMarker(
                MarkerOptions().position(riderLatLng).anchor(0.5f, 0.7f).icon(bikeBitmap)
                    .zIndex(2.0f)
            )
            adjustMapZoom(riderLatLng, destinationLatLng)
        }
    }

    /**
     * This method is used for drawing Polyline on the Google Map.
     * @param pollyLineData this param is used for passing the Encoded PolyLine
     * @param riderLastPosition this param is used for passing the Rider Last Position
     * @param riderCurrentPosition this param is used for passing the Rider Current Position
     * @param callback this param is invoked when the rider has deviated from the path
     */
    fun updatePollyLine(
        riderLastPosition: LatLng,
        riderCurrentPosition: LatLng,
        pollyLineData: String,
        callback: () -> Unit
    ) {
        lifecycleScope.launch {
            val decodedPath = PolyUtil.decode(pollyLineData)

            // Measuring the distance to every path point runs off the main thread because long
            // routes have many points.
            val isDeviation = withContext(Dispatchers.Default) {
                checkDeviation(riderCurrentPosition, decodedPath, riderDeviation)
            }
            if (isDeviation) {
                // On deviation the marker and polyline stay unchanged, and the caller decides what
                // to do, for example fetch a new route.
                callback()
            } else {
                animateMarkerOnPath(riderLastPosition, riderCurrentPosition)
                // Waits as long as the 1000 ms marker animation, so the trimmed line is drawn
                // after the bike reaches its new position.
                withContext(Dispatchers.Default) {
                    delay(1000)
                }
                // Step 2: Get the remaining polyline from the source
                val remainingPolyline = withContext(Dispatchers.Default) {
                    getRemainingPolyline(riderCurrentPosition, decodedPath)
                }

                // Step 3: Create a new PolylineOptions to update the paths
                polylines?.remove()
                val polylineOptions1 = PolylineOptions()
                polylineOptions1.color(
                    ContextCompat.getColor(context, pollyLineColor)
                )
                polylineOptions1.width(9f)
                polylineOptions1.addAll(remainingPolyline)
                polylines = googleMap.addPolyline(polylineOptions1)
            }
        }
    }

    /**
     * This method is used for pass data to google map arc on the map and zoom according to requirement
     * @param storeLatLng this param is store LatLng value
     * @param destinationLatLng this param is Deliver Location value
     */
    fun showArcOnMap(storeLatLng: LatLng, destinationLatLng: LatLng) {
        lifecycleScope.launch {
            clearMarkers()
            showStoreMarker()
            showHomeAddressMarker()
            // The arc vertices are computed off the main thread. Only the addPolyline call touches
            // the map.
            val polylineOptions = withContext(Dispatchers.Default) {
                createArc(
                    storeLatLng, destinationLatLng, 9f,
                    ContextCompat.getColor(context, archColor)
                )
            }
            googleMap.addPolyline(polylineOptions)
            adjustMapZoom(storeLatLng, destinationLatLng)

        }
    }

    /**
     * Builds a curved line from start to end. The curve depends on the bearing: curvatureFactor is
     * |sin(bearing)| × 0.5, so it stays between 0 and 0.5. An east–west route (sin = ±1) gives a
     * factor of 0.5, which makes the radius (1 + 0.25) × d/2 / 1 = 0.625 × d.
     */
    internal suspend fun createArc(
        start: LatLng,
        end: LatLng,
        arcHeight: Float,
        color: Int
    ): PolylineOptions {
        // Due north or due south there is no curvature, so a straight line is drawn
        if (start.longitude == end.longitude) {
            return PolylineOptions().add(start, end).width(arcHeight).color(color).geodesic(true)
                .jointType(JointType.BEVEL)
        }

        // Factor to determine the curvature of the arc
        val curvatureFactor = abs(
            sin(
                Utils.getBearing(
                    start.latitude,
                    start.longitude,
                    end.latitude,
                    end.longitude
                ) * PI / 180
            ) * 0.5
        )

        // Calculate the distance and bearing between start and end
        val distance = SphericalUtil.computeDistanceBetween(start, end)
        val bearing = SphericalUtil.computeHeading(start, end)

        // Midpoint of the arc
        val midPoint = SphericalUtil.computeOffset(start, distance * 0.5, bearing)

        // Polyline option to add vertices to
        val polylineOptions = PolylineOptions()

        // Radius of the arc
        val radius = (1 + curvatureFactor * curvatureFactor) * distance * 0.5 /
                (2 * curvatureFactor)

        // Center of the arc
        val arcCenter = SphericalUtil.computeOffset(
            midPoint, (1 - curvatureFactor * curvatureFactor) * distance * 0.5 /
                    (2 * curvatureFactor), bearing + 90.0
        )

        // Add points to the polyline options to form an arc
        var startAngle = SphericalUtil.computeHeading(arcCenter, start)
        var endAngle = SphericalUtil.computeHeading(arcCenter, end)
        // Shifts endAngle by 360 when the two headings are more than 180 apart, so the step below
        // takes the shorter way round.
        if (endAngle - startAngle > 180.0) endAngle -= 360.0
        if (endAngle - startAngle < -180.0) endAngle += 360.0

        // 100 vertices are spaced evenly from startAngle, and the loop stops before endAngle. The
        // exact end point is then added at line 320, so the arc always finishes on the
        // destination.
        val stepAngle = (endAngle - startAngle) / 100
        for (i in 0 until 100) {
            polylineOptions.add(SphericalUtil.computeOffset(arcCenter, radius, startAngle + i * stepAngle))
        }
        polylineOptions.add(end)

        // Set the width and color of the arc
        return polylineOptions.width(arcHeight).color(color).geodesic(true).jointType(JointType.BEVEL)
    }

    /**
     * This method is used for adding the store marker to the map
     */
    private fun showStoreMarker() {
        val markerOptions =
            MarkerOptions().position(storeLatLng).anchor(0.5f, 0.7f).apply {
                title(context.getString(R.string.title_store))
                icon(
                    BitmapDescriptorFactory.fromResource(
                        R.drawable.ic_icon_pin_store_kfc
                    )
                )
                zIndex(2.0f)
            }
        // markerList is only appended to here and in showHomeAddressMarker. clearMarkers does not
        // empty it, so the bounds include every store and home marker added so far.
        markerList.add(googleMap.addMarker(markerOptions))
        latLngBoundsZoom()
    }

    /**
     * This method is used for adding the home address marker to the map
     */
    private fun showHomeAddressMarker() {
        val markerOptions =
            MarkerOptions().position(destinationLatLng).anchor(0.5f, 0.7f).apply {
                title(context.getString(R.string.title_home))
                icon(
                    BitmapDescriptorFactory.fromResource(
                        R.drawable.ic_pin_desti
                    )
                )
            }
        markerList.add(googleMap.addMarker(markerOptions))
        latLngBoundsZoom()
    }

    /**
     * this is helper method for  clearing the markers on the rest map
     */
    internal fun clearMarkers() {
        // Removes all overlays, including the geofence circle, although the circle field keeps
        // pointing at the removed object.
        googleMap.clear()
    }

    /**
     * Checks whether the source location is farther than the deviation from every point of the list.
     *
     * @return true if the nearest point is farther than the deviation; an empty list counts as Double.MAX_VALUE.
     */
    internal suspend fun checkDeviation(
        sourceLocation: LatLng,
        destinationList: List<LatLng>,
        deviation: Double
    ): Boolean {
        // When destinationList is empty, the distance falls back to Double.MAX_VALUE, so an empty
        // path always counts as a deviation.
        val distance = destinationList.map { SphericalUtil.computeDistanceBetween(sourceLocation, it) }.minOrNull()
        val dist = distance ?: Double.MAX_VALUE
        return dist > deviation
    }

    /**
     * This method is used for setting the anchor of the rider current position marker icon
     */
    fun setRiderMarkerAnchor(x: Float, y: Float) {
        mBikeMarker?.setAnchor(x, y)
    }

    /**
     * This method is used for zooming the camera to fit the markers added to the map.
     */
    private fun latLngBoundsZoom() {
        try {
            if (markerList.size > 0) {
                val builder = LatLngBounds.builder()
                for (marker in markerList) {
                    if (marker != null) {
                        builder.include(marker.position)
                    }
                }
                val bounds = builder.build()
                val sWidth = context.resources.displayMetrics.widthPixels
                val sHeight = context.resources.displayMetrics.heightPixels
                // Padding is 40% of the screen width. For example, a 1080 px wide screen gives 432
                // px on each side.
                val paddingSize = (sWidth * .40).toInt()
                val cu = CameraUpdateFactory.newLatLngBounds(bounds, sWidth, sHeight, paddingSize)
                // With two or more markers the final camera is the bounds centre at zoom 12. A
                // single marker is centred at zoom 35, which the map limits to its maximum zoom.
                if (markerList.size > 1) {
                    googleMap.animateCamera(cu)
                    val cameraUpdate = CameraUpdateFactory.newLatLngZoom(bounds.center, 12f)
                    googleMap.animateCamera(cameraUpdate)
                } else {
                    googleMap.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(bounds.center, 35f)
                    )
                }
            }
        } catch (exception: Exception) {
        }
    }

    /**
     * Returns the part of the path from the point nearest to source onward.
     */
    internal suspend fun getRemainingPolyline(source: LatLng, polyline: List<LatLng>): List<LatLng> {
        // Step 1: Find the closest point on the polyline to the source location
        var closestDistance = Double.MAX_VALUE
        var closePointIndex = 0

        for ((index, point) in polyline.withIndex()) {
            val distance = SphericalUtil.computeDistanceBetween(source, point)
            // The strict less-than keeps the earliest index when two points are the same distance
            // away.
            if (distance < closestDistance) {
                closestDistance = distance
                closePointIndex = index
            }
        }

        // If the nearest point is the last one, no line segment is left, so an empty list is
        // returned. An empty polyline also gives an empty list.
        return if (closePointIndex < polyline.size - 1) {
            polyline.subList(closePointIndex, polyline.size)
        } else {
            emptyList() // If the source is beyond all points, return empty polyline
        }
    }

    interface LatLngInterpolator {
        fun interpolate(fraction: Float, a: LatLng, b: LatLng): LatLng
    }

    class LatLngInterpolatorLinear : LatLngInterpolator {
        override fun interpolate(fraction: Float, a: LatLng, b: LatLng): LatLng {
            // Plain linear blend of latitude and longitude. For example, a fraction of 0.5 between
            // (10, 20) and (12, 24) gives (11, 22).
            val lat = (b.latitude - a.latitude) * fraction + a.latitude
            val lng = (b.longitude - a.longitude) * fraction + a.longitude
            return LatLng(lat, lng)
        }
    }

    fun animateMarkerOnPath(
        lastPoint: LatLng,
        currentPoint: LatLng,
        delay: Long = 0L
    ) {
        lifecycleScope.launch {
            withContext((Dispatchers.IO)) {
                // An optional start delay. The default of 0 starts the animation right away.
                delay(delay)
            }
            // The check happens after the delay, so a marker cleared in the meantime is not
            // animated.
            if (mBikeMarker == null) return@launch
            val bearing = SphericalUtil.computeHeading(lastPoint, currentPoint)
            // The rotation is set once, to the heading from the last point to the current one,
            // before the movement starts.
            mBikeMarker?.rotation = bearing.toFloat()
            val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
            // This 1000 ms duration matches the delay in updatePollyLine.
            valueAnimator.duration = 1000

            val latLngInterpolator = LatLngInterpolatorLinear() // Use linear interpolator
            valueAnimator.addUpdateListener { animation ->
                val fraction = animation.animatedFraction
                val interpolatedPosition = latLngInterpolator.interpolate(fraction, lastPoint, currentPoint)
                mBikeMarker?.position = interpolatedPosition
            }

            valueAnimator.start()
        }

    }


    fun drawGeofenceCircle(
        center: LatLng,
        radius: Double,
        gap: Float,
        strokeWidth: Float,
        riderCurrentPosition: LatLng
    ) {
        // The clear runs right away, before the coroutine. The circle below is added synchronously
        // after it, and the markers are added later inside the coroutine, so the clear does not
        // remove them.
        clearMarkers()
        lifecycleScope.launch {

            googleMap.addMarker(
                MarkerOptions().position(destinationLatLng).title(
                    context.getString(com.app.ridertrackinglibrary.R.string.title_home)
                ).icon(
                    context.bitmapDescriptorFromVector(
                        "map_google",
                        R.drawable.ic_pin_desti
                    )
                )
            )
            if (bikeBitmap == null) {
                initResourcesBitMap()
            }

            mBikeMarker = googleMap.addMarker(
                MarkerOptions().position(riderCurrentPosition).anchor(0.9f, 0.9f).icon(bikeBitmap)
                    .zIndex(2.0f)
            )
        }
        // The stroke is drawn as dots separated by gaps of the given length in pixels.
        val dotGap = listOf<PatternItem>(
            Dot(),
            Gap(gap)
        )

        val circleOptions = CircleOptions()
            .center(center)          // Center position
            .radius(radius)          // Set the radius in meters
            .strokePattern(dotGap)
            .strokeWidth(strokeWidth)     // Width of the circle's stroke
            .strokeColor(
                ContextCompat.getColor(context, R.color.green)
            )    // Stroke color
            .fillColor(
                ContextCompat.getColor(
                    context,
                    R.color.green_with_opacity_8
                )
            )     // Fill color

        // The circle is kept so removeCircle can take it off without clearing other overlays.
        circle = googleMap.addCircle(circleOptions)
        setZoomMapWhenCircle()
    }

    fun removeCircle() {
        circle?.remove()
        circle = null
    }

    /**
     * This method is used for update Zoom label according to the given position and the destination
     * @param currentPosition this param is used for the current latLng
     */
    fun setZoomLevel(currentPosition: LatLng = storeLatLng) {
        // A latitude or longitude of exactly 0.0 is treated as "no position yet", and the camera
        // is left unchanged.
        if (currentPosition.latitude == 0.0 || currentPosition.longitude == 0.0) return
        adjustMapZoom(currentPosition, destinationLatLng)
    }

    /**
     * This method is used for update Zoom label according to the given position and the destination at rider
     * @param currentPosition this param is used for the current latLng
     */
    fun setZoomLevelAtRider(currentPosition: LatLng = storeLatLng) {
        if (currentPosition.latitude == 0.0 || currentPosition.longitude == 0.0) return
        val distance = calculateDistance(currentPosition, destinationLatLng)
        val zoomLevel = getZoomLevelForDistanceForTracking(distance)
        // Unlike setZoomLevel, this centres on the rider rather than the midpoint, and only the
        // zoom depends on the distance to the destination.
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(currentPosition, zoomLevel)
        googleMap.animateCamera(cameraUpdate)
    }

    /**
     * This method is used for update Zoom label according to the given position and the destination in pip mode
     * @param currentPosition this param is used for the current latLng
     */
    fun setZoomLevelPipMode(currentPosition: LatLng = storeLatLng) {
        adjustMapZoomPipMode(currentPosition, destinationLatLng)
    }


    /**
     * This method is used for showing the rider marker near the store.
     * @param riderLastPosition this param is used for passing the Rider Last Position
     * @param riderCurrentPosition this param is used for passing the Rider Current Position
     */
    fun showRiderNearByStore(riderLastPosition: LatLng, riderCurrentPosition: LatLng) {
        lifecycleScope.launch {
            // Only the rider marker is replaced. Other markers and lines stay on the map.
            mBikeMarker?.remove()
            if (bikeBitmap == null) {
                initResourcesBitMap()
            }
            mBikeMarker = googleMap.addMarker(
                MarkerOptions().position(riderCurrentPosition).anchor(0.7f, 0.4f).icon(bikeBitmap)
                    .zIndex(1.0f)
            )
        }
    }

    /**
     * This method is used for setting circle zoom level
     */
    fun setZoomMapWhenCircle() {
        // Zoom 16 is centred on the destination, not on the circle centre passed to
        // drawGeofenceCircle.
        val zoomLevel = 16f
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(destinationLatLng, zoomLevel)
        googleMap.animateCamera(cameraUpdate)
    }

    fun adjustCircleZoomPipMode(start: LatLng, end: LatLng) {
        adjustMapZoomPipMode(start, end)
    }
}
