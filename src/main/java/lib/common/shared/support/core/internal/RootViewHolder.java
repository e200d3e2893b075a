/*
 * Any holder that can hand back its root view.
 */
package lib.common.shared.support.core.internal;

import android.view.View;

public interface RootViewHolder {
    View getRoot();
}
