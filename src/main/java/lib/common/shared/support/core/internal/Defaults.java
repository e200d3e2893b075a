package lib.common.shared.support.core.internal;

public final class Defaults {
    public static final DefaultHelper helper = new DefaultHelper();

    static {
        // Runs once when the class loads; the new instance is not kept.
        new DefaultInitializer();
    }
}
