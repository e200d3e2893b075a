/*
 * Holds a ClientApi that is checked as non-null on construction, and defines a nested Label that
 * only holds a string.
 */
package lib.common.shared.support.core.internal;

import com.google.android.gms.common.internal.Preconditions;

public final class ClientWrapper {
    public final ClientApi client;

    public ClientWrapper(ClientApi api) {
        this.client = Preconditions.checkNotNull(api);
    }

    public static final class Label {
        public final String label;

        public Label(String label) {
            this.label = label;
        }
    }
}
