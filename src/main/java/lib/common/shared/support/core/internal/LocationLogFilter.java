package lib.common.shared.support.core.internal;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts 28-character "Location*.log" file names that have an underscore at index 17.
 */
public final class LocationLogFilter implements FilenameFilter {

    @Override
    public final boolean accept(File file, String ignored) {
        // Only the name is checked; the directory is ignored. The length test comes first, so
        // index 17 is always in range.
        return ignored.startsWith("Location")
                && ignored.endsWith(".log")
                && ignored.length() == 28
                && "_".equals(String.valueOf(ignored.charAt(0x11)));
    }
}
