/*
 * Lets a user look up an order by order number and mobile number, and lists recent orders that can
 * be tapped. onAttach requires the activity to implement TrackOrderHost, onCreate builds the
 * presenter that also serves as the list adapter, and onViewCreated creates the view model and
 * registers every observer, so clicks rely on that setup having run. Submit validates both fields,
 * posts one-shot Events into the view model's LiveData, and the observers hide the progress dialog
 * and show field errors. A valid input calls trackOrder, and its answer arrives through
 * orderHistoryLiveData or failureLiveData. Tapping a listed order goes through
 * onOrderStatusSelected to the host.
 */
package com.sydevan.me.ui.home.menu.track_order

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.util.OrderConstants.TrackOrderFor
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.kfc.qatar.R
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.config.ValidationError
import com.torlevex.api.model.order.OrderHistoryList
import java.util.regex.Pattern
import androidx.lifecycle.MutableLiveData
import lib.common.shared.support.core.internal.AppResources
import lib.common.shared.support.core.internal.BaseFragment2
import androidx.core.os.bundleOf
import lib.common.shared.support.core.internal.ConfigSyncManager
import lib.common.shared.support.core.internal.ConsumeTouchListener
import lib.common.shared.support.core.internal.LocaleManager2
import lib.common.shared.support.core.internal.NetworkUtils2
import lib.common.shared.support.core.internal.OrderRepository
import androidx.core.content.ContextCompat
import lib.common.shared.support.core.internal.ServiceFactory
import lib.common.shared.support.core.internal.ViewUtils
import androidx.lifecycle.Observer
import lib.common.shared.support.core.internal.TextFormatUtils
import lib.common.shared.support.core.internal.TrackOrderFactory
import lib.common.shared.support.core.internal.TrackOrderModel
import lib.common.shared.support.core.internal.TrackOrderPresenter
import lib.common.shared.support.core.internal.TrackOrderViewModel
import androidx.core.view.ViewCompat

/**
 * onOrderStatusSelected is the TrackOrderView callback through which a chosen order reaches this
 * fragment.
 */
class TrackOrderFragment : BaseFragment2(), TrackOrderPresenter.TrackOrderView {

    @BindView(R.id.tv_toolbar_title)
    lateinit var tvToolbarTitle: AppCompatTextView

    @BindView(R.id.iv_back)
    lateinit var ivBack: AppCompatImageView

