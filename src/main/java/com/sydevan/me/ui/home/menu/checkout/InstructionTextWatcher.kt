/*
 * Treats a comma typed in the instruction field as a separator. The typed text, with commas
 * removed, becomes an instruction and the field is cleared; then a counter label shows the
 * characters left.
 */
package com.sydevan.me.ui.home.menu.checkout

import android.text.Editable
import android.text.TextWatcher
import com.sydevan.me.data.preference.PrefManager
import lib.common.shared.support.core.internal.ConfigSyncManager
import lib.common.shared.support.core.internal.LocaleManager2
import lib.common.shared.support.core.internal.TextFormatUtils

class InstructionTextWatcher(@JvmField val fragment: CheckOutFragment) : TextWatcher {
    override fun afterTextChanged(editable: Editable) {
        if (!TextFormatUtils.isEmpty(editable) && editable.toString().contains(",")) {
            // A lone "," (length 1) adds nothing and is just cleared; "no ice," adds "no ice".
            if (editable.length > 1) {
                fragment.presenter.addInstruction(fragment.etInstruction.text.toString().replace(",", ""))
            }
            fragment.etInstruction.setText(null)
        }
        ConfigSyncManager.getInstance().prefManager
        val lang = PrefManager.getLanguage()
        LocaleManager2.getInstance()
        val isEnglish = lang.equals("En", ignoreCase = true)
        // Characters left are instructionCharsLeft minus the trimmed length: 300 and "no ice "
        // gives 294/300. When instructionCharsLeft is 0, the counter is -1 and the label is not
        // updated.
        val counter = if (fragment.instructionCharsLeft != 0) fragment.instructionCharsLeft -
                fragment.etInstruction.text.toString().trim { it <= ' ' }.length else -1
        if (counter != -1 && fragment.tvCounter != null) {
            fragment.tvCounter!!.text = "$counter/300"
        }
    }

    override fun beforeTextChanged(
        charSequence: CharSequence?,
        i: Int, i1: Int,
        i2: Int
    ) {}

    override fun onTextChanged(
        charSequence: CharSequence?,
        i: Int,
        i1: Int,
        i2: Int
    ) {}
}
