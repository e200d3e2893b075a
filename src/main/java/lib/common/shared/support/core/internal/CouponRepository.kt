package lib.common.shared.support.core.internal

import com.sydevan.me.data.model.progressive_coupon.ProgressiveCouponResponse
import com.torlevex.api.listener.NetworkCallback
import com.torlevex.api.model.base.Result
import androidx.lifecycle.MutableLiveData

class CouponRepository(@JvmField val dataManager: ConfigSyncManager) : CheckoutManager(dataManager) {

    /**
     * Returns an empty live value at once. It is filled when the coupon call responds.
     */
    public fun fetchProgressiveCoupon(
        couponCode: String,
    ): MutableLiveData<Result<ProgressiveCouponResponse>> {
        val resultLive: MutableLiveData<Result<ProgressiveCouponResponse>> = MutableLiveData()
        val call = dataManager.apiService.api.getProgressiveCoupon(couponCode)
        call.L(ProgressiveCouponCallback(resultLive))
        return resultLive
    }

    public fun getCouponCode(): String = dataManager.prefManager.getCOUPON_CODE()

    class ProgressiveCouponCallback(private val liveValue: MutableLiveData<Result<ProgressiveCouponResponse>>): NetworkCallback<ProgressiveCouponResponse>() {
        // Passes the result through unchanged.
        override fun onResponse(result: Result<ProgressiveCouponResponse>) {
            liveValue.value = result
        }
    }
}
