/*
 * Builds the dialog URI at construction: an action equal to a GamingAction raw value uses the
 * "fb.gg" authority, others DialogEndpoints.dialogAuthority() with c.e() before "/dialog/"; null
 * parameters become empty.
 */
package lib.common.shared.support.core.internal

import android.net.Uri
import android.os.Bundle
import com.facebook.c
import com.facebook.internal.GamingAction
import com.facebook.internal.g

open class GameDialogUrl(action: String, parameters: Bundle?) {
	@JvmField
	var uri: Uri

	init {
		val p: Bundle = parameters ?: Bundle()
		val gamingActions = GamingAction.values().map { it.rawValue }
		uri = if (gamingActions.contains(action)) {
			g.b(p, String.format("%s", "fb.gg"), "/dialog/" + action)
		} else {
			g.b(p, DialogEndpoints.dialogAuthority(), c.e() + "/dialog/" + action)
		}
	}
}
