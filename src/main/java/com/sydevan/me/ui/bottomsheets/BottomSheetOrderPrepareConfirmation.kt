/*
 * Confirms that a scheduled order should be prepared now. The shared CTA layout is filled in code:
 * the header, a message with the scheduled time, a Proceed button and a "not now" text. Proceed
 * dismisses the sheet and then calls the callback, while "not now" only dismisses it.
 */
package com.sydevan.me.ui.bottomsheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.kfc.qatar.R
import com.sydevan.me.data.preference.PrefManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Asks whether a scheduled order should go to the kitchen now. The arguments are STORE_ID and
 * ADVANCE_TIME (the scheduled time, epoch ms); confirming tells [callback].
 */
class BottomSheetOrderPrepareConfirmation : BottomSheetDialogFragment() {

    /** What the order status page does when the user confirms. */
    interface Callback {
        fun onPrepareNowConfirmed()
    }

    /**
     * Set by the caller; while it is null, Proceed only closes the sheet.
     */
    var callback: Callback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottomsheet_cta, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments or a missing key give 0, the start of the epoch.
        val advanceTime = arguments?.getLong("ADVANCE_TIME", 0L) ?: 0L
        // Day, short month and 12-hour time with AM or PM, kept in English whatever the app
        // language.
        val format = SimpleDateFormat("dd MMM, hh:mm a", Locale.ENGLISH)
        val zone = PrefManager.getInstance().timeZoneId()
        // An empty stored zone leaves the formatter on the device's default zone.
        if (zone.isNotEmpty()) format.timeZone = TimeZone.getTimeZone(zone)
        view.findViewById<AppCompatTextView>(R.id.tv_header).setText(R.string.prepare_now_title)
        view.findViewById<AppCompatTextView>(R.id.tv_msg).text =
            getString(R.string.prepare_now_desc, format.format(Date(advanceTime)))
        val confirm = view.findViewById<AppCompatButton>(R.id.btn_positive)
        confirm.setText(R.string.proceed)
        confirm.setOnClickListener {
            // The sheet closes before the callback runs.
            dismiss()
            callback?.onPrepareNowConfirmed()
        }
        val cancel = view.findViewById<AppCompatTextView>(R.id.tv_negative)
        cancel.visibility = View.VISIBLE
        cancel.setText(R.string.not_now)
        cancel.setOnClickListener { dismiss() }
    }
}
