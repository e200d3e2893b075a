/*
 * When any dialog button is clicked (which is ignored), calls loginManager.d(). It skips the call
 * while CrashGuard reports LoginButton.b as crashing. Any Throwable from the call goes to
 * CrashGuard instead of propagating.
 */
package lib.common.shared.support.core.internal

import android.content.DialogInterface
import com.facebook.login.widget.LoginButton

class LoginDialogClickListener(val loginManager: com.facebook.login.i) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        if (!CrashGuard.isCrashing(LoginButton.b::class.java)) {
            try {
                loginManager.d()
            } catch (throwable: Throwable) {
                CrashGuard.handleThrowable(throwable, LoginButton.b::class.java)
            }
        }
    }
}
