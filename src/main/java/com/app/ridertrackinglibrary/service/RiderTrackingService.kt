/*
 * Runs a foreground service that keeps one ongoing notification in step with a delivery order. A
 * start intent supplies the route and the store timing values, and a Firestore snapshot listener
 * on the order's document then drives every later update. Each snapshot goes through
 * updateRiderProgress, which sets the icon, texts and progress for the rider status on the
 * main-thread scope. It then calls manageOrderArrivalEstimationStatus, which shows a hidden box, a
 * fixed ETA or a repeating countdown held in minuteTimer. All view changes are made on one shared
 * RemoteViews and are posted through notifyNotification under NOTIFICATION_ID, while the task
 * being removed or the service being destroyed tears down the listener, the timer and the
 * coroutines.
 */
package com.app.ridertrackinglibrary.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.Build
import android.os.IBinder
import android.os.Parcelable
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.text.BidiFormatter
import com.app.ridertrackinglibrary.R
import com.app.ridertrackinglibrary.entity.RiderOrderStatusEnum
import com.app.ridertrackinglibrary.entity.TrackingData
import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse
import com.app.ridertrackinglibrary.model.repository.settings.SettingsManager
import com.app.ridertrackinglibrary.utils.AppLogger
import com.app.ridertrackinglibrary.utils.DateTimeUtil
import com.app.ridertrackinglibrary.utils.MinuteTimer
import com.app.ridertrackinglibrary.utils.OrderPhase
import com.app.ridertrackinglibrary.utils.OrderStatusTimingUtil
import com.app.ridertrackinglibrary.utils.RiderAppConstants
import com.app.ridertrackinglibrary.utils.extensions.getEnglishLocale
import com.app.ridertrackinglibrary.utils.extensions.toSafeDouble
import com.app.ridertrackinglibrary.utils.helper.OrderHelperFunctions
import com.app.ridertrackinglibrary.utils.helper.ProcessOrderStatusMessages
import com.app.ridertrackinglibrary.utils.initializesdk.SDKConfig
import com.app.ridertrackinglibrary.utils.initializesdk.SdkConfigDataHelper
import com.app.ridertrackinglibrary.views.activities.RiderSDKMainActivity
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import kotlinx.coroutines.Dispatchers

/**
 * Returns no binder, so clients drive it only through start intents carrying startTracking and
 * tracking_data, and through the com.app.UPDATE_SERVICE broadcast.
 */
class RiderTrackingService : Service() {
    /**
     * Route endpoints stay at (0.0, 0.0) until a start intent arrives, and any coordinate missing
     * from the tracking data also falls back to 0.0.
     */
    private var sourceLatLng = LatLng(0.0, 0.0)

    private var destinationLatLng = LatLng(0.0, 0.0)
    /**
     * Latest order state. It is first built from the start intent, then replaced by each parsed
     * Firestore document, and reused when a snapshot yields no document.
     */
    private var orderTrackingDataResponse: OrderTrackingDataResponse? = null
    private var notificationManager: NotificationManager? = null
    private var listenerRegistration: ListenerRegistration? = null
    /**
     * Route length in meters from source to destination. onStartCommand fills it in
     * asynchronously, and updateRiderProgress treats 0 as not yet known.
     */
    private var totalDistance = 0f

    private val settingsManager by inject<SettingsManager>()

    private val firestore by inject<FirebaseFirestore>()
    /**
     * A new countdown is created only while this is null. stopTimer clears it, but a countdown
     * that stops itself after a zero timing result leaves it set.
     */
    private var minuteTimer: MinuteTimer? = null
    /**
     * SupervisorJob keeps one failed update from cancelling the others, and Dispatchers.Main keeps
     * every RemoteViews edit on the main thread. The scope is cancelled in onDestroy.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Start timestamp seen on the previous call to manageOrderArrivalEstimationStatus. A different
     * value means the running countdown was built for another start time.
     */
    private var prevPreparationStartedAt: Long = 0
    private val sdkConfig by inject<SDKConfig>()

    /**
     * Timing values from the start intent. They are passed as the preparation and buffer values to
     * the arrival box and to the delivered-order arrival calculation.
     */
    private var storePromiseTime: Int = 0
    private var storeBufferTime: Int = 0

