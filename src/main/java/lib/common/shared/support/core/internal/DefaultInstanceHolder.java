/*
 * BaseHolder subclass shared through the eagerly created INSTANCE field.
 */
package lib.common.shared.support.core.internal;

public final class DefaultInstanceHolder extends BaseHolder {
  public static final DefaultInstanceHolder INSTANCE = new DefaultInstanceHolder();
}
