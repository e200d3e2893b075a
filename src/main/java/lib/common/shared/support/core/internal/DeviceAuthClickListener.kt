/*
 * Dialog click listener that replaces the owning DeviceAuthDialog's content with the view from
 * v0(false), then passes m to D0 when m is not null.
 */
package lib.common.shared.support.core.internal

import android.content.DialogInterface
import com.facebook.login.DeviceAuthDialog
import com.facebook.login.LoginClient

class DeviceAuthClickListener(
    private val owner: DeviceAuthDialog
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val loadingView = owner.v0(false)
        owner.dialog?.setContentView(loadingView)
        owner.m?.let(owner::D0)
    }
}
