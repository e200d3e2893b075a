package lib.common.shared.support.core.internal;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts regular files only; directories and missing paths fail isFile.
 */
public final class FileOnlyFilter implements FileFilter {

    @Override
    public final boolean accept(File file) {
        return file.isFile();
    }

}
