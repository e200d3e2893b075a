package lib.common.shared.support.core.internal;

public final class SharedRegistry {
    /**
     * A volatile static slot, so a written SharedComponent is visible across threads.
     */
    public static volatile SharedComponent sharedInstance;

}
