/*
 * Drives a RecyclerView list that tracks live orders, choosing one of three row layouts and
 * keeping each row's status, icon and time estimate current. Delivery rows always subscribe to
 * Firestore through the shared FirestoreOrderListener and hand updates to a callback object.
 * Non-delivery rows subscribe only when their address sub type is enabled, and otherwise fill
 * their views straight from the order history entry. All rows share the adapter's order list, the
 * listener and a map of spinning-icon animators keyed by adapter position. Each holder runs its
 * own MinuteTimer countdown, stopped when the row is recycled or its state calls for no estimate.
 */
package com.app.ridertrackinglibrary.homeordertrackingwidget

import android.annotation.SuppressLint
import android.animation.ObjectAnimator
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.ridertrackinglibrary.R
import com.app.ridertrackinglibrary.databinding.ItemOrderTrackingDeliveryBinding
import com.app.ridertrackinglibrary.databinding.ItemOrderTrackingFutureBinding
import com.app.ridertrackinglibrary.databinding.ItemOrderTrackingNonDeliveryBinding
import com.app.ridertrackinglibrary.entity.RiderOrderStatusEnum
import com.app.ridertrackinglibrary.utils.DateTimeUtil
import com.app.ridertrackinglibrary.utils.MinuteTimer
import com.app.ridertrackinglibrary.utils.OrderPhase
import com.app.ridertrackinglibrary.utils.RiderAppConstants
import com.app.ridertrackinglibrary.utils.SpannableTextUtil
import com.app.ridertrackinglibrary.utils.extensions.getEnglishLocale
import com.app.ridertrackinglibrary.utils.extensions.loadImage
import com.app.ridertrackinglibrary.utils.extensions.setGone
import com.app.ridertrackinglibrary.utils.extensions.setInVisible
import com.app.ridertrackinglibrary.utils.extensions.setVisible
import com.app.ridertrackinglibrary.utils.extensions.setVisibility
import com.app.ridertrackinglibrary.utils.helper.ProcessOrderStatusMessages
import com.app.ridertrackinglibrary.utils.initializesdk.SdkConfigDataHelper
import com.google.firebase.firestore.FirebaseFirestore
import com.torlevex.api.model.config.OrderStatusDetails
import com.torlevex.api.model.order.OrderHistoryList
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.core.content.ContextCompat

/**
 * cashOnDeliveryId is compared with an order's payment method id to decide whether it is a cash
 * payment. fireStoreStatusEnable lists the address sub types whose non-delivery rows take
 * Firestore updates. prepTimeOrderMode lists the sub types whose rows may show a preparation
 * countdown. onItemRemoved receives the order before its row is taken out of the list.
 */
