/*
 * Relays each finished edit of a watched text field to the delete-account feedback fragment, which
 * refreshes its character count before its submit button; the other two callbacks do nothing.
 */
package lib.common.shared.support.core.internal

import android.text.Editable
import android.text.TextWatcher
import com.sydevan.me.deleteaccount.ui.DeleteAccountFeedbackFragment

class DeleteAccountTextWatcher(val deleteAccountFeedbackFragment: DeleteAccountFeedbackFragment) :
    TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable) {
        deleteAccountFeedbackFragment.updateCharCount()
        deleteAccountFeedbackFragment.updateSubmitButton()
    }
}