    @BindView(R.id.nested_scroll)
    lateinit var nestedScrollView: NestedScrollView

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.et_country_code)
    lateinit var etCountryCode: AppCompatEditText

    @BindView(R.id.et_mobile_number)
    lateinit var etMobileNumber: TextInputEditText

    @BindView(R.id.til_order_id)
    @JvmField
    var tilOrderId: TextInputLayout? = null

    @BindView(R.id.til_mobile_num)
    @JvmField
    var tilMobileNum: TextInputLayout? = null

    @BindView(R.id.et_order_id)
    lateinit var etOrderId: TextInputEditText

    @BindView(R.id.tv_recent_order_label)
    lateinit var tvRecentOrderLabel: AppCompatTextView

    @BindView(R.id.rv_order_track_list)
    lateinit var rvOrderTrackList: RecyclerView

    @BindView(R.id.btn_submit)
    @JvmField
    var btnSubmit: AppCompatButton? = null

    @BindView(R.id.cl_fill_order_info_container)
    lateinit var clFillOrderInfoContainer: ConstraintLayout

    /**
     * Assigned in onAttach; back presses and order selections leave this screen through it.
     */
    lateinit var host: TrackOrderHost

    lateinit var presenter: TrackOrderPresenter

    /**
     * Assigned only in onViewCreated, so onViewClicked and onOrderStatusSelected must not run
     * before the view has been created.
     */
    lateinit var viewModel: TrackOrderViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast when the attaching context is not a TrackOrderHost, so host is initialised
        // whenever the fragment is attached.
        if (context is TrackOrderHost) {
            this.host = context
        } else {
            throw IllegalArgumentException("host must implement ITrackOrderHost")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before any view exists, because onViewCreated installs it as the RecyclerView
        // adapter.
        presenter = TrackOrderPresenter(TrackOrderModel())
        presenter.view = this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View? = inflater.inflate(
            R.layout.fragment_track_order,
            container,
            false
        )
        // Must run before any bound field is touched; onViewCreated and the click handler depend
        // on these bindings.
        ButterKnife.bind(this, view!!)
        view.setOnTouchListener(ConsumeTouchListener())
        return view
    }

    @OnClick(R.id.iv_back, R.id.btn_submit)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_back -> {
                hideKeyboard()
                this.host.onBackClicked()
            }
            R.id.btn_submit -> {
                hideKeyboard()
                // The dialog is shown before validation, so each failing path must hide it: the
                // orderIdError, mobileError and submitState observers each call
                // hideProgressDialog.
                showProgressDialog()
                val orderId = etOrderId.getText().toString()
                // Analytics are logged whenever an order number is present, even if the mobile
                // number later fails validation.
                if (!TextFormatUtils.isEmpty(orderId)) {
                    val bundle = bundleOf("EventAction" to "click", "EventLabel" to orderId)
                    App.analytics.logEvent(bundle, "click_submit_track_order_sidemenu")
                }
                val mobileNumber = etMobileNumber.getText().toString()
                // Taken from preferences rather than from etCountryCode; onViewCreated fills that
                // field from the same preference.
                val countryCode = PrefManager.getInstance().getCountryCode()
                if (TextFormatUtils.isEmpty(orderId)) {
                    viewModel.orderIdError.setValue(Event(ValidationError.EMPTY_DATA))
                }
                // The regex comes from preferences and matches() needs the whole string to match.
                // With a pattern such as [0-9]{8}, "1234567" gives INCORRECT_LENGTH.
                val pattern = Pattern.compile(viewModel.repository.dataManager.prefManager.getMobileRegex())
                val mobileValidationError: ValidationError?
                if (TextFormatUtils.isEmpty(mobileNumber)) {
                    mobileValidationError = ValidationError.EMPTY_DATA
                } else if (!pattern.matcher(mobileNumber).matches()) {
                    mobileValidationError = ValidationError.INCORRECT_LENGTH
                } else {
                    mobileValidationError = null
                }
                if (mobileValidationError != null) {
                    viewModel.mobileError.setValue(Event(mobileValidationError))
                }
                // The two checks are independent, so one click can post errors for both fields.
                // For example, an empty order number with a valid mobile number sets orderIdError
                // and then submitState false.
                if (mobileValidationError == null && !TextFormatUtils.isEmpty(orderId)) {
                    // The previous request is replaced, so only the latest result reaches the
                    // observers set up in onViewCreated.
                    viewModel.trackOrder(orderId, countryCode, mobileNumber)
                } else {
                    // Posting false lets the submitState observer hide the dialog on every
                    // rejected submit.
                    viewModel.submitState.setValue(Event(false))
                }
            }
            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvToolbarTitle.setText(getString(R.string.track_order))
        // Caps the typed number at the length stored in preferences.
        etMobileNumber.setFilters(arrayOf(InputFilter.LengthFilter(PrefManager.getInstance().getMobileNumberLength())))
        etCountryCode.setText(PrefManager.getInstance().getCountryCode())
        rvOrderTrackList.setLayoutManager(LinearLayoutManager(getActivity()))
        rvOrderTrackList.setAdapter(presenter)
        // Turned off so the list scrolls together with the surrounding NestedScrollView instead of
        // on its own.
        ViewCompat.setNestedScrollingEnabled(rvOrderTrackList, false)
        etMobileNumber.addTextChangedListener(
            MobileNumberTextWatcher(this)
        )
        etOrderId.addTextChangedListener(
            OrderIdTextWatcher(this)
        )
        ServiceFactory.getInstance()
        val configSyncManager = ConfigSyncManager.getInstance()
        val orderRepository = OrderRepository(configSyncManager)
        val factory = TrackOrderFactory()
        factory.repository = orderRepository
        // Scoped to this fragment, so the same view model instance is returned while the fragment
        // lives; the factory hands it the repository.
        viewModel = ViewModelProvider(
            this, factory
        ).get(
            TrackOrderViewModel::class.java
        )
        viewModel.setPageTitle("Track Current Order")
        viewModel.logScreenView("TrackOrder")
        val language = viewModel.language
        LocaleManager2.getInstance()
        // Right-to-left for the language value "Ar" in any letter case, otherwise left-to-right.
        tilMobileNum!!.setLayoutDirection(
            if (language.equals(
                    "Ar",
                    ignoreCase = true
                )
            ) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        )
        // Recent orders are fetched only when online (the first page of active orders); offline,
        // the recent list stays empty on this screen.
        if (NetworkUtils2.isConnected()) {
            viewModel.loadRecentOrders()
        }
        viewModel.recentOrders.observe(viewLifecycleOwner, Observer { orders ->
            presenter.setOrders(orders)
            // The "recent orders" label is hidden when the list is null or empty.
            tvRecentOrderLabel.visibility = if (orders.isNullOrEmpty()) View.GONE else View.VISIBLE
        })
        viewModel.mobileError.observe(viewLifecycleOwner, Observer { event ->
            if (event != null && !event.isAlreadyHandled) {
                hideProgressDialog()
                // The message text for the error kind comes from the view model.
                tilMobileNum!!.error = viewModel.getValidationErrorMessage(event.data)
            }
        })
        viewModel.orderIdError.observe(viewLifecycleOwner, Observer { event ->
            if (event != null && !event.isAlreadyHandled) {
                hideProgressDialog()
                // the order number can only be missing; the view model's texts are the mobile number's
                tilOrderId!!.error = getString(R.string.empty_order_id)
            }
        })
        viewModel.submitState.observe(viewLifecycleOwner, Observer { event ->
            if (event != null && !event.isAlreadyHandled && event.data == false) hideProgressDialog()
        })
        // The look-up request only runs while its carrier is observed; its answer arrives in
        // orderHistoryLiveData or failureLiveData.
        viewModel.trackOrderData.observe(viewLifecycleOwner, Observer { })
        viewModel.orderHistoryLiveData.observe(viewLifecycleOwner, OrderHistoryObserver(this))
        viewModel.failureLiveData.observe(viewLifecycleOwner, Observer { event ->
            if (event != null && !event.isAlreadyHandled) {
                hideProgressDialog()
                val failure = event.data
                // A failure event with no payload falls back to the generic error text.
                if (failure != null) handleFailure(failure) else showErrorMessage(getString(R.string.something_went_wrong))
            }
        })
        // Sets the default button look; applyCustomButtonStyle in the companion switches to the
        // other look.
        applySelectButtonStyle()
        // Limits the order number to maximum_order_no_chars characters and passes ViewUtils this
        // set of characters along with that limit.
        ViewUtils.applyInputFilters(
            this.etOrderId,
            "\u00a3\u20a9\u00a4\u2661\u300a\u300b\u00a1\u00bf\u00a6\u00ac\u00a7\u20b9\u2022\u221a\u03c0\u00f7\u00d7\u00b6\u2206\u20ac\u00a5\u00a2\u00b0\u00a9\u00ae\u2122\u2713[`~!@#_\$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014+-|{}\u3010\u3011[]\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]\"",
            getResources().getInteger(R.integer.maximum_order_no_chars)
        )
        ViewUtils.disableTextSelection(etMobileNumber)
        ViewUtils.disableTextSelection(etOrderId)
    }

    /**
     * Non-null status outside PENDING, CANCELED, FAILURE and CLOSED counts as out for delivery.
     * Example: orderType "delivery" with any other status opens track detail. A CANCELED delivery
     * order or any non-delivery order takes the second branch, and nothing happens there when
     * orderTrackingStatus is null.
     */
    override fun onOrderStatusSelected(
        orderData: OrderHistoryList,
        orderTrackingStatus: OrderHistoryList.OrderStatus?
    ) {
        val isOutForDelivery: Boolean = orderData.status != null && !listOf(
            OrderHistoryList.OrderStatus.PENDING,
            OrderHistoryList.OrderStatus.CANCELED,
            OrderHistoryList.OrderStatus.FAILURE,
            OrderHistoryList.OrderStatus.CLOSED
        ).contains(orderData.status)
        if (orderData.orderType != null && orderData.orderType
                .equals("DELIVERY", ignoreCase = true) && isOutForDelivery
        ) {
            this.host.openTrackDetail(orderData.id)
        } else if (orderTrackingStatus != null) {
            // The view model records the selection before the host navigates away.
            viewModel.trackOrderSelected(orderData, orderTrackingStatus)
            this.host.onOrderSelected(orderData, orderTrackingStatus)
        }
    }

    fun applySelectButtonStyle() {
        btnSubmit!!.setBackgroundDrawable(
            ContextCompat.getDrawable(
                AppResources.getInstance(
                    App.appContext
                )!!.context, R.drawable.select_background
            )
        )
        btnSubmit!!.setTextColor(
            ContextCompat.getColor(
                AppResources.getInstance(
                    App.appContext
                )!!.context, R.color.login_select_text_color
            )
        )
    }

    companion object {
        /**
         * Static so Java callers can restyle a given fragment; it reads btnSubmit with !!, so the
         * view must already be bound.
         */
        @JvmStatic
        fun applyCustomButtonStyle(trackOrderFragment: TrackOrderFragment) {
            val drawableRes: Int
            val button = trackOrderFragment.btnSubmit
            val appResources = AppResources.getInstance(
                App.appContext
            )
            drawableRes = R.drawable.customize_btn_cont_bg
            button!!.setBackgroundDrawable(
                ContextCompat.getDrawable(
                    appResources!!.context, drawableRes
                )
            )
            trackOrderFragment.btnSubmit!!.setTextColor(
                ContextCompat.getColor(
                    AppResources.getInstance(
                        App.appContext
                    )!!.context, R.color.white
                )
            )
        }
    }

    /**
     * Must be implemented by the activity hosting this fragment, as enforced in onAttach.
     */
    interface TrackOrderHost {
        fun onOrderSelected(orderData: OrderHistoryList, status: OrderHistoryList.OrderStatus)

        fun openTrackDetail(orderId: String?)

        fun onBackClicked()

        fun onOrderDelivery(orderData: OrderHistoryList)

        /** Opens the tracking page of an order (a cancelled or failed one found by the look-up). */
        fun openOrderTracking(trackOrderType: TrackOrderFor?, orderId: String?)
    }

}
