/*
 * Throwable helpers: adding a suppressed exception unless it is the same throwable, which would
 * throw, and printing a stack trace into a string.
 */
package lib.common.shared.support.core.internal

import java.io.PrintWriter
import java.io.StringWriter

internal fun Throwable.addSuppressed(other: Throwable) {
  if (this !== other) addSuppressed(other)
}

internal fun stackTraceToString(
  e: Exception
) = StringWriter()
   .apply {
     val printWriter = PrintWriter(this)
     e.printStackTrace(printWriter)
     printWriter.flush()
   }
   .toString()
