/*
 * Exposes three dispatcher singletons as static fields, so every caller reading them shares the
 * same instances.
 */
package lib.common.shared.support.core.internal;

/**
 * Shared dispatcher objects for global use
 */
public final class CoroutineDispatchers {

    public static final BackgroundDispatcher dispatcher = BackgroundDispatcher.INSTANCE;
    public static final kotlinx.coroutines.p unconfinedDispatcher = kotlinx.coroutines.p.c;
    public static final MainThreadDispatcher mainDispatcher = MainThreadDispatcher.INSTANCE;
}
