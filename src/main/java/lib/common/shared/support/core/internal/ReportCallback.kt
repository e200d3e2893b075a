/*
 * Deletes each listed report from ReportStore only when response.c is null and response.d holds
 * "success" true; a null body, false, or a body without that key leaves every report stored.
 */
package lib.common.shared.support.core.internal

import com.facebook.GraphRequest
import com.facebook.g
import org.json.JSONException

class ReportCallback(val reports: ArrayList<ReportItem>) : GraphRequest.b {
    override fun b(response: g) {
        try {
            if (response.c == null) {
                val success = response.d?.getBoolean("success") ?: false
                if (success) {
                    for (report in reports) {
                        ReportStore.delete(report.id)
                    }
                }
            }
        } catch (e: JSONException) {
        }
    }
}
