/*
 * The sheet reuses a shared future-order layout and hides the parts it does not need. It then asks
 * the order service for the order's slots and shows them in a horizontal list once they arrive.
 * The slot adapter calls back onDateTimeSelected and resetOrderTime, which keep selectedDate and
 * the shown time in step. Proceed closes the sheet and hands the held slot to callback. The host
 * has to set callback for the pick to reach it.
 */
package com.sydevan.me.ui.rescheduleorder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.kfc.qatar.R
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.checkoutapi.slotresponse.SlotResponse
import com.torlevex.api.repo.OrderAdpRepo
import lib.common.shared.support.core.internal.BottomSheetFutureOrderBinding
import lib.common.shared.support.core.internal.CheckoutUtils
import lib.common.shared.support.core.internal.ConfigSyncManager
import lib.common.shared.support.core.internal.SlotAdapter
import lib.common.shared.support.core.internal.TextFormatUtils

/**
 * Lets the user move a scheduled order to another slot. The arguments are ORDER_ID and
 * IS_SHOW_ASAP_SLOT; the slot picked ("yyyy-MM-dd HH:mm") goes to [callback].
 */
class RescheduleOrderBottomSheet : BottomSheetDialogFragment(), SlotAdapter.Listener {

    /** What the order status page does with the slot picked. */
    interface Callback {
        fun onRescheduleSelected(slot: String)
    }

    var callback: Callback? = null
    private lateinit var binding: BottomSheetFutureOrderBinding
    /**
     * This is null until a slot is picked, and null again after resetOrderTime. While it is null,
     * Proceed forwards nothing.
     */
    private var selectedDate: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BottomSheetFutureOrderBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTitle.setText(R.string.reschedule_order_title)
        // The picked time stands under the title (the shared layout puts it beside the title).
        binding.successLayout.orientation = android.widget.LinearLayout.VERTICAL
        binding.tvSubtitle.visibility = View.GONE
        binding.tvMessage.visibility = View.GONE
        binding.loadingText.visibility = View.GONE
        binding.tvDateTime.text = ""
        val orderId = arguments?.getString("ORDER_ID")
        // If the arguments are missing, or the key is not set, this is false.
        val showAsap = arguments?.getBoolean("IS_SHOW_ASAP_SLOT", false) ?: false
        val slots = MutableLiveData<Result<List<SlotResponse>>>()
        // With no ORDER_ID no request is made, so slots never gets a value and no list is shown.
        if (!orderId.isNullOrEmpty()) {
            OrderAdpRepo(ConfigSyncManager.getInstance().adpDataManager).callRescheduleAdvanceSlotsApi(orderId, 1, slots)
        }
        // The observer is tied to the view's lifecycle, so results stop arriving once the sheet's
        // view is destroyed. A null or empty list leaves the list without an adapter.
        slots.observe(viewLifecycleOwner) { result ->
            val list = result.data
            if (!list.isNullOrEmpty()) {
                val adapter = SlotAdapter(this)
                binding.recyclerViewSlotTime.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                binding.recyclerViewSlotTime.adapter = adapter
                adapter.setSlots(list, showAsap)
            }
        }
        binding.ivCross.setOnClickListener { dismiss() }
        binding.tvFutureOrderProceed.setOnClickListener {
            dismiss()
            val slot = selectedDate
            // The slot goes to callback only when TextFormatUtils.isEmpty reports it as non-empty.
            // The close icon never calls callback.
            if (!TextFormatUtils.isEmpty(slot)) callback?.onRescheduleSelected(slot!!)
        }
    }

    /**
     * listBasketId is ignored here. The raw date is kept for the callback, and only its formatted
     * form is displayed.
     */
    override fun onDateTimeSelected(listBasketId: Long, date: String?) {
        selectedDate = date
        binding.tvDateTime.text = CheckoutUtils.formatScheduleTime(date)
    }

    override fun resetOrderTime() {
        selectedDate = null
        binding.tvDateTime.text = ""
    }
}
