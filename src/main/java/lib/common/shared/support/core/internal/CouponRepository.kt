package lib.common.shared.support.core.internal

import com.sydevan.me.data.model.progressive_coupon.ProgressiveCouponResponse
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.repo.ProgressiveCouponADPRepo
import com.torlevex.api.model.base.Result
import androidx.lifecycle.MutableLiveData

class CouponRepository(@JvmField val dataManager: ConfigSyncManager) : CheckoutManager(dataManager) {

    /**
     * Returns an empty live value at once. It is filled when the coupon call responds. The
     * coupons are those of [orderType] in the menu config that is saved.
     */
    public fun fetchProgressiveCoupon(
        orderType: String,
    ): MutableLiveData<Result<ProgressiveCouponResponse>> {
        val resultLive: MutableLiveData<Result<ProgressiveCouponResponse>> = MutableLiveData()
        ProgressiveCouponADPRepo(dataManager.adpDataManager)
            .getProgressiveCoupon(orderType, menuConfigId.orEmpty(), ProgressiveCouponCallback(resultLive))
        return resultLive
    }

    public fun getCouponCode(): String = dataManager.prefManager.getCOUPON_CODE()

    /** The code of the progressive coupon whose tiers the menu shows (saved as the parent coupon). */
    public fun getParentCouponCode(): String = dataManager.prefManager.preferences.getString("base_coupon", "").orEmpty()

    /** The order type of the saved address (DELIVERY, PICKUP, DINEIN, DRIVETHRU). */
    public fun currentOrderType(): String = getAddressTypeLabel(dataManager.prefManager.getSavedAddress()).orEmpty()

    class ProgressiveCouponCallback(private val liveValue: MutableLiveData<Result<ProgressiveCouponResponse>>): ResponseListener<ProgressiveCouponResponse> {
        // Passes the result through unchanged.
        override fun success(result: Result<ProgressiveCouponResponse>) {
            liveValue.value = result
        }
    }
}
