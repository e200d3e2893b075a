/*
 * Base for the rider tracking screens that turns fragment arguments into order state in onCreate,
 * then builds the tracking view model in onViewCreated and reads the tracking config from it.
 * Subclasses implement onOrderStatusUpdated and use the shared helpers to fill the header media
 * and the order number, payment mode and price views. bindOrderDetails reads orderInfo and
 * riderTrackingViewModel, so the card payment branch can only be taken after onViewCreated has
 * run. onDestroy drops the view model and config references again.
 */
package com.sydevan.me.riderTracking.ui

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.riderTracking.repo.RiderTrackingRepo
import com.sydevan.me.util.CustomTypefaceSpan
import com.sydevan.me.util.GlideWrapper
import com.sydevan.me.util.OrderConstants
import com.kfc.qatar.R
import com.torlevex.api.model.base.FailureResponse
import com.torlevex.api.model.checkoutapi.OrderInfo
import com.torlevex.api.model.riderTracking.model.RiderTrackingConfigModel
import com.torlevex.api.model.riderTracking.model.RiderTrackingMediaDetail
import java.util.Locale
import lib.common.shared.support.core.internal.AppResources
import lib.common.shared.support.core.internal.BaseFragment2
import lib.common.shared.support.core.internal.CheckoutUtils
import lib.common.shared.support.core.internal.ConfigSyncManager
import androidx.core.content.res.ResourcesCompat
import lib.common.shared.support.core.internal.JoinUtils
import app.shared.core.common.base.util.LottieFailureHandler
import androidx.core.content.ContextCompat
import lib.common.shared.support.core.internal.RiderTrackingViewModel
import lib.common.shared.support.core.internal.RiderTrackingViewModelFactory
import lib.common.shared.support.core.internal.TextFormatUtils

/**
 * Shared base for the rider tracking screens: reads the order from the fragment
 * arguments and sets up the tracking view model.
 */
abstract class RiderTrackingBaseDetailFragment : BaseFragment2() {

    /**
     * Parsed from the "data" argument; while null, bindOrderDetails leaves every view untouched.
     */
    var orderInfo: OrderInfo? = null
    /**
     * Taken from the parsed order first, then replaced by the "orderId" string argument when that
     * key is present.
     */
    var orderId: String? = null
    /**
     * Defaults to SELF when "order_for" is missing; stays null only when there are no arguments at
     * all.
     */
    var trackOrderFor: OrderConstants.TrackOrderFor? = null

    var riderTrackingViewModel: RiderTrackingViewModel? = null

    var riderTrackingConfig: RiderTrackingConfigModel? = null

    // Web view status taken from the passed order; cleared on the order itself
    var webViewStatus: String? = null

