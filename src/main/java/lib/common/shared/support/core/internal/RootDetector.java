/*
 * Looks for signs of a rooted device. hasRootBinary checks for a named file in each directory from
 * SystemPaths.getPathDirectories, and hasRootManagementApp asks the PackageManager whether any
 * listed package is installed. Both methods check every entry and log each hit instead of stopping
 * at the first.
 */
package lib.common.shared.support.core.internal;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;

public final class RootDetector {

    public final Context context;

    public RootDetector(Context context) {
        this.context = context;
    }

    public static boolean hasRootBinary(String filename) {
        boolean found = false;
        for (String pathDir : SystemPaths.getPathDirectories()) {
            String completePath = JoinUtils.join(pathDir, filename);
            // The File is built from the directory and the name directly; the joined completePath
            // is used only in the log message.
            File f = new File(pathDir, filename);
            if (f.exists()) {
                found = true;
                StringUtils.logWarning(completePath + " binary detected!");
            }
        }
        return found;
    }

    public final boolean hasRootManagementApp(ArrayList<String> rootManagementApps) {
        PackageManager pm = this.context.getPackageManager();

        boolean found = false;
        for (String packageUri : rootManagementApps) {
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // so reaching the next line means the package exists.
                pm.getPackageInfo(packageUri, 0);
                StringUtils.logError(packageUri + " ROOT management app detected!");
                found = true;
            } catch (PackageManager.NameNotFoundException ignored) {
                // no need to handle
            }
        }
        return found;
    }
}
