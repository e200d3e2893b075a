package com.sydevan.me.ui.home.menu.checkout.checkoutbottomsheet

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.kfc.qatar.R
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment
import com.sydevan.me.ui.home.menu.checkout.TimeSlotSelectionListener
import com.torlevex.api.model.orderpreptime.OrderPrepTime
import lib.common.shared.support.core.internal.BackKeyListener
import lib.common.shared.support.core.internal.BottomSheetFutureOrderBinding
import lib.common.shared.support.core.internal.CartHolder
import lib.common.shared.support.core.internal.CheckoutUtils
import lib.common.shared.support.core.internal.CheckoutViewModel
import lib.common.shared.support.core.internal.CheckoutViewModelFactory
import lib.common.shared.support.core.internal.ConfigSyncManager
import lib.common.shared.support.core.internal.SlotAdapter
import lib.common.shared.support.core.internal.TextFormatUtils

/**
 * Shown at checkout when the store needs time to prepare a pickup-like order: says how long, and,
 * when the store takes orders for later (IS_SHOW_FUTURE_ORDER), lets the user pick a slot instead
 * of ordering now. The arguments are STORE, ORDER_PREP_TIME_DATA, ORDER_TYPE and
 * IS_SHOW_FUTURE_ORDER. The answer goes to [listener]: a picked slot, or going on now.
 */
class FutureOrderBottomSheet(private val listener: FutureOrderListener? = null) : BottomSheetDialogFragment(),
    View.OnClickListener, SlotAdapter.Listener {

    /** What the checkout does with the answer. */
    interface FutureOrderListener {
        /** A slot was picked ("yyyy-MM-dd HH:mm"). */
        fun onTimeSelected(futureTime: String?)

        /** The order goes on now (a dine-in order may still need its table number). */
        fun onDineInTableCheck()
    }

    private lateinit var binding: BottomSheetFutureOrderBinding
    private var selectedDate: String? = null

    override fun getTheme(): Int = R.style.CustomDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), R.style.CustomDialog).apply {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            setCanceledOnTouchOutside(false)
            setOnKeyListener(BackKeyListener())
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BottomSheetFutureOrderBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val sheet = dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        sheet?.let { BottomSheetBehavior.from(it).isDraggable = false }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        val prepTime: OrderPrepTime? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args?.getParcelable("ORDER_PREP_TIME_DATA", OrderPrepTime::class.java)
        } else {
            @Suppress("DEPRECATION")
            args?.getParcelable("ORDER_PREP_TIME_DATA")
        }
        val showFutureOrder = args?.getBoolean("IS_SHOW_FUTURE_ORDER", false) ?: false
        // The configured text names the wait with "{time}"; without it the minutes alone are shown.
        val minutes = (prepTime?.prepTime ?: 0).toString()
        val text = PrefManager.getInstance().getCheckoutPrepText()
        binding.tvTitle.text = if (TextFormatUtils.isEmpty(text)) minutes else text.replace("{time}", minutes)
        binding.tvSubtitle.visibility = View.GONE
        binding.tvMessage.visibility = View.GONE
        binding.loadingText.visibility = View.GONE
        binding.tvDateTime.text = ""
        // The picked time stands under the title (the shared layout puts it beside the title); the
        // slots show only for a future order.
        binding.successLayout.orientation = android.widget.LinearLayout.VERTICAL
        binding.recyclerViewSlotTime.visibility = if (showFutureOrder) View.VISIBLE else View.GONE
        if (showFutureOrder) {
            val viewModel = ViewModelProvider(this, CheckoutViewModelFactory(CartHolder(ConfigSyncManager.getInstance())))
                .get(CheckoutViewModel::class.java)
            viewModel.slotsResult.observe(viewLifecycleOwner) { result ->
                val slots = result.data
                if (!slots.isNullOrEmpty()) {
                    val adapter = SlotAdapter(this)
                    binding.recyclerViewSlotTime.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    binding.recyclerViewSlotTime.adapter = adapter
                    adapter.setSlots(slots, true)
                }
            }
            viewModel.loadSlots()
        }
        binding.tvFutureOrderProceed.setOnClickListener(this)
        binding.ivCross.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        val target = listener ?: (parentFragment as? CheckOutFragment)?.let { TimeSlotSelectionListener(it) }
        dismiss()
        // Proceed with a picked slot orders for later; proceeding without one, or closing the
        // sheet, goes on now.
        if (view?.id == R.id.tv_future_order_proceed && !TextFormatUtils.isEmpty(selectedDate)) {
            target?.onTimeSelected(selectedDate)
        } else {
            target?.onDineInTableCheck()
        }
    }

    override fun onDateTimeSelected(listBasketId: Long, date: String?) {
        selectedDate = date
        binding.tvDateTime.text = CheckoutUtils.formatScheduleTime(date)
    }

    override fun resetOrderTime() {
        selectedDate = null
        binding.tvDateTime.text = getString(R.string.s_asap_single)
    }
}