    /**
     * Final, so subclasses cannot replace the argument parsing.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            if (bundle.containsKey("data")) {
                @Suppress("DEPRECATION")
                orderInfo = bundle.getParcelable("data")
                // The status is copied out before it is cleared on the order, so this field keeps
                // the passed value while the order no longer carries it.
                webViewStatus = orderInfo?.webViewStatus
                orderInfo?.webViewStatus = null
                orderId = orderInfo?.orderId
            }
            // Checked after "data", so an explicit orderId argument wins over the one inside the
            // order.
            if (bundle.containsKey("orderId")) orderId = bundle.getString("orderId")
            trackOrderFor = if (bundle.containsKey("order_for"))
                bundle.getSerializable("order_for") as OrderConstants.TrackOrderFor?
            else OrderConstants.TrackOrderFor.SELF
        }
    }

    abstract fun onOrderStatusUpdated(statusResponse: String?)

    /** Shows a failure of one of the tracking calls the way every screen does. */
    fun handleFailureResponse(failure: FailureResponse?) {
        failure?.let { handleFailure(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        riderTrackingViewModel = null
        riderTrackingConfig = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factory is only used when no model exists yet in this fragment's store; otherwise
        // ViewModelProvider returns the existing one.
        val factory = RiderTrackingViewModelFactory(
            RiderTrackingRepo(ConfigSyncManager.getInstance())
        )
        riderTrackingViewModel = ViewModelProvider(this, factory)
            .get(RiderTrackingViewModel::class.java)
        (this as? RiderTrackingOrderStatusFragment)?.let { riderTrackingViewModel?.orderStatusLiveData?.observe(
            viewLifecycleOwner, OrderStatusObserver(it)
        ) }
        // Must come after the view model is obtained; stays null if it is missing.
        riderTrackingConfig = riderTrackingViewModel?.getConfig()
    }

    // ── Shared helpers for subclass fragments ──────────────────────────────────

    fun setupHeaderMedia(
        lottieHeader: LottieAnimationView,
        ivHeader: AppCompatImageView,
        m: com.torlevex.api.model.riderTracking.model.RiderTrackingMediaDetail
    ) {
        // Both views are shown first; each path below hides the one it does not use.
        lottieHeader.visibility = View.VISIBLE
        ivHeader.visibility = View.VISIBLE

        // A null or empty url skips loading and falls back to the placeholder background.
        if (m.url.isNullOrEmpty()) {
            showPlaceholderHeader(lottieHeader, ivHeader)
            return
        }
        if (m.isLottie()) {
            lottieHeader.cancelAnimation()
            // The relative url is joined to the stored base url for loading and is also passed as
            // Lottie's cache key.
            lottieHeader.setAnimationFromUrl(
                JoinUtils.joinUrl(PrefManager.getInstance().baseUrl, m.url), m.url
            )
            lottieHeader.setBackgroundResource(R.drawable.bg_rider_tracking_header)
            lottieHeader.playAnimation()

            lottieHeader.setFailureListener(
                LottieFailureHandler(this, lottieHeader, ivHeader)
            )
        } else {
            // Non-Lottie media hides the animation and loads through Glide into the image view,
            // circle-cropped, with the placeholder drawable shown while loading and on error.
            lottieHeader.cancelAnimation()
            lottieHeader.visibility = View.GONE
            val request = GlideWrapper.Builder()
            request.url = m.url
            request.fullUrl = JoinUtils.joinUrl(PrefManager.getInstance().baseUrl, m.url)
            request.errorDrawable = ContextCompat.getDrawable(
                AppResources.getInstance(App.getAppContext()).context,
                R.drawable.placeholder_bg)
            request.placeholderDrawable = ContextCompat.getDrawable(
                AppResources.getInstance(App.getAppContext()).context,
                R.drawable.placeholder_bg)
            request.circleCrop = true
            request.tag = "EXPLORE_MENU"
            request.cornerRadius = 0
            request.into(ivHeader)
        }
    }

    companion object {
        /**
         * Kept in the companion object so it can be called with only the two views, without a
         * fragment instance.
         */
        fun showPlaceholderHeader(lottieHeader: LottieAnimationView,
            ivHeader: AppCompatImageView
        ) {
            lottieHeader.cancelAnimation()
            lottieHeader.visibility = View.GONE
            ivHeader.visibility = View.VISIBLE
            ivHeader.setBackgroundResource(R.drawable.placeholder_bg)

        }
    }

    fun bindOrderDetails(
        tvOrderNo: AppCompatTextView,
        tvPayModeSelected: AppCompatTextView,
        tvOrderMode: AppCompatTextView,
        tvOrderPrice: AppCompatTextView
    ) {
        // Does nothing when there is no order.
        orderInfo?.let { info ->
            val orderNo = AppResources.getInstance(App.getAppContext()).resources
                .getString(R.string.rider_tracking_order_no)
            val code = Locale.ENGLISH
            // Builds label, space, upper-cased country, dash, order reference; country "qa" with
            // reference "1042" gives "<label> QA-1042".
            tvOrderNo.text = String.format(
                code, "%s %s-%s", orderNo, info.country?.uppercase(), info.getuOrderRef()
            )
            // Any exception while loading the fonts or setting spans leaves the plain formatted
            // text in place.
            try {
                val regFont = ResourcesCompat.getFont(App.getAppContext(), R.font.rubik_medium)
                val boldFont = ResourcesCompat.getFont(App.getAppContext(), R.font.rubik_semi_bold)
                val ssb = SpannableStringBuilder(tvOrderNo.text.toString()).apply {
                    // The label range [0, label length) gets the medium font, and the bold span
                    // starts one past it to skip the space; with a 9-character label it starts at
                    // index 10.
                    setSpan(CustomTypefaceSpan(regFont), 0,
                        orderNo.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    setSpan(CustomTypefaceSpan(boldFont), orderNo.length + 1,
                        tvOrderNo.text.toString().length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                }
                tvOrderNo.text = ssb
            } catch (e: Exception) {
                // keep the plain text if the fonts cannot be loaded
            }
            val map = CheckoutUtils.getCountryConstants()?.paymentMethodHashmap
            // Mode and price are only set when both the country's payment method map and the
            // order's payment exist; otherwise these views keep their previous text.
            if (map != null && info.payment != null) {
                // Card-group orders show the short method name next to the mode; every other group
                // hides that label.
                if (riderTrackingViewModel != null &&
                    info.payment.paymentMethodGroupId == riderTrackingViewModel!!.repo.dataManager.prefManager.cardPaymentGroupId()
                ) {
                    tvPayModeSelected.visibility = View.VISIBLE
                    tvPayModeSelected.text = CheckoutUtils.getShortPaymentMethodName(info.payment.name)
                    // The group code is preferred over the payment name whenever it is present, in
                    // both branches.
                    tvOrderMode.text = if (info.payment.paymentGroupCode != null)
                        CheckoutUtils.getShortPaymentMethodUpper(info.payment.paymentGroupCode)
                    else CheckoutUtils.getShortPaymentMethodUpper(info.payment.name)
                } else {
                    tvPayModeSelected.visibility = View.GONE
                    // The code is looked up in the map with the raw code as fallback, then
                    // upper-cased with a colon, so an unmapped "cash" becomes "CASH:".
                    tvOrderMode.text =
                        if (info.payment.paymentGroupCode != null)
                            (map[info.payment.paymentGroupCode] ?: info.payment.paymentGroupCode).uppercase() + ":"
                        else (map[info.payment.name] ?: info.payment.name).uppercase() + ":"
                }
                tvOrderPrice.text = String.format(
                    Locale.ENGLISH, "%s %s",
                    TextFormatUtils.formatDecimal(info.payment.amount),
                    ConfigSyncManager.getInstance().storeConfig.getStoreId()
                )
            }
        }
    }
}
