package com.app.ridertrackinglibrary.homeordertrackingwidget

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.app.ridertrackinglibrary.R
import com.app.ridertrackinglibrary.utils.initializesdk.RiderLibraryInitializer
import com.app.ridertrackinglibrary.utils.initializesdk.SdkConfigDataHelper
import com.google.firebase.firestore.FirebaseFirestore
import com.torlevex.api.model.order.OrderHistoryList

/**
 * Horizontal, snapping list of order cards, shown on the home screen. The adapter and Firestore
 * are only created on the first updateData call.
 */
class OrderTrackingWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var recyclerView: RecyclerView
    private lateinit var firestore: FirebaseFirestore
    private var adapter: OrderTrackingAdapter? = null
    private var cashOnDeliveryId: Int? = null
    private var currentTimeZone: String? = null
    private var fireStoreStatusEnable: ArrayList<String>? = null
    private var prepTimeOrderMode: ArrayList<String>? = null
    private var orderDataList: List<OrderHistoryList>? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_widget_order_tracking, this, true)
    }

    /**
     * Initializes the RecyclerView and sets up the adapter with snapping behavior.
     */
    private fun initializeRecyclerView() {
        // Takes the values set by init, so init must be called before the first updateData; later
        // calls to init do not reach an adapter that already exists.
        adapter = OrderTrackingAdapter(
            firestore,
            context,
            SdkConfigDataHelper.getADPFireStoreCollectionName,
            cashOnDeliveryId,
            currentTimeZone,
            fireStoreStatusEnable,
            prepTimeOrderMode,
            RiderTrackingRedirectHandler,
            OrderWidgetItemRemovedHandler
        )
        recyclerView = findViewById(R.id.orderTrackingRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = adapter
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(recyclerView)
    }

    /**
     * Initializes the widget with additional configuration parameters.
     *
     * @param cashOnDeliveryId Payment method identifier for COD orders.
     * @param currentTimeZone Current time zone for time-related updates.
     * @param fireStoreStatusEnable List of statuses enabled for Firestore updates.
     * @param prepTimeOrderMode List of order modes with allowed preparation time.
     */
    fun init(
        cashOnDeliveryId: Int?,
        currentTimeZone: String?,
        fireStoreStatusEnable: ArrayList<String>?,
        prepTimeOrderMode: ArrayList<String>?
    ) {
        // Only stores the values; nothing is rebuilt here.
        this.cashOnDeliveryId = cashOnDeliveryId
        this.currentTimeZone = currentTimeZone
        this.fireStoreStatusEnable = fireStoreStatusEnable
        this.prepTimeOrderMode = prepTimeOrderMode
    }

    /**
     * Notifies the widget that the locale has changed, and updates the UI accordingly.
     */
    fun notifyLocaleUpdate() {
        // Before the first updateData the adapter is null and only the broadcast is sent. A null
        // order list is passed as an empty list.
        adapter?.notifyLocaleUpdate(orderDataList ?: arrayListOf())
        sendLocaleUpdateToService()
    }

    /**
     * Broadcasts an intent within the app's package so the service can handle locale updates.
     */
    private fun sendLocaleUpdateToService() {
        context?.let {
            val intent = Intent("com.app.UPDATE_SERVICE")
            // The package is set on the intent, so only this app's receivers get the broadcast.
            intent.setPackage(it.packageName)
            it.sendBroadcast(intent)
        }
    }

    /**
     * Clean up listeners when the view is detached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The adapter stays in place, but its listeners are not added back when the view is
        // attached again.
        adapter?.clearListeners()
    }

    /**
     * Updates the widget with order data and initializes the RecyclerView if needed.
     *
     * @param orderData The list of orders to display in the widget.
     */
    fun updateData(orderData: List<OrderHistoryList>) {
        // The Firestore field doubles as the first-call flag, so the RecyclerView is set up only
        // once.
        if (!this::firestore.isInitialized) {
            firestore = RiderLibraryInitializer.getFireStoreInstance()
            initializeRecyclerView()
        }
        // The list is kept so a later locale change can rebind the same orders.
        orderDataList = orderData
        adapter?.updateOrders(orderData)
    }
}
