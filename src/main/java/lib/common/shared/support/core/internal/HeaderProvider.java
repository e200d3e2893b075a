package lib.common.shared.support.core.internal;

import java.util.Map;

public interface HeaderProvider {
    /**
     * Built once when the interface is initialized.
     */
    public static final HeaderConfig DEFAULT_CONFIG = createDefaultConfig();

    Map<String, String> getHeaders();

    static HeaderConfig createDefaultConfig() {
        // The configured builder is not used; a plain instance is returned.
        HeaderConfig.Builder builder = new HeaderConfig.Builder();
        // This assignment affects only the builder, which is then discarded.
        builder.entries = HeaderConfig.Builder.DEFAULT_ENTRIES;
        return new HeaderConfig();
    }
}
