package lib.common.shared.support.core.internal

import android.os.Bundle
import com.sydevan.gms.map.AmericanaMap
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.cartModel.CartValidationResModel
import com.torlevex.api.model.dpod.PriceConfigModel
import io.reactivex.functions.Action

/**
 * One holder for several callbacks, chosen by what the payload is: a marker click listener, the cart
 * validation to log as CartView, or the store that keeps a loaded price config. The other kinds were
 * library internals that the app never constructs; left out.
 */
class CompositeCallback(val payload: Any) : GoogleMap.OnMarkerClickListener, Action, ResponseListener<Any?> {
    override fun onMarkerClick(marker: Marker): Boolean {
        val listener = payload as AmericanaMap.MarkerClickListener?
        if(marker.tag!=null){
            listener?.onMarkerClick(marker.tag!!)
        }else{
            val position = com.sydevan.gms.map.LatLng(marker.position.latitude,marker.position.longitude)
            listener?.onUntaggedMarkerClick()
        }
        // Returning false leaves the map's default marker click handling in place.
        return false
    }

    override fun run() {
        val cartModel = payload as CartValidationResModel?
        if (cartModel != null) {
            val cartTrackingData = Bundle()
            cartTrackingData.putInt("items", cartModel.getItems()?.size ?: 0)
            AnalyticsTracker3.putCartTotals(cartTrackingData, cartModel)
            AnalyticsTracker3.sendEvent(cartTrackingData, "CartView", "Cart")
        }
    }

    override fun success(result: Result<Any?>?) {
        val pd = payload as CheckoutManager
        // Only a successful, non-null result is saved; failures keep the stored config.
        if (result != null && result.isSuccessful && result.data != null) {
            val priceConfigModel = result.data as PriceConfigModel
            pd.savePriceConfig(priceConfigModel)
        }
    }
}
