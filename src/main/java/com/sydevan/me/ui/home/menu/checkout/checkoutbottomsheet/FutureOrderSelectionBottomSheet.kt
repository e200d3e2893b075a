/*
 * Shows a bottom sheet where the user picks a future order slot. onCreate gets a CheckoutViewModel
 * scoped to this fragment and reads the ASAP flag from arguments. onViewCreated then observes
 * slotsResult, calls loadSlots and fills a horizontal SlotAdapter once a non-empty list arrives.
 * The adapter reports picks through onDateTimeSelected and resetOrderTime, which keep selectedDate
 * and the title in step. Clicks dismiss the sheet and report to listener, which is cast to
 * ScheduleSheetCallback, so any listener set here must implement that interface.
 */
package com.sydevan.me.ui.home.menu.checkout.checkoutbottomsheet

import android.app.Dialog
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
import com.sydevan.me.ui.home.menu.checkout.ScheduleSheetCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.kfc.qatar.R
import lib.common.shared.support.core.internal.BottomSheetFutureOrderBinding
import lib.common.shared.support.core.internal.CartHolder
import lib.common.shared.support.core.internal.CheckoutUtils
import lib.common.shared.support.core.internal.CheckoutViewModel
import lib.common.shared.support.core.internal.CheckoutViewModelFactory
import lib.common.shared.support.core.internal.ConfigSyncManager
import lib.common.shared.support.core.internal.BackKeyListener
import lib.common.shared.support.core.internal.LanguageHelper
import lib.common.shared.support.core.internal.SlotAdapter
import lib.common.shared.support.core.internal.TextFormatUtils

class FutureOrderSelectionBottomSheet : BottomSheetDialogFragment(), View.OnClickListener, SlotAdapter.Listener {
    private lateinit var binding: BottomSheetFutureOrderBinding
    private lateinit var checkoutViewModel: CheckoutViewModel

    private lateinit var futureOrderSlotsAdapter: SlotAdapter
    /**
     * Set by the caller before showing and cleared in onDestroy. It must also implement
     * ScheduleSheetCallback, or the casts in onClick throw ClassCastException.
     */
    var listener: FutureOrderSelectionCallback? = null
    /**
     * Date string of the last picked slot. It is null until a pick and again after resetOrderTime;
     * proceed reports nothing while it is null or empty.
     */
    var selectedDate: String? = null
    var isShowAsapSlot: Boolean = false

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
        // Scoped to this fragment rather than the activity, so this sheet does not share its slot
        // data with the activity's CheckoutViewModel.
        checkoutViewModel = ViewModelProvider(this, viewModelFactory)[CheckoutViewModel::class.java]
        // Missing arguments and a missing key both leave the ASAP slot hidden.
        isShowAsapSlot = arguments?.getBoolean("IS_SHOW_ASAP_SLOT", false) ?: false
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
        binding =   BottomSheetFutureOrderBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        listener = null
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // Finds the Material bottom sheet container so the sheet can be fully expanded and locked
        // against dragging it away.
        val sheet = dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val behavior = sheet?.let { BottomSheetBehavior.from(it) }
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        behavior?.isDraggable = false
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvMessage.visibility = View.INVISIBLE
        binding.loadingText.visibility = View.GONE
        binding.tvSubtitle.visibility = View.INVISIBLE
        binding.successLayout.visibility = View.VISIBLE

        // Null data or an empty list leaves the slot list hidden, so the sheet then offers no
        // slots.
        checkoutViewModel.slotsResult.observe(this) { slotResponseResult ->
            slotResponseResult.data?.let {
                if (it.isNotEmpty()) {
                    binding.recyclerViewSlotTime.visibility = View.VISIBLE
                    // Each non-empty result builds a new adapter and layout manager, replacing the
                    // list shown before.
                    futureOrderSlotsAdapter = SlotAdapter(this)
                    val layoutManager =
                        LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    binding.recyclerViewSlotTime.layoutManager = layoutManager
                    binding.recyclerViewSlotTime.adapter = futureOrderSlotsAdapter
                    if (it.isNotEmpty())
                        futureOrderSlotsAdapter.setSlots(it, isShowAsapSlot)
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
                dismiss()
                // Closing with the cross still reports a choice: it tells the caller "now" instead
                // of just cancelling.
                listener?.let { (it as ScheduleSheetCallback).onNowSelected() }
            }

            R.id.tv_future_order_proceed -> {
                dismiss()
                // Proceed always dismisses, but it only reports a slot when one was picked; with
                // none, the caller gets no callback.
                if (!TextFormatUtils.isEmpty(selectedDate))
                    listener?.let { (it as ScheduleSheetCallback).onFutureSlotSelected(selectedDate) }
            }
        }
    }

    interface FutureOrderSelectionCallback

    /**
     * SlotAdapter.Listener callback for a picked slot; the date is kept so proceed can report it.
     */
    override fun onDateTimeSelected(
        listBasketId: Long,
        date: String?
    ) {
        selectedDate = date
        // The title shows the day for listBasketId. The subtitle reads ", <around> <time>", with
        // the slot's day and time ("yyyy-MM-dd HH:mm" read by formatScheduleTime).
        binding.tvTitle.text = CheckoutUtils.formatDayLabel(listBasketId)
        binding.tvDateTime.text = String.format(
            ", %s %s",
            LanguageHelper.localize(App.getAppContext()).getString(R.string.around),
            CheckoutUtils.formatScheduleTime(date)
        )
    }

    /**
     * SlotAdapter.Listener callback that returns to ASAP. It clears the pick, so proceed reports
     * nothing, shows the ASAP title and empties the subtitle.
     */
    override fun resetOrderTime() {
        selectedDate = null
        binding.tvTitle.text = LanguageHelper.localize(binding.tvTitle.context).getString(R.string.s_asap_single)
        binding.tvDateTime.text = ""
    }

}
