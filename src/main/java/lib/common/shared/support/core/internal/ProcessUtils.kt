/*
 * Lists the running processes that share the app's uid and flags the one whose name matches the
 * application's process name as the main process.
 */
package lib.common.shared.support.core.internal

import android.app.ActivityManager
import android.content.Context

object ProcessUtils {
    fun getSameUidProcesses(context: Context): ArrayList<ProcessInfo> {
        val uid = context.applicationInfo.uid
        val processName = context.applicationInfo.processName
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // A missing ActivityManager or a null process list gives an empty list instead of failing.
        val processes = (manager?.runningAppProcesses ?: emptyList()).filterNotNull()

        return ArrayList(
            processes
                .filter { it.uid == uid }
                .map { process ->
                    ProcessInfo(
                        name = process.processName,
                        pid = process.pid,
                        importance = process.importance,
                        isMainProcess = process.processName == processName,
                    )
                },
        )
    }
}
