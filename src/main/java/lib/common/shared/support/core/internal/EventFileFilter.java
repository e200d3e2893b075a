/*
 * Accepts files whose names begin with "event", case-sensitively and ignoring the directory:
 * "events.log" passes, "Event1" does not.
 */
package lib.common.shared.support.core.internal;

import java.io.File;
import java.io.FilenameFilter;

public final class EventFileFilter implements FilenameFilter {
  @Override // java.io.FilenameFilter
  public final boolean accept(File dir, String filename) {
    return filename.startsWith("event");
  }
}
