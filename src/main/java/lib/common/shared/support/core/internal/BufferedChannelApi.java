package lib.common.shared.support.core.internal;

public interface BufferedChannelApi<E> extends Converter<E> {
    Companion COMPANION = Companion.INSTANCE;

    final class Companion {
        public static final Companion INSTANCE = new Companion();
        // Default buffer size, overridable through the system property below.
        public static final int DEFAULT_BUFFER = (int) SystemProps.systemProp(64, 1, 2147483646, "kotlinx.coroutines.channels.defaultBuffer");
    }
}
