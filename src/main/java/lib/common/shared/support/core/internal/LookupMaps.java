/*
 * Two raw HashMaps, created empty with each instance; both references are final.
 */
package lib.common.shared.support.core.internal;

import java.util.HashMap;

public final class LookupMaps {

    public final HashMap primaryMap = new HashMap();

    public final HashMap secondaryMap = new HashMap();
}
