/*
 * Shows the delivered-order screen of rider tracking: it asks whether the order arrived on time,
 * late or not at all, then shows the progress view or a feedback form with a rating bar. On view
 * creation it logs in through the shared rider tracking view model and, once a token arrives,
 * loads the order status that drives the call button and analytics fields. Taps go through
 * onClick, which switches panels, logs events and submits feedback through an OrderSelector view
 * model. A RatingFeedback record keeps what was already given; it is read when the form opens and
 * saved after a successful submit.
 */
package com.sydevan.me.riderTracking.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.kfc.qatar.R
import com.torlevex.api.db.entity.rating.RatingFeedback
import com.torlevex.api.model.checkoutapi.OrderInfo
import com.torlevex.api.model.riderTracking.model.RiderTrackingOrderStatusModel
import com.torlevex.api.model.riderTracking.util.RiderTrackingDateTimeUtils
import lib.common.shared.support.core.internal.AppResources
import lib.common.shared.support.core.internal.DriverCallAction
import app.shared.common.core.support.util.DriverCallHelper
import app.shared.common.core.support.util.ExpandFeedbackRunnable
import lib.common.shared.support.core.internal.LanguageHelper
import lib.common.shared.support.core.internal.OrderSelector
import lib.common.shared.support.core.internal.RatingTextWatcher
import lib.common.shared.support.core.internal.ReasonSpinnerAdapter
import androidx.core.content.ContextCompat
import app.shared.common.core.support.util.RiderTrackingFeedbackBinding
import lib.common.shared.support.core.internal.ServiceFactory
import lib.common.shared.support.core.internal.SpinnerSelectionListener
import lib.common.shared.support.core.internal.ViewModelFactories

/**
 * Also acts as the click listener for its buttons; onClick dispatches by view id.
 */
class RiderTrackingFeedbackFragment: RiderTrackingBaseDetailFragment(), View.OnClickListener {

    /**
     * Callbacks into the hosting activity; onAttach throws IllegalStateException for a context
     * that does not implement this.
     */
    interface RiderTrackingFeedbackHost {
        fun onBackClicked()
        fun onOrderDetailClicked(order: OrderInfo)
        fun onDriverCallRequested(driverPhone: String?)
        fun onRatingChanged(rating: Float, orderInfo: OrderInfo)
    }

    /**
     * Set in onAttach and cleared in onDestroy, so every call goes through ?. and is skipped while
     * detached.
     */
    var host: RiderTrackingFeedbackHost? = null
    /**
     * Non-null only from onCreateView until onDestroyView; the many !! reads below assume they run
     * inside that window.
     */
    var binding: RiderTrackingFeedbackBinding? = null
    /**
     * Created in onViewCreated from the feedback factory; used to submit, load and store feedback.
     */
    var viewModel: OrderSelector?=null
    /**
     * Analytics event name chosen by the delivery answer, such as OrderDelayed; null until the
     * customer answers.
     */
    var eventName: String?=null
    /**
     * Localised message for the chosen delivery answer, sent with analytics events; null for
     * on-time delivery.
     */
    var statusMessage:String?=null
    /**
     * Cached record of what the customer already gave for this order; loaded by
     * setOrderFeedbackStatusObserve, or created by updateRatingFeedback when absent.
     */
    var feedback: RatingFeedback? = null
    /**
     * Latest order status from the view model; while null, the call button falls back to
     * onOrderStatusUpdated(null).
     */
    var orderStatus: RiderTrackingOrderStatusModel? = null

