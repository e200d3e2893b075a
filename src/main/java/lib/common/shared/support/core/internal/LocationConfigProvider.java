package lib.common.shared.support.core.internal;

import androidx.datastore.preferences.protobuf.ProtoSyntax;

/**
 * Supplies a location config message and its syntax, guarded by an enabled switch.
 */
public interface LocationConfigProvider {
  boolean isEnabled();

  ProtoMessage2 getConfig();

  /**
   * Returns the ProtoSyntax of the configuration.
   */
  ProtoSyntax getSyntax();
}
