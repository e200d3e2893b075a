package lib.common.shared.support.core.internal;

/**
 * Holds a configuration together with three handles created on construction.
 */
public final class KeysetHolder {
  public final HolderConfig config;
  /**
   * Each handle is created once per holder, in declaration order, before the constructor body
   * runs.
   */
  public final Handle firstHandle = Handles.create();
  public final Handle secondHandle = Handles.create();
  public final Handle thirdHandle = Handles.create();

  public KeysetHolder(HolderConfig config) {
    this.config = config;
  }
}