    /**
     * Reapplies locale and layout direction when com.app.UPDATE_SERVICE arrives. It does not
     * re-post the notification, so the change shows with the next notifyNotification.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            settingsManager.setLocale(sdkConfig.localization, this@RiderTrackingService)
            manageDirection()
        }
    }
    private val TAG = "RiderTrackingService"

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    private lateinit var notification: Notification
    /**
     * startForeground and notify share this id, so every update replaces the foreground
     * notification instead of adding another one.
     */
    private var NOTIFICATION_ID = 1001

    /**
     * createNotification replaces this on each startForegroundService call, which drops earlier
     * visibility and text edits. Every other method edits this instance in place.
     */
    private lateinit var remoteViews: RemoteViews
    private var notificationContentTitle = ""
    private var notificationContentText = ""

    /**
     * Upper bound of the progress bar, so progress values are percentages.
     */
    internal val maxProgressValue = 100

    override fun onCreate() {

        super.onCreate()
        // Order matters here. init must set notificationManager before createNotificationChannel,
        // whose safe call would otherwise skip registering the channel. The channel must exist
        // before startForeground posts on it. startForegroundService("") creates remoteViews and
        // the notification with an empty order id until a start intent arrives.
        initBroadCastReceiver()
        init()
        createNotificationChannel()
        startForegroundService("")
    }

    private fun createNotification(progress: Int, orderId: String): Notification {

        // Locale is applied again each time the views are rebuilt, because every start intent
        // rebuilds them.
        settingsManager.setLocale(sdkConfig.localization, this@RiderTrackingService)
        // Intent that opens RiderSDKMainActivity when the notification is tapped
        val openAppIntent = Intent(this, RiderSDKMainActivity::class.java).apply {
            putExtra("order_id", orderId)
            putExtra("is_from_notification", true)
        }
        // With the fixed request code 1, FLAG_UPDATE_CURRENT makes a later call replace the extras
        // of the existing PendingIntent, so a tap opens the most recently passed order id.
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        val openAppPendingIntent = PendingIntent.getActivity(
            this,
            1,
            openAppIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Heading and sub-heading come from the content fields. The bar starts at the given
        // progress, which is 0 when called from startForegroundService.
        remoteViews = RemoteViews(this.packageName, R.layout.layout_custom_notification)

        remoteViews.setTextViewText(R.id.tvHeading, notificationContentTitle)
        remoteViews.setTextViewText(R.id.tvSubHeading, notificationContentText)
        remoteViews.setProgressBar(R.id.pbOrderStatus, maxProgressValue, progress, false)

        // Direction must be set on the fresh RemoteViews, because the previous instance, with its
        // direction settings, has just been discarded.
        manageDirection()

        // The channel id must match the one registered in createNotificationChannel.
        return NotificationCompat.Builder(this, "order_tracking_channel")
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentIntent(openAppPendingIntent)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomContentView(remoteViews)
            .setCustomBigContentView(remoteViews)
            .setOngoing(true) // This makes the notification persistent
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOnlyAlertOnce(false)
            .build()
    }

    private fun createNotificationChannel() {

        val channelName = "Rider Order Tracking"
        val channelDescription = "Real-time updates on your order status and delivery progress."
        // Low importance posts without sound, so the frequent re-posts stay silent.
        val importance = NotificationManager.IMPORTANCE_LOW
        val channel =
            NotificationChannel("order_tracking_channel", channelName, importance).apply {
                description = channelDescription
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }
        // Register the channel with the system
        notificationManager?.createNotificationChannel(channel)
    }

    /**
     * Wraps the text in Unicode directional marks so a time string keeps its own direction inside
     * text of the opposite direction, for example Latin digits in an RTL layout.
     */
    internal fun formatText(text: String?): String {
        val bidiFormatter = BidiFormatter.getInstance()
        return bidiFormatter.unicodeWrap(text)
    }

    /**
     * Runs Location.distanceBetween on the IO dispatcher. results[0] receives the distance in
     * meters between the two points.
     */
    internal suspend fun getDistance(sourceLatLng: LatLng, destinationLatLng: LatLng): Float {
        return withContext(Dispatchers.IO) {
            val results = FloatArray(1)
            Location.distanceBetween(
                sourceLatLng.latitude,
                sourceLatLng.longitude,
                destinationLatLng.latitude,
                destinationLatLng.longitude,
                results
            )
            results[0] // Return distance in meters
        }

    }

    /**
     * Used for the arrived, delivered and cancelled states. resetViews shows the timer box and bar
     * again at the start of the next update, but leaves the arriving-soon label hidden.
     */
    internal fun hideTimerAndProgressBar() {
        remoteViews.setViewVisibility(R.id.llArrivalTime, View.GONE)
        remoteViews.setViewVisibility(R.id.tvOrderArrivingSoonLabel, View.GONE)
        remoteViews.setViewVisibility(R.id.pbOrderStatus, View.GONE)
    }

    private fun init() {
        // Initialize NotificationManager
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    private fun initBroadCastReceiver() {
        // On Android 13 and later the receiver is registered as not exported, so only this app's
        // broadcasts reach it. Older versions take no such flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                broadcastReceiver,
                IntentFilter("com.app.UPDATE_SERVICE"),
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            registerReceiver(broadcastReceiver, IntentFilter("com.app.UPDATE_SERVICE"))
        }
    }

    /**
     * Copies the current configuration's layout direction onto the four notification containers.
     * It changes only remoteViews, so a later notifyNotification is still needed, and remoteViews
     * must already exist.
     */
    private fun manageDirection() {
        //region Manage Direction
        val direction = if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            View.LAYOUT_DIRECTION_RTL
        } else {
            View.LAYOUT_DIRECTION_LTR
        }
        // Apply the RTL direction correctly


        remoteViews.setInt(R.id.llRootLayout, "setLayoutDirection", direction)
        remoteViews.setInt(R.id.llSubRootLayout, "setLayoutDirection", direction)
        remoteViews.setInt(R.id.llArrivalTimeParent, "setLayoutDirection", direction)
        remoteViews.setInt(R.id.llArrivalTime, "setLayoutDirection", direction)
        //endregion
    }

