package lib.common.shared.support.core.internal

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.sydevan.me.data.model.OrderEtaMessageConfig
import com.sydevan.me.data.preference.PrefManager
import com.torlevex.api.model.SavedAddress
import com.torlevex.api.model.base.Event
import io.reactivex.functions.Action

/**
 * Works out, off the main thread, whether the checkout shows the "your order will be ready in ..."
 * line for the chosen address: only for an order placed now, when the ETA message config the
 * server sent is on and lists the order's mode. The config (or none) goes to [etaMessage].
 */
class CartValidationTask(
    private val holder: CartHolder,
    private val savedAddress: SavedAddress,
    private val futureSelected: Boolean,
    private val etaMessage: MutableLiveData<Event<OrderEtaMessageConfig>>
) : Action {
    override fun run() {
        val json = holder.configSync.prefManager.preferences.getString("ORDER_ETA_MESSAGE_CONFIG", null)
        val config = if (json == null) null else Gson().fromJson(json, OrderEtaMessageConfig::class.java)
        val mode = when (savedAddress.deliveryType) {
            2 -> "DELIVERY"
            4 -> "DINEIN"
            5 -> "DRIVETHRU"
            else -> savedAddress.store?.addressSubType ?: "STORE"
        }
        val shown = config != null && config.enabled && !futureSelected &&
            config.orderModes?.any { it.equals(mode, ignoreCase = true) } == true
        etaMessage.postValue(Event(if (shown) config else null))
    }
}
