/*
 * Hands the caller's Intent through unchanged as the launch Intent, and wraps the returned result
 * code and its possibly null data Intent in an ActivityResult.
 */
package lib.common.shared.support.core.internal

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult

class ActivityResultContract : IntentContract<Intent,ActivityResult>() {

    override fun createIntent(context: Context, input: Intent): Intent {
        return input
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(resultCode, intent)
    }
}