class OrderTrackingAdapter(
    firestore: FirebaseFirestore,
    internal val context: Context,
    internal val brandNameADP: String,
    private val cashOnDeliveryId: Int?,
    private val currentTimeZone: String?,
    private val fireStoreStatusEnable: ArrayList<String>?,
    private val prepTimeOrderMode: ArrayList<String>?,
    private val onItemClicked: (OrderHistoryList) -> Unit,
    private val onItemRemoved: (OrderHistoryList) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for every row. Click and close handlers index it by bindingAdapterPosition, so
     * each change to it must be followed by the matching notify call to keep positions in step.
     */
    private val orders = ArrayList<OrderHistoryList>()
    /**
     * A single listener object is shared by all rows: each bind registers with it, and
     * clearAllListeners drops every registration at once.
     */
    private val firestoreListeners = FirestoreOrderListener(firestore)
    /**
     * At most one rotation per position is started, because start is guarded by containsKey and
     * stopRotateAnimation removes the entry it cancels.
     */
    private val activeAnimators = mutableMapOf<Int, ObjectAnimator>() // Track animators

    /**
     * Called by updateOrders before the list is replaced, so rows for old orders stop receiving
     * Firestore updates and no icon keeps spinning for a row that is about to be rebound.
     */
    private fun clearListenerAndAnimations() {
        firestoreListeners.clearAllListeners()
        activeAnimators.forEach { it.value.cancel() }
    }

    /**
     * One full turn per second at constant speed with a linear interpolator, repeating until
     * cancelled. The animator is stored under the position so a later stop for that position can
     * find and cancel it; callers check containsKey first so an existing animator is not
     * overwritten.
     */
    private fun startRotateAnimation(imageView: ImageView, position: Int) {
        val rotateAnimator = ObjectAnimator.ofFloat(imageView, View.ROTATION, 0f, 360f).apply {
            duration = 1000L
            interpolator = LinearInterpolator()
            repeatCount = ObjectAnimator.INFINITE
            start()
        }
        activeAnimators[position] = rotateAnimator
    }

    /**
     * Cancels and forgets the animator for the position, then resets the rotation so the next icon
     * loaded into this view does not appear tilted at whatever angle the spin stopped.
     */
    internal fun stopRotateAnimation(imageView: ImageView, position: Int) {
        activeAnimators[position]?.cancel()
        activeAnimators.remove(position)

        imageView.rotation = 0f
    }

    /**
     * Unlike updateOrders, this drops only the Firestore registrations; animators, timers and the
     * list are left as they are.
     */
    fun clearListeners() {
        firestoreListeners.clearAllListeners()
    }

    companion object {
        /**
         * Row layout ids returned by getItemViewType and matched in onCreateViewHolder; any other
         * value makes onCreateViewHolder throw.
         */
        private const val VIEW_TYPE_TRACKING_DELIVERY_ORDER = 1
        private const val VIEW_TYPE_TRACKING_NON_DELIVERY_ORDER = 2
        private const val VIEW_TYPE_TRACKING_FUTURE_ORDER = 3
    }

    override fun getItemCount(): Int = orders.size

    /**
     * Reads the backing list directly, so a position outside 0 until getItemCount throws
     * IndexOutOfBoundsException.
     */
    fun getItem(position: Int): OrderHistoryList {
        return orders[position]
    }

    /**
     * Only the exact, case-sensitive sub type "DELIVERY" selects the delivery layout; a null
     * address, a null sub type or any other value such as "DINEIN" or "CARHOP" falls to the
     * non-delivery layout.
     */
    override fun getItemViewType(position: Int): Int {
        val order = orders[position]
        return if (order.address?.addressSubType == "DELIVERY") {
            VIEW_TYPE_TRACKING_DELIVERY_ORDER
        } else {
            VIEW_TYPE_TRACKING_NON_DELIVERY_ORDER
        }
    }

    /**
     * Replaces the list and rebinds every row, but unlike updateOrders it leaves existing
     * Firestore registrations and animators running.
     */
    fun notifyLocaleUpdate(ordersListData: List<OrderHistoryList>) {
        orders.clear()
        orders.addAll(ordersListData)
        notifyDataSetChanged()
    }

    /**
     * Delivery and non-delivery rows receive the shared listener so their bind can register for
     * updates; future rows are filled from the order data alone.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val order = orders[position]
        when {
            holder is OrderDeliveryViewHolder -> holder.bind(order, firestoreListeners)
            holder is OrderNonDeliveryViewHolder -> holder.bind(order, firestoreListeners)
            holder is OrderFutureViewHolder -> holder.bind(order)
        }
    }

    /**
     * Each binding is inflated with attachToRoot false because RecyclerView attaches the row
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_TRACKING_DELIVERY_ORDER -> {
                val binding = ItemOrderTrackingDeliveryBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                OrderDeliveryViewHolder(binding)
            }

            VIEW_TYPE_TRACKING_NON_DELIVERY_ORDER -> {
                val binding = ItemOrderTrackingNonDeliveryBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                OrderNonDeliveryViewHolder(binding)
            }

            VIEW_TYPE_TRACKING_FUTURE_ORDER -> {
                val binding = ItemOrderTrackingFutureBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                OrderFutureViewHolder(binding)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * Stopping the timer here keeps a MinuteTimer from writing countdown text into a view that is
     * about to show another order; stopTimer also stops the icon rotation. Firestore registrations
     * are not touched here.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is OrderDeliveryViewHolder) {
            holder.stopTimer()
        } else if (holder is OrderNonDeliveryViewHolder) {
            holder.stopTimer()
        }
    }

    /**
     * Listeners and animations are cleared before the list is swapped; notifyDataSetChanged then
     * rebinds every visible row, and each bind registers a fresh listener for its new order.
     */
    fun updateOrders(newOrders: List<OrderHistoryList>) {
        clearListenerAndAnimations()
        orders.clear()
        orders.addAll(newOrders)
        notifyDataSetChanged()
    }

    /**
     * Row for delivery orders. bind registers for Firestore updates, and the views are filled by
     * manageADPOrderDeliveryViews and manageCustomerGeoFenceInViews rather than by bind itself.
     */
    inner class OrderDeliveryViewHolder(
        val binding: ItemOrderTrackingDeliveryBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Non-null only while a countdown is running; set back to null whenever it is stopped so
         * the next estimate call can create a new one.
         */
        private var minuteTimer: MinuteTimer? = null
        /**
         * Last preparation start time passed to manageOrderArrivalEstimationStatus; a different
         * value there restarts the countdown.
         */
        private var prevPreparationStartedAt: Long = 0
        /**
         * Set in bind; keys the on-hold state and lets the delayed hide in
         * manageOrderArrivalEstimationStatus check that the row still shows the same order.
         */
        var orderId: String? = null

        init {
            // bindingAdapterPosition is NO_POSITION (-1) while the row is being removed or is not
            // yet laid out, so a tap in that window is ignored.
            binding.root.setOnClickListener { view ->
                val position = bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                onItemClicked(orders[position])
            }
            // A tap on the rating bar behaves the same as a tap on the row.
            binding.llRatingBar.root.setOnClickListener { view ->
                val position = bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                onItemClicked(orders[position])
            }
            // The callback receives the order before it is removed; notifyItemRemoved then
            // animates the row out and shifts later positions down by one.
            binding.ivClose.setOnClickListener {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                onItemRemoved(
                    orders[bindingAdapterPosition]
                )
                orders.removeAt(bindingAdapterPosition)
                notifyItemRemoved(bindingAdapterPosition)
            }
        }

        /**
         * Resets views a previous bind may have changed (rating bar, close button, 15sp text,
         * spinning icon), then maps the order status to an icon and a RiderOrderStatusEnum. For
         * example ON_THE_WAY loads the out-for-delivery icon and yields ORDER_PICKED, which later
         * stops the countdown.
         */
        internal fun manageADPOrderDeliveryViews(
            orderHistoryObj: OrderHistoryList, firestoreTimeStamp: Long
        ) {
            binding.llRatingBar.root.setGone()
            binding.ivClose.setGone()
            binding.tvTimeBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            // Stopping first means the PENDING branch below sees no entry for this position and
            // starts a fresh spin.
            stopRotateAnimation(binding.ivOrderStatusIcon, this.bindingAdapterPosition)

            // A null cashOnDeliveryId makes this false even when the payment method id is also
            // null.
            val isCashPayment =
                cashOnDeliveryId != null && cashOnDeliveryId == orderHistoryObj.payment?.paymentMethodId

            // Every status before pickup maps to UNASSIGNED; only DELIVERED also reveals the close
            // button.
            val orderStatus: RiderOrderStatusEnum? = when (orderHistoryObj.status) {
                OrderHistoryList.OrderStatus.PENDING -> {
                    // The containsKey guard keeps a second animator from being created for the
                    // same position.
                    if (!activeAnimators.containsKey(this.bindingAdapterPosition)) startRotateAnimation(
                        binding.ivOrderStatusIcon,
                        this.bindingAdapterPosition
                    )
                    binding.ivOrderStatusIcon.loadImage(R.drawable.ic_webp_order_pending)
                    RiderOrderStatusEnum.UNASSIGNED
                }

                OrderHistoryList.OrderStatus.CONFIRMED -> {
                    binding.ivOrderStatusIcon.loadImage(R.drawable.ic_webp_order_confirmed)
                    RiderOrderStatusEnum.UNASSIGNED
                }

                OrderHistoryList.OrderStatus.BEING_PREPARED -> {
                    binding.ivOrderStatusIcon.loadImage(R.drawable.ic_webp_order_preparing)
                    RiderOrderStatusEnum.UNASSIGNED
                }

                // READY reuses the preparing icon.
                OrderHistoryList.OrderStatus.READY -> {
                    binding.ivOrderStatusIcon.loadImage(R.drawable.ic_webp_order_preparing)
                    RiderOrderStatusEnum.UNASSIGNED
                }

                OrderHistoryList.OrderStatus.ON_THE_WAY -> {
                    binding.ivOrderStatusIcon.loadImage(R.drawable.ic_webp_out_for_delivery)
                    RiderOrderStatusEnum.ORDER_PICKED
                }

                OrderHistoryList.OrderStatus.CANCELED, OrderHistoryList.OrderStatus.FAILURE, OrderHistoryList.OrderStatus.CLOSED -> {
                    binding.ivOrderStatusIcon.loadImage(R.drawable.ic_webp_order_cancelled)
                    RiderOrderStatusEnum.ORDER_CANCELLED
                }

                OrderHistoryList.OrderStatus.DELIVERED -> {
                    binding.ivOrderStatusIcon.loadImage(R.drawable.ic_webp_order_delivered_success)
                    binding.ivClose.setVisible()
                    RiderOrderStatusEnum.DELIVERED
                }

                else -> {
                    binding.ivOrderStatusIcon.loadImage(R.drawable.ic_webp_order_cancelled)
                    RiderOrderStatusEnum.ORDER_CANCELLED
                }
            }

            val orderStatusDetails: OrderStatusDetails?;
            // PENDING and CONFIRMED take their text from the order status in "DELIVERY" mode; all
            // later statuses take it from the mapped rider status.
            if (orderHistoryObj.status == OrderHistoryList.OrderStatus.PENDING || orderHistoryObj.status == OrderHistoryList.OrderStatus.CONFIRMED) {
                orderStatusDetails = ProcessOrderStatusMessages.getOrderStatusDetails(
                    orderHistoryObj.status,
                    isCashPayment,
                    "DELIVERY",
                    SdkConfigDataHelper.getThankYouPagePrepTextModel
                )
            } else {
                orderStatusDetails = ProcessOrderStatusMessages.getThankYouPagePrepTextModel(
                    orderStatus,
                    SdkConfigDataHelper.getThankYouPagePrepTextModel
                )
            }

            // When no status details are found the title and subtitle become empty strings.
            binding.tvOrderStatusText.text = SpannableTextUtil.generateSpannableWithForwardIcon(
                binding.tvOrderStatusText.context, orderStatusDetails?.orderStatus ?: ""
            )

            binding.tvOrderStatusSubText.text = orderStatusDetails?.orderStatusMsg ?: ""

            // The pair holds the promised minimum and maximum minutes, in that order.
            val orderPromisedTime =
                SdkConfigDataHelper.getStorePromiseTime(orderHistoryObj)
            val minTimeToDisplay = orderPromisedTime.first
            val maxTimeToDisplay = orderPromisedTime.second

            // The Firestore timestamp serves as both the previous and the latest update time;
            // isOnHold, showMPROnHold and optionalTime keep their defaults, so the on-hold and
            // picked-up branches take their default paths.
            manageOrderArrivalEstimationStatus(
                minTimeToDisplay,
                maxTimeToDisplay,
                firestoreTimeStamp,
                firestoreTimeStamp,
                orderStatus,
                OrderPhase.PREPARING,
                view = binding.tvTimeBox
            )
        }

        /**
         * Switches the row to the arrived state: arrival icon, green box at 13sp with the
         * arriving-soon label. manageOrderArrivalEstimationStatus hides the same box for
         * CUSTOMER_GEO_FENCE_IN, so whichever of the two runs last decides what is shown.
         */
        fun manageCustomerGeoFenceInViews() {
            binding.ivOrderStatusIcon.loadImage(R.drawable.ic_webp_order_arrived_at_location)
            binding.tvTimeBox.background.setTint(
                ContextCompat.getColor(binding.tvTimeBox.context, R.color.green)
            )
            binding.tvTimeBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            binding.tvTimeBox.setVisible()
            binding.tvTimeBox.text = context.getString(R.string.label_arriving_soon)
        }

        /**
         * Shows the arrival estimate in [view] and keeps it refreshed; the box is hidden when
         * there is no preparation start time or the order reached the customer, was delivered or cancelled.
         */
        internal fun manageOrderArrivalEstimationStatus(
            minTime: Int,
            maxTime: Int,
            prevLastUpdateTime: Long,
            lastUpdatedTime: Long,
            orderStatus: RiderOrderStatusEnum?,
            orderPhase: OrderPhase,
            isOnHold: Boolean = false,
            showMPROnHold: Boolean = true,
            optionalTime: Int = 0,
            view: TextView,
        ) {
            // A new start time invalidates the running countdown. For example, if the stored value
            // is 1000 and 5000 arrives, the timer is stopped and cleared, 5000 is stored, and a
            // new timer is created further down.
            if (prevPreparationStartedAt != prevLastUpdateTime) {
                minuteTimer?.stop()
                minuteTimer = null
                prevPreparationStartedAt = prevLastUpdateTime
            }

            // On-hold state is stored per order id; a null id is stored under an empty string.
            SdkConfigDataHelper.setIsOrderOnHold(isOnHold, orderId ?: "")
            // A zero start time means preparation has not begun; arrival at the customer, delivery
            // and cancellation also end the estimate, so the box is hidden and the countdown
            // stopped.
            if (prevLastUpdateTime == 0L || orderStatus == RiderOrderStatusEnum.CUSTOMER_GEO_FENCE_IN ||
                orderStatus == RiderOrderStatusEnum.DELIVERED || orderStatus == RiderOrderStatusEnum.ORDER_CANCELLED
            ) {
                view.setGone()
                minuteTimer?.stop()
                minuteTimer = null
            } else {
                // Only the first value of the returned pair is used. When on hold the box is
                // tinted with the not-on-hold colour, its visibility is left unchanged and the
                // countdown below still starts.
                if (SdkConfigDataHelper.isOrderOnHold(isOnHold, showMPROnHold).first) {
                    manageTimerBoxColor(view, false)
                } else if (orderStatus == RiderOrderStatusEnum.ORDER_PICKED || orderStatus == RiderOrderStatusEnum.STORE_GEO_FENCE_OUT) {
                    stopTimer()
                    if (optionalTime == 0) {
                        view.setGone()
                        return
                    } else {
                        view.setVisible()
                        view.text =
                            view.context.getEnglishLocale().getQuantityString(
                                R.plurals.minuteBelow,
                                optionalTime,
                                optionalTime
                            )

                        // This coroutine is not tied to recycling, so it hides the view only if
                        // the holder still shows the same order.
                        val shownOrderId = orderId
                        // Runs on the main dispatcher so the view is touched on the UI thread. The
                        // delay is optionalTime in minutes, so 5 waits 300000 ms.
                        CoroutineScope(Dispatchers.Main).launch {
                            // Hide the estimate once the shown minutes have passed
                            delay(TimeUnit.MINUTES.toMillis(optionalTime.toLong()))
                            if (orderId == shownOrderId) view.setGone()
                        }
                        // Returning here keeps a MinuteTimer from being started for a picked-up
                        // order.
                        return
                    }
                } else {
                    view.setVisible()
                }

                // A timer is created only when none is running, so repeated calls with the same
                // start time keep the single existing countdown; it is built with the SEC_10 delay
                // constant.
                if (minuteTimer == null) {
                    minuteTimer = MinuteTimer({
                        // Minutes left of the promised maximum since preparation started
                        val elapsedMinutes = DateTimeUtil.getMinutesDifference(
                            prevLastUpdateTime, System.currentTimeMillis()
                        ).toInt()
                        // Example: maxTime 30 with preparation started 12 minutes ago gives 18;
                        // after 35 minutes the result would be -5, which coerceAtLeast turns into
                        // 0.
                        val remainingMinutes = (maxTime - elapsedMinutes).coerceAtLeast(0)
                        view.text = view.context.getEnglishLocale().getQuantityString(
                            R.plurals.minuteBelow,
                            remainingMinutes,
                            remainingMinutes
                        )
                    }, RiderAppConstants.TimerDelaysInMilli.SEC_10).apply { start() }
                }
            }
        }

        /**
         * Orange marks an order on hold and green any other; the view must have a background
         * drawable to tint.
         */
        internal fun manageTimerBoxColor(view: TextView, isOnHold: Boolean) {
            val color =
                if (isOnHold) ContextCompat.getColor(view.context, R.color.orange)
                else ContextCompat.getColor(view.context, R.color.green)
            view.background.setTint(color)
        }

        /**
         * orderId is assigned first because the collection name and the on-hold bookkeeping read
         * it. View updates arrive through OrderDeliveryBindCallback, which is given this holder,
         * the adapter, the order, the listener and the cash flag; bind itself sets no view
         * content.
         */
        fun bind(
            orderInfo: OrderHistoryList, listener: FirestoreOrderListener
        ) {
            orderId = orderInfo.id
            val isCashPayment = (cashOnDeliveryId != null && cashOnDeliveryId == orderInfo.payment?.paymentMethodId)
            listener.startListening(
                orderInfo.id.orEmpty(),
                SdkConfigDataHelper.getFireStoreCollectionName(
                    orderId ?: ""
                ),
                OrderDeliveryBindCallback(this, this@OrderTrackingAdapter, orderInfo, listener, isCashPayment)
            )
        }

        /**
         * Used on recycle and when an order is picked up; it also stops the icon spin for the
         * holder's current position.
         */
        fun stopTimer() {
            minuteTimer?.stop()
            minuteTimer = null
            stopRotateAnimation(binding.ivOrderStatusIcon, this.bindingAdapterPosition)
        }
    }

    /**
     * Row for every order whose sub type is not "DELIVERY"; it has the same click and close
     * handling but no rating bar.
     */
    inner class OrderNonDeliveryViewHolder(
        private val binding: ItemOrderTrackingNonDeliveryBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Countdown for the preparation estimate; null whenever no countdown is running.
         */
        private var minuteTimer: MinuteTimer? = null

        init {
            binding.root.setOnClickListener {
                val position = bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                onItemClicked(orders[position])
            }
            // Same removal order as the delivery row: callback, list removal, then
            // notifyItemRemoved.
            binding.ivClose.setOnClickListener {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                onItemRemoved(
                    orders[bindingAdapterPosition]
                )
                orders.removeAt(bindingAdapterPosition)
                notifyItemRemoved(bindingAdapterPosition)
            }
        }

        /**
         * Resets every view a previous bind may have changed, then sets the status text, order
         * number and estimate, and finally applies per-status overrides. The order matters: the
         * estimate call may hide tvTimeBox, and the status block below may show it again (READY)
         * or hide it.
         */
        @SuppressLint("SetTextI18n")
        internal fun setNonDeliveryOrderData(
            orderHistoryObj: OrderHistoryList, prepTimeSec: Int?, firestoreTimeStamp: Long?
        ) {
            binding.tvOrderStatusSubText.setVisible()
            binding.tvInfoOrWarning.setGone()
            binding.tvTimeBox.setVisible()
            binding.tvTimeBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            binding.layoutTimeBox.llTimeBox.setGone()
            binding.ivClose.setGone()
            stopRotateAnimation(binding.ivOrderStatusIcon, this.bindingAdapterPosition)

            // A null payment method id is compared as 0, so a cashOnDeliveryId of 0 counts such an
            // order as cash.
            val isCashPayment =
                (cashOnDeliveryId != null && cashOnDeliveryId == (orderHistoryObj.payment?.paymentMethodId
                    ?: 0))
            // Unlike the delivery row, this passes the order's own sub type and the store's
            // dine-in table settings.
            val orderStatusDetails = ProcessOrderStatusMessages.getOrderStatusDetails(
                orderHistoryObj.status,
                isCashPayment,
                orderHistoryObj.address?.addressSubType ?: "",
                SdkConfigDataHelper.getThankYouPagePrepTextModel,
                orderHistoryObj.store?.dineInTableNoObj
            )

            // CONFIRMED always shows the fixed confirmed string. Otherwise an empty message falls
            // back to the title, but a null message stays null and, like missing details, ends up
            // as an empty string.
            val orderStatusString = if (orderStatusDetails != null) {
                if (orderHistoryObj.status == OrderHistoryList.OrderStatus.CONFIRMED) context.getString(
                    R.string.order_confirmed
                ) else {    // If orderStatusMsg string is empty then show orderStatus string.
                    if (orderStatusDetails.orderStatusMsg?.isEmpty() == true) orderStatusDetails.orderStatus else orderStatusDetails.orderStatusMsg
                }
            } else null

            binding.tvOrderStatusText.text =
                SpannableTextUtil.generateSpannableWithForwardIcon(
                    binding.tvOrderStatusText.context,
                    orderStatusString.orEmpty()
                )

            // A null display number becomes empty, which selects the order reference branch below.
            val orderDisplayNumber = orderHistoryObj.orderDisplayNumber.orEmpty()

            // If orderDisplayNumber not empty then show orderDisplayNumber else show UOrderRef
            val paramValue: String
            // paramValue is the part of paramString that is highlighted; for example, a display
            // number of "A12" highlights "A12" inside the formatted order number text.
            val paramString = if (orderDisplayNumber.isNotEmpty()) {
                paramValue = orderDisplayNumber
                context.getString(
                    R.string.rider_tracking_non_delivery_order_no,
                    orderHistoryObj.orderDisplayNumber
                )
            } else {
                paramValue = orderHistoryObj.uOrderRef.orEmpty()
                context.getString(
                    R.string.order_id_home_tracking_widget,
                    orderHistoryObj.uOrderRef
                )
            }
            // The chosen number or reference is drawn in red within the surrounding text.
            binding.tvOrderStatusSubText.text = SpannableTextUtil.getSpannableText(
                context, paramString, paramValue, 1, R.color.red
            )

            // A null Firestore timestamp becomes 0, which hides the estimate. The countdown is
            // allowed only when the sub type appears in prepTimeOrderMode; a null list gives
            // false.
            val orderPrepTimeRange =
                SdkConfigDataHelper.getNonDeliveryPrepTimeRange(orderHistoryObj)
            manageOrderArrivalEstimationStatus(
                prepTimeSec ?: 0,
                orderPrepTimeRange,
                firestoreTimeStamp ?: 0,
                firestoreTimeStamp ?: 0,
                orderHistoryObj.status,
                binding.tvTimeBox,
                prepTimeOrderMode?.contains(orderHistoryObj.address?.addressSubType ?: "") ?: false
            )

            // Hidden by default; only the scheduled PENDING branch shows it again.
            binding.layoutTimeBox.tvAmPm.setGone()

            when (orderHistoryObj.status) {
                OrderHistoryList.OrderStatus.PENDING -> {
                    // A positive advanceTime marks a scheduled order, so the date and time box
                    // replaces the waiting spinner.
                    if ((orderHistoryObj.advanceTime ?: 0) > 0) {
                        stopRotateAnimation(binding.ivOrderStatusIcon, this.bindingAdapterPosition)

                        binding.tvOrderStatusText.text =
                            context.getString(R.string.future_order_scheduled)
                        val orderStatusMap = ProcessOrderStatusMessages.getOrderStatusMap(
                            orderHistoryObj.address?.addressSubType ?: "",
                            SdkConfigDataHelper.getThankYouPagePrepTextModel,
                            orderHistoryObj.store?.dineInTableNoObj
                        )
                        // The icon comes from the status map image url, with drawables shown while
                        // loading and on failure.
                        binding.ivOrderStatusIcon.loadImage(
                            url = orderStatusMap?.imageUrl,
                            placeholderRes = R.drawable.ic_launcher,
                            error = R.drawable.ic_icon_kfc_logo
                        )

                        // INVISIBLE rather than GONE keeps the time box's space in the layout
                        // while the date box is shown.
                        binding.tvTimeBox.setInVisible()
                        binding.layoutTimeBox.llTimeBox.setVisible()
                        binding.layoutTimeBox.apply {
                            // "dd MMM" gives a day and short month such as "05 Mar". Time and
                            // AM/PM are upper-cased with Locale.ROOT so the casing does not change
                            // with the device language.
                            tvDate.text = DateTimeUtil.getFormattedDate(
                                orderHistoryObj.advanceTime ?: 0, currentTimeZone, "dd MMM"
                            )
                            tvTime.text =
                                DateTimeUtil.getFormattedTime(
                                    orderHistoryObj.advanceTime.toLong(),
                                    currentTimeZone
                                ).uppercase(
                                    Locale.ROOT
                                )
                            tvAmPm.text =
                                DateTimeUtil.getAmPmStatus(
                                    orderHistoryObj.advanceTime ?: 0, currentTimeZone
                                ).uppercase(
                                    Locale.ROOT
                                )
                            tvAmPm.setVisible()
                        }
                    } else {
                        // An order waiting for confirmation shows the spinner, and the info line
                        // takes the place of the order number.
                        binding.ivOrderStatusIcon.loadImage(R.drawable.ic_webp_order_pending)
                        binding.tvOrderStatusSubText.setGone()
                        binding.tvInfoOrWarning.setVisible()
                        binding.tvInfoOrWarning.text = context.getString(
                            R.string.we_are_waiting_on_the_restaurant_to_confirm_your_order
                        )

                        if (!activeAnimators.containsKey(this.bindingAdapterPosition)) startRotateAnimation(
                            binding.ivOrderStatusIcon,
                            this.bindingAdapterPosition
                        )
                    }
                }

                OrderHistoryList.OrderStatus.CONFIRMED -> {
                    binding.ivOrderStatusIcon.loadImage(R.drawable.ic_webp_order_confirmed)
                }

                OrderHistoryList.OrderStatus.BEING_PREPARED -> {
                    binding.ivOrderStatusIcon.loadImage(R.drawable.ic_webp_order_preparing)
                }

                // READY shows a green 12sp box. Dine-in with table numbers both enabled and
                // mandatory (each equal to 1), or any CARHOP order, reads arriving soon; every
                // other sub type is told to collect from the counter.
                OrderHistoryList.OrderStatus.READY -> {
                    binding.tvTimeBox.setVisible()
                    binding.tvTimeBox.manageTimerBoxColor(false)
                    binding.tvTimeBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    if (orderHistoryObj.address?.addressSubType != null && orderHistoryObj.address?.addressSubType == "DINEIN" && orderHistoryObj.store?.dineInTableNoObj?.enabled == 1 && orderHistoryObj.store?.dineInTableNoObj?.mandatory == 1) binding.tvTimeBox.text =
                        context.getText(R.string.label_arriving_soon_without_new_line)
                    else if (orderHistoryObj.address?.addressSubType == "CARHOP") binding.tvTimeBox.text =
                        context.getText(R.string.label_arriving_soon_without_new_line)
                    else binding.tvTimeBox.text =
                        context.getText(R.string.label_collect_order_from_counter)

                    binding.ivOrderStatusIcon.loadImage(R.drawable.ic_webp_order_ready_for_pickup)
                }

                OrderHistoryList.OrderStatus.DELIVERED -> {
                    binding.tvOrderStatusSubText.setGone()
                    binding.tvInfoOrWarning.setVisible()
                    binding.ivClose.setVisible()
                    binding.ivOrderStatusIcon.loadImage(R.drawable.ic_webp_order_delivered_success)
                    // Minutes since the timestamp pick the wording: 7 minutes gives the plural
                    // format with 7, lower-cased and highlighted in green; 0 or 1 minute uses the
                    // single-minute format. A null or zero timestamp shows the generic served
                    // text.
                    if (firestoreTimeStamp != null && firestoreTimeStamp > 0) {
                        val minutes: Int = DateTimeUtil.getMinutesDifference(
                            firestoreTimeStamp, System.currentTimeMillis()
                        ).toInt()

                        val argumentValue =
                            (if (minutes > 1) context.getString(
                                R.string.more_minute_format,
                                minutes
                            ) else context.getString(
                                R.string.one_minute_format,
                                minutes
                            )).lowercase(
                                Locale.ROOT
                            )

                        val orderDeliverTime =
                            context.getString(R.string.label_served_order_in, argumentValue)
                        binding.tvInfoOrWarning.text = SpannableTextUtil.getSpannableText(
                            context,
                            orderDeliverTime,
                            argumentValue,
                            1,
                            R.color.green
                        )
                    } else {
                        binding.tvInfoOrWarning.text =
                            context.getString(R.string.your_order_has_been_served)
                    }
                }

                // CANCELED gets the cancelled title; FAILURE and CLOSED share the failed title.
                // All three hide the time box and offer the close button.
                OrderHistoryList.OrderStatus.CANCELED, OrderHistoryList.OrderStatus.FAILURE, OrderHistoryList.OrderStatus.CLOSED -> {
                    binding.tvOrderStatusText.text =
                        SpannableTextUtil.generateSpannableWithForwardIcon(
                            binding.tvOrderStatusText.context, if (orderHistoryObj.status == OrderHistoryList.OrderStatus.CANCELED) context.getString(
                                R.string.oops_your_order_is_cancelled
                            ) else context.getString(
                                R.string.oops_order_failed
                            )
                        )

                    binding.ivClose.setVisible()
                    binding.tvOrderStatusSubText.setGone()
                    binding.tvTimeBox.setGone()
                    binding.tvInfoOrWarning.setVisible()
                    binding.tvInfoOrWarning.text =
                        context.getString(R.string.label_unable_to_process_your_order)
                    binding.ivOrderStatusIcon.loadImage(R.drawable.ic_webp_order_cancelled)
                }

                else -> binding.tvTimeBox.setGone()
            }
        }

        /**
         * Shows the preparation time estimate while the order is being prepared and the
         * estimate is enabled for its order mode; otherwise the box is hidden and the timer stopped.
         */
        @SuppressLint("SetTextI18n")
        internal fun manageOrderArrivalEstimationStatus(
            prepTime: Int,
            prepTimeRange: Int,
            beingPreparedTimestamp: Long,
            readyAtTimestamp: Long,
            status: OrderHistoryList.OrderStatus?,
            statusSubTitleView: TextView,
            showMPR: Boolean,
        ) {
            // The estimate is hidden and the countdown stopped when preparation time or start time
            // is 0, the status is anything but BEING_PREPARED, or the order mode is not enabled.
            // Example: prepTime 15, BEING_PREPARED 4 minutes ago and showMPR true show a green box
            // reading 11.
            if (prepTime == 0 || beingPreparedTimestamp == 0L || (status != OrderHistoryList.OrderStatus.BEING_PREPARED || !showMPR)) {
                statusSubTitleView.setGone()
                stopTimer()
            } else {
                statusSubTitleView.setVisible()
                statusSubTitleView.manageTimerBoxColor(false)

                // Only one countdown is created per holder, built with the SEC_20 delay constant.
                if (minuteTimer == null) {
                    minuteTimer = MinuteTimer({
                        // Minutes left of the preparation time since preparation started
                        val elapsedMinutes = DateTimeUtil.getMinutesDifference(
                            beingPreparedTimestamp, System.currentTimeMillis()
                        ).toInt()
                        // Example: prepTime 15 with 20 minutes elapsed gives -5, shown as 0.
                        val remainingMinutes = (prepTime - elapsedMinutes).coerceAtLeast(0)
                        statusSubTitleView.text =
                            statusSubTitleView.context.getEnglishLocale().getQuantityString(
                                R.plurals.minuteBelow,
                                remainingMinutes,
                                remainingMinutes
                            )
                    }, RiderAppConstants.TimerDelaysInMilli.SEC_20).apply { start() }
                }
            }
        }

        /**
         * Extension form of the tint used by this holder; it reads the TextView's own context and
         * background.
         */
        internal fun TextView.manageTimerBoxColor(isOnHold: Boolean) {
            val color =
                if (isOnHold) ContextCompat.getColor(context, R.color.orange)
                else ContextCompat.getColor(context, R.color.green)

            background.setTint(color)
        }

        /**
         * The kiosk badge is shown only when the order has a non-empty kiosk display number.
         */
        fun bind(
            orderInfo: OrderHistoryList, listener: FirestoreOrderListener
        ) {
            binding.tvKioskBadge.setVisibility(
                !orderInfo.kioskDisplayNumber.isNullOrEmpty()
            )
            // Use Firestore updates only when the brand enables them for this order's address sub type,
            // otherwise set the data from the order history directly
            val isFireStoreStatusEnable =
                fireStoreStatusEnable?.takeIf {
                    // takeIf returns the list only when it is non-empty, the order has a non-blank
                    // sub type and the list contains it; otherwise the result is null and no
                    // listener is registered.
                    it.isNotEmpty() && orderInfo.address != null && orderInfo.address?.addressSubType != null && orderInfo.address?.addressSubType.orEmpty().isNotEmpty() && it.contains(
                        orderInfo.address?.addressSubType
                    )
                }

            var isFireStoreStatusUsed = false
            // This Firestore collection is keyed by brand name.
            isFireStoreStatusEnable?.let {
                // The response handler receives this holder and the order, and view updates arrive
                // through it.
                listener.startListening(
                    orderInfo.id.orEmpty(), brandNameADP,
                    OrderNonDeliveryBindResponseHandler(this, orderInfo)
                )
                isFireStoreStatusUsed = true
            }
            // Without Firestore the row is filled once from the order's own prepTime and
            // beingPreparedTimestamp.
            if (!isFireStoreStatusUsed) setNonDeliveryOrderData(
                orderInfo, orderInfo.prepTime, orderInfo.beingPreparedTimestamp
            )
        }

        /**
         * Called on recycle and whenever the estimate is hidden; it also stops the icon spin for
         * the current position.
         */
        fun stopTimer() {
            minuteTimer?.stop()
            minuteTimer = null
            stopRotateAnimation(binding.ivOrderStatusIcon, this.bindingAdapterPosition)
        }
    }

    /**
     * Static row for scheduled orders: it registers no listener and runs no timer, so bind fully
     * decides what it shows.
     */
    inner class OrderFutureViewHolder(
        private val binding: ItemOrderTrackingFutureBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        private var orderStatus: OrderHistoryList.OrderStatus? = null

        init {
            binding.root.setOnClickListener { view ->
                val position = bindingAdapterPosition
                onItemClicked(orders[position])
            }
            binding.llRatingBar.root.setOnClickListener { view ->
                val position = bindingAdapterPosition
                onItemClicked(orders[position])
            }
        }

        fun bind(
            orderInfo: OrderHistoryList
        ) {
            // Stores the status shown by the latest bind.
            orderStatus = orderInfo.status

            val fullText = context.getString(
                R.string.order_id_formatted, orderInfo.uOrderRef.orEmpty()
            )

            // The order reference is highlighted in red inside the formatted order id text; a null
            // reference becomes an empty string.
            val spannedText = SpannableTextUtil.getSpannableText(
                context, fullText, orderInfo.uOrderRef.orEmpty(), 1, R.color.red
            )
            // Shows the raw enum name, for example "PENDING", or clears the text when the status
            // is null.
            binding.tvOrderStatusText.text = orderInfo.status?.name
            binding.tvOrderStatusSubText.text = spannedText

            binding.layoutTimeBox.apply {
                // Unlike the scheduled non-delivery row, the time here is not upper-cased and no
                // AM/PM field is set.
                tvDate.text = DateTimeUtil.getFormattedDate(
                    orderInfo.advanceTime, currentTimeZone, "dd MMM"
                )
                tvTime.text = DateTimeUtil.getFormattedTime(orderInfo.advanceTime.toLong(),
                    currentTimeZone)
            }
        }
    }
}
