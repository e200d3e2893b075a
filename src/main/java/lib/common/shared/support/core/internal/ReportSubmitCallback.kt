/*
 * Handles the reply to a report upload. When response.c is null and response.d reports "success"
 * as true, it submits each report's a_4 in list order. In every other case nothing is submitted. A
 * JSONException ends the callback quietly.
 */
package lib.common.shared.support.core.internal

import com.facebook.GraphRequest
import com.facebook.internal.instrument.InstrumentData
import org.json.JSONException

class ReportSubmitCallback(
    val validReports: List<InstrumentData>
) : GraphRequest.b {
    override fun b(response: com.facebook.g) {
        try {
            if (response.c != null) {
                return
            }
            val data = response.d
            if (data != null && data.getBoolean("success")) {
                for (report in validReports) {
                    ReportSubmitter.submit(report.a_4)
                }
                return
            }
            return
        } catch (e: JSONException) {
        }
    }
}