    /**
     * Chooses between a hidden box, a fixed ETA and a repeating countdown. The countdown callback
     * captures the arguments of the call that created the timer. Later calls reuse that timer
     * unchanged unless prevPreparationStartedAt differs from the stored value, which stops the
     * timer so the next one is built with fresh values.
     */
    internal suspend fun manageOrderArrivalEstimationStatus(
        prepTime: Int, bufferTime: Int, prevPreparationStartedAt: Long, deliveryStartedAt: Long,
        status: RiderOrderStatusEnum?, orderPhase: OrderPhase, isOrderOnHold: Boolean,
        isStoreGeoFenceIn: Boolean, etaTime: Int, isCustomerGeofenceIn: Boolean,
    ) {
        if (this.prevPreparationStartedAt != prevPreparationStartedAt) {
            stopTimer()
            this.prevPreparationStartedAt = prevPreparationStartedAt
        }
        SdkConfigDataHelper.setIsOrderOnHold(isOrderOnHold)
        // A start time of 0 means no known start, so the box is hidden and the notification is
        // re-posted without a countdown.
        if (prevPreparationStartedAt == 0L) {
            // If preparationStartedAt is 0, hide timer and stop it
            remoteViews.setViewVisibility(R.id.llArrivalTime, View.GONE)
            stopTimer()
            notifyNotification()
            return
        }

        // Order on hold & store geofence in
        val isOrderOnHoldCondition = SdkConfigDataHelper.isOrderOnHold(isOrderOnHold, isStoreGeoFenceIn).first
        // On hold, the box is shown in orange. Unlike the other branches this one does not return,
        // so the countdown below still starts.
        if (isOrderOnHoldCondition) {
            remoteViews.setViewVisibility(R.id.llArrivalTime, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.tvOrderArrivingSoonLabel, View.GONE)
            manageTimeBoxColor(true)
        } else {
            // Delivered, cancelled and customer-geofence states stop the countdown and return
            // without re-posting. updateRiderProgress has already posted their views.
            if (status != RiderOrderStatusEnum.DELIVERED && status != RiderOrderStatusEnum.ORDER_CANCELLED && status != RiderOrderStatusEnum.CUSTOMER_GEO_FENCE_IN && !isCustomerGeofenceIn) {
                // Check the current order status and update UI accordingly
                if (status == RiderOrderStatusEnum.ORDER_PICKED || status == RiderOrderStatusEnum.STORE_GEO_FENCE_OUT) {
                    stopTimer()
                    // Arrives Label
                    remoteViews.setTextViewText(
                        R.id.tvOrderStatusLabel,
                        getString(R.string.label_arrives_in)
                    )
                    val formattedEtaTime = getEnglishLocale().getQuantityString(R.plurals.minuteNormal,etaTime,etaTime)
                    remoteViews.setTextViewText(R.id.tvOrderArrivalTime, formattedEtaTime)

                    val isOrderDelayed = SdkConfigDataHelper.isOrderDelayedAfterPickup(etaTime, prevPreparationStartedAt, Pair(prepTime, bufferTime))

                    manageTimeBoxColor(isOrderDelayed)
                    return
                } else {
                    remoteViews.setViewVisibility(R.id.llArrivalTime, View.VISIBLE)
                }
            } else {
                stopTimer()
                return
            }
        }


        // Only one countdown exists at a time, and it ticks every
        // RiderAppConstants.TimerDelaysInMilli.SEC_20.
        if (minuteTimer == null) {
            minuteTimer = MinuteTimer(object : MinuteTimer.TimerCallback {
                override fun onMinuteTick() {
                    // A positive buffer extends the window to preparation plus buffer, so prepTime
                    // 15 with bufferTime 5 gives 20. A buffer of 0 gives 0, not prepTime.
                    val timeToSummationInMinutes = if (bufferTime > 0) {
                        prepTime + bufferTime
                    } else {
                        0
                    }

                    val steps = listOf(
                        OrderStatusTimingUtil.OrderTimingStatus(
                            prevPreparationStartedAt,
                            deliveryStartedAt,
                            Pair(
                                prepTime,
                                timeToSummationInMinutes
                            ),
                            Pair(prepTime, timeToSummationInMinutes)
                        )
                    )

                    // Evaluated against the current clock on each tick. A first value of 0 ends
                    // the estimate; otherwise the second value is the text shown.
                    val sumStatus = OrderStatusTimingUtil(this@RiderTrackingService).getPhaseStatus(
                        System.currentTimeMillis(),
                        steps.first(), orderPhase
                    )
                    // Update the arrival time text with the formatted time
                    var isDelayed = false
                    if (sumStatus.first != 0) {
                        remoteViews.setTextViewText(
                            R.id.tvOrderArrivalTime,
                            formatText(sumStatus.second)
                        )
                        remoteViews.setTextViewText(
                            R.id.tvOrderStatusLabel,
                            getString(R.string.label_arrives_in)
                        )

                        // While counting, the text turns orange only when
                        // SdkConfigDataHelper.getIsOrderOnHold is true.
                        isDelayed = SdkConfigDataHelper.getIsOrderOnHold
                    } else {
                        // Handle case when timing calculation returns 0
                        minuteTimer?.stop()
                        remoteViews.setTextViewText(
                            R.id.tvOrderArrivalTime, getString(R.string.label_order_delayed)
                        )
                        remoteViews.setTextViewText(R.id.tvOrderStatusLabel, "")
                        remoteViews.setViewVisibility(R.id.tvOrderStatusLabel, View.GONE)
                        remoteViews.setViewVisibility(R.id.tvDivider, View.GONE)
                        isDelayed = true
                    }
                    manageTimeBoxColor(isDelayed)
                }
            }, RiderAppConstants.TimerDelaysInMilli.SEC_20)
            minuteTimer?.start()
        }
    }


