/*
 * Runs one of three jobs chosen by kind, casting target and payload to match. Kind 0 runs a task
 * and then a scheduling step. Kind 1 shows a date-format error on a text field. Any other kind
 * forwards a typed query to MapStoreSelectionFragment's search when it passes length, landmark and
 * content checks.
 */
package lib.common.shared.support.core.internal

import com.sydevan.me.mapstoreselection.ui.MapStoreSelectionFragment
import com.kfc.qatar.R
import java.util.Date

class MultiTaskRunnable3(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val payload: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val task = payload as Runnable
                // target is the serial queue's step that schedules the next task.
                val scheduleNext = target as Runnable

                try {
                    task.run()
                } finally {
                    // Runs even when the task throws, so the queue always moves on.
                    scheduleNext.run()
                }
            }
            1 -> {
                // target is the date field's layout; the picker's own watcher class is
                // package-private, so the field's short date format stands for its pattern.
                val textInputLayout = target as com.google.android.material.textfield.TextInputLayout
                val invalidDate = payload as String
                // The default-locale short style is cast to SimpleDateFormat below so that its
                // pattern can be read.
                val dateFormat = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT)

                val context = textInputLayout.context
                val errorMessage = context.getString(R.string.mtrl_picker_invalid_format)
                // Non-breaking spaces keep the pattern and the example from being wrapped across
                // lines.
                val usage = String.format(
                    context.getString(R.string.mtrl_picker_invalid_format_use),
                    (dateFormat as java.text.SimpleDateFormat).toPattern().replace(' ', '\u00A0')
                )
                val expected = String.format(
                    context.getString(R.string.mtrl_picker_invalid_format_example),
                    dateFormat.format(Date(System.currentTimeMillis())).replace(' ', '\u00A0')
                )
                // The error has three lines: the generic message, the expected pattern, and
                // today's date written in that pattern.
                textInputLayout.error = "$errorMessage\n${usage}\n${expected}"
            }
            else -> {
                val fragment = target as MapStoreSelectionFragment
                val query = payload as String

                if (fragment.isFragmentReady()) {
                    // Queries need at least three characters. For example, "ab" falls to the else
                    // branch, which also clears isLandmarkSelected, so after a landmark pick the
                    // next change is not searched but the one after it is.
                    if (query.length > 2 && !fragment.isLandmarkSelected) {
                        // Text containing any of these keys, in any letter case, is ignored
                        // without touching the landmark flag.
                        if (!query.contains("placeId", ignoreCase = true) &&
                            !query.contains("placeTypes", ignoreCase = true) &&
                            !query.contains("primaryText", ignoreCase = true) &&
                            !query.contains("secondaryText", ignoreCase = true)) {
                            // The query is stored even when dialogHelper is null and no search
                            // runs.
                            fragment.searchQuery = query
                            fragment.dialogHelper?.search(query)
                        }
                    } else {
                        fragment.isLandmarkSelected = false
                    }
                }
            }
        }
    }
}
