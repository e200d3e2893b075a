/*
 * Finds the up-navigation parent of an activity from its manifest declaration.
 * getParentActivityName reads the parentActivityName attribute or else the support meta-data
 * entry. The two intent builders turn that name into an intent, and they mark the parent as a main
 * activity when it has no parent of its own.
 */
package lib.common.shared.support.core.internal;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.util.Log;

public final class ParentActivityResolver {
    public static Intent getParentActivityIntent(Activity activity) {
        String str;
        // The platform's own answer wins; the manifest lookup below runs only when it returns
        // null.
        Intent parentActivityIntent = activity.getParentActivityIntent();
        if (parentActivityIntent != null) {
            return parentActivityIntent;
        }
        try {
            str = getParentActivityName(activity, activity.getComponentName());
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure for the activity itself is rethrown as an unchecked
            // IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
        if (str == null) {
            return null;
        }
        ComponentName parentComponent = new ComponentName(activity, str);
        try {
            // A parent with no parent of its own is the root, so it gets a main-activity intent;
            // otherwise it gets a plain component intent.
            if (getParentActivityName(activity, parentComponent) == null) {
                return Intent.makeMainActivity(parentComponent);
            }
            return new Intent().setComponent(parentComponent);
        } catch (PackageManager.NameNotFoundException e) {
            StringBuilder sb = new StringBuilder();
            sb.append("getParentActivityIntent: bad parentActivityName '");
            sb.append(str);
            sb.append("' in manifest");
            Log.e("NavUtils", sb.toString());
            return null;
        }
    }

    /**
     * Gives the same result as the activity variant, but for any component. It resolves the parent
     * in the component's package and lets lookup failures propagate.
     */
    public static Intent getParentIntent(Context context, ComponentName componentName) throws PackageManager.NameNotFoundException {
        String parentActivityName = getParentActivityName(context, componentName);
        if (parentActivityName == null) {
            return null;
        }
        ComponentName parentComponent = new ComponentName(componentName.getPackageName(), parentActivityName);
        if (getParentActivityName(context, parentComponent) == null) {
            return Intent.makeMainActivity(parentComponent);
        }
        return new Intent().setComponent(parentComponent);
    }

    public static String getParentActivityName(Context context, ComponentName componentName) throws PackageManager.NameNotFoundException {
        int flags = 787072;
        // Uses a different set of lookup flags from API level 29 on.
        if (Build.VERSION.SDK_INT >= 29) {
            flags = 269222528;
        }
        ActivityInfo activityInfo = context.getPackageManager().getActivityInfo(componentName, flags);
        String str = activityInfo.parentActivityName;
        if (str != null) {
            return str;
        }
        BaseBundle bundle = activityInfo.metaData;
        if (bundle == null || (str = bundle.getString("android.support.PARENT_ACTIVITY")) == null) {
            return null;
        }
        // A leading dot means the name is relative to the application package.
        if (str.charAt(0) == '.') {
            StringBuilder sb = new StringBuilder();
            sb.append(context.getPackageName());
            sb.append(str);
            return sb.toString();
        }
        return str;
    }
}
