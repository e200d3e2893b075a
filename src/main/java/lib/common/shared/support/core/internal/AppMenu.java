/*
 * Subtype of Android's Menu that adds no members of its own.
 */
package lib.common.shared.support.core.internal;

import android.view.Menu;

public interface AppMenu extends Menu {
}
