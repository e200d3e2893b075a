/*
 * Implemented by types that apply their settings to a given config builder.
 */
package lib.common.shared.support.core.internal;

public interface Configurable {
    void configure(ConfigBuilder<?> builder);
}
