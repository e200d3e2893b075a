package lib.common.shared.support.core.internal

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

class CreateDocumentContract @Deprecated("Uses the fixed MIME type */*") constructor() :
    ActivityResultContractBase<String, Uri?>() {

    val mimeType = "*/*"

    override fun createIntent(context: Context, input: String): Intent {
        return Intent(Intent.ACTION_CREATE_DOCUMENT)
            .setType(mimeType)
            .putExtra(Intent.EXTRA_TITLE, input)
    }

    override fun getSynchronousResult(context: Context, input: String): SynchronousResult<Uri?>? = null

    /**
     * Any result code other than RESULT_OK gives null, even when an intent with data comes back.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Uri? = intent.takeIf {
        resultCode == Activity.RESULT_OK
    }?.data
}
