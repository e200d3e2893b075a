/*
 * Shows the delivered-order screen: it gives the activity-wide shared order data to its own view
 * model, fills the layout from the view model's events and turns user taps into analytics events,
 * bottom sheets, calls or redirections. initUserInterface starts observing view model state, then
 * calls init, then attaches click listeners. Each state event goes through handleUiEvent: RenderUI
 * fills the cards and header, rating events update the rider card, CallStore opens the dialer, and
 * RedirectToScreen is passed on to TrackingObserver. Most logging calls use the header subtitle
 * text as their label, so the events depend on what renderUI last wrote there.
 */
package com.app.ridertrackinglibrary.views.fragments

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.app.ridertrackinglibrary.R
import com.app.ridertrackinglibrary.base.BaseFragment
import com.app.ridertrackinglibrary.base.BaseViewModel
import com.app.ridertrackinglibrary.databinding.FragmentOrderDeliveredSuccessBinding
import com.app.ridertrackinglibrary.entity.ArrivalStatus
import com.app.ridertrackinglibrary.entity.BottomSheetActionType
import com.app.ridertrackinglibrary.entity.RedirectionScreenType
import com.app.ridertrackinglibrary.entity.request.GiveRiderRatingRequest
import com.app.ridertrackinglibrary.model.UIEvent
import com.app.ridertrackinglibrary.utils.DateTimeUtil
import com.app.ridertrackinglibrary.utils.FragmentTransactionUtil
import com.app.ridertrackinglibrary.utils.SpannableTextUtil
import com.app.ridertrackinglibrary.utils.extensions.formatWithLocale
import com.app.ridertrackinglibrary.utils.extensions.openCallDialer
import com.app.ridertrackinglibrary.utils.extensions.roundToOneDecimal
import com.app.ridertrackinglibrary.utils.extensions.setGone
import com.app.ridertrackinglibrary.utils.extensions.setTextColorRes
import com.app.ridertrackinglibrary.utils.extensions.setVisibility
import com.app.ridertrackinglibrary.utils.extensions.setVisible
import com.app.ridertrackinglibrary.utils.helper.TrackingObserver
import com.app.ridertrackinglibrary.viewmodel.OrderDeliveredSuccessViewModel
import com.app.ridertrackinglibrary.viewmodel.SharedViewModel
import com.app.ridertrackinglibrary.views.bottomsheets.CallDeliveryRiderBottomSheet
import com.app.ridertrackinglibrary.views.bottomsheets.OrderNotDeliveredBottomSheet
import com.app.ridertrackinglibrary.views.bottomsheets.RatingBottomSheet
import com.app.ridertrackinglibrary.views.bottomsheets.ThankYouBottomSheet
import com.torlevex.api.model.checkoutapi.OrderInfo
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

