/*
 * Shows the status page for one order and keeps it up to date from OrderStatusViewModel, an
 * optional Firestore snapshot listener and several one-shot API calls. onCreateView binds the
 * ButterKnife views and reads the order id and flags from the arguments. onViewCreated then builds
 * the view models, registers observers on the view lifecycle and starts the first
 * fetchOrderDetails. bindOrder takes an OrderInfo, stores it in the order field, sets per-order
 * flags once through hasBoundOrder, rebuilds the billing and item rows, and dispatches by status
 * to showPendingState, showActiveOrder, showFailedState or showPaymentErrorState, adding
 * updateStatusText and updateEstimatedTime for non-delivery orders. Many helpers read order and
 * orderStatusViewModel with !!, so they may only run after onViewCreated and the first bindOrder,
 * and onDestroyView clears the Firestore registration and one-time flags so a recreated view binds
 * from scratch.
 */
package com.sydevan.me.ui.orderstatus

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import lib.common.shared.support.core.internal.AmountInfoClickListener
import lib.common.shared.support.core.internal.AnalyticsTracker
import lib.common.shared.support.core.internal.AnalyticsTracker3
import lib.common.shared.support.core.internal.AppResources
import lib.common.shared.support.core.internal.BaseCallbacks
import lib.common.shared.support.core.internal.BaseFragment2
import androidx.lifecycle.Observer
import lib.common.shared.support.core.internal.CheckoutUtils
import lib.common.shared.support.core.internal.ConfigSyncManager
import lib.common.shared.support.core.internal.DynamicDeliveryClickListener
import lib.common.shared.support.core.internal.EstimateTickListener
import lib.common.shared.support.core.internal.EstimateTimeFormatter
import lib.common.shared.support.core.internal.GeoFenceChecker
import lib.common.shared.support.core.internal.FragmentObserver
import lib.common.shared.support.core.internal.FragmentObserver3
import lib.common.shared.support.core.internal.HomeBottomSheet
import lib.common.shared.support.core.internal.HomeDataRepository
import lib.common.shared.support.core.internal.HomeViewModel
import lib.common.shared.support.core.internal.LocationLinkSpan
import lib.common.shared.support.core.internal.LocationSettingsListener
import lib.common.shared.support.core.internal.MapListener
import lib.common.shared.support.core.internal.MapMarkerManager
import lib.common.shared.support.core.internal.MapReadyCallback
import androidx.lifecycle.MutableLiveData
import lib.common.shared.support.core.internal.NetworkUtils4
import lib.common.shared.support.core.internal.ObserverDispatcher3
import lib.common.shared.support.core.internal.ObserverDispatcher4
import lib.common.shared.support.core.internal.OrderStatusViewModel
import lib.common.shared.support.core.internal.OrderDetailsListener
import lib.common.shared.support.core.internal.OrderMapController
import lib.common.shared.support.core.internal.OrderRepository
import lib.common.shared.support.core.internal.OrderSelector
import lib.common.shared.support.core.internal.OrderStatusObserver
import lib.common.shared.support.core.internal.OrderStatusPoller
import lib.common.shared.support.core.internal.OrderStatusPrepCallback
import lib.common.shared.support.core.internal.OrderStatusSnapshotListener
import androidx.core.app.ActivityCompat
import lib.common.shared.support.core.internal.PermissionHelper
import lib.common.shared.support.core.internal.PositionFormatter
import lib.common.shared.support.core.internal.RatingSheetCallback
import lib.common.shared.support.core.internal.ReasonSpinnerAdapter
import lib.common.shared.support.core.internal.RescheduleCallback
import androidx.core.content.ContextCompat
import lib.common.shared.support.core.internal.StatusPoller
import lib.common.shared.support.core.internal.TaxInfoClickListener
import lib.common.shared.support.core.internal.TextFormatUtils
import lib.common.shared.support.core.internal.TimeUtils
import lib.common.shared.support.core.internal.ViewModelFactories
import lib.common.shared.support.core.internal.OrderStatusViewModelFactory
import lib.common.shared.support.core.internal.ViewUtils
import lib.common.shared.support.core.internal.WindowHelper
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.airbnb.lottie.LottieAnimationView
import com.sydevan.gms.location.LocationUtils
import com.sydevan.gms.map.AmericanaMap
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.ui.bottomsheets.BottomSheetOrderPrepareConfirmation
import com.sydevan.me.ui.home.menu.cart.viewholders.LoyaltyPotentialEarningWidgetViewHolder
import com.sydevan.me.ui.rescheduleorder.RescheduleOrderBottomSheet
import com.sydevan.me.util.CustomSpinner
import com.sydevan.me.util.DialogUtils
import com.sydevan.me.util.GlideWrapper
import com.sydevan.me.util.PopUpType
import com.app.ridertrackinglibrary.views.activities.RiderSDKMainActivity
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.material.snackbar.Snackbar
import com.kfc.qatar.R
import com.pelrolia.sdk.common.base_response.Event
import com.pelrolia.sdk.data.remote.ApiManager
import com.pelrolia.sdk.data.repository.LoyaltyRewardOfferRepositoryImpl
import com.pelrolia.sdk.domain.model.potential_earning.request.CartItem
import com.pelrolia.sdk.domain.model.potential_earning.request.LoyaltyPotentialEarningRequest
import com.pelrolia.sdk.domain.model.potential_earning.request.PaymentInformation
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyPotentialEarningResponse
import com.pelrolia.sdk.domain.use_case.reward_home.RewardsOfferUseCase
import com.pelrolia.sdk.presentation.pelrolia_home.viewmodel.LoyaltyRewardsOfferViewModel
import com.torlevex.api.db.entity.rating.RatingFeedback
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.checkoutapi.Amount
import com.torlevex.api.model.checkoutapi.GetSmsRequest
import com.torlevex.api.model.checkoutapi.OrderInfo
import com.torlevex.api.model.checkoutapi.slotresponse.SlotResponse
import com.torlevex.api.model.config.OrderStatusDetails
import com.torlevex.api.model.config.OrderStatusMap
import com.torlevex.api.model.config.lightningpaypopup.Action
import com.torlevex.api.model.config.lightningpaypopup.LightningPopup
import com.torlevex.api.model.helper.JSONObjectDecryptHelper
import com.torlevex.api.repo.OrderAdpRepo
import lib.common.shared.support.core.internal.OrderPhase
import androidx.core.app.ShareCompat
import com.torlevex.permissionutil.constants.PermissionConstant
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Optional
import java.util.TimeZone

