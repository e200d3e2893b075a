/*
 * Shows a bottom sheet with a header and message supplied by the caller, plus a list of future
 * order slots. onCreate reads a store, the message and the header from arguments and gets a
 * CheckoutViewModel scoped to the activity. onViewCreated writes the texts, observes slotsResult,
 * calls loadSlots and fills a horizontal SlotAdapter with no ASAP slot. Picks arrive through
 * onDateTimeSelected. Proceed dismisses the sheet and passes selectedDate, even when it is null,
 * to listener, which is cast to TimeSlotSelectionListener.
 */
package com.sydevan.me.ui.home.menu.checkout.checkoutbottomsheet

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydevan.me.App
import com.sydevan.me.ui.home.menu.checkout.TimeSlotSelectionListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.kfc.qatar.R
import com.torlevex.api.model.address.Store
import lib.common.shared.support.core.internal.BackKeyListener
import lib.common.shared.support.core.internal.BottomSheetFutureOrderBinding
import lib.common.shared.support.core.internal.CartHolder
import lib.common.shared.support.core.internal.CheckoutUtils
import lib.common.shared.support.core.internal.CheckoutViewModel
import lib.common.shared.support.core.internal.CheckoutViewModelFactory
import lib.common.shared.support.core.internal.ConfigSyncManager
import lib.common.shared.support.core.internal.LanguageHelper
import lib.common.shared.support.core.internal.SlotAdapter

class NonDeliveryFutureOrderStoreOfflineBottomSheet : BottomSheetDialogFragment(), View.OnClickListener, SlotAdapter.Listener {
    private lateinit var binding: BottomSheetFutureOrderBinding
    private lateinit var checkoutViewModel: CheckoutViewModel

    private lateinit var futureOrderSlotsAdapter: SlotAdapter
    /**
     * Must also implement TimeSlotSelectionListener, since proceed casts it; cleared in onDestroy.
     */
    var listener: StoreOfflineCallback? = null
    var selectedDate: String? = null
    private var store: Store? = null
    var message: String? = null
    var header: String? = null


    override fun getTheme(): Int {
        return R.style.CustomDialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog)
        val viewModelFactory = CheckoutViewModelFactory(
            CartHolder(
                ConfigSyncManager.getInstance()
            )
        )
        // Scoped to the activity, so this sheet shares one CheckoutViewModel, and its slotsResult,
        // with any other fragment that asks the same activity for it.
        checkoutViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory)[CheckoutViewModel::class.java]
        // Each value stays null when arguments or its key are missing; the text views then show no
        // text.
        arguments?.let {
            // The typed getParcelable overload exists from Android 13 (API 33); older versions
            // need the untyped, deprecated one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                store =
                    it.getParcelable(
                        "STORE",
                        Store::class.java
                    )
            } else {
                // For older devices, use the deprecated getParcelable method
                @Suppress("DEPRECATION")
                store = it.getParcelable<Store>("STORE")
            }
            message = it.getString("MESSAGE")
            header = it.getString("HEADER")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.CustomDialog).apply {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            setCanceledOnTouchOutside(false)
            setOnKeyListener(BackKeyListener())
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetFutureOrderBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        listener = null
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // Expands the sheet fully and disables dragging. Together with
        // setCanceledOnTouchOutside(false) in onCreateDialog, this stops the sheet being closed
        // except through its own buttons or the key listener.
        val bottomSheet = dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val behavior = bottomSheet?.let { BottomSheetBehavior.from(it) }
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        behavior?.isDraggable = false
    }
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Unlike FutureOrderSelectionBottomSheet, these views keep the visibility set in the
        // layout and show the supplied texts.
        binding.tvMessage.text = message
        binding.loadingText.text = header

        // Only a non-null, non-empty list shows the slots, and each such result builds a new
        // adapter.
        checkoutViewModel.slotsResult.observe(this) { slotResponseResult ->
            slotResponseResult.data?.let {
                if (it.isNotEmpty()) {
                    binding.recyclerViewSlotTime.visibility = View.VISIBLE
                    futureOrderSlotsAdapter = SlotAdapter(this)
                    val layoutManager =
                        LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    binding.recyclerViewSlotTime.layoutManager = layoutManager
                    binding.recyclerViewSlotTime.adapter = futureOrderSlotsAdapter
                    if (it.isNotEmpty())
                        // The ASAP slot is always left out here, whereas the other sheet takes
                        // this choice from its arguments.
                        futureOrderSlotsAdapter.setSlots(it, showAsapTab = false)
                }
            }
        }
        checkoutViewModel.loadSlots()

        binding.tvFutureOrderProceed.setOnClickListener(this)
        binding.ivCross.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_cross -> {
                // The cross only dismisses; the listener is not told.
                dismiss()
            }

            R.id.tv_future_order_proceed -> {
                dismiss()
                // selectedDate is passed even when no slot was picked, so the listener can receive
                // null.
                listener?.let { (it as TimeSlotSelectionListener).onTimeSlotSelected(selectedDate) }
            }
        }
    }

    interface StoreOfflineCallback


    /**
     * SlotAdapter.Listener callback for a picked slot; the date is kept so proceed can pass it on.
     */
    override fun onDateTimeSelected(
        listBasketId: Long,
        date: String?
    ) {
        // The title shows the day for listBasketId. The subtitle reads ", <around> <time>", with
        // the slot's day and time ("yyyy-MM-dd HH:mm" read by formatScheduleTime).
        selectedDate = date
        binding.tvTitle.text = CheckoutUtils.formatDayLabel(listBasketId)
        binding.tvDateTime.text = String.format(
            ", %s %s",
            LanguageHelper.localize(App.getAppContext()).getString(R.string.around),
            CheckoutUtils.formatScheduleTime(date)
        )
    }

    /**
     * Left empty, so an adapter reset keeps the last selectedDate and the title text.
     */
    override fun resetOrderTime() {
    }
}
