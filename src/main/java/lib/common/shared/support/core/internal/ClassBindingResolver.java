package lib.common.shared.support.core.internal;

/**
 * Resolves bindings for a class.
 */
public interface ClassBindingResolver {

  /**
   * Tells whether a binding exists for the given class.
   */
  boolean isRegistered(Class<?> klass);

  TypeBinding resolve(Class<?> key);
}