class OrderDeliveredSuccessFragment :
    BaseFragment<FragmentOrderDeliveredSuccessBinding, BaseViewModel>() {

    /**
     * Scoped to the host activity, so it holds the order, tracking and rider-rating data that
     * other screens of the same activity also use.
     */
    private val sharedViewModel by activityViewModels<SharedViewModel>()
    /**
     * Created through Koin and scoped to this fragment; all of this screen's events and actions go
     * through it.
     */
    override val viewModel: OrderDeliveredSuccessViewModel by viewModel()

    override fun getBindingInflater(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentOrderDeliveredSuccessBinding =
        FragmentOrderDeliveredSuccessBinding.inflate(inflater, container, false)

    /**
     * Gives the view model the shared order info, tracking response and rider rating. Besides
     * startup, the companion's reload handler calls it to build the screen again.
     */
    private fun initViewModel() {
        viewModel.init(
            sharedViewModel.sharedOrderInfoData,
            sharedViewModel.getOrderTrackingDataResponse,
            sharedViewModel.getRiderRating
        )
    }

    /**
     * The observer is attached before init so that the screen is already listening when init
     * begins producing state for it.
     */
    override fun initUserInterface(view: View) {
        setObserver()
        initViewModel()
        setListener()
    }

    private fun manageOrderEstimationAndStatusColor(
        orderDelayed: Boolean,
        orderText: String
    ) {
        // Delayed orders show orange text with no arrow. Any other status shows green text with
        // the right-arrow icon.
        val orderStatusUIColorResId = if (orderDelayed) R.color.orange else R.color.green
        // A resource id of 0 tells setCompoundDrawablesWithIntrinsicBounds to draw nothing in that
        // position.
        val orderStatusArrowIconResId =
            if (orderDelayed) 0x0 else R.drawable.ic_icon_right
        binding.layoutTopHeaderOrderDelivered.tvOrderDeliveryStatus.apply {
            text = orderText
            setTextColorRes(requireContext(), orderStatusUIColorResId)
            // For the Arabic language code "ar", the arrow goes in the end slot instead of the
            // start slot, so it sits on the reading side for right-to-left text.
            if (Locale.getDefault().language == "Ar".lowercase()) {
                setCompoundDrawablesWithIntrinsicBounds(0, 0, orderStatusArrowIconResId, 0)
            } else {
                setCompoundDrawablesWithIntrinsicBounds(orderStatusArrowIconResId, 0, 0, 0)
            }
        }
    }

    /**
     * Attaches every tap handler once, after initViewModel. Listeners on views that renderUI hides
     * stay attached but cannot be reached while those views are gone.
     */
    private fun setListener() = with(binding) {
        layoutOrderNotDeliveredStatus.root.setOnClickListener { showOrderNotDeliveredSheet(this, it) }
        layoutOrderRiderInfo.ivChat.setOnClickListener { openChatScreen(it) }
        layoutOrderRiderInfo.ivLibCallRider.setOnClickListener { showCallRiderSheet(it) }
        // This fires whenever the rating bar value changes. It logs the tap and opens
        // RatingBottomSheet prefilled with the chosen stars. A confirmed request goes to
        // giveRiderRating, and a successful result comes back as RatingGivenSuccessResponse.
        layoutOrderRiderInfo.layoutRateRider.ratingbar.setOnRatingBarChangeListener { ratingBar, _, _ ->
            viewModel.logOrderDeliveredOnTimeBeforeTimeOrDelayedActionsEvent(
                binding.layoutTopHeaderOrderDelivered.tvOrderDeliveredSub.text.toString(),
                "ClickedOnRatings"
            )
            val bottomSheet = RatingBottomSheet.newInstance(ratingBar.rating)
            bottomSheet.show(childFragmentManager, bottomSheet.tag)
            // The listener is set after show(). This works because show() only commits a fragment
            // transaction, so the sheet is not on screen yet when the listener is attached.
            bottomSheet.setClickListener(object : RatingBottomSheet.OnActionClickListener {
                override fun onOkClick(request: GiveRiderRatingRequest) {
                    viewModel.giveRiderRating(request)
                }
            })
        }
        layoutRestaurantInfo.ivCallStore.setOnClickListener { callStoreFromHeader(it) }
        layoutOrderDODRiderInfo.ivCallStore.setOnClickListener { callStoreFromChatCard(it) }
        layoutTopHeaderOrderDelivered.cvHome.setOnClickListener { goHome(it) }
        orderInfo.root.setOnClickListener { openOrderDetailsScreen(it) }
        feedbackInfo.root.setOnClickListener { openOrderFeedbackScreen(it) }
        layoutRateYourOrderExperience.root.setOnClickListener { openFeedbackScreenFromRateCard(it) }
        // Opens the help screen through the view model without logging an analytics event first.
        helpSupportInfo.root.setOnClickListener { viewModel.redirectToKFCCareScreen() }
    }

    /**
     * The binding is passed in from setListener's scope. The callbacks below read the fragment's
     * binding instead, and both refer to the same layout. Each sheet button logs a distinct action
     * label, and no other action is taken here.
     */
    private fun showOrderNotDeliveredSheet(fragmentBinding: FragmentOrderDeliveredSuccessBinding, view: View) {
        viewModel.logOrderNotDeliveredPopUpClickedEvent(
            fragmentBinding.layoutTopHeaderOrderDelivered.tvOrderDeliveredSub.text?.toString().orEmpty()
        )
        val bottomSheet = OrderNotDeliveredBottomSheet()
        bottomSheet.show(childFragmentManager, bottomSheet.tag)
        bottomSheet.setClickListener(object : OrderNotDeliveredBottomSheet.OnActionClickListener {
            override fun onClickCloseDialog() {
                viewModel.logOrderNotDeliveredPopUpActionsEvent(
                    binding.layoutTopHeaderOrderDelivered.tvOrderDeliveredSub.text.toString(),
                    "ClickedOnCross"
                )
            }

            override fun onClickCallRider() {
                viewModel.logOrderNotDeliveredPopUpActionsEvent(
                    binding.layoutTopHeaderOrderDelivered.tvOrderDeliveredSub.text.toString(),
                    "ClickedOnCallRider"
                )
            }

            override fun onClickCallStore() {
                viewModel.logOrderNotDeliveredPopUpActionsEvent(
                    binding.layoutTopHeaderOrderDelivered.tvOrderDeliveredSub.text.toString(),
                    "ClickedOnCallStore"
                )
            }

        })
    }

    private fun openOrderFeedbackScreen(view: View) {
        viewModel.redirectToOrderFeedbackScreen()
    }

    /**
     * Logs the tap, then shows the call-rider sheet with no listener attached, so whatever happens
     * next is handled inside the sheet.
     */
    private fun showCallRiderSheet(view: View) {
        viewModel.logOrderDeliveredOnTimeBeforeTimeOrDelayedActionsEvent(
            binding.layoutTopHeaderOrderDelivered.tvOrderDeliveredSub.text.toString(),
            "ClickedOnCall"
        )
        val bottomSheet = CallDeliveryRiderBottomSheet()
        bottomSheet.show(
            childFragmentManager, bottomSheet.tag
        )
    }

    private fun openFeedbackScreenFromRateCard(view: View) {
        viewModel.redirectToOrderFeedbackScreen()
    }

    /**
     * Logs the tap, then asks the view model for the store number. The dialer itself opens later,
     * when the CallStore event arrives in handleUiEvent.
     */
    private fun callStoreFromHeader(view: View) {
        viewModel.logOrderDeliveredOnTimeBeforeTimeOrDelayedActionsEvent(
            binding.layoutTopHeaderOrderDelivered.tvOrderDeliveredSub.text.toString(),
            "ClickedOnCall"
        )
        viewModel.callStore()
    }

    private fun callStoreFromChatCard(view: View) {
        viewModel.logOrderDeliveredOnTimeBeforeTimeOrDelayedActionsEvent(
            binding.layoutTopHeaderOrderDelivered.tvOrderDeliveredSub.text.toString(),
            "ClickedOnChat"
        )
        viewModel.callStore()
    }

    /**
     * Finishes the host activity first, then tells TrackingObserver that home was pressed, passing
     * an empty order id.
     */
    private fun goHome(view: View) {
        viewModel.logOrderDeliveredOnTimeBeforeTimeOrDelayedActionsEvent(
            binding.layoutTopHeaderOrderDelivered.tvOrderDeliveredSub.text.toString(),
            "ClickedOnHome"
        )
        requireActivity().finish()
        TrackingObserver.notifyListener("", RedirectionScreenType.HOME_BUTTON_PRESSED)
    }

    private fun openChatScreen(view: View) {
        navigateToChatScreen()
    }

    private fun openOrderDetailsScreen(view: View) {
        viewModel.redirectToOrderDetailsScreen()
    }

    /**
     * The chat screen is added through the activity's fragment manager into
     * frame_layout_container, not nested under this fragment's childFragmentManager.
     */
    private fun navigateToChatScreen() {
        val chatFragment = ChatFragment.newInstance()
        FragmentTransactionUtil.addOrReplaceFragment(
            requireActivity().supportFragmentManager,
            R.id.frame_layout_container,
            chatFragment,
            true,
            chatFragment.tag,
            true
        )
    }

    /** Observers **/
    private fun setObserver() {
        viewModel.uiState.observeSingleEvent(this) { handleUiEvent(it) }
    }

    /** Hands a UI event from an outside observer to this screen's handler. */
    fun dispatchUiEvent(event: UIEvent) = handleUiEvent(event)

    /**
     * Every state this screen reacts to is handled here. Events from observeSingleEvent and from
     * dispatchUiEvent both arrive at this method.
     */
    private fun handleUiEvent(event: UIEvent) {
        when (event) {
            is OrderDeliveredSuccessViewModel.UiOrderDeliveredSuccessViewModelState.RatingGivenSuccessResponse -> {
                // After a successful rating, the thank-you sheet opens, the rating bar is swapped
                // for a text label, and the given star count is formatted into label_your_rated
                // with its digits styled in black. For example, a rating of 4 fills the label with
                // "4".
                showThankYouBottomSheet()
                binding.layoutOrderRiderInfo.layoutRateRider.ratingbar.setGone()
                binding.layoutOrderRiderInfo.layoutRateRider.tvRatingGiven.setVisible()
                binding.layoutOrderRiderInfo.layoutRateRider.tvRatingGiven.text =
                    SpannableTextUtil.getSpannableText(
                        requireContext(),
                        getString(
                            R.string.label_your_rated,
                            "%d".formatWithLocale(
                                event.rating
                            )
                        ),
                        event.rating.toString(), 1,
                        R.color.black
                    )
            }

            is OrderDeliveredSuccessViewModel.UiOrderDeliveredSuccessViewModelState.RenderUI -> {
                // Passes the event's fields to renderUI unchanged. A null orderInfo leaves the
                // screen as it was.
                renderUI(
                    orderInfo = event.orderInfo,
                    riderName = event.riderName,
                    currency = event.currency,
                    orderDeliveredTime = event.orderDeliveredTime,
                    arrivalStatus = event.arrivalStatus,
                    isCashOnDelivery = event.isCashOnDelivery,
                    isRiderRatingEnabled = event.isRiderRatingEnabled
                )
            }

            is OrderDeliveredSuccessViewModel.UiOrderDeliveredSuccessViewModelState.CallStore -> {
                // Uses context?, so the call is skipped if the fragment is no longer attached.
                context?.openCallDialer(event.phoneNo)
            }

            is OrderDeliveredSuccessViewModel.UiOrderDeliveredSuccessViewModelState.SuccessResponseRating -> {
                // Shows the rider's existing average rating badge, with the value text coming from
                // roundToOneDecimal.
                binding.layoutOrderRiderInfo.riderRating.root.setVisible()
                binding.layoutOrderRiderInfo.riderRating.tvRatingValue.text =
                    event.rating.roundToOneDecimal()
            }

            is OrderDeliveredSuccessViewModel.UiOrderDeliveredSuccessViewModelState.RedirectToScreen -> {
                // Hands the order id, target screen and rating to TrackingObserver, which carries
                // out the navigation.
                TrackingObserver.notifyListener(
                    event.orderId,
                    event.screenType,
                    event.rating
                )
            }
        }
    }

    /**
     * Fills the whole screen from one RenderUI event and does nothing at all when orderInfo is
     * null.
     */
    private fun renderUI(
        orderInfo: OrderInfo?,
        riderName: String?,
        currency: String?,
        orderDeliveredTime: Int,
        arrivalStatus: ArrivalStatus?,
        isCashOnDelivery: Boolean,
        isRiderRatingEnabled: Boolean
    ): Unit = with(binding) {
        orderInfo?.run {
            layoutOrderRiderInfo.layoutRateRider.root.setVisible()
            layoutOrderRiderInfo.layoutBtnAddDeliveryInstruction.root.setGone()
            // When rider rating is enabled, the rider card is shown. Otherwise the header subtitle
            // and status are hidden and the DOD rider card is shown in its place. The subtitle
            // still receives text further down, because the analytics calls read it.
            if (isRiderRatingEnabled) {
                layoutOrderRiderInfo.root.setVisible()
            } else {
                layoutTopHeaderOrderDelivered.tvOrderDeliveredSub.setGone()
                layoutTopHeaderOrderDelivered.tvOrderDeliveryStatus.setGone()
                layoutOrderDODRiderInfo.root.setVisible()
            }
            layoutRestaurantInfo.apply {
                ivStoreIcon.setImageResource(R.drawable.ic_icon_kfc_logo)
                // Null store fields leave the name and address empty.
                tvRestaurantName.text = store?.name
                tvRestaurantAddress.text = store?.storeAddress
            }
            orderInfo.apply {
                this@OrderDeliveredSuccessFragment.binding.orderInfo.apply {
                    tvOrderNoValue.text = uOrderRef
                    // A null payment amount is shown as empty text.
                    layoutOrderPriceAndType.tvDeliveryPrice.text = getString(
                        R.string.string_format_delivery_type_and_price,
                        currency,
                        payment?.amount?.toString().orEmpty()
                    )
                    // The payment group code is mapped to a display name by the view model, with a
                    // missing code passed in as an empty string.
                    layoutOrderPriceAndType.tvDeliveryType.text =
                        viewModel.getPaymentName(payment?.paymentGroupCode.orEmpty())
                    // The cash-on-delivery icon is only ever hidden here, never shown, so its
                    // visibility for cash orders comes from the layout.
                    if (!isCashOnDelivery) {
                        layoutOrderPriceAndType.ivCashOnDelivery.setGone()
                    }
                    // The same createdAt timestamp is formatted twice: once as a date and once as
                    // 12-hour time with an AM/PM marker ("hh:mm a"), for example 07:45 PM.
                    tvDateTime.text = getString(
                        R.string.string_format_delivery_date_and_time,
                        DateTimeUtil.formatTimestampToCustomDateTh(createdAt),
                        DateTimeUtil.getFormattedTime(
                            createdAt,
                            null,
                            "hh:mm a"
                        )
                    )
                }
                this@OrderDeliveredSuccessFragment.binding.orderDelivery.apply {
                    // An address tagged "Home" produces " - Home".
                    tvDeliveringToValue.text = buildString {
                        // A null tag adds nothing after " - ".
                        append(" - ")
                        append(address?.tag.orEmpty())
                    }
                    tvDeliveryAddress.text = address?.description
                }
            }
            layoutTopHeaderOrderDelivered.apply {
                // The delivery duration in minutes goes into the subtitle. For example, 25
                // produces the delivered-in-25-mins message. This text is also the label used by
                // the analytics calls on this screen.
                tvOrderDeliveredSub.text = getString(
                    R.string.delivered_your_order_in_just_mins,
                    "%d".formatWithLocale(orderDeliveredTime)
                )
                lottieAnimationView.setAnimation("lottie_order_delivered_success.json")
                // The success animation repeats without end for as long as the view exists.
                lottieAnimationView.repeatCount = ValueAnimator.INFINITE
                lottieAnimationView.playAnimation()
            }
            layoutOrderRiderInfo.tvRiderName.text = riderName
            layoutOrderRiderInfo.layoutRateRider.tvRateRider.text =
                getString(R.string.label_rate_rider, riderName)
            // This is logged each time RenderUI is handled, using the subtitle that was just set.
            viewModel.logOrderDeliveredOnTimeBeforeTimeOrDelayedEvent(
                layoutTopHeaderOrderDelivered.tvOrderDeliveredSub.text.toString()
            )
            // Chooses the header status text and colour. A null arrival status falls into the else
            // branch and leaves the status view as the layout defines it.
            when (arrivalStatus) {
                ArrivalStatus.ON_TIME -> {
                    manageOrderEstimationAndStatusColor(
                        false, getString(R.string.label_on_time)
                    )
                }

                ArrivalStatus.BEFORE_TIME -> {
                    // The bolt icon appears for early deliveries only when rider rating is
                    // enabled.
                    layoutTopHeaderOrderDelivered.ivBolt.setVisibility(isRiderRatingEnabled)
                    manageOrderEstimationAndStatusColor(
                        false, getString(R.string.label_before_time)
                    )
                }

                ArrivalStatus.DELAYED -> {
                    manageOrderEstimationAndStatusColor(
                        true, getString(R.string.label_order_delayed)
                    )
                }

                // ELSE uses the delayed label with the non-delayed styling, which means green text
                // with the arrow.
                ArrivalStatus.ELSE -> {
                    manageOrderEstimationAndStatusColor(
                        false, getString(R.string.label_order_delayed)
                    )
                }

                else -> {}
            }
        }
    }

    /**
     * Logs that the sheet opened and then shows it in rating mode. Each button only logs which
     * action was taken.
     */
    private fun showThankYouBottomSheet() {
        viewModel.logThankYouRatingPopUpOpenedEvent()
        val bottomSheet = ThankYouBottomSheet.newInstance(ThankYouBottomSheet.FOR_RATING)
        bottomSheet.show(childFragmentManager, bottomSheet.tag)
        bottomSheet.setClickListener(object : ThankYouBottomSheet.OnActionClickListener {
            override fun onClickGotIt() {
                viewModel.logThankYouRatingPopUpOpenedActionsEvent(BottomSheetActionType.SUBMIT_BUTTON_CLICKED)
            }

            override fun onClickCloseDialog() {
                viewModel.logThankYouRatingPopUpOpenedActionsEvent(BottomSheetActionType.CROSS_BUTTON_CLICKED)
            }
        })
    }

    /**
     * The companion method can call the private initViewModel, so outside code can re-run the
     * screen's setup without reaching its internals.
     */
    companion object {
        /** The reload click: the screen is filled again from the shared order data. */
        fun handleReloadClick(fragment: OrderDeliveredSuccessFragment, view: View?) = fragment.initViewModel()
    }
}
