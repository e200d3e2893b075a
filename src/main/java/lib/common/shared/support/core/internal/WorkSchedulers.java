/*
 * Hands eligible work specs to schedulers. In one database transaction it reads a bounded eligible
 * list and the full eligible list, and stamps each bounded entry as scheduled. It then gives the
 * bounded list to schedulers with limited slots and the full list to all others.
 */
package lib.common.shared.support.core.internal;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.List;

public final class WorkSchedulers {
    public static final String TAG = WorkLogger.tagWithPrefix("Schedulers");

    public static void scheduleWork(androidx.work.a configuration, WorkDatabase workDatabase, List<WorkScheduler> list) {
        // A null or empty scheduler list does nothing, not even a database read.
        if (list != null && list.size() != 0) {
            ScheduledWorkDao dao = workDatabase.f();
            workDatabase.beginTransaction();
            ArrayList eligible;
            ArrayList allEligible;
            try {
                // The bound passed here is read from configuration.h.
                eligible = dao.getEligibleForScheduling(configuration.h);
                allEligible = dao.getAllEligibleForScheduling();
                if (eligible.size() > 0) {
                    // Every entry gets the same timestamp, taken once before the loop.
                    long currentTimeMillis = System.currentTimeMillis();
                    for (WorkSpecRecord workSpec : (ArrayList<WorkSpecRecord>) eligible) {
                        dao.markScheduled(currentTimeMillis, workSpec.id);
                    }
                }
                workDatabase.setTransactionSuccessful();
            } finally {
                // endTransaction in finally rolls back if anything threw before
                // setTransactionSuccessful, so no entry is left half-marked.
                workDatabase.endTransaction();
            }
            // Scheduling happens only after the transaction has closed, so the marks are already
            // committed.
            if (eligible.size() > 0) {
                WorkSpecRecord[] eligibleArray = (WorkSpecRecord[]) eligible.toArray(new WorkSpecRecord[eligible.size()]);
                for (WorkScheduler scheduler : list) {
                    if (scheduler.hasLimitedSlots()) {
                        scheduler.schedule(eligibleArray);
                    }
                }
            }
            if (allEligible.size() > 0) {
                WorkSpecRecord[] allEligibleArray = (WorkSpecRecord[]) allEligible.toArray(new WorkSpecRecord[allEligible.size()]);
                for (WorkScheduler scheduler2 : list) {
                    if (!scheduler2.hasLimitedSlots()) {
                        scheduler2.schedule(allEligibleArray);
                    }
                }
            }
        }
    }
}
