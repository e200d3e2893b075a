/*
 * Pairs a ListenerSource with a replaceable listener field; every holder starts with the one
 * shared NoOpListener.
 */
package lib.common.shared.support.core.internal;

/**
 * Holds the current entry listener, starting with a no-op one.
 */
public final class NullableListenerHolder {
    public final ListenerSource source;
    public EntryListener listener = NO_OP;
    public static final NoOpListener NO_OP = new NoOpListener();

    public NullableListenerHolder(ListenerSource source) {
        this.source = source;
    }

    /**
     * Keeps no state, so one instance serves every holder: it reports no last entry and ignores
     * resets and entries.
     */
    public static final class NoOpListener implements EntryListener {
        @Override
        public final String getLastEntry() {
            return null;
        }

        @Override
        public final void reset() {
        }

        @Override
        public final void onEntry(long timestamp, String entry) {}
    }
}