    /**
     * Sets green or orange arrival text and always re-posts. Several branches rely on this as
     * their only notify.
     */
    internal fun manageTimeBoxColor(
        isDelayed: Boolean,
    ) {
        val color = if (isDelayed) R.color.orange else R.color.green
        remoteViews.setTextColor(R.id.tvOrderArrivalTime, ContextCompat.getColor(this, color))
        notifyNotification()
    }

    internal fun notifyNotification() {
        // Does nothing once onDestroy has cleared notificationManager.
        notificationManager?.notify(NOTIFICATION_ID, notification)
    }

    /**
     * Undoes hiding left by earlier updates before the new status is applied. The rating bar and
     * arriving-soon label start hidden and are shown only by the statuses that need them.
     */
    private fun resetViews() {
        remoteViews.setViewVisibility(R.id.pbOrderStatus, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.llArrivalTime, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.tvOrderStatusLabel, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.tvDivider, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.llRatingBar, View.GONE)
        remoteViews.setViewVisibility(R.id.tvOrderArrivingSoonLabel, View.GONE)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Only intents with startTracking set change any state. START_NOT_STICKY tells the system
        // not to recreate the service after killing it.
        if (intent != null && intent.getBooleanExtra("startTracking", false)) {
            val trackingData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("tracking_data", TrackingData::class.java)
            } else {
                // Fallback for older versions
                intent.getParcelableExtra<Parcelable>("tracking_data") as? TrackingData
            }
            sourceLatLng = LatLng(
                trackingData?.sourceLat ?: 0.0,
                trackingData?.sourceLng ?: 0.0
            )
            destinationLatLng = LatLng(
                trackingData?.destinationLat ?: 0.0,
                trackingData?.destinationLng ?: 0.0
            )

            storePromiseTime = trackingData?.storePromiseTime ?: 0
            storeBufferTime = trackingData?.storeBufferTime ?: 0

            // The order id is empty when tracking data is missing. startForegroundService rebuilds
            // the views so the tap intent carries this id.
            val orderId = trackingData?.orderId ?: ""
            startForegroundService(orderId)
            // Computed off the main thread and not awaited, so Firestore updates that arrive first
            // see a totalDistance of 0.
            CoroutineScope(Dispatchers.IO).launch {
                totalDistance = getDistance(sourceLatLng, destinationLatLng)
            }


            // Seed state built from the intent, used to draw the notification if a snapshot holds
            // no document.
            val response = OrderTrackingDataResponse(
                almpStatusId = trackingData?.almpOrderStatus, riderName = trackingData?.riderName,
                eta = trackingData?.etaTime?.toString(),
                timestamp = trackingData?.orderCreateAt,
                isOrderOnHold = trackingData?.isOrderOnHold
            )
            orderTrackingDataResponse = response
            // The collection name comes from SdkConfigDataHelper, and the document id is the order
            // id.
            val collection = SdkConfigDataHelper.getFireStoreCollectionName(orderId)
            // Listen for Firestore changes of this order
            startListening(collection, orderId)
        }

