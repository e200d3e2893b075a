/*
 * Hands out job scheduler ids from a counter kept in WorkManager's preference table: it returns
 * the stored id and saves the next one.
 */
package lib.common.shared.support.core.internal

import androidx.work.impl.WorkDatabase
import java.util.concurrent.Callable

class NextJobIdCallable(val mWorkDatabaseHolder: WorkDatabaseHolder, val mLimit: Int) : Callable<Int> {
    val mOffset = 0
    private val KEY_NEXT_JOB_SCHEDULER_ID: String = "next_job_scheduler_id"

    override fun call(): Int {
        val workDatabase = mWorkDatabaseHolder.database as WorkDatabase
        val preference = workDatabase.b().getLongValue(KEY_NEXT_JOB_SCHEDULER_ID)
        var oldId = if (preference != null) preference.toInt() else 0
        // the stored id wraps around to 0 after Int.MAX_VALUE
        val nextId = if (oldId == Int.MAX_VALUE) 0 else oldId + 1
        workDatabase.b().insertPreference(PreferenceEntity(KEY_NEXT_JOB_SCHEDULER_ID, nextId.toLong()))
        // Ids outside 0..mLimit restart at 0. With mLimit 10, a stored 5 returns 5 and saves 6,
        // while a stored 15 saves 16, then 1, and returns 0; no stored value counts as 0.
        oldId = if (mOffset <= oldId && oldId <= mLimit){
            oldId
        }else{
            val newJobId = mOffset
            workDatabase.b().insertPreference(PreferenceEntity(KEY_NEXT_JOB_SCHEDULER_ID, (newJobId+1).toLong()))
            newJobId
        }
        return oldId
    }
}
