/*
 * Holds a trace name and a supplier of ConfigSource, with transportFactory left unset by the
 * constructor, and shares one static PerfLogger across all instances.
 */
package lib.common.shared.support.core.internal;

public final class TraceMetricSender {
    public static final PerfLogger logger = PerfLogger.getInstance();
    public LazyValue<com.google.firebase.perf.v1.g> transportFactory;

    public final String name;

    public final Supplier2<ConfigSource> sourceProvider;

    public TraceMetricSender(Supplier2<ConfigSource> sourceProvider, String name) {
        this.name = name;
        this.sourceProvider = sourceProvider;
    }
}
