/*
 * Extends ProviderBase with a single method, getSource, that returns a SourceModel.
 */
package lib.common.shared.support.core.internal;

public interface Provider2 extends ProviderBase {
    SourceModel getSource();
}