class OrderStatusFragment : BaseFragment2(), OrderDetailsListener, MapListener,
    NetworkUtils4.LocationPermissionCallback {
    /**
     * Callbacks the hosting activity must provide. onAttach throws IllegalStateException when the
     * context does not implement this interface, so host is set on any attached fragment;
     * navigation, calls and feedback screens are routed through it.
     */
    interface OrderStatusHost : BaseCallbacks {
        fun openFeedback(rating: Float, order: OrderInfo?)
        fun openKfcCare(clearBack: Boolean, isHome: Boolean)
        fun onBackPressed()
        fun openTrackOrder(order: OrderInfo?)
        fun goHome()
        fun callStore(phoneNumber: String?)
        fun termsConditionClicked()
    }

    /**
     * Static helpers that Java callers reach as plain static methods. The three that take a
     * fragment read its fields directly, so they assume onCreateView and onViewCreated have
     * already run.
     */
    companion object {
        @JvmStatic
        fun placeOrderInKitchen(fragment: OrderStatusFragment) {
            val viewModel = fragment.orderStatusViewModel!!
            val dineOrderID = fragment.orderId
            val orderRepository = viewModel.orderRepository
            // A fresh LiveData for each call, so the observer below only ever sees the answer to
            // this one request.
            val result = MutableLiveData<com.torlevex.api.model.base.Event<Result<OrderInfo>>>()
            if (!TextFormatUtils.isEmpty(dineOrderID)) {
                // The repository object is built for this call from the data manager's
                // adpDataManager and fills result when the request completes.
                OrderAdpRepo(orderRepository.dataManager.adpDataManager)
                    .callPlaceOrderInKitchenApi(dineOrderID!!, result)
            }
            // The order now in the kitchen is shown again; a failure is shown as is.
            result.observe(fragment) { event ->
                if (event != null && !event.isAlreadyHandled) {
                    fragment.hideProgressDialog()
                    val answer = event.data
                    if (answer != null && answer.isSuccessful) viewModel.fetchOrderDetails(dineOrderID)
                    else fragment.showErrorMessage(answer?.failureResponse?.message)
                }
            }
        }

        @JvmStatic
        fun updateSendButtonState(fragment: OrderStatusFragment) {
            // trim { it <= ' ' } strips spaces and every control character at both ends, so a
            // description of only newlines or tabs counts as empty.
            if (fragment.tvSelectReason.text.toString().trim { it <= ' ' } == fragment.getString(R.string.select_reason) || fragment.etDescription.text.toString().trim { it <= ' ' }.isEmpty() == true) {
                fragment.resetSendButton()
                return
            }
            fragment.btnSend.background = ContextCompat.getDrawable(AppResources.localizationHelper.localized(App.appContext).context,R.drawable.customize_btn_cont_bg)
            fragment.btnSend.setTextColor(ContextCompat.getColor(AppResources.localizationHelper.localized(App.appContext).context,R.color.white))
        }

        @JvmStatic
        fun updateSendFailedButtonState(fragment: OrderStatusFragment) {
            if (fragment.tvSelectReasonFailed.text.toString().trim { it <= ' ' } == fragment.getString(R.string.select_reason) || fragment.etDescriptionFailed.text.toString().trim { it <= ' ' }.isEmpty() == true) {
                fragment.resetSendFailedButton()
                return
            }
            fragment.btnSendFailed.background = ContextCompat.getDrawable(AppResources.localizationHelper.localized(App.appContext).context,R.drawable.customize_btn_cont_bg)
            fragment.btnSendFailed.setTextColor(ContextCompat.getColor(AppResources.localizationHelper.localized(App.appContext).context,R.color.white))
        }

        @JvmStatic
        fun newInstance(
            orderId: String?,
            loyaltyPotentialEarning: Float,
            isClearBackStack: Boolean,
            isBackVisible: Boolean
        ): OrderStatusFragment {
            val fragment = OrderStatusFragment()
            val bundle = Bundle()
            bundle.putString("orderId", orderId)
            bundle.putBoolean("isClearBackStack", isClearBackStack)
            bundle.putBoolean("is_back_visible", isBackVisible)
            bundle.putFloat("LOYALTY_POTENTIAL_EARNING", loyaltyPotentialEarning)
            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        fun newInstance(orderId: String?, isClearBackStack: Boolean): OrderStatusFragment {
            val fragment = OrderStatusFragment()
            val bundle = Bundle()
            bundle.putString("orderId", orderId)
            bundle.putBoolean("isClearBackStack", isClearBackStack)
            bundle.putBoolean("is_back_visible", true)
            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        fun getOrderStatusDetails(status: OrderInfo.OrderStatus?, orderStatusMap: OrderStatusMap?, isCashPayment: Boolean): OrderStatusDetails? {
            if (orderStatusMap == null || status == null) {
                return null
            }

            val statusToDetailsMap = mapOf(
                OrderInfo.OrderStatus.PENDING to { orderStatusMap.pendingStatus },
                OrderInfo.OrderStatus.BEING_PREPARED to { orderStatusMap.beingPreparedStatus },
                OrderInfo.OrderStatus.CONFIRMED to { orderStatusMap.confirmedStatus },
                OrderInfo.OrderStatus.READY to { orderStatusMap.readyStatus },
                OrderInfo.OrderStatus.ON_THE_WAY to { orderStatusMap.onthewayStatus },
                OrderInfo.OrderStatus.DELIVERED to { orderStatusMap.deliveredStatus }
            )

            return statusToDetailsMap[status]?.invoke()?.let { orderStatus ->
                if (isCashPayment) orderStatus.codDetail else orderStatus.cardDetail
            }
        }
    }

    /**
     * Set in onAttach. Several click branches use host!! and so rely on the fragment being
     * attached when tapped.
     */
    @JvmField var host: OrderStatusHost? = null

    /**
     * Scoped to the activity in onViewCreated, so fragments of the same activity that ask for
     * HomeViewModel with the activity as owner get this same instance.
     */
    var sharedViewModel: HomeViewModel? = null
    /**
     * Created in onViewCreated. Nearly every method dereferences it with !!, so none of them may
     * run before that point.
     */
    @JvmField var orderStatusViewModel: OrderStatusViewModel? = null
    /**
     * Constructed directly rather than through ViewModelProvider, so a new instance is made each
     * time onViewCreated runs and it is not held in the fragment's ViewModelStore.
     */
    var loyaltyOfferViewModel: LoyaltyRewardsOfferViewModel? = null

    // Views
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.tv_toolbar_title)
    lateinit var tvToolbarTitle: AppCompatTextView

    @BindView(R.id.iv_home)
    lateinit var ivHome: AppCompatImageView

    @BindView(R.id.iv_loader)
    lateinit var ivLoader: AppCompatImageView

    @BindView(R.id.iv_order_image)
    lateinit var ivOrderImage: AppCompatImageView

    @BindView(R.id.iv_clock)
    lateinit var ivClock: AppCompatImageView

    @BindView(R.id.tv_get_sms)
    lateinit var tvGetSms: AppCompatTextView

    @BindView(R.id.tv_time)
    lateinit var tvTime: AppCompatTextView

    @BindView(R.id.tv_date)
    lateinit var tvDate: AppCompatTextView

    @BindView(R.id.tv_status)
    lateinit var tvStatus: AppCompatTextView

    @BindView(R.id.v_order_status_container)
    lateinit var vOrderStatusContainer: View

    @BindView(R.id.cl_container)
    lateinit var clContainer: ConstraintLayout

    @BindView(R.id.shimmer_layout)
    lateinit var shimmerFrameLayout: ShimmerFrameLayout

    @BindView(R.id.tv_des)
    lateinit var tvDes: AppCompatTextView

    /**
     * Step tracker card. setTrackingVisible toggles it together with ncOrderStatusMapView, while
     * bindOrder, showPendingState, showActiveOrder and updateStatusText also set it on its own.
     */
    @BindView(R.id.layout_order_status)
    lateinit var clMainOrderTrackingView: View

    @BindView(R.id.tv_track_order)
    lateinit var tvTrackOrder: AppCompatTextView

    @BindView(R.id.cons_order_id)
    lateinit var consOrderId: ConstraintLayout

    /**
     * The four step icons. updateProgressIcons colours the first N of them in this order,
     * imageView1 first.
     */
    @BindView(R.id.iv_progress1)
    lateinit var imageView1: AppCompatImageView

    @BindView(R.id.iv_progress2)
    lateinit var imageView2: AppCompatImageView

    @BindView(R.id.iv_progress3)
    lateinit var imageView3: AppCompatImageView

    @BindView(R.id.iv_progress4)
    lateinit var imageView4: AppCompatImageView

    /**
     * The three connectors between the step icons, set in this order by updateProgressBars. For
     * non-cash orders bindOrder hides progressBar2 together with imageView2.
     */
    @BindView(R.id.progress_bar1)
    lateinit var progressBar1: ProgressBar

    @BindView(R.id.progress_bar2)
    lateinit var progressBar2: ProgressBar

    @BindView(R.id.progress_bar3)
    lateinit var progressBar3: ProgressBar

    @BindView(R.id.tv_order_current_status)
    lateinit var tvOrderCurrentStatus: TextView

    @BindView(R.id.tv_order_collected_text)
    lateinit var tvOrderCollectedText: TextView

    @BindView(R.id.tv_order_current_status_sub)
    lateinit var tvOrderCurrentStatusSub: TextView

    @BindView(R.id.tv_order_estimation_status)
    lateinit var tvOrderEstimatedStatus: TextView

    @BindView(R.id.tv_order_estimated_time)
    lateinit var tvOrderEstimatedTime: TextView

    @BindView(R.id.layout_connect_and_call_store)
    lateinit var layoutConnectCallStore: View

    @BindView(R.id.layout_flash_delivery)
    lateinit var layoutFlashDelivery: View

    @BindView(R.id.cl_store_container)
    lateinit var clStoreContainer: ConstraintLayout

    @BindView(R.id.fl_store_mock)
    lateinit var flMockStore: FrameLayout

    @BindView(R.id.fl_shimmer)
    lateinit var flShimmer: FrameLayout

    @BindView(R.id.shimmer_itemlist_mock)
    lateinit var shimmeritemListMock: ShimmerFrameLayout

    @BindView(R.id.tv_store_name)
    lateinit var tvStoreName: AppCompatTextView

    @BindView(R.id.tv_store_address)
    lateinit var tvStoreAddress: AppCompatTextView

    @BindView(R.id.tv_order_no)
    lateinit var tvOrderNo: AppCompatTextView

    @BindView(R.id.tv_order_id)
    lateinit var tvOrderId: AppCompatTextView

    @BindView(R.id.tv_pay_mode_selected)
    lateinit var tvPayModeSelected: AppCompatTextView

    @BindView(R.id.tv_payment_method_name)
    lateinit var tvPaymentMethodName: AppCompatTextView

    @BindView(R.id.tv_payment_info)
    lateinit var tvPaymentInfo: AppCompatTextView

    @BindView(R.id.ll_billing_container)
    lateinit var llBillingContainer: LinearLayout

    @BindView(R.id.ll_items_container)
    lateinit var llItemsContainer: LinearLayout

    @BindView(R.id.tv_item_label)
    lateinit var tvItemLabel: AppCompatTextView

    @BindView(R.id.tv_order_summary_label)
    lateinit var tvOrderSummaryLabel: AppCompatTextView

    @BindView(R.id.v_items_bottom_divider)
    lateinit var vItemsBottomDivider: View

    @BindView(R.id.v_payment_bottom_divider)
    lateinit var vPaymentBottomDivider: View

    @BindView(R.id.cl_support_container)
    lateinit var clSupportContainer: ConstraintLayout

    @BindView(R.id.tv_share_friends)
    lateinit var tvShareFriends: AppCompatTextView

    @BindView(R.id.tv_write_to_us_label)
    lateinit var tvWriteToUsLabel: AppCompatTextView

    @BindView(R.id.tv_query_desc)
    lateinit var tvQueryDesc: AppCompatTextView

    @BindView(R.id.tv_support_email)
    lateinit var tvSupportEmail: AppCompatTextView

    /**
     * Map area; setTrackingVisible always gives it the same visibility as clMainOrderTrackingView.
     */
    @BindView(R.id.layout_order_status_map)
    lateinit var ncOrderStatusMapView: View

    /**
     * Background-location banner, shown and hidden by updateLocationPermissionUi and closed by the
     * iv_enable_loc_close tap.
     */
    @BindView(R.id.fl_enable_loc)
    lateinit var flEnableLoc: FrameLayout

    @BindView(R.id.cl_order_status_container)
    lateinit var clOrderStatusContainer: ConstraintLayout

    @BindView(R.id.iv_call_store)
    lateinit var ivCallStore: AppCompatImageView

    @BindView(R.id.cl_order_error_container)
    lateinit var clOrderErrorContainer: ConstraintLayout

    @BindView(R.id.tv_enable_loc_title)
    lateinit var tvEnableLocTitle: TextView

    @BindView(R.id.cl_order_summary_cont)
    lateinit var clOrderSummaryCont: ConstraintLayout

    @BindView(R.id.tv_order_error_title)
    lateinit var tvOrderErrorTitle: AppCompatTextView

    @BindView(R.id.tv_order_error_desc)
    lateinit var tvOrderErrorDesc: AppCompatTextView

    @BindView(R.id.tv_error_status_title)
    lateinit var tvErrorStatusTitle: AppCompatTextView

    @BindView(R.id.tv_error_status_desc)
    lateinit var tvErrorStatusDesc: AppCompatTextView

    @BindView(R.id.cl_payment_refund)
    lateinit var clPaymentRefund: ConstraintLayout

    @BindView(R.id.cl_feedback_header_view)
    lateinit var clFeedbackHeaderView: ConstraintLayout

    @BindView(R.id.tv_header)
    lateinit var tvHeader: AppCompatTextView

    @BindView(R.id.tv_sub_header)
    lateinit var tvSubHeader: AppCompatTextView

    @BindView(R.id.iv_dropdown)
    lateinit var ivDropdown: AppCompatImageView

    @BindView(R.id.feedback_bottom_view)
    lateinit var feedbackBottomView: ConstraintLayout

    @BindView(R.id.tv_grand_total_price)
    lateinit var tvGrandTotalPrice: AppCompatTextView

    @BindView(R.id.iv_billing_dropdown)
    lateinit var ivBillingDropDown: AppCompatImageView

    @BindView(R.id.tv_gt_label)
    lateinit var tvGtLabel: AppCompatTextView

    @BindView(R.id.layoutOrderDeliveryAddressCard)
    lateinit var layoutOrderDeliveryAddressCard: View

    @BindView(R.id.frame_kfc_care)
    lateinit var frameKfcCare: FrameLayout

    @BindView(R.id.fl_click_collect)
    lateinit var flClickCollect: FrameLayout
    /**
     * tvRestaurantNameNew and tvRestaurantAddress belong to the delivery address card, while
     * tvRestaurantName and tvRestaurantAddress1/2 further down belong to the store block filled
     * for non-delivery orders.
     */
    @BindView(R.id.tvRestaurantName)
    internal lateinit var tvRestaurantNameNew: TextView
    @BindView(R.id.tvRestaurantAddress)
    internal lateinit var tvRestaurantAddress: TextView

    @BindView(R.id.tvDeliveringToValue)
    internal lateinit var tvDeliveringToValue: TextView

    @BindView(R.id.tvDeliveryAddress)
    internal lateinit var tvDeliveryAddress: TextView

    @BindView(R.id.tv_date_thank_you)
    lateinit var tvDateThankYou: AppCompatTextView

    /**
     * Collection prompt. updateCollectionButtons shows it for DELIVERED orders with button texts,
     * and the yes and no taps in onViewClicked hide it again.
     */
    @BindView(R.id.layout_did_you_collect_your_order)
    lateinit var layoutDidYouCollectYourOrder: View

    @BindView(R.id.btn_no_order_not_delivered)
    lateinit var btnNoOrderNotDelivered: AppCompatButton

    @BindView(R.id.btn_yes_order_delivered)
    lateinit var btnYesOrderDelivered: AppCompatButton

    @BindView(R.id.tv_restaurant_name)
    lateinit var tvRestaurantName: TextView

    @BindView(R.id.tv_restaurant_address_1)
    lateinit var tvRestaurantAddress1: TextView

    @BindView(R.id.tv_restaurant_address_2)
    lateinit var tvRestaurantAddress2: TextView

    @BindView(R.id.llNewSupportUI)
    lateinit var llNewSupportUI: View

    @BindView(R.id.cl_rating_container)
    lateinit var clRatingContainer: ConstraintLayout

    @BindView(R.id.rating_bar)
    lateinit var ratingBar: RatingBar

    @BindView(R.id.order_feedback_view)
    lateinit var clFeedbackView: ConstraintLayout

    @BindView(R.id.cl_feedback_header_view_failed)
    lateinit var clFeedbackHeaderViewFailed: ConstraintLayout

    @BindView(R.id.feedback_view_failed)
    lateinit var feedbackViewFalied: ConstraintLayout

    @BindView(R.id.tv_header_failed)
    lateinit var tvHeaderFailed: AppCompatTextView

    @BindView(R.id.tv_sub_header_failed)
    lateinit var tvSubHeaderFailed: AppCompatTextView

    @BindView(R.id.iv_dropdown_failed)
    lateinit var ivDropdownFailed: AppCompatImageView

    @BindView(R.id.feedback_bottom_view_failed)
    lateinit var feedbackBottomViewFailed: ConstraintLayout

    /**
     * Reason picker of the normal feedback form. It gets its adapter in onViewCreated only when
     * reasons are configured and is opened programmatically when tvSelectReason is tapped.
     */
    @BindView(R.id.dropdown_reason)
    lateinit var dropdownReason: CustomSpinner

    /**
     * Shows the chosen reason or the R.string.select_reason placeholder; both the send button
     * styling and the btn_send validation compare its trimmed text against that placeholder.
     */
    @BindView(R.id.tv_select_reason)
    lateinit var tvSelectReason: AppCompatTextView

    @BindView(R.id.et_description)
    lateinit var etDescription: AppCompatEditText

    @BindView(R.id.btn_send)
    lateinit var btnSend: AppCompatButton

    @BindView(R.id.dropdown_reason_failed)
    lateinit var dropdownReasonFailed: CustomSpinner

    @BindView(R.id.tv_select_reason_failed)
    lateinit var tvSelectReasonFailed: AppCompatTextView

    @BindView(R.id.et_description_failed)
    lateinit var etDescriptionFailed: AppCompatEditText

    @BindView(R.id.btn_send_failed)
    lateinit var btnSendFailed: AppCompatButton

    @BindView(R.id.tv_empty_des)
    lateinit var tvEmptyDes: AppCompatTextView

    @BindView(R.id.tv_empty_des_failed)
    lateinit var tvEmptyDesFailed: AppCompatTextView

    @BindView(R.id.iv_congrats_bg)
    lateinit var ivCongratsBg: AppCompatImageView

    @BindView(R.id.layout_order_tracking_progress)
    lateinit var layoutOrderTrackingProgress: View

    @BindView(R.id.tv_msg)
    lateinit var tvMsg: AppCompatTextView

    @BindView(R.id.tv_msg_2)
    lateinit var tvMsg_2: AppCompatTextView

    @BindView(R.id.tv_msg_3)
    lateinit var tvMsg_3: AppCompatTextView

    @BindView(R.id.tv_point)
    lateinit var tvPoint: AppCompatTextView

    @BindView(R.id.ll_potential_earning)
    lateinit var llPotentialEarning: LinearLayout

    @BindView(R.id.prepare_now_with_border_view)
    lateinit var cvPrepareNowWithBorderView: CardView

    @BindView(R.id.prepare_now_without_border_view)
    lateinit var cvPrepareNowWithoutBorderView: CardView

    @BindView(R.id.lbl_non_delivery_order_id)
    lateinit var lblNonDeliveryOrderId: AppCompatTextView

    @BindView(R.id.tv_non_delivery_order_id)
    lateinit var tvNonDeliveryOrderId: AppCompatTextView

    @BindView(R.id.reschedule_with_border_view)
    lateinit var cvRescheduleWithBorderView: CardView

    @BindView(R.id.reschedule_without_border_view)
    lateinit var cvRescheduleWithoutBorderView: CardView

    @BindView(R.id.iv_earning_info)
    lateinit var ivEarningInfo: AppCompatImageView

    @BindView(R.id.iv_refresh)
    lateinit var ivRefresh: AppCompatImageView

    // Data
    @JvmField var orderId: String? = ""
    /**
     * Latest order handed to bindOrder, null before the first bind. Helpers such as
     * updateOrderNumber, setOrderImage, updateEstimateBadge and submitFeedback use order!! and
     * must not run before it is set.
     */
    @JvmField var order: OrderInfo? = null
    /**
     * Store phone copied from order.store.phone1 on every bind. The dine-in and not-delivered call
     * buttons pass it to host.callStore, while iv_call_store and ivCallStore use the support
     * number from preferences.
     */
    @JvmField var storePhone: String? = null
    var isClearBackStack = false
    /**
     * Decided once per view in bindOrder by comparing the payment method id with the configured
     * cash method id. It selects codDetail over cardDetail and changes the step counts and layout
     * of the progress row.
     */
    @JvmField var isCashOnDelivery = false
    /**
     * Set once per view in bindOrder from orderType equal to DELIVERY, ignoring case. Until then
     * it is false, which is why updateGetSmsVisibility hides the SMS link when called from
     * onViewCreated.
     */
    @JvmField var isDeliveryOrder = false
    /**
     * Stored rating and feedback flags for this order, where 1 means done. showPendingState reads
     * it to decide whether the rating card shows, and updateRatingFeedback creates, updates and
     * saves it.
     */
    @JvmField var ratingFeedback: RatingFeedback? = null
    @JvmField var feedbackViewModel: OrderSelector? = null
    /**
     * Limits the single-pay success dialog to one showing per fragment instance; it is not reset
     * when the view is recreated.
     */
    var isSinglePayDialogShown = false
    /**
     * Amount of the last DISCOUNT or REWARD_DISCOUNT row seen while building the billing rows; the
     * item loop subtracts it from the price of discounted items.
     */
    var discountAmount: Float = 0f

    /**
     * Points estimate from the arguments. A positive value shows the banner on every bind and
     * stops fetchPotentialEarning from calling the API unless needsRefresh is set.
     */
    var loyaltyPotentialEarning: Float = 0f

    /**
     * Handler on the looper of the thread that constructed the fragment. onDestroyView removes
     * refreshRunnable from it before dropping the reference, and ?. calls on a null handler do
     * nothing.
     */
    @JvmField var handler: Handler? = Handler()

    /**
     * Map delivered by onMapReady, null until the map fragment reports ready.
     */
    var map: AmericanaMap? = null
    /**
     * Set in onCreateView so the first fetchPotentialEarning after a view is created calls the API
     * whatever the other conditions say; cleared as soon as that call starts.
     */
    var needsRefresh = false

    /**
     * Created once by whichever of onMapReady or bindOrder first finds both map and order present;
     * because it is then non-null, setupMapStyle does no further work.
     */
    var navigationHelper: OrderMapController? = null

    /**
     * One-shot analytics guard, like shouldLogEarningEvent and isTrackEventSent below: each flips
     * the first time its event fires and none is reset in onDestroyView, so a recreated view does
     * not send the event again.
     */
    var shouldSendScreenView = true

    var shouldLogEarningEvent = true

    var isTrackEventSent = false

    /**
     * Guards the one-time part of bindOrder, that is the payment and delivery flags, the Firestore
     * start and the non-delivery layout. onDestroyView resets it so a new view repeats that part.
     */
    var hasBoundOrder: Boolean = false

    @JvmField var snackbar: Snackbar? = null

    /**
     * Removed from handler in onDestroyView before the handler reference is dropped.
     */
    @JvmField var refreshRunnable: StatusPoller? = null

    /**
     * True once bindOrder has started the Firestore listener for this order. While set, bindOrder
     * skips its own loading-animation handling and status dispatch and only redraws the last
     * tracking event of the same status. onDestroyView resets it.
     */
    var firestoreListenerActive: Boolean = false


    /**
     * Last earning response. Once set, fetchPotentialEarning only calls the API again when
     * needsRefresh is true.
     */
    var potentialEarningResponse: LoyaltyPotentialEarningResponse? = null

    /**
     * Makes launchRiderTracking open the rider screen at most once per fragment instance.
     */
    var riderActivityLaunched: Boolean = false

    /**
     * Estimate text shown in tvOrderEstimatedTime, or null when there is none; bindOrder sends it
     * with trackOrderStatusEvent.
     */
    var estimatedTimeText: String? = null
    /**
     * Copy of the allowed order types from preferences, cleared in onDestroyView.
     * updateEstimatedTime treats null as every type allowed.
     */
    var allowedOrderTypes: ArrayList<String>? = null
    /**
     * Countdown poller created on the first BEING_PREPARED estimate and reused afterwards; its
     * running flag keeps pollTask from being posted twice.
     */
    var estimateTimer: OrderStatusPoller? = null

    /**
     * Makes bindOrder request reschedule slots at most once per fragment instance.
     */
    var rescheduleSlotsFetched = false
    /**
     * Slots read only to decide whether a reschedule button shows; a null or empty list keeps it
     * hidden.
     */
    @JvmField var rescheduleSlots: List<SlotResponse>? = null
    /**
     * Last prepare-now sheet, kept so that a tap while it is still added or visible is ignored.
     */
    var prepareNowSheet: BottomSheetOrderPrepareConfirmation? = null

    /**
     * Resolves host from the attaching context; a context that is not an OrderStatusHost makes
     * attachment fail with IllegalStateException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        host =
            if (context is OrderStatusHost) context else throw IllegalStateException("Host must imp")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_order_status, container, false)
        // Binding has to happen before any @BindView field is read.
        ButterKnife.bind(this, view)
        // Forces one earning fetch for this new view; see fetchPotentialEarning.
        needsRefresh = true
        if (arguments != null) {
            // getString returns null when the key is missing, so orderId can be null; the fetches
            // below pass it on unchanged.
            orderId = requireArguments().getString("orderId")
            isClearBackStack = requireArguments().getBoolean("isClearBackStack")
            requireArguments().getBoolean("is_back_visible")
            requireArguments().getBoolean("order_failed", false)
            loyaltyPotentialEarning = requireArguments().getFloat("LOYALTY_POTENTIAL_EARNING")
        }
        return view
    }

    /**
     * Removes the Firestore registration when the fragment itself is destroyed. If onDestroyView
     * already ran, registration is null, ?.remove() is skipped and only the log line is written; a
     * null view model skips the whole block.
     */
    override fun onDestroy() {
        super.onDestroy()
        val viewModel = orderStatusViewModel
        if (viewModel != null) {
            val listener = viewModel.firestoreListener
            run {
                listener.registration?.remove()
                listener.registration = null
                Log.d(listener.tag, "FireStore listener stopped.")
            }
        }
    }

    /**
     * Tears down what the view owns. refreshRunnable is removed before handler is set to null,
     * since a null handler could no longer remove it. orderStatusViewModel!! assumes onViewCreated
     * ran.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        allowedOrderTypes=null
        // Stops the shimmer that bindOrder starts for click-and-collect orders.
        if (shimmerFrameLayout.isShimmerStarted()) {
            shimmerFrameLayout.stopShimmer()
        }
        if (snackbar != null && snackbar!!.isShown) {
            snackbar!!.dismiss()
        }

        refreshRunnable?.let { handler?.removeCallbacks(it) }
        if (handler != null) {
            handler = null
        }

        // Same removal as in onDestroy; afterwards the listener holds no registration and the next
        // view's bindOrder may register a fresh one.
        val listener = orderStatusViewModel!!.firestoreListener
        run {
            listener.registration?.remove()
            listener.registration = null
            Log.d(listener.tag, "FireStore listener stopped.")
        }
        // Both flags reset so the next view redoes the one-time part of bindOrder, including the
        // Firestore start.
        firestoreListenerActive = false
        hasBoundOrder = false
    }

    override fun onPause() {
        super.onPause()
        // Closes the dialog DialogUtils currently tracks whenever the fragment pauses.
        DialogUtils.dismissActiveDialog()
    }

    /**
     * Set-up order: map fragment, view models and repository, observers on viewLifecycleOwner, the
     * first detail fetch, then the feedback form, SMS link, care frame and notification prompt.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mapFragment = SupportMapFragment.newInstance()
        // commitAllowingStateLoss does not throw when the activity state has already been saved.
        childFragmentManager.beginTransaction().replace(R.id.fl_map_container, mapFragment, null)
            .commitAllowingStateLoss()
        // The map arrives asynchronously; setupMapStyle needs both map and order, which is why
        // bindOrder also calls it at its end.
        mapFragment.getMapAsync(MapReadyCallback(this))
        tvToolbarTitle.text = this.getString(R.string.order_status)

        // Scoped to this fragment, while HomeViewModel on the next line is scoped to the activity.
        feedbackViewModel = ViewModelProvider(this, ViewModelFactories.feedbackViewModelFactory())
            .get(OrderSelector::class.java)
        sharedViewModel = ViewModelProvider(requireActivity(), ViewModelFactories.homeViewModelFactory())
            .get(HomeViewModel::class.java)

        val configSyncManager = ConfigSyncManager.getInstance()
        // A new repository is built on every view creation, configured with pollAttempt 1 and
        // pollIntervalSeconds 30 before the factory receives it.
        val repository = OrderRepository(configSyncManager)
        repository.pollAttempt = 1
        repository.pollIntervalSeconds = 30
        repository.dataManager = configSyncManager
        configSyncManager.prefManager.prefs.getInt("MAX_ORDER_STATUS_RETRY", 10)

        // ViewModelProvider returns an existing OrderStatusViewModel for this fragment when there
        // is one, so the factory and its repository only take effect the first time; later views
        // keep the first repository.
        val factory = OrderStatusViewModelFactory().apply {
            this.repository = repository
        }

        orderStatusViewModel = ViewModelProvider(this, factory).get(OrderStatusViewModel::class.java)
        // Source screen and page title are set on the view model every time the view is created.
        orderStatusViewModel!!.setSourceScreen("ThankYou")
        orderStatusViewModel!!.setPageTitle("Order Status")
        // Loyalty chain of service, repository and use case feeding the view model that
        // fetchPotentialEarning and updatePotentialEarning call.
        val loyalityApiService = ApiManager.Instance.apiManagerInstance.pelroliaService
        val loyaltyRewardOfferRepositoryImpl = LoyaltyRewardOfferRepositoryImpl(loyalityApiService)
        val loyaltyRewardOfferUseCase = RewardsOfferUseCase(loyaltyRewardOfferRepositoryImpl)
        loyaltyOfferViewModel = LoyaltyRewardsOfferViewModel(loyaltyRewardOfferUseCase)
        // Copied into a new list, so clearing the field in onDestroyView does not affect the
        // collection returned by preferences.
        allowedOrderTypes = ArrayList(orderStatusViewModel!!.orderRepository.dataManager.prefManager.allowedOrderTypes())
        // All observers here use viewLifecycleOwner, so they go away with the view and a recreated
        // view does not receive each event twice.
        orderStatusViewModel!!.orderEvents.observe(viewLifecycleOwner, ObserverDispatcher3(this, 6))
        // Order failure is observed for the lifetime of this fragment's view.
        orderStatusViewModel!!.failureEvents.observe(
            viewLifecycleOwner,
            OrderStatusObserver(
                this,
                7
            )
        )

        //Rating Feedback submitted or not
        feedbackViewModel!!.observeRatingFeedback(orderId)
            .observe(viewLifecycleOwner, RatingFeedbackObserver(this))
        orderStatusViewModel!!.failureEvent.observe(
            viewLifecycleOwner,
            FailureResponseObserver(this)
        )
        orderStatusViewModel!!.trackingEvent.observe(
            viewLifecycleOwner,
            OrderTrackingObserver(this)
        )

        // slotsEvents is also fed by bindOrder, which swaps its source when it requests reschedule
        // slots.
        orderStatusViewModel!!.slotsEvents.observe(viewLifecycleOwner, FragmentObserver(this, 8))

        orderStatusViewModel!!.cancelResult.observe(viewLifecycleOwner, ObserverDispatcher4(this, 7))

        showProgressDialog();
        // orderId may be null when the arguments lacked it; the view model receives it as it is.
        orderStatusViewModel!!.fetchOrderDetails(orderId)

        // Rating changes go to RatingBarChangeListener; onRatingSubmitted detaches and reattaches
        // it while setting the bar so its own change is not reported back.
        ratingBar.onRatingBarChangeListener = RatingBarChangeListener(this)

        // Both reason spinners get adapters only when the saved config holds a non-empty reason
        // list; otherwise they stay empty and the reason label keeps its placeholder.
        if (PrefManager.getInstance().savedConfig() != null && PrefManager.getInstance().savedConfig().feedbackReasons != null && PrefManager.getInstance().savedConfig().feedbackReasons.reasons != null) {
            val reasons =
                PrefManager.getInstance().savedConfig().feedbackReasons.reasons
            if (reasons != null && reasons.size > 0) {
                // Both forms share one copied reason list but get separate adapters and separate
                // listeners.
                val arrayListReasons = ArrayList(reasons)
                val reasonSpinnerAdapter = ReasonSpinnerAdapter(activity, arrayListReasons)
                dropdownReason.adapter = reasonSpinnerAdapter
                dropdownReason.onItemSelectedListener =
                    ReasonSelectedListener(this, arrayListReasons)

                val reasonSpinnerAdapterFailure = ReasonSpinnerAdapter(activity, arrayListReasons)
                dropdownReasonFailed.adapter = reasonSpinnerAdapterFailure
                dropdownReasonFailed.onItemSelectedListener =
                    FailedReasonSelectedListener(this, arrayListReasons)
            }
        }

        // Both send buttons start in their inactive look.
        resetSendButton()
        resetSendFailedButton()

        etDescription.addTextChangedListener(DescriptionTextWatcher(this))
        etDescriptionFailed.addTextChangedListener(FailedDescriptionTextWatcher(this))
        // No order is bound yet, so isDeliveryOrder is false and this hides the SMS link;
        // bindOrder updates it later.
        updateGetSmsVisibility()

        // The care shortcut's visibility comes from a preference and is set once per view;
        // bindOrder makes it INVISIBLE for failed orders.
        if (orderStatusViewModel!!.orderRepository.dataManager.prefManager.isFrameKfcCareEnabled()
        ) {
            frameKfcCare.visibility = VISIBLE
        } else {
            frameKfcCare.visibility = GONE
        }
        // On Android 13 and later, when notification permission is missing, an info bottom sheet
        // is shown while the stored noti_permission_count is below 2; this code only reads that
        // count.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!PermissionHelper.isPermissionGranted(
                    activity,
                    PermissionConstant.PermissionType.NOTIFICATION
                )
            ) {
                if (sharedViewModel!!.presenter.context.prefManager.prefs.getInt("noti_permission_count", 0) < 2) {
                    val bottomSheet = HomeBottomSheet()
                    bottomSheet.show(childFragmentManager, "notification_info")
                }
            }
        }
        // Text selection is disabled on both description fields.
        ViewUtils.disableTextSelection(etDescription)
        ViewUtils.disableTextSelection(etDescriptionFailed)
    }


    /**
     * Runs after the location permission request. It returns when the view is gone or the activity
     * is finishing, since the settings check needs a live activity, and only REQUEST_CODE_LOCATION
     * goes on to a location settings check reported to LocationSettingsListener.
     */
    override fun onPermissionGranted(requestCode: Int) {
        val activity = activity
        if (view == null || !isAdded || activity == null || activity.isFinishing) return
        if (requestCode == NetworkUtils4.REQUEST_CODE_LOCATION) {
            LocationUtils.getInstance(requireActivity()).checkLocationSettings(LocationSettingsListener(this))
        }
    }

    /**
     * When the system may still show the dialog, fine and coarse location are requested again
     * under the same code; otherwise the app's details screen in Settings is opened so the
     * permission can be granted there.
     */
    override fun onPermissionDenied(requestCode: Int, shouldRequestAgain: Boolean) {
        if (requestCode == NetworkUtils4.REQUEST_CODE_LOCATION) {
            if (shouldRequestAgain) {
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(
                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION
                    ), NetworkUtils4.REQUEST_CODE_LOCATION
                )
            } else {
                startActivity(Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, android.net.Uri.fromParts("package", requireContext().packageName, null)))
            }
        }
    }

    /**
     * Retry path: shows the progress dialog and repeats the detail fetch for the current orderId.
     */
    override fun onRetry() {
        showProgressDialog();
        orderStatusViewModel!!.fetchOrderDetails(orderId)
    }

    /**
     * Without a notifyStatus config the link is hidden and its text left unchanged. Otherwise it
     * shows only when the config is enabled and the order is a delivery, and its text is set in
     * both cases so a later VISIBLE shows the configured wording.
     */
    fun updateGetSmsVisibility() {
        val notifyOrderStatus =
            orderStatusViewModel!!.orderRepository.dataManager.prefManager.notifyStatus ?: run {
                tvGetSms.visibility = GONE
                return
            }

        tvGetSms.apply {
            visibility = if (notifyOrderStatus.isStatus() && isDeliveryOrder) VISIBLE else GONE
            text = notifyOrderStatus.text
        }
    }

    /**
     * Keeps the map and tries the one-time controller and style set-up, which may still be waiting
     * for an order.
     */
    override fun onMapReady(mapbox: AmericanaMap) {
        map = mapbox
        setupMapStyle()
    }

    /**
     * Runs only when map and order are known and no controller exists yet; the controller and the
     * gray style are set up together, so later calls do nothing. The style is skipped when the
     * activity is missing or finishing, and googleMap may be null.
     */
    fun setupMapStyle() {
        val currentMap = map
        if (currentMap != null && order != null && navigationHelper == null) {
            navigationHelper =
                OrderMapController(currentMap, requireContext(), order!!, MapMarkerManager())
            val andActivity = activity
            if (andActivity != null && !andActivity.isFinishing) {
                val options = MapStyleOptions.loadRawResourceStyle(
                    andActivity,
                    R.raw.map_style_gray_checkout_popup
                )
                currentMap.googleMap?.setMapStyle(options)
            }
        }
    }


    @OnClick(
        R.id.reschedule_without_border_view, R.id.prepare_now_without_border_view,
        R.id.reschedule_with_border_view, R.id.prepare_now_with_border_view, R.id.iv_enable_loc_close,
        R.id.tv_btn_enable_loc, R.id.frame_kfc_care, R.id.tv_track_order, R.id.tv_gt_label,
        R.id.iv_call_store, R.id.iv_billing_dropdown, R.id.iv_home, R.id.tv_support_email,
        R.id.cl_feedback_header_view, R.id.cl_feedback_header_view_failed, R.id.btn_send,
        R.id.btn_send_failed, R.id.tv_select_reason, R.id.tv_select_reason_failed, R.id.iv_refresh,
        R.id.tv_get_sms, R.id.fl_click_collect, R.id.iv_call_dine_in_store, R.id.btn_yes_order_delivered,
        R.id.btn_no_order_not_delivered, R.id.iv_navigation, R.id.tv_call_store_order_not_delivered,
        R.id.ivCallStore, R.id.layoutKfcHelpSupportInfo, R.id.layoutFeedbackInfo,
        R.id.layoutRateYourOrderExperience
    )
    /**
     * Single ButterKnife click handler for every id listed above, dispatched on the tapped view's
     * id.
     */
    fun onViewClicked(view: View) {
        when (view.id) {
            // Closing the location banner logs the cross action with the order's scheduled date
            // and time, then hides the banner whether or not an order is bound.
            R.id.iv_enable_loc_close -> {
                if (order != null) {
                    // Date and time come from advanceTime in the configured time zone; the store
                    // id falls back to 0 when the order has no store.
                    val date = PrefManager.getInstance().timeZoneId().let { tz ->
                        TimeUtils.formatDate(order!!.advanceTime, tz, "dd-MM-yyyy")
                    }
                    val time = PrefManager.getInstance().timeZoneId().let { tz ->
                        TimeUtils.formatDate(order!!.advanceTime, tz, "hh:mm a")
                    }
                    OrderStatusViewModel.trackBackgroundLocationBar(
                        order!!.address,
                        orderId,
                        if (order!!.store != null) order!!.store.storeId else 0,
                        order!!.orderType,
                        order!!.orderDisplayNumber,
                        tvOrderEstimatedStatus.text.toString().trim { it <= ' ' },
                        "cross",
                        date,
                        time,
                        order!!.status.st
                    )
                }
                updateLocationPermissionUi(false)
            }

            // Opened with isClearBackStack, the home button goes home through the host; otherwise
            // it just pops this fragment.
            R.id.iv_home -> {
                if (isClearBackStack) {
                    host!!.goHome()
                } else {
                    parentFragmentManager.popBackStack()
                }
            }
            // Does nothing until the map controller exists.
            R.id.iv_navigation -> {
                navigationHelper?.openDirections()
            }
            // Refresh asks for a status update, and logs it, only for orders that are neither
            // canceled nor failed; the full detail fetch below runs on every tap, even with no
            // order loaded.
            R.id.iv_refresh-> {
                if (order != null && order!!.status != null) {
                    if (order!!.status != OrderInfo.OrderStatus.CANCELED &&
                        order!!.status != OrderInfo.OrderStatus.FAILURE
                    ) {
                        orderStatusViewModel!!.fetchOrderStatus(orderId)
                        val orderType = order!!.orderType
                        val params = Bundle().apply {
                            putString("EventAction", "Click")
                            putString("order_type", orderType)
                            putString("page_type", "OrderStatusPage")
                        }
                        App.analytics.logEvent(params, "order_status_page_refresh")
                    }
                }
                orderStatusViewModel!!.fetchOrderDetails(orderId)
            }

            // Uses the support phone from preferences, not the store's own phone.
            R.id.ivCallStore -> {
                host!!.callStore(orderStatusViewModel!!.orderRepository.dataManager.prefManager.supportPhoneNumber)

            }

            R.id.frame_kfc_care -> {
                host?.openKfcCare(true, false)
            }

            // The visibility check blocks repeated taps while a request is running, because the
            // link is hidden at once.
            R.id.tv_get_sms -> {
                if (tvGetSms.visibility == GONE) return
                tvGetSms.visibility = GONE
                // Without a bound order nothing is sent and the link stays hidden.
                order?.let { currentOrder ->
                    val getSmsRequest = GetSmsRequest(currentOrder.id)
                    val result = MutableLiveData<Result<Void>>()
                    val orderRepository = orderStatusViewModel!!.orderRepository
                    OrderAdpRepo(orderRepository.dataManager.adpDataManager)
                        .getOrderStatusSms(getSmsRequest, result)
                    // Observed on the fragment lifecycle. Success keeps the link hidden; a failure
                    // brings it back for delivery orders so the request can be retried.
                    result.observe(this, object : Observer<Any?> {
                        override fun onChanged(data: Any?) {
                            (data as Result<*>?)?.let { result ->
                                if (result.isSuccessful) {
                                    tvGetSms.visibility = GONE
                                } else if (isDeliveryOrder) {
                                    tvGetSms.visibility = VISIBLE
                                }
                            }
                        }
                    })
                }
            }

            // Records the confirmation in App.deliveredOrderIds under orderId, so later calls to
            // updateCollectionButtons keep the prompt hidden for this order.
            R.id.btn_yes_order_delivered -> {
                if (requireActivity().application is App) {
                    val app = requireActivity().application as App
                    app.deliveredOrderIds[orderId] = true
                }
                ivCongratsBg.visibility = VISIBLE
                layoutDidYouCollectYourOrder.visibility = GONE
                tvOrderCurrentStatusSub.visibility = VISIBLE
                // Texts come from ctaOne of afterOrderFinished; when any part of that chain is
                // missing the current texts stay.
                val prepText = orderStatusViewModel!!.getPrepTextModel()
                if (prepText != null && prepText.afterOrderFinished != null &&
                    prepText.afterOrderFinished.ctaOne != null
                ) {
                    val ctaOne = prepText.afterOrderFinished.ctaOne

                    tvOrderCurrentStatus.text = CheckoutUtils.replaceHexEmoji(ctaOne.orderStatusMsg)
                    tvOrderCurrentStatusSub.text = CheckoutUtils.replaceHexEmoji(ctaOne.orderStatusSubMsg)
                }
                // Green badge for a confirmed collection, then the tap is tracked with the
                // button's own text.
                updateEstimateBadge(true)
                orderStatusViewModel!!.trackOrderServed(order, btnYesOrderDelivered.text.toString())
            }

            // Not collected: the prompt gives way to the call-store layout, the texts switch to
            // ctaTwo when present and the badge turns orange.
            R.id.btn_no_order_not_delivered -> {
                layoutDidYouCollectYourOrder.visibility = GONE
                layoutConnectCallStore.visibility = VISIBLE
                val prepText = orderStatusViewModel!!.getPrepTextModel()
                if (prepText != null && prepText.afterOrderFinished != null &&
                    prepText.afterOrderFinished.ctaTwo != null
                ) {
                    val ctaTwo = prepText.afterOrderFinished.ctaTwo

                    tvOrderCurrentStatus.text = CheckoutUtils.replaceHexEmoji(ctaTwo.orderStatusMsg)
                    tvOrderCurrentStatusSub.text = CheckoutUtils.replaceHexEmoji(ctaTwo.orderStatusSubMsg)
                }
                updateEstimateBadge(false)
                orderStatusViewModel!!.trackOrderServed(
                    order,
                    btnNoOrderNotDelivered.text.toString()
                )
            }

            // Leaves this screen through the host, logs the tap to both trackers, then opens
            // tracking for the order still held in the order field.
            R.id.tv_track_order -> {
                host!!.onBackPressed();

                val currentOrder = order
                AnalyticsTracker3.trackRiderTracking(null, "ThankYou", "TrackOrder", "OrderStatusScreen", "ClickedOnTrackOrder", null, null, null, null, null)
                AnalyticsTracker.trackRiderTracking(null, "ThankYou", "TrackOrder", "OrderStatusScreen", "ClickedOnTrackOrder", currentOrder, null, null, null, null, null)
                val bundle = Bundle()
                bundle.putString("EventLabel", "ThankYou")
                AnalyticsTracker3.sendEvent(bundle, "trackOrderInOrderConfirmation", "ThankYou")
                host!!.openTrackOrder(order)
            }

            R.id.iv_call_store -> {
                host?.callStore(orderStatusViewModel!!.orderRepository.dataManager.prefManager.supportPhoneNumber)
            }

            // Both feedback entries open the feedback screen with a starting rating of 0.
            R.id.layoutFeedbackInfo ->
                host!!.openFeedback(0f, order)

            R.id.layoutRateYourOrderExperience ->
                host!!.openFeedback(0f, order)

            R.id.layoutKfcHelpSupportInfo ->
                host?.openKfcCare(true, false)

            // The arrow doubles as an enabled flag: showFeedbackThanks hides it, and after that
            // header taps do nothing. Otherwise each tap toggles the form and rotates the arrow to
            // 180 or back to 0 degrees, hiding the keyboard when closing.
            R.id.cl_feedback_header_view -> {
                if (ivDropdown.visibility != VISIBLE) {
                    return
                }
                if (feedbackBottomView.visibility == GONE) {
                    feedbackBottomView.visibility = VISIBLE
                    ivDropdown.animate().rotation(180f)
                } else {
                    hideKeyboard()
                    feedbackBottomView.visibility = GONE
                    ivDropdown.animate().rotation(0f)
                }
            }

            // Same toggle for the failed-order feedback form.
            R.id.cl_feedback_header_view_failed -> {
                if (ivDropdownFailed.visibility != VISIBLE) {
                    return
                }
                if (feedbackBottomViewFailed.visibility == GONE) {
                    feedbackBottomViewFailed.visibility = VISIBLE
                    ivDropdownFailed.animate().rotation(180f)

                } else {
                    hideKeyboard()
                    feedbackBottomViewFailed.visibility = GONE
                    ivDropdownFailed.animate().rotation(0f)
                }
            }

            // Validation mirrors updateSendButtonState: a label still showing the placeholder
            // gives a message, an empty description shows the inline error and error background,
            // and only then is feedback sent with trimmed texts.
            R.id.btn_send -> {
                if (tvSelectReason.text.toString().trim { it <= ' ' } == getString(R.string.select_reason)) {
                    showMessage(getString(R.string.select_reason))
                    return
                }
                if (etDescription.text.toString().trim { it <= ' ' }.isEmpty()) {
                    tvEmptyDes.visibility = VISIBLE
                    etDescription.background =
                        ContextCompat.getDrawable(requireContext(), R.drawable.rating_desc_bg_error)
                    return
                }
                submitFeedback(
                    tvSelectReason.text.toString().trim { it <= ' ' },
                    etDescription.text.toString().trim { it <= ' ' })
            }

            // Same checks for the failed-order form; both forms end in submitFeedback.
            R.id.btn_send_failed -> {
                if (tvSelectReasonFailed.text.toString().trim { it <= ' ' } == getString(R.string.select_reason)) {
                    showMessage(getString(R.string.select_reason))
                    return
                }
                if (etDescriptionFailed.text.toString().trim { it <= ' ' }.isEmpty()) {
                    tvEmptyDesFailed.visibility = VISIBLE
                    etDescriptionFailed.background =
                        ContextCompat.getDrawable(requireContext(), R.drawable.rating_desc_bg_error)
                    return
                }
                submitFeedback(
                    tvSelectReasonFailed.text.toString().trim { it <= ' ' },
                    etDescriptionFailed.text.toString().trim { it <= ' ' })

            }

            // Both reschedule buttons log the reschedule_time action with the order's scheduled
            // date and time.
            R.id.reschedule_with_border_view,
            R.id.reschedule_without_border_view-> {
                if (this.order != null) {
                    val date = PrefManager.getInstance().timeZoneId().let { tz ->
                        TimeUtils.formatDate(this.order!!.advanceTime, tz, "dd-MM-yyyy")
                    }
                    val time = PrefManager.getInstance().timeZoneId().let { tz ->
                        TimeUtils.formatDate(this.order!!.advanceTime, tz, "hh:mm a")

                    }
                    OrderStatusViewModel.trackOrderScheduled(
                        this.order!!.address,
                        orderId,
                        if (this.order!!.store != null) this.order!!.store.storeId else 0,
                        this.order!!.orderType,
                        this.order!!.orderDisplayNumber,
                        tvOrderEstimatedStatus.text.toString().trim { it <= ' ' },
                        "reschedule_time",
                        date,
                        time,
                        this.order!!.status.st
                    )
                }
                // The sheet opens only for an order with a store. It receives order.id, not the
                // orderId field, plus IS_SHOW_ASAP_SLOT true, and RescheduleCallback is handed the
                // result.
                val currentOrder = this.order
                if (currentOrder != null && currentOrder.store != null) {
                    val orderId = currentOrder.id
                    val callback = RescheduleCallback(this)
                    val sheet = RescheduleOrderBottomSheet()
                    sheet.callback = callback

                    val args = Bundle().apply {
                        putBoolean("IS_SHOW_ASAP_SLOT", true)
                        putString("ORDER_ID", orderId)
                    }
                    sheet.arguments = args
                    sheet.show(
                        childFragmentManager,
                        RescheduleOrderBottomSheet::class.java.name
                    )
                }
            }

            // Both prepare-now buttons log the prepare_now action and then open a confirmation
            // sheet.
            R.id.prepare_now_with_border_view,
            R.id.prepare_now_without_border_view-> {
                if (this.order != null) {
                    val date = PrefManager.getInstance().timeZoneId().let { tz ->
                        TimeUtils.formatDate(this.order!!.advanceTime, tz, "dd-MM-yyyy")
                    }
                    val time = PrefManager.getInstance().timeZoneId().let { tz ->
                        TimeUtils.formatDate(this.order!!.advanceTime, tz, "hh:mm a")
                    }
                    OrderStatusViewModel.trackOrderScheduled(
                        this.order!!.address,
                        orderId,
                        if (this.order!!.store != null) this.order!!.store.storeId else 0,
                        this.order!!.orderType,
                        this.order!!.orderDisplayNumber,
                        tvOrderEstimatedStatus.text.toString().trim { it <= ' ' },
                        "prepare_now",
                        date,
                        time,
                        this.order!!.status.st
                    )
                }
                    // A previous sheet that is still added or visible swallows the tap, so only
                    // one can be open.
                    val existingSheet = prepareNowSheet
                    if (existingSheet != null) {
                        if (existingSheet.isVisible() || existingSheet.isAdded()) {
                            return
                        }
                        if (this.order == null || this.order!!.store == null) {
                            return
                        }
                    }

                // STORE_ID and ADVANCE_TIME come from the bound order; OrderStatusPrepCallback is
                // handed the sheet's answer.
                val advanceTime = this.order!!.advanceTime
                val storeId = this.order!!.store.storeId

                val callback = OrderStatusPrepCallback(this)

                val sheet = BottomSheetOrderPrepareConfirmation()
                sheet.callback = callback

                val args = Bundle().apply {
                    putInt("STORE_ID", storeId)
                    putLong("ADVANCE_TIME", advanceTime)
                }
                sheet.arguments = args

                // Kept so the guard above sees it on the next tap.
                prepareNowSheet = sheet

                sheet.show(childFragmentManager, sheet.tag)
            }


            R.id.fl_click_collect -> {
                // Opens the call-store sheet, with DialogCallbackListener receiving its result.
                DialogUtils.showCallStoreSheet(getActivity(), DialogCallbackListener(this))
            }

            // The label and the arrow both toggle the billing rows built by bindOrder, rotating
            // the arrow to 180 when opening and 0 when closing.
            R.id.iv_billing_dropdown,
            R.id.tv_gt_label -> {

                if (llBillingContainer.visibility == GONE) {
                    llBillingContainer.visibility = VISIBLE
                    ivBillingDropDown.animate().rotation(180f)
                } else {
                    llBillingContainer.visibility = GONE
                    ivBillingDropDown.animate().rotation(0f)
                }
            }
            // Tapping the label opens the spinner it stands for.
            R.id.tv_select_reason -> {
                dropdownReason.performClick()
            }

            R.id.tv_select_reason_failed -> {
                dropdownReasonFailed.performClick()
            }

            // Calls the store's own phone first; the analytics event is sent only when an order is
            // bound.
            R.id.tv_call_store_order_not_delivered-> {
                host!!.callStore(storePhone)
                val currentOrder = order ?: return
                val orderType = currentOrder.orderType

                val params = Bundle().apply {
                    putString("EventAction", "Click")
                    putString("order_type", orderType)
                    putString("page_type", "OrderStatusPage")
                }

                App.analytics.logEvent(params, "call_store")
            }

            R.id.iv_call_dine_in_store -> {
                host!!.callStore(storePhone)
            }
            // Logs the enable action, then asks for location permission with this fragment as
            // callback, which leads to onPermissionGranted or onPermissionDenied.
            R.id.tv_btn_enable_loc->{
                if (order != null) {
                    val date = PrefManager.getInstance().timeZoneId().let { tz ->
                        TimeUtils.formatDate(order!!.advanceTime, tz, "dd-MM-yyyy")
                    }
                    val time = PrefManager.getInstance().timeZoneId().let { tz ->
                        TimeUtils.formatDate(order!!.advanceTime, tz, "hh:mm a")
                    }
                    OrderStatusViewModel.trackBackgroundLocationBar(
                        order!!.address,
                        orderId,
                        if (order!!.store != null) order!!.store.storeId else 0,
                        order!!.orderType,
                        order!!.orderDisplayNumber,
                        tvOrderEstimatedStatus.text.toString().trim { it <= ' ' },
                        "enable",
                        date,
                        time,
                        order!!.status.st
                    )
                }
                NetworkUtils4.requestLocationPermission(
                    activity,
                    this
                )
            }
            // Opens a chooser for an email to the address shown in tvSupportEmail, asking for apps
            // that handle message/rfc822. activity!! assumes the fragment is attached when tapped.
            R.id.tv_support_email->{
                val hostActivity = activity!!
                val email = tvSupportEmail.text.toString()
                val builder = ShareCompat.IntentBuilder(hostActivity)
                builder.setType("message/rfc822")

                builder.addEmailTo(email)

                builder.setSubject("QUICKBITE SUPER APP FEEDBACK")
                builder.setText(" ")

                builder.setChooserTitle("")

                hostActivity.startActivity(builder.createChooserIntent())

            }
        }
    }

    /**
     * Only for delivery orders and only once per instance: starts the rider tracking activity with
     * the order id, then leaves this screen through host.onBackPressed. updateStatusText also
     * calls it, but only for non-delivery orders, where the type check stops it.
     */
    fun launchRiderTracking(deliveryDetails: OrderInfo) {
        if (deliveryDetails.orderType.equals("DELIVERY", ignoreCase = true) && !riderActivityLaunched) {
            riderActivityLaunched = true
            val intent = Intent(requireContext(), RiderSDKMainActivity::class.java).apply {
                putExtra("order_id", orderId)
            }
            requireActivity().startActivity(intent)
            host?.onBackPressed()

      }
    }

    /**
     * Switches both feedback headers to a thanks message with the support phone, collapses both
     * forms and hides their arrows, which also disables the header toggles in onViewClicked; the
     * rating card is hidden as well.
     */
    fun showFeedbackThanks() {
        ivDropdown.visibility = GONE
        ivDropdownFailed.visibility = GONE

        feedbackBottomView.visibility = GONE

        feedbackBottomViewFailed.visibility = GONE
        ivDropdown.animate().rotation(0f)
        ivDropdownFailed.animate().rotation(0f)
        tvHeader.text = getString(R.string.thanks_feedback)
        tvHeaderFailed.text = getString(R.string.thanks_feedback)
        tvSubHeader.text = String.format(
            getString(R.string.contact_shorty),
            PrefManager.getInstance().supportPhone
        )
        tvSubHeaderFailed.text =
            String.format(getString(R.string.contact_shorty), PrefManager.getInstance().supportPhone)
        hideRatingContainer()
    }

    fun hideRatingContainer() {
        clRatingContainer.visibility = GONE
    }

    fun setTrackingVisible(isVisible: Boolean) {
        val visibility = if (isVisible) VISIBLE else GONE
        clMainOrderTrackingView.visibility = visibility
        ncOrderStatusMapView.visibility = visibility
   }


    /**
     * Draws the page for a loaded order and may run many times with updated copies. It returns at
     * once when the fragment is detached or the views are not bound yet. One-time steps are
     * guarded by hasBoundOrder, rescheduleSlotsFetched and the analytics flags; billing, items,
     * dates and status texts are rebuilt on each call.
     */
    fun bindOrder(order: OrderInfo) {
        if (!isAdded || context == null || !::tvDeliveringToValue.isInitialized) return

        // The delivery card shows the created date, address tag and description, and the
        // restaurant; this method only ever makes it visible.
        if (order.orderType != null && order.orderType.equals("DELIVERY", ignoreCase = true)) {
            tvDateThankYou.text = TimeUtils.formatDisplayDate(order.createdAt)
            layoutOrderDeliveryAddressCard.visibility = VISIBLE
            llNewSupportUI.visibility = VISIBLE
            tvDeliveringToValue.text =
                getString(R.string.delivering_to_value, order.address.tag.orEmpty())
            tvDeliveryAddress.text = order.address.description
            tvRestaurantNameNew.text = order.store.name
            tvRestaurantAddress.text = order.store.storeAddress

        }

        // Reschedule slots are requested once for a scheduled BSP order that is still PENDING, not
        // yet in the kitchen (flag other than 1) and still has reschedules left. isDeliveryOrder
        // here holds the value from before this call; it is assigned further down. Example:
        // advanceOrderInKitchen 0 and advanceOrderRescheduleCount 2 request slots, a count of 0
        // does not.
        if (!rescheduleSlotsFetched
            && order.advanceTime != 0L && !isDeliveryOrder
            && order.isBspOrder
            && order.status == OrderInfo.OrderStatus.PENDING
            && order.bsp.advanceOrderInKitchen!=null
            && order.bsp.advanceOrderRescheduleCount!=null
            && order.bsp.advanceOrderInKitchen.toInt() != 1
            && order.bsp.advanceOrderRescheduleCount.toInt() > 0
        ) {
            rescheduleSlotsFetched = true
            val viewModel = orderStatusViewModel!!
            val slotsOrderId = orderId
            // slotsEvents is used as a mediator: the earlier source is detached first so only the
            // new request's result reaches its observers.
            val previousSource = viewModel.slotsResult
            val slotsLiveData = viewModel.slotsEvents
            slotsLiveData.removeSource(previousSource)
            val repo = OrderAdpRepo(viewModel.orderRepository.dataManager.adpDataManager)
            val slotsSource = MutableLiveData<Result<List<SlotResponse>>>()
            if (!TextFormatUtils.isEmpty(slotsOrderId) && !TextFormatUtils.isEmpty(slotsOrderId)) {
                repo.callRescheduleAdvanceSlotsApi(slotsOrderId!!, 1, slotsSource)
            }
            // Stored so the next swap can detach this source.
            viewModel.slotsResult = slotsSource
            slotsLiveData.addSource(slotsSource) { slots -> slotsLiveData.value = slots }
        }

        // Clears any confirmed tick left by an earlier bind; the CONFIRMED branch further down
        // adds it again when still needed.
        tvStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        this.order = order
        // From here on orderId follows the order's own id, replacing the argument value.
        orderId = order.id
        order.status
        // One-time set-up per view.
        if (!hasBoundOrder && this.order != null) {
            hasBoundOrder = true
            isCashOnDelivery =
                (orderStatusViewModel!!.orderRepository.dataManager.prefManager.cashPaymentMethodId() == this.order!!.payment.paymentMethodId.toInt())

            isDeliveryOrder =
                this.order!!.orderType.equals("DELIVERY", ignoreCase = true)
            // The Firestore listener starts only when the address sub type is in the configured
            // firestoreOrderTypes, and only once per view through firestoreListenerActive.
            val firestoreOrderType = orderStatusViewModel!!.orderRepository.dataManager.prefManager.firestoreOrderTypes()
            if (!firestoreListenerActive && !firestoreOrderType.isEmpty() && this.order != null && this.order!!.address != null && !TextFormatUtils.isEmpty(
                    this.order!!.address.addressSubType
                ) && firestoreOrderType.contains(this.order!!.address.addressSubType)
            ) {
                firestoreListenerActive = true;
                val firestore = App.firestore!!
                val firestoreOrderId = this.order!!.orderId
                val listener = orderStatusViewModel!!.firestoreListener
                // Replace any earlier registration before listening to this order's document
                listener.registration?.remove()
                listener.registration = null
                val tag = listener.tag
                Log.d(tag, "FireStore listener stopped.")
                // The document is keyed by order.orderId, which is a different field from order.id
                // used for orderId.
                val document = firestore.collection("order_status_KFC").document(firestoreOrderId)
                Log.d(tag, "Starting listener for brand: order_status_KFC, order: " + firestoreOrderId)
                // Snapshots go to an OrderStatusSnapshotListener built on the view model's
                // firestoreListener; onDestroyView and onDestroy remove this registration.
                listener.registration = document.addSnapshotListener(OrderStatusSnapshotListener(listener))

                // The page starts in its pending look with the loader spinning; while the listener
                // is active the later status dispatch in this method is skipped.
                showPendingState(this.order!!)
                startLoadingAnimation(true)
            }
            // Non-delivery layout: tracking card and map shown unless the order is canceled or
            // failed, then the tracking card hidden again for ASAP orders whose advanceTime is 0.
            if (!isDeliveryOrder) {
                setTrackingVisible(this.order!!.status != OrderInfo.OrderStatus.CANCELED && this.order!!.status != OrderInfo.OrderStatus.FAILURE)
                vOrderStatusContainer.visibility = GONE
                if (this.order!!.advanceTime == 0L) {
                    clMainOrderTrackingView.visibility = GONE
                } else {
                    clMainOrderTrackingView.visibility = VISIBLE
                }
                tvTrackOrder.visibility = GONE
                consOrderId.visibility = VISIBLE
                tvDateThankYou.text = TimeUtils.formatDisplayDate(this.order!!.createdAt)
                // Non-cash orders drop the second step icon and connector and get 48dp left and
                // right margins on the progress row.
                if (!isCashOnDelivery) {
                    imageView2.visibility = GONE
                    progressBar2.visibility = GONE
                    val params = layoutOrderTrackingProgress.layoutParams as ConstraintLayout.LayoutParams
                    val margin =
                        ViewUtils.dpToPx(48, requireContext())
                    params.leftMargin = margin
                    params.rightMargin = margin
                    layoutOrderTrackingProgress.layoutParams = params
                }
                if (this.order != null && this.order!!.store != null) {
                    tvRestaurantAddress1.text = this.order!!.store.name
                    tvRestaurantAddress2.text = this.order!!.store.storeAddress
                    // The store label wording follows the order type; unknown or missing types use
                    // the plain store address label.
                    if (this.order!!.orderType != null) {
                        if (this.order!!.orderType.equals("DINEIN", ignoreCase = true)) {
                            tvRestaurantName.text = getString(R.string.your_dine_in_store_is)
                        } else if (this.order!!.orderType.equals(
                                "DRIVETHRU",
                                ignoreCase = true
                            )
                        ) {
                            tvRestaurantName.text = getString(R.string.pickup_your_drive_order)
                        } else {
                            tvRestaurantName.text = getString(R.string.store_address)
                        }

                    } else {
                        tvRestaurantName.text = getString(R.string.store_address)
                    }

                }
            } else {
                // Delivery orders use the order status container instead of the tracking card and
                // map.
                setTrackingVisible(false)
                vOrderStatusContainer.visibility = VISIBLE
            }
        }
        // While Firestore drives the page, its last tracking update was drawn with the order of that time
        // (after "Prepare now" still the scheduled one); of the same status, it is drawn again with this one.
        if (firestoreListenerActive) {
            orderStatusViewModel!!.trackingEvent.value?.takeIf { it.orderStatus == order.status }?.let { OrderTrackingObserver(this).onChanged(it) }
        }
        // Real data is present, so all three shimmer placeholders are hidden.
        flShimmer.setVisibility(GONE)
        shimmeritemListMock.setVisibility(GONE)
        flMockStore.setVisibility(GONE)

        // startLoadingAnimation always spins the loader and its flag only disables the share link;
        // non-pending orders are then stopped by the second check, which leaves the loader hidden.
        if (!firestoreListenerActive) {
            if (order.status != null) {
                startLoadingAnimation(order.status == OrderInfo.OrderStatus.PENDING)
            }
            if (order.status != null && order.status != OrderInfo.OrderStatus.PENDING) {
                stopLoadingAnimation()
            }
        }
        lblNonDeliveryOrderId.visibility = VISIBLE
        tvNonDeliveryOrderId.visibility = VISIBLE
        // The reference is shown as the upper-cased country name, a dash and the reference; for
        // example countryName land and reference A12 give LAND - A12. No reference gives an empty
        // label.
        if (!TextFormatUtils.isEmpty(this.order!!.getuOrderRef())) {
            tvNonDeliveryOrderId.text =
                PrefManager.countryName().uppercase(Locale.getDefault()) + " - " + this.order!!.getuOrderRef()
        } else {
            tvNonDeliveryOrderId.text = ""
        }

        // setOrderImage returns at once for non-delivery orders.
        if (order.items != null && order.items.size > 0) {
            setOrderImage(false)
         }

        val orderAmounts = order.amount
        val vatAmount = order.vat
        // Rows are rebuilt from scratch on every bind, so the old ones are removed first.
        llBillingContainer.removeAllViews()
        val openOrderCountryConstants = CheckoutUtils.getCountryConstants()
        val lh = AppResources.localizationHelper
        // Rows are only built when the country constants and their label map exist; otherwise the
        // billing list stays empty and discountAmount keeps its previous value.
        if (openOrderCountryConstants != null && openOrderCountryConstants.cartAmountHashmap != null) {
            val cartAmountHashmap = openOrderCountryConstants.cartAmountHashmap
            for (i in orderAmounts.indices) {
                // The last discount-type row wins; the item prices further down use this value.
                if (orderAmounts[i].type == "DISCOUNT" || orderAmounts[i].type == "REWARD_DISCOUNT") {
                    discountAmount = orderAmounts[i].amount
                }
                val orderAmount = orderAmounts[i]
                val view: View
                var rlTaxInfo: View? = null

                // The TOTAL row also fills the grand total header and uses the total layout, whose
                // VAT line shows only for a positive VAT amount, labelled through
                // cartAmountHashmap with the raw type as fallback.
                if (orderAmount.type.equals("TOTAL", ignoreCase = true)) {
                    tvGrandTotalPrice.text = String.format(
                        lh.localized(App.appContext).getString(R.string.txt_product_price),
                        TextFormatUtils.formatDecimal(orderAmount.amount.toDouble()),
                        HomeDataRepository.getStoreId()
                    )
                    view = LayoutInflater.from(getContext())
                        .inflate(R.layout.layout_single_item_cart_billing_total, llBillingContainer, false)
                    val findViewById = view.findViewById<AppCompatTextView>(R.id.tv_vat_info)
                    val vatVisibleAmount = vatAmount.amount
                    if (vatVisibleAmount > 0f) {
                        findViewById.visibility = VISIBLE
                        var vatType = vatAmount.type
                        val orderFinalAmount = lh.localized(App.appContext).getString(R.string.vat_format)
                        vatType = cartAmountHashmap[vatType] ?: vatType
                        findViewById.text = String.format(
                            orderFinalAmount,
                            vatType,
                            TextFormatUtils.formatDecimal(vatAmount.amount.toDouble()),
                            HomeDataRepository.getStoreId()
                        )
                    } else {
                        findViewById.visibility = GONE
                    }
                } else {
                    // Every other row uses the plain billing layout; rlTaxInfo is kept so a
                    // SHIPPING row can hide its strike-price part.
                    view = LayoutInflater.from(getContext())
                        .inflate(R.layout.layout_single_item_cart_billing, llBillingContainer, false)
                    rlTaxInfo = view.findViewById<ConstraintLayout>(R.id.rl_strike_price)
                    view.findViewById<AppCompatTextView>(R.id.tv_strike_amount)
                }
                val tvItemInfo = view.findViewById<TextView>(R.id.tv_item_info)
                val tvItemAmount = view.findViewById<TextView>(R.id.tv_item_amount)
                // Discount rows get a leading minus sign and the green colour; other rows show the
                // plain formatted price.
                if (orderAmount.type != null && orderAmount.type.equals("DISCOUNT", ignoreCase = true)
                    || orderAmount.type.equals("REWARD_DISCOUNT", ignoreCase = true)
                ) {
                    tvItemAmount.text = "- " + String.format(
                        lh.localized(App.appContext).getString(R.string.txt_product_price),
                        TextFormatUtils.formatDecimal(orderAmount.amount.toDouble()),
                        HomeDataRepository.getStoreId()
                    )
                    tvItemAmount.setTextColor(
                        ContextCompat.getColor(
                            lh.localized(App.appContext).context,
                            R.color.c_0e9347
                        )
                    )
                } else {
                    tvItemAmount.text = String.format(
                        lh.localized(App.appContext).getString(R.string.txt_product_price),
                        TextFormatUtils.formatDecimal(orderAmount.amount.toDouble()),
                        HomeDataRepository.getStoreId()
                    )
                }
                // The row label is the mapped entry for the type code, or the raw code when
                // cartAmountHashmap has none; an unmapped SERVICE_FEE row shows SERVICE_FEE.
                var itemInfoText = orderAmount.type
                itemInfoText = cartAmountHashmap[itemInfoText] ?: itemInfoText
                tvItemInfo.text = itemInfoText
                // Info icon rules: EXCLUSIVE_TAX with sub taxes opens the tax breakdown, SHIPPING
                // hides the strike price and shows the icon only when enableDynamicDeliveryText is
                // on.
                if (orderAmount.type.equals("EXCLUSIVE_TAX", ignoreCase = true)
                    && orderAmount.subTaxList != null && orderAmount.subTaxList.size > 0
                ) {
                    val ivTaxInfo = view.findViewById<AppCompatImageView>(R.id.ic_tax_info)
                    ivTaxInfo.visibility = VISIBLE
                    ivTaxInfo.setOnClickListener(TaxInfoClickListener(this, orderAmount, tvItemInfo, cartAmountHashmap))
                } else if (orderAmount.type.equals("SHIPPING", ignoreCase = true)) {
                    if (rlTaxInfo != null) {
                        rlTaxInfo.visibility = GONE
                    }
                    val ivTaxInfo = view.findViewById<AppCompatImageView>(R.id.ic_tax_info)
                    if (PrefManager.getInstance().prefs.getBoolean("enableDynamicDeliveryText", false)) {
                        ivTaxInfo.visibility = VISIBLE
                        ivTaxInfo.setOnClickListener(DynamicDeliveryClickListener(this, orderAmount, tvItemInfo))
                    } else {
                        ivTaxInfo.visibility = GONE
                    }
                }

                // Conditionally show popup icon for eligible amounts
                val isEligible = !(orderAmount.type.equals("EXCLUSIVE_TAX", ignoreCase = true) ||
                        orderAmount.type.equals("SHIPPING", ignoreCase = true) ||
                        orderAmount.type.equals("SMALL_ORDER_FEE", ignoreCase = true))

                // Rows carrying a popup detail get AmountInfoClickListener, except the three types
                // above, which keep their own handling; a layout without the icon is skipped.
                if (orderAmount.amountInfoPopUpDetail != null && isEligible) {
                    val ivTaxInfo = view.findViewById<AppCompatImageView>(R.id.ic_tax_info)
                    if (ivTaxInfo != null) {
                        ivTaxInfo.visibility = VISIBLE
                        ivTaxInfo.setOnClickListener(AmountInfoClickListener(this, orderAmount, ivTaxInfo))
                    }
                }
                llBillingContainer.addView(view)
            }
        }

        // Exactly one item uses the singular label; zero or several items use the plural.
        val items = order.items
        llItemsContainer.removeAllViews()
        if (items.size == 1) {
            PositionFormatter.setLocalizedText(lh, App.appContext,R.string.item,tvItemLabel)
         } else {
            PositionFormatter.setLocalizedText(lh, App.appContext,R.string.items,tvItemLabel)
         }
        // One row per item, with quantity, price and name read through JSONObjectDecryptHelper.
        for (i in items.indices) {
            val view = LayoutInflater.from(getContext()).inflate(R.layout.item_ordered_product_with_quantity_price, llItemsContainer, false)
            val tvItemName = view.findViewById<AppCompatTextView>(R.id.tv_item_name)
            val tvItemPrice = view.findViewById<AppCompatTextView>(R.id.tv_item_price)
            val tvItemQuantity = view.findViewById<AppCompatTextView>(R.id.tv_item_quantity)
            tvItemQuantity.text = JSONObjectDecryptHelper.getInstance().getQuantity(items.get(i)).toString()
            val price = JSONObjectDecryptHelper.getInstance().getPrice(items.get(i))
            // A zero price or a free item shows the free label. A discounted item shows its price
            // minus discountAmount from the billing loop, so that loop must run first; price 20.0
            // with discountAmount 5 shows 15.0 as formatted by TextFormatUtils.formatDecimal.
            if (price != 0.0 && !JSONObjectDecryptHelper.getInstance().isFreeItem(items.get(i))) {
                if(JSONObjectDecryptHelper.getInstance().isDiscountedItem(items.get(i))){
                    tvItemPrice.text =
                        String.format(
                            lh.localized(App.appContext).getString(R.string.txt_product_price),
                            TextFormatUtils.formatDecimal(price-discountAmount),
                            HomeDataRepository.getStoreId())
                }
                else {
                    tvItemPrice.text = java.lang.String.format(
                        lh.localized(App.appContext).getString(R.string.txt_product_price),
                        TextFormatUtils.formatDecimal(JSONObjectDecryptHelper.getInstance().getPrice(items.get(i))),
                        HomeDataRepository.getStoreId()
                    )
                }
            } else {
                PositionFormatter.setLocalizedText(lh, App.appContext,R.string.free,tvItemPrice)
            }
            tvItemName.text = JSONObjectDecryptHelper.getInstance().getName(items.get(i))
            llItemsContainer.addView(view)
        }

        // storePhone is refreshed on every bind for the call buttons.
        storePhone = order.store.phone1
        tvStoreName.text = order.store.name
        tvStoreAddress.text = order.store.storeAddress
        // The created date written here is replaced in both branches below; only the background
        // set next stays.
        tvDate.setText(
            GeoFenceChecker.formatDate(
            order.createdAt.toString(),
            "dd MMM, yyyy"
        ) + ", " + GeoFenceChecker.formatDate(order.createdAt.toString(), "hh:mm:ss a")
        )
        tvDate.setBackground(
            ContextCompat.getDrawable(lh.localized(App.appContext).context, R.drawable.shape_order_id_bg)
        )
        // ASAP order: created date and time, no time line or clock, and the SMS link re-evaluated
        // now that isDeliveryOrder is known.
        if (order.advanceTime == 0L) {
            tvDate.setText(
                GeoFenceChecker.formatDate(
                order.createdAt.toString(),
                "dd MMM yyyy"
            ) + " | " + GeoFenceChecker.formatDate(order.createdAt.toString(), "hh:mm a")
            )
            tvTime.setVisibility(GONE)
            updateGetSmsVisibility()
            ivClock.setVisibility(GONE)
            updateOrderNumber()
        } else {
            // Scheduled order: advanceTime in epoch milliseconds is shown in the configured time
            // zone, or the device zone when none is set; any formatting exception leaves the date
            // empty.
            val advanceTime = order.advanceTime
            var tz: String? = orderStatusViewModel!!.orderRepository.dataManager.prefManager.timeZoneId()
            val formattedDisplayTime: String = try {
                val displayFmt: DateFormat = SimpleDateFormat("dd MMM yyyy | hh:mm a", Locale.ENGLISH)
                if (tz == null) tz = TimeZone.getDefault().id
                displayFmt.timeZone = TimeZone.getTimeZone(tz)
                displayFmt.format(Date(advanceTime))
            } catch (e: Exception) {
                 ""
            }
            tvDate.setText(formattedDisplayTime)
            tvTime.setVisibility(GONE)
            // For scheduled orders the SMS link follows isDeliveryOrder alone, without the
            // notifyStatus check of updateGetSmsVisibility.
            tvGetSms.visibility =
                if (isDeliveryOrder) VISIBLE else GONE
            if (isDeliveryOrder) {
                ivClock.setVisibility(VISIBLE)
            } else {
                ivClock.setVisibility(GONE)
            }
            updateOrderNumber()
            val status = order.status
            // && binds before ||, so the loader stops for every non-delivery order and for
            // delivery orders whose status is known and not PENDING.
            if (status != null && status != OrderInfo.OrderStatus.PENDING || !isDeliveryOrder) {
                stopLoadingAnimation()
            }
        }

        // The date line is only for delivery orders.
        if (!isDeliveryOrder) {
            tvDate.setVisibility(GONE)
        }
        // Card payments show a short method name chip; other payment groups hide it.
        if (order.payment.paymentMethodGroupId == orderStatusViewModel!!.orderRepository.dataManager.prefManager.cardPaymentGroupId()) {
            tvPayModeSelected.setVisibility(VISIBLE)
            tvPayModeSelected.setText(CheckoutUtils.getShortPaymentMethodName(order.payment.name))
        } else {
            tvPayModeSelected.setVisibility(GONE)
        }
        tvPaymentMethodName.setText(
            CheckoutUtils.getPaymentMethodName(if (!TextFormatUtils.isEmpty(order.payment.paymentGroupCode)) order.payment.paymentGroupCode else order.payment.name)
        )
        // The failed-order feedback form starts hidden on each bind; setErrorVisibility(true)
        // shows it again for failed and canceled orders.
        feedbackViewFalied.visibility = GONE
        // A pending order keeps its description visible, so it leaves before the final hide below
        run statusText@{
            // With delivery allowed and an ASAP order, fixed strings are used: PENDING or a null
            // status shows the scheduled description, while CONFIRMED, READY, ON_THE_WAY and
            // DELIVERED hide it and show the confirmed label. Otherwise tvStatus shows the server
            // display message, and a CONFIRMED order gets the tick at the end when rider tracking
            // is off or at the start when it is on.
            if (orderStatusViewModel!!.isDeliveryAllowed && order.advanceTime == 0L) {
                val status = order.status
                if (status != null) {
                    if (status == OrderInfo.OrderStatus.PENDING) {
                        tvDes.setVisibility(VISIBLE)
                        PositionFormatter.setLocalizedText(lh, App.appContext,R.string.order_scheduled_we_will_update,tvDes)
                        return@statusText
                    }
                    if (status == OrderInfo.OrderStatus.CONFIRMED || status == OrderInfo.OrderStatus.READY || status == OrderInfo.OrderStatus.DELIVERED || status == OrderInfo.OrderStatus.ON_THE_WAY) {
                        if (order.advanceTime == 0L) {
                            tvDes.setVisibility(GONE)
                            PositionFormatter.setLocalizedText(lh, App.appContext,R.string.order_confirmed,tvStatus)
                         }
                    }
                } else {
                    tvDes.setVisibility(VISIBLE)
                    PositionFormatter.setLocalizedText(lh, App.appContext,R.string.order_scheduled_we_will_update,tvDes)
                }
            } else {
                if (order.status != null && order.status == OrderInfo.OrderStatus.CONFIRMED) {
                     if (!orderStatusViewModel!!.repository.isRiderTrackingEnabled()) {
                        tvStatus.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_tick_sq_order_confirmed,
                            0
                        )
                    } else {
                        tvStatus.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_tick_sq_order_confirmed,
                            0,
                            0,
                            0
                        )
                    }
                }
                tvStatus.setText(orderStatusViewModel!!.getDisplayMessage(order.orderDisplayMessage))
            }
            // Non-delivery orders hide the description; the PENDING early exit above skips this
            // line.
            if (!isDeliveryOrder) tvDes.visibility = GONE
        }
        // The status dispatch only runs without Firestore; with it, the tracking events observed
        // through OrderTrackingObserver draw the page.
        if (order.status != null && !firestoreListenerActive) {
            val map = getOrderStatusMap(order)
            val details = getOrderStatusDetails(order.status, map, isCashOnDelivery)
            // An empty image URL is ignored by loadOrderImage, which keeps the current image.
            loadOrderImage(if (map != null) map.imageUrl else "")
            when (order.status) {
                OrderInfo.OrderStatus.PENDING -> {
                    // A pending order counts as unconfirmed when it has a creation time,
                    // integratedSdk is NA (the default is SDM), a pending timeout is configured
                    // and the view model reports it expired; then the unable-to-confirm texts,
                    // support phone and email are filled, setErrorVisibility(true) runs and clock,
                    // SMS link, refresh and loader are hidden.
                    if (order.createdAt != 0L &&
                        orderStatusViewModel!!.orderRepository.dataManager.prefManager.prefs.getString("integratedSdk", "SDM").equals("NA", ignoreCase = true) &&
                        orderStatusViewModel!!.orderRepository.getPendingOrderTimeout() != 0 &&
                        orderStatusViewModel!!.isOrderExpired(order.createdAt)) {
                        PositionFormatter.setLocalizedText(lh, App.appContext,
                            R.string.sorry_unable_to_confirm_your_order_status,tvStatus)
                        tvDes.visibility = GONE
                        clPaymentRefund.visibility = GONE
                        setErrorVisibility(true)
                        PositionFormatter.setLocalizedText(lh, App.appContext,
                            R.string.pending_you_will_receive_an_update_shortly,tvOrderErrorTitle)
                        tvOrderErrorDesc.text = String.format(lh.localized(App.appContext)
                            .getString(R.string.pending_please_try_again_after_mins),
                            PrefManager.getInstance().supportPhoneNumber)
                        tvErrorStatusTitle.visibility = GONE
                        tvSupportEmail.text =
                            PrefManager.getInstance().prefs.getString("supportEmail", "support@restaurant.example")

                        ivClock.visibility = GONE
                        tvGetSms.visibility = GONE
                        ivRefresh.visibility = GONE
                        stopLoadingAnimation()
                    }
                    // Pending non-delivery orders hide the tracking card; showPendingState shows
                    // it again for scheduled ones.
                    if (!isDeliveryOrder) {
                        clMainOrderTrackingView.visibility = GONE
                    }
                    showPendingState(order)
                }

                // Active statuses: SMS link hidden, active layout, tracking for non-delivery
                // orders, collection buttons, and the rider screen for delivery orders.
                OrderInfo.OrderStatus.CONFIRMED,
                OrderInfo.OrderStatus.BEING_PREPARED,
                OrderInfo.OrderStatus.READY,
                OrderInfo.OrderStatus.DELIVERED,
                OrderInfo.OrderStatus.ON_THE_WAY -> {
                    tvGetSms.visibility = GONE;

                    showActiveOrder(order);
                    if (!isDeliveryOrder){
                        setTrackingVisible(true)
                    }
                    updateCollectionButtons(order.status);

                    launchRiderTracking(order);
                }

                // Failure: error layout with the failure texts, no rating card, tracking hidden
                // and the care frame made INVISIBLE so it keeps its space.
                OrderInfo.OrderStatus.FAILURE -> {
                    ivRefresh.visibility = GONE
                    tvGetSms.visibility = GONE
                    showFailedState(order)
                    hideRatingContainer()
                    frameKfcCare.visibility = INVISIBLE
                    setTrackingVisible(false)
                }

                // Canceled: error layout with the payment-error texts, rating card and tracking
                // hidden.
                OrderInfo.OrderStatus.CANCELED -> {
                    ivRefresh.visibility = GONE
                    tvGetSms.visibility = GONE
                    showPaymentErrorState(order)
                    hideRatingContainer()
                    setTrackingVisible(false)
                }

                else -> {}
            }
            // Step texts and the time estimate apply to non-delivery orders with configured
            // details; both timing arguments receive beingPreparedTimestamp.
            if (!isDeliveryOrder && details != null) {
                tvOrderEstimatedStatus.text = details.orderStatus
                updateStatusText(order.status, details);
                updateEstimatedTime(
                    order.prepTime,
                    order.beingPreparedTimestamp,
                    order.beingPreparedTimestamp,
                    order.status
                );
            }
        }
        // The single-pay success dialog is shown once per instance, only when SINGLE_PAY_ORDER is
        // set and the fragment was opened with isClearBackStack. It needs the SUCCESS popup config
        // with at least one action, as pop!! and get(0) require.
        val pop: LightningPopup? = orderStatusViewModel!!.getLightningPopup(PopUpType.SUCCESS)
        val prefManager = PrefManager.getInstance()
        if (prefManager.prefs.getBoolean(
                "SINGLE_PAY_ORDER",
                false
            ) && !isSinglePayDialogShown && isClearBackStack
        ) {
            isSinglePayDialogShown = true
            val activity = activity
            if (activity != null) {
                val dialog = Dialog(activity)
                dialog.setContentView(R.layout.layout_payment_success_dialog)
                val window = dialog.window
                val localLayoutParams = WindowHelper.layoutParams(0, window)
                localLayoutParams.gravity = Gravity.CENTER
                // The dialog is 80% of the screen width, with wrapped height, centered.
                localLayoutParams.width = (activity.resources.displayMetrics.widthPixels * 0.8).toInt()
                localLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                window!!.attributes = localLayoutParams
                val infoText =
                    dialog.findViewById<AppCompatTextView>(R.id.tv_success_msg)
                val tvLetsgo =
                    dialog.findViewById<AppCompatTextView>(R.id.tv_woohoo)
                val tvGotIt = dialog.findViewById<AppCompatTextView>(R.id.tv_got_it)
                tvLetsgo.text = pop!!.title
                tvGotIt.text = (pop.getAction().get(0) as Action).title
                val lottieView =
                    dialog.findViewById<LottieAnimationView>(R.id.lottie_view)
                val spannable = SpannableStringBuilder()
                spannable.append(pop.description)
                infoText.text = spannable
                lottieView.playAnimation()
                tvGotIt.setOnClickListener { dialog.dismiss() }
                AnalyticsTracker3.trackLightningPay("PaymentSuccess", "View", "ThankYou")
                dialog.show()
            }
        }

        // Screen view with address parameters and order totals, sent once per instance.
        if (shouldSendScreenView) {
            val sa = orderStatusViewModel!!.orderRepository.dataManager.prefManager.selectedAddress
            val analyticsParams = Bundle()
            AnalyticsTracker3.putAddressParams(analyticsParams, sa)
            AnalyticsTracker3.putOrderTotals(analyticsParams, order)
            AnalyticsTracker3.sendEvent(analyticsParams, "thankyou_screen_view", "ThankYou")
            shouldSendScreenView = false
        }
        // Uses the value from the arguments; fetchPotentialEarning may later redraw the banner
        // with the API estimate.
        updatePotentialEarning(loyaltyPotentialEarning, order)
        // The same expiry rule as the PENDING branch chooses between unableToConfirm and the
        // status code; for non-delivery orders estimatedTimeText was refreshed by
        // updateEstimatedTime earlier in this call.
        if (order.status === OrderInfo.OrderStatus.PENDING && order.createdAt != 0L &&
            orderStatusViewModel!!.orderRepository.dataManager.prefManager.prefs.getString("integratedSdk", "SDM").equals("NA", ignoreCase = true) &&
            orderStatusViewModel!!.orderRepository.getPendingOrderTimeout() != 0 &&
            orderStatusViewModel!!.isOrderExpired(order.createdAt)) {
            orderStatusViewModel!!.trackOrderStatusEvent(
                order.orderId,
                tvOrderEstimatedStatus.text.toString(),
                "unableToConfirm",
                estimatedTimeText,
                order.orderDisplayNumber
            )
        } else if (order.status != null && order.status.st != null) {
            orderStatusViewModel!!.trackOrderStatusEvent(
                order.orderId,
                tvOrderEstimatedStatus.text.toString(),
                order.status.st,
                estimatedTimeText,
                order.orderDisplayNumber
            )
        }

        // The click-and-collect frame and its shimmer appear only for eligible orders;
        // onDestroyView stops the shimmer.
        if(orderStatusViewModel!!.orderRepository.isClickCollectEligible(this.order)){
            flClickCollect.visibility=VISIBLE
            shimmerFrameLayout.startShimmer()
        } else {
            flClickCollect.visibility=GONE
        }
        // Tracking view event sent once, on the first bind whose status is active.
        if (!isTrackEventSent && order.status != null && order.status != OrderInfo.OrderStatus.PENDING && order.status != OrderInfo.OrderStatus.FAILURE && order.status != OrderInfo.OrderStatus.CANCELED) {
            isTrackEventSent = true
            AnalyticsTracker3.trackRiderTracking(null, "ThankYou", "TrackOrder", "OrderStatusScreen", "View", null, null, null, null, null)
            AnalyticsTracker.trackRiderTracking(null, "ThankYou", "TrackOrder", "OrderStatusScreen", "View", order, null, null, null, null, null)
        }
        // Covers the case where the map was ready before the first order arrived.
        setupMapStyle()
        updatePrepareRescheduleButtons()
    }

    /**
     * Prepare-now shows for a scheduled, non-delivery BSP order still PENDING and not in the
     * kitchen; reschedule also needs loaded slots and a reschedule count above 0, so a count of 0
     * shows prepare-now alone. Only the bordered variants are turned on here; the borderless ones
     * are only hidden here.
     */
    fun updatePrepareRescheduleButtons() {
        val currentOrder = order
        if (currentOrder != null && currentOrder.advanceTime != 0L
            && !isDeliveryOrder
            && currentOrder.isBspOrder
            && currentOrder.status == OrderInfo.OrderStatus.PENDING
            && currentOrder.bsp.advanceOrderInKitchen != null
            && currentOrder.bsp.advanceOrderRescheduleCount != null
            && currentOrder.bsp.advanceOrderInKitchen.toInt() != 1
        ) {
            cvPrepareNowWithBorderView.visibility = VISIBLE

            cvRescheduleWithBorderView.visibility =
                if (!rescheduleSlots.isNullOrEmpty() && currentOrder.bsp.advanceOrderRescheduleCount.toInt() > 0)
                    VISIBLE
                else
                    GONE
        } else {
            cvPrepareNowWithBorderView.visibility = GONE
            cvRescheduleWithBorderView.visibility = GONE
            cvPrepareNowWithoutBorderView.visibility = GONE
            cvRescheduleWithoutBorderView.visibility = GONE
        }
    }

    /**
     * Spins ivLoader one full turn every 1000 ms around its centre, linearly and endlessly. It
     * does not make the loader visible, which showPendingState does, so a loader hidden by
     * stopLoadingAnimation stays hidden; the flag only disables tvShareFriends.
     */
    fun startLoadingAnimation(showShimmer: Boolean) {
        tvShareFriends.isEnabled = !showShimmer
        val rotate: RotateAnimation = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotate.setInterpolator(LinearInterpolator())
        rotate.setRepeatCount(Animation.INFINITE)
        rotate.setRepeatMode(Animation.RESTART)
        rotate.setDuration(1000)
        ivLoader.startAnimation(rotate)
    }

    /**
     * Stops the rotation and hides the loader.
     */
    fun stopLoadingAnimation() {
        ivLoader.clearAnimation()
        ivLoader.visibility=GONE
    }

    /**
     * Sets the order-type image for delivery orders; other orders return at once. With isDelivered
     * the status text becomes the delivery and order-scheduled strings joined by a space.
     */
    fun setOrderImage(isDelivered: Boolean) {
        if (!isDeliveryOrder) {
            return
        }
        when (order!!.orderType) {
            "PICKUP" -> if (order!!.address != null && !TextFormatUtils.isEmpty(order!!.address.addressSubType) && order!!.address.addressSubType.equals(
                    "CARHOP",
                    ignoreCase = true
                )
            ) {
                ivOrderImage.setImageResource(2131231602)
            } else {
                ivOrderImage.setImageResource(2131232439)
            }

            "DRIVETHRU" -> ivOrderImage.setImageResource(2131231509)

            "DELIVERY" -> {
                ivOrderImage.setImageResource(R.drawable.ic_my_order)
                if (isDelivered) {
                    tvStatus.text =
                        (AppResources.localizationHelper.localized(App.appContext)
                            .getString(R.string.delivery) + " "
                                + AppResources.localizationHelper.localized(App.appContext)
                            .getString(R.string.order_scheduled))
                }
            }

            "DINEIN" -> ivOrderImage.setImageResource(2131231493)
        }
    }

    /**
     * Empty URLs are ignored so the current image stays. The same URL is used as fallback and the
     * logo as both placeholder and error image, center-cropped.
     */
    fun loadOrderImage(url: String?) {
        if (TextFormatUtils.isEmpty(url)) return

        val glideWrapper = GlideWrapper.Builder().apply {
            this.url = url
            fallbackUrl = url
            placeholder = ContextCompat.getDrawable(
                AppResources.localizationHelper.localized(App.appContext).context,
                R.drawable.ic_placeholder_logo
            )
            errorDrawable = ContextCompat.getDrawable(
                AppResources.localizationHelper.localized(App.appContext).context,
                R.drawable.ic_placeholder_logo
            )
            centerCrop = true
        }

        glideWrapper.into(ivOrderImage)
    }

    /**
     * Uses the display number, or the order reference when the display number is null; order must
     * be bound.
     */
    fun updateOrderNumber() {
        // Display number with a fallback to the order reference
        val orderNoText = if (order!!.orderDisplayNumber != null) order!!.orderDisplayNumber else order!!.getuOrderRef()

        tvOrderNo.text = TextFormatUtils.formatLabel(
            tvOrderNo.context.getString(R.string.s_order_number),
            orderNoText
        )
    }

    /**
     * Switches between summary and error layouts. Delivery orders never show the store block or
     * its placeholder, the share link and support block are hidden in both modes, the feedback
     * card shows only for non-delivery orders without error, and the failed feedback form only
     * with error.
     */
    fun setErrorVisibility(isError: Boolean) {
        val errorVisibility = if (isError) GONE else VISIBLE
        val containerVisibility = if (isError) GONE else VISIBLE
        val errorContainerVisibility = if (isError) VISIBLE else GONE

        tvOrderSummaryLabel.visibility = errorVisibility
        clOrderSummaryCont.visibility = errorVisibility
        clOrderErrorContainer.visibility = errorContainerVisibility
        if (!isDeliveryOrder) {
            clStoreContainer.visibility = containerVisibility
        } else {
            flMockStore.visibility = GONE
            clStoreContainer.visibility = GONE
        }

        tvShareFriends.visibility = GONE
        clSupportContainer.visibility = GONE // Always GONE

        if (!isDeliveryOrder) {
            clFeedbackView.visibility = errorVisibility
        } else {
            clFeedbackView.visibility = GONE
        }

        feedbackViewFalied.visibility = if (isError) VISIBLE else GONE
    }

    /**
     * Canceled-order layout. The refund figure is the last entry of order.amount, or 0 for an
     * empty list; amounts SUB_TOTAL 30 and TOTAL 33 put formatDecimal(33.0), a space and
     * HomeDataRepository.getStoreId() into the refund text.
     */
    fun showPaymentErrorState(order: OrderInfo) {
        val refundAmount = if (order.amount.size > 0) order.amount[order.amount.size - 1].amount else 0f
        // Cash orders hide the refund box; for other payments it keeps its current visibility.
        if (PrefManager.getInstance().cashPaymentMethodId() == order.payment.paymentMethodId.toInt()) {
            clPaymentRefund.visibility = GONE
        }
        setErrorVisibility(true)
        val lh = AppResources.localizationHelper
        PositionFormatter.setLocalizedText(lh, App.appContext, R.string.sorry_unable_to_confirm_your_order_status, tvOrderErrorTitle)
        tvOrderErrorDesc.text = String.format(
            lh.localized(App.appContext).getString(R.string.please_try_again_after_15_minutes_or_call_us_on_600522252),
            PrefManager.getInstance().supportPhoneNumber
        )
        tvErrorStatusTitle.visibility = GONE
        tvErrorStatusDesc.text = String.format(
            lh.localized(App.appContext)
                .getString(R.string.in_case_your_order_is_not_confirmed_we_will_initiate_a_refund_of_39_33_aed_back_to_your_payment_instrument),
            TextFormatUtils.formatDecimal(refundAmount.toDouble()) + " " + HomeDataRepository.getStoreId()
        )
        // Support email comes from preferences, with a built-in default.
        tvSupportEmail.text = PrefManager.getInstance().prefs.getString("supportEmail", "support@restaurant.example")
        ivClock.visibility = GONE
        tvGetSms.visibility = GONE
        llNewSupportUI.visibility = GONE
        consOrderId.visibility = GONE
        stopLoadingAnimation()
        tvOrderId.visibility = GONE
        tvOrderNo.visibility = GONE
        ivOrderImage.visibility = VISIBLE
        consOrderId.visibility = VISIBLE
        tvStatus.text = orderStatusViewModel!!.getDisplayMessage(order.orderDisplayMessage)
        tvStatus.visibility = VISIBLE
    }

    /**
     * Failed-order layout: same refund rule as showPaymentErrorState, the failure title, a visible
     * status title, and the order id block left hidden.
     */
    fun showFailedState(order: OrderInfo) {
        val refundAmount = if (order.amount.size > 0) order.amount[order.amount.size - 1].amount else 0f
        if (PrefManager.getInstance().cashPaymentMethodId() == order.payment.paymentMethodId.toInt()) {
            clPaymentRefund.visibility = GONE
        }
        setErrorVisibility(true)
        val lh = AppResources.localizationHelper
        PositionFormatter.setLocalizedText(lh, App.appContext, R.string.unable_to_process_your_order, tvOrderErrorTitle)
        tvOrderErrorDesc.text = String.format(
            lh.localized(App.appContext).getString(R.string.please_try_again_after_15_minutes_or_call_us_on_600522252),
            PrefManager.getInstance().supportPhoneNumber
        )
        tvErrorStatusDesc.text = String.format(
            lh.localized(App.appContext).getString(R.string.concerns_sub_heading),
            TextFormatUtils.formatDecimal(refundAmount.toDouble()) + " " + HomeDataRepository.getStoreId()
        )
        tvErrorStatusTitle.visibility = VISIBLE
        ivClock.visibility = GONE
        tvGetSms.visibility = GONE
        tvSupportEmail.text = PrefManager.getInstance().prefs.getString("supportEmail", "support@restaurant.example")
        llNewSupportUI.visibility = GONE
        consOrderId.visibility = GONE
        stopLoadingAnimation()
    }

    /**
     * Pending layout: pending label, visible loader, a prepared but hidden description and the
     * summary layout. It also sets the rating card, starts the earning fetch and, for scheduled
     * non-delivery orders, draws the first step with the scheduled time.
     */
    fun showPendingState(order: OrderInfo) {
        tvStatus.apply {
            visibility = VISIBLE
            AppResources.localizationHelper.let { lh ->
                PositionFormatter.setLocalizedText(lh, App.appContext, R.string.pending_confirmation, this)
            }
        }

        ivLoader.visibility = VISIBLE

        tvDes.apply {
            visibility = GONE
            AppResources.localizationHelper.let { lh ->
                PositionFormatter.setLocalizedText(lh, App.appContext, R.string.we_are_waiting_for_the_restaurant_to_confirm_your_order, this)
            }
        }

        setErrorVisibility(false)

        // Rating card: feedback 1 shows the thanks state, rating 1 hides the card, anything else
        // shows it for non-delivery orders; with no record yet the same non-delivery rule applies.
        ratingFeedback?.let { rating ->
            ratingFeedback = rating
            when {
                rating.feedback == 1 -> {
                    showFeedbackThanks()
                    hideRatingContainer()
                }
                rating.rating == 1 -> {
                    hideRatingContainer()
                }
                else -> {
                    if (!isDeliveryOrder) {
                        clRatingContainer.visibility = VISIBLE
                    } else {
                        hideRatingContainer()
                    }
                }
            }
        } ?: kotlin.run {
            if (!isDeliveryOrder) {
                clRatingContainer.visibility = VISIBLE
            } else {
                hideRatingContainer()
            }
        }

        // The earning fetch runs from here and from showActiveOrder; its own conditions keep it
        // from repeating.
        fetchPotentialEarning(order)
        // Handle order image and future orders
        if (order.advanceTime != 0L && !isDeliveryOrder) {
            if (order.advanceTime != 0L && !isDeliveryOrder) {
                // The image comes from the status map for the order's address sub type; without a
                // map the image is left unchanged.
                val status: OrderStatusMap? = getOrderStatusMap(order)
                if (status != null) {
                    ivOrderImage.visibility = VISIBLE;
                    val url = if (!TextFormatUtils.isEmpty(status.imageUrl)) status.imageUrl else ""
                    loadOrderImage(url)
                }

                startLoadingAnimation(true)
                tvStatus.visibility = GONE
                clMainOrderTrackingView.visibility = VISIBLE
                // First step lit and the first connector half filled.
                updateProgressIcons(1)
                updateProgressBars(50, 0, 0)

                // Set future order status UI
                tvOrderEstimatedStatus.text = this.getString(R.string.future_order_scheduled)
                tvOrderEstimatedStatus.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), R.color.c_33F3B17D)
                )
                tvOrderEstimatedStatus.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.couponNoApplied)
                )
                tvOrderEstimatedStatus.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_order_scheduled, 0, 0, 0
                )

                // Scheduled time as "<day><suffix> <month> - <time>"
                val tz: String? = PrefManager.getInstance().timeZoneId()
                val advanceTime = order.advanceTime
                val timestampMs: Long = advanceTime
                val timeFormat = SimpleDateFormat("h:mm a", Locale.ENGLISH)
                timeFormat.timeZone = TimeZone.getTimeZone(tz)
                val timePart: String = timeFormat.format(advanceTime)
                val cal: Calendar = Calendar.getInstance()
                cal.timeZone = TimeZone.getTimeZone(tz)
                cal.time = Date(timestampMs)
                val day: Int = cal.get(Calendar.DAY_OF_MONTH)
                val dayPart = day.toString() + TimeUtils.getDaySuffix(day)
                val monthFormat = SimpleDateFormat("MMMM", Locale.ENGLISH)
                monthFormat.timeZone = TimeZone.getTimeZone(tz)
                tvOrderCurrentStatus.text = dayPart + " " + monthFormat.format(advanceTime) + " - " + timePart
                tvOrderCurrentStatusSub.text = CheckoutUtils.replaceHexEmoji(
                    getString(R.string.we_ll_start_preparing_your_order_at_scheduled_time)
                )

                // The loader started above is stopped again, so scheduled orders show no spinner.
                stopLoadingAnimation()
            }
        } else {
            // ASAP or delivery orders hide the image here but keep its space.
            ivOrderImage.visibility = INVISIBLE
        }
        updatePrepareRescheduleButtons()
    }

    /**
     * Resets all four icons to gray, then lights the first activeIconIndex of them red. Valid
     * values run from 0 to 4; 2 lights imageView1 and imageView2.
     */
    fun updateProgressIcons(activeIconIndex: Int) {
        val icons = arrayOf(
            imageView1, imageView2,
            imageView3, imageView4
        )

        val gray = ContextCompat.getColor(requireContext(), R.color.progress_icon_color)

        // Reset every icon first
        for (icon in icons) {
            icon.setColorFilter(gray)
            icon.setBackgroundResource(R.drawable.bg_circle_light_gray)
        }

        val red = ContextCompat.getColor(requireContext(), R.color.red)

        // Highlight active icons with red
        for (i in 0 until activeIconIndex) {
            icons[i].setColorFilter(red)
            icons[i].setBackgroundResource(R.drawable.bg_circle_red_with_opacity_8)
        }
    }

    /**
     * Sets up to three connectors in order and ignores extra values. 100 tints red, 50 half red,
     * and any other value keeps the previous tint, so 0 does not clear an earlier colour. Example:
     * (100, 100, 50) fills the first two red and half fills the third.
     */
    fun updateProgressBars(vararg progresses: Int) {
        val red = ContextCompat.getColor(requireContext(), R.color.red)
        val halfRed = ContextCompat.getColor(requireContext(), R.color.half_progress_red)

        val progressBars = arrayOf(progressBar1, progressBar2, progressBar3)

        // Set progress and tint for each progress bar
        for (i in progresses.indices) {
            if (i >= 3) break
            progressBars[i].setProgress(progresses[i])
            // Set tint based on progress value
            val color: Int = when (progresses[i]) {
                100 -> red // Red for fully loaded
                50 -> halfRed // Light red for half-loaded
                else -> 0 // No tint change
            }
            // Apply tint if a valid color is set
            if (color != 0) {
                progressBars[i].progressTintList = ColorStateList.valueOf(color)
            }
        }
    }

    /**
     * Layout for confirmed to delivered orders: summary instead of error, loader stopped, order
     * image visible, and for non-delivery orders the tracking card instead of status texts.
     * Scheduled orders also run setOrderImage(true) and, when non-delivery, the location banner
     * check.
     */
    fun showActiveOrder(order: OrderInfo) {
        tvStatus.visibility = VISIBLE
        ivRefresh.visibility = GONE
        setErrorVisibility(false)
        // Re-enables the share link; the loader itself is stopped further down.
        startLoadingAnimation(false)
        if(order.advanceTime != 0L) {
            setOrderImage(true)
            if(!isDeliveryOrder){
                updateLocationPermissionUi(true)
            }
        }

        updateOrderNumber()


        if (isDeliveryOrder) {
            clMainOrderTrackingView.visibility = GONE
        } else {
            clMainOrderTrackingView.visibility = VISIBLE
            tvOrderId.visibility = GONE
        }

        // The order id text is set even when its label is hidden.
        tvOrderId.text = TextFormatUtils.joinLabel(getString(R.string.s_order_id), order.getuOrderRef())

        fetchPotentialEarning(order)

        stopLoadingAnimation()
        if (!isDeliveryOrder) {
            tvStatus.visibility = GONE
            tvDes.visibility = GONE
        }
        ivOrderImage.visibility = VISIBLE
        updatePrepareRescheduleButtons()
    }

    /**
     * Creates the record for orderId on first use. Each flag stays 1 once set, and a submitted
     * feedback also counts as a rating: rating 0 and feedback 0 with isFeedbackSubmit true and
     * isRatingSubmit false end as feedback 1 and rating 1. The record is then saved.
     */
    fun updateRatingFeedback(isRatingSubmit: Boolean, isFeedbackSubmit: Boolean) {
        if (ratingFeedback == null) {
            ratingFeedback = RatingFeedback().apply {
                id = orderId
            }
        }

        ratingFeedback!!.apply {
            feedback = if (feedback == 1) feedback else (if(isFeedbackSubmit) 1 else 0)

            rating = when {
                rating == 1 -> rating
                feedback == 1 -> feedback
                isRatingSubmit -> 1
                else -> 0
            }

            feedbackViewModel!!.saveRatingFeedback(this)
        }
    }

    /**
     * Does nothing for a scheduled order still pending, keeping the scheduled badge set by
     * showPendingState. Otherwise primary gives the green badge with an icon, and the other case
     * the orange badge without one.
     */
    fun updateEstimateBadge(isPrimary: Boolean) {
        if(order!!.status==OrderInfo.OrderStatus.PENDING && order!!.advanceTime!=0L){
            return
        }
        if (isPrimary) {
            tvOrderEstimatedStatus.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(requireContext(), R.color.green_with_opacity_8)
            )
            tvOrderEstimatedStatus.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.primary_green)
            )
             tvOrderEstimatedStatus.setCompoundDrawablesWithIntrinsicBounds(
                2131232039, 0, 0, 0
            )
        } else {
            tvOrderEstimatedStatus.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(requireContext(), R.color.color_EA6D0C_with_opacity)
            )
            tvOrderEstimatedStatus.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.color_EA6D0C)
            )
            tvOrderEstimatedStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    /**
     * DELIVERED needs a prep text model whose afterOrderFinished holds ctaOne and ctaTwo, as the
     * !! and direct reads require. Each button shows only with a non-empty text and the prompt
     * shows when either does; other statuses clear the congratulation, call-store and prompt
     * views.
     */
    fun updateCollectionButtons(status: OrderInfo.OrderStatus) {
        when (status) {
            OrderInfo.OrderStatus.DELIVERED -> {
                val ctaOne = orderStatusViewModel!!.getPrepTextModel()!!.afterOrderFinished.ctaOne
                val ctaTwo = orderStatusViewModel!!.getPrepTextModel()!!.afterOrderFinished.ctaTwo

                // Show "Yes, collected" button if text exists
                if (!TextFormatUtils.isEmpty(ctaOne.text)) {
                    btnYesOrderDelivered.visibility = VISIBLE
                    btnYesOrderDelivered.text = ctaOne.text
                    tvOrderCollectedText.text = getCollectOrderLabel()
                } else {
                    btnYesOrderDelivered.visibility = GONE
                }
                if (!TextFormatUtils.isEmpty(ctaTwo.text)) {
                    btnNoOrderNotDelivered.visibility = VISIBLE
                    btnNoOrderNotDelivered.text = ctaTwo.text
                    tvOrderCollectedText.text = getCollectOrderLabel()
                } else {
                    btnNoOrderNotDelivered.visibility = GONE
                }
                // Show prompt layout if either button is visible
                if (TextFormatUtils.isEmpty(ctaOne.text) && TextFormatUtils.isEmpty(ctaTwo.text)) {
                    layoutDidYouCollectYourOrder.visibility = GONE
                } else {
                    tvOrderCurrentStatusSub.visibility = GONE
                    layoutDidYouCollectYourOrder.visibility = VISIBLE
                }
            }

            else -> {
                ivCongratsBg.visibility = GONE
                layoutConnectCallStore.visibility = GONE
                layoutDidYouCollectYourOrder.visibility = GONE
                tvOrderCurrentStatusSub.visibility = VISIBLE
            }
        }


        // An order already confirmed as collected keeps the prompt hidden whatever the status
        // branch did.
        if(requireActivity().application is App){
            val app = requireActivity().application as App
            if (app.deliveredOrderIds.getOrDefault(orderId, false)) {
                layoutDidYouCollectYourOrder.visibility=GONE
            }
        }
    }

    /**
     * A dine-in address sub type asks about serving at the table; every other case, including no
     * order, asks about collection.
     */
    fun getCollectOrderLabel(): String {
        return if (order != null
            && order!!.address != null
            && !TextFormatUtils.isEmpty(order!!.address.addressSubType)
            && order!!.address.addressSubType.equals("DINEIN", ignoreCase = true)
        ) {
            getString(R.string.label_is_food_already_served_at_table)
        } else {
            getString(R.string.label_did_you_collect_the_order)
        }
    }
    /**
     * Picks the status text map for the order's address sub type, or null without a prep text
     * model. DINEIN takes table service when the store's table number is enabled and mandatory
     * (both 1), else self service; CARHOP, DELIVERY and DRIVETHRU map to their own entries, STORE
     * to pickupOrder, and anything else or null gives null.
     */
    fun getOrderStatusMap(order: OrderInfo): OrderStatusMap? {
        val localPrepText = orderStatusViewModel!!.getPrepTextModel() ?: return null

        val addressSubType = order.address.addressSubType

        // Handle DINEIN case
        if ("DINEIN".equals(addressSubType, ignoreCase = true)) {
            val tableNoObj = order.store.dineInTableNoObj

            val orderTextConfig = localPrepText.dineInOrder

            return if (tableNoObj != null &&
                tableNoObj.enabled == 1 &&
                tableNoObj.mandatory == 1
            ) {
                orderTextConfig?.tableService
            } else {
                orderTextConfig?.selfService
            }
        }

        val orderStatusMaps = mapOf(
            "CARHOP" to { localPrepText.carhopOrder },
            "DELIVERY" to { localPrepText.deliveryOrder },
            "STORE" to { localPrepText.pickupOrder },
            "DRIVETHRU" to { localPrepText.driveThruOrder }
        )

        return orderStatusMaps[addressSubType]?.invoke()
    }


    /**
     * Writes the status and sub messages from details, empty when details is null, then applies
     * the step layout for the status.
     */
    fun updateStatusText(status: OrderInfo.OrderStatus, details: OrderStatusDetails?) {
        val orderStatusMsg = if (details != null) details.orderStatusMsg else ""
        val subMsg = if (details != null) details.orderStatusSubMsg else ""

        var orderStatusTvText = ""
        var formattedStatusTvText: SpannableString? = null
        if (!TextFormatUtils.isEmpty(orderStatusMsg)) {
            orderStatusTvText = CheckoutUtils.replaceHexEmoji(orderStatusMsg) ?: ""
            // Check if status contains amount placeholder
            if (orderStatusTvText.contains("\${Order Amount}")) {
                // The Order Amount placeholder is replaced with the paid amount formatted to
                // DECIMAL_DIGITS decimals (3, 4 or 5; any other value gives 2) and inserted into
                // R.string.vat_value with the currency first. Example: 12.5 with DECIMAL_DIGITS 3
                // becomes 12.500.
                val priceText =
                    AppResources.localizationHelper.localized(App.appContext).getString(R.string.vat_value)
                val currency = HomeDataRepository.getStoreId()
                val orderAmount = order!!.payment.amount
                val decimalDigits = PrefManager.getInstance().prefs.getInt("DECIMAL_DIGITS", 2)
                val decimalZeros = when (decimalDigits) {
                    3 -> "000"
                    4 -> "0000"
                    5 -> "00000"
                    else -> "00"
                }
                val pattern = "0." + decimalZeros
                // English symbols keep the dot as decimal separator whatever the device locale.
                val amountText = String.format(
                    Locale.ENGLISH,
                    DecimalFormat(pattern, DecimalFormatSymbols(Locale.ENGLISH)).format(orderAmount)
                )

                val formatPriceString = String.format(
                    priceText,
                    currency,
                    amountText
                )

                orderStatusTvText =
                    orderStatusTvText.replace("\${Order Amount}", formatPriceString)
                formattedStatusTvText = SpannableString(orderStatusTvText)

                // Highlight the amount portion
                val start = orderStatusTvText.indexOf(formatPriceString)
                // Only the first occurrence of the price text is coloured; -1 means it was not
                // found and no span is set.
                if (start != -1) {
                    val end = start + formatPriceString.length
                    val colorSpan = ForegroundColorSpan(
                        ContextCompat.getColor(
                            tvOrderCurrentStatus.context,
                            R.color.cart_dotted_green
                        )
                    )
                    formattedStatusTvText.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }

        if(formattedStatusTvText!=null){
            tvOrderCurrentStatus.text = formattedStatusTvText
        }else{
            tvOrderCurrentStatus.text=orderStatusTvText
        }

        // The sub message fills both the sub line and the collected text.
        tvOrderCurrentStatusSub.text = CheckoutUtils.replaceHexEmoji(subMsg)
        tvOrderCollectedText.text = CheckoutUtils.replaceHexEmoji(subMsg)

        // Handle different order statuses
        when (status) {
            // Step layout per status. For non-cash orders bindOrder hides imageView2 and
            // progressBar2, so the counts include that hidden step; ON_THE_WAY and other statuses
            // change nothing here.
            OrderInfo.OrderStatus.PENDING -> {
                startLoadingAnimation(true)
                clMainOrderTrackingView.visibility = GONE
                updateProgressIcons(1) // 1 active icon
                updateProgressBars(0, 0, 0) // All progress bars empty
                showPendingState(order!!)
            }

            OrderInfo.OrderStatus.CONFIRMED -> {
                tvOrderCurrentStatusSub.visibility = VISIBLE
                layoutDidYouCollectYourOrder.visibility = GONE
                updateProgressIcons(if (isCashOnDelivery) 1 else 2) // 1 or 2 active icons
                updateProgressBars(50, 0, 0) // First progress bar half-loaded, others empty
                showActiveOrder(order!!)
                updateCollectionButtons(status)
                launchRiderTracking(order!!)
            }

            OrderInfo.OrderStatus.BEING_PREPARED -> {
                tvOrderCurrentStatusSub.visibility = VISIBLE
                layoutDidYouCollectYourOrder.visibility = GONE
                updateProgressIcons(2) // 2 active icons
                // Cash orders fill the first connector, non-cash orders half fill it.
                updateProgressBars(if(!isCashOnDelivery) 50 else 100, 50, 0)
                showActiveOrder(order!!)
                updateCollectionButtons(status)
                launchRiderTracking(order!!)
            }

            OrderInfo.OrderStatus.READY -> {
                tvOrderCurrentStatusSub.visibility = VISIBLE
                layoutDidYouCollectYourOrder.visibility = GONE
                updateProgressIcons(3) // 3 active icons
                updateProgressBars(100, 100, 50) // First two fully loaded, last half-loaded
                showActiveOrder(order!!)
                updateCollectionButtons(status)
                launchRiderTracking(order!!)
            }

            OrderInfo.OrderStatus.DELIVERED -> {
                updateProgressIcons(4) // All 4 icons active
                updateProgressBars(100, 100, 100) // All progress bars fully loaded
                showActiveOrder(order!!)
                updateCollectionButtons(status)
            }

            else -> {}
        }
    }

    /**
     * Shows the prep-time window for BEING_PREPARED orders and keeps the countdown poller in step.
     * The estimate applies only when the store's storePrepTimeBuff is not -1, the address sub type
     * is allowed (or no list or sub type exists), prepTime is non-zero and preparedAt is non-zero,
     * and then preparedAt must not be null. Otherwise the estimate is hidden and BEING_PREPARED
     * shows the in-kitchen label.
     */
    fun updateEstimatedTime(
        prepTime: Int,
        preparedAt: Long?,
        deliveryStartAt: Long?,
        status: OrderInfo.OrderStatus?
    ) {
        if (activity == null || view == null || !::tvOrderEstimatedTime.isInitialized) return
        val currentOrder = order!!
        if ((currentOrder.store == null || currentOrder.store.storePrepTimeBuff != -1) && (allowedOrderTypes == null
                    || currentOrder.address == null || TextFormatUtils.isEmpty(currentOrder.address.addressSubType)
                    || allowedOrderTypes!!.contains(currentOrder.address.addressSubType)) && prepTime != 0 && preparedAt!! != 0L
        ) {
            if (status == OrderInfo.OrderStatus.BEING_PREPARED) {
                val phase = OrderPhase.PREPARING
                tvOrderEstimatedTime.visibility = VISIBLE
                // The timer is made once with the first arguments and reused afterwards; it needs
                // non-null deliveryStartAt and status.
                if (estimateTimer == null) {
                    estimateTimer = OrderStatusPoller(prepTime, preparedAt, deliveryStartAt!!, status!!, EstimateTickListener(this))
                }
                val viewModel = orderStatusViewModel!!
                // -1 marks extraPrepMinutes as not loaded yet; the preference value is then cached
                // in the view model.
                var extraMinutes = viewModel.extraPrepMinutes
                if (extraMinutes == -1) {
                    extraMinutes = viewModel.orderRepository.dataManager.prefManager.extraPrepMinutes()
                    viewModel.extraPrepMinutes = extraMinutes
                }
                // The window runs from prepTime to prepTime plus the extra minutes, and its upper
                // end is 0 when there are none; prepTime 15 with 5 extra gives (15, 20).
                val maxMinutes = if (extraMinutes > 0) prepTime + extraMinutes else 0
                val range = Pair(prepTime, maxMinutes)
                val preparedTime: Long = preparedAt
                val deliveryTime: Long = deliveryStartAt!!
                if (activity == null) {
                    return
                }
                val formatter = EstimateTimeFormatter()
                val minuteOneFormat = getString(R.string.minute_one)
                val minuteMoreFormat = getString(R.string.minute_more)
                val now = System.currentTimeMillis()
                // Phase is PREPARING here, so both bounds count from preparedAt: preparedAt plus
                // 900000 ms and plus 1200000 ms in the example; with no extra minutes the upper
                // bound is preparedAt itself.
                val estimate = when (phase) {
                    OrderPhase.PREPARING -> formatter.format(
                        minuteOneFormat, minuteMoreFormat, now,
                        range.first * 60 * 1000L + preparedTime,
                        range.second * 60 * 1000L + preparedTime
                    )
                    OrderPhase.DELIVERY -> formatter.format(
                        minuteOneFormat, minuteMoreFormat, now,
                        range.first * 60 * 1000L + deliveryTime,
                        range.second * 60 * 1000L + deliveryTime
                    )
                }
                // A non-zero first value means an estimate exists: its text is stored and shown,
                // the poller started once and the badge made green. Otherwise the prep model's
                // orderDelay, when present, goes to OrderStatusDetailsConsumer, the estimate is
                // hidden, the poller stopped and the badge made orange.
                if (estimate.first != 0) {
                    estimatedTimeText = estimate.second
                    val timer = estimateTimer!!
                    if (!timer.running) {
                        timer.running = true
                        timer.handler.post(timer.pollTask)
                    }
                    tvOrderEstimatedTime.text = estimate.second
                    updateEstimateBadge(true)
                } else {
                    estimatedTimeText = null
                    Optional.ofNullable(orderStatusViewModel!!.getPrepTextModel()).map { it.orderDelay }
                        .ifPresent(OrderStatusDetailsConsumer(this))
                    tvOrderEstimatedTime.visibility = GONE
                    val timer = estimateTimer!!
                    timer.running = false
                    timer.handler.removeCallbacks(timer.pollTask)
                    updateEstimateBadge(false)
                }
                return
            }
            // Any other status with valid inputs stops the poller, hides the estimate and uses the
            // green badge.
            val timer = estimateTimer
            if (timer != null) {
                timer.running = false
                timer.handler.removeCallbacks(timer.pollTask)
            }
            tvOrderEstimatedTime.visibility = GONE
            updateEstimateBadge(true)
            estimatedTimeText = null
            return
        }
        // Inputs missing or not allowed: no estimate, and BEING_PREPARED falls back to the
        // in-kitchen label.
        tvOrderEstimatedTime.visibility = GONE
        if (status == OrderInfo.OrderStatus.BEING_PREPARED) {
            tvOrderEstimatedStatus.text = getString(R.string.status_in_kitchen)
        }
        estimatedTimeText = null
    }

    /**
     * Logs an info-icon tap for a billing row, with the type code as key and the formatted price
     * (English locale, empty first argument) as value.
     */
    fun trackOrderAmount(amount: Amount) {
        val context = clStoreContainer.context ?: return

        val value = String.format(
            Locale.ENGLISH,
            context.getString(R.string.format_product_price),
            "",
            TextFormatUtils.formatDecimal(amount.amount.toDouble()),
            HomeDataRepository.getStoreId()
        )

        val key = amount.type
        amount.amount
        AnalyticsTracker3.trackIIconClick("ThankyouScreen", key, value)
    }

    /**
     * Inactive look only; taps still reach the validation in onViewClicked.
     */
    fun resetSendButton() {
        btnSend.background = ContextCompat.getDrawable(AppResources.localizationHelper.localized(App.appContext).context,R.drawable.select_background)
        btnSend.setTextColor(ContextCompat.getColor(AppResources.localizationHelper.localized(App.appContext).context,R.color.login_select_text_color))
    }

    fun resetSendFailedButton() {
        btnSendFailed.background = ContextCompat.getDrawable(AppResources.localizationHelper.localized(App.appContext).context,R.drawable.select_background)
        btnSendFailed.setTextColor(ContextCompat.getColor(AppResources.localizationHelper.localized(App.appContext).context,R.color.login_select_text_color))
    }
    /**
     * Forwards only results with request code 100, and only while the view exists and the activity
     * is alive; NetworkUtils4 handles them with this fragment as callback.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val activity = activity
        if (view == null || !isAdded || activity == null || activity.isFinishing || requestCode != 100) return
        NetworkUtils4.handlePermissionResult(
            activity,
            requestCode,
            permissions,
            grantResults,
            this
        )
    }


    /**
     * Shows the background-location banner when that permission is missing. The last character of
     * the text is covered by an info icon and made clickable through LocationLinkSpan, and
     * LinkMovementMethod lets that span receive taps; a 40-character text gets both spans over
     * index 39 to 40. With the permission granted the banner hides and location settings are
     * checked; false only hides it.
     */
    fun updateLocationPermissionUi(showBanner: Boolean) {
        if (showBanner) {
            val activity = activity
            if (activity == null || activity.isFinishing) return
            if(!NetworkUtils4.isBackgroundLocationGranted(getActivity()) ){
                flEnableLoc.setVisibility(VISIBLE)
                val enableLocationText = AppResources.localizationHelper.localized(clContainer.context)
                    .getString(R.string.please_enable_background_location)
                val icon = ContextCompat.getDrawable(clContainer.context, R.drawable.ic_info_loc) as Drawable
                val clickListener = OrderInfoClickListener(this)
                val fullText = SpannableString(enableLocationText)
                icon.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
                val len = enableLocationText.length
                fullText.setSpan(ImageSpan(icon, ImageSpan.ALIGN_BOTTOM), len - 1, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                fullText.setSpan(LocationLinkSpan(clickListener), len - 1, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvEnableLocTitle.movementMethod = LinkMovementMethod.getInstance()
                tvEnableLocTitle.text = fullText
            } else {
                flEnableLoc.setVisibility(GONE)
                LocationUtils.getInstance(requireActivity()).checkLocationSettings(
                    LocationSettingsListener(this))
            }

        } else {
            flEnableLoc.setVisibility(GONE)
        }
    }

    /**
     * Shows the points banner when the estimate is positive; potentialEarning must not be null.
     * Canceled or failed orders get only the cancel message, others the points, the credit note
     * and the within_48_hours text. Points are truncated, so 12.9 shows 12; the info icon opens
     * the loyalty popup and the earning event is logged once per instance.
     */
    fun updatePotentialEarning(potentialEarning: Float?, order: OrderInfo) {
        if (potentialEarning!! > 0f) {
            llPotentialEarning.visibility = VISIBLE
            if (this.order != null && order.status === OrderInfo.OrderStatus.CANCELED || order.status === OrderInfo.OrderStatus.FAILURE) {
                tvMsg_3.text = String.format(
                    getString(R.string.potential_earning_cancel_order_msg),
                    potentialEarning.toInt().toString()
                )
                tvPoint.visibility = GONE
                tvMsg_2.visibility = GONE
                tvMsg.visibility = GONE
            } else {
                tvPoint.visibility = VISIBLE
                tvMsg_2.visibility = VISIBLE
                tvMsg_3.visibility = VISIBLE
                tvPoint.text = potentialEarning.toInt().toString()
                tvMsg.text = getString(R.string.upto)
                tvMsg_2.text = CheckoutUtils.styleTextSpan(
                    requireActivity(),
                    getString(R.string.kfc_rewards_points_would),
                    getString(R.string.would_be_credited)
                )
                tvMsg_3.text = getString(R.string.within_48_hours)
            }

            ivEarningInfo.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View?) {
                    DialogUtils.showLoyaltyInfoPopup(
                        ivEarningInfo,
                        loyaltyOfferViewModel!!.potentialEarningPopUpDesc,
                        object : LoyaltyPotentialEarningWidgetViewHolder.TermsConditionListener {
                            override fun termsConditionClicked() {
                                host!!.termsConditionClicked()
                            }
                        })
                }
            })


            if (this.order != null && this.order!!.status != null && shouldLogEarningEvent) {
                shouldLogEarningEvent = false
                loyaltyOfferViewModel!!.fireOrderStatusEarningEvent(
                    (getString(R.string.upto) + " " + potentialEarning.toInt() + " " + getString(R.string.kfc_rewards_points) + " " + getString(
                        R.string.for_this_order
                    )),
                    order.promotionData
                )
            }
        } else {
            llPotentialEarning.visibility = GONE
        }
    }

    /**
     * Requests a points estimate for loyalty users. It runs when no response is stored, no
     * positive value came with the arguments and the order is not PENDING, or whenever
     * needsRefresh is set. Amount rows fill tax, subtotal, total and discount, with the last row
     * of each type winning.
     */
    fun fetchPotentialEarning(order: OrderInfo?) {
        if (loyaltyOfferViewModel!!.isLoyaltyUser() && order != null) {
            if (potentialEarningResponse == null && loyaltyPotentialEarning <= 0f && order.status != OrderInfo.OrderStatus.PENDING || needsRefresh) {
                needsRefresh = false

                val orderRepository = orderStatusViewModel!!.orderRepository
                var totalDiscount = 0f
                var tax = 0f
                var subTotal = 0f
                var total = 0f
                if (order.amount != null && order.amount.size > 0) {
                    for (i in 0 until order.amount.size) {
                        if (!order.amount[i].type.equals("discount", ignoreCase = true) &&
                            !order.amount[i].type.equals("REWARD_DISCOUNT", ignoreCase = true)
                        ) {
                            if (order.amount[i].type.equals("EXCLUSIVE_TAX", ignoreCase = true)) {
                                tax = order.amount[i].amount
                            } else if (order.amount[i].type.equals("SHIPPING", ignoreCase = true)) {
                                order.amount[i].amount
                            } else if (order.amount[i].type.equals("SUB_TOTAL", ignoreCase = true)) {
                                subTotal = order.amount[i].amount
                            } else if (order.amount[i].type.equals("TOTAL", ignoreCase = true)) {
                                total = order.amount[i].amount
                            }
                        } else {
                            totalDiscount = order.amount[i].amount
                        }
                    }
                }
                val items = order.items
                val cartItemsList = ArrayList<CartItem>()
                if (items != null) {
                    for (i in items.indices) {
                        // The unit price is the line price divided by its quantity: 30.0 for 3
                        // pieces gives 10.0.
                        val price =
                            (JSONObjectDecryptHelper.getInstance().getPrice(items.get(i)) / JSONObjectDecryptHelper.getInstance().getQuantity(
                                items.get(i)
                            )).toFloat()
                        cartItemsList.add(
                            CartItem(
                                price,
                                JSONObjectDecryptHelper.getInstance().getProductId(items.get(i)),
                                JSONObjectDecryptHelper.getInstance().getQuantity(items.get(i)),
                                JSONObjectDecryptHelper.getInstance().getName(items.get(i))
                            )
                        )
                    }
                }
                val customerId =
                    orderRepository.dataManager.prefManager.getUserId()

                // Delivery orders use the address's store id, others the store's; null when that
                // object is missing.
                val storeId =
                    if (order.orderType
                            .equals(
                                "DELIVERY",
                                ignoreCase = true
                            )
                    ) if (order.address != null) order.address.storeId
                        .toString() else null else if (order.store != null) order.store.storeId
                        .toString() else null

                // basketSize and quantity both count item lines, not units.
                val basketSize = order.items.size
                val quantity: Int =
                    order.items.size
                // The address sub type, or DELIVERY when there is none.
                val appliedOn =
                    if (order.address != null && order.address.addressSubType != null) order.address.addressSubType else "DELIVERY"
                // The payment amount is subtotal minus discount, for example 50 - 5 = 45.
                val paymentMethod = PaymentInformation(
                    order.payment.paymentGroupCode,
                    subTotal - totalDiscount,
                    HomeDataRepository.getStoreId()
                )
                val potentialEarningPointsStatusBarLiveData = loyaltyOfferViewModel!!.getPotentialEarningPoints(
                    LoyaltyPotentialEarningRequest(
                        cartItemsList,
                        customerId,
                        totalDiscount,
                        storeId,
                        subTotal,
                        total,
                        basketSize,
                        quantity,
                        "",
                        tax,
                        "checkout",
                        "",
                        appliedOn,
                        paymentMethod,
                        System.currentTimeMillis()
                    )
                )
                // Observed on the fragment lifecycle. A missing, handled or empty event, or a
                // response whose isStoreEnabled is false, hides the banner; otherwise the response
                // is stored, which stops later fetches, and the banner is redrawn with
                // earnEstimates.
                potentialEarningPointsStatusBarLiveData.observe(
                    this,
                    object : Observer<Any?> {
                        override fun onChanged(value: Any?) {
                            val event = value as Event<*>?
                            if (event == null || event.isAlreadyHandled || event.peekContent() == null || !(event.peekContent() as LoyaltyPotentialEarningResponse).isStoreEnabled) {
                                llPotentialEarning.visibility = GONE
                                return
                            }

                            val response = event.peekContent() as LoyaltyPotentialEarningResponse
                            potentialEarningResponse = response
                            if (response != null && response.earnEstimates != null) {
                                updatePotentialEarning(
                                    (event.data as LoyaltyPotentialEarningResponse).earnEstimates,
                                    order
                                )
                            }
                        }
                    }
                )
            }
        }
    }


    /**
     * Stores the rating, hides the card and shows the chosen stars with the listener detached, so
     * the change is not reported back. Ratings up to 3 open the rate-on-store sheet with false and
     * a listener that sends a rating event for either answer; higher ratings open it with true and
     * RatingSheetCallback.
     */
    fun onRatingSubmitted(rating: Int, hasFeedback: Boolean) {
        updateRatingFeedback(true, hasFeedback)
        hideRatingContainer()
        ratingBar.onRatingBarChangeListener = null
        ratingBar.rating = rating.toFloat()
        ratingBar.onRatingBarChangeListener = RatingBarChangeListener(this)
        if (hasFeedback) showFeedbackThanks()
        if (rating <= 3) {
            DialogUtils.showRateOnStoreSheet(
                requireActivity(),
                object : DialogUtils.DialogActionListener {
                    override fun onConfirm() {
                        feedbackViewModel!!.sendRatingEvent(
                            rating,
                            "Cancel",
                            "ThankYou"
                        )
                    }

                    override fun onCancel() {
                        feedbackViewModel!!.sendRatingEvent(
                            rating,
                            "Cancel",
                            "ThankYou"
                        )
                    }
                },
                false
            )
        } else {
            DialogUtils.showRateOnStoreSheet(
                requireActivity(),
                RatingSheetCallback(this, rating),
                true
            )
        }
    }

    /**
     * Sends reason and details with the current bar rating for the bound order, which must be set,
     * after logging the submission; the result goes to FragmentObserver3 on the fragment
     * lifecycle.
     */
    fun submitFeedback(reason: String, details: String) {
        showProgressDialog();
        val viewModel = feedbackViewModel!!
        val rating = ratingBar.rating.toInt()
        val orderRef = order!!.getuOrderRef()
        OrderSelector.logFeedbackSubmit(rating, details, reason, orderRef, true)
        viewModel.submitFeedback(null, details, reason, null, order, true)
            .observe(this, FragmentObserver3(this, 6)
            )
    }

}
