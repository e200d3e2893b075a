package lib.common.shared.support.core.internal

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.kfc.qatar.R
import com.torlevex.api.model.config.PopUpJourneyData

/**
 * "Skip the line": offered at checkout for a pickup-like order paid at the store, asks whether to
 * pay online now instead. Its texts come from the argument PAYMENT_PREP_DATA; the answer goes to
 * [callback], which the checkout sets before showing the sheet.
 */
class PaymentPrepBottomSheet : BottomSheetDialogFragment() {

    /** What the checkout does with the answer. */
    interface Callback {
        fun onPayOnline()
        fun onPayAtStore()
    }

    companion object {
        @JvmField
        var callback: Callback? = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottomsheet_cta, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data: PopUpJourneyData? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("PAYMENT_PREP_DATA", PopUpJourneyData::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable("PAYMENT_PREP_DATA")
        }
        view.findViewById<AppCompatTextView>(R.id.tv_header).text = data?.heading
        view.findViewById<AppCompatTextView>(R.id.tv_msg).text = data?.description
        val payOnline = view.findViewById<AppCompatButton>(R.id.btn_positive)
        val payAtStore = view.findViewById<AppCompatTextView>(R.id.tv_negative)
        if (!TextFormatUtils.isEmpty(data?.primaryCta)) payOnline.text = data?.primaryCta
        if (!TextFormatUtils.isEmpty(data?.secondaryCta)) payAtStore.text = data?.secondaryCta
        payOnline.setOnClickListener {
            dismiss()
            callback?.onPayOnline()
        }
        payAtStore.visibility = View.VISIBLE
        payAtStore.setOnClickListener {
            dismiss()
            callback?.onPayAtStore()
        }
    }
}