        return START_NOT_STICKY
    }

    // Create a notification for the foreground service
    private fun startForegroundService(orderId: String) {
        notification = createNotification(0, orderId)

        // Start the service in the foreground with the notification
        startForeground(
            NOTIFICATION_ID,
            notification,
        )
    }

    private fun startListening(collection: String, docId: String) {
        val docRef = firestore.collection(collection).document(docId)

        // First, remove any previous listener to avoid duplicates
        listenerRegistration?.remove()

        // Each snapshot parses the document and redraws the whole notification, and a listen error
        // is only logged.
        listenerRegistration = docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLogger.e(TAG, "Listen failed.", e)
                return@addSnapshotListener
            }

            try {
                // Converts the Firestore data map to JSON and back into the typed response with
                // Gson. For a missing document the data is null, Gson writes "null" and reads it
                // back as null, which takes the fallback branch.
                val gson = Gson()
                val json = gson.toJson(snapshot?.data)
                AppLogger.d(TAG, "Raw Doc Library: $json")
                val firestoreDoc = gson.fromJson(json, OrderTrackingDataResponse::class.java)
                AppLogger.d(TAG, "Final Doc Library: $firestoreDoc")

                if (firestoreDoc != null) {
                    orderTrackingDataResponse = firestoreDoc
                    updateRiderProgress(firestoreDoc)
                } else {
                    // If the firestore document is not available, use the existing orderTrackingDataResponse to update the progress
                    orderTrackingDataResponse?.let {
                        updateRiderProgress(it)
                    }
                }
            } catch (exp: Exception) {
                // Parse and update errors are logged and dropped, so the listener stays
                // registered.
                AppLogger.e(TAG, "Exp: $exp")
            }
        }
    }

    private fun stopTimer() {
        minuteTimer?.stop()
        minuteTimer = null
    }

    private fun stopTracking() {
        // Remove any foreground notification
        stopForeground(true)
        // Stop the service
        stopSelf()
    }

    /**
     * Builds one notification state from a response in this order: reset views, distance-based
     * progress, status-specific icon and progress, texts, a post, then the arrival box.
     */
    private fun updateRiderProgress(response: OrderTrackingDataResponse) {
        resetViews()
        serviceScope.launch {
            // Progress is the share of the total distance the rider has already covered
            val currentLocation = LatLng(
                response.riderLatitude?.toSafeDouble() ?: 0.0,
                response.riderLongitude?.toSafeDouble() ?: 0.0
            )
            var remainingDistance = getDistance(currentLocation, destinationLatLng)
            // If totalDistance is still 0 (the distance coroutine has not finished yet, or source
            // equals destination), progress starts at 0. A rider 300 m away on a 1,200 m route
            // gives (1 - 300/1200) * 100 = 75.
            var progress = if (totalDistance > 0f) ((1 - remainingDistance / totalDistance) * 100).toInt() else 0

            var orderStatus = ""
            var orderStatusMsg = ""
            // Only delivered orders get an arrival value, the second part of
            // calculateOrderArrivalInfo computed with the store times. Other statuses pass 0 to
            // the message builder.
            val arrivalTimeInMinutes = when (response.almpStatusId) {
                RiderOrderStatusEnum.DELIVERED -> {
                    val posCreatedAtTimeZone = response.posCreatedAtTimezone ?: ""
                    val orderPayloadUpdateTime = response.payloadUpdateTime ?: ""
                    val packageInfo =
                        OrderHelperFunctions.calculateOrderArrivalInfo(
                            posCreatedAtTimeZone, orderPayloadUpdateTime, Pair(
                                storePromiseTime,
                                storeBufferTime
                            )
                        )

                    packageInfo.second
                }

                else -> {
                    0
                }
            }

            val orderStatusModel = ProcessOrderStatusMessages.getThankYouPagePrepTextModel(
                response.almpStatusId,
                sdkConfig.thankYouPagePrepTextModel,
                true,
                arrivalTimeInMinutes,
                response.riderName ?: "",
                response.isStoreGeoFenceIn ?: false,
                response.isOrderOnHold ?: false,
                response.isCustomerGeofenceIn ?: false
            )

            orderStatusModel?.orderStatus?.let { it ->
                orderStatus = it
            }
            // The status text becomes the heading, and the status message becomes the sub-heading
            // at the post below. Each falls back to an empty string when the model or field is
            // null.
            notificationContentText = orderStatus

            orderStatusModel?.orderStatusMsg?.let { it ->
                orderStatusMsg = it
            }

            // Sets icon and progress for each status. Unassigned gets 10, assigned, seen and
            // scanned get 20, and delivered gets maxProgressValue. Picked and geofence statuses
            // keep the distance-based value, and all other statuses keep it but hide the bar.
            when (response.almpStatusId) {
                RiderOrderStatusEnum.UNASSIGNED -> {
                    remoteViews.setImageViewResource(R.id.ivStatus, R.drawable.ic_webp_order_preparing)
                    progress = 10
                }

                RiderOrderStatusEnum.ASSIGNED, RiderOrderStatusEnum.SEEN, RiderOrderStatusEnum.SCANNED -> {
                    remoteViews.setImageViewResource(R.id.ivStatus, R.drawable.ic_webp_order_preparing)
                    progress = 20
                }

                RiderOrderStatusEnum.ORDER_PICKED -> {
                    // Only a progress of exactly 0 is raised to 30. Any distance-based value, such
                    // as 75, is kept.
                    if (progress == 0 && progress < 30) {
                        progress += 30
                    }
                    // Customer geofence outranks store geofence: it shows the arrived icon and the
                    // arriving-soon label. Store geofence shows the picked icon, and otherwise the
                    // rider is shown out for delivery.
                    if (response.isCustomerGeofenceIn == true) {
                        remoteViews.setImageViewResource(
                            R.id.ivStatus, R.drawable.ic_webp_order_arrived_at_location
                        )
                        hideTimerAndProgressBar()

                        remoteViews.setViewVisibility(R.id.tvOrderArrivingSoonLabel, View.VISIBLE)
                        remoteViews.setTextViewText(
                            R.id.tvOrderArrivingSoonLabel,
                            getString(R.string.label_arriving_soon_without_new_line)
                        )

                    } else if (response.isStoreGeoFenceIn == true) {
                        remoteViews.setImageViewResource(R.id.ivStatus, R.drawable.ic_webp_order_picked)
                    } else {
                        remoteViews.setImageViewResource(R.id.ivStatus, R.drawable.ic_webp_out_for_delivery)
                    }
                }

                RiderOrderStatusEnum.STORE_GEO_FENCE_OUT -> {
                    if (progress == 0 && progress < 30) {
                        progress += 30
                    }
                    remoteViews.setImageViewResource(R.id.ivStatus, R.drawable.ic_webp_out_for_delivery)
                }

                RiderOrderStatusEnum.CUSTOMER_GEO_FENCE_IN -> {
                    if (progress == 0 && progress < 30) {
                        progress += 30
                    }
                    remoteViews.setImageViewResource(
                        R.id.ivStatus, R.drawable.ic_webp_order_arrived_at_location
                    )
                    hideTimerAndProgressBar()
                    remoteViews.setViewVisibility(R.id.tvOrderArrivingSoonLabel, View.VISIBLE)
                    remoteViews.setTextViewText(
                        R.id.tvOrderArrivingSoonLabel,
                        getString(R.string.label_arriving_soon_without_new_line)
                    )
                }

                RiderOrderStatusEnum.DELIVERED -> {
                    remoteViews.setViewVisibility(R.id.llRatingBar, View.VISIBLE)
                    remoteViews.setImageViewResource(R.id.ivStatus, R.drawable.ic_webp_ontime_order_delivered)
                    progress = maxProgressValue
                    hideTimerAndProgressBar()
                }

                RiderOrderStatusEnum.ORDER_CANCELLED -> {
                    remoteViews.setImageViewResource(R.id.ivStatus, R.drawable.ic_webp_order_cancelled)
                    hideTimerAndProgressBar()
                }

                else -> {
                    // Any other status, including a null one, gets the cancelled icon and hides
                    // the timer and bar.
                    remoteViews.setImageViewResource(R.id.ivStatus, R.drawable.ic_webp_order_cancelled)
                    hideTimerAndProgressBar()
                }
            }

            // Update progress
            remoteViews.setProgressBar(R.id.pbOrderStatus, maxProgressValue, progress, false)
            remoteViews.setTextViewText(R.id.tvHeading, notificationContentText)
            remoteViews.setTextViewText(R.id.tvSubHeading, orderStatusMsg)
            notifyNotification()

            val preparationTime = storePromiseTime
            val bufferTime = storeBufferTime

            // Start time is the POS creation time converted to local time. It falls back to
            // response.timestamp, seeded from orderCreateAt, and then to 0, which hides the box.
            val prevPreparationStartedAt =
                if (response.posCreatedAtTimezone != null) {
                    response.posCreatedAtTimezone?.let {
                        DateTimeUtil.convertToLocalTimestamp(it)
                    } ?: 0L
                } else {
                    response.timestamp ?: 0L  // if posCreatedAtTimezone is null
                }

            // The current time is passed as the delivery start on every update, and the phase is
            // always PREPARING.
            val nextPreparationStartedAt = System.currentTimeMillis()
            // eta arrives as a string, so a missing or non-numeric value gives 0.
            val etaTime = response.eta?.toIntOrNull() ?: 0

            manageOrderArrivalEstimationStatus(
                preparationTime,
                bufferTime,
                prevPreparationStartedAt,
                nextPreparationStartedAt,
                response.almpStatusId,
                OrderPhase.PREPARING,
                response.isOrderOnHold ?: false,
                response.isStoreGeoFenceIn ?: false,
                etaTime,
                response.isCustomerGeofenceIn ?: false
            )
        }
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        // Swiping the app away from recents stops tracking and removes the persistent
        // notification.
        super.onTaskRemoved(rootIntent)

        // Stop the foreground service and remove the persistent notification when the task is removed
        stopTracking()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling serviceScope drops pending updates so nothing edits the views after teardown.
        // Removing the listener stops further snapshots.
        unregisterReceiver(broadcastReceiver)
        serviceScope.cancel()
        stopTimer()
        listenerRegistration?.remove()
        notificationManager = null
        stopForeground(true)
        stopSelf()
    }
}
