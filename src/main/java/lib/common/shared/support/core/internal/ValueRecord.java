package lib.common.shared.support.core.internal;

/**
 * A value that ValueDispatchTask keeps as a ValueSource and hands to its dispatcher.
 * Written from its user, ValueDispatchTask; only what its lines use.
 */
public class ValueRecord implements ValueSource {
}
