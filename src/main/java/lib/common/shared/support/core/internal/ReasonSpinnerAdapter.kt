package lib.common.shared.support.core.internal

import android.content.Context
import android.widget.ArrayAdapter

/** The feedback reasons of the config (texts) as the rows of a reason spinner. */
class ReasonSpinnerAdapter(context: Context?, reasons: List<*>) :
    ArrayAdapter<Any?>(context!!, android.R.layout.simple_spinner_dropdown_item, ArrayList<Any?>(reasons))