    /**
     * Attached to the description only after a send with an empty description; on the next edit it
     * hides the error label and restores the normal background.
     */
    val descriptionWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable) {
            // Text changes can arrive while the fragment has no context, so the drawable is only
            // loaded when one exists.
            val context = context
            if (context != null) {
                val feedbackForm = binding!!.feedbackForm
                feedbackForm.tvDescriptionError.visibility = View.GONE
                feedbackForm.etDescription.background = ContextCompat.getDrawable(context, R.drawable.rating_desc_bg)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host is the activity the fragment attaches to; any other context is rejected here
        // rather than failing later on a null host.
        if (context is RiderTrackingFeedbackHost) {
            host = context
        } else {
            throw IllegalStateException("Host must implement IRiderTrackingFeedbackHost")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, since the fragment manager adds the
        // returned root itself.
        binding = RiderTrackingFeedbackBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lets the window resize when the soft keyboard opens, rather than pan.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        binding!!.toolbar.ivToolbarAction.setOnClickListener(this)
        binding!!.orderSummary.tvOrderDetail.setOnClickListener(this)
        binding!!.orderProgress.driverInfo.setOnClickListener(this)
        binding!!.toolbar.ivBack.setOnClickListener(this)
        binding!!.deliveryQuestion.tvDeliveredOnTime.setOnClickListener(this)
        binding!!.deliveryQuestion.tvDeliveredDelayed.setOnClickListener(this)
        binding!!.deliveryQuestion.tvNotDelivered.setOnClickListener(this)
        binding!!.feedbackForm.btnSend.setOnClickListener(this)
        binding!!.feedbackForm.clFeedbackHeaderView.setOnClickListener(this)
        binding!!.feedbackForm.tvSelectReason.setOnClickListener(this)

        // Rating change listener
        binding!!.ratingView.ratingBar.onRatingBarChangeListener = RatingChangeListener(this)

        // Description text watcher
        binding!!.feedbackForm.etDescription.addTextChangedListener(RatingTextWatcher(this))
        riderTrackingViewModel?.trackScreen("RiderTrackingFeedbackFragment")
        // Registered before login() is called below; a result with an access token triggers the
        // order-status request for this order's id, and results already handled are ignored.
        riderTrackingViewModel?.loginResult?.observe(viewLifecycleOwner) { result ->
            if (!result.isAlreadyHandled) {
                val loginResponse = result.data
                if (loginResponse != null && loginResponse.accessToken != null) {
                    orderInfo?.let { riderTrackingViewModel?.getOrderStatus(it.id) }
                }
            }
        }
        riderTrackingViewModel?.login()
        // Stores the status and refreshes the incoming header only while the driver panel is
        // visible, so after an on-time or delayed answer hides that panel the header is left
        // alone; a View event is logged whether or not data came back.
        riderTrackingViewModel?.orderStatusResult?.observe(viewLifecycleOwner) { result ->
            if (!result.isAlreadyHandled) {
                result.data?.let { data ->
                    orderStatus = data
                    if (binding!!.orderProgress.driverInfo.getVisibility() == View.VISIBLE) {
                        showIncomingHeader()
                    }
                    trackOrderView(this@RiderTrackingFeedbackFragment)
                } ?: run {
                    trackOrderView(this@RiderTrackingFeedbackFragment)
                }
            }
        }


        // OrderSelector is scoped to this fragment, so each new fragment instance gets its own.
        val configRepository = ViewModelFactories.feedbackViewModelFactory()
        viewModel = ViewModelProvider(
            this,
            configRepository
        )[OrderSelector::class.java]
        binding!!.toolbar.ivToolbarAction.setVisibility(View.GONE)
        binding!!.feedbackHeader.tvFeedbackHeaderMessage.setVisibility(View.GONE)
        // Without a rider tracking config the question texts stay as laid out; each text falls
        // back to empty when no message exists for the current language.
        riderTrackingConfig?.let { config ->
            val deliveryQuestion = binding!!.deliveryQuestion
            deliveryQuestion.container.setVisibility(View.VISIBLE)
            deliveryQuestion.tvThankYouTitle.text =
                config.riderTrackingMessagesModel?.thankYou?.title?.get(riderTrackingViewModel?.language) ?: ""
            deliveryQuestion.tvThankYouMessage.text =
                config.riderTrackingMessagesModel?.thankYou?.message?.get(riderTrackingViewModel?.language) ?: ""
            deliveryQuestion.tvDeliveredOnTime.text =
                config.riderTrackingMessagesModel?.onTimeCta?.message?.get(riderTrackingViewModel?.language) ?: ""
            deliveryQuestion.tvDeliveredDelayed.text =
                config.riderTrackingMessagesModel?.delayedOrderCta?.message?.get(riderTrackingViewModel?.language) ?: ""
            deliveryQuestion.tvNotDelivered.text =
                config.riderTrackingMessagesModel?.notDeliveredCta?.message?.get(riderTrackingViewModel?.language) ?: ""
        }
        // Initial layout: summary and progress shown, delivered status, feedback form and rating
        // hidden, so the customer first sees only the delivery question.
        binding!!.orderSummary.container.setVisibility(View.VISIBLE)
        binding!!.deliveredStatus.container.setVisibility(View.GONE)
        binding!!.orderProgress.progressContainer.setVisibility(View.VISIBLE)
        binding!!.orderProgress.arrivedIndicator.visibility = View.GONE
        binding!!.feedbackForm.container.setVisibility(View.GONE)
        binding!!.ratingView.container.visibility = View.GONE
        binding!!.orderProgress.driverInfo.setVisibility(View.VISIBLE)
        // Marks the confirmed and prepared steps as done and styles the on-the-way step as
        // reached, with every step time hidden.
        binding!!.orderProgress.apply {
            tvOrderConfirmed.text = LanguageHelper.getString(
                App.getAppContext(),
                "getAppContext(...)",
                AppResources.Companion,
                App.getAppContext(),
                R.string.order_confirmed
            )
            tvConfirmedTime.setVisibility(View.GONE)
            tvConfirmedDone.setVisibility(View.VISIBLE)
            tvConfirmedDone.text = LanguageHelper.getString(App.getAppContext(), "getAppContext(...)", AppResources.Companion, App.getAppContext(), R.string.done)
            tvConfirmedDone.background = tvConfirmedDone.context?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.bg_enabled_next_btn
                )
            }
            ivBeingPrepared.setBackgroundResource(R.drawable.ic_being_prepared_selected)
            tvFoodReady.text =
                LanguageHelper.getString(App.getAppContext(), "getAppContext(...)", AppResources.Companion, App.getAppContext(), R.string.food_is_ready)
            tvFoodReady.setTextColor(
                ContextCompat.getColor(
                    AppResources.getInstance(App.getAppContext()).context,
                    R.color.black
                )
            )
            tvPreparedDone.setVisibility(View.VISIBLE)
            tvPreparedTime.setVisibility(View.GONE)
            tvPreparedDone.text = LanguageHelper.getString(App.getAppContext(), "getAppContext(...)", AppResources.Companion, App.getAppContext(), R.string.done)
            tvPreparedDone.background = tvPreparedDone.context?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.bg_enabled_next_btn
                )
            }
            ivOnTheWay.setBackgroundResource(R.drawable.ic_on_the_way_selected)
            tvOutForDelivery.setTextColor(
                ContextCompat.getColor(
                    AppResources.getInstance(App.getAppContext()).context,
                    R.color.black
                )
            )
            tvOutForDelivery.setVisibility(View.VISIBLE)
            tvOutForDelivery.text = LanguageHelper.getString(
                App.getAppContext(),
                "getAppContext(...)",
                AppResources.Companion,
                App.getAppContext(),
                R.string.out_for_delivery
            )
            tvStatusMessage.setVisibility(View.VISIBLE)
            tvOnTheWayTime.setVisibility(View.GONE)
        }

        // Shows the driver panel with the incoming message before any status has arrived.
        showIncomingHeader()
        // Overwrites the out-for-delivery label set above, so the last step reads as arrived at
        // location.
        binding!!.orderProgress.tvOutForDelivery.text =
            LanguageHelper.getString(
                App.getAppContext(),
                "getAppContext(...)",
                AppResources.Companion,
                App.getAppContext(),
                R.string.arrived_at_location
            )
        // --- Spinner ---

        val reasonFeedbacks = if (
            PrefManager.getInstance().getAppConfig() != null &&
            PrefManager.getInstance().getAppConfig()?.feedbackReasons != null &&
            PrefManager.getInstance().getAppConfig()?.feedbackReasons?.reasons != null
        ) PrefManager.getInstance().getAppConfig()?.feedbackReasons?.reasons else null

        // The reason spinner is wired only when the app config has a non-empty reason list. The
        // list is copied into one ArrayList shared by adapter and listener, so positions map to
        // the same items.
        if (!reasonFeedbacks.isNullOrEmpty()) {
            val reason = ArrayList(reasonFeedbacks)
            binding!!.feedbackForm.let { feedbackForm ->
                feedbackForm.spReason.adapter = ReasonSpinnerAdapter(activity, reason)
                feedbackForm.spReason.onItemSelectedListener = SpinnerSelectionListener(reason, this)
            }
        }

        // The send button starts in its disabled look; updateSendButtonState switches it once a
        // reason and a description are present.
        setSendButtonDisabled()
        binding!!.orderSummary.let { summary ->
            bindOrderDetails(summary.tvOrderNo, summary.tvPayModeSelected, summary.tvOrderMode, summary.tvOrderPrice)
        }
        // The header uses the config's delivered media when present, otherwise a placeholder.
        val config = riderTrackingConfig
        val deliveredMedia = config?.media?.delivered
        if (deliveredMedia != null) {
            binding!!.feedbackHeader.let { header ->
                setupHeaderMedia(header.lottieFeedbackHeader, header.ivFeedbackHeader, deliveredMedia)
            }
        } else {
            binding!!.feedbackHeader.let { header ->
                showPlaceholderHeader(header.lottieFeedbackHeader, header.ivFeedbackHeader)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs before binding is cleared, because cancelDescriptionHideAnimation reaches the views
        // through binding and does nothing once it is null.
        cancelDescriptionHideAnimation()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the view model and host references once the fragment itself is destroyed.
        viewModel = null
        host = null
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                // Back is logged only when orderInfo is known, but the host is told in either
                // case.
                orderInfo?.let {
                    riderTrackingViewModel?.trackEvent(
                        eventName,
                        "ClickedOnBackButton",
                        it,
                        getStatusText(),
                        hasDriverPhone(),
                        "DELIVERED",
                        statusMessage
                    )
                }
                host?.onBackClicked()
            }

            // Not delivered keeps the progress view with the arrived indicator and no delivered
            // step, and hides the question, delivered status, form and rating.
            R.id.tv_not_delivered -> {
                val msg = riderTrackingConfig?.riderTrackingMessagesModel?.notDelivered?.message?.get(
                    riderTrackingViewModel?.language
                ) ?: ""
                statusMessage = msg
                eventName = "OrderNotDelivered"
                binding!!.let { b ->
                    riderTrackingConfig?.let { config ->
                        b.feedbackHeader.tvFeedbackHeaderMessage.setVisibility(View.VISIBLE)
                        b.feedbackHeader.tvFeedbackHeaderMessage.text = config.riderTrackingMessagesModel?.notDelivered?.message?.get(
                            riderTrackingViewModel?.language
                        ) ?: ""

                    } ?: run {
                        b.feedbackHeader.tvFeedbackHeaderMessage.setVisibility(View.GONE)

                    }
                    b.orderProgress.progressContainer.setVisibility(View.VISIBLE)
                    b.orderProgress.arrivedIndicator.setVisibility(View.VISIBLE)
                    b.orderProgress.deliveredLine.setVisibility(View.GONE)
                    b.orderProgress.deliveredIndicator.setVisibility(View.GONE)
                    b.orderProgress.arrivedLine.setVisibility(View.VISIBLE)
                    b.deliveryQuestion.container.setVisibility(View.GONE)
                    b.deliveredStatus.container.setVisibility(View.GONE)
                    b.feedbackForm.container.setVisibility(View.GONE)
                    b.ratingView.container.setVisibility(View.GONE)
                    showIncomingHeader()
                    b.orderProgress.driverInfo.setVisibility(View.VISIBLE)
                    b.orderProgress.tvOutForDelivery.text = LanguageHelper.getString(
                        App.getAppContext(),
                        "getAppContext(...)",
                        AppResources.Companion,
                        App.getAppContext(),
                        R.string.arrived_at_location
                    )
                }
                // Logs the click with no event name, then a View event under OrderNotDelivered,
                // both carrying the chosen message.
                orderInfo?.let {
                    riderTrackingViewModel?.trackEvent(
                        null,
                        "ClickedOnNotDelivered",
                        it,
                        (getStatusText()),
                        hasDriverPhone(),
                        "DELIVERED",
                        statusMessage
                    )
                    riderTrackingViewModel?.trackEvent(
                        eventName,
                        "View",
                        it,
                        (getStatusText()),
                        hasDriverPhone(),
                        null,
                        statusMessage
                    )
                }
            }

            // Delayed and on-time share one panel switch: question and driver panel hidden,
            // delivered status and feedback form shown. They differ only in the header message and
            // statusMessage.
            R.id.tv_delivered_delayed -> {
                val msg = riderTrackingConfig?.riderTrackingMessagesModel?.delayedOrder
                    ?.message
                    ?.get(riderTrackingViewModel?.language)
                    ?: ""

                statusMessage = msg
                eventName = "OrderDelayed"
                binding!!.let { b ->
                    riderTrackingConfig?.let { config ->
                        b.feedbackHeader.tvFeedbackHeaderMessage.setVisibility(View.VISIBLE)
                        b.feedbackHeader.tvFeedbackHeaderMessage.text = config.riderTrackingMessagesModel?.delayedOrder?.message?.get(
                            riderTrackingViewModel?.language
                        ) ?: ""

                    } ?: run {
                        b.feedbackHeader.tvFeedbackHeaderMessage.setVisibility(View.GONE)

                    }
                    b.deliveryQuestion.container.setVisibility(View.GONE)
                    b.orderSummary.container.setVisibility(View.VISIBLE)
                    b.orderProgress.progressContainer.setVisibility(View.GONE)
                    showDeliveredStatus()
                    b.feedbackForm.container.setVisibility(View.VISIBLE)

                    // Starts observing the stored feedback record, which decides whether the
                    // rating view or the thank-you state appears.
                    setOrderFeedbackStatusObserve()
                    b.orderProgress.driverInfo.setVisibility(View.GONE)
                }
                orderInfo?.let {
                    riderTrackingViewModel?.trackEvent(
                        null,
                        "ClickedOnDeliveryDelayed",
                        it,
                        (getStatusText()),
                        hasDriverPhone(),
                        "DELIVERED",
                        statusMessage
                    )
                    // The View event for the chosen answer sends null status text and driver
                    // phone, unlike the click event before it.
                    riderTrackingViewModel?.trackEvent(
                        eventName,
                        "View",
                        it,
                        null,
                        null,
                        null,
                        statusMessage
                    )
                }
            }

            R.id.tv_delivered_on_time -> {
                // On time carries no message, so the header message is hidden and events get a
                // null message.
                statusMessage=null
                eventName = "OrderDeliveredOnTime"
                binding!!.let { b ->
                    b.feedbackHeader.tvFeedbackHeaderMessage.setVisibility(View.GONE)
                    b.deliveryQuestion.container.setVisibility(View.GONE)
                    b.orderSummary.container.setVisibility(View.VISIBLE)
                    b.orderProgress.progressContainer.setVisibility(View.GONE)
                    showDeliveredStatus()
                    b.feedbackForm.container.setVisibility(View.VISIBLE)
                    setOrderFeedbackStatusObserve()
                    b.orderProgress.driverInfo.setVisibility(View.GONE)
                }
                orderInfo?.let {
                    riderTrackingViewModel?.trackEvent(
                        null,
                        "clickedOnDeliveredOnTime",
                        it,
                        (getStatusText()),
                        hasDriverPhone(),
                        "DELIVERED",
                        statusMessage
                    )
                    riderTrackingViewModel?.trackEvent(
                        eventName,
                        "View",
                        it,
                        null,
                        null,
                        null,
                        statusMessage
                    )
                }
            }

            // The tap is logged first; a call starts only when orderStatus has both a non-empty
            // driver name and phone, otherwise the host is asked through
            // onOrderStatusUpdated(null).
            R.id.iv_call_drive -> {
                orderInfo?.let {
                    riderTrackingViewModel?.trackEvent(
                        eventName,
                        "ClickedOnCallButton",
                        it,
                        getStatusText(),
                        hasDriverPhone(),
                        "DELIVERED",
                        statusMessage
                    )
                }
                orderStatus?.let { status ->
                    if (status.driverName.isNullOrEmpty() || status.driverPhone.isNullOrEmpty()) {
                        onOrderStatusUpdated(null)
                    } else {
                        DriverCallHelper.startCall(
                            requireContext(),
                            status,
                            DriverCallAction(status, this)
                        )
                    }
                } ?: run {
                    onOrderStatusUpdated(null)
                }
            }

            R.id.btn_send -> {
                // A reason counts as chosen once the trimmed label differs from the placeholder
                // text; this is checked before the description.
                if (binding!!.feedbackForm.tvSelectReason.text.toString().trim() == getString(R.string.select_reason)) {
                    showToast(getString(R.string.select_reason))
                    return
                }
                val desc = binding!!.feedbackForm.etDescription.text.toString().trim()
                // An empty description shows the error label and error background and attaches
                // descriptionWatcher, which clears both on the next edit; nothing is sent.
                if (desc.isEmpty()) {
                    binding!!.feedbackForm.let { feedbackForm ->
                        feedbackForm.tvDescriptionError.setVisibility(View.VISIBLE)
                        feedbackForm.etDescription.background = context?.let {
                            ContextCompat.getDrawable(
                                it,
                                R.drawable.rating_desc_bg_error
                            )
                        }
                        feedbackForm.etDescription.addTextChangedListener(descriptionWatcher)
                    }
                } else {
                    showProgressDialog()
                    // Logged only when the view model exists; the rating bar value is truncated to
                    // Int, so 3.5 stars logs as 3.
                    viewModel?.let {
                        OrderSelector.logFeedbackSubmit(
                            binding!!.ratingView.ratingBar.rating.toInt(),
                            binding!!.feedbackForm.etDescription.text.toString().trim(),
                            binding!!.feedbackForm.tvSelectReason.text.toString().trim(),
                            orderInfo?.orderId,
                            false
                        )
                    }
                    // Submits description, reason and order. The observer hides the progress
                    // dialog; on success with status 200 it shows the thank-you state and saves
                    // the feedback flag, and a failure without failureResponse only hides the
                    // dialog.
                    viewModel?.submitFeedback(
                        null,
                        binding!!.feedbackForm.etDescription.text.toString().trim(),
                        binding!!.feedbackForm.tvSelectReason.text.toString().trim(),
                        null, orderInfo, true
                    )
                        ?.observe(viewLifecycleOwner) { event ->
                            if (event != null && !event.isAlreadyHandled) {
                                hideProgressDialog()
                                val result = event.data
                                if (result.isSuccessful && result.statusCode == 200) {
                                    showThankYouState()
                                    updateRatingFeedback(
                                        isGoogle = false,
                                        isFeedback = true
                                    )

                                } else if (result.failureResponse != null) {
                                    showErrorMessage(result.failureResponse.message)
                                }
                            }
                        }
                }
            }

            R.id.tv_select_reason -> {
                // The label serves as the spinner's trigger; opening it is delegated to
                // performClick.
                binding!!.feedbackForm.spReason.performClick()
            }

            R.id.cl_feedback_header_view -> {
                binding!!.feedbackForm.let { feedbackForm ->
                    if (feedbackForm.ivArrow.getVisibility() == View.VISIBLE) {
                        if (feedbackForm.feedbackContent.getVisibility() == View.GONE) {
                            feedbackForm.feedbackContent.setVisibility(View.VISIBLE)
                            feedbackForm.ivArrow.animate().rotation(180f)
                            // Posted to the arrow's queue, so the runnable runs on a later pass of
                            // the main thread after this visibility change.
                            feedbackForm.ivArrow.post(ExpandFeedbackRunnable(1, feedbackForm, this))
                            orderInfo?.let {
                                riderTrackingViewModel?.trackEvent(
                                    eventName,
                                    "ClickedOnFeedback",
                                    it,
                                    null,
                                    null,
                                    null,
                                    statusMessage
                                )
                            }
                        } else {
                            // Running description animations are cancelled before the content is
                            // hidden.
                            cancelDescriptionHideAnimation()
                            feedbackForm.feedbackContent.setVisibility(View.GONE)
                            feedbackForm.ivArrow.animate().rotation(0f)
                        }
                    }
                }
            }

            R.id.tv_order_detail -> {
                // Both the event and the host call need orderInfo; without it the tap does
                // nothing.
                orderInfo?.let {
                    riderTrackingViewModel?.trackEvent(
                        eventName,
                        "ClickedOnDetails",
                        it,
                        getStatusText(),
                        hasDriverPhone(),
                        "DELIVERED",
                        statusMessage
                    )
                    host?.onOrderDetailClicked(it)
                }
            }
        }
    }

    /**
     * Current text of the status line, sent as the status field of analytics events.
     */
    fun getStatusText(): String {
        return binding!!.orderProgress.tvStatusMessage.text.toString()
    }

    /**
     * Returns a string for the analytics field; only null counts as missing, so an empty phone
     * still yields "true".
     */
    fun hasDriverPhone(): String {
        return if (orderStatus?.driverPhone != null) "true" else "false"
    }

    /**
     * Shows the driver panel and sets the incoming-food message; used at start, after a
     * not-delivered answer and on status updates while the panel is visible.
     */
    fun showIncomingHeader() {
        binding!!.orderProgress.let { progress ->
            progress.driverInfo.setVisibility(View.VISIBLE)
            progress.tvStatusMessage.text = LanguageHelper.getString(
                App.getAppContext(),
                "getAppContext(...)",
                AppResources.Companion,
                App.getAppContext(),
                R.string.delicious_food_incoming
            )
        }
    }

    /**
     * Flags are sticky: a field already 1 stays 1. Feedback becomes 1 when isFeedback; rating
     * becomes 1 when isGoogle or once feedback is 1. From feedback 0 and rating 0, (false, true)
     * gives 1 and 1, while (true, false) gives feedback 0 and rating 1. Nothing happens without
     * orderInfo.
     */
    fun updateRatingFeedback(isGoogle: Boolean, isFeedback: Boolean) {
        orderInfo?.let { order ->
            if (feedback == null) {
                feedback = RatingFeedback().apply {
                    id = order.id
                }
            }
            feedback?.apply {
                this.feedback = if (this.feedback == 1) 1 else if (isFeedback) 1 else 0
                // Computed after feedback is updated, so giving feedback also marks the rating as
                // done.
                this.rating = if (this.rating == 1) 1 else if (this.feedback == 1) 1 else if (isGoogle) 1 else 0
            }

            feedback?.let {
                // Stored through the view model, which setOrderFeedbackStatusObserve reads back
                // for this order id.
                viewModel?.saveRatingFeedback(it)
            }
        }
    }

    /**
     * Shows the delivered panel with a delivered-on line built from a string template.
     */
    fun showDeliveredStatus() {
        binding!!.deliveredStatus.let { status ->
            status.container.setVisibility(View.VISIBLE)
            status.tvOrderDelivered.text = LanguageHelper.getString(
                App.getAppContext(),
                "getAppContext(...)",
                AppResources.Companion,
                App.getAppContext(),
                R.string.order_delivered
            )
            // Empty when orderInfo or the rider tracking view model is missing; otherwise the
            // order's updatedAt formatted as the delivered time.
            val dateTime = orderInfo?.let {
                riderTrackingViewModel?.let { _ ->
                    RiderTrackingDateTimeUtils.getOrderDeliveredTimeFormattingString(
                        it.updatedAt
                    )
                } ?: ""
            } ?: ""
            // The name template is used only when orderStatus has a non-empty customerFirstName; a
            // missing status, a null name or an empty name all fall back to the date-only
            // template.
            orderStatus?.let { orderStatusModel ->
                orderStatusModel.customerFirstName?.let {
                    if (it.isEmpty()) {
                        status.tvDeliveredOn.text = LanguageHelper.getString(
                                App.getAppContext(),
                                "getAppContext(...)",
                                AppResources.Companion,
                                App.getAppContext(),
                                R.string.delivered_on_date
                            ).replace("{date}", dateTime
                        )
                    } else {
                        status.tvDeliveredOn.text = LanguageHelper.getString(
                                    App.getAppContext(),
                                    "getAppContext(...)",
                                    AppResources.Companion,
                                    App.getAppContext(),
                                    R.string.delivered_on_date_name
                                ).replace("{date}", dateTime
                            ).replace("{name}", (orderStatusModel.customerFirstName ?: ""))
                    }
                } ?: run {
                    status.tvDeliveredOn.text = LanguageHelper.getString(
                            App.getAppContext(),
                            "getAppContext(...)",
                            AppResources.Companion,
                            App.getAppContext(),
                            R.string.delivered_on_date
                        ).replace("{date}", dateTime
                    )
                }
            } ?: run {
                status.tvDeliveredOn.text = LanguageHelper.getString(
                        App.getAppContext(),
                        "getAppContext(...)",
                        AppResources.Companion,
                        App.getAppContext(),
                        R.string.delivered_on_date
                    ).replace("{date}", dateTime
                )
            }
        }
    }

    /**
     * Feedback 1 shows the thank-you state; rating 1 alone hides only the rating view; no record,
     * or both flags 0, shows the rating view. Nothing happens without orderInfo or viewModel.
     */
    fun setOrderFeedbackStatusObserve() {
        orderInfo?.let {
            viewModel?.getRatingFeedback(it.id)?.observe(viewLifecycleOwner) { event ->
                if (event != null && !event.isAlreadyHandled) {
                    // Keeps the loaded record so updateRatingFeedback updates it rather than
                    // creating a new one.
                    feedback = event.data
                    feedback?.let { feedback ->
                        if (feedback.feedback == 1) {
                            showThankYouState()
                            binding!!.ratingView.container.visibility = View.GONE
                        } else if (feedback.rating == 1) {
                            binding!!.ratingView.container.visibility = View.GONE
                        } else {
                            binding!!.ratingView.container.visibility = View.VISIBLE
                        }
                    } ?: run {
                        binding!!.ratingView.container.visibility = View.VISIBLE
                    }
                }
            }
        }
    }


    /**
     * Collapses the form and hides its arrow, which stops further toggling, swaps the title for a
     * thanks message, fills the contact line with the stored contact number and hides the rating
     * view.
     */
    fun showThankYouState() {
        val feedbackForm = binding!!.feedbackForm
        feedbackForm.ivArrow.setVisibility(View.GONE)
        feedbackForm.feedbackContent.setVisibility(View.GONE)
        feedbackForm.ivArrow.animate().rotation(0f)
        feedbackForm.tvFeedbackTitle.text = getString(R.string.thanks_feedback)
        feedbackForm.tvContact.text = String.format(
            getString(R.string.contact_shorty),
            PrefManager.getInstance().getContactNumber()
        )
        binding!!.ratingView.container.setVisibility(View.GONE)
    }

    /**
     * Applies the disabled look only; the button stays clickable, and the send branch of onClick
     * does its own checks.
     */
    fun setSendButtonDisabled() {
        binding!!.feedbackForm.btnSend.apply {
            setBackground(
                context?.let {
                    ContextCompat.getDrawable(
                        it,
                        R.drawable.select_background
                    )
                }
            )
            setTextColor(
                ContextCompat.getColor(
                    AppResources.getInstance(App.getAppContext()).context,
                    R.color.login_select_text_color
                )
            )
        }
    }

    /**
     * Stops any animation still running on the description and its error label. Does nothing
     * once the binding is gone.
     */
    fun cancelDescriptionHideAnimation() {
        binding?.feedbackForm?.let { feedbackForm ->
            feedbackForm.etDescription.animate().cancel()
            feedbackForm.tvDescriptionError.animate().cancel()
        }
    }

    /**
     * Static helpers that act on the fragment passed in.
     */
    companion object {
        fun trackOrderView(fragment: RiderTrackingFeedbackFragment) {
            // Nothing is logged before orderInfo is known.
            val order = fragment.orderInfo ?: return
            fragment.riderTrackingViewModel?.trackEvent(
                null,
                "View",
                order,
                fragment.getStatusText(),
                fragment.hasDriverPhone(),
                "DELIVERED",
                fragment.statusMessage
            )
        }

        /**
         * Gives the send button its active look when the reason differs from the placeholder and
         * the trimmed description is non-empty, else the disabled look; it reads binding, so it
         * must run while the view exists.
         */
        fun updateSendButtonState(fragment: RiderTrackingFeedbackFragment) {
            val descriptionText = fragment.binding!!.feedbackForm.etDescription.text.toString().trim()
            val reasonSelected = fragment.binding!!.feedbackForm.tvSelectReason.text.toString().trim()
            if (reasonSelected != fragment.getString(R.string.select_reason) && descriptionText.isNotEmpty()) {
                fragment.binding!!.feedbackForm.btnSend.let { send ->
                    send.background = send.context?.let {
                        ContextCompat.getDrawable(
                            it,
                            R.drawable.customize_btn_cont_bg
                        )
                    }
                    send.setTextColor(
                        ContextCompat.getColor(
                            AppResources.getInstance(App.getAppContext()).context,
                            R.color.white
                        )
                    )
                }
            } else {
                fragment.setSendButtonDisabled()
            }
        }
    }

    /**
     * Forwards the call request to the host; the shown callers pass null when the driver's name or
     * phone is missing.
     */
    override fun onOrderStatusUpdated(driverPhone: String?) {
        host?.onDriverCallRequested(driverPhone)
    }
}
