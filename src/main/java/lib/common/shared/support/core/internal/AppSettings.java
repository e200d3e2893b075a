/*
 * Concrete subclass that adds nothing to BaseSettings.
 */
package lib.common.shared.support.core.internal;

public class AppSettings extends BaseSettings {
}
