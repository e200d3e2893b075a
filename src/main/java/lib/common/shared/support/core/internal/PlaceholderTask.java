/*
 * Empty final subclass of BaseTask that adds no members or behaviour.
 */
package lib.common.shared.support.core.internal;

public final class PlaceholderTask extends BaseTask {}
