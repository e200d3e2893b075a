/*
 * A LocationConfigProvider that always reports itself disabled and returns null for both config
 * and syntax, so any caller that asks for either must handle null.
 */
package lib.common.shared.support.core.internal;

import androidx.datastore.preferences.protobuf.ProtoSyntax;

public final class NullStateProvider implements LocationConfigProvider {
    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final ProtoMessage2 getConfig() {
        return null;
    }

    @Override
    public final ProtoSyntax getSyntax() {
        return null;
    }
}
